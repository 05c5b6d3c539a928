/*
 * Lists payment choices and highlights one; types 0 and 3 use one card layout, 1 and 2 another.
 * Type 0 shows a top-up amount with a gifted balance or a discount price, 1 a plain top-up, 2
 * pay-from-balance, and 3 the sum still due after balance is deducted from the current charge.
 * Taps go to the host's OnItemClick, and the highlight moves only when the host calls click.
 */
package com.elmetra.kids.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.CardAuth;
import com.elmetra.kids.net.data.CardSetMeatData;
import com.elmetra.kids.net.data.ChargeData;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class PayAdapter extends BaseMultiItemQuickAdapter<CardSetMeatData,BaseViewHolder> {
    /**
     * Selected row, compared with layout positions; starts at the first row.
     */
    private int position=0;
    Context context;
    OnItemClick onItemClick;
    /**
     * Type-3 rows read its price, so it must be set before they bind.
     */
    private ChargeData.Charge charge;

    public PayAdapter(Context context, List<CardSetMeatData> data) {
        super(data);
        addItemType(0, R.layout.item_confirm);
        addItemType(3, R.layout.item_confirm);
        addItemType(1, R.layout.item_confirm2);
        addItemType(2, R.layout.item_confirm2);
        this.context=context;
    }

    public void setCharge(ChargeData.Charge charge) {
        this.charge=charge;
    }

    private CardAuth cardAuth;
    public void setCardAuth(CardAuth cardAuth) {
        this.cardAuth=cardAuth;
    }
    public void click(int position){
        this.position=position;
        notifyDataSetChanged();
    }
    public CardSetMeatData getCurrent(){
        return getData().get(position);
    }
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
    public interface OnItemClick{
        void click(int position);
    }

    public String formatPrice(double num){
        // Always two decimals with no grouping, rounding half-even by default, so 5 prints as 5.00
        // and 1234.5 as 1234.50.
        DecimalFormat df=new DecimalFormat("######0.00");
        return df.format(num);
    }

    /**
     * Going through Double.toString multiplies the printed decimal digits, not the binary value.
     * For example, 100 times 0.85 gives 85.0, then rounds half-up to two places.
     */
    public static double mul(double v1,double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Exact decimal difference of the two printed values, with no rounding.
     */
    public static double sub(double v1,double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }


    /**
     * Rounds the exact binary value of num, not its printed form, half-up to two places.
     */
    public double roundTwoDecimals(double num){
        BigDecimal b = new BigDecimal(num);
        return b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();


    }
    @Override
    protected void convert(BaseViewHolder helper, CardSetMeatData item) {
        if(item.getItemType()==3){
            helper.setVisible(R.id.discountLL,false);
            helper.setText(R.id.price,"余额抵扣后");
            // Charge price minus the item's balance, rounded half-up; a charge of 30 with a
            // balance of 12.5 shows 17.50 due.
            double balancePay= new BigDecimal(Double.toString(charge.price)).subtract(new BigDecimal(Double.toString(item.balance))).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
            helper.setText(R.id.balance,"需支付"+formatPrice(balancePay)+"元");
        }else if(item.getItemType()==1){
            helper.setVisible(R.id.discountLL,false);
            helper.setText(R.id.price,"充值"+formatPrice(roundTwoDecimals(item.price))+"元");
        }else if(item.getItemType()==0){
            helper.setText(R.id.price,"充值"+formatPrice(roundTwoDecimals(item.price))+"元");
            if(item.type==0){
                helper.setVisible(R.id.discountLL,false);
                // Both branches set the gift text, so a recycled row never keeps an old amount;
                // only visibility differs.
                if(item.is_give_balance){
                    helper.setVisible(R.id.balance,true);
                    helper.setText(R.id.balance,"赠送"+formatPrice(roundTwoDecimals(item.balance))+"元余额");
                }else{
                    helper.setVisible(R.id.balance,false);
                    helper.setText(R.id.balance,"赠送"+formatPrice(roundTwoDecimals(item.balance))+"元余额");
                }
            }else if(item.type==1){
                helper.setVisible(R.id.discountLL,true);
                // Discount is a fraction, so price 100 with discount 0.85 shows 85.00, and the tag
                // shows ten times the fraction, 8.50.
                helper.setText(R.id.balance,"折扣价"+formatPrice(mul(item.price,item.discount))+"元");
                helper.setText(R.id.discountTv,formatPrice(mul(item.discount,10))+"折");
            }
        }else if(item.getItemType()==2){
            helper.setVisible(R.id.discountLL,false);
            helper.setText(R.id.price,"余额支付");
            helper.setVisible(R.id.balance,false);

        }

        if(helper.getLayoutPosition()==position){
            helper.setBackgroundRes(R.id.content, R.drawable.item_set_meal_blue_bg);
            helper.setTextColor(R.id.price, Color.parseColor("#FFFFFFFF"));
            helper.setTextColor(R.id.balance, Color.parseColor("#FFFFFFFF"));
        }else{
            helper.setBackgroundRes(R.id.content, R.drawable.item_set_meal_gray_bg);
            helper.setTextColor(R.id.price, Color.parseColor("#FFAFAFAF"));
            helper.setTextColor(R.id.balance, Color.parseColor("#FFAFAFAF"));
        }
        helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tapped row's layout position; onItemClick must be set before any
                // tap.
                onItemClick.click(helper.getLayoutPosition());
            }
        });
    }
}
