package com.elmetra.kids.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.utils.GlideUtils;

/**
 * Family members who can take over as manager. One row at a time is marked as the choice.
 */
public class TransgerAdapter extends BaseQuickAdapter<BindData, BaseViewHolder> {
    private Context context;

    public TransgerAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    /**
     * Marks the member at this data position as the choice and clears every other mark.
     */
    public void setStatus(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).select = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BindData item) {
        helper.setText(R.id.account, item.getPhoneNum() + "");
        helper.setText(R.id.relative, item.getRelation());
        GlideUtils.image(item.avatar, helper.getView(R.id.circleImageView4), context, R.mipmap.header_icon, R.mipmap.header_icon);
        helper.setVisible(R.id.select, item.select);
    }
}
