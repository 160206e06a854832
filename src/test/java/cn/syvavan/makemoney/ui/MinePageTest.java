/*
 * Tests the Mine tab. Logged in, the header shows the nickname and balance from the server, each
 * entry opens its screen, and a service row from the server opens its linked page. Logged out, the
 * header offers login and an entry opens the login screen for a result. openMineTab and opens are
 * package-visible and are also used by SettingTest.
 */
package cn.syvavan.makemoney.ui;

import static cn.syvavan.makemoney.AppTestSupport.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.ui.activity.MainActivity;
import cn.syvavan.makemoney.ui.activity.login.LoginTypeActivity;
import cn.syvavan.makemoney.ui.activity.mine.EditActivity;
import cn.syvavan.makemoney.ui.activity.mine.PublishedActivity;
import cn.syvavan.makemoney.ui.activity.mine.SettingActivity;
import cn.syvavan.makemoney.ui.activity.mine.ShopActivity;
import cn.syvavan.makemoney.ui.activity.mine.SignUpActivity;
import cn.syvavan.makemoney.ui.activity.mine.SystemMsgActivity;
import cn.syvavan.makemoney.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The Mine tab shows the user's data from the server and its entries open their screens. */
@RunWith(AppTestRunner.class)
public class MinePageTest {

    /** The main screen on the Mine tab (the last one), as a user taps it. */
    static MainActivity openMineTab() {
        // Called for its effect of pointing the app at the test server; its result is not needed
        // here.
        AppTestSupport.serverInUse();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        // Mine is the last tab, so this works whether there are 3 or 4 tabs.
        tap(tabs.getChildAt(tabs.getChildCount() - 1));
        return main;
    }

    /** Taps the view and returns the class name of the screen it opened. */
    static String opens(MainActivity main, View v) {
        tap(v);
        // Each call takes one recorded start, so calls made one after another each see the start
        // caused by their own tap.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing opened by " + v, next);
        return next.getComponent().getClassName();
    }

    @Test
    public void loggedInShowsUserAndEntriesOpenTheirScreens() {
        AppTestSupport.login("13940000011");
        MainActivity main = openMineTab();
        TextView nickname = main.findViewById(R.id.tv_nickname);
        // The nickname is filled in once the user request answers, so it is polled; the balance is
        // read only after that.
        AppTestSupport.waitUntil(() -> nickname.getText().toString().equals("用户0011"));
        assertEquals("余额 100.00", ((TextView) main.findViewById(R.id.tv_balance)).getText().toString());

        assertEquals(PublishedActivity.class.getName(), opens(main, main.findViewById(R.id.tv_published)));
        assertEquals(SignUpActivity.class.getName(), opens(main, main.findViewById(R.id.tv_sign_up)));
        assertEquals(SettingActivity.class.getName(), opens(main, main.findViewById(R.id.tv_setting)));
        assertEquals(SystemMsgActivity.class.getName(), opens(main, main.findViewById(R.id.tv_sys_msg)));
        assertEquals(EditActivity.class.getName(), opens(main, main.findViewById(R.id.tv_edit)));
        assertEquals(ShopActivity.class.getName(), opens(main, main.findViewById(R.id.tv_shop)));

        // A service entry from the server opens its page through its link (Page=7: published).
        RecyclerView services = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView().findViewById(R.id.recycler_view);
        // Rows come from the server, so the test waits until there is at least one.
        AppTestSupport.waitUntil(() -> services.getAdapter().getItemCount() > 0);
        // Robolectric does not lay out views here by itself; measuring and laying out at 1000 by
        // 1000 makes the list bind a holder for position 0, which would be null otherwise.
        services.measure(0, 0);
        services.layout(0, 0, 1000, 1000);
        assertEquals(PublishedActivity.class.getName(),
                opens(main, services.findViewHolderForAdapterPosition(0).itemView));
    }

    /** Not logged in: the header offers login and a row opens the login screen (request 1000). */
    @Test
    public void notLoggedInOffersLogin() {
        MainActivity main = openMineTab();
        // The header text shown when no user is stored.
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        tap(main.findViewById(R.id.tv_published));
        // An entry that needs login starts the login screen for a result with request code 1000.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginTypeActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1000, next.requestCode);
    }
}
