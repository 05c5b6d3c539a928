/*
 * A send acknowledgement. ClientHandler matches msgId against stored messages and records code.
 */
package com.elmetra.kids.tcp.data;

public class MsgRespone {
    public String from;
    public String to;
    public String msgId;
    public int cmd;
    public int code;
}
