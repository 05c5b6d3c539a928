/*
 * Binds order-history rows with a name, a description, the payment time, a status label and the
 * order number. Long presses on content_item go to the host's item-child long-click listener.
 */
package com.elmetra.kids.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.UsageData;

public class OrderAdapter extends BaseQuickAdapter<UsageData.Order, BaseViewHolder> {

    private Context context;
    public OrderAdapter(Context context) {
        super(R.layout.item_current_meet);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UsageData.Order item) {
        helper.setText(R.id.meetName,item.name);
        // Falls back to remark when describe is null or empty.
        if(!TextUtils.isEmpty(item.describe)){
            helper.setText(R.id.content,item.describe);
        }else{
            helper.setText(R.id.content,item.remark);
        }
        // Keeps only the first ten characters of a longer value; paid_at must not be null.
        if(item.paid_at.length()>=10){
            helper.setText(R.id.date,"充值时间："+item.paid_at.substring(0,10));
        }else{
            helper.setText(R.id.date,"充值时间："+item.paid_at);
        }
        TextView textView= helper.getView(R.id.usage);
        // Clears any background the usage view had, so only the label text shows.
        textView.setBackground(null);
        // refund decides first. At 0 the label follows status (deleted, unpaid, paid, credited for
        // -1 to 2), 1 means refunding and 2 refunded; any other value sets no text.
        if(item.refund==0){
            if(item.status==-1){
                helper.setText(R.id.usage,"已删除");
            }else if(item.status==0){
                helper.setText(R.id.usage,"未支付");
            }else if(item.status==1){
                helper.setText(R.id.usage,"已支付");
            }else if(item.status==2){
                helper.setText(R.id.usage,"已到账");
            }
        }else if(item.refund==1){
            helper.setText(R.id.usage,"退款中");
        }else if(item.refund==2){
            helper.setText(R.id.usage,"退款完成");
        }
        helper.setText(R.id.orderId,"订单编号："+item.no);
        helper.addOnLongClickListener(R.id.content_item);
    }
}
