/*
 * Shows each RelativeData as a row with the relative's name and phone number, with no extra state
 * or click handling.
 */
package com.elmetra.kids.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.RelativeData;

public class AddressAdapter extends BaseQuickAdapter<RelativeData, BaseViewHolder>{
    public AddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelativeData item) {
        helper.setText(R.id.relative,item.name);
        helper.setText(R.id.phone,item.phone);

    }
}
