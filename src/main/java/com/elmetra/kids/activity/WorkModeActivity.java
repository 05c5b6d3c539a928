/*
 * Lets the user pick one of three upload intervals for a watch and send it over the shared TCP
 * client. init marks the current choice from the injected baby record and makes this activity the
 * client's tcpReadBody receiver. Tapping a mode only updates intervalTime and the check images;
 * save sends intervalTime with nettyClient.power. The reply comes back through readBody or
 * readFailure, which dismiss the loading dialog and show a result dialog for one second.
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
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.luoshihai.xxdialog.XXDialog;
import com.elmetra.kids.R;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.tcp.TcpReadBody;
import com.elmetra.kids.tcp.data.Response;
import com.elmetra.kids.tcp.data.TcpRespone;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.YouMengUtils;
import com.elmetra.kids.view.DialogUtils;
import com.socks.library.KLog;

/**
 * 工作模式
 */
@Route(path = "/app/work_mode")
public class WorkModeActivity extends BaseActivity implements TcpReadBody, DialogUtils.OnDialogClick {

    @BindView(R.id.img_left)
    ImageView back;
    @BindView(R.id.title)
    TextView title;

    DialogUtils dialogUtils;
    @BindView(R.id.image1)
    ImageView imageView1;
    @BindView(R.id.image2)
    ImageView imageView2;
    @BindView(R.id.image3)
    ImageView imageView3;
    Dialog dialog;
    NettyClient nettyClient;
    /**
     * Holds "600", "3600" or "60000" after a mode tap, or baby.upload until then; save sends it as
     * it is.
     */
    String intervalTime = null;//上传间隔时间
    /**
     * Injected by ARouter; init skips its setup when it is null, but save still reads
     * baby.deviceId.
     */
    @Autowired(name = "baby")
    BindData baby;
    Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_mode);
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        init();
    }

    /**
     * The three mode cases only change local state; nothing is sent until save.
     */
    @OnClick({R.id.img_left, R.id.normal, R.id.power, R.id.save, R.id.sleep})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;

            case R.id.normal:
                YouMengUtils.onEvent(WorkModeActivity.this, YouMengUtils.normalMode);
                intervalTime = "600";
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.INVISIBLE);
                imageView3.setVisibility(View.INVISIBLE);
                break;

            case R.id.power:
                YouMengUtils.onEvent(WorkModeActivity.this, YouMengUtils.powerSavingMode);
                intervalTime = "3600";
                imageView2.setVisibility(View.VISIBLE);
                imageView1.setVisibility(View.INVISIBLE);
                imageView3.setVisibility(View.INVISIBLE);
                break;

            case R.id.sleep:
                YouMengUtils.onEvent(WorkModeActivity.this, YouMengUtils.sleepMode);
                // The warning dialog is shown and the mode is selected immediately, without
                // waiting for any choice in that dialog.
                dialogUtils.setSleep(this, "设置休眠模式后,将无法自动获取定位、安全区域、记录足迹等功能。");
                intervalTime = "60000";
                imageView3.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.INVISIBLE);
                imageView1.setVisibility(View.INVISIBLE);
                break;
            case R.id.save:
                YouMengUtils.onEvent(WorkModeActivity.this, YouMengUtils.haveWorkPattern);
                // The loading dialog is shown only when there is a network, and it stays up until
                // readBody or readFailure dismisses it.
                if (BaseUtils.isNetworkConnected(getApplicationContext())) {
                    dialog.show();
                    //发送工作模式
                    nettyClient.power(baby.deviceId, intervalTime);
                } else {
                    ToastUtils.showToast("无网络连接，请检查你的网络");
                }
                break;
            default:
                break;
        }
    }

    private void init() {
        title.setText("工作模式");
        back.setImageResource(R.mipmap.title_back);
        nettyClient = NettyClient.getInstance();
        // A plain field assignment, so this activity replaces whatever receiver the shared client
        // had before.
        nettyClient.tcpReadBody = this;
        dialogUtils = new DialogUtils();
        dialogUtils.setOnDialogClick(this);
        if (baby != null) {
            KLog.a(baby.upload);
            // "600" checks the first image and "3600" the second; any other value, including
            // "60000", checks the third.
            intervalTime = baby.upload;
            if (baby.upload.equals("600")) {
                imageView1.setVisibility(View.VISIBLE);
            } else if (baby.upload.equals("3600")) {
                imageView2.setVisibility(View.VISIBLE);
            } else imageView3.setVisibility(View.VISIBLE);
        }

        dialog = BaseUtils.createLoadingDialog(this);
        // Not cancelable, so the user cannot dismiss it while waiting for the reply.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Empty callbacks required by DialogUtils.OnDialogClick.
     */
    @Override
    public void dialogData(Object o) {

    }

    @Override
    public void dialogViewClick(View view, Object o) {

    }

    @Override
    public void readBody(final String body) {
        // Switches to the UI thread because the body dismisses and shows dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                ObjectMapper mapper = new ObjectMapper();
                TcpRespone<Response> tcpRespone = null;
                try {
                    // If parsing fails, tcpRespone stays null and no result dialog appears, though
                    // the loading dialog is already gone.
                    tcpRespone = mapper.readValue(body, new TypeReference<TcpRespone<Response>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (tcpRespone != null) {
                    // Code 0 shows a success dialog; any other code shows the photoUnconnect
                    // dialog.
                    if (tcpRespone.data.code == 0) {
                        final XXDialog xxDialog = dialogUtils.photoSuccess(WorkModeActivity.this, "设置成功");
                        // Runs inside the UI-thread runnable, so the Handler dismisses the result
                        // dialog on that thread after 1000 ms.
                        new Handler()
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        xxDialog.dismiss();
                                    }
                                }, 1000);
                    } else {
                        final XXDialog xxDialog = dialogUtils.photoUnconnect(WorkModeActivity.this);
                        new Handler()
                                .postDelayed(new Runnable() {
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
    public void readFailure(int eCode) {
        // 10013 dismisses loading and shows a failure dialog; 1003 and any other code do nothing,
        // so the loading dialog stays.
        switch (eCode) {
            case 1003:
                break;
            case 10013: {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        final XXDialog xxDialog = dialogUtils.photoFail(WorkModeActivity.this, "发送失败");
                        new Handler()
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        xxDialog.dismiss();
                                    }
                                }, 1000);
                    }
                });
            }
            break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views after the superclass has handled destruction.
        unbinder.unbind();
    }
}
