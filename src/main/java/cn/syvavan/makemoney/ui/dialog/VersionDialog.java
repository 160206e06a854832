/*
 * Builds an update prompt from a VersionBean: title, version and notes fill their views, and the
 * button opens the bean's URL through an ACTION_VIEW intent. When update equals 2 the close icon
 * is hidden and the dialog cannot be cancelled, leaving the button as its only action.
 */
package cn.syvavan.makemoney.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.BaseDialog;
import cn.syvavan.makemoney.mvp.model.VersionBean;
import cn.syvavan.makemoney.utils.StringUtil;
import cn.syvavan.makemoney.utils.ToastUtils;

/**
 * 版本更新
 */
public class VersionDialog extends BaseDialog {


    public VersionDialog(Activity activity, VersionBean bean) {
        super(activity, R.layout.dialog_veriosn, R.style.Theme_Light_NoTitle_Dialog);
        Window window = getWindow();
        // The enter animation is applied only when the dialog has a window.
        if (window != null)
            window.setWindowAnimations(R.style.BottomDialog_Animation_Enter);

        TextView tvTitle = getViewById(R.id.tv_title);
        // Empty bean values keep whatever text the layout gives these views.
        if (!StringUtil.isEmpty(bean.getTitle())) {
            tvTitle.setText(bean.getTitle());
        }

        TextView tvSubTitle = getViewById(R.id.tv_sub_title);
        if (!StringUtil.isEmpty(bean.getVersionNum())) {
            tvSubTitle.setText(bean.getVersionNum());
        }

        TextView tvContent = getViewById(R.id.tv_content);
        if (!StringUtil.isEmpty(bean.getContent())) {
            tvContent.setText(bean.getContent());
        }

        TextView btn = getViewById(R.id.btn);
        btn.setOnClickListener(v -> {
            // A missing or bad URL, or no app able to view it, makes this throw; the catch turns
            // that into a toast and the dialog stays open.
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(bean.getUrl()));//Url 就是你要打开的网址
                intent.setAction(Intent.ACTION_VIEW);
                activity.startActivity(intent); //启动浏览器
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("下载地址错误");
            }
        });

        //update 为 2 时强制升级，不可关闭或取消
        ImageView ivClose = getViewById(R.id.iv_close);
        ivClose.setVisibility(bean.getUpdate() == 2 ? View.GONE : View.VISIBLE);
        ivClose.setOnClickListener(v -> dismiss());

        // Any update value other than 2 leaves the dialog closable by the icon, the back key and
        // taps outside it.
        setCanceledOnTouchOutside(bean.getUpdate() == 2 ? false : true);
        setCancelable(bean.getUpdate() == 2 ? false : true);
    }
}
