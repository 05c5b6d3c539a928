package com.elmetra.kids.tcp.data;

/**
 * Holds a sender string and an integer client type, nothing more.
 */
public class Heratbeat {
  public String from;
  public int  clientType;
}
