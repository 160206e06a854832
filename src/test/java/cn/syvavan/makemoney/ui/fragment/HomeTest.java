/*
 * Tests the home tab: banners, paged task list, taps that open a task, its publisher and search,
 * and the login gate for logged-out users. The list is a TaskAdapter whose adapter position 0 is
 * the banner header, so task i sits at row i + 1. Its static helpers are shared with HallTest and
 * SearchTest: finding a fragment in MainActivity, reading task titles, filtering own tasks by
 * prefix, fetching a laid-out row, and storing a config with the H5 tab shown.
 */
package cn.syvavan.makemoney.ui.fragment;

import static cn.syvavan.makemoney.AppTestSupport.tap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import apiserver.ApiServer;
import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.TaskAdapter;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;
import cn.syvavan.makemoney.ui.activity.MainActivity;
import cn.syvavan.makemoney.ui.activity.WebActivity;
import cn.syvavan.makemoney.ui.activity.home.SearchActivity;
import cn.syvavan.makemoney.ui.activity.login.LoginTypeActivity;
import cn.syvavan.makemoney.ui.activity.mine.ShopActivity;
import cn.syvavan.makemoney.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The home tab's banners and task list. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    /** Banners and the first page; pulled up twice, pages 2 and 3 (endId = last task) append; pulled down, the first page again; a task opens its page, its publisher the shop. */
    @Test
    public void homeListsPagesAndOpensTasks() {
        ApiServer server = AppTestSupport.serverInUse();
        AppTestSupport.login("13950000001");
        List<String> expected = new ArrayList<>();
        // Twenty tasks of one type plus a 21st of another, inserted at the front in turn, so
        // expected runs from 21 down to 1 and fills more than two pages of ten.
        for (int i = 1; i <= 20; i++) {
            AppTestSupport.publish(true, "hm5list " + i, "其他", "0.2", "1");
            expected.add(0, "hm5list " + i);
        }
        AppTestSupport.publish(true, "hm5list 21", "关注点赞", "1", "10");
        expected.add(0, "hm5list 21");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = fragment(main, HomeFragment.class);
        TaskAdapter adapter = (TaskAdapter) home.recyclerView.getAdapter();
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 10
                && home.recyclerView.findViewById(R.id.home_header_riv).getVisibility() == View.VISIBLE);
        assertEquals("hm5list 21", mine(adapter, "hm5list").get(0));

        // Each pull-up loads one more page: first to exactly 20 tasks, then past 20, which holds
        // all 21 own tasks.
        AppTestSupport.pull(home.refreshLayout, true, () -> adapter.getData().size() == 20);
        AppTestSupport.pull(home.refreshLayout, true, () -> adapter.getData().size() > 20);
        assertEquals(expected, mine(adapter, "hm5list"));

        // Pulling down reloads and replaces the list with the first ten tasks.
        AppTestSupport.pull(home.refreshLayout, false, () -> adapter.getData().size() == 10);
        assertEquals("hm5list 21", mine(adapter, "hm5list").get(0));

        int pos = titles(adapter).indexOf("hm5list 21");
        TaskModel task = adapter.getData().get(pos);
        // pos is the data index; the row is pos + 1 because the banner header takes adapter
        // position 0.
        View row = row(home.recyclerView, pos + 1);
        // The task was published at 1, and the row shows 0.9, matching the 0.9 rate that
        // PostTaskTest sees (3 shows as 2.7).
        assertTrue(AppTestSupport.shownTexts(row).containsAll(List.of("hm5list 21", "关注点赞", "0.9")));
        tap(row);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The task page URL is built from the server base, "/h5/task?taskId=" and the task id.
        assertEquals(server.baseUrl() + "/h5/task?taskId=" + task.getId(), web.getStringExtra("web_url"));
        tap(row.findViewById(R.id.riv_icon));
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        // This user published the task, so the shop opened from its icon must browse the logged-in
        // user's id.
        assertEquals(SPUtils.getUserModel().getId(), shop.getIntExtra("browseUserId", 0));
    }

    /** Task, publisher and search need login first; "more" and an H5 banner switch tabs. */
    @Test
    public void loginGateAndHeaderLinks() {
        ApiServer server = AppTestSupport.serverInUse();
        // The H5 tab is switched on here, and the banner tap later in this test moves the pager to
        // item 2.
        storeConfigWithH5Tab(server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = fragment(main, HomeFragment.class);
        TaskAdapter adapter = (TaskAdapter) home.recyclerView.getAdapter();
        View banner = home.recyclerView.findViewById(R.id.home_header_riv);
        AppTestSupport.waitUntil(() -> adapter.getData().size() > 0 && banner.getVisibility() == View.VISIBLE);
        View row = row(home.recyclerView, 1);
        // Logged out, each of the four taps must start the login screen; getNextStartedActivity
        // takes each intent off the queue, so every check sees only its own tap.
        for (View v : new View[]{row, row.findViewById(R.id.riv_icon), main.findViewById(R.id.tv_search), banner}) {
            tap(v);
            assertEquals(LoginTypeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        ViewPager pager = main.findViewById(R.id.view_pager);
        // "More" switches to the hall tab even without a login.
        tap(home.recyclerView.findViewById(R.id.home_header_tv_more));
        assertEquals(1, pager.getCurrentItem());

        AppTestSupport.login("13950000002");
        tap(main.findViewById(R.id.tv_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(home.recyclerView.findViewById(R.id.home_header_btn_1));
        Intent invite = shadowOf(main).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/h5/invite", invite.getStringExtra("web_url"));
        tap(banner);
        assertEquals(2, pager.getCurrentItem());
        // The banner only switches tabs, so it must leave no started activity behind.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * An empty first page shows the empty view under the banners; the next answer with tasks removes it.
     * (The server always holds live seed tasks, so the empty answer is handed to the view directly.)
     */
    @Test
    public void emptyFirstPageShowsEmptyView() {
        AppTestSupport.serverInUse();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = fragment(main, HomeFragment.class);
        TaskAdapter adapter = (TaskAdapter) home.recyclerView.getAdapter();
        AppTestSupport.waitUntil(() -> adapter.getData().size() > 0);
        // The empty answer is handed to the fragment directly, after the real first page has
        // loaded.
        home.getHomeListSuccess(new ArrayList<>());
        AppTestSupport.passTime(50);
        assertTrue(AppTestSupport.shownTexts(home.recyclerView).contains("暂无任务"));
        // The empty view is held as the adapter's single footer, and the next non-empty load must
        // remove it.
        assertEquals(1, adapter.getFooterLayoutCount());
        home.onRefresh(home.refreshLayout);
        AppTestSupport.waitUntil(() -> adapter.getData().size() > 0);
        assertEquals(0, adapter.getFooterLayoutCount());
    }

    // ---- helpers ----

    /** Stores the server's config with the H5 tab shown, as the splash would, for the next MainActivity. */
    public static void storeConfigWithH5Tab(ApiServer server) {
        // The flag is on only while the config is fetched and stored; the finally block turns it
        // off even when the fetch throws, so later requests on the shared server see the default.
        server.setH5Show(true);
        try {
            SPUtils.setConfig(AppTestSupport.api().getConfig().blockingFirst().getData());
        } finally {
            server.setH5Show(false);
        }
    }

    /**
     * Returns the first fragment of that class in MainActivity's fragment manager; get() throws
     * NoSuchElementException if there is none.
     */
    public static <T> T fragment(MainActivity main, Class<T> cls) {
        return main.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).map(cls::cast).findFirst().get();
    }

    public static List<String> titles(TaskAdapter adapter) {
        return adapter.getData().stream().map(TaskModel::getTitle).collect(Collectors.toList());
    }

    /**
     * Adds a space to the prefix, so "hm5list" matches "hm5list 21" but not a title such as
     * "hm5listx".
     */
    public static List<String> mine(TaskAdapter adapter, String prefix) {
        return titles(adapter).stream().filter(t -> t.startsWith(prefix + " ")).collect(Collectors.toList());
    }

    /** The laid-out row at this adapter position (scrolled into view). */
    public static View row(RecyclerView rv, int adapterPosition) {
        // Scrolls first and passes time for layout, because the view holder exists only for rows
        // on screen; the assert then fails with the position if the row is still missing.
        rv.scrollToPosition(adapterPosition);
        AppTestSupport.passTime(50);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(adapterPosition);
        assertNotNull("row " + adapterPosition + " not shown", holder);
        return holder.itemView;
    }
}
