/*
 * Tests the published-task screen against the shared test server, one status tab at a time.
 * userWithTasks logs in a fresh user and publishes tasks, some going live and some left under
 * review. open builds PublishedActivity on a tab, page and list find that tab's fragment and
 * RecyclerView, and row scrolls a task's row into view. The tests tap row actions, answer their
 * dialogs and wait for the row or list to change. They then check the server through the Api
 * helpers. Dialogs that cost money check the balance only after typing pauses, so readFirst waits
 * past that pause before typing and confirming.
 */
package cn.syvavan.makemoney.ui.mine;

import static cn.syvavan.makemoney.AppTestSupport.api;
import static cn.syvavan.makemoney.AppTestSupport.waitUntil;
import static cn.syvavan.makemoney.ui.mine.MineScreens.answerDialog;
import static cn.syvavan.makemoney.ui.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.PublishedAdapter;
import cn.syvavan.makemoney.mvp.model.mine.PublishedModel;
import cn.syvavan.makemoney.ui.activity.home.PostTaskActivity;
import cn.syvavan.makemoney.ui.activity.WebActivity;
import cn.syvavan.makemoney.ui.activity.mine.PublishedActivity;
import cn.syvavan.makemoney.ui.activity.mine.ShopActivity;
import cn.syvavan.makemoney.ui.fragment.PublishedFragment;
import cn.syvavan.makemoney.utils.SPUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My published tasks, by status tab, and each action on them, against the server replacement. */
@RunWith(AppTestRunner.class)
public class PublishedTest {
    @After
    public void restoreReviewTime() {
        AppTestSupport.server().setReviewSeconds(3); // the seed's default; the server is shared
    }

    @Test
    public void eachTabListsTheTasksOfItsStatus() {
        // One task goes live and two stay under review, and one of those is cancelled through the
        // Api, which sends it to the last tab.
        userWithTasks("13980000001", new String[]{"跑-A"}, "审-A", "撤-A");
        api().cancel(idOf("撤-A")).blockingFirst();
        // Opened on tab 2, the pager must start there before the tabs are walked.
        PublishedActivity a = open(2);
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        // Rows are listed newest first: the tasks were published as 跑-A, 审-A, 撤-A, so the "all"
        // tab reads 撤-A, 审-A, 跑-A.
        String[][] expected = {{"撤-A", "审-A", "跑-A"}, {"审-A"}, {"跑-A"}, {"撤-A"}};
        for (int tab = 0; tab < 4; tab++) {
            tapTab(a, tab);
            assertEquals(tab, pager.getCurrentItem());
            RecyclerView rv = list(a, tab);
            List<String> want = List.of(expected[tab]);
            // Each tab loads its list asynchronously, so the titles are awaited rather than read
            // once.
            waitUntil(() -> titles(rv).equals(want));
        }
        assertEquals("已取消", text(row(list(a, 3), "撤-A"), R.id.tv_status));
        ViewGroup strip = a.findViewById(R.id.tab_layout), tabs = (ViewGroup) strip.getChildAt(0);
        for (int tab = 0; tab < 4; tab++) { // readable tab titles: not the strip's colour
            TextView title = tabs.getChildAt(tab).findViewById(R.id.tv_tab_title);
            // Alpha is masked off and only the RGB values are compared; the cast assumes the
            // strip's background is a ColorDrawable.
            assertFalse((title.getCurrentTextColor() & 0xFFFFFF) == (((ColorDrawable) strip.getBackground()).getColor() & 0xFFFFFF));
        }
    }

    @Test
    public void pauseThenStartChangesTheStatus() {
        userWithTasks("13980000002", new String[]{"跑-B"});
        RecyclerView rv = list(open(2), 2);
        row(rv, "跑-B").findViewById(R.id.tv_time_out).performClick();
        // Pausing updates the row in place and shows a toast.
        waitUntil(() -> "暂停中".equals(text(row(rv, "跑-B"), R.id.tv_status)));
        assertEquals("任务已暂停", ShadowToast.getTextOfLatestToast());
        row(rv, "跑-B").findViewById(R.id.tv_start).performClick();
        waitUntil(() -> "进行中".equals(text(row(rv, "跑-B"), R.id.tv_status)));
        // After the restart the server reports status 5 for the task.
        assertEquals(5, statusOf("跑-B"));
    }

