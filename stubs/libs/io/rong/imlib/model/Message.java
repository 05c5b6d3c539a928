// Stand-in for RongCloud's Message model (not on Maven Central): a message kept in memory by the RongIM stand-in.
package io.rong.imlib.model;

public class Message {

    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        private final int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class ReceivedStatus {
        private boolean read;
        private boolean listened;

        public boolean isRead() {
            return read;
        }

        public void setRead() {
            read = true;
        }

        public boolean isListened() {
            return listened;
        }

        public void setListened() {
            listened = true;
        }
    }

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageDirection messageDirection;
    private final MessageContent content;
    private final long receivedTime;
    /**
     * Every message starts unread and unheard. Only RongIM.startConversation marks messages read.
     */
    private final ReceivedStatus receivedStatus = new ReceivedStatus();

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId,
                   MessageDirection messageDirection, MessageContent content, long receivedTime) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.messageDirection = messageDirection;
        this.content = content;
        this.receivedTime = receivedTime;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public MessageContent getContent() {
        return content;
    }

    /**
     * The object name is read from the content on every call, so a message with null content
     * throws here. The library's Message keeps the object name in a field of its own.
     */
    public String getObjectName() {
        return content.getObjectName();
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }
}
