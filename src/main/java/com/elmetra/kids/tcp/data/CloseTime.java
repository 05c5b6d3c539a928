/*
 * Holds a single time string, used as a BandTime list element.
 */
package com.elmetra.kids.tcp.data;

public class CloseTime {
    public String time;
}
