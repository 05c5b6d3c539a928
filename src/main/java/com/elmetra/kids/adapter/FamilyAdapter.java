/*
 * Binds each BindData row with its phone number, relation, avatar, a delete icon and a divider.
 * The delete icon shows for managers and otherwise stays in layout but invisible. Taps on it go to
 * the host's item-child click listener.
 */
package com.elmetra.kids.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.utils.GlideUtils;

public class FamilyAdapter extends BaseQuickAdapter<BindData, BaseViewHolder> {

    Context context;
    private boolean isManager=true;
    public FamilyAdapter(int layout, Context context) {
        super(layout);
        this.context=context;
    }

    /**
     * Takes effect on the next bind; nothing is redrawn here.
     */
    public void isManager(boolean isManager){
        this.isManager=isManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, BindData item) {
        helper.setText(R.id.account,item.getPhoneNum()+"");
        helper.setText(R.id.relative,item.getRelation());
        ImageView deleteIcon=helper.getView(R.id.refuseBin);
        helper.addOnClickListener(R.id.refuseBin);
        ImageView avatar= helper.getView(R.id.circleImageView4);
        GlideUtils.image(item.avatar,avatar,context,R.mipmap.header_icon,R.mipmap.header_icon);

        if(isManager){
            deleteIcon.setVisibility(View.VISIBLE);
        }else{
            deleteIcon.setVisibility(View.INVISIBLE);
        }
        // The divider hides only when the layout position equals the item count. Layout positions
        // count any header rows, so with one header and three members the last member sits at
        // position 3.
        if(helper.getLayoutPosition()==getData().size()){
            helper.getView(R.id.view4).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.view4).setVisibility(View.VISIBLE);
        }
    }
}
