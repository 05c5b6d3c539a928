/*
 * Shows the result of bind requests. Status 0 gives a success title and message, status 2 gives a
 * failure title and message, and both messages are filled with the device id. Any other status
 * leaves the texts as they are. The button is registered as a child click.
 */
package com.elmetra.kids.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.BindData;

public class BindApplyAdapter extends BaseQuickAdapter<BindData,BaseViewHolder> {

    /**
     * Holds the item most recently passed to convert, which is the last row bound, not a chosen
     * row.
     */
    BindData bindData;
    Context context;
    public BindApplyAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    public BindData getBindData() {
        return  bindData;
    }

    @Override
    protected void convert(BaseViewHolder helper, BindData item) {
        this.bindData = item;
        if(item.getStatus() == 0){
          helper.setText(R.id.apply_bind_title,"绑定宝贝手表成功");
          helper.setText(R.id.apply_bind_content,String.format(context.getString(R.string.apply_sucess),item.deviceId));
        }else if(item.getStatus() ==2){
            helper.setText(R.id.apply_bind_title,"绑定手表失败");
            helper.setText(R.id.apply_bind_content,String.format(context.getString(R.string.apply_fail),item.deviceId));
        }
        // Taps on the button go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.bt_bind_apply);
    }
}
