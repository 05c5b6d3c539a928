/*
 * One trace point: float longitude and latitude with a time string.
 */
package com.elmetra.kids.net.data;

public class TraceData {
   public float longitude;
   public float latitude;
   public String time;
}
