package com.elmetra.kids.tcp.data;

/**
 * A TCP frame body in the TcpData envelope (from, to, clientType, cmd, data). Commands 10013 and
 * 10014 are sent in it and every command reply is read into it.
 */
public class TcpRespone<T> extends TcpData<T> {
}
