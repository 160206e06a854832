/* Stand-in for the IM UI kit (com.tencent.qcloud.tim.uikit): listener for IM events; override the ones wanted. */
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public abstract class IMEventListener {

    /** The account logged in on another device. */
    public void onForceOffline() {
    }

    /** Messages another user sent to the logged-in user. */
    public void onNewMessages(List<TIMMessage> msgs) {
    }
}
