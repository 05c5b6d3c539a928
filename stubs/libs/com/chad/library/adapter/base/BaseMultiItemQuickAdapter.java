// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not on Maven Central): only the members this app calls.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** An adapter whose rows pick their layout by MultiItemEntity.getItemType(). */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    @Override
    int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }
}
