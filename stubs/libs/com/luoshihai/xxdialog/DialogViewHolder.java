// Stand-in for XXDialog (not on Maven Central): only the members this app calls.
package com.luoshihai.xxdialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** Finds and binds the views of an XXDialog's layout. */
public class DialogViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public DialogViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public DialogViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public DialogViewHolder setOnClick(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
