package com.elmetra.kids.tcp.data;

/**
 * Holds a result message string and an integer code.
 */
public class Response {
    public String msg;
    public int code;

}
