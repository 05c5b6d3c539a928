package com.elmetra.kids.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.utils.GlideUtils;

/**
 * Requests to use a watch that wait for the manager. Refuse (inject_bind) and grant (sure_bind)
 * go to the adapter's child click listener.
 */
public class WatchEmpower extends BaseQuickAdapter<BindData, BaseViewHolder> {
    private Context context;

    public WatchEmpower(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BindData item) {
        helper.setText(R.id.name, item.deviceId);
        helper.setText(R.id.phoneNum, item.phoneNum);
        helper.setText(R.id.relative, String.format(context.getString(R.string.role), item.relation));
        GlideUtils.image(item.avatar, helper.getView(R.id.circleImageView), context, R.mipmap.default_avatar, R.mipmap.default_avatar);
        helper.addOnClickListener(R.id.inject_bind);
        helper.addOnClickListener(R.id.sure_bind);
    }
}
