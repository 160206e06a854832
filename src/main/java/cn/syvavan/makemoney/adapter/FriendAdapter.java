/*
 * Binds user relation records to rows showing the avatar, nickname, a vip marker and the ID, plus
 * a follow button. The button's text and background depend on the record's status and on the index
 * given at construction.
 */
package cn.syvavan.makemoney.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.login.LoginModel;
import cn.syvavan.makemoney.utils.GlideUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 好友列表
 */
public class FriendAdapter extends BaseQuickAdapter<LoginModel, BaseViewHolder> {
    /**
     * Index 1 shows the full follow state; index 2 tells mutual follow apart from everything else;
     * any other value leaves the button as a recycled row last had it.
     */
    private int index = 1;
    private Context context;

    public FriendAdapter(Context context, List<LoginModel> data, int index) {
        super(R.layout.item_friend, data);
        this.context = context;
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginModel item) {
        /* 头像 */
        GlideUtil.loadImg(context, item.getUser().getAvatar(), helper.getView(R.id.riv_icon));
        /* 昵称和会员 */
        helper.setText(R.id.tv_name, item.getUser().getNickName())
                .setGone(R.id.iv_vip_status, item.getUser().getVip() == 1)
                /* ID */
                .setText(R.id.tv_id, "ID:" + item.getUser().getCode())
                .addOnClickListener(R.id.tv_follow_status);

        /* 关注状态 */
        TextView tv = helper.getView(R.id.tv_follow_status);
        if (index == 1) {
            // Statuses 1 and 2 both read as followed, 0 as not followed and 3 as mutual; any other
            // status keeps the previous text and background.
            switch (item.getStatus()) {
                /* 关注 */
                case 0:
                    tv.setText("关注");
                    tv.setBackgroundResource(R.drawable.bg_r6_change);
                    break;
                /* 已关注 */
                case 1:
                case 2:
                    tv.setText("已关注");
                    tv.setBackgroundResource(R.drawable.bg_r6_border_c4);
                    break;
                /* 互相关注 */
                case 3:
                    tv.setText("相互关注");
                    tv.setBackgroundResource(R.drawable.bg_r6_border_c4);
                    break;
            }
        } else if (index == 2) {
            if (item.getStatus() == 3) {
                tv.setText("相互关注");
                tv.setBackgroundResource(R.drawable.bg_r6_border_c4);
            } else {
                tv.setText("关注");
                tv.setBackgroundResource(R.drawable.bg_r6_change);
            }
        }
    }
}
