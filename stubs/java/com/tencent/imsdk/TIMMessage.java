/*
 * Stand-in for the IM SDK (com.tencent.imsdk): one message, holding either a text or a custom
 * element. The sender and the time are filled in by TIMManager when the message is sent or received.
 */
package com.tencent.imsdk;

public class TIMMessage {

    private final String text;
    private final TIMCustomElem customElem;
    private String sender;
    private long timestamp;
    private long seq;
    private static long sCounter;

    public TIMMessage(String text) {
        this.text = text;
        this.customElem = null;
    }

    public TIMMessage(TIMCustomElem customElem) {
        this.text = null;
        this.customElem = customElem;
    }

    /** The text of a text message; null for a custom message. */
    public String getText() {
        return text;
    }

    /** The custom element of a custom message; null for a text message. */
    public TIMCustomElem getCustomElem() {
        return customElem;
    }

    /** The user id of the sender. */
    public String getSender() {
        return sender;
    }

    /** When the message was sent, in milliseconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    void stamp(String sender) {
        this.sender = sender;
        this.timestamp = System.currentTimeMillis();
        synchronized (TIMMessage.class) {
            this.seq = ++sCounter;
        }
    }

    /** Order of sending within the process (messages sent in the same millisecond stay ordered). */
    long getSeq() {
        return seq;
    }
}
