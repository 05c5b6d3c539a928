package com.elmetra.kids.tcp.data;

/**
 * Holds a single phone string.
 */
public class Sos{
    public String phone;
}
