package com.elmetra.kids.tcp.data;

/**
 * A generic envelope with sender, recipient, client type, command and a typed payload. toString
 * leaves out clientType and cmd.
 */
public class TcpData<T>{
    public String from;
    public String to;
    public int clientType;
    public T data;
    public int cmd;

    @Override
    public String toString() {
        return "TcpData{" +
                "data=" + data +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                '}';
    }
}
