/*
 * Shows one power-off button for the bound watch. A tap opens a confirm dialog. Confirming shows a
 * blocking loading dialog and sends the close command through the shared Netty client. The client
 * answers through readBody or readFailure, which may run off the UI thread, so both switch to
 * runOnUiThread, hide the loader and show a result dialog that dismissLater closes one second
 * later.
 */
package com.elmetra.kids.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.tcp.CmdConstant;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.tcp.TcpReadBody;
import com.elmetra.kids.tcp.data.Response;
import com.elmetra.kids.tcp.data.TcpRespone;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.view.DialogUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.luoshihai.xxdialog.XXDialog;

/**
 * Powers the watch off remotely: after the confirm dialog it sends TCP 10007 and shows the watch's
 * reply (20007) or the timeout.
 */
@Route(path = "/app/closeDevice")
public class CloseDeviceActivity extends BaseActivity implements TcpReadBody, DialogUtils.OnDialogClick, View.OnClickListener {

    /**
     * Filled by inject in onCreate from the "baby" extra; its deviceId addresses the close command
     * sent in dialogViewClick.
     */
    @Autowired(name = "baby")
    BindData baby;
    private Dialog dialog;
    private DialogUtils dialogUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_device);
        // Must run before any click handler, since dialogViewClick reads baby.deviceId.
        ARouter.getInstance().inject(this);
        ImageView back = findViewById(R.id.img_left);
        back.setImageResource(R.mipmap.title_back);
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.close_device_title);
        findViewById(R.id.close_device).setOnClickListener(this);
        // Overwrites the single static listener on NettyClient, so TCP replies and failures now
        // reach this screen instead of whichever screen registered before.
        NettyClient.tcpReadBody = this;
        dialogUtils = new DialogUtils();
        dialogUtils.setOnDialogClick(this);
        // The loader cannot be dismissed by back or an outside touch; only readBody and
        // readFailure dismiss it.
        dialog = BaseUtils.createLoadingDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_device) {
            dialogUtils.closeDevice(this);
        } else {
            // The only other view registered with this listener is the back arrow.
            finish();
        }
    }

    @Override
    public void dialogViewClick(View view, Object o) {
        // Only the confirm button of the close dialog sends the command; any other dialog view is
        // ignored.
        if (view.getId() != R.id.close_device_sure) {
            return;
        }
        // Connectivity is checked first, so the loader is shown only when the request can leave
        // the phone; otherwise a no-network toast appears instead.
        if (BaseUtils.isNetworkConnected(getApplicationContext())) {
            dialog.show();
            NettyClient.getInstance().closeDevice(baby.deviceId);
        } else {
            ToastUtils.showLong("无网络连接，请检查你的网络");
        }
    }

    @Override
    public void dialogData(Object o) {
    }

    @Override
    public void readBody(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissed before parsing, so a reply that fails to parse still unblocks the
                // screen.
                dialog.dismiss();
                TcpRespone<Response> response = null;
                try {
                    response = new ObjectMapper().readValue(json, new TypeReference<TcpRespone<Response>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An unparsable reply shows no result dialog. A data.code of 0 shows the success
                // dialog; any other code, for example 1, shows the not-connected dialog.
                if (response != null) {
                    dismissLater(response.data.code == 0
                            ? dialogUtils.photoSuccess(CloseDeviceActivity.this, "关机成功")
                            : dialogUtils.photoUnconnect(CloseDeviceActivity.this));
                }
            }
        });
    }

    @Override
    public void readFailure(int failure) {
        // Only a failed send of the close command is shown here. Failures for other command codes
        // also arrive at this shared listener and are ignored.
        if (failure == CmdConstant.SEND_CLOSE_DEVICE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    dismissLater(dialogUtils.photoFail(CloseDeviceActivity.this, "发送失败"));
                }
            });
        }
    }

    /**
     * Closes the given result dialog 1000 ms later. The Handler is bound to the calling thread's
     * looper; both callers run on the UI thread, so the dismissal also runs there.
     */
    private void dismissLater(final XXDialog xxDialog) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xxDialog.dismiss();
            }
        }, 1000);
    }
}