    @Test
    public void addRewardAndPlacesChangeTheItemAndTheBalance() {
        userWithTasks("13980000003", new String[]{"跑-C"});
        RecyclerView rv = list(open(2), 2);
        row(rv, "跑-C").findViewById(R.id.tv_up_price).performClick();
        // Before the task is paused, the raise-price action only shows a toast and opens no
        // dialog.
        assertEquals("请先暂停任务", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null);
        row(rv, "跑-C").findViewById(R.id.tv_time_out).performClick();
        waitUntil(() -> "暂停中".equals(text(row(rv, "跑-C"), R.id.tv_status)));

        double before = balance();
        row(rv, "跑-C").findViewById(R.id.tv_up_price).performClick();
        // The task pays 2 per place with 5 places; adding 1.00 to each of the 5 places costs 5.0,
        // and the price becomes 3.0.
        confirmIn(ShadowDialog.getLatestDialog(), "1.00", "需扣除余额 5.0 元");
        waitUntil(() -> "3.0".equals(text(row(rv, "跑-C"), R.id.tv_price)));
        assertEquals(before - 5.00, balance(), 0.001);

        row(rv, "跑-C").findViewById(R.id.tv_up_ticket).performClick();
        // Five more places at the new price of 3.0 cost 15.0, bringing remaining and total places
        // to 10; together with the raise, 20.00 leaves the balance.
        confirmIn(ShadowDialog.getLatestDialog(), "5", "需扣除余额 15.0 元");
        waitUntil(() -> "10".equals(text(row(rv, "跑-C"), R.id.tv_surplus)));
        assertEquals("10", text(row(rv, "跑-C"), R.id.tv_total));
        assertEquals(before - 20.00, balance(), 0.001);

        // a lone decimal point: its cost cannot be worked out, and the app goes on
        assertEquals(List.of(), crashesOfCheck(row(rv, "跑-C").findViewById(R.id.tv_up_price), "."));
    }

    @Test
    public void pinForTwoHoursTakesItsCostAndALongerPinIsRefused() {
        userWithTasks("13980000004", new String[]{"跑-D"});
        RecyclerView rv = list(open(2), 2);
        double before = balance();
        row(rv, "跑-D").findViewById(R.id.tv_to_top).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        // Typing starts only after the dialog's debounced check window has passed.
        readFirst();
        ((EditText) pin.findViewById(R.id.edit_text)).setText("1000");
        // 1000 hours costs more than the balance, so confirming leaves the dialog open and takes
        // nothing.
        waitUntil(() -> text(pin.findViewById(android.R.id.content), R.id.tv2).equals("余额不足，去充值"));
        pin.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.idle();
        assertTrue(pin.isShowing());
        assertEquals(before, balance(), 0.001);

        // a new amount confirmed before its own check is not sent
        readFirst();
        EditText hours = pin.findViewById(R.id.edit_text);
        hours.setText("1");
        // One hour costs 2.0, so pinning costs 2.0 per hour here.
        waitUntil(() -> text(pin.findViewById(android.R.id.content), R.id.tv2).equals("需扣除余额 2.0 元"));
        hours.setText("3");
        // Confirming right after typing 3, before that amount's check has run, sends nothing.
        pin.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.settle();
        assertTrue(pin.isShowing());
        assertEquals(before, balance(), 0.001);

        // Two hours cost 4.0; once paid, the row's ll_flag holds exactly one flag.
        confirmIn(pin, "2", "需扣除余额 4.0 元");
        waitUntil(() -> ((ViewGroup) row(rv, "跑-D").findViewById(R.id.ll_flag)).getChildCount() == 1);
        assertFalse(pin.isShowing());
        assertEquals(before - 4.00, balance(), 0.001);

        // with no task config stored (its request failed) the cost check fails, and the app goes on
        SPUtils.setTaskConfig(null);
        // With the task config gone, the pin dialog's check must not reach the uncaught handler.
        assertEquals(List.of(), crashesOfCheck(row(rv, "跑-D").findViewById(R.id.tv_to_top), "1"));
    }

