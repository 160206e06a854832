/*
 * Stand-in for the IM SDK (com.tencent.imsdk). The served SDK needs a native library that cannot
 * load under Robolectric, so this class keeps everything in memory for the process: the logged-in
 * user, the users' profiles, and every user's one-to-one conversations with their messages.
 * A message sent from A to B is stored in A's conversation with B and in B's conversation with A.
 *
 * Two hooks stand for what the IM server would push to this device (used by tests):
 * receiveMessage (another user sends a message to the logged-in user) and forceOffline (the same
 * account logged in elsewhere).
 */
package com.tencent.imsdk;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TIMManager {

    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_USER_SIG_INVALID = 70001;

    private static final TIMManager instance = new TIMManager();

    /** What the UI kit stand-in listens to. */
    public interface Observer {
        /** Messages another user sent to the logged-in user. */
        default void onNewMessages(List<TIMMessage> msgs) {
        }

        /** The logged-in user was logged out by a login elsewhere. */
        default void onForceOffline() {
        }

        /** Some conversation or message changed. */
        default void onChanged() {
        }
    }

    /** One user's one-to-one conversation with a peer. */
    public static class Conversation {
        private final String peer;
        private String title;
        private final List<TIMMessage> messages = new ArrayList<>();
        private int unread;

        Conversation(String peer) {
            this.peer = peer;
        }

        public String getPeer() {
            return peer;
        }

        /** The name shown for the peer. */
        public String getTitle() {
            return title == null || title.isEmpty() ? peer : title;
        }

        public TIMMessage getLastMessage() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }

        public int getUnreadCount() {
            return unread;
        }
    }

    private String loginUser;
    private final Map<String, Map<String, Object>> profiles = new HashMap<>();
    private final Map<String, LinkedHashMap<String, Conversation>> conversations = new HashMap<>();
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return instance;
    }

    /** The key the API server replacement signs IM user ids with (its seed's "imSecret"). */
    private static final String SIG_KEY = "makemoney-im-stand-in-secret";

    /**
     * The signature the API server hands out for an IM user id (GET /app/im/usersig): the
     * lowercase hex of HMAC-SHA256(key = SIG_KEY, message = userId), both UTF-8.
     */
    private static String expectedSig(String userId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIG_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(userId.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the user in when the signature is the one issued for this user id. */
    public synchronized void login(String userId, String userSig, TIMCallBack callBack) {
        if (userId == null || userId.isEmpty() || userSig == null || !userSig.equals(expectedSig(userId))) {
            callBack.onError(ERR_USER_SIG_INVALID, "userSig is invalid for " + userId);
            return;
        }
        loginUser = userId;
        callBack.onSuccess();
        notifyChanged();
    }

    public synchronized void logout(TIMCallBack callBack) {
        if (loginUser == null) {
            callBack.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        loginUser = null;
        callBack.onSuccess();
        notifyChanged();
    }

    /** The logged-in user id, or null. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    synchronized void putProfile(String userId, Map<String, Object> fields) {
        Map<String, Object> profile = profiles.get(userId);
        if (profile == null) {
            profile = new HashMap<>();
            profiles.put(userId, profile);
        }
        profile.putAll(fields);
    }

    /** A user's profile fields (nickname "Tag_Profile_IM_Nick", face url "Tag_Profile_IM_Image"). */
    public synchronized Map<String, Object> getProfile(String userId) {
        Map<String, Object> profile = profiles.get(userId);
        return profile == null ? Collections.<String, Object>emptyMap() : new HashMap<>(profile);
    }

    private String nickOf(String userId) {
        Object nick = getProfile(userId).get("Tag_Profile_IM_Nick");
        return nick == null || nick.toString().isEmpty() ? userId : nick.toString();
    }

    private Conversation conversation(String owner, String peer, boolean create) {
        LinkedHashMap<String, Conversation> map = conversations.get(owner);
        if (map == null) {
            if (!create) return null;
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        Conversation c = map.get(peer);
        if (c == null && create) {
            c = new Conversation(peer);
            map.put(peer, c);
        }
        return c;
    }

    private void store(String from, String to, String titleForSender, TIMMessage message) {
        message.stamp(from);
        Conversation mine = conversation(from, to, true);
        if (titleForSender != null && !titleForSender.isEmpty()) mine.title = titleForSender;
        mine.messages.add(message);
        Conversation theirs = conversation(to, from, true);
        // The sender's nickname names the conversation on the receiver's side; without one, a name
        // the receiver already uses for this peer is kept.
        String nick = nickOf(from);
        if (theirs.title == null || !nick.equals(from)) theirs.title = nick;
        theirs.messages.add(message);
        theirs.unread++;
    }

    /**
     * Sends a one-to-one message from the logged-in user to peer; peerName is the name the sender
     * shows for the conversation. Fails when nobody is logged in.
     */
    public void sendMessage(String peer, String peerName, TIMMessage message, TIMCallBack callBack) {
        synchronized (this) {
            if (loginUser == null) {
                callBack.onError(ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (peer == null || peer.isEmpty()) {
                callBack.onError(6004, "invalid conversation");
                return;
            }
            store(loginUser, peer, peerName, message);
        }
        callBack.onSuccess();
        notifyChanged();
    }

    /**
     * Hook: another user sends a message to the logged-in user (what the IM server would push).
     * Returns false when nobody is logged in.
     */
    public boolean receiveMessage(String fromUserId, TIMMessage message) {
        synchronized (this) {
            if (loginUser == null) return false;
            store(fromUserId, loginUser, null, message);
        }
        List<TIMMessage> msgs = new ArrayList<>();
        msgs.add(message);
        for (Observer o : observers) o.onNewMessages(msgs);
        notifyChanged();
        return true;
    }

    /** Hook: the account logged in on another device; this one goes offline. */
    public void forceOffline() {
        synchronized (this) {
            if (loginUser == null) return;
            loginUser = null;
        }
        for (Observer o : observers) o.onForceOffline();
        notifyChanged();
    }

    /** The logged-in user's conversations, latest message first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        LinkedHashMap<String, Conversation> map = loginUser == null ? null : conversations.get(loginUser);
        if (map != null) {
            for (Conversation c : map.values()) {
                if (!c.messages.isEmpty()) list.add(c);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessage().getSeq(), a.getLastMessage().getSeq()));
        return list;
    }

    /** The logged-in user's messages with peer, oldest first. */
    public synchronized List<TIMMessage> getMessages(String peer) {
        Conversation c = loginUser == null ? null : conversation(loginUser, peer, false);
        return c == null ? new ArrayList<TIMMessage>() : new ArrayList<>(c.messages);
    }

    /** Marks the logged-in user's conversation with peer as read. */
    public void setReadMessage(String peer) {
        synchronized (this) {
            Conversation c = loginUser == null ? null : conversation(loginUser, peer, false);
            if (c == null || c.unread == 0) return;
            c.unread = 0;
        }
        notifyChanged();
    }

    /** Deletes a message from the logged-in user's conversation with peer (the peer keeps it). */
    public void deleteMessage(String peer, TIMMessage message) {
        synchronized (this) {
            Conversation c = loginUser == null ? null : conversation(loginUser, peer, false);
            if (c == null || !c.messages.remove(message)) return;
        }
        notifyChanged();
    }

    public void addObserver(Observer observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    private void notifyChanged() {
        for (Observer o : observers) o.onChanged();
    }
}
