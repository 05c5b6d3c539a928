package com.elmetra.kids.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.RelativeData;

/**
 * Grid of relations: each cell shows the relation's picture (its id) and its name.
 */
public class RelativeAdapter extends BaseQuickAdapter<RelativeData, BaseViewHolder> {

    public RelativeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelativeData item) {
        ((ImageView) helper.getView(R.id.image)).setImageResource(item.id);
        helper.setText(R.id.name, item.name);
    }
}
