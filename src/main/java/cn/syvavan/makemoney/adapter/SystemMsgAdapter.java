/*
 * Binds system message records into rows built from item_system_msg, filling in the title, the
 * time text and the content, and marking unread messages with a red dot at the left of the title.
 */
package cn.syvavan.makemoney.adapter;

import android.widget.TextView;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.mine.SystemMsgModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SystemMsgAdapter extends BaseQuickAdapter<SystemMsgModel, BaseViewHolder> {
    public SystemMsgAdapter(List<SystemMsgModel> data) {
        super(R.layout.item_system_msg,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMsgModel item) {

        //标题
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_time,item.getTimeCopyWriter())
                .setText(R.id.tv_content,item.getContent());

        //未读消息显示红点
        TextView tv_title = helper.getView(R.id.tv_title);
        // A haveRead value of 0 picks the dot; any other value passes resource id 0, which clears
        // the left drawable so a recycled row does not keep the dot of an earlier unread item.
        int unreadDot = item.getHaveRead() == 0 ? R.drawable.dot_red : 0;
        tv_title.setCompoundDrawablesWithIntrinsicBounds(unreadDot,0,0,0);
    }
}
