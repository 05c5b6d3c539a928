/*
 * List item holding a single int sum.
 */
package com.elmetra.kids.net.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SumData implements MultiItemEntity {
   public int sum;

    @Override
    public int getItemType() {
        // Fixed view type 0, distinct from the 1 that IccidData returns.
        return 0;
    }
}
