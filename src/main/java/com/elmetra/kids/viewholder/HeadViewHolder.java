/*
 * Holds one list row built from the item_pay_head layout named in its annotation; it is typed for
 * UsageData but looks up no views and binds no data.
 */
package com.elmetra.kids.viewholder;

import android.view.View;

import com.elmetra.kids.R;
import com.elmetra.kids.common.BaseViewHolder;
import com.elmetra.kids.common.HolderAnnotation;
import com.elmetra.kids.net.data.UsageData;

@HolderAnnotation(layoutId = R.layout.item_pay_head)
public class HeadViewHolder extends BaseViewHolder<UsageData> {


    public HeadViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViews() {

    }

    /**
     * Ignores the given UsageData, so each row keeps the layout's content as inflated.
     */
    @Override
    public void bindView(UsageData data) {

    }


}
