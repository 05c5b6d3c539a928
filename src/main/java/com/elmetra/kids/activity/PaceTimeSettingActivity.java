/*
 * Edits three time windows for the device in baby and sends them over the TCP client. onResume
 * loads the stored windows over HTTP and turns on each row whose value isn't "00:00-00:00".
 * Tapping a row opens a time picker and records the row in clickID, so dialogViewClick can write
 * the choice back to that row. Save sends all three rows, with "00:00-00:00" for any switched-off
 * one, behind a non-cancelable loading dialog that readBody or readFailure closes. init must run
 * first, because it creates the dialogs and registers this screen as NettyClient's static reader.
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
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.luoshihai.xxdialog.XXDialog;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.tcp.TcpReadBody;
import com.elmetra.kids.tcp.data.AlarmData;
import com.elmetra.kids.tcp.data.Response;
import com.elmetra.kids.tcp.data.TcpRespone;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.YouMengUtils;
import com.elmetra.kids.view.DialogUtils;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through ARouter at this path. The caller passes the "baby" extra, which both onResume and
 * save dereference.
 */
@Route(path = "/app/pace_time_setting")
public class PaceTimeSettingActivity extends BaseActivity implements DialogUtils.OnDialogClick, SwitchButton.OnCheckedChangeListener, TcpReadBody {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_left)
    ImageView back;
    Unbinder unbinder;
    @BindView(R.id.image1)
    ImageView imageView1;
    @BindView(R.id.image2)
    ImageView imageView2;
    @BindView(R.id.image3)
    ImageView imageView3;
    @BindView(R.id.time1)
    TextView time1;
    @BindView(R.id.time2)
    TextView time2;
    @BindView(R.id.time3)
    TextView time3;
    @BindView(R.id.arrow1)
    ImageView arrow1;
    @BindView(R.id.arrow2)
    ImageView arrow2;
    @BindView(R.id.arrow3)
    ImageView arrow3;
    @BindView(R.id.switch1)
    com.kyleduo.switchbutton.SwitchButton switchButton1;
    @BindView(R.id.switch2)
    com.kyleduo.switchbutton.SwitchButton switchButton2;
    @BindView(R.id.switch3)
    com.kyleduo.switchbutton.SwitchButton switchButton3;

    /**
     * The target device, filled from the "baby" intent extra by the inject call in onCreate. Its
     * device id keys both the HTTP load and the TCP send.
     */
    @Autowired(name = "baby")
    BindData baby;
    /**
     * Shared by the time picker and the result popups. init creates it and sets this screen as its
     * click callback.
     */
    DialogUtils dialogUtils;
    /**
     * Id of the row layout whose picker is open, and dialogViewClick switches on it. Its initial 0
     * matches no resource id, so a callback that arrives before any row tap changes nothing.
     */
    private int clickID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pace_time);
        // Views are bound before inject and init, because init writes to title and back straight
        // away.
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        init();
    }

    NettyClient nettyClient;
    /**
     * Loading dialog shown while a save waits for its TCP reply. init makes it non-cancelable.
     */
    Dialog dialog;

    @Override
    public void readBody(final String body) {
        // The reply touches views and dialogs, so all of its handling is posted to the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading dialog is closed first, so it goes away even when the body fails to
                // parse.
                dialog.dismiss();
                ObjectMapper mapper = new ObjectMapper();
                TcpRespone<Response> respone = null;
                try {
                    // A body that doesn't parse leaves respone null, and then no result popup is
                    // shown.
                    respone = mapper.readValue(body, new TypeReference<TcpRespone<Response>>() {
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (respone != null) {
                    // A zero code in the reply's data means the device accepted the windows.
                    if (respone.data.code == 0) {
                        final XXDialog xxDialog = dialogUtils.photoSuccess(PaceTimeSettingActivity.this, "设置成功");
                        // Each result popup closes itself after 1000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                xxDialog.dismiss();
                            }
                        }, 1000);
                        // Rows saved as switched off go back to the empty "添加时间段" state, with the
                        // switch and arrow hidden and the add icon shown. Their switches stay
                        // unchecked, so the next save again sends "00:00-00:00" for them.
                        if (!switchButton1.isChecked()) {
                            switchButton1.setVisibility(View.INVISIBLE);
                            time1.setText("添加时间段");
                            imageView1.setVisibility(View.VISIBLE);
                            arrow1.setVisibility(View.INVISIBLE);
                        }
                        if (!switchButton2.isChecked()) {
                            switchButton2.setVisibility(View.INVISIBLE);
                            time2.setText("添加时间段");
                            imageView2.setVisibility(View.VISIBLE);
                            arrow2.setVisibility(View.INVISIBLE);
                        }
                        if (!switchButton3.isChecked()) {
                            switchButton3.setVisibility(View.INVISIBLE);
                            time3.setText("添加时间段");
                            imageView3.setVisibility(View.VISIBLE);
                            arrow3.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Any non-zero code shows the not-connected popup and leaves the rows as
                        // they are.
                        final XXDialog xxDialog = dialogUtils.photoUnconnect(PaceTimeSettingActivity.this);
                        new Handler().postDelayed(new Runnable() {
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

    /**
     * 发送失败
     */
    @Override
    public void readFailure(int errorCode) {
        // Only error code 10015 is acted on: it closes the loading dialog and shows a one-second
        // send-failed popup on the main thread.
        switch (errorCode) {
            case 10015:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        final XXDialog xxDialog = dialogUtils.photoFail(PaceTimeSettingActivity.this, "发送失败");
                        new Handler().postDelayed(new Runnable() {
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


    @OnClick({R.id.img_left, R.id.time1_ll, R.id.time2_ll, R.id.time3_ll, R.id.save})
    public void click(View view) {
        // The back arrow closes the screen. Each row passes its current text to the picker as the
        // starting value and records which row asked.
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.time1_ll:
                // Stored before the picker opens, because the picker's answer arrives later in
                // dialogViewClick without naming the row.
                clickID = view.getId();
                dialogUtils.selectTime(this, time1.getText().toString());
                break;
            case R.id.time2_ll:
                clickID = view.getId();
                dialogUtils.selectTime(this, time2.getText().toString());
                break;
            case R.id.time3_ll:
                clickID = view.getId();
                dialogUtils.selectTime(this, time3.getText().toString());
                break;
            case R.id.save:
                // The event is logged before the network check, so it counts every save tap,
                // including those where nothing is sent.
                YouMengUtils.onEvent(PaceTimeSettingActivity.this, YouMengUtils.haveSetStepCountTime);
                // With no network the save stops here, before the loading dialog is shown, so
                // nothing is left waiting for a reply.
                if (!BaseUtils.isNetworkConnected(GlobalApplication.getInstance())) {
                    ToastUtils.showLong("无网络连接，请检查你的网络");
                    return;
                }
                // The list always holds three entries in row order. For example, row 1 on with
                // "08:00-10:00" and rows 2 and 3 off gives ["08:00-10:00", "00:00-00:00",
                // "00:00-00:00"].
                List<String> list = new ArrayList<>();
                if (switchButton1.isChecked()) {
                    list.add(time1.getText().toString());
                } else {
                    list.add("00:00-00:00");
                }
                if (switchButton2.isChecked()) {
                    list.add(time2.getText().toString());
                } else {
                    list.add("00:00-00:00");
                }
                if (switchButton3.isChecked()) {
                    list.add(time3.getText().toString());
                } else {
                    list.add("00:00-00:00");
                }
                // Shown before the send, so the dialog is already open when readBody or
                // readFailure closes it.
                dialog.show();
                nettyClient.paceTime(baby.getDeviceId(), list);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the rows from the
        // server. The request is composed with the activity's lifecycle and scheduler
        // transformers.
        new WatchBasicService<IWatchService>(IWatchService.class)
                .method().getDeviceWalktime(Global.getUserdata().getAccount().getUser_id(), baby.getDeviceId())
                .compose(bindToLifecycle()).compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<AlarmData>>>(PaceTimeSettingActivity.this) {


                    @Override
                    public void onNext(HttpResult<List<AlarmData>> listHttpResult) {
                        super.onNext(listHttpResult);
                        // The HTTP result signals success with 200, while the TCP reply in
                        // readBody uses 0.
                        if (listHttpResult.getCode() == 200) {
                            // Only the first three entries map to rows. Extra entries are skipped,
                            // and a shorter list leaves the missing rows untouched.
                            for (int i = 0; i < listHttpResult.getData().size(); i++) {
                                if (i == 0) {
                                    // An entry of "00:00-00:00" leaves its row as it is, so this
                                    // pass only switches rows on and never off.
                                    if (!listHttpResult.getData().get(0).time.equals("00:00-00:00")) {
                                        imageView1.setVisibility(View.GONE);
                                        arrow1.setVisibility(View.VISIBLE);
                                        switchButton1.setVisibility(View.VISIBLE);
                                        switchButton1.setChecked(true);
                                        time1.setText(listHttpResult.getData().get(0).time);
                                    }
                                } else if (i == 1) {
                                    if (!listHttpResult.getData().get(1).time.equals("00:00-00:00")) {
                                        imageView2.setVisibility(View.GONE);
                                        arrow2.setVisibility(View.VISIBLE);
                                        switchButton2.setVisibility(View.VISIBLE);
                                        switchButton2.setChecked(true);
                                        time2.setText(listHttpResult.getData().get(1).time);
                                    }
                                } else if (i == 2) {
                                    if (!listHttpResult.getData().get(2).time.equals("00:00-00:00")) {
                                        imageView3.setVisibility(View.GONE);
                                        arrow3.setVisibility(View.VISIBLE);
                                        switchButton3.setVisibility(View.VISIBLE);
                                        switchButton3.setChecked(true);
                                        time3.setText(listHttpResult.getData().get(2).time);
                                    }
                                }
                            }
                        } else {
                            // Any other code shows the server's message as a toast.
                            com.elmetra.kids.im.utils.ToastUtils.showToast(listHttpResult.getMsg());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // After the base observer's own error handling, the stack trace is
                        // printed.
                        super.onError(e);
                        e.printStackTrace();
                    }
                });

    }

    private void init() {
        title.setText("计步设置");
        back.setImageResource(R.mipmap.title_back);
        dialogUtils = new DialogUtils();
        dialogUtils.setOnDialogClick(this);

        nettyClient = NettyClient.getInstance();
        // NettyClient keeps one static reader. Registering here sends every TCP reply to this
        // screen until another screen takes the slot or onDestroy clears it.
        NettyClient.tcpReadBody = this;
        dialog = BaseUtils.createLoadingDialog(this);
        // Back and outside taps can't close the loading dialog, so it stays open until readBody or
        // readFailure closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and removes the click listeners that were set at bind time.
        unbinder.unbind();
        // Frees the static TCP reader, unless another screen has taken it since.
        if (NettyClient.tcpReadBody == this) NettyClient.tcpReadBody = null;
    }

    @Override
    public void dialogViewClick(View view, Object obj) {
        // Sends the picked time, passed in obj as a String, to the row recorded in clickID. It
        // then switches that row on, shows its arrow and hides its add icon.
        switch (clickID) {
            case R.id.time1_ll:
                arrow1.setVisibility(View.VISIBLE);
                imageView1.setVisibility(View.GONE);
                time1.setText((String) obj);
                switchButton1.setVisibility(View.VISIBLE);
                switchButton1.setChecked(true);
                break;
            case R.id.time2_ll:
                arrow2.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
                time2.setText((String) obj);
                switchButton2.setVisibility(View.VISIBLE);
                switchButton2.setChecked(true);
                break;
            case R.id.time3_ll:
                arrow3.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.GONE);
                time3.setText((String) obj);
                switchButton3.setVisibility(View.VISIBLE);
                switchButton3.setChecked(true);
                break;

        }
    }

    /**
     * The picker's choice is handled in dialogViewClick, so this callback does nothing.
     */
    @Override
    public void dialogData(Object data) {

    }

    /**
     * Does nothing. The row switches' state is read only when saving and when a reply arrives.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {

    }
}
