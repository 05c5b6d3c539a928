/*
 * Edits the watch phone book in memory and waits for the TCP result. onCreate injects the routed
 * extras, fills the form when editing, makes this activity NettyClient's tcpReadBody and prepares
 * a blocking loading dialog. onClick validates the form, builds a new list and sends it. readBody
 * or readFailure later dismisses the dialog and reports the outcome on the UI thread.
 */
package com.elmetra.kids.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.RelativeData;
import com.elmetra.kids.tcp.CmdConstant;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.tcp.TcpReadBody;
import com.elmetra.kids.tcp.data.CloseTimeResponse;
import com.elmetra.kids.tcp.data.TcpRespone;
import com.elmetra.kids.utils.BaseUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

/**
 * Adds a phone-book entry to the watch, or edits the one at "position". The whole book is sent
 * with TCP 10001 (reply 20001); AddressBookActivity reloads it when it resumes.
 */
@Route(path = "/app/add_address")
public class AddAddressActivity extends BaseActivity implements TcpReadBody, View.OnClickListener {

    @Autowired(name = "baby")
    BindData baby;
    /**
     * The watch's current phone book.
     */
    @Autowired(name = "address")
    ArrayList<RelativeData> address;
    /**
     * Entry to edit; -1 (no extra) adds a new one.
     */
    @Autowired(name = "position")
    int position = -1;

    private EditText nameEdit;
    private EditText phoneEdit;
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Injection must come before the title and form below, which read position and address;
        // until then position is still -1.
        ARouter.getInstance().inject(this);
        ImageView back = findViewById(R.id.img_left);
        back.setImageResource(R.mipmap.title_back);
        back.setOnClickListener(this);
        TextView right = findViewById(R.id.tv_right);
        right.setText(R.string.add_address_save);
        right.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(position < 0 ? R.string.add_address_title : R.string.edit_address_title);
        nameEdit = findViewById(R.id.input_name);
        phoneEdit = findViewById(R.id.input_phone);
        // Editing needs address to be non-null and position to lie inside it, or get() throws; the
        // form starts with that entry's name and phone.
        if (position >= 0) {
            nameEdit.setText(address.get(position).name);
            phoneEdit.setText(address.get(position).phone);
        }
        // Points NettyClient's TCP results for this screen at readBody and readFailure below.
        NettyClient.tcpReadBody = this;
        dialog = BaseUtils.createLoadingDialog(this);
        // The user cannot dismiss the dialog, so it blocks further taps until a reply or a failure
        // closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the save text have this listener, so any id other than the save
        // text means back.
        if (v.getId() != R.id.tv_right) {
            finish();
            return;
        }
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong("请输入电话号码");
            return;
        }
        // The checks run in the order name, phone, network; the first failure shows its toast and
        // nothing is sent.
        if (!BaseUtils.isNetworkConnected(GlobalApplication.getInstance())) {
            ToastUtils.showLong("无网络连接，请检查你的网络");
            return;
        }
        // Works on a copy so address stays as it was if the send fails. With three entries,
        // position 1 replaces the second and keeps the size at 3, while position -1 appends and
        // gives 4.
        ArrayList<RelativeData> list = new ArrayList<>(address);
        if (position < 0) {
            // RelativeData takes the phone first, then the name.
            list.add(new RelativeData(phone, name));
        } else {
            list.set(position, new RelativeData(phone, name));
        }
        dialog.show();
        NettyClient.getInstance().addressBook(baby.getDeviceId(), list);
    }

    @Override
    public void readBody(String data) {
        // The body is handled on the UI thread because it touches the dialog and finishes the
        // activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                TcpRespone<CloseTimeResponse> response;
                try {
                    response = new ObjectMapper().readValue(data, new TypeReference<TcpRespone<CloseTimeResponse>>() {
                    });
                } catch (Exception e) {
                    // An unparsable body only closes the dialog; no toast is shown and the screen
                    // stays open.
                    return;
                }
                // A code of 0 in the reply's data means success; any other code keeps the screen
                // open for another try.
                if (response.data.code == 0) {
                    ToastUtils.showLong("保存成功");
                    finish();
                } else {
                    ToastUtils.showLong("发送失败,请检查手表网络");
                }
            }
        });
    }

    @Override
    public void readFailure(int cmd) {
        // Only a failed phone-book send is reported here; failures of other commands are ignored.
        if (cmd == CmdConstant.SEND_PHONE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    ToastUtils.showLong("发送失败,请检查手表网络");
                }
            });
        }
    }
}
