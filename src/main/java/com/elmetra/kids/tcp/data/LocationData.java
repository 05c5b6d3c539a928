package com.elmetra.kids.tcp.data;

/**
 * Holds recipient and sender strings together with an integer client type.
 */
public class LocationData {
    public String to;
    public String from;
    public int clientType;
}
