/*
 * Step summary: today's and target steps as ints, and a week of per-day entries whose step counts
 * are strings.
 */
package com.elmetra.kids.net.data;

import java.util.ArrayList;

public class TraceTake {
    public int toDayWalk;//今天
    public int targetWalk;
    public String time;
    public ArrayList<TraceDay> watchWalk;//一周

    public static class TraceDay {
        public String step;
        public String upload_time;
    }
}
