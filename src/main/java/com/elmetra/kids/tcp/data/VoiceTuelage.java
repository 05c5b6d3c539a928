/*
 * Holds a single phone string.
 */
package com.elmetra.kids.tcp.data;

public class VoiceTuelage {
  public String phone;
}
