/*
 * Binds the user's task sign-up records into one row layout, restyling each row from the record's
 * numeric status. The status switch sets the badge through setStatusTv, shows or hides the strike
 * line, the tv_status note and the price colours, and labels up to three action buttons. It also
 * registers click listeners for only the buttons it shows. After the switch, the fields common to
 * all statuses are filled, a non-empty refuse remark overrides the note, and the flag strip is
 * rebuilt from the top, safe and official markers. The Activity is kept only to inflate those
 * flags.
 */
package cn.syvavan.makemoney.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.mine.SignModel;
import cn.syvavan.makemoney.utils.BigDecimalUtils;
import cn.syvavan.makemoney.utils.GlideUtil;
import cn.syvavan.makemoney.utils.StringUtil;
import cn.syvavan.makemoney.utils.TextStyleUtil;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SignAdapter extends BaseQuickAdapter<SignModel, BaseViewHolder> {

    /**
     * Used only for its LayoutInflater when building the flag icons.
     */
    private Activity activity;

    public SignAdapter(Activity activity, List<SignModel> data) {
        super(R.layout.item_order_sign, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignModel item) {
        // The status badge is restyled in each handled case through setStatusTv, which sets both
        // its text and its shape colours.
        SuperTextView stvStatus = helper.getView(R.id.stv_status);
        TextStyleUtil.setTextStyle(mContext, helper.getView(R.id.tv_money));
        // Several codes share a branch: 5, 6, 11 and 12 show one "采纳" row, and 10 and 15 share the
        // arbitration row. There is no default, so a code outside 1 to 15 changes none of these
        // views. They then keep whatever the previously bound row left in the reused holder.
        switch (item.getStatus()) {
            // Active sign-up: no strike line, the note is hidden, and the price is orange. tv_1
            // "提交任务" and tv_2 "取消报名" are shown and clickable, and tv_3 is hidden.
            case 1:
                setStatusTv(mContext, stvStatus, "进行中", R.color.color_FF880D, R.color.color_fff5d6);
                helper.setGone(R.id.iv_delete_line, false)
                        .setGone(R.id.tv_status, false)
                        .setGone(R.id.tv_money, true)
                        .setGone(R.id.tv_yuan, true)
                        .setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.color_FF880D))
                        .setTextColor(R.id.tv_yuan, mContext.getResources().getColor(R.color.color_FF880D))
                        .setGone(R.id.tv_1, true)
                        .setText(R.id.tv_1, "提交任务")
                        .setGone(R.id.tv_2, true)
                        .setText(R.id.tv_2, "取消报名")
                        .setGone(R.id.tv_3, false)
                        .addOnClickListener(R.id.tv_1)
                        .addOnClickListener(R.id.tv_2);
                break;
            // Codes 2, 3, 8, 9, 13 and 14 share one shape: the strike line is over a grey price, a
            // red note is shown, tv_1 reads "重新报名" and tv_2 reads "删除记录". Only the badge and the
            // note text differ between them. tv_2 reads "取消报名" for code 1 and "放弃任务" for code 7,
            // so a child-click handler receives the same id for different actions and must read
            // the row's status to tell them apart.
            case 2:
                setStatusTv(mContext, stvStatus, "已结束", R.color.textColor_aaaaaa, R.color.bg_f6f7f8);
                helper.setGone(R.id.iv_delete_line, true)
                        .setGone(R.id.tv_status, true)
                        .setText(R.id.tv_status, "超时未提交")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FB4E44))
                        .setGone(R.id.tv_money, true)
                        .setGone(R.id.tv_yuan, true)
                        .setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setTextColor(R.id.tv_yuan, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setGone(R.id.tv_1, true)
                        .setText(R.id.tv_1, "重新报名")
                        .setGone(R.id.tv_2, true)
                        .setText(R.id.tv_2, "删除记录")
                        .setGone(R.id.tv_3, false)
                        .addOnClickListener(R.id.tv_1)
                        .addOnClickListener(R.id.tv_2);
                break;
            case 3:
                setStatusTv(mContext, stvStatus, "已取消", R.color.textColor_aaaaaa, R.color.bg_f6f7f8);
                helper.setGone(R.id.iv_delete_line, true)
                        .setGone(R.id.tv_status, true)
                        .setText(R.id.tv_status, "已取消报名")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FB4E44))
                        .setGone(R.id.tv_money, true)
                        .setGone(R.id.tv_yuan, true)
                        .setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setTextColor(R.id.tv_yuan, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setGone(R.id.tv_1, true)
                        .setText(R.id.tv_1, "重新报名")
                        .setGone(R.id.tv_2, true)
                        .setText(R.id.tv_2, "删除记录")
                        .setGone(R.id.tv_3, false)
                        .addOnClickListener(R.id.tv_1)
                        .addOnClickListener(R.id.tv_2);
                break;
            // Under review: all three buttons are hidden and none is registered, so the title is
            // the only clickable child. The note is hidden too.
            case 4:
                setStatusTv(mContext, stvStatus, "审核中", R.color.color_FF880D, R.color.color_fff5d6);
                helper.setGone(R.id.iv_delete_line, false)
                        .setGone(R.id.tv_status, false)
                        .setGone(R.id.tv_money, true)
                        .setGone(R.id.tv_yuan, true)
                        .setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.color_FF880D))
                        .setTextColor(R.id.tv_yuan, mContext.getResources().getColor(R.color.color_FF880D))
                        .setGone(R.id.tv_1, false)
                        .setGone(R.id.tv_2, false)
                        .setGone(R.id.tv_3, false);
                break;
            // These four codes render identically. The note "任务完成，佣金到账" is orange rather than red,
            // and the price stays orange with no strike line.
            case 5:
            case 6:
            case 11:
            case 12:
                setStatusTv(mContext, stvStatus, "采纳", R.color.color_14C153, R.color.color_e8fbef);
                helper.setGone(R.id.iv_delete_line, false)
                        .setGone(R.id.tv_status, true)
                        .setText(R.id.tv_status, "任务完成，佣金到账")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FF880D))
                        .setGone(R.id.tv_money, true)
                        .setGone(R.id.tv_yuan, true)
                        .setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.color_FF880D))
                        .setTextColor(R.id.tv_yuan, mContext.getResources().getColor(R.color.color_FF880D))
                        .setGone(R.id.tv_1, false)
                        .setGone(R.id.tv_2, false)
                        .setGone(R.id.tv_3, false);
                break;
            // The only code that shows and registers tv_3. Its text is not set here, so it comes
            // from the layout. tv_2 reads "放弃任务" here instead of "删除记录".
            case 7:
                setStatusTv(mContext, stvStatus, "不采纳", R.color.color_FB4E44, R.color.color_feedec);
                helper.setGone(R.id.iv_delete_line, true)
                        .setGone(R.id.tv_status, true)
                        .setText(R.id.tv_status, "不采纳：商家不采纳")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FB4E44))
                        .setGone(R.id.tv_money, true)
                        .setGone(R.id.tv_yuan, true)
                        .setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setTextColor(R.id.tv_yuan, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setGone(R.id.tv_1, true)
                        .setText(R.id.tv_1, "重新报名")
                        .setGone(R.id.tv_2, true)
                        .setText(R.id.tv_2, "放弃任务")
                        .setGone(R.id.tv_3, true)
                        .addOnClickListener(R.id.tv_1)
                        .addOnClickListener(R.id.tv_2)
                        .addOnClickListener(R.id.tv_3);
                break;
            case 8:
                setStatusTv(mContext, stvStatus, "不采纳", R.color.color_FB4E44, R.color.color_feedec);
                helper.setGone(R.id.iv_delete_line, true)
                        .setGone(R.id.tv_status, true)
                        .setText(R.id.tv_status, "不采纳：24小时未选择仲裁超")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FB4E44))
                        .setGone(R.id.tv_money, true)
                        .setGone(R.id.tv_yuan, true)
                        .setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setTextColor(R.id.tv_yuan, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setGone(R.id.tv_1, true)
                        .setText(R.id.tv_1, "重新报名")
                        .setGone(R.id.tv_2, true)
                        .setText(R.id.tv_2, "删除记录")
                        .setGone(R.id.tv_3, false)
                        .addOnClickListener(R.id.tv_1)
                        .addOnClickListener(R.id.tv_2);
                break;
            case 9:
                setStatusTv(mContext, stvStatus, "已放弃", R.color.textColor_aaaaaa, R.color.bg_f6f7f8);
                helper.setGone(R.id.iv_delete_line, true)
                        .setGone(R.id.tv_status, true)
                        .setText(R.id.tv_status, "放弃任务")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FB4E44))
                        .setGone(R.id.tv_money, true)
                        .setGone(R.id.tv_yuan, true)
                        .setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setTextColor(R.id.tv_yuan, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setGone(R.id.tv_1, true)
                        .setText(R.id.tv_1, "重新报名")
                        .setGone(R.id.tv_2, true)
                        .setText(R.id.tv_2, "删除记录")
                        .setGone(R.id.tv_3, false)
                        .addOnClickListener(R.id.tv_1)
                        .addOnClickListener(R.id.tv_2);
                break;
            // Arbitration pending: the price keeps its active orange with no strike line. The only
            // action is tv_1 "查看详情", and tv_2 and tv_3 are hidden.
            case 10:
            case 15:
                setStatusTv(mContext, stvStatus, "仲裁中", R.color.color_28B2F7, R.color.color_e9f7fe);
                helper.setGone(R.id.iv_delete_line, false)
                        .setGone(R.id.tv_status, true)
                        .setText(R.id.tv_status, "已向平台发起仲裁，请耐心等待")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FB4E44))
                        .setGone(R.id.tv_money, true)
                        .setGone(R.id.tv_yuan, true)
                        .setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.color_FF880D))
                        .setTextColor(R.id.tv_yuan, mContext.getResources().getColor(R.color.color_FF880D))
                        .setGone(R.id.tv_1, true)
                        .setText(R.id.tv_1, "查看详情")
                        .setGone(R.id.tv_2, false)
                        .setGone(R.id.tv_3, false)
                        .addOnClickListener(R.id.tv_1);
                break;
            case 13:
                setStatusTv(mContext, stvStatus, "不采纳", R.color.color_FB4E44, R.color.color_feedec);
                helper.setGone(R.id.iv_delete_line, true)
                        .setGone(R.id.tv_status, true)
                        .setText(R.id.tv_status, "平台仲裁结果：维持原判")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FB4E44))
                        .setGone(R.id.tv_money, true)
                        .setGone(R.id.tv_yuan, true)
                        .setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setTextColor(R.id.tv_yuan, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setGone(R.id.tv_1, true)
                        .setText(R.id.tv_1, "重新报名")
                        .setGone(R.id.tv_2, true)
                        .setText(R.id.tv_2, "删除记录")
                        .setGone(R.id.tv_3, false)
                        .addOnClickListener(R.id.tv_1)
                        .addOnClickListener(R.id.tv_2);
                break;
            case 14:
                setStatusTv(mContext, stvStatus, "不采纳", R.color.color_FB4E44, R.color.color_feedec);
                helper.setGone(R.id.iv_delete_line, true)
                        .setGone(R.id.tv_status, true)
                        .setText(R.id.tv_status, "撤销仲裁")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FB4E44))
                        .setGone(R.id.tv_money, true)
                        .setGone(R.id.tv_yuan, true)
                        .setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setTextColor(R.id.tv_yuan, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setGone(R.id.tv_1, true)
                        .setText(R.id.tv_1, "重新报名")
                        .setGone(R.id.tv_2, true)
                        .setText(R.id.tv_2, "删除记录")
                        .setGone(R.id.tv_3, false)
                        .addOnClickListener(R.id.tv_1)
                        .addOnClickListener(R.id.tv_2);
                break;
        }

        // The cover image goes into riv_icon the same way for every status.
        GlideUtil.loadImg(mContext, item.getCover(), helper.getView(R.id.riv_icon));
        // A refuse remark, when the server sends one, replaces the tv_status text chosen in the
        // switch; an empty one keeps it. doubleValue is called on price, so a null price throws.
        helper.setText(R.id.tv_id, String.valueOf(item.getTaskCode()))
                .setText(R.id.tv_time, item.getTimeCopywriter())
                .setText(R.id.tv_money, "" + BigDecimalUtils.formatDown(item.getPrice().doubleValue(), 2))
                .addOnClickListener(R.id.tv);
        // For codes 1 and 4 the switch hides tv_status, so a remark written there changes text
        // that is never shown. Elsewhere it replaces the note while keeping that case's colour;
        // for example, a code-7 row with a remark shows the remark in red instead of "不采纳：商家不采纳".
        if (!StringUtil.isEmpty(item.getRefuseRemark())) {
            helper.setText(R.id.tv_status, item.getRefuseRemark());
        }

        // The reused holder may still carry flags from another row, so the strip is emptied before
        // any are added.
        LinearLayout llFlag = helper.getView(R.id.ll_flag);
        llFlag.removeAllViews();
        // The three checks run in a fixed order: pin, then guarantee, then official. A row can
        // carry zero to three flags, and each marker adds its icon only when it equals exactly 1.
        if (item.getTop() == 1) {//置顶
            View flag = activity.getLayoutInflater().inflate(R.layout.flag_iv, null);
            RoundedImageView roundedImageView = flag.findViewById(R.id.riv);
            roundedImageView.setImageResource(R.mipmap.icon_ding);
            llFlag.addView(flag);
        }
        // Built the same way as the pin flag, but with the guarantee icon.
        if (item.getSafe() == 1) {//担保
            View flag = activity.getLayoutInflater().inflate(R.layout.flag_iv, null);
            RoundedImageView roundedImageView = flag.findViewById(R.id.riv);
            roundedImageView.setImageResource(R.mipmap.icon_bao);
            llFlag.addView(flag);
        }
        // Built the same way again, with the official-task icon.
        if (item.getOfficial() == 1) {//官方任务
            View flag = activity.getLayoutInflater().inflate(R.layout.flag_iv, null);
            RoundedImageView roundedImageView = flag.findViewById(R.id.riv);
            roundedImageView.setImageResource(R.mipmap.icon_guanfang);
            llFlag.addView(flag);
        }
        // The title is written last. Its view tv was already click-registered in the common pass
        // above, so a tap on it reaches the child-click listener for every status.
        helper.setText(R.id.tv, item.getTaskTitle());
    }

    /**
     * Sets the badge's centre text and text colour, then builds its shape with the same solid
     * colour for the normal and pressed states, so pressing the badge does not change its look.
     * into(view) applies the built shape back to the same view. The colours are resource ids
     * resolved through the context on each call; for example, code 10 passes color_28B2F7 text on
     * color_e9f7fe.
     */
    private void setStatusTv(Context context, SuperTextView view, String status, int textColor, int solidColor) {
        view.setCenterString(status)
                .setCenterTextColor(context.getResources().getColor(textColor))
                .getShapeBuilder()
                .setShapeSelectorNormalColor(context.getResources().getColor(solidColor))
                .setShapeSelectorPressedColor(context.getResources().getColor(solidColor))
                .into(view);
    }
}
