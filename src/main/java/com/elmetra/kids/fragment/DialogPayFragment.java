/*
 * Fills the payment dialog: it shows the price of the charge passed to getInstance, the chosen pay
 * method and the start-time mode, and offers a date picker. Clicks on close, the pay-type row, the
 * time row and the pay button are forwarded to the hosting DialogPayActivity. That activity calls
 * back selectPay and setTime to update the labels. The date picker sends the picked day both to
 * the on-screen label and to the activity through changeTime.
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
import android.widget.LinearLayout;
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

public class DialogPayFragment extends BaseFragment implements DialogPayTypeFragment.OnSelectPayTypeListener {
    @BindView(R.id.time_ll)
    LinearLayout time_ll;
    @BindView(R.id.select_time)
    LinearLayout selectTimeLL;
    @BindView(R.id.sum)
    TextView sumTv;
    @BindView(R.id.payTypeTv)
    TextView payTypeTv;
    @BindView(R.id.time)
    TextView time;

    Unbinder unbinder;
    /**
     * The charge read from the arguments; onCreateView shows its price, formatted.
     */
    ChargeData.Charge type;
    @BindView(R.id.time_tv)
    TextView currentTimeTv;
    private int payType = 0;//0 微信支付 1支付宝支付
    private int timeType = 0;//0 立即生效 1 指定时间
    private TimePickerView pvTime;

    /**
     * Stores the charge as a Parcelable under the key "type", where onCreateView reads it back.
     */
    public static DialogPayFragment getInstance(ChargeData.Charge charge) {

        DialogPayFragment frag = new DialogPayFragment();

        Bundle args = new Bundle();
        args.putParcelable("type", charge);
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daiog_pay, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        type = arguments.getParcelable("type");
        sumTv.setText(formatPrice(type.price));
        return view;
    }

    /**
     * The pattern has exactly two decimals and no grouping, so 5 becomes "5.00" and 1234.5 becomes
     * "1234.50".
     */
    public String formatPrice(double d) {
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        //format 返回的是字符串
        return decimalFormat.format(d);
    }

    /**
     * Called through DialogPayTypeFragment's listener; any value other than 0 shows the Alipay
     * label.
     */
    @Override
    public void selectPay(int payType) {
        this.payType = payType;
        if (payType == 0) {
            payTypeTv.setText("微信");
        } else {
            payTypeTv.setText("支付宝");
        }
    }

    /**
     * The casts to DialogPayActivity require that activity as host; any other host would throw
     * ClassCastException. Each action is skipped while getActivity returns null.
     */
    @OnClick({R.id.close, R.id.pay_type, R.id.select_time, R.id.time_ll, R.id.pay_bt})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.close:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.pay_type:
                if (getActivity() != null) {
                    ((DialogPayActivity) getActivity()).goSelect();
                }
                break;
            case R.id.time_ll:
                if (getActivity() != null) {
                    ((DialogPayActivity) getActivity()).goSelectTime();
                }
                break;

            case R.id.pay_bt:
                if (getActivity() != null) {
                    KLog.a("11");
                    ((DialogPayActivity) getActivity()).wxPay();
                }
                break;
            case R.id.select_time:
                selectTime();
                break;

        }
    }

    /**
     * Builds a new picker on each call. It shows only year, month and day, and allows dates from
     * the current moment in GMT+08:00 through 31 December 2099, since Calendar months count from
     * 0.
     */
    private void selectTime() {
        Calendar selectedDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));

        //系统时间
        Calendar startDate = Calendar.getInstance();
        //终止时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);


        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked day is formatted as yyyy-MM-dd, and the same string goes to the label
                // and to the activity.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String time = format.format(date);
                currentTimeTv.setText(time);
                DialogPayActivity activity = (DialogPayActivity) getActivity();
                if (activity != null) {
                    activity.changeTime(time);
                }
                pvTime.dismiss();
            }
        })
                .setRangDate(selectedDate, endDate)
                .setCancelColor(Color.parseColor("#A9A9A9"))
                .setDate(startDate)// 如果不设置的话，默认是系统时间
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)//弹出对话框
                .build();

        // The picker's container is stretched to full width at the bottom, with a slide animation
        // and a light dim of 0.1.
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
                dialogWindow.setDimAmount(0.1f);//设置灰度，范围在0~1
            }
        }
        mDialog.show();
    }

    /**
     * Type 0 hides the date row and ignores time; any other type shows the row and puts time into
     * its label.
     */
    public void setTime(int type, String time) {
        timeType = type;//0 立即生效 1 指定时间
        if (type == 0) {
            this.time.setText("立即生效");
            selectTimeLL.setVisibility(View.GONE);
        } else {
            this.time.setText("指定时间");
            selectTimeLL.setVisibility(View.VISIBLE);
            currentTimeTv.setText(time);

        }
    }
}
