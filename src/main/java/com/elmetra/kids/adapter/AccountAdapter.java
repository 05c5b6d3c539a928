/*
 * Shows one payment record per row. The item name scrolls in a marquee and is cut with an
 * ellipsis, the amount is prefixed with the fullwidth yen sign, and the order id, payment time and
 * payment method are filled into resource format strings. The context used for the format strings
 * comes either from the first constructor or from the row view the first time convert runs.
 */
package com.elmetra.kids.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.AccountData;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends BaseQuickAdapter<AccountData.AccountItem, BaseViewHolder> {

    /**
     * Set only by the first constructor. With the list constructor it stays null until the first
     * convert.
     */
    private Context context;

    public AccountAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    public AccountAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, AccountData.AccountItem item) {
        // The list constructor takes no context; the row's own view has one.
        if (context == null) context = helper.itemView.getContext();

        SimpleMarqueeView marqueeView = helper.getView(R.id.account_item);

        // A new factory with a one-element list is built on each bind, so the marquee shows just
        // this row's name.
        SimpleMF marqueeFactory = new SimpleMF<String>(context);
        List<String> mDatas = new ArrayList<>();
        mDatas.add(item.getItem_name());
        marqueeFactory.setData(mDatas);
        marqueeView.setMarqueeFactory(marqueeFactory);
        marqueeView.setTextEllipsize(TextUtils.TruncateAt.END);

        helper.setText(R.id.monkey_item, "\uffe5"+item.getAmount());
        // Each resource string supplies the label and takes the record's value as its format
        // argument. The same pattern applies to the two lines below.
        helper.setText(R.id.order_account_item, String.format(context.getString(R.string.item_orderid),item.getPayment_order()));
        helper.setText(R.id.order_date_item, String.format(context.getString(R.string.item_orderTime),item.getPayment_success_datetime()));
        helper.setText(R.id.pay_type_item, String.format(context.getString(R.string.itme_oderType),item.getPayment_name()));
    }
}
