/*
 * Shows photos loaded from their URLs and marks one chosen photo with a select view. Taps on the
 * photo go to the host's item-child click listener.
 */
package com.elmetra.kids.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.PhotoUrl;
import com.elmetra.kids.utils.GlideUtils;

public class PhotoAdapter extends BaseQuickAdapter<PhotoUrl, BaseViewHolder> {
    /**
     * Layout position of the marked photo, where -1 marks none. setIndex does not redraw, so the
     * host refreshes rows after calling it.
     */
    private int index=-1;
    Context context;

    public void setIndex(int index) {
        this.index = index;
    }

    public PhotoAdapter(int layout, Context context) {
        super(layout);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoUrl item) {
        ImageView imageView= helper.getView(R.id.phone);
        GlideUtils.image(item.photo_url,imageView,context,R.mipmap.loading_img,R.mipmap.loading_img);

        if (index==helper.getLayoutPosition()){
            helper.setGone(R.id.select,true);
        }else{
            helper.setGone(R.id.select,false);
        }
        helper.addOnClickListener(R.id.phone);

    }
}
