/*
 * Binds proof entries as image rows or text rows, each numbered from 1 by its adapter position.
 * Every row has a text box whose non-blank edits are trimmed and sent through TextChangeListener
 * with the row position. Image rows get extra binding that depends on the change flag, which
 * decides whether an uploaded image URL counts besides the local path. Taps on delete and on the
 * image area go to the child click listener.
 */
package cn.syvavan.makemoney.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.home.UploadAuthModel;
import cn.syvavan.makemoney.utils.GlideUtil;
import cn.syvavan.makemoney.utils.StringUtil;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UploadAuthAdapter extends BaseMultiItemQuickAdapter<UploadAuthModel, BaseViewHolder> {
    private final TextChangeListener listener;
    private boolean change = false;

    public UploadAuthAdapter(boolean change, List<UploadAuthModel> datas, TextChangeListener listener) {
        super(datas);
        this.listener = listener;
        this.change = change;
        // The image layout is the same one TaskStepAdapter uses, so the view ids bound below must
        // exist in both item layouts.
        addItemType(UploadAuthModel.AUTH_TYPE_IMG, R.layout.item_task_step_img);
        addItemType(UploadAuthModel.AUTH_TYPE_TEXT, R.layout.item_task_step_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadAuthModel item) {
        SuperTextView textView = helper.getView(R.id.pos);
        textView.setCenterString(String.valueOf(helper.getAdapterPosition() + 1));

        switch (item.getItemType()) {
            case UploadAuthModel.AUTH_TYPE_IMG:
                if (change) {
                    GlideUtil.loadImg(mContext, StringUtil.isEmpty(item.getUploadImgUrl()) ? "" : item.getUploadImgUrl(), helper.getView(R.id.img));
                    //页面改变过来时 可能自己有图片
                    helper.setGone(R.id.add_img, StringUtil.isEmpty(item.getUploadImgUrl()) && StringUtil.isEmpty(item.getImgPath()))
                            .setGone(R.id.tv, !(StringUtil.isEmpty(item.getUploadImgUrl()) && StringUtil.isEmpty(item.getImgPath())));
                } else {
                    // Outside change mode only the local path counts. With no path, the image
                    // falls back to a plain background colour and the add icon shows.
                    if (StringUtil.isEmpty(item.getImgPath())) {
                        RoundedImageView rv = helper.getView(R.id.img);
                        rv.setImageResource(R.color.bg_f6f7f8);
                        helper.setGone(R.id.add_img, true)
                                .setGone(R.id.tv, false);
                    } else {
                        GlideUtil.loadImg(mContext, item.getImgPath(), helper.getView(R.id.img));
                        helper.setGone(R.id.add_img, false)
                                .setGone(R.id.tv, true);
                    }
                }
                break;
        }

        EditText et = helper.getView(R.id.et);
        // A recycled row drops the watcher of the item it showed before.
        et.removeTextChangedListener((TextWatcher) et.getTag());
        // The item's text is set while no watcher is attached, so loading it is not reported back
        // as an edit.
        et.setText(item.getContentStr());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text is skipped. The position is read when the text
                // changes and is -1 if the row is no longer bound.
                if (!StringUtil.isEmpty(s.toString().trim())){
                    if (listener != null)
                        listener.textChange(helper.getAdapterPosition(), s.toString().trim());
                }
            }
        };
        et.addTextChangedListener(watcher);
        // The watcher is stored in the tag so the next bind of this recycled view can remove it.
        et.setTag(watcher);


        helper.addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.rl);

        // Runs last, so in change mode a local path replaces the uploaded URL image loaded above.
        if (!StringUtil.isEmpty(item.getImgPath()))
            GlideUtil.loadImg(mContext, item.getImgPath(), helper.getView(R.id.img));
    }

    public interface TextChangeListener {
        void textChange(int position, String text);
    }
}
