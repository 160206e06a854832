/* Stand-in for the IM UI kit (com.tencent.qcloud.tim.uikit): one message as a chat list row sees it. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

public class MessageInfo {

    private final TIMMessage timMessage;
    private final String peer;
    private final boolean self;

    public MessageInfo(TIMMessage timMessage, String peer, boolean self) {
        this.timMessage = timMessage;
        this.peer = peer;
        this.self = self;
    }

    /** The custom element (TIMCustomElem) of a custom message; null for a text message. */
    public Object getElement() {
        return timMessage.getCustomElem();
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    /** The peer id of the conversation the message belongs to. */
    public String getPeer() {
        return peer;
    }

    /** Whether the logged-in user sent it. */
    public boolean isSelf() {
        return self;
    }
}
