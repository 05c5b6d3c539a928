package com.elmetra.kids.tcp.data;

/**
 * The chat payload inside a TcpData envelope. msgType decides whether msg holds text or Base64
 * voice data.
 */
public class MsgData {

    public String msg;

    public String msgId;


    public int msgType;//0 表示文本消息 1 表示文件信息
    public String fromName;
    public String headUrl;
    public int clientType;

    @Override
    public String toString() {
        return "MsgData{" + "msg='" + msg + '\'' + ", msgId='" + msgId + '\'' + ", msgType=" + msgType + ", fromName='" + fromName + '\'' + ", headUrl='" + headUrl + '\'' + ", clientType=" + clientType + '}';
    }
}
