// Stand-in for RongCloud IMKit (not on Maven Central): an in-process IM with no network; only the members this app calls.
// connect(token) succeeds with the user id written before the first ':' of the token (the whole token if it has none);
// an empty token gets onTokenIncorrect. Conversations and their messages live in memory; receiveMessage puts an incoming
// message in (as the server would), startConversation opens no screen but is recorded in startedConversations.
package io.rong.imkit;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    /** One startConversation request. */
    public static class StartedConversation {
        public final Conversation.ConversationType type;
        public final String targetId;
        public final String title;
        public final Bundle extras;

        StartedConversation(Conversation.ConversationType type, String targetId, String title, Bundle extras) {
            this.type = type;
            this.targetId = targetId;
            this.title = title;
            this.extras = extras;
        }
    }

    /** Every conversation the app asked to open, oldest first. */
    public final List<StartedConversation> startedConversations = Collections.synchronizedList(new ArrayList<StartedConversation>());
    private final Map<String, List<Message>> messages = new HashMap<>();
    private String currentUserId;
    private UserInfo currentUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        int colon = token.indexOf(':');
        String userId = colon < 0 ? token : token.substring(0, colon);
        INSTANCE.currentUserId = userId;
        callback.onSuccess(userId);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void setCurrentUserInfo(UserInfo info) {
        currentUserInfo = info;
        RongUserInfoManager.getInstance().setUserInfo(info);
    }

    public void refreshUserInfoCache(UserInfo info) {
        RongUserInfoManager.getInstance().setUserInfo(info);
    }

    /** Ends the connection; the user's messages stay, as they would in the local store. */
    public void disconnect() {
        currentUserId = null;
        currentUserInfo = null;
    }

    /** Ends the connection and forgets the messages, the user cache and the started conversations. */
    public synchronized void logout() {
        disconnect();
        messages.clear();
        startedConversations.clear();
        RongUserInfoManager.getInstance().clear();
    }

    private List<Message> list(Conversation.ConversationType type, String targetId) {
        String key = type + ":" + targetId;
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        return list;
    }

    /** Stores an incoming, unread message, as if the server had delivered it now. */
    public synchronized Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        Message message = new Message(type, targetId, senderUserId, Message.MessageDirection.RECEIVE, content, System.currentTimeMillis());
        list(type, targetId).add(message);
        return message;
    }

    public synchronized void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        messages.remove(type + ":" + targetId);
        callback.onSuccess(true);
    }

    public synchronized int getUnreadCount(Conversation.ConversationType type, String targetId) {
        int count = 0;
        for (Message message : list(type, targetId)) {
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && !message.getReceivedStatus().isRead()) {
                count++;
            }
        }
        return count;
    }

    /** Up to count messages, newest first. */
    public synchronized List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        List<Message> latest = new ArrayList<>(list(type, targetId));
        Collections.reverse(latest);
        return new ArrayList<>(latest.subList(0, Math.min(count, latest.size())));
    }

    /** Records the request and marks the conversation read, as opening it would. */
    public synchronized void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle bundle) {
        startedConversations.add(new StartedConversation(type, targetId, title, bundle));
        for (Message message : list(type, targetId)) {
            message.getReceivedStatus().setRead();
        }
    }
}
