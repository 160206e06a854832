package cn.syvavan.makemoney.ui.mine;

import static cn.syvavan.makemoney.AppTestSupport.waitUntil;
import static cn.syvavan.makemoney.ui.mine.MineScreens.answerDialog;
import static cn.syvavan.makemoney.ui.mine.MineScreens.text;
import static cn.syvavan.makemoney.ui.mine.PublishedTest.list;
import static cn.syvavan.makemoney.ui.mine.PublishedTest.open;
import static cn.syvavan.makemoney.ui.mine.PublishedTest.page;
import static cn.syvavan.makemoney.ui.mine.PublishedTest.row;
import static cn.syvavan.makemoney.ui.mine.PublishedTest.titles;
import static cn.syvavan.makemoney.ui.mine.PublishedTest.userWithTasks;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.ui.fragment.PublishedFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import cn.syvavan.makemoney.AppTestRunner;

/** Job 9's list rules: what an action's answer does to the row, paging by endId and refresh. */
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

    /** A page holds 10 (seed pageSize); loading more appends the tasks older than the last one; refresh starts over. */
    @Test
    public void loadMoreAppendsTheNextPageAndRefreshStartsOver() {
        String[] names = new String[11];
        for (int i = 0; i < names.length; i++) {
            names[i] = "页-" + i;
        }
        userWithTasks("13980000102", names);
        PublishedFragment page = page(open(2), 2);
        RecyclerView rv = page.getView().findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = (SmartRefreshLayout) rv.getParent();
        waitUntil(() -> titles(rv).size() == 10);
        assertEquals("页-1", titles(rv).get(9));
        page.onLoadMore(refresh); // what the layout calls when the list is pulled past its end
        waitUntil(() -> titles(rv).size() == 11);
        assertEquals("页-0", titles(rv).get(10));
        page.onRefresh(refresh);
        waitUntil(() -> titles(rv).size() == 10);
    }
}
