/*
 * Drives the sign-up screen under Robolectric against the test server. A single task by PUBLISHER
 * is published lazily and shared by all tests, and each test uses its own applicant number so the
 * orders stay apart. The flow is the same each time: the applicant applies, the test opens
 * SignUpActivity on a tab, waits for that tab's rows, clicks a row's buttons and answers the
 * confirm dialog. Results are checked on screen (row texts, visibility, rows leaving or staying)
 * and on the server through the API's sign-up list.
 */
package cn.syvavan.makemoney.ui.mine;

import static cn.syvavan.makemoney.ui.mine.MineScreens.answerDialog;
import static cn.syvavan.makemoney.ui.mine.MineScreens.rows;
import static cn.syvavan.makemoney.ui.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.mine.SignModel;
import cn.syvavan.makemoney.ui.activity.MainActivity;
import cn.syvavan.makemoney.ui.activity.WebActivity;
import cn.syvavan.makemoney.ui.activity.mine.SignUpActivity;
import cn.syvavan.makemoney.ui.fragment.SignUpFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My sign-ups: a task of user A applied for by user B, in B's tabs (全部 进行中 审核中 不合格 已结束). */
@RunWith(AppTestRunner.class)
public class SignUpTest {
    /**
     * Phone number of the user who publishes the task; applicants log in with other numbers, so
     * the publisher never appears among their orders.
     */
    private static final String PUBLISHER = "13909000001";
    /**
     * Zero means the task has not been published yet; the field is static, so every test in the
     * class reuses the same task.
     */
    private static int taskId;

    /**
     * Publishes on first use only and returns the cached id afterwards; synchronized so two
     * callers cannot publish twice.
     */
    private static synchronized int task() {
        if (taskId == 0) {
            taskId = MineScreens.publishTask(PUBLISHER, "签名测试任务");
        }
        return taskId;
    }

    /** B's sign-up screen opened on a tab position (0-4) as IntentManager.toSignUp does; the tab's fragment. */
    private static SignUpFragment openTab(int position) {
        // Carries the tab position the screen should open on, so the screen selects that tab
        // itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                .putExtra(SignUpActivity.SIGN_UP_INDEX, position);
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        // MineScreens.tab is given position + 1, the same shift the getSignUpList calls below use:
        // tab 0 pairs with list 1, tab 3 with list 4, tab 4 with list 5.
        return MineScreens.tab(screen, SignUpFragment.class, position + 1);
    }

    /**
     * Waits for exactly count rows and then reads the rows again, so the caller gets views from
     * the settled list rather than an earlier load.
     */
    private static List<View> waitRows(SignUpFragment tab, int count) {
        AppTestSupport.waitUntil(() -> rows(tab.getView()).size() == count);
        return rows(tab.getView());
    }

    @Test
    public void orderIsListedThenCancelledInPlaceAndDeleted() {
        int task = task();
        MineScreens.apply("13909000002", task);
        SignUpFragment all = openTab(0);
        // This applicant has only the one order, so the all tab shows a single row.
        View row = waitRows(all, 1).get(0);
        assertTrue(AppTestSupport.shownTexts(row).containsAll(List.of("签名测试任务", "进行中", "提交任务", "取消报名")));
        // An in-progress order shows only submit and cancel; tv_3 stays hidden until the order
        // needs a third action.
        assertEquals(View.GONE, row.findViewById(R.id.tv_3).getVisibility());

        row.findViewById(R.id.tv_2).performClick();
        answerDialog("确认取消报名吗？", true);
        // On tab 0 the cancelled order stays in place and only its state text changes, so the row
        // count remains 1.
        AppTestSupport.waitUntil(() -> AppTestSupport.shownTexts(rows(all.getView()).get(0)).contains("已取消"));
        // The row is looked up again after the change instead of reusing the old view reference.
        row = rows(all.getView()).get(0);
        assertEquals("删除记录", text(row, R.id.tv_2));

        row.findViewById(R.id.tv_2).performClick();
        answerDialog("确认删除此记录吗？", true);
        // Deleting the last record leaves the empty state, whose button text is checked here.
        AppTestSupport.waitUntil(() -> AppTestSupport.shownTexts(all.getView()).contains("去接单"));
        // The server agrees: list 1, which backs tab 0, is now empty for this user.
        assertTrue(AppTestSupport.api().getSignUpList(1).blockingFirst().getData().isEmpty());
    }

