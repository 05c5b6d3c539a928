package com.elmetra.kids.adapter;

import android.content.Context;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.SafeAreaData;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Safe areas with their name, radius and an on/off switch; a switch change goes to Check.
 */
public class SafeAreaAdapter extends BaseQuickAdapter<SafeAreaData, BaseViewHolder> {
    private Context context;
    private Check check;

    public SafeAreaAdapter(int layoutResId, Context context, Check check) {
        super(layoutResId);
        this.context = context;
        this.check = check;
    }

    @Override
    protected void convert(BaseViewHolder helper, SafeAreaData item) {
        helper.setText(R.id.name, item.safety_name);
        helper.setText(R.id.text, "半径" + item.distance + "米");
        SwitchButton switchButton = helper.getView(R.id.switchButton2);
        // Set without an event, so binding a row never reports a change.
        switchButton.setCheckedNoEvent(item.isopen);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                check.onChek(helper.getLayoutPosition(), isChecked);
            }
        });
    }

    public interface Check {
        void onChek(int position, boolean isCheck);
    }
}
