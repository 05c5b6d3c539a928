package com.elmetra.kids.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that looks up its views once in initViews() and fills them in bindView().
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    public abstract void initViews();

    public abstract void bindView(T data);
}
