/*
 * Shows coupons as name, code and end date, each put into a string resource template. The copy
 * button is wired to the adapter's child click listener only when setOnclick(true) was called
 * before the row was bound.
 */
package com.elmetra.kids.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.CouponData;

public class CouponAdapter extends BaseQuickAdapter<CouponData.CouponItem, BaseViewHolder> {
    private Context context;

    public CouponAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    /**
     * Read each time a row is bound; changing it has no effect on rows already bound.
     */
    boolean isclick = false;

    public void setOnclick(boolean isclick) {
        this.isclick = isclick;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponData.CouponItem item) {
        // Each template is filled with String.format, so it must hold one placeholder matching its
        // value.
        helper.setText(R.id.coupon_name,String.format(context.getString(R.string.coupon_name),item.getName()));
        helper.setText(R.id.coupon_code,String.format(context.getString(R.string.coupon_code),item.getCode()));
        helper.setText(R.id.use_data,String.format(context.getString(R.string.coupon_dead_time),item.getEndTime()));
        if (isclick) {
            // Registers coupon_copy so taps reach the adapter's child click listener; when the
            // flag is false no listener is added on this bind.
            helper.addOnClickListener(R.id.coupon_copy);
        }
    }
}
