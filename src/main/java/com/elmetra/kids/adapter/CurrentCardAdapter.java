/*
 * Lists a card's plans, shows each plan's data and call usage, and marks one chosen row with a
 * highlighted background and light text. The host supplies the card record through setCardAuth,
 * then moves the choice with clickItem, which redraws every row. getCurrent returns the plan at
 * the chosen index. Whether the call line shows depends on the card record's is_watch flag.
 */
package com.elmetra.kids.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.CardAuth;
import com.elmetra.kids.net.data.UsageData;
import com.socks.library.KLog;

import java.text.NumberFormat;

public class CurrentCardAdapter extends BaseQuickAdapter<UsageData.Plans, BaseViewHolder> {
    /**
     * Index of the highlighted plan, compared against each row's layout position; starts at the
     * first row.
     */
    private int position=0;
    private Context context;

    private CardAuth cardAuth;

    public CurrentCardAdapter(Context context) {
        super(R.layout.item_card_current_set_meat);
        this.context=context;
    }

    /**
     * Must run before rows bind, because convert reads is_watch from this record for every row.
     */
    public void setCardAuth(CardAuth cardAuth) {
        KLog.a(cardAuth);
        this.cardAuth=cardAuth;
    }
    public OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener{
        void setClick(int position);
    }
    /**
     * Stores the new choice and rebinds all rows, so the old row loses its highlight as the new
     * one gains it.
     */
    public void clickItem(int position){
        this.position=position;
        notifyDataSetChanged();
    }
    /**
     * With no plans loaded, get on the empty list throws.
     */
    public UsageData.Plans getCurrent(){
        return getData().get(position);
    }
    @Override
    protected void convert(BaseViewHolder helper, UsageData.Plans item) {
        helper.setText(R.id.name,item.name);

        // setGone shows the call line when passed true and removes it from layout when passed
        // false, so call minutes appear only when is_watch equals 1.
        if(cardAuth.is_watch==1){
            helper.setText(R.id.flower,"流量使用："+formatSize(item.used,item.used>=1024)+"/总量： "+formatSize(item.total,item.total>=1024));
            helper.setText(R.id.voice,"通话使用："+item.used_voice+"分钟/总时长： "+item.total_voice+"分钟");
            helper.setGone(R.id.voice,true);
        }else{
            helper.setText(R.id.flower,"流量使用："+formatSize(item.used,item.used>=1024)+"/总量： "+formatSize(item.total,item.total>=1024));
            helper.setText(R.id.voice,"通话使用："+item.used_voice+"分钟/总时长："+item.total_voice+"分钟");
            helper.setGone(R.id.voice,false);
        }
        helper.setText(R.id.type,getGroupName(item.type));
        helper.setText(R.id.time,"有效日期："+item.expired_at);
        if(helper.getLayoutPosition()==position){
//            选中颜色
            helper.setBackgroundRes(R.id.content, R.drawable.item_card_plan_select_bg);
            helper.setTextColor(R.id.name, Color.parseColor("#FFFFFFFF"));
            helper.setTextColor(R.id.flower, Color.parseColor("#FFF4F4F4"));
            helper.setTextColor(R.id.voice, Color.parseColor("#FFF4F4F4"));
            helper.setTextColor(R.id.type, Color.parseColor("#FFFFFFFF"));
            helper.setTextColor(R.id.time, Color.parseColor("#FFF4F4F4"));
        }else{
//            灰颜色
            helper.setBackgroundRes(R.id.content, R.drawable.item_card_plan_unselect_bg);
            helper.setTextColor(R.id.name, Color.parseColor("#FF666666"));
            helper.setTextColor(R.id.flower, Color.parseColor("#FF989898"));
            helper.setTextColor(R.id.voice, Color.parseColor("#FF989898"));
            helper.setTextColor(R.id.type, Color.parseColor("#FF666666"));
            helper.setTextColor(R.id.time, Color.parseColor("#FF989898"));
        }
        helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        helper.addOnClickListener(R.id.content);

    }

    /**
     * Sizes arrive in megabytes and switch to gigabytes when the flag is set, as callers do from
     * 1024 up. For example, 1536 prints as 1.5GB and 512.345 as 512.35MB, with at most two
     * fraction digits and the default locale's grouping.
     */
    private String formatSize(double size, boolean flag){
        NumberFormat numberFormat= NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        if(flag){
            return numberFormat.format(size/1024)+"GB";
        }
        return numberFormat.format(size)+"MB";
    }

    /**
     * Any code outside 0 to 5, negatives included, falls through to the overage auto-recharge
     * label.
     */
    public String getGroupName(int type){
        if( type==0){
            return "累计套餐";
        }else if( type==1){
            return "月套餐";
        }else if( type==2){
            return "加油包";
        }else if( type==3){
            return "加速包";
        }else if( type==4){
            return "国际套餐";
        }else if( type==5){
            return "周期性套餐";
        }else{
            return "超量自动充值套餐";
        }
    }

}
