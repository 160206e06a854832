/* Stand-in for the IM SDK (com.tencent.imsdk): the kind of a conversation (one-to-one or group). */
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
