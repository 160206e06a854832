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
import cn.syvavan.makemoney.mvp.model.home.PostTaskModel;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;
import cn.syvavan.makemoney.net.Api;
import cn.syvavan.makemoney.net.ApiClient;
import cn.syvavan.makemoney.rx.HttpResult;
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

/** Job 3: the home tab's banners and task list. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    /** Banners and the first page; load more (endId = last task) appends; refresh replaces; a task opens its page, its publisher the shop. */
    @Test
    public void homeListsPagesAndOpensTasks() {
        ApiServer server = AppTestSupport.serverInUse();
        AppTestSupport.login("13950000001");
        publishLive(server, new String[][]{
                {"hm5list 1", "其他"}, {"hm5list 2", "其他"}, {"hm5list 3", "其他"}, {"hm5list 4", "其他"},
                {"hm5list 5", "其他"}, {"hm5list 6", "其他"}, {"hm5list 7", "其他"}, {"hm5list 8", "其他"},
                {"hm5list 9", "其他"}, {"hm5list 10", "其他"}, {"hm5list 11", "关注点赞"}});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = fragment(main, HomeFragment.class);
        TaskAdapter adapter = (TaskAdapter) home.recyclerView.getAdapter();
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 10
                && home.recyclerView.findViewById(R.id.home_header_riv).getVisibility() == View.VISIBLE);
        assertEquals("hm5list 11", mine(adapter, "hm5list").get(0));

        home.onLoadMore(home.refreshLayout);
        AppTestSupport.waitUntil(() -> adapter.getData().size() > 10);
        List<String> expected = new ArrayList<>();
        for (int i = 11; i >= 1; i--) {
            expected.add("hm5list " + i);
        }
        assertEquals(expected, mine(adapter, "hm5list"));

        home.onRefresh(home.refreshLayout);
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 10);
        assertEquals("hm5list 11", mine(adapter, "hm5list").get(0));

        int pos = titles(adapter).indexOf("hm5list 11");
        TaskModel task = adapter.getData().get(pos);
        View row = row(home.recyclerView, pos + 1);
        assertTrue(AppTestSupport.shownTexts(row).containsAll(List.of("hm5list 11", "关注点赞", "0.9")));
        tap(row);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/h5/task?taskId=" + task.getId(), web.getStringExtra("web_url"));
        tap(row.findViewById(R.id.riv_icon));
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(SPUtils.getUserModel().getId(), shop.getIntExtra("browseUserId", 0));
    }

    /** Task, publisher and search need login first; "more" and an H5 banner switch tabs. */
    @Test
    public void loginGateAndHeaderLinks() {
        ApiServer server = AppTestSupport.serverInUse();
        storeConfigWithH5Tab(server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = fragment(main, HomeFragment.class);
        TaskAdapter adapter = (TaskAdapter) home.recyclerView.getAdapter();
        View banner = home.recyclerView.findViewById(R.id.home_header_riv);
        AppTestSupport.waitUntil(() -> adapter.getData().size() > 0 && banner.getVisibility() == View.VISIBLE);
        View row = row(home.recyclerView, 1);
        for (View v : new View[]{row, row.findViewById(R.id.riv_icon), main.findViewById(R.id.tv_search), banner}) {
            tap(v);
            assertEquals(LoginTypeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        ViewPager pager = main.findViewById(R.id.view_pager);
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
        home.getHomeListSuccess(new ArrayList<>());
        AppTestSupport.passTime(50);
        assertTrue(AppTestSupport.shownTexts(home.recyclerView).contains("暂无任务"));
        assertEquals(1, adapter.getFooterLayoutCount());
        home.onRefresh(home.refreshLayout);
        AppTestSupport.waitUntil(() -> adapter.getData().size() > 0);
        assertEquals(0, adapter.getFooterLayoutCount());
    }

    // ---- helpers ----

    public static Api api() {
        return ApiClient.getInstance().retrofit().create(Api.class);
    }

    /** Stores the server's config with the H5 tab shown, as the splash would, for the next MainActivity. */
    public static void storeConfigWithH5Tab(ApiServer server) {
        server.setH5Show(true);
        try {
            SPUtils.setConfig(api().getConfig().blockingFirst().getData());
        } finally {
            server.setH5Show(false);
        }
    }

    /** Publishes {title, type name} tasks as the logged-in user and lets them go live at once. */
    public static void publishLive(ApiServer server, String[][] tasks) {
        server.setReviewSeconds(0);
        try {
            for (String[] t : tasks) {
                PostTaskModel m = new PostTaskModel();
                m.setTaskTypeName(t[1]);
                m.setTitle(t[0]);
                m.setLabel("t5");
                boolean cheap = t[1].equals("其他");
                m.setOriginPrice(cheap ? "0.2" : "1");
                m.setNum(cheap ? "1" : "10");
                HttpResult r = api().postTask(m).blockingFirst();
                assertEquals(r.getMessage(), 200, r.getCode());
            }
            api().getHomeList(-1).blockingFirst(); // the server ends review on the next request
        } finally {
            server.setReviewSeconds(3);
        }
    }

    public static <T> T fragment(MainActivity main, Class<T> cls) {
        return main.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).map(cls::cast).findFirst().get();
    }

    public static List<String> titles(TaskAdapter adapter) {
        return adapter.getData().stream().map(TaskModel::getTitle).collect(Collectors.toList());
    }

    public static List<String> mine(TaskAdapter adapter, String prefix) {
        return titles(adapter).stream().filter(t -> t.startsWith(prefix + " ")).collect(Collectors.toList());
    }

    /** A tap; the looper then runs, so ButterKnife's click debounce is re-enabled for the next one. */

    /** The laid-out row at this adapter position (scrolled into view). */
    public static View row(RecyclerView rv, int adapterPosition) {
        rv.scrollToPosition(adapterPosition);
        AppTestSupport.passTime(50);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(adapterPosition);
        assertNotNull("row " + adapterPosition + " not shown", holder);
        return holder.itemView;
    }
}
