/*
 * Binds task step records as image rows or web link rows, each numbered from 1 by its adapter
 * position. Every row has a content text box, and web rows also have a URL box. Non-blank edits
 * are trimmed and sent back through GetTextInfo with the row position and a flag that tells URL
 * text from content text, so the owner can keep its models up to date. The change flag decides
 * whether image rows also show an already uploaded image URL. Taps on delete and on the image area
 * go to the child click listener.
 */
package cn.syvavan.makemoney.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.home.TaskStepModel;
import cn.syvavan.makemoney.utils.GlideUtil;
import cn.syvavan.makemoney.utils.StringUtil;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class TaskStepAdapter extends BaseMultiItemQuickAdapter<TaskStepModel, BaseViewHolder> {
    /**
     * May be null; both watchers check for null before calling it.
     */
    private final GetTextInfo listener;
    /**
     * Set once in the constructor; when true, image rows also take the uploaded image URL into
     * account.
     */
    private boolean change = false;

    public TaskStepAdapter(boolean change, List<TaskStepModel> datas, GetTextInfo listener) {
        super(datas);
        this.listener = listener;
        this.change = change;
        addItemType(TaskStepModel.TYPE_IMG, R.layout.item_task_step_img);
        addItemType(TaskStepModel.TYPE_WEB, R.layout.item_task_step_web);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskStepModel item) {
        SuperTextView textView = helper.getView(R.id.pos);
        // The number shown is one-based, so the row at position 0 shows "1".
        textView.setCenterString(String.valueOf(helper.getAdapterPosition() + 1));

        switch (item.getItemType()) {
            case TaskStepModel.TYPE_IMG:
                if (change) {
                    // An empty string is passed when there is no uploaded URL. The add icon shows
                    // only when that URL is empty, and the tv view shows only when it is present.
                    GlideUtil.loadImg(mContext, StringUtil.isEmpty(item.getUploadImgUrl()) ? "" : item.getUploadImgUrl(), helper.getView(R.id.img));
                    //页面改变过来时 可能自己有图片
                    helper.setGone(R.id.add_img, StringUtil.isEmpty(item.getUploadImgUrl()))
                            .setGone(R.id.tv, !StringUtil.isEmpty(item.getUploadImgUrl()));

                    // A chosen local image overrides the check above: even with no uploaded URL,
                    // the add icon is hidden and tv is shown.
                    if (!StringUtil.isEmpty(item.getImgPath())) {
                        helper.setGone(R.id.add_img, false)
                                .setGone(R.id.tv, true);
                    }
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
            case TaskStepModel.TYPE_WEB:
                helper.setText(R.id.et_url,item.getWebUrl());
                EditText etUrl = helper.getView(R.id.et_url);
                // A recycled row drops the watcher of the item it showed before.
                etUrl.removeTextChangedListener((TextWatcher) etUrl.getTag());
                etUrl.setText(item.getWebUrl());
                TextWatcher urlWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Blank or whitespace-only text is not reported, so emptying the box sends
                        // no update.
                        if (!StringUtil.isEmpty(s.toString().trim())){
                            if (listener != null)
                                listener.TextContent(helper.getAdapterPosition(), s.toString().trim(),true);
                        }
                    }
                };
                etUrl.addTextChangedListener(urlWatcher);
                // The watcher is stored in the view's tag so the next bind of this recycled view
                // can find it and remove it.
                etUrl.setTag(urlWatcher);
                break;
        }

        EditText et = helper.getView(R.id.et);
        et.removeTextChangedListener((TextWatcher) et.getTag());
        // The item's text is set after the old watcher is removed and before the new one is added,
        // so loading text into the box is not reported as an edit.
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
                if (!StringUtil.isEmpty(s.toString().trim())){
                    if (listener != null)
                        listener.TextContent(helper.getAdapterPosition(), s.toString().trim(),false);
                }
            }
        };
        et.addTextChangedListener(watcher);
        et.setTag(watcher);


        // Taps on these child views are delivered to the adapter's item child click listener along
        // with the row position.
        helper.addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.rl);

        // Runs after the type-specific binding, so a local path replaces the uploaded image loaded
        // earlier in change mode.
        if (!StringUtil.isEmpty(item.getImgPath()))
            GlideUtil.loadImg(mContext, item.getImgPath(), helper.getView(R.id.img));
    }

    /**
     * Receives the row position, the trimmed non-blank text, and true when the text came from the
     * URL box rather than the content box.
     */
    public interface GetTextInfo {
       void TextContent(int position,String text,boolean isWebUrl);
    }
}
