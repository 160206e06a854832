/*
 * Binds the user's published tasks, choosing a row layout from each model's item type and filling
 * the row in two passes. The constructor registers types 1 to 8 against six layouts, with 1 and 2
 * sharing one layout and 7 and 8 another. convert first applies the per-type status label, badge
 * colours and action-button click registrations. It then writes the fields shared by every type
 * and rebuilds the flag strip. The Activity is kept only to inflate the flag views.
 */
package cn.syvavan.makemoney.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.mine.PublishedModel;
import cn.syvavan.makemoney.utils.BigDecimalUtils;
import cn.syvavan.makemoney.utils.GlideUtil;
import cn.syvavan.makemoney.utils.StringUtil;
import cn.syvavan.makemoney.utils.TextStyleUtil;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PublishedAdapter extends BaseMultiItemQuickAdapter<PublishedModel, BaseViewHolder> {

    /**
     * Held only so convert can use its LayoutInflater for the pin flag.
     */
    private Activity activity;

    public PublishedAdapter(Activity activity, List<PublishedModel> data) {
        super(data);
        this.activity = activity;
        // Types 1 and 2 get the same layout and the same switch branch, so their rows look
        // identical; types 7 and 8 likewise.
        addItemType(1, R.layout.item_published_1);//审核中
        addItemType(2, R.layout.item_published_1);//审核中
        addItemType(3, R.layout.item_published_3);//已取消
        addItemType(4, R.layout.item_published_4);//审核不通过
        addItemType(5, R.layout.item_published_5);//进行中
        addItemType(6, R.layout.item_published_6);//暂停中
        addItemType(7, R.layout.item_published_7);//已结束
        addItemType(8, R.layout.item_published_7);//已结束
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishedModel item) {
        // These three number views are styled on every bind, before the type switch, and are
        // filled again in the common pass below, so each registered layout is expected to contain
        // these ids.
        TextStyleUtil.setTextStyle(mContext, helper.getView(R.id.tv_price));
        TextStyleUtil.setTextStyle(mContext, helper.getView(R.id.tv_total));
        TextStyleUtil.setTextStyle(mContext, helper.getView(R.id.tv_surplus));
        // getItemViewType is the type the row was created with, which is the value passed to
        // addItemType. Each addOnClickListener routes taps on that view id to the adapter's
        // item-child click listener, so the ids listed in a case are the actions offered in that
        // state. A type outside 1 to 8 sets no status.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_status, "审核中")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FF880D))
                        .setImageResource(R.id.bg_status, R.color.color_fff5d6)
                        .addOnClickListener(R.id.tv_withdraw);
                break;
            case 2:
                helper.setText(R.id.tv_status, "审核中")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FF880D))
                        .setImageResource(R.id.bg_status, R.color.color_fff5d6)
                        .addOnClickListener(R.id.tv_withdraw);
                break;
            case 3:
                helper.setText(R.id.tv_status, "已取消")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setImageResource(R.id.bg_status, R.color.bg_f6f7f8)
                        .addOnClickListener(R.id.tv_re_post)
                        .addOnClickListener(R.id.tv_delete);
                break;
            // The setGone(tv_info, true) here does not decide the result: the common pass below
            // sets tv_info's visibility again from the refuse reason. A type-4 row with an empty
            // reason therefore ends with tv_info hidden.
            case 4:
                helper.setText(R.id.tv_status, "审核不通过")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FB4E44))
                        .setImageResource(R.id.bg_status, R.color.color_feedec)
                        .setGone(R.id.tv_info, true)
                        .addOnClickListener(R.id.tv_change)
                        .addOnClickListener(R.id.tv_delete);
                break;
            // stv_check_count is shown only when reviewNum is non-zero, but its text is set either
            // way. For example, 3 shows a badge reading "3", while 0 hides a badge holding "0".
            // Types 6, 7 and 8 repeat this, and type 6 differs from 5 only by offering tv_start
            // instead of tv_time_out.
            case 5:
                helper.setText(R.id.tv_status, "进行中")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FF880D))
                        .setImageResource(R.id.bg_status, R.color.color_fff5d6)
                        .addOnClickListener(R.id.tv_end)
                        .addOnClickListener(R.id.tv_check)
                        .addOnClickListener(R.id.tv_to_top)
                        .addOnClickListener(R.id.tv_up_price)
                        .addOnClickListener(R.id.tv_up_ticket)
                        .addOnClickListener(R.id.tv_time_out)
                        .setGone(R.id.stv_check_count, item.getReviewNum() != 0);
                ((SuperTextView) helper.getView(R.id.stv_check_count)).setCenterString(String.valueOf(item.getReviewNum()));
                break;
            case 6:
                helper.setText(R.id.tv_status, "暂停中")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FF880D))
                        .setImageResource(R.id.bg_status, R.color.color_fff5d6)
                        .addOnClickListener(R.id.tv_end)
                        .addOnClickListener(R.id.tv_check)
                        .addOnClickListener(R.id.tv_to_top)
                        .addOnClickListener(R.id.tv_up_price)
                        .addOnClickListener(R.id.tv_up_ticket)
                        .addOnClickListener(R.id.tv_start)
                        .setGone(R.id.stv_check_count, item.getReviewNum() != 0);
                ((SuperTextView) helper.getView(R.id.stv_check_count)).setCenterString(String.valueOf(item.getReviewNum()));
                break;
            case 7:
            case 8:
                helper.setText(R.id.tv_status, "已结束")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.textColor_aaaaaa))
                        .setImageResource(R.id.bg_status, R.color.bg_f6f7f8)
                        .addOnClickListener(R.id.tv_re_post)
                        .addOnClickListener(R.id.tv_check)
                        .addOnClickListener(R.id.tv_delete)
                        .setGone(R.id.stv_check_count, item.getReviewNum() != 0);
                ((SuperTextView) helper.getView(R.id.stv_check_count)).setCenterString(String.valueOf(item.getReviewNum()));
                break;
        }

        // Common pass for every type: tv_count is visible only for a non-zero view count, and the
        // origin price goes through BigDecimalUtils.format with 2 places. Its doubleValue is
        // called directly, so a null origin price throws here. The title view tv is
        // click-registered on every row.
        GlideUtil.loadImg(mContext, item.getTaskTypeIcon(), helper.getView(R.id.riv_icon));
        helper.setText(R.id.tv_id, String.valueOf(item.getCode()))
                .setText(R.id.tv, item.getTitle())
                .setText(R.id.tv_tag, item.getLabel())
                .setText(R.id.tv_time, item.getTimeCopywriter())
                .setGone(R.id.tv_count, item.getViewNum() != 0)
                .setText(R.id.tv_count, String.valueOf(item.getViewNum()))
                .setText(R.id.tv_price, "" + BigDecimalUtils.format(item.getOriginPrice().doubleValue(), 2))
                .setText(R.id.tv_total, String.valueOf(item.getNum()))
                .setText(R.id.tv_surplus, String.valueOf(item.getRemainingNum()))
                .setGone(R.id.tv_info, !StringUtil.isEmpty(item.getRefuseReason()))
                .setText(R.id.tv_info, item.getRefuseReason())
                .addOnClickListener(R.id.tv);

        // The holder is reused across rows, so the strip is emptied first. Without this, a row
        // once bound as pinned would keep its flag, and each rebind would stack another.
        LinearLayout llFlag = helper.getView(R.id.ll_flag);
        llFlag.removeAllViews();
        // Only top equal to 1 adds the pin icon; any other value leaves the strip empty. The flag
        // is inflated without a parent and then added to the strip.
        if (item.getTop() == 1) {//置顶
            View flag = activity.getLayoutInflater().inflate(R.layout.flag_iv, null);
            RoundedImageView roundedImageView = flag.findViewById(R.id.riv);
            roundedImageView.setImageResource(R.mipmap.icon_ding);
            llFlag.addView(flag);
        }
    }

}
