/*
 * Binds task records into item_task rows: loads an image, styles and fills in the price, shows the
 * earned and remaining counts and two tags, and rebuilds a strip of small flag images. The show
 * flag, fixed at construction, picks the cover image over the task type icon for every row. Taps
 * on the icon reach the adapter's child click listener, and the host activity supplies the
 * inflater for the flag views.
 */
package cn.syvavan.makemoney.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;
import cn.syvavan.makemoney.utils.BigDecimalUtils;
import cn.syvavan.makemoney.utils.GlideUtil;
import cn.syvavan.makemoney.utils.TextStyleUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/****任务列表适配器*/
public class TaskAdapter extends BaseQuickAdapter<TaskModel, BaseViewHolder> {
    /**
     * Used only for its layout inflater when the flag images are built.
     */
    private final Activity activity;
    private boolean show;

    public TaskAdapter(Activity activity, boolean show, List<TaskModel> datas) {
        super(R.layout.item_task, datas);
        this.activity = activity;
        this.show = show;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskModel item) {
        GlideUtil.loadImg(mContext, show ? item.getCover() : item.getTaskTypeIcon(), helper.getView(R.id.riv_icon));

        //金额字体样式
        TextView tvMoney = helper.getView(R.id.tv_task_money);
        TextStyleUtil.setTextStyle(mContext, tvMoney);
        // With BaseQuickAdapter's setGone, true makes the view visible and false hides it, so the
        // VIP mark shows only when vip is 1.
        helper.setGone(R.id.iv_vip, item.getVip() == 1)
                //标题
                .setText(R.id.tv_task_name, item.getTitle())

                .setText(R.id.tv_task_money, BigDecimalUtils.formatDown(item.getPrice().doubleValue(), 2) + "")

                .setText(R.id.tv_task_msg, item.getSuccessNum() + "人已赚 | 剩" + item.getRemainingNum() + "份")

                .setText(R.id.tag_1, item.getTaskTypeName())
                .setText(R.id.tag_2, item.getLabel())

                .addOnClickListener(R.id.riv_icon);

        LinearLayout ll_flag = helper.getView(R.id.ll_flag);
        // Rows are recycled, so the strip is emptied before flags are added; without this, flags
        // from earlier items would pile up. Flags are added in a fixed order: top, safe, official.
        ll_flag.removeAllViews();
        if (item.getTop() == 1){//顶置
            // With a null parent, the root layout attributes in flag_iv are ignored and addView
            // gives the flag ll_flag's default layout params.
            View flag = activity.getLayoutInflater().inflate(R.layout.flag_iv, null);
            RoundedImageView flagRiv = flag.findViewById(R.id.riv);
            flagRiv.setImageResource(R.mipmap.icon_ding);
            ll_flag.addView(flag);
        }
        if (item.getSafe() == 1){//保障
            View flag = activity.getLayoutInflater().inflate(R.layout.flag_iv, null);
            RoundedImageView flagRiv = flag.findViewById(R.id.riv);
            flagRiv.setImageResource(R.mipmap.icon_bao);
            ll_flag.addView(flag);
        }
        if (item.getOfficial() == 1){//官方
            View flag = activity.getLayoutInflater().inflate(R.layout.flag_iv, null);
            RoundedImageView flagRiv = flag.findViewById(R.id.riv);
            flagRiv.setImageResource(R.mipmap.icon_guanfang);
            ll_flag.addView(flag);
        }

    }
}
