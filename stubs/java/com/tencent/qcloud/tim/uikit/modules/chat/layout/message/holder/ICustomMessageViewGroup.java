/* Stand-in for the IM UI kit (com.tencent.qcloud.tim.uikit): the content area of a message row into which a custom message's view is added. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {

    void addMessageContentView(View view);
}
