/*
 * Logs in, seeds twenty messages through the test server and opens MainActivity, then switches to
 * its last tab to read the unread count. From there it opens SystemMsgActivity and checks
 * newest-first paging by pull-up and reset by pull-down. It also checks that opening a message
 * clears its dot both on screen and on the server, and that the count on the main screen drops
 * once it resumes.
 */
package cn.syvavan.makemoney.ui.mine;

import static cn.syvavan.makemoney.ui.mine.MineScreens.rows;
import static cn.syvavan.makemoney.ui.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.SystemMsgAdapter;
import cn.syvavan.makemoney.mvp.model.mine.SystemMsgModel;
import cn.syvavan.makemoney.ui.activity.MainActivity;
import cn.syvavan.makemoney.ui.activity.mine.SystemMsgActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A user's system messages, opened from the Mine page, paged by the list's pull-up; reading one marks it read. */
@RunWith(AppTestRunner.class)
public class SystemMsgTest {

    /**
     * The unread mark is the left compound drawable of the title, so a null drawable means the
     * message has been read.
     */
    private static boolean unreadDot(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getCompoundDrawables()[0] != null;
    }

    @Test
    public void messagesPageNewestFirstAndReadingOneClearsItsMark() {
        AppTestSupport.login("13910000021");
        for (int i = 1; i <= 20; i++) {
            AppTestSupport.server().sendMessage("13910000021", "通知" + i, "内容" + i);
        }
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // The tab layout's first child holds the tab views, and the last of them is clicked.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        TextView unread = main.findViewById(R.id.tv_sys_msg_num);
        // 23 is the twenty messages sent here plus the three the account already has, which come
        // last when paging.
        AppTestSupport.waitUntil(() -> unread.getText().toString().equals("23"));

        main.findViewById(R.id.tv_sys_msg).performClick();
        // Main is paused while the message screen is in front, so the later resume() runs its
        // resume path and reloads the count.
        mainScreen.pause();
        SystemMsgActivity screen = AppTestSupport.followStartedActivity(main);
        SystemMsgAdapter adapter = (SystemMsgAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter();
        // Pages hold 10 messages, newest first, so the first page starts with 通知20.
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 10);
        assertEquals("通知20", adapter.getData().get(0).getTitle());

        // Pulled up twice: pages 2 and 3, each after the last one shown; pulled down: the first page again.
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh_Layout);
        AppTestSupport.pull(refresh, true, () -> adapter.getData().size() == 20);
        // 10 then 20 then 23: the third page holds only the three older messages.
        AppTestSupport.pull(refresh, true, () -> adapter.getData().size() == 23);
        assertEquals(List.of("新手任务", "安全提示", "欢迎加入"),
                adapter.getData().subList(20, 23).stream().map(SystemMsgModel::getTitle).collect(Collectors.toList()));
        // Pulling down replaces the list with the first page, which brings the count back to 10.
        AppTestSupport.pull(refresh, false, () -> adapter.getData().size() == 10);

        View root = screen.getWindow().getDecorView();
        // Row 1 is the second newest message, whose content is 内容19.
        assertEquals("内容19", text(rows(root).get(1), R.id.tv_content));
        assertEquals(List.of(true, true, true), rows(root).subList(0, 3).stream().map(SystemMsgTest::unreadDot).collect(Collectors.toList()));
        rows(root).get(1).performClick();
        AppTestSupport.waitUntil(() -> !unreadDot(rows(root).get(1)));
        assertEquals(List.of(true, false, true), rows(root).subList(0, 3).stream().map(SystemMsgTest::unreadDot).collect(Collectors.toList()));
        // The server list has the same order, and its second entry is now marked read.
        assertEquals(1, AppTestSupport.api().getSystemList(-1).blockingFirst().getData().get(1).getHaveRead());

        screen.finish();
        mainScreen.resume();
        // One message has been read, so the count drops from 23 to 22.
        AppTestSupport.waitUntil(() -> unread.getText().toString().equals("22"));
    }
}
