package cn.syvavan.makemoney.ui.mine;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.mine.SignModel;
import cn.syvavan.makemoney.rx.HttpResult;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** What the tests of the Mine screens share: a published task, list rows, the confirm dialog. */
final class MineScreens {
    private MineScreens() {
    }

    /** Logs in as the publisher and publishes a live task through the app's Api; returns its id. */
    static int publishTask(String publisherPhone, String title) {
        AppTestSupport.login(publisherPhone);
        AppTestSupport.publish(true, title, "其他", "1", "10");
        return AppTestSupport.api().getPublishedList(0, -1).blockingFirst().getData().get(0).getId();
    }

    /** Logs in as the worker and applies for the task as its web page does (applyTask). */
    static SignModel apply(String workerPhone, int taskId) {
        AppTestSupport.login(workerPhone);
        HttpResult<SignModel> r = AppTestSupport.api().signUp(taskId).blockingFirst();
        assertEquals(r.getMessage(), 200, r.getCode());
        return r.getData();
    }

    /** The fragment of a tab screen whose "data" argument is the given category. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F tab(FragmentActivity screen, Class<F> type, int category) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getArguments().getInt("data") == category) {
                return (F) f;
            }
        }
        throw new AssertionError("no tab " + category);
    }

    /** The data rows a list shows now (laid out as on a phone screen; the empty view is no row). */
    static List<View> rows(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        AppTestSupport.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() != BaseQuickAdapter.EMPTY_VIEW) {
                out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    /** The text of a TextView under a row. */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The shown confirm dialog (CancelOrConfirmDialog): checks its question, then taps confirm or cancel. */
    static void answerDialog(String question, boolean confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        d.findViewById(confirm ? R.id.tv_confirm : R.id.tv_cancel).performClick();
    }
}
