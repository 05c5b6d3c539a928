/*
 * Renders alarm rows. Each row has an on/off switch, the alarm time, and a repeat display. The
 * repeat display shows either a summary text or a set of per-weekday markers. When the user
 * toggles the switch, the change goes to the Check callback along with the row's position, and
 * taps on the content view go through the adapter's child-click listener. The week flags choose
 * between summary and markers. When no week is present, the mode value chooses the summary text.
 */
package com.elmetra.kids.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.elmetra.kids.R;
import com.elmetra.kids.tcp.data.AlarmData;

public class AlarmAdapter extends BaseQuickAdapter<AlarmData, BaseViewHolder> {
    private Context context;
    /**
     * Receives user toggles of a row's switch. It is supplied by the owner of the adapter.
     */
    private Check check;
    public AlarmAdapter(Context context, int layoutResId, Check check) {
        super(layoutResId);
        this.context = context;
        this.check = check;
    }
    @Override
    protected void convert(BaseViewHolder helper, AlarmData item) {
        SwitchButton switchButton = helper.getView(R.id.switchButton2);

        // open equal to 1 means checked, and any other value means unchecked. setCheckedNoEvent
        // sets the state without firing a listener, so a recycled row's old listener is not
        // triggered while rebinding.
        if(item.open == 1){
            switchButton.setCheckedNoEvent(true);
        }else {
            switchButton.setCheckedNoEvent(false);
        }
        // A new listener is set on every bind. getLayoutPosition is read when the switch changes,
        // so the callback gets the row's current position.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                check.onChek(helper.getLayoutPosition(),isChecked);
            }
        });

        // Taps on the content view go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.content);

        helper.setText(R.id.time,item.time);

        LinearLayout linearLayout = helper.getView(R.id.linearLayout3);
        TextView alarm_repeat_week = helper.getView(R.id.textView15);
        // With week flags, there are three cases: exactly Monday to Friday, exactly Saturday and
        // Sunday, or any other combination.
        if (item.week != null) {
            // Exactly the five weekdays: the markers are hidden and the text reads "every
            // workday".
            if(item.week.monday&&item.week.tuesday&&item.week.wednesday&&item.week.thursday
                    &&item.week.friday&&!item.week.saturday&&!item.week.sunday){
                linearLayout.setVisibility(View.INVISIBLE);
                alarm_repeat_week.setVisibility(View.VISIBLE);
                alarm_repeat_week.setText("每个工作日");
                helper.setGone(R.id.one, false);
                helper.setGone(R.id.two, false);
                helper.setGone(R.id.three, false);
                helper.setGone(R.id.four, false);
                helper.setGone(R.id.five, false);
                helper.setGone(R.id.six, false);
                helper.setGone(R.id.seven, false);
            }else if(!item.week.monday&&!item.week.tuesday&&!item.week.wednesday&&!item.week.thursday
                    &&!item.week.friday&&item.week.saturday&&item.week.sunday){
                linearLayout.setVisibility(View.INVISIBLE);
                alarm_repeat_week.setVisibility(View.VISIBLE);
                alarm_repeat_week.setText("每个周末");
                helper.setGone(R.id.one, false);
                helper.setGone(R.id.two, false);
                helper.setGone(R.id.three, false);
                helper.setGone(R.id.four, false);
                helper.setGone(R.id.five, false);
                helper.setGone(R.id.six, false);
                helper.setGone(R.id.seven, false);
            }
            else {
                alarm_repeat_week.setText("");
                linearLayout.setVisibility(View.VISIBLE);
                alarm_repeat_week.setVisibility(View.INVISIBLE);
                helper.setGone(R.id.one, item.week.monday);
                helper.setGone(R.id.two, item.week.tuesday);
                helper.setGone(R.id.three, item.week.wednesday);
                helper.setGone(R.id.four, item.week.thursday);
                helper.setGone(R.id.five, item.week.friday);
                helper.setGone(R.id.six, item.week.saturday);
                helper.setGone(R.id.seven,item.week.sunday);
            }
        } else {
            helper.setGone(R.id.one, false);
            helper.setGone(R.id.two, false);
            helper.setGone(R.id.three, false);
            helper.setGone(R.id.four, false);
            helper.setGone(R.id.five, false);
            helper.setGone(R.id.six, false);
            helper.setGone(R.id.seven,false);
            alarm_repeat_week.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.INVISIBLE);
            if(item.mode == 0){
                alarm_repeat_week.setText("");
            }else if(item.mode == 1 ){
                alarm_repeat_week.setText("每天");
            }

        }
    }

    /**
     * Callback for switch changes. onChek receives the row position and the new checked state.
     */
    public interface Check{
        public void onChek(int position, boolean b);
    }
}
