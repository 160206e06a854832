/*
 * Checks a user's shop page and the follow and fans tabs under Robolectric, switching logins
 * between seed-style accounts. openShop starts ShopActivity through IntentManager.toShop from a
 * throwaway host and waits until tv_id starts with "ID:", the sign that the shop info has arrived.
 * openFriends picks a FriendActivity tab fragment by category. The first test follows and
 * unfollows a shop and rereads the fan count by opening the shop again. It also views one's own
 * shop and a shop for an id with no user. The second test links follows to fans, unfollows from
 * the list, and runs a refresh while a follow reply is still pending.
 */
package cn.syvavan.makemoney.ui.mine;

import static cn.syvavan.makemoney.ui.mine.MineScreens.rows;
import static cn.syvavan.makemoney.ui.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.ui.activity.mine.FriendActivity;
import cn.syvavan.makemoney.ui.activity.mine.ShopActivity;
import cn.syvavan.makemoney.ui.fragment.FriendFragment;
import cn.syvavan.makemoney.utils.SPUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A user's shop (info, tasks, follow / unfollow) and the follow and fans tabs. */
@RunWith(AppTestRunner.class)
public class FriendShopTest {

    /** Logs in and returns the user's id. */
    private static int login(String phone) {
        // The id comes from the user stored by this login, so it always belongs to the account
        // just logged in.
        AppTestSupport.login(phone);
        return SPUtils.getUserModel().getId();
    }

    /** A shop as IntentManager.toShop opens it (browseUserId, -1 for one's own), once its info arrived. */
    static ShopActivity openShop(int browseUserId) {
        // toShop needs an activity to start from; the host is discarded after the shop is taken.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.toShop(host, browseUserId);
        ShopActivity shop = AppTestSupport.followStartedActivity(host);
        // tv_id is filled from the info reply, so its "ID:" prefix shows the shop info has loaded.
        AppTestSupport.waitUntil(() -> text(shop.getWindow().getDecorView(), R.id.tv_id).startsWith("ID:"));
        return shop;
    }