    @Test
    public void withdrawEndAndDeleteMoveOrRemoveTheTask() {
        // Withdrawing removes the task from the review tab and ending it removes it from the
        // running tab; both then show on the last tab.
        userWithTasks("13980000005", new String[]{"跑-E"}, "审-E");
        PublishedActivity a = open(1);
        RecyclerView review = list(a, 1);
        row(review, "审-E").findViewById(R.id.tv_withdraw).performClick();
        answerDialog("确认撤回发布此任务吗？", true);
        waitUntil(() -> titles(review).isEmpty());

        tapTab(a, 2);
        RecyclerView running = list(a, 2);
        row(running, "跑-E").findViewById(R.id.tv_end).performClick();
        answerDialog("确认结束此任务吗？", true);
        waitUntil(() -> titles(running).isEmpty());

        tapTab(a, 3);
        RecyclerView ended = list(a, 3);
        waitUntil(() -> titles(ended).equals(List.of("审-E", "跑-E")));
        row(ended, "审-E").findViewById(R.id.tv_delete).performClick();
        answerDialog("确认删除此记录吗？", true);
        waitUntil(() -> titles(ended).equals(List.of("跑-E")));
        // After the delete the server list holds only the ended task, whose status is 7.
        assertEquals(List.of("跑-E"), serverTitles());
        assertEquals(7, statusOf("跑-E"));
    }

    @Test
    public void hintShopRepostViewAndEmptyTabOpenTheirPages() {
        userWithTasks("13980000006", new String[]{"跑-F"});
        int id = idOf("跑-F");
        // The task is ended through the Api so that it shows on tab 3 with its repost and view
        // actions.
        api().end(id).blockingFirst();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the hint bar is visible and opens the app's notification
        // settings.
        shadowOf(nm).setNotificationsEnabled(false);
        PublishedActivity a = open(3);
        View hint = a.findViewById(R.id.rl_open_notify);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        AppTestSupport.idle();
        a.findViewById(R.id.tv_right).performClick();
        // getIntExtra defaults to 0 here, so reading -1 proves the own-shop id was passed.
        assertEquals(-1, started(a, ShopActivity.class).getIntExtra("browseUserId", 0));

        RecyclerView ended = list(a, 3);
        row(ended, "跑-F").findViewById(R.id.tv_re_post).performClick();
        // Reposting passes the old task's id, while the empty tab's button below starts
        // PostTaskActivity with no taskId.
        assertEquals(id, started(a, PostTaskActivity.class).getIntExtra("taskId", 0));
        row(ended, "跑-F").findViewById(R.id.tv_check).performClick();
        // The view action opens the task's page on the test server's base URL.
        assertEquals(AppTestSupport.server().baseUrl() + "/h5/task?taskId=" + id, started(a, WebActivity.class).getStringExtra("web_url"));

        tapTab(a, 2);
        RecyclerView running = list(a, 2);
        waitUntil(() -> {
            // Time is advanced inside the wait so that the empty tab's view, with its btn, gets
            // posted.
            AppTestSupport.passTime(20);
            return running.findViewById(R.id.btn) != null;
        });
        assertEquals("发任务", text(running, R.id.btn));
        running.findViewById(R.id.btn).performClick();
        assertFalse(started(a, PostTaskActivity.class).hasExtra("taskId"));
    }

    // ---- helpers ----

