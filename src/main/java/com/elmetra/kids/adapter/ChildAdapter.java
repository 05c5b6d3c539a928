/*
 * Lists bound children with a name and an avatar. The row at currentPosition shows a check mark.
 * Any other row shows a red tip when its device id is in ids. setPosition and setIds only store
 * their values, so rows that are already bound change only when they are bound again.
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChildAdapter extends BaseQuickAdapter<BindData, BaseViewHolder> {
    Context context;
    /**
     * Starts at 0, so the first row counts as selected until setPosition is called.
     */
    private int currentPosition;
    /**
     * While this is null, no row shows a red tip.
     */
    private List<String> ids;

    public ChildAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    public void setPosition(int i){
        currentPosition=i;
    }

    public void setIds(List<String> ids){
        this.ids=ids;
    }

    @Override
    protected void convert(BaseViewHolder helper, BindData item){
        helper.setText(R.id.name, item.kidName);
        ImageView ivSureImg=helper.getView(R.id.sure_img);
        View redTips=helper.getView(R.id.red_tips);
        if(helper.getLayoutPosition()==currentPosition){
            ivSureImg.setVisibility(View.VISIBLE);
            redTips.setVisibility(View.GONE);
        }else {
            ivSureImg.setVisibility(View.GONE);
            // The red tip shows only on rows other than the selected one, and only when the
            // device id is in ids.
            if(ids!=null&&ids.contains(item.getDeviceId())){
                redTips.setVisibility(View.VISIBLE);
            }else{
                redTips.setVisibility(View.GONE);
            }
        }
        CircleImageView imageView=helper.getView(R.id.child_avatar);
        // The default avatar covers both the loading state and a failed load.
        GlideUtils.image(item.portrait,imageView,context,R.mipmap.default_avatar,R.mipmap.default_avatar);
    }
}