    private static FriendFragment openFriends(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendActivity.class)
                .putExtra(FriendActivity.FRIEND_INDEX, position);
        FriendActivity screen = Robolectric.buildActivity(FriendActivity.class, intent).setup().get();
        // As in the other tab screens, the fragment's category is position + 1.
        return MineScreens.tab(screen, FriendFragment.class, position + 1);
    }

    @Test
    public void shopShowsInfoAndTasksAndFollowToggles() {
        // publishTask leaves the publisher logged in, so the next line reads that publisher's id.
        MineScreens.publishTask("13910000002", "店铺里的任务");
        int b = SPUtils.getUserModel().getId();
        login("13910000001");
        ShopActivity shop = openShop(b);
        // Tasks load separately from the shop info, so they are waited for on their own.
        AppTestSupport.waitUntil(() -> AppTestSupport.shownTexts(shop.findViewById(R.id.recycler_view)).contains("店铺里的任务"));
        List<String> shown = AppTestSupport.shownTexts(shop.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("用户0002的店铺", "用户0002", "关注")));
        // tv_id ends with the fan count; 0 before following.
        assertTrue(text(shop.getWindow().getDecorView(), R.id.tv_id).endsWith("粉丝 0"));

        View follow = shop.findViewById(R.id.tv_follow);
        follow.performClick();
        AppTestSupport.waitUntil(() -> text(follow, R.id.tv_follow).equals("已关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // A fresh shop rereads the count from the server: 0 becomes 1 after the follow and goes
        // back to 0 after the unfollow.
        assertTrue(text(openShop(b).getWindow().getDecorView(), R.id.tv_id).endsWith("粉丝 1"));
        follow.performClick();
        AppTestSupport.waitUntil(() -> text(follow, R.id.tv_follow).equals("关注"));
        assertTrue(text(openShop(b).getWindow().getDecorView(), R.id.tv_id).endsWith("粉丝 0"));

        login("13910000002");
        ShopActivity own = openShop(-1);
        // An id of -1 opens one's own shop, where the follow button is hidden.
        assertEquals(View.GONE, own.findViewById(R.id.tv_follow).getVisibility());
        assertEquals("用户0002", text(own.getWindow().getDecorView(), R.id.tv_name));
        AppTestSupport.waitUntil(() -> AppTestSupport.shownTexts(own.findViewById(R.id.recycler_view)).contains("店铺里的任务"));

        // the shop of a user who is not there: its info never comes and follow does nothing
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The test treats this id as one that belongs to no user, so the info request fails and
        // tv_id is never filled.
        IntentManager.toShop(host, 999999);
        ShopActivity missing = AppTestSupport.followStartedActivity(host);
        // settle lets the failed request finish; tapping follow afterwards must leave the screen
        // open.
        AppTestSupport.settle();
        AppTestSupport.tap(missing.findViewById(R.id.tv_follow));
        assertFalse(missing.isFinishing());
    }

    private static View firstRow(FriendFragment tab) {
        // The list fills asynchronously; the first row is read only once one is shown.
        AppTestSupport.waitUntil(() -> !rows(tab.getView()).isEmpty());
        return rows(tab.getView()).get(0);
    }

    @Test
    public void followedUserIsInFollowsAndFollowerInFans() throws InterruptedException {
        int d = login("13910000004");
        // Built in the same "ID:" plus code form that the follows row shows.
        String dCode = "ID:" + SPUtils.getUserModel().getCode();
        login("13910000003");
        ShopActivity shop = openShop(d);
        shop.findViewById(R.id.tv_follow).performClick();
        AppTestSupport.waitUntil(() -> text(shop.findViewById(R.id.tv_follow), R.id.tv_follow).equals("已关注"));

        FriendFragment follows = openFriends(0);
        View row = firstRow(follows);
        assertEquals(List.of("用户0004", dCode, "已关注"), AppTestSupport.shownTexts(row));
        row.performClick();
        // A row tap must start ShopActivity with the followed user's id as browseUserId.
        Intent next = shadowOf(follows.getActivity()).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(d, next.getIntExtra("browseUserId", -1));

        login("13910000004");
        // Tab 1 is the fans tab; the follower's row offers "关注" there.
        List<String> fan = AppTestSupport.shownTexts(firstRow(openFriends(1)));
        assertTrue(fan.toString(), fan.contains("用户0003") && fan.contains("关注"));

        login("13910000003");
        FriendFragment again = openFriends(0);
        firstRow(again).findViewById(R.id.tv_follow_status).performClick();
        // The row flips back to "关注" in place, and the server's follow list is then checked for
        // emptiness.
        AppTestSupport.waitUntil(() -> text(rows(again.getView()).get(0), R.id.tv_follow_status).equals("关注"));
        assertTrue(AppTestSupport.api().getList(1).blockingFirst().getData().isEmpty());
        FriendFragment reopened = openFriends(0);
        // passTime gives the reopened list time to load and show its empty view, which rows does
        // not count.
        AppTestSupport.passTime(500);
        assertTrue(rows(reopened.getView()).isEmpty());
        assertTrue(AppTestSupport.shownTexts(reopened.getView()).contains("暂无关注"));

        // followed again, and pulled to refresh before the reply: the reply finds the user's row in the new list
        List<Throwable> crashes = AppTestSupport.crashes();
        rows(again.getView()).get(0).findViewById(R.id.tv_follow_status).performClick();
        // The server is polled directly, without running the main looper, for up to 5 seconds.
        // Once it has recorded the follow, the app has not yet handled the reply when the refresh
        // starts.
        long end = System.currentTimeMillis() + 5_000;
        while (AppTestSupport.api().getList(1).blockingFirst().getData().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        again.onRefresh(again.getView().findViewById(R.id.refresh_Layout));
        // settle runs the pending follow reply and the refresh; the row in the new list must then
        // read "已关注".
        AppTestSupport.settle();
        assertEquals(List.of(), crashes);
        assertEquals("已关注", text(rows(again.getView()).get(0), R.id.tv_follow_status));
    }
}
