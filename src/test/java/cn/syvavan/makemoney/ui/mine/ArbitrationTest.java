/*
 * Walks one seeded arbitration case through both sides under Robolectric against the app's test
 * server, switching the logged-in user between the respondent and the filer. openTab builds
 * ArbitrationActivity on a tab index and returns the fragment for that tab. seedCase waits for the
 * list to fill and picks the row whose texts include the seed task title. The single test must run
 * in order: the respondent sees the case and opens a chat with the filer, then the filer withdraws
 * it, the server reports status 3, and the filer deletes it, after which the server list no longer
 * has its id.
 */
package cn.syvavan.makemoney.ui.mine;

import static cn.syvavan.makemoney.ui.mine.MineScreens.answerDialog;
import static cn.syvavan.makemoney.ui.mine.MineScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.mine.ArbitrationModel;
import cn.syvavan.makemoney.ui.activity.im.ChatActivity;
import cn.syvavan.makemoney.ui.activity.mine.ArbitrationActivity;
import cn.syvavan.makemoney.ui.fragment.ArbitrationFragment;
import cn.syvavan.makemoney.utils.SPUtils;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Arbitration: the seed's case filed by 13800000002 (阿明) against 13800000001, pending (status 1).
 * The respondent contacts the filer; the filer withdraws it (status 3) and deletes it.
 */
@RunWith(AppTestRunner.class)
public class ArbitrationTest {

    /**
     * The intent carries a zero-based tab index, but the fragment's "data" argument is index + 1,
     * so openTab(1) returns the category-2 fragment.
     */
    private static ArbitrationFragment openTab(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArbitrationActivity.class)
                .putExtra(ArbitrationActivity.ARBITRATION_INDEX, position);
        ArbitrationActivity screen = Robolectric.buildActivity(ArbitrationActivity.class, intent).setup().get();
        return MineScreens.tab(screen, ArbitrationFragment.class, position + 1);
    }

    /** The row of the seed case filed by 阿明 (the only one on the seed task 下载应用并注册账号), once listed. */
    private static View seedCase(ArbitrationFragment tab) {
        // The list fills asynchronously, so the wait runs first; rows lays the list out again on
        // each call, so the next call reads the settled rows.
        AppTestSupport.waitUntil(() -> !rows(tab.getView()).isEmpty());
        List<View> rows = rows(tab.getView());
        for (View row : rows) {
            if (AppTestSupport.shownTexts(row).contains("下载应用并注册账号")) {
                return row;
            }
        }
        // The test fails here rather than going on with a null row.
        throw new AssertionError("seed case not listed");
    }

    @Test
    public void casesAreListedBySideAndCanBeDiscussedWithdrawnAndDeleted() {
        AppTestSupport.login("13800000001");
        ArbitrationFragment received = openTab(1);
        View row = seedCase(received);
        assertTrue(AppTestSupport.shownTexts(row).containsAll(List.of("待处理", "商家不采纳：截图不清晰", "查看详情", "联系对方")));
        // tv_2 is the row's action button; on the respondent's row it starts the chat activity
        // picked up on the next line.
        row.findViewById(R.id.tv_2).performClick();
        ChatActivity chat = AppTestSupport.followStartedActivity(received.getActivity());
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        assertEquals("阿明", layout.getTitleBar().getMiddleTitle().getText().toString());
        // The chat partner is taken from the intent's serialized ChatInfo; after the switch to the
        // filer it must equal the filer's user code.
        String chatWith = ((ChatInfo) chat.getIntent().getSerializableExtra("chatInfo")).getId();

        // login replaces the stored user, so SPUtils.getUserModel on the next line reads the
        // filer.
        AppTestSupport.login("13800000002");
        assertEquals(String.valueOf(SPUtils.getUserModel().getCode()), chatWith);
        ArbitrationFragment filed = openTab(0);
        row = seedCase(filed);
        assertTrue(AppTestSupport.shownTexts(row).containsAll(List.of("已提交", "撤销申诉")));
        row.findViewById(R.id.tv_2).performClick();
        // On the filer's row tv_2 opens the confirm dialog, and confirming sends the withdraw.
        answerDialog("确认撤销申诉吗？", true);
        // seedCase runs again inside the wait because the list re-renders, and a row view found
        // earlier may no longer be shown.
        AppTestSupport.waitUntil(() -> AppTestSupport.shownTexts(seedCase(filed)).contains("已撤销"));
        row = seedCase(filed);
        assertTrue(AppTestSupport.shownTexts(row).containsAll(List.of("已撤销申请", "删除记录")));
        // Checked on the server as well, by task title; get() throws if the case is missing.
        ArbitrationModel onServer = AppTestSupport.api().getArbitrationList(1).blockingFirst().getData().stream()
                .filter(a -> a.getTaskTitleName().equals("下载应用并注册账号")).findFirst().get();
        assertEquals(3, onServer.getStatus());

        // The row count before deleting lets the wait below look for exactly one row fewer.
        int before = rows(filed.getView()).size();
        row.findViewById(R.id.tv_2).performClick();
        answerDialog("确认删除此记录吗？", true);
        AppTestSupport.waitUntil(() -> rows(filed.getView()).size() == before - 1);
        // The case is matched by its server id, so another case on the same task would not hide a
        // failed delete.
        assertTrue(AppTestSupport.api().getArbitrationList(1).blockingFirst().getData().stream()
                .noneMatch(a -> a.getArbitraId() == onServer.getArbitraId()));
    }
}
