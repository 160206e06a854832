/*
 * Sets the text sizes for the top line, bottom line and date of each row in a Tencent IM
 * conversation list, and passes false to disableItemUnreadDot.
 */
package cn.syvavan.makemoney.other.im;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

public class ConversationLayoutHelper {

    public static void customizeConversation(ConversationLayout layout, Context context) {
        ConversationListLayout listLayout = layout.getConversationList();
        listLayout.setItemTopTextSize(16);
        listLayout.setItemBottomTextSize(14);
        listLayout.setItemDateTextSize(12);
        listLayout.disableItemUnreadDot(false);
    }

}
