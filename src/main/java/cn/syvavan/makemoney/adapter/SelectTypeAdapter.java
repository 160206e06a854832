/*
 * Binds task types into a single-layout selectable list, where each model's check flag drives both
 * the checkbox and the row background.
 */
package cn.syvavan.makemoney.adapter;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.dt.TaskTypeModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * desc   : 选择任务类型 adapter
 */
public class SelectTypeAdapter extends BaseQuickAdapter<TaskTypeModel, BaseViewHolder> {

    public SelectTypeAdapter(List<TaskTypeModel> list) {
        super(R.layout.item_select_type, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskTypeModel item) {
        // Selection lives only in the model, so a toggle must be written into isCheck and the row
        // re-bound before it shows.
        helper.setText(R.id.tv_name, item.getName())
                .setChecked(R.id.checkbox, item.isCheck())
                .setBackgroundRes(R.id.item, item.isCheck() ? R.drawable.bg_r22_change : R.drawable.bg_r22_f6f7f8);
    }
}
