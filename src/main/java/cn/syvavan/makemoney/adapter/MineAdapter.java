/*
 * Binds service entries to rows showing an icon, a title and a message-count badge.
 */
package cn.syvavan.makemoney.adapter;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.mine.MineServiceModel;
import cn.syvavan.makemoney.utils.GlideUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的适配器
 */
public class MineAdapter extends BaseQuickAdapter<MineServiceModel, BaseViewHolder> {

    public MineAdapter(List<MineServiceModel> data) {
        super(R.layout.item_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineServiceModel item) {
        /* 图标 */
        GlideUtil.loadImg(mContext, item.getImage(), helper.getView(R.id.icon));
        helper.setText(R.id.tv_name, item.getTitle())
                /* 消息数量 */
                .setGone(R.id.tv_msg_num, item.getMsgNum() != 0)
                .setText(R.id.tv_msg_num, String.valueOf(item.getMsgNum()));
    }
}
