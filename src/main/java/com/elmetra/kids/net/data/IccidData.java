/*
 * List item that pairs an iccid with a time string.
 */
package com.elmetra.kids.net.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IccidData implements MultiItemEntity {
    public String iccid;
    public String time;


    @Override
    public String toString() {
        return "IccidData{" +
                "iccid='" + iccid + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        // Fixed view type 1 for every instance, so all IccidData rows share one layout.
        return 1;
    }
}