    /** Outside tab 1 a cancelled or given-up order leaves the list; on tab 1 it stays with its new state. */
    @Test
    public void changedOrderLeavesOtherTabsButStaysInTabOne() {
        int task = task();
        MineScreens.apply("13909000003", task);
        SignUpFragment inProgress = openTab(1);
        waitRows(inProgress, 1).get(0).findViewById(R.id.tv_2).performClick();
        answerDialog("确认取消报名吗？", true);
        // Cancelling on tab 1 removes the order from that tab, unlike tab 0 above where it stayed.
        waitRows(inProgress, 0);

        // Turned down by the publisher (7): 不合格 offers giving up and arbitration.
        SignModel order = MineScreens.apply("13909000003", task);
        // The status is set directly on the server, so the app sees it only when the tab loads.
        AppTestSupport.server().setOrderStatus(Integer.parseInt(order.getId()), 7);
        SignUpFragment notAdopted = openTab(3);
        View row = waitRows(notAdopted, 1).get(0);
        assertEquals("放弃任务", text(row, R.id.tv_2));
        assertEquals("签名测试任务", text(row, R.id.tv)); // the struck row still shows title and time
        // A width above zero shows the title and time are laid out, not collapsed.
        assertTrue(row.findViewById(R.id.tv).getWidth() > 0 && row.findViewById(R.id.tv_time).getWidth() > 0);
        row.findViewById(R.id.tv_3).performClick();
        // tv_3 opens the arbitration page in WebActivity, with the order id at the end of the URL.
        Intent web = shadowOf(notAdopted.getActivity()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("/h5/arbitration?orderId=" + order.getId()));

        row.findViewById(R.id.tv_2).performClick();
        // Declining the dialog must change nothing; idle() is used instead of a wait because
        // nothing is expected to happen.
        answerDialog("确认放弃此任务吗？", false);
        AppTestSupport.idle();
        assertEquals(1, rows(notAdopted.getView()).size());
        // List 4 backs tab 3, and the order there still has status 7.
        assertEquals(7, AppTestSupport.api().getSignUpList(4).blockingFirst().getData().get(0).getStatus());
        // The same row view is clicked again, which works only because the declined dialog did not
        // refresh the list.
        row.findViewById(R.id.tv_2).performClick();
        answerDialog("确认放弃此任务吗？", true);
        waitRows(notAdopted, 0);

        SignModel again = MineScreens.apply("13909000003", task);
        AppTestSupport.server().setOrderStatus(Integer.parseInt(again.getId()), 7);
        SignUpFragment all = openTab(0);
        // Tab 0 now holds all three orders of this user, and the first row is the newest one: the
        // one at status 7 that offers giving up.
        View first = waitRows(all, 3).get(0);
        first.findViewById(R.id.tv_2).performClick();
        answerDialog("确认放弃此任务吗？", true);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownTexts(rows(all.getView()).get(0)).contains("已放弃"));
        // Giving up on tab 0 keeps the row in place with the 已放弃 text, so the count stays 3.
        assertEquals(3, rows(all.getView()).size());
        List<SignModel> ended = AppTestSupport.api().getSignUpList(5).blockingFirst().getData();
        // List 5 holds all three orders newest first: the two given up, then the one cancelled on
        // tab 1.
        assertEquals(List.of(9, 9, 3), List.of(ended.get(0).getStatus(), ended.get(1).getStatus(), ended.get(2).getStatus()));

        // Not taken to arbitration in time (8): with no remark from the server the row keeps its own status text.
        SignModel late = MineScreens.apply("13909000003", task);
        AppTestSupport.server().setOrderStatus(Integer.parseInt(late.getId()), 8);
        // Status 8 with no remark from the server shows the app's own status text for it on tab 3.
        assertEquals("不采纳：24小时未选择仲裁超", text(waitRows(openTab(3), 1).get(0), R.id.tv_status));
    }

    @Test
    public void emptyTabOffersTheHall() {
        // A fresh user with no orders, so the list must come up empty.
        AppTestSupport.login("13909000004");
        SignUpFragment all = openTab(0);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownTexts(all.getView()).contains("这里还是空的，快去接单吧~"));
        // The empty state's button opens MainActivity with index 1 and finishes the sign-up
        // screen.
        all.getView().findViewById(R.id.btn).performClick();
        Intent next = shadowOf(all.getActivity()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", 0));
        assertTrue(all.getActivity().isFinishing());
        // The empty list shows no order actions.
        assertFalse(AppTestSupport.shownTexts(all.getView()).contains("提交任务"));
    }
}
