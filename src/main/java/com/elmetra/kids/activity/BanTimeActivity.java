/*
 * Lets the user edit three disabled-time periods (morning, afternoon, night) for the device in
 * baby and sends them over the shared TCP client. onCreate binds the views, injects the routed
 * extras, and then calls init, which fills each row from the time list. Tapping a time field
 * stores that field's id and opens one shared hour-minute picker; onTimeSelect then writes the
 * picked time into the field with that id. save builds three "start-end" strings, shows a loading
 * dialog the user can't dismiss, and passes the strings to NettyClient.not2. readBody or
 * readFailure closes the dialog and reports the result, and readBody finishes the screen on
 * success.
 */
package com.elmetra.kids.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.tcp.TcpReadBody;
import com.elmetra.kids.tcp.data.Response;
import com.elmetra.kids.tcp.data.TcpRespone;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elmetra.kids.utils.BaseUtils;
import com.suke.widget.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/app/bantime")
public class BanTimeActivity extends BaseActivity implements TcpReadBody, OnTimeSelectListener {

    /**
     * Injected from the "baby" extra; save reads only its deviceId.
     */
    @Autowired(name = "baby")
    BindData baby;
    /**
     * Holds "HH:mm-HH:mm" strings in morning, afternoon, night order. Every index from 2 up reads
     * element 2, so entries after the third never show.
     */
    @Autowired(name = "time")
    ArrayList<String> time;
    /**
     * When false, init leaves all three switches off, whatever times were passed.
     */
    @Autowired(name = "start")
    boolean start = false;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_left)
    ImageView left;
    @BindView(R.id.morning)
    SwitchButton morningSwitch;
    @BindView(R.id.moring_start)
    TextView moringStartTv;
    @BindView(R.id.morning_end)
    TextView morningEndTv;
    @BindView(R.id.afternoon)
    SwitchButton afternoonSwitch;
    @BindView(R.id.afternoon_start)
    TextView afternoonStartTv;
    @BindView(R.id.afternoon_end)
    TextView afternoonEndTv;
    @BindView(R.id.night)
    SwitchButton nightSwitch;
    @BindView(R.id.night_start)
    TextView nightStart;
    @BindView(R.id.night_end)
    TextView nightEnd;
    private Dialog dialog;
    private NettyClient nettyClient;
    /**
     * Id of the last clicked view; onTimeSelect uses it to pick the field that receives the time.
     * It is -1 until the first click.
     */
    private int viewId = -1;
    /**
     * One picker is shared by all six time fields; viewId tells them apart.
     */
    private TimePickerView pvTime;
    private Dialog timeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ban_time);
        // Views must be bound and extras injected before init, because init writes to the views
        // and iterates time.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        init();
    }

    private void init() {
        title.setText("禁用时间");

        left.setImageResource(R.mipmap.title_back);
        nettyClient = NettyClient.getInstance();
        // Makes this activity the client's TcpReadBody, so the client can reach the readBody and
        // readFailure methods below.
        nettyClient.tcpReadBody = this;
        dialog = BaseUtils.createLoadingDialog(this);
        // The builder takes this both as context and as OnTimeSelectListener, so confirming a time
        // calls onTimeSelect. The change listener and the cancel listener do nothing.
        pvTime = new TimePickerBuilder(this, this)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{false, false, false, true, true, false})
                .isDialog(true)
                .addOnCancelClickListener(view -> {})
                .build();
        timeDialog = pvTime.getDialog();
        // The layout and window changes below apply only when the picker has a dialog.
        if (timeDialog != null) {

            // Stretches the picker container to full width, with no side margins, and pins it to
            // the bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = timeDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        for (int i = 0; i < time.size(); i++) {
            if (i == 0) {
                // For "08:00-11:30", str is ["08:00", "11:30"], so the start field shows 08:00 and
                // the end field shows 11:30.
                String[] str = time.get(0).split("-");
                moringStartTv.setText(str[0]);
                morningEndTv.setText(str[1]);
                if (start) {
                    // With start true, 00:00-00:00 is the value save writes for an unchecked
                    // period, so that pair shows as off and any other pair shows as on.
                    if (str[0].equals("00:00") && str[1].equals("00:00")) {
                        morningSwitch.setChecked(false);
                    } else {
                        morningSwitch.setChecked(true);
                    }
                } else {
                    morningSwitch.setChecked(false);
                }
            } else if (i == 1) {
                String[] str = time.get(1).split("-");
                afternoonStartTv.setText(str[0]);
                afternoonEndTv.setText(str[1]);
                if (start) {
                    if (str[0].equals("00:00") && str[1].equals("00:00")) {
                        afternoonSwitch.setChecked(false);
                    } else {
                        afternoonSwitch.setChecked(true);
                    }
                } else {
                    afternoonSwitch.setChecked(false);
                }
            } else {
                String[] str = time.get(2).split("-");
                nightStart.setText(str[0]);
                nightEnd.setText(str[1]);
                if (start) {
                    if (str[0].equals("00:00") && str[1].equals("00:00")) {
                        nightSwitch.setChecked(false);
                    } else {
                        nightSwitch.setChecked(true);
                    }
                } else {
                    nightSwitch.setChecked(false);
                }
            }
        }
    }


    /**
     * Closes the loading dialog, then parses the JSON reply as TcpRespone<Response> with Jackson.
     * Only data.code 0 counts as success and finishes the screen. An empty message, a parse
     * failure (reply stays null) or any other code shows the failure toast.
     */
    @Override
    public void readBody(String msg) {

        if (dialog != null) {
            dialog.dismiss();
        }
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showLong("设置失败,请检查手表网络");
            return;
        }
        TcpRespone<Response> reply = null;
        try {
            reply = new ObjectMapper().readValue(msg, new TypeReference<TcpRespone<Response>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reply != null && reply.data.code == 0) {
            ToastUtils.showLong("设置成功");
            finish();
        } else {
            ToastUtils.showLong("设置失败,请检查手表网络");
        }
    }

    /**
     * Moves to the UI thread before touching the dialog or the toast. The code argument is not
     * used, and the toast shows only when the dialog exists, which init always creates.
     */
    @Override
    public void readFailure(int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                    ToastUtils.showLong("设置失败");
                }
            }
        });

    }

    @OnClick({R.id.moring_start, R.id.morning_end, R.id.afternoon_start, R.id.afternoon_end, R.id.night_start, R.id.night_end, R.id.save, R.id.img_left})
    public void click(View view) {
        // Stored on every click, including save and back, but only the six time fields open the
        // picker that reads it.
        viewId = view.getId();
        switch (view.getId()) {
            case R.id.night_end:
                pvTime.show();
                break;
            case R.id.night_start:
                pvTime.show();
                break;
            case R.id.moring_start:
                pvTime.show();
                break;
            case R.id.morning_end:
                pvTime.show();
                break;
            case R.id.afternoon_end:
                pvTime.show();
                break;
            case R.id.afternoon_start:
                pvTime.show();
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.save:
                save();
                break;
            default:
                break;

        }
    }

    /**
     * Formats the picked Date as 24-hour HH:mm, so 2:05 pm becomes 14:05, and writes it to the
     * field whose id click stored last. Any other viewId, such as -1, changes nothing. The local
     * variable time hides the field of the same name.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String time = simpleDateFormat.format(date);
        switch (viewId) {
            case R.id.moring_start:
                moringStartTv.setText(time);
                break;
            case R.id.morning_end:
                morningEndTv.setText(time);
                break;
            case R.id.afternoon_end:
                afternoonEndTv.setText(time);
                break;
            case R.id.afternoon_start:
                afternoonStartTv.setText(time);
                break;
            case R.id.night_end:
                nightEnd.setText(time);
                break;
            case R.id.night_start:
                nightStart.setText(time);
                break;

        }
    }

    /**
     * Always builds exactly three entries, in morning, afternoon, night order. A checked period
     * joins its two texts with '-', so 08:00 and 11:30 give "08:00-11:30". An unchecked period
     * sends "00:00-00:00", which init reads back as off.
     */
    public void save() {

        StringBuffer stringBuffer = new StringBuffer();
        List<String> times = new ArrayList<>();
        if (morningSwitch.isChecked()) {
            times.add(moringStartTv.getText() + "-" + morningEndTv.getText());
        } else {
            times.add("00:00-00:00");
        }
        if (afternoonSwitch.isChecked()) {
            times.add(afternoonStartTv.getText() + "-" + afternoonEndTv.getText());
        } else {
            times.add("00:00-00:00");
        }
        if (nightSwitch.isChecked()) {
            times.add(nightStart.getText() + "-" + nightEnd.getText());
        } else {
            times.add("00:00-00:00");
        }
        // The loading dialog ignores back presses and outside touches; it stays up until readBody
        // or readFailure dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        nettyClient.not2(baby.deviceId, times);
    }
}
