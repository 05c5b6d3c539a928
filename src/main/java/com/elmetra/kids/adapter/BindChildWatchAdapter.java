/*
 * Shows each bound watch as a row with the child's name.
 */
package com.elmetra.kids.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.BindData;

public class BindChildWatchAdapter extends BaseQuickAdapter<BindData, BaseViewHolder> {

    public BindChildWatchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindData item) {
        helper.setText(R.id.child_name,item.kidName);
    }
}
