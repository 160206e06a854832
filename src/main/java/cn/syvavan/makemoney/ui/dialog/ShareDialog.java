/*
 * Bottom sheet offering three share targets for one web page. The constructor stores the link,
 * title, icon and description. Each button maps to a SHARE_MEDIA platform, and share builds a
 * UMWeb card from the stored values and starts a ShareAction whose callback reports the outcome
 * with a toast.
 */
package cn.syvavan.makemoney.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import cn.syvavan.makemoney.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog extends BottomSheetDialog implements View.OnClickListener {
    private Activity activity;
    private String link;
    private String title;
    private String icon;
    private String desc;

    public ShareDialog(Activity context, String link , String title , String icon, String desc) {
        super(context);
        activity = context;
        this.link = link;
        this.title = title;
        this.icon= icon;
        this.desc = desc;
        setContentView(R.layout.dialog_share);
        //透明背景
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.tv_pyq).setOnClickListener(this);
        findViewById(R.id.tv_wx).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_pyq:
                // tv_pyq, tv_wx and tv_qq map to WEIXIN_CIRCLE, WEIXIN and QQ respectively; other
                // ids do nothing.
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_wx:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_qq:
                share(SHARE_MEDIA.QQ);
                break;
        }
    }

    private void share(SHARE_MEDIA platform) {

        // The icon string is wrapped in a UMImage as the card's thumbnail; the activity is the
        // context for both the image and the ShareAction.
        UMWeb web = new UMWeb(link);
        web.setTitle(title);
        web.setThumb(new UMImage(activity, icon));
        web.setDescription(desc);
        new ShareAction(activity).setPlatform(platform).withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Only a successful share closes the sheet; errors and cancels leave it
                        // open for another attempt.
                        dismiss();
                        Toast.makeText(activity, "成功了", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable throwable) {

                        // The throwable's message is appended to the failure toast.
                        Toast.makeText(activity, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                        Toast.makeText(activity, "取消了", Toast.LENGTH_LONG).show();
                    }
                }).share();
    }

}
