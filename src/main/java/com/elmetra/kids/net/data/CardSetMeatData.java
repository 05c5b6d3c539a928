/*
 * List item for a package or recharge option, whose view type comes from isLast.
 */
package com.elmetra.kids.net.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CardSetMeatData implements MultiItemEntity {
    public int id;
    public double price;
    public boolean is_give_balance;//是否赠送话费
    public double balance;//赠送话费
    public int elb;//赠送积分
    public int isLast=0;//1表示最后一个控件,0表示第一个
    public int type;//1：套餐2:充值3:流量套餐4：流量充值
    public String recharge_id;
    public double discount;

    @Override
    public int getItemType() {
        // The adapter picks the layout by this value, so isLast, default 0, doubles as the view
        // type.
        return isLast;
    }
}
