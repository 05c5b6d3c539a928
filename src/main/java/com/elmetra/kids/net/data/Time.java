/*
 * Holds a single time string.
 */
package com.elmetra.kids.net.data;

public class Time {
  public String time;
}
