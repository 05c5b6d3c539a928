/*
 * Shows a list of T with a single row type: each new row inflates the layout named by the holder
 * class's HolderAnnotation and calls that class's (View) constructor by reflection, and each bind
 * hands the item at that position to the holder's bindView. setData copies the given list over the
 * old contents and redraws every row.
 */
package com.elmetra.kids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.kids.common.BaseViewHolder;
import com.elmetra.kids.common.HolderAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are one BaseViewHolder class: the row layout comes from the class's
 * HolderAnnotation and the holder is built through its (View) constructor.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    private final Class<? extends BaseViewHolder<T>> holderClass;
    private final List<T> data = new ArrayList<>();

    public BaseRecyclerAdapter(Class<? extends BaseViewHolder<T>> holderClass) {
        this.holderClass = holderClass;
    }

    public void setData(List<T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder class must carry HolderAnnotation, because getAnnotation returns null without
        // it and this line would then throw; viewType is not used.
        int layoutId = holderClass.getAnnotation(HolderAnnotation.class).layoutId();
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        try {
            // getConstructor only finds public constructors, and any failure to find or call one
            // is rethrown as an IllegalStateException.
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException(holderClass.getName() + " needs a public (View) constructor", e);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.bindView(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
