package com.elmetra.kids.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One conversation of the chat list: a watch (deviceId) or a family group (sessionId), with its
 * name, avatar ("portrait,head1,head2,..."), last message preview (content, timeStamp in epoch ms
 * as text, type 0 text / 1 voice, playStatus 1 = voice not played) and unread count. rongCloud
 * rows chat through the IM SDK; group marks a group conversation.
 */
@Entity
public class ChatListInfo {
    @Id(autoincrement = true)
    public Long id;
    public String sessionId;
    public String deviceId;
    public String name;
    public String avatar;
    public String content;
    public String timeStamp;
    public int type;
    public int playStatus;
    public int unReadSize;
    public boolean rongCloud;
    public boolean group;

    public ChatListInfo() {
    }
}
