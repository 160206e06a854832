package cn.syvavan.makemoney.ui.mine;

import static cn.syvavan.makemoney.ui.mine.MineScreens.rows;
import static cn.syvavan.makemoney.ui.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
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

/** Job 16: the seed's system messages of a new user, opened from the Mine page; reading one marks it read. */
@RunWith(AppTestRunner.class)
public class SystemMsgTest {

    private static boolean unreadDot(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getCompoundDrawables()[0] != null;
    }

    @Test
    public void messagesListNewestFirstAndReadingOneClearsItsMark() {
        AppTestSupport.login("13910000021");
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        TextView unread = main.findViewById(R.id.tv_sys_msg_num);
        AppTestSupport.waitUntil(() -> unread.getText().toString().equals("3"));

        main.findViewById(R.id.tv_sys_msg).performClick();
        mainScreen.pause();
        SystemMsgActivity screen = AppTestSupport.followStartedActivity(main);
        View root = screen.getWindow().getDecorView();
        AppTestSupport.waitUntil(() -> rows(root).size() == 3);
        assertEquals(List.of("新手任务", "安全提示", "欢迎加入"),
                rows(root).stream().map(r -> text(r, R.id.tv_title)).collect(Collectors.toList()));
        assertEquals("请勿向任何人透露验证码。", text(rows(root).get(1), R.id.tv_content));
        assertEquals(List.of(true, true, true), rows(root).stream().map(SystemMsgTest::unreadDot).collect(Collectors.toList()));

        // The next page starts after the last one shown: nothing older, nothing repeated.
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh_Layout);
        screen.onLoadMore(refresh);
        AppTestSupport.passTime(1000);
        assertEquals(3, rows(root).size());

        rows(root).get(1).performClick();
        AppTestSupport.waitUntil(() -> !unreadDot(rows(root).get(1)));
        assertEquals(List.of(true, false, true), rows(root).stream().map(SystemMsgTest::unreadDot).collect(Collectors.toList()));
        assertEquals(1, AppTestSupport.api().getSystemList(-1).blockingFirst().getData().get(1).getHaveRead());

        screen.finish();
        mainScreen.resume();
        AppTestSupport.waitUntil(() -> unread.getText().toString().equals("2"));
    }
}
