/*
 * Shows the price of a charge and lets the user pick one of two time options, reporting the pick
 * to a listener. getInstance packs the charge and the starting option into the fragment arguments.
 * onCreateView binds the views, reads both values back, shows the price with two decimals and
 * marks one of the two option images. click swaps the two images and passes an option code, with a
 * date string or null, to OnSelectTimeListener, or asks the hosting DialogPayActivity to replace
 * the content on close. A listener must be set before any option is tapped.
 */
package com.elmetra.kids.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.DialogPayActivity;
import com.elmetra.kids.net.data.ChargeData;
import com.socks.library.KLog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DialogPayTimeFragment extends BaseFragment {
    Unbinder unbinder;

    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.curremtImg)
    ImageView currentImg;
    @BindView(R.id.seleteTimeImg)
    ImageView selectTimeImg;
    @BindView(R.id.close)
    ImageView close;
    /**
     * Filled from the arguments in onCreateView; it is null until then.
     */
    public ChargeData.Charge type;
    OnSelectTimeListener onSelectTimeListener;
    /**
     * Option code from the arguments: 0 marks currentImg with the selection drawable, and any
     * other value marks selectTimeImg.
     */
    private int timeType;

    public void setOnSelectTimeListener(OnSelectTimeListener onSelectTimeListener) {
        this.onSelectTimeListener = onSelectTimeListener;
    }

    public DialogPayTimeFragment() {
    }

    /**
     * Build the fragment through this method, since onCreateView reads both keys back from the
     * arguments and throws on a fragment created without them.
     */
    public static DialogPayTimeFragment getInstance(ChargeData.Charge type, int timeType) {

        DialogPayTimeFragment fragment = new DialogPayTimeFragment();
        Bundle b = new Bundle();
        b.putParcelable("type", type);
        b.putInt("timeType", timeType);
        fragment.setArguments(b);
        return fragment;

    }

    /**
     * The pattern keeps at least one integer digit and exactly two decimals, rounding half-even as
     * DecimalFormat does by default: 3 gives "3.00" and 0.125 gives "0.12". The separators follow
     * the default locale. The string is formatted once for the log and again for the return.
     */
    public  String formatPrice(double f) {
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        KLog.a(decimalFormat.format(f));
        return decimalFormat.format(f);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_pay_time, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle b = getArguments();
        type = b.getParcelable("type");
        timeType = b.getInt("timeType");
        KLog.a(type);
        // type.price is read without a check, so a missing "type" argument makes this line throw.
        sum.setText(  formatPrice(type.price));
        close.setImageResource(R.mipmap.title_back);
        // The two images always get opposite drawables, so exactly one option looks marked.
        if (timeType == 0) {
            currentImg.setImageResource(R.drawable.selection);
            selectTimeImg.setImageResource(R.drawable.choice);
        } else {
            selectTimeImg.setImageResource(R.drawable.selection);
            currentImg.setImageResource(R.drawable.choice);
        }
        return view;
    }

    @OnClick({R.id.close, R.id.current_time, R.id.pay_type, R.id.select_time_ll})
    public void click(View view) {
        switch (view.getId()) {
            // Gives the same look as timeType 0 in onCreateView and reports code 0 with no date,
            // so the listener must accept a null time.
            case R.id.select_time_ll:
                currentImg.setImageResource(R.drawable.selection);
                selectTimeImg.setImageResource(R.drawable.choice);
                onSelectTimeListener.selectTime(0, null);


                break;
            case R.id.current_time:
                selectTimeImg.setImageResource(R.drawable.selection);
                currentImg.setImageResource(R.drawable.choice);
                // Reports code 1 with today's date in the device's default time zone, as a
                // zero-padded year-month-day string.
                SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
                String currentTime = sdFormatter.format(new Date());
                onSelectTimeListener.selectTime(1, currentTime);

                break;
            case R.id.close:
                // getActivity is null once the fragment is detached. Otherwise the host is cast to
                // DialogPayActivity, so the fragment must only be hosted there.
                if (getActivity() != null) {
                    ((DialogPayActivity) getActivity()).replace();
                }

                break;


        }
    }


    private TimePickerView pvTime;

    private void selectTime() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = "";
                SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
                time = sdFormatter.format(date);
                selectTimeImg.setImageResource(R.drawable.selection);
                currentImg.setImageResource(R.drawable.choice);
                onSelectTimeListener.selectTime(1, time);
                pvTime.dismiss();
                if (getActivity() != null) {
                    ((DialogPayActivity) getActivity()).replace();
                }

            }
        })
                .setRangDate(startDate, endDate)
                .setCancelColor(Color.parseColor("#A9A9A9"))
                .setDate(selectedDate)
                //只显示年月日
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        mDialog.show();
    }


    /**
     * Receives option code 0 with a null time, or code 1 with a year-month-day date string.
     */
    public interface OnSelectTimeListener {
        void selectTime(int timeType, String time);
    }


}
