/*
 * Binds each bound child's name into the phone_num view and its portrait into the avatar, with the
 * default avatar shown while loading and on failure.
 */
package com.elmetra.kids.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChildPhoneAdapter extends BaseQuickAdapter<BindData, BaseViewHolder> {
    Context context;

    public ChildPhoneAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BindData item) {
        helper.setText(R.id.phone_num, item.kidName);
        CircleImageView circleImageView=helper.getView(R.id.avatar);
        GlideUtils.image(item.portrait,circleImageView,context,R.mipmap.default_avatar,R.mipmap.default_avatar);
    }
}
