// Stand-in for RongCloud's Conversation model (not on Maven Central): only the conversation types this app uses.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP
    }
}
