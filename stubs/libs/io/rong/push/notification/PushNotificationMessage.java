// Stand-in for RongCloud push's notification message (not on Maven Central): what a pushed notification carries.
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String targetId;
    private final String pushTitle;
    private final String pushContent;
    private final String pushData;

    /**
     * All four values are fixed here. The library's message has setters and more fields.
     */
    public PushNotificationMessage(String targetId, String pushTitle, String pushContent, String pushData) {
        this.targetId = targetId;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushData = pushData;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }
}
