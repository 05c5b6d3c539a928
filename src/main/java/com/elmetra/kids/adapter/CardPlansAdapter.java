/*
 * Lists charge plans in the item_card_plan layout and highlights one selected row. Prices are
 * shown with two decimals after a fullwidth yen sign, and the description falls back to the remark
 * when it is empty. clickItem moves the selection and rebinds only the old and new rows.
 * isItemHeader and getGroupName let a grid add a heading wherever the plan type changes.
 */
package com.elmetra.kids.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.ChargeData;

import java.text.DecimalFormat;
import java.util.List;

public class CardPlansAdapter extends BaseQuickAdapter<ChargeData.Charge, BaseViewHolder> {

    /**
     * The selected row. It starts at 0, so the first row is highlighted before any click.
     */
    private int position = 0;

    Context context;

    public CardPlansAdapter(Context context, List<ChargeData.Charge> data) {
        super(R.layout.item_card_plan, data);
        this.context = context;
    }

    /**
     * Only the previous and the new row are rebound. Clicking the already selected row notifies
     * the same row twice.
     */
    public void clickItem(int position) {
        int oldPos = this.position;
        this.position = position;
        notifyItemChanged(oldPos);
        notifyItemChanged(position);
    }

    public String formatPrice(double d) {
        // At least one integer digit and exactly two decimals. 12.5 gives "12.50" and 0.456 gives
        // "0.46".
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(d);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeData.Charge item) {
        helper.setText(R.id.name, item.name);
        // When describe is null or empty, the remark is shown instead.
        if (!TextUtils.isEmpty(item.describe)) {
            helper.setText(R.id.description, item.describe);
        } else {
            helper.setText(R.id.description, item.remark);
        }
        helper.setText(R.id.price, "\uffe5" + formatPrice(item.price));
        helper.setText(R.id.remark_price, "\uffe5" + formatPrice(item.market_price));
        // The selected row gets the selected background and light text colours. Every other row
        // gets the unselected background and grey text, which also resets recycled views.
        if (helper.getLayoutPosition() == position) {
            helper.setBackgroundRes(R.id.content, R.drawable.item_card_plan_select_bg);
            helper.setTextColor(R.id.name, Color.parseColor("#FFFFFFFF"));
            helper.setTextColor(R.id.description, Color.parseColor("#FFF4F4F4"));
            helper.setTextColor(R.id.price, Color.parseColor("#FFFFFFFF"));
            helper.setTextColor(R.id.remark_price, Color.parseColor("#FFF4F4F4"));
            helper.setBackgroundColor(R.id.mark_price, Color.parseColor("#FFF4F4F4"));
        } else {
            helper.setBackgroundColor(R.id.mark_price, Color.parseColor("#FF666666"));
            helper.setBackgroundRes(R.id.content, R.drawable.item_card_plan_unselect_bg);
            helper.setTextColor(R.id.name, Color.parseColor("#FF666666"));
            helper.setTextColor(R.id.description, Color.parseColor("#FF666666"));
            helper.setTextColor(R.id.price, Color.parseColor("#FF666666"));
            helper.setTextColor(R.id.remark_price, Color.parseColor("#FF666666"));
        }
        helper.addOnClickListener(R.id.content);
    }

    /**
     * 判断是否是grid的headerView
     */
    public boolean isItemHeader(int position) {
        // Position 0 always starts a group.
        if (position == 0) {
            return true;
        }
        // Any later position starts a group when its type differs from the previous one. For types
        // [1,1,2], positions 0 and 2 are headers.
        if (getData().size() > 1) {
            return getData().get(position - 1).type != getData().get(position).type;
        }
        return false;
    }

    /**
     * 获取grid的每个group的HeaderView的内容
     */
    public String getGroupName(int position) {
        // Maps types to headings: 0 cumulative plan, 1 monthly plan, 2 top-up pack, 3 speed-up
        // pack, 4 international plan, 5 periodic plan. Any other type gets the
        // auto-recharge-on-overuse heading, and an empty list returns an empty string.
        if (getData().size() > 0) {
            int type = getData().get(position).type;
            if (type == 0) {
                return "累计套餐";
            }else if (type == 1) {
                return "月套餐";
            }else  if (type == 2) {
                return "加油包";
            }else  if (type == 3) {
                return "加速包";
            }else  if (type == 4) {
                return "国际套餐";
            }else  if (type == 5) {
                return "周期性套餐";
            }
            return "超量自动充值套餐";
        }
        return "";
    }
}
