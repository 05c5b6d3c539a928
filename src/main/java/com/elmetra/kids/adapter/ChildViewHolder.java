/*
 * Provides banner pages for bound children. createView inflates item_child and keeps its name and
 * avatar views in fields, and onBind then fills them, so onBind relies on createView having run
 * first on the same holder. Only the last inflated page's views are held.
 */
package com.elmetra.kids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ms.banner.holder.BannerViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChildViewHolder implements BannerViewHolder<BindData> {
    private CircleImageView circleImageView;
    private TextView child_name;

    @Override
    public View createView(Context context) {
        // Inflating with a null parent means the root layout params in item_child are not applied.
        View view= LayoutInflater.from(context).inflate(R.layout.item_child,null);
        child_name=view.findViewById(R.id.child_name);
        circleImageView=view.findViewById(R.id.child_avatar);
        return view;
    }

    @Override
    public void onBind(Context context, int position, BindData data) {
        child_name.setText(data.kidName);
        GlideUtils.image(data.portrait,circleImageView,context,R.mipmap.default_avatar,R.mipmap.default_avatar);
    }
}
