package com.elmetra.kids.db;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One chat message with a watch. itemType is 0 for a message this user sent and 1 for one
 * received; isText 0 is text (msg), 1 voice (path, voiceLength in seconds). sendSuccess is the
 * server's acknowledgement code: -1 while none has arrived, 0 delivered, 1 or 2 failed.
 */
@Entity
public class ChatMessageInfo implements MultiItemEntity {
    @Id(autoincrement = true)
    public Long id;
    public int itemType;
    public int isText;
    public int isSend;
    public int sendSuccess = -1;
    public String from;
    public String to;
    public String time;
    public String msg;
    public String msgId;
    public String relative;
    public String path;
    public float voiceLength;
    public String avatarPath;
    public int clientType;
    public boolean isPlayed;
    @Transient
    public boolean isPlaying;

    @Keep
    public ChatMessageInfo(int itemType) {
        this.itemType = itemType;
    }

    public ChatMessageInfo() {
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
