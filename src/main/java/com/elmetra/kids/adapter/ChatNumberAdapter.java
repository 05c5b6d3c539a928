/*
 * Shows relatives as a name and an avatar. The last row uses the add_watch image instead of the
 * default head icon as its placeholder and error image, so it can act as an add entry.
 */
package com.elmetra.kids.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.RelativeData;
import com.elmetra.kids.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatNumberAdapter extends BaseQuickAdapter<RelativeData, BaseViewHolder> {
    private Context context;

    public ChatNumberAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RelativeData item) {
        helper.setText(R.id.name, item.name);
        CircleImageView imgAvatar = helper.getView(R.id.avatar);
        // The position check is redone on every bind, so a recycled view gets the right
        // placeholder again.
        if (helper.getLayoutPosition() != getData().size() - 1)
            GlideUtils.image(item.url, imgAvatar, context, R.mipmap.header_icon, R.mipmap.header_icon);
        else
            GlideUtils.image(item.url, imgAvatar, context, R.mipmap.add_watch, R.mipmap.add_watch);
    }
}
