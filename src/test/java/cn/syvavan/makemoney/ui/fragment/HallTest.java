/*
 * Tests the hall tab of MainActivity: the type filter dialog and the official-publisher button,
 * paging and refresh. Each test logs in and publishes its own tasks, whose titles carry a unique
 * prefix. The test waits on the hall fragment's TaskAdapter, and the HomeTest helpers mine and row
 * pick out those tasks and rows. The type dialog is opened through btn_4, and the same dialog
 * instance and its list are used again on later taps.
 */
package cn.syvavan.makemoney.ui.fragment;

import static cn.syvavan.makemoney.AppTestSupport.tap;
import static cn.syvavan.makemoney.ui.fragment.HomeTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.TaskAdapter;
import cn.syvavan.makemoney.ui.activity.MainActivity;
import cn.syvavan.makemoney.ui.dialog.SelectTypeDialog;
import cn.syvavan.makemoney.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The task hall and its filters. */
@RunWith(AppTestRunner.class)
public class HallTest {

    @Test
    public void typeFilterShowsOnlyChosenTypeUntilReset() {
        ApiServer server = AppTestSupport.serverInUse();
        AppTestSupport.login("13950000021");
        // The two tasks differ in type, so a type filter must split them.
        AppTestSupport.publish(true, "hl5type survey", "问卷调查", "1", "10");
        AppTestSupport.publish(true, "hl5type other", "其他", "0.2", "1");
        storeConfigWithH5Tab(server); // the type button shows with the H5 tab
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        DTFragment hall = fragment(main, DTFragment.class);
        TaskAdapter adapter = (TaskAdapter) hall.recyclerView.getAdapter();
        // The filter button is tapped only once both own tasks are listed and SPUtils holds a task
        // type value.
        AppTestSupport.waitUntil(() -> mine(adapter, "hl5type").size() == 2 && SPUtils.getTaskType() != null);

        tap(main.findViewById(R.id.btn_4));
        SelectTypeDialog dialog = (SelectTypeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView types = dialog.findViewById(R.id.recycler_view);
        // Gives the dialog's list time to lay out before its rows are read.
        AppTestSupport.passTime(50);
        assertEquals(List.of("下载注册", "关注点赞", "问卷调查", "其他"), AppTestSupport.shownTexts(types));
        // Row 2 is "问卷调查", the type of the survey task published above.
        tap(row(types, 2));
        tap(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
        TextView count = main.findViewById(R.id.tv_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        // The badge counts the chosen types, so one type gives "1".
        assertEquals("1", count.getText().toString());
        AppTestSupport.waitUntil(() -> mine(adapter, "hl5type").equals(List.of("hl5type survey")));
        assertEquals(new HashSet<>(List.of("问卷调查")), typesShown(adapter));

        // The same dialog and list reference are checked again, so the choice must still be ticked
        // when it reopens.
        tap(main.findViewById(R.id.btn_4));
        assertTrue(((CheckBox) row(types, 2).findViewById(R.id.checkbox)).isChecked());
        // Reset both closes the dialog and drops the filter: the badge is hidden and both own
        // tasks come back.
        tap(dialog.findViewById(R.id.tv_reset));
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, count.getVisibility());
        AppTestSupport.waitUntil(() -> mine(adapter, "hl5type").size() == 2);
        assertTrue(typesShown(adapter).size() > 1);
        tap(main.findViewById(R.id.btn_4));
        assertFalse(((CheckBox) row(types, 2).findViewById(R.id.checkbox)).isChecked());
    }

    /** Hall tab 2 keeps official publishers only, tapping it again clears it; load more appends, refresh replaces. */
    @Test
    public void hallTabTogglesAndListPages() {
        AppTestSupport.serverInUse();
        AppTestSupport.login("13950000022");
        List<String> expected = new ArrayList<>();
        // Nine tasks are inserted at the front in turn, so expected runs from "hl5page 9" down to
        // "hl5page 1", newest first.
        for (int i = 1; i <= 9; i++) {
            AppTestSupport.publish(true, "hl5page " + i, "其他", "0.2", "1");
            expected.add(0, "hl5page " + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        DTFragment hall = fragment(main, DTFragment.class);
        TaskAdapter adapter = (TaskAdapter) hall.recyclerView.getAdapter();
        // The first page holds ten tasks; the wait also needs the newest own task among them.
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 10 && mine(adapter, "hl5page").contains("hl5page 9"));

        assertEquals("官方", ((TextView) main.findViewById(R.id.btn_2)).getText().toString());
        tap(main.findViewById(R.id.btn_2));
        // With the button on, every listed task must have official == 1, and none of this user's
        // tasks may remain.
        AppTestSupport.waitUntil(() -> !adapter.getData().isEmpty() && adapter.getData().stream().allMatch(t -> t.getOfficial() == 1));
        assertTrue(mine(adapter, "hl5page").isEmpty());
        tap(main.findViewById(R.id.btn_2));
        AppTestSupport.waitUntil(() -> mine(adapter, "hl5page").contains("hl5page 9"));

        hall.onLoadMore(hall.refreshLayout);
        AppTestSupport.waitUntil(() -> adapter.getData().size() > 10);
        // After the second page is appended, all nine own tasks are present in newest-first order.
        assertEquals(expected, mine(adapter, "hl5page"));
        // No title appears twice, so the second page repeats nothing from the first.
        assertEquals(adapter.getData().size(), new HashSet<>(titles(adapter)).size());
        hall.onRefresh(hall.refreshLayout);
        // Refresh replaces the list with a single page of ten again.
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 10);
    }

    /**
     * Collects the distinct type names of the listed tasks.
     */
    private static HashSet<String> typesShown(TaskAdapter adapter) {
        HashSet<String> types = new HashSet<>();
        adapter.getData().forEach(t -> types.add(t.getTaskTypeName()));
        return types;
    }
}
