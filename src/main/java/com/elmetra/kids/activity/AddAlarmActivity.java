/*
 * Lets the user add one watch alarm or edit an existing one, then sends the device's alarm list
 * over the shared NettyClient. onCreate binds the views and injects the Intent extras, and only
 * then calls init, which reads isAdd and alarm. init fills the hour and minute wheels and prepares
 * either a new AlarmData or the passed one. It also registers this activity as NettyClient's
 * static tcpReadBody. click changes the alarm's mode and open flag and the weekday toggles in
 * place. On save it writes the time and week and sends the list. The reply comes back through
 * readBody or readFailure, which post to the UI thread to show a result dialog, and onDestroy
 * gives up the registration.
 */
package com.elmetra.kids.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.luoshihai.xxdialog.XXDialog;
import com.elmetra.kids.R;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.tcp.TcpReadBody;
import com.elmetra.kids.tcp.data.AlarmData;
import com.elmetra.kids.tcp.data.Response;
import com.elmetra.kids.tcp.data.TcpRespone;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.YouMengUtils;
import com.elmetra.kids.view.CheckableTextView;
import com.elmetra.kids.view.DialogUtils;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Opened through ARouter at this path; replies to the alarms it sends arrive through the
 * TcpReadBody callbacks.
 */
@Route(path = "/app/add_alarm")
public class AddAlarmActivity extends BaseActivity implements TcpReadBody {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_left)
    ImageView back;
    /**
     * Weekday toggles in list order; save maps index 0 to monday through index 6 to sunday, and
     * init restores them by the same indices.
     */
    @BindViews({R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven})
    List<CheckableTextView> textViews;
    @BindView(R.id.hour)
    WheelView hourView;
    @BindView(R.id.min)
    WheelView minView;
    @BindView(R.id.one_img)
    ImageView one_img;
    @BindView(R.id.every_img)
    ImageView every_img;


    /**
     * Index of the edited alarm inside alarms, used only when isAdd is false.
     */
    @Autowired(name = "position")
    int position;
    @Autowired(name = "baby")
    BindData baby;
    /**
     * The device's whole alarm list, which is what gets sent; when editing it must be non-null and
     * contain position.
     */
    @Autowired(name = "alarms")
    ArrayList<AlarmData> alarms;
    /**
     * On add, init replaces it with a new AlarmData; on edit it must arrive non-null, with time
     * shaped like "07:30" and week set when mode is 2.
     */
    @Autowired(name = "alarm")
    AlarmData alarm;
    @Autowired(name = "isAdd")
    boolean isAdd;


    Unbinder unbinder;

    private List<Boolean> isClick = new ArrayList<>();
    private AlarmData.Week week = new AlarmData.Week();
    /**
     * Two-digit labels filled in init ("00".."23" and "00".."59"), so a wheel's item index equals
     * the number it shows.
     */
    List<String> hour = new ArrayList<>();
    List<String> min = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alarm);
        unbinder = ButterKnife.bind(this);
        // Both binding and injection must finish before init, which uses the bound views and reads
        // the injected isAdd and alarm.
        ARouter.getInstance().inject(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One handler for every button; each branch edits the shared alarm in place, and save reads
     * the wheels and toggles back into it.
     */
    @OnClick({R.id.img_left, R.id.one_time, R.id.every_time, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.save})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            // One-time and repeat-every set mode 0 or 1, show only their own marker and clear
            // every weekday toggle, so only one kind of schedule appears chosen.
            case R.id.one_time:
                alarm.open = 1;
                alarm.mode = 0;
                one_img.setVisibility(View.VISIBLE);
                every_img.setVisibility(View.INVISIBLE);
                for (CheckableTextView textView : textViews) {
                    textView.setChecked(false);
                }
                break;
            case R.id.every_time:
                alarm.open = 1;
                alarm.mode = 1;
                every_img.setVisibility(View.VISIBLE);
                one_img.setVisibility(View.INVISIBLE);
                for (CheckableTextView textView : textViews) {
                    textView.setChecked(false);
                }
                break;
            // Any weekday tap switches to mode 2 and hides both markers; it flips only that day,
            // so unticking every day leaves mode 2 with nothing chosen, which save rejects.
            case R.id.one:
                one_img.setVisibility(View.INVISIBLE);
                every_img.setVisibility(View.INVISIBLE);
                alarm.mode = 2;
                alarm.open = 1;
                textViews.get(0).toggle();
                break;
            case R.id.two:
                one_img.setVisibility(View.INVISIBLE);
                every_img.setVisibility(View.INVISIBLE);
                alarm.mode = 2;
                alarm.open = 1;
                textViews.get(1).toggle();
                break;
            case R.id.three:
                one_img.setVisibility(View.INVISIBLE);
                every_img.setVisibility(View.INVISIBLE);
                alarm.mode = 2;
                alarm.open = 1;
                textViews.get(2).toggle();
                break;
            case R.id.four:
                one_img.setVisibility(View.INVISIBLE);
                every_img.setVisibility(View.INVISIBLE);
                alarm.mode = 2;
                alarm.open = 1;
                textViews.get(3).toggle();
                break;
            case R.id.five:
                one_img.setVisibility(View.INVISIBLE);
                every_img.setVisibility(View.INVISIBLE);
                alarm.mode = 2;
                alarm.open = 1;
                textViews.get(4).toggle();
                break;
            case R.id.six:
                one_img.setVisibility(View.INVISIBLE);
                every_img.setVisibility(View.INVISIBLE);
                alarm.mode = 2;
                alarm.open = 1;
                textViews.get(5).toggle();
                break;
            case R.id.seven:
                one_img.setVisibility(View.INVISIBLE);
                every_img.setVisibility(View.INVISIBLE);
                alarm.mode = 2;
                alarm.open = 1;
                textViews.get(6).toggle();
                break;
            case R.id.save:
                YouMengUtils.onEvent(this, YouMengUtils.haveAlarmClock);
                alarm.isChange = true;
                // Example: wheel items 7 and 5 give "07" + ":" + "05" = "07:05", the same form
                // that init splits on ':' when editing.
                alarm.time = hour.get(hourView.getCurrentItem()) + ":" + min.get(minView.getCurrentItem());
                // Only mode 2 carries a week; modes 0 and 1 send it as null.
                if (alarm.mode != 2) {
                    alarm.week = null;
                } else {
                    // With mode 2 and no day ticked, save stops here with a toast and sends
                    // nothing.
                    if (!textViews.get(0).getCheck() && !textViews.get(1).getCheck() && !textViews.get(2).getCheck() && !textViews.get(3).getCheck() && !textViews.get(4).getCheck() && !textViews.get(5).getCheck() && !textViews.get(6).getCheck()) {
                        ToastUtils.showToast("请选择闹钟重复类型");
                        return;
                    }
                    // Built fresh from the toggles on each save, so the week sent always matches
                    // what is on screen.
                    AlarmData.Week week = new AlarmData.Week();
                    week.monday = textViews.get(0).getCheck();
                    week.tuesday = textViews.get(1).getCheck();
                    week.wednesday = textViews.get(2).getCheck();
                    week.thursday = textViews.get(3).getCheck();
                    week.friday = textViews.get(4).getCheck();
                    week.saturday = textViews.get(5).getCheck();
                    week.sunday = textViews.get(6).getCheck();
                    alarm.week = week;
                }
                // The full list is always sent. Adding appends to the injected list once (a retry
                // sends it again without a second copy), or sends a
                // one-item list when none was passed. Editing needs alarms to be non-null and
                // position to be inside it.
                if (BaseUtils.isNetworkConnected(getApplicationContext())) {
                    // The loading dialog cannot be cancelled by the user, and it stays up until
                    // readBody closes it, or readFailure does for code 10014.
                    dialog.show();
                    if (isAdd) {
                        if (alarms == null) {
                            ArrayList<AlarmData> list = new ArrayList<>();
                            list.add(alarm);
                            nettyClient.addAlarm(baby.deviceId, list);
                        } else {
                            if (!alarms.contains(alarm)) alarms.add(alarm);
                            nettyClient.addAlarm(baby.deviceId, alarms);
                        }
                    } else {
                        alarms.set(position, alarm);
                        nettyClient.addAlarm(baby.deviceId, alarms);
                    }
                } else {
                    // Without a network nothing is sent, but alarm keeps the time, week and
                    // isChange values just written to it.
                    ToastUtils.showToast("无网络连接，请检查你的网络");
                }
                break;
        }
    }

    /**
     * Shared client taken from NettyClient.getInstance() in init.
     */
    NettyClient nettyClient;

    @Override
    public void readBody(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                TcpRespone<Response> response = null;
                ObjectMapper objectMapper = new ObjectMapper();
                // On a parse failure response stays null, so only the loading dialog is dismissed and
                // no result is shown.
                try {
                    response = objectMapper.readValue(s, new TypeReference<TcpRespone<Response>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    // Code 0 shows a success dialog for one second, then closes the screen. Any
                    // other code shows the photoUnconnect dialog for one second and keeps the
                    // screen open so save can be pressed again.
                    if (response.data.code == 0) {
                        final XXDialog xxDialog = dialogUtils.photoSuccess(AddAlarmActivity.this, "设置成功");
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                xxDialog.dismiss();
                                finish();
                            }
                        }, 1000);
                    } else {
                        final XXDialog xxDialog = dialogUtils.photoUnconnect(AddAlarmActivity.this);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                xxDialog.dismiss();
                            }
                        }, 1000);

                    }
                }
            }
        });

    }

    @Override
    public void readFailure(int code) {
        switch (code) {
            case 10014:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        final XXDialog xxDialog = dialogUtils.photoFail(AddAlarmActivity.this, "发送失败");
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                xxDialog.dismiss();
                            }
                        }, 1000);
                    }
                });
                break;
        }
    }

    /**
     * Loading dialog created in init and shown when save sends.
     */
    private Dialog dialog;

    DialogUtils dialogUtils;

    /**
     * Builds the wheel labels and connects the client and dialogs. It then sets the wheels,
     * markers and toggles from either a new alarm (add) or the injected one (edit).
     */
    private void init() {
        back.setImageResource(R.mipmap.title_back);
        // Zero-padded so that, for example, 7 becomes "07"; this keeps the saved time in the HH:mm
        // shape that editing parses.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hour.add("0" + i);
            } else {
                hour.add(String.valueOf(i));
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                min.add("0" + i);
            } else {
                min.add(String.valueOf(i));
            }
        }
        hourView.setCyclic(false);
        minView.setCyclic(false);
        for (TextView textView : textViews) {
            textView.setHeight(textView.getWidth());
        }
        hourView.setAdapter(new ArrayWheelAdapter(hour));
        minView.setAdapter(new ArrayWheelAdapter(min));
        nettyClient = NettyClient.getInstance();
        // A single static receiver: a screen registered later replaces this one, which is why
        // onDestroy clears it only if it still points here.
        NettyClient.tcpReadBody = this;
        dialog = BaseUtils.createLoadingDialog(this);
        // Back presses and outside taps cannot dismiss it, so it stays until a reply handler
        // closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialogUtils = new DialogUtils();
        // Add mode starts from a new, enabled one-time alarm set to the current clock time.
        if (isAdd) {
            alarm = new AlarmData();
            title.setText("添加闹钟");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            Date date = new Date();
            String s = simpleDateFormat.format(date);
            // Example: at 14:08 the format gives "14:08", so hour is "14" and min is "08", and
            // Integer.valueOf turns them into wheel items 14 and 8; these locals shadow the label
            // lists.
            String hour = s.substring(0, s.lastIndexOf(":"));
            String min = s.substring(s.lastIndexOf(":") + 1);
            alarm.open = 1;
            alarm.mode = 0;
            one_img.setVisibility(View.VISIBLE);
            hourView.setCurrentItem(Integer.valueOf(hour));
            minView.setCurrentItem(Integer.valueOf(min));
        } else {
            KLog.a(alarm);
            KLog.a(alarms);
            title.setText("编辑闹钟");
            // Parses the stored time the same way, so "07:05" selects hour item 7 and minute item
            // 5.
            String hour = alarm.time.substring(0, alarm.time.lastIndexOf(":"));
            String min = alarm.time.substring(alarm.time.lastIndexOf(":") + 1);
            hourView.setCurrentItem(Integer.valueOf(hour));
            minView.setCurrentItem(Integer.valueOf(min));
            // Editing always re-enables the alarm, even one stored as off.
            alarm.open = 1;
            if (alarm.mode == 0) {
                one_img.setVisibility(View.VISIBLE);
            } else if (alarm.mode == 1) {
                every_img.setVisibility(View.VISIBLE);
            } else {
                textViews.get(0).setChecked(alarm.week.monday);
                textViews.get(1).setChecked(alarm.week.tuesday);
                textViews.get(2).setChecked(alarm.week.wednesday);
                textViews.get(3).setChecked(alarm.week.thursday);
                textViews.get(4).setChecked(alarm.week.friday);
                textViews.get(5).setChecked(alarm.week.saturday);
                textViews.get(6).setChecked(alarm.week.sunday);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view references and click listeners set by ButterKnife.bind.
        unbinder.unbind();
        // Frees the static TCP reader, unless another screen (the alarm list) has taken it since.
        if (NettyClient.tcpReadBody == this) NettyClient.tcpReadBody = null;
    }
}
