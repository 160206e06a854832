/*
 * Bottom sheet grid for choosing several task types. Types are loaded from SPUtils into taskType
 * and shown in a three-column SelectTypeAdapter; taps toggle each model's check flag in place.
 * show marks the caller's previous selection, confirm hands the checked models to
 * BtnClickListener, and reset unchecks everything; neither button dismisses the sheet.
 */
package cn.syvavan.makemoney.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.SelectTypeAdapter;
import cn.syvavan.makemoney.mvp.model.dt.TaskTypeModel;
import cn.syvavan.makemoney.utils.SPUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeDialog extends BottomSheetDialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SelectTypeAdapter adapter;
    private final List <TaskTypeModel> taskType = new ArrayList <>();
    private BtnClickListener listener;
    /**
     * Reused on every confirm: the listener receives this same list, which the next confirm clears
     * and refills.
     */
    private List <TaskTypeModel> selectList = new ArrayList <>();

    public SelectTypeDialog(Context context, BtnClickListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_select_type);
        //透明背景
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new SelectTypeAdapter(null);
        recyclerView.setAdapter(adapter);
        taskType.clear();
        // When no types are stored, setNewData is not called and the grid keeps the data the
        // adapter was created with.
        if (SPUtils.getTaskType() != null) {
            taskType.addAll(SPUtils.getTaskType());
            adapter.setNewData(taskType);
        }
        adapter.setOnItemClickListener(((adapter, view, position) -> {
            TaskTypeModel chooseModel = taskType.get(position);
            // The check flag lives on the model itself, so it persists across shows and is what
            // confirm later reads.
            chooseModel.setCheck(!chooseModel.isCheck());
            adapter.notifyItemChanged(position);
        }));

    }

    /**
     * Ids found in selectList are checked, but nothing is unchecked, so checks left from earlier
     * taps stay. A null selectList returns without showing the sheet.
     */
    public void show(List <TaskTypeModel> selectList) {
        if (selectList == null || adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            for (int j = 0; j < selectList.size(); j++) {
                if (adapter.getData().get(i).getId() == selectList.get(j).getId()) {
                    adapter.getData().get(i).setCheck(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Example: with five types and the second and fourth checked, selectList becomes
                // those two models in grid order.
                selectList.clear();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).isCheck()) {
                        selectList.add(adapter.getData().get(i));
                    }
                }
                listener.onConfirm(this, selectList);
                break;
            case R.id.tv_reset:
                // Reset clears the checks, then onReset lets the host clear its filter.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).setCheck(false);
                }
                adapter.notifyDataSetChanged();
                listener.onReset(this);
                break;
            default:
                break;
        }
    }

    /**
     * Implementations decide whether to dismiss; the dialog passes itself so they can.
     */
    public interface BtnClickListener {
        void onReset(SelectTypeDialog dialog);

        void onConfirm(SelectTypeDialog dialog, List <TaskTypeModel> selectList);
    }
}
