/*
 * Plain holder of three strings, one per part of the day.
 */
package com.elmetra.kids.net.data;

public class BanTime {
    public String moroning;
    public String afternoon;
    public String night;

    public BanTime() {
    }
}
