package com.elmetra.kids.net.data;

/**
 * A watch message (/get_messages): its id, the date text and the message text.
 */
public class MessageData {
    private int id;
    private String date;
    private String msgString;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMsgString() {
        return msgString;
    }

    public void setMsgString(String msgString) {
        this.msgString = msgString;
    }
}
