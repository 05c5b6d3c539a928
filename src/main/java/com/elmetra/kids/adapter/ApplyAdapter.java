/*
 * Lists bind requests. Each row shows the device id, the phone number, the avatar loaded through
 * GlideUtils with a default image as placeholder and fallback, and the relation filled into a
 * format string. Every row also shows the same count in red, which setSize stores. The close,
 * confirm and reject buttons are registered as child clicks for the adapter's click listener.
 */
package com.elmetra.kids.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.utils.GlideUtils;

public class ApplyAdapter extends BaseQuickAdapter<BindData, BaseViewHolder> {

    private Fragment fragment;
    /**
     * One count shared by all rows. setSize rebinds every row so each shows the new value.
     */
    private int size = 0;
    public void setSize(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    Context context;

    public ApplyAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BindData item) {
        helper.getView(R.id.apply_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Registering the three button ids sends their taps to the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.apply_close);
        helper.addOnClickListener(R.id.apply_sure);
        helper.addOnClickListener(R.id.apply_inject);
        TextView numInfo = helper.getView(R.id.numInfo);
        numInfo.setText(size+"");
        numInfo.setTextColor(Color.parseColor("#FF5353"));
        TextView name = helper.getView(R.id.name);
        // The name view shows the request's deviceId.
        name.setText(item.deviceId);
        TextView phoneNum = helper.getView(R.id.phoneNum);
        phoneNum.setText(item.phoneNum);
        GlideUtils.image(item.avatar,helper.getView(R.id.circleImageView),context,R.mipmap.default_avatar,R.mipmap.default_avatar);
        TextView relative = helper.getView(R.id.relative);
        relative.setText(String.format(context.getString(R.string.role),item.relation));

    }
}
