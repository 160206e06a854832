/*
 * Drives the chat screens as a user would: logs in through the API server replacement, waits until
 * the IM side is logged in as the same user, opens a chat, sends two messages and receives a
 * reply. It then checks the conversation list for the peer's name and latest message, reopens the
 * chat from its first row, and taps a received card whose link no app opens, expecting a toast.
 */
package cn.syvavan.makemoney.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.ui.activity.im.ChatActivity;
import cn.syvavan.makemoney.ui.activity.mine.ConversationActivity;
import cn.syvavan.makemoney.utils.SPUtils;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Chat with another user, then find the chat again in the conversation list. */
@RunWith(AppTestRunner.class)
public class ChatTest {

    @Test
    public void sentMessagesShowInTheChatAndTheConversationList() {
        AppTestSupport.login("13920000001");
        String me = String.valueOf(SPUtils.getUserModel().getCode());
        // The IM login follows the app's login on its own; no chat is opened until its login user
        // equals the user code the app stored.
        AppTestSupport.waitUntil(() -> me.equals(TIMManager.getInstance().getLoginUser()));

        ChatActivity chat = openChat("920001", "任务老板");
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        assertEquals("任务老板", layout.getTitleBar().getMiddleTitle().getText().toString());
        send(layout, "你好，任务已提交");
        send(layout, "请审核一下");
        // Both texts must show, the first above the second.
        assertInOrder(AppTestSupport.shownTexts(layout.getMessageLayout()), "你好，任务已提交", "请审核一下");
        // the peer answers while the chat is open
        assertTrue(TIMManager.getInstance().receiveMessage("920001", new TIMMessage("收到，马上审核")));
        AppTestSupport.idle();
        // The reply arrives while the chat is open and must show below the last sent message.
        assertInOrder(AppTestSupport.shownTexts(layout.getMessageLayout()), "请审核一下", "收到，马上审核");

        IntentManager.toConversation(chat);
        ConversationActivity list = AppTestSupport.followStartedActivity(chat);
        ViewGroup rows = list.findViewById(R.id.conversation_layout);
        AppTestSupport.idle();
        List<String> shown = AppTestSupport.shownTexts(rows);
        assertTrue(shown.toString(), shown.contains("任务老板") && shown.contains("收到，马上审核"));
        // A row shows the latest message only, so the first sent text must not appear in the list.
        assertFalse(shown.contains("你好，任务已提交"));

        // The conversation layout's first child is taken as the list, and that list's first child
        // as the row to tap.
        ViewGroup listView = (ViewGroup) rows.getChildAt(0);
        listView.getChildAt(0).performClick();
        ChatActivity again = AppTestSupport.followStartedActivity(list);
        ChatLayout againLayout = again.findViewById(R.id.chat_layout);
        AppTestSupport.idle();
        assertEquals("任务老板", againLayout.getTitleBar().getMiddleTitle().getText().toString());
        // Reopening from the list shows the earlier messages again in their order.
        assertInOrder(AppTestSupport.shownTexts(againLayout.getMessageLayout()), "你好，任务已提交", "请审核一下");

        // the peer's card links to what no app opens (as on a phone, such a start throws): the tap says so
        TIMCustomElem card = new TIMCustomElem();
        card.setData("{\"text\":\"查看任务\",\"link\":\"task/1\"}".getBytes(StandardCharsets.UTF_8));
        assertTrue(TIMManager.getInstance().receiveMessage("920001", new TIMMessage(card)));
        AppTestSupport.idle();
        ArrayList<View> found = new ArrayList<>();
        againLayout.getMessageLayout().findViewsWithText(found, "查看任务", View.FIND_VIEWS_WITH_TEXT);
        // With this on, starting an activity that nothing resolves throws, as on a device; the
        // app's tap handler must turn that into the toast checked below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((View) found.get(0).getParent()).performClick();
        assertEquals("无法打开链接：task/1", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A plain Activity serves as the caller of IntentManager.toChat; the chat screen is then built
     * from the intent it recorded.
     */
    private static ChatActivity openChat(String id, String name) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.toChat(host, id, name);
        ChatActivity chat = AppTestSupport.followStartedActivity(host);
        AppTestSupport.idle();
        return chat;
    }

    /**
     * Assumes the input layout's first child is the text field and its second the send button;
     * another child order breaks the cast or clicks the wrong view.
     */
    private static void send(ChatLayout layout, String text) {
        ViewGroup input = layout.getInputLayout();
        ((EditText) input.getChildAt(0)).setText(text);
        input.getChildAt(1).performClick();
        AppTestSupport.idle();
    }

    /**
     * indexOf takes each text's first occurrence; both must be present and first strictly before
     * second, e.g. indices 2 and 5 pass, while -1 or equal indices fail.
     */
    private static void assertInOrder(List<String> shown, String first, String second) {
        int a = shown.indexOf(first);
        int b = shown.indexOf(second);
        assertTrue(shown.toString(), a >= 0 && b > a);
    }
}
