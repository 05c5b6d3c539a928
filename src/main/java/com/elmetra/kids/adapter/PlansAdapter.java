/*
 * Binds current-plan rows with a name, a remark or description, and an expiry date.
 */
package com.elmetra.kids.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.UsageData;

public class PlansAdapter extends BaseQuickAdapter<UsageData.Plans, BaseViewHolder> {

    Context context;
    int isWatch=0;
    public PlansAdapter(Context context) {
        super(R.layout.item_current_plan);
        this.context=context;
    }

    public void setIsWatch(int isWatch) {
        this.isWatch = isWatch;
    }

    @Override
    protected void convert(BaseViewHolder helper, UsageData.Plans item) {
        helper.setText(R.id.meetName,item.name);

        // Prefers remark and uses describe only when remark is null or empty, the reverse of the
        // order rows.
        if(!TextUtils.isEmpty(item.remark)){
            helper.setText(R.id.content,item.remark);
        }else{
            helper.setText(R.id.content,item.describe);
        }
        // expired_at must not be null; a value longer than ten characters is cut to its first ten,
        // and shorter ones print whole.
        if(item.expired_at.length()>=10){
            helper.setText(R.id.date,"到期时间："+item.expired_at.substring(0,10));
        }else{
            helper.setText(R.id.date,"到期时间："+item.expired_at);
        }

    }
}
