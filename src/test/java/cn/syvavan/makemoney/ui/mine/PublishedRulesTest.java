package cn.syvavan.makemoney.ui.mine;

import static cn.syvavan.makemoney.AppTestSupport.waitUntil;
import static cn.syvavan.makemoney.ui.mine.MineScreens.answerDialog;
import static cn.syvavan.makemoney.ui.mine.MineScreens.text;
import static cn.syvavan.makemoney.ui.mine.PublishedTest.list;
import static cn.syvavan.makemoney.ui.mine.PublishedTest.open;
import static cn.syvavan.makemoney.ui.mine.PublishedTest.row;
import static cn.syvavan.makemoney.ui.mine.PublishedTest.titles;
import static cn.syvavan.makemoney.ui.mine.PublishedTest.userWithTasks;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.ui.activity.mine.PublishedActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import cn.syvavan.makemoney.AppTestRunner;

/** The published list's rules: what an action's answer does to the row, paging by endId and refresh. */
@RunWith(AppTestRunner.class)
public class PublishedRulesTest {

    @After
    public void restoreReviewTime() {
        AppTestSupport.server().setReviewSeconds(3); // the seed's default; the server is shared
    }

    /** On the "all" tab withdraw and end update the row in place (other tabs remove it); delete removes it. */
    @Test
    public void firstTabUpdatesRowsInPlaceAndDeleteRemovesThem() {
        userWithTasks("13980000101", new String[]{"跑-G"}, "审-G");
        RecyclerView all = list(open(0), 0);
        row(all, "审-G").findViewById(R.id.tv_withdraw).performClick();
        answerDialog("确认撤回发布此任务吗？", true);
        waitUntil(() -> "已取消".equals(text(row(all, "审-G"), R.id.tv_status)));
        row(all, "跑-G").findViewById(R.id.tv_end).performClick();
        answerDialog("确认结束此任务吗？", true);
        waitUntil(() -> "已结束".equals(text(row(all, "跑-G"), R.id.tv_status)));
        assertEquals(List.of("审-G", "跑-G"), titles(all));
        row(all, "跑-G").findViewById(R.id.tv_delete).performClick();
        answerDialog("确认删除此记录吗？", true);
        waitUntil(() -> titles(all).equals(List.of("审-G")));
    }

    /** A page holds 10 (seed pageSize): pulled up, the list appends the tasks older than the last one; pulled down or come back to, it starts over. */
    @Test
    public void pullUpAppendsTheNextPageAndPullDownOrReturnStartsOver() {
        AppTestSupport.login("13980000102");
        for (int i = 0; i < 21; i++) {
            AppTestSupport.publish(true, "页-" + i, "其他", "0.2", "1");
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PublishedActivity.class).putExtra(PublishedActivity.PUBLISHED_INDEX, 2);
        ActivityController<PublishedActivity> screen = Robolectric.buildActivity(PublishedActivity.class, i).setup();
        RecyclerView rv = list(screen.get(), 2);
        SmartRefreshLayout refresh = (SmartRefreshLayout) rv.getParent();
        waitUntil(() -> titles(rv).size() == 10);
        AppTestSupport.pull(refresh, true, () -> titles(rv).size() == 20);
        AppTestSupport.pull(refresh, true, () -> titles(rv).size() == 21);
        assertEquals("页-0", titles(rv).get(20));
        AppTestSupport.pull(refresh, false, () -> titles(rv).size() == 10);
        AppTestSupport.pull(refresh, true, () -> titles(rv).size() == 20);

        screen.pause().resume(); // back from a page the list opened
        AppTestSupport.settle();
        assertEquals(List.of("页-20", "页-11"), List.of(titles(rv).get(0), titles(rv).get(titles(rv).size() - 1)));
        assertEquals(titles(rv).size(), new HashSet<>(titles(rv)).size());
    }
}
