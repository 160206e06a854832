/*
 * Bottom-anchored, full-width wheel picker over a list of strings. The constructor copies the
 * strings into dataList, positions the wheel on the preselected value, and tracks the wheel's
 * position in selectIndex; the finish button reports dataList.get(selectIndex) to the listener and
 * dismisses.
 */
package cn.syvavan.makemoney.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.BaseDialog;
import cn.syvavan.makemoney.utils.StringUtil;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsDialog extends BaseDialog {

    private WheelView wheelView;
    private final List <String> dataList = new ArrayList <>();
    /**
     * Index into dataList; stays 0 when no valid preselection is given or the wheel is never
     * moved.
     */
    private int selectIndex = 0;

    public OptionsDialog(Activity c, List <String> data, String selectedValue, OptionsDialogListener listener) {
        super(c, R.layout.dialog_option, R.style.Theme_Light_NoTitle_Dialog);

        dataList.clear();
        dataList.addAll(data);
        // 设置宽度为屏宽、靠近屏幕底部。
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full screen width, height that fits the content.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        wheelView = findViewById(R.id.wheel_view);
        wheelView.setAdapter(new ArrayWheelAdapter <String>(data));

        // Example: data [A, B, C] with selectedValue B gives selectIndex 1; a null, empty or
        // absent value leaves the wheel and selectIndex at 0.
        if (StringUtil.isEmpty(selectedValue) || !dataList.contains(selectedValue)) {
            wheelView.setCurrentItem(0);
        } else {
            selectIndex = dataList.indexOf(selectedValue);
            wheelView.setCurrentItem(selectIndex);
        }

        wheelView.setCyclic(false);

        wheelView.setOnItemSelectedListener(index -> {
            selectIndex = index;
        });

        findViewById(R.id.tv_finish).setOnClickListener(v -> {
            // An empty list returns without reporting; a null listener leaves the dialog open.
            if (dataList.size() == 0) {
                return;
            } else if (listener != null) {
                listener.onSelected(dataList.get(selectIndex));
                dismiss();
            }
        });
    }

    public void setCurrentItem(int index) {
        // Indexes at or beyond the list size are ignored, keeping selectIndex valid for the finish
        // button.
        if (dataList.size() <= 0 || index >= dataList.size()) {
            return;
        }
        if (wheelView != null) {
            wheelView.setCurrentItem(index);
            selectIndex = index;
        }
    }

    public interface OptionsDialogListener {
        void onSelected(String name);
    }
}
