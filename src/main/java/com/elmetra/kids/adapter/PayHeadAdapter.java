/*
 * Binds UsageData rows to the pay head layout without setting any view, so each row shows the
 * layout as inflated.
 */
package com.elmetra.kids.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.UsageData;

public class PayHeadAdapter extends BaseQuickAdapter<UsageData, BaseViewHolder> {
    public PayHeadAdapter(Context context) {
        super(R.layout.item_pay_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, UsageData item) {

    }
}