    static Intent started(PublishedActivity a, Class<?> screen) {
        // Each call takes the next started activity, so calls must follow the order in which the
        // screens were started.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Logs in a new user who publishes tasks through the app's Api: `live` ones go live, the rest stay under review. */
    static void userWithTasks(String phone, String[] live, String... underReview) {
        // Each title is published under the logged-in user; `live` ones are published with true,
        // the rest with false.
        AppTestSupport.login(phone);
        for (String t : live) AppTestSupport.publish(true, t, "其他", "2", "5");
        for (String t : underReview) AppTestSupport.publish(false, t, "其他", "2", "5");
    }

    static double balance() {
        // The balance is read fresh from the server each time, so it reflects the deductions made
        // through the dialogs.
        return api().getAccount().blockingFirst().getData().getBalance();
    }

    static List<PublishedModel> serverList() {
        // Every helper below calls this, so each reads the server's current list and not the
        // screen's.
        return api().getPublishedList(0, -1).blockingFirst().getData();
    }

    static List<String> serverTitles() {
        return serverList().stream().map(PublishedModel::getTitle).collect(Collectors.toList());
    }

    static int idOf(String title) {
        // get() throws if no task on the server has this title.
        return serverList().stream().filter(p -> p.getTitle().equals(title)).findFirst().get().getId();
    }

    static int statusOf(String title) {
        return serverList().stream().filter(p -> p.getTitle().equals(title)).findFirst().get().getStatus();
    }

    static PublishedActivity open(int tab) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PublishedActivity.class)
                .putExtra(PublishedActivity.PUBLISHED_INDEX, tab);
        // setup runs the activity through create, start and resume, so the pager and its tabs
        // exist on return.
        return Robolectric.buildActivity(PublishedActivity.class, i).setup().get();
    }

    static void tapTab(PublishedActivity a, int tab) {
        // A tab loads when it becomes the neighbour page and again when shown: both answers land
        // before the test goes on, as a user waits for the list.
        AppTestSupport.settle();
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(tab).performClick();
        // Settling after the tap lets both loads answer before the test reads the list.
        AppTestSupport.settle();
    }

    static PublishedFragment page(PublishedActivity a, int tab) {
        // idle lets the pager attach its fragments first; here the "data" argument equals the tab
        // index, without the +1 used by MineScreens.tab.
        AppTestSupport.idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PublishedFragment && f.getArguments().getInt("data") == tab) {
                return (PublishedFragment) f;
            }
        }
        throw new AssertionError("tab " + tab + " has no page");
    }

    static RecyclerView list(PublishedActivity a, int tab) {
        return page(a, tab).getView().findViewById(R.id.recycler_view);
    }

    static List<String> titles(RecyclerView rv) {
        // Titles come from the adapter's data, not from views, so rows scrolled off screen still
        // count.
        return ((PublishedAdapter) rv.getAdapter()).getData().stream().map(PublishedModel::getTitle).collect(Collectors.toList());
    }

    /** The shown row of the task with this title, once the list holds it. */
    static View row(RecyclerView rv, String title) {
        waitUntil(() -> titles(rv).contains(title));
        int pos = titles(rv).indexOf(title);
        // The row gets a view holder only after scrolling and a layout pass, which passTime lets
        // run; a null holder fails the test.
        rv.scrollToPosition(pos);
        AppTestSupport.passTime(20);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        if (h == null) {
            throw new AssertionError("row of " + title + " not shown");
        }
        return h.itemView;
    }

    /** Types into the dialog's field, waits for the cost line the balance check shows, confirms. */
    static void confirmIn(Dialog d, String input, String costLine) {
        // Waiting first means the typed text falls in a fresh check window, and the cost line then
        // shows this input's check.
        readFirst();
        ((EditText) d.findViewById(R.id.edit_text)).setText(input);
        waitUntil(() -> ((TextView) d.findViewById(R.id.tv2)).getText().toString().equals(costLine));
        d.findViewById(R.id.tv_confirm).performClick();
    }

    /** Opens a row's dialog, types the input and lets its balance check run; what ended in the uncaught handler. */
    static List<Throwable> crashesOfCheck(View button, String input) {
        // The handler's list is taken before the click so that it gathers what the dialog's check
        // throws.
        List<Throwable> crashes = AppTestSupport.crashes();
        button.performClick();
        readFirst();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText(input);
        readFirst();
        AppTestSupport.settle();
        return crashes;
    }

    /** A user looks at a dialog before typing; its balance check waits for typing to pause 500 ms. */
    static void readFirst() {
        // 700 ms is chosen to be longer than the 500 ms typing pause that the balance check waits
        // for, so a check has had time to fire.
        long end = System.currentTimeMillis() + 700;
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
