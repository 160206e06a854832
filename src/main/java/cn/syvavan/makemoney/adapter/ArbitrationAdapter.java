/*
 * Binds arbitration records to list rows: it fills the task fields, then picks a status badge, a
 * result line and two action buttons from the record's status. The index given at construction
 * selects one of two mirrored wordings. For example, status 5 shows 胜诉 for index 1 and 败诉 for
 * index 2, and status 6 shows the reverse. Click listeners on tv_1 and tv_2 are registered for
 * each row, so the hosting screen handles them through the adapter's child-click callback.
 */
package cn.syvavan.makemoney.adapter;

import android.app.Activity;
import android.content.Context;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.mine.ArbitrationModel;
import cn.syvavan.makemoney.utils.GlideUtil;
import cn.syvavan.makemoney.utils.StringUtil;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ArbitrationAdapter extends BaseQuickAdapter<ArbitrationModel, BaseViewHolder> {
    /**
     * For statuses 1, 2, 5 and 6, an index other than 1 or 2 leaves the badge as a recycled row
     * last had it.
     */
    private final int index;
    private final Activity activity;

    public ArbitrationAdapter(Activity activity, List<ArbitrationModel> data, int index) {
        super(R.layout.item_arbitration, data);
        this.index = index;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArbitrationModel item) {
        SuperTextView stvStatus = helper.getView(R.id.stv_status);
        GlideUtil.loadImg(mContext, item.getAvatal(), helper.getView(R.id.riv_icon));
        // The tv_status text set here is replaced in every status case below, so the raw task
        // result stays only for an unknown status.
        helper.setText(R.id.tv_id, String.valueOf(item.getTaskCode()))
                .setText(R.id.tv, item.getTaskTitleName())
                .setText(R.id.tag_1, item.getTaskTypeName())
                .setText(R.id.tag_2, item.getLabel())
                .setText(R.id.tv_status, item.getTaskResult())
                .setText(R.id.tv_info, item.getNotice())
                .setGone(R.id.tv_info, !StringUtil.isEmpty(item.getNotice()));

        // Rows are recycled, so each case sets tv_1 and tv_2 visibility again; a status outside 1
        // to 6 keeps the badge and buttons from the row's previous binding.
        switch (item.getStatus()) {
            /* 待处理 */
            case 1:
                if (index == 1) {
                    setStatusTv(mContext, stvStatus, "已提交", R.color.textColor_aaaaaa, R.color.bg_f6f7f8);
                } else if (index == 2) {
                    setStatusTv(mContext, stvStatus, "待处理", R.color.color_FF880D, R.color.color_fff5d6);
                }

                // In this library setGone(id, true) makes the view visible. While the record is
                // pending, the second button withdraws the appeal for index 1 and contacts the
                // other party for index 2.
                helper.setText(R.id.tv_status, item.getTaskResult())
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FF4A26))
                        .setGone(R.id.tv_1, true).setText(R.id.tv_1, "查看详情").addOnClickListener(R.id.tv_1)
                        .setGone(R.id.tv_2, true).setText(R.id.tv_2, index == 1 ? "撤销申诉" : "联系对方").addOnClickListener(R.id.tv_2);
                break;
            /* 已采纳 */
            case 2:
                if (index == 1) {
                    setStatusTv(mContext, stvStatus, "胜诉", R.color.color_14C153, R.color.color_e8fbef);
                } else if (index == 2) {
                    setStatusTv(mContext, stvStatus, "已处理", R.color.textColor_aaaaaa, R.color.bg_f6f7f8);
                }

                helper.setText(R.id.tv_status, "商家已采纳")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_14C153))
                        .setGone(R.id.tv_1, true).setText(R.id.tv_1, "查看详情").addOnClickListener(R.id.tv_1)
                        .setGone(R.id.tv_2, true).setText(R.id.tv_2, index == 1 ? "撤销申诉" : "删除记录").addOnClickListener(R.id.tv_2);
                break;
            /* 撤销申请 */
            case 3:
                setStatusTv(mContext, stvStatus, "已撤销", R.color.textColor_aaaaaa, R.color.bg_f6f7f8);
                helper.setText(R.id.tv_status, "已撤销申请")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FF4A26))
                        .setGone(R.id.tv_1, true).setText(R.id.tv_1, "查看详情").addOnClickListener(R.id.tv_1)
                        .setGone(R.id.tv_2, true).setText(R.id.tv_2, "删除记录").addOnClickListener(R.id.tv_2);
                break;

            /* 仲裁中 */
            case 4:
                setStatusTv(mContext, stvStatus, "仲裁中", R.color.color_28B2F7, R.color.color_e9f7fe);
                // During platform arbitration only the details button remains, because tv_2 is
                // hidden.
                helper.setText(R.id.tv_status, index == 1 ? "商家未采纳，已转交平台处理(3个工作日)" : "未采纳，已转交平台处理(3个工作日)")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_FF4A26))
                        .setGone(R.id.tv_1, true).setText(R.id.tv_1, "查看详情").addOnClickListener(R.id.tv_1)
                        .setGone(R.id.tv_2, false);
                break;
            /* 胜诉 */
            case 5:
                if (index == 1) {
                    setStatusTv(mContext, stvStatus, "胜诉", R.color.color_14C153, R.color.color_e8fbef);
                } else if (index == 2) {
                    setStatusTv(mContext, stvStatus, "败诉", R.color.color_FB4E44, R.color.color_feedec);
                }

                // The result text and its color are mirrored: index 1 gets green for an accepted
                // ruling, and index 2 gets red with a note that the commission was settled.
                helper.setText(R.id.tv_status, index == 1 ? "平台仲裁结果：采纳" : "平台仲裁结果：采纳，佣金已结算")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(index == 1 ? R.color.color_14C153 : R.color.color_FB4E44))
                        .setGone(R.id.tv_1, true).setText(R.id.tv_1, "查看详情").addOnClickListener(R.id.tv_1)
                        .setGone(R.id.tv_2, true).setText(R.id.tv_2, "删除记录").addOnClickListener(R.id.tv_2);
                break;
            /* 败诉 */
            case 6:
                if (index == 1) {
                    setStatusTv(mContext, stvStatus, "败诉", R.color.color_FB4E44, R.color.color_feedec);
                } else if (index == 2) {
                    setStatusTv(mContext, stvStatus, "胜诉", R.color.color_14C153, R.color.color_e8fbef);
                }

                helper.setText(R.id.tv_status, index == 1 ? "平台仲裁结果：不采纳" : "平台仲裁结果：不采纳，名额已释放")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(index == 1 ? R.color.color_FB4E44 : R.color.color_14C153))
                        .setGone(R.id.tv_1, true).setText(R.id.tv_1, "查看详情").addOnClickListener(R.id.tv_1)
                        .setGone(R.id.tv_2, true).setText(R.id.tv_2, "删除记录").addOnClickListener(R.id.tv_2);
                break;
        }
    }

    /* 设置状态控件 */
    private void setStatusTv(Context context, SuperTextView stvStatus, String name, int textColor, int bgColor) {
        // Sets the badge text and color, then rebuilds its shape background with the same fill for
        // the normal and pressed states, so the badge shows no press feedback.
        stvStatus.setCenterString(name)
                .setCenterTextColor(context.getResources().getColor(textColor))
                .getShapeBuilder()
                .setShapeSelectorNormalColor(context.getResources().getColor(bgColor))
                .setShapeSelectorPressedColor(context.getResources().getColor(bgColor))
                .into(stvStatus);
    }
}
