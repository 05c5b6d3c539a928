/*
 * Edits the up to three SOS numbers of a watch and sends them to it over the shared TCP client.
 * init loads the stored numbers from a device-info request and fills the three fields. Each
 * address button can fill its field from a picked contact after checking contacts permission.
 * sos() shows a blocking dialog and sends the list. The client then calls readBody or readFailure
 * on this activity, which closes the dialog and shows a toast. The id field links a pick request
 * to its result, and the dialog field links sending to the reply.
 */
package com.elmetra.kids.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.WatchData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.tcp.CmdConstant;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.tcp.TcpReadBody;
import com.elmetra.kids.tcp.data.CloseTimeResponse;
import com.elmetra.kids.tcp.data.TcpRespone;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.Global;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The route path lets other screens open this activity with the "baby" and "manage" extras.
 */
@Route(
        path = "/app/sos"
)
public class SosActivity extends BaseActivity implements TcpReadBody, EasyPermissions.PermissionCallbacks {//sos号码

    @BindView(R.id.one_phone)
    EditText onePhone;
    @BindView(R.id.three_phone)
    EditText threePhone;
    @BindView(R.id.two_phone)
    EditText twoPhone;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.title)
    TextView title;

    private NettyClient nettyClient;
    /**
     * Created in sos() and dismissed by the TCP callbacks. It stays null until the first save.
     */
    Dialog dialog;
    /**
     * The deviceId of this object is used both to load the stored numbers and to send the new
     * ones.
     */
    @Autowired(name = "baby")
    BindData bindData;
    @Autowired(name = "manage")
    BindData manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);
        ButterKnife.bind(this);
        // Injection must happen before init, since init reads bindData.deviceId.
        ARouter.getInstance().inject(this);
        init();
    }

    @OnClick({R.id.img_left, R.id.save, R.id.address1, R.id.address2, R.id.address3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.save:
                sos();
                break;
            case R.id.address1:
                // id records which field the picked contact should fill. onActivityResult and
                // onPermissionsGranted use request code 0 for all three buttons, so this field is
                // the only thing telling them apart.
                id = R.id.address1;
                if (EasyPermissions.hasPermissions(this, PERMISSION_ADDRESS)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 0);
                } else {
                    // If permission is granted later, onPermissionsGranted opens the picker, and
                    // the id set just above still selects the field.
                    EasyPermissions.requestPermissions(this, PERMISSION_ADDRESS_MSG, PERMISSION_ADDRESS_CODE, PERMISSION_ADDRESS);
                }
                break;
            case R.id.address2:
                id = R.id.address2;
                if (EasyPermissions.hasPermissions(this, PERMISSION_ADDRESS)) {
                    Intent intent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent1, 0);
                } else {
                    EasyPermissions.requestPermissions(this, PERMISSION_ADDRESS_MSG, PERMISSION_ADDRESS_CODE, PERMISSION_ADDRESS);
                }
                break;
            case R.id.address3:
                id = R.id.address3;
                if (EasyPermissions.hasPermissions(this, PERMISSION_ADDRESS)) {
                    Intent intent2 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent2, 0);
                } else {
                    EasyPermissions.requestPermissions(this, PERMISSION_ADDRESS_MSG, PERMISSION_ADDRESS_CODE, PERMISSION_ADDRESS);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    /**
     * On denial the picker is not opened, and the field stays as it is.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    private void init() {
        title.setText(R.string.sos);
        imgLeft.setImageResource(R.mipmap.title_back);
        nettyClient = NettyClient.getInstance();
        // tcpReadBody is a static field, so this activity receives TCP replies only until another
        // screen assigns itself there.
        NettyClient.tcpReadBody = this;
        new WatchBasicService<IWatchService>(IWatchService.class).method()
                .getDeviceInfo(bindData.deviceId, Global.getUserdata().getMobile(), Global.getUserdata().getAccount().getUser_id())
                .compose(this.bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<WatchData>>(this) {
                    @Override
                    public void onNext(HttpResult<WatchData> watchDataHttpResult) {
                        super.onNext(watchDataHttpResult);
                        // Fields are filled only for code 200 with a non-empty sos string, so
                        // otherwise they stay blank.
                        if (watchDataHttpResult.getCode() == 200) {
                            if (!TextUtils.isEmpty(watchDataHttpResult.getData().getSos())) {
                                // String.split drops trailing empty parts. For example "111,,"
                                // gives just ["111"], leaving the second and third fields blank.
                                String[] split = watchDataHttpResult.getData().getSos().split(",");
                                for (int i = 0; i < split.length; i++) {
                                    if (i == 0) {
                                        onePhone.setText(split[i]);
                                    } else if (i == 1) {
                                        twoPhone.setText(split[i]);
                                    } else {
                                        threePhone.setText(split[i]);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void readFailure(int code) {
        switch (code) {
            // Only a failure for the SOS command is handled, and other codes leave the dialog
            // open.
            case CmdConstant.SEND_SOS:
                // The dialog and toast are touched on the UI thread, because this callback is
                // invoked from the TCP client.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                            ToastUtils.showLong("设置失败,请检查手表网络");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Records an analytics event, shows a blocking loading dialog, and builds the number list. It
     * then either sends the list over TCP or closes the dialog with a toast when all fields are
     * blank or the network is down.
     */
    private void sos() {
        MobclickAgent.onEvent(getApplicationContext(), "soskeep", "1");
        dialog = BaseUtils.createLoadingDialog(this);
        // The dialog cannot be cancelled by the user. It closes only in readBody, in readFailure
        // for code 10002, when no number is entered, or when there is no network.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The list always has three entries in field order, with blanks kept as empty strings so
        // each number keeps its slot. For example, only the second field filled gives ["",
        // "139...", ""].
        List<String> sosList = new ArrayList<>();
        if (!TextUtils.isEmpty(onePhone.getText().toString())) {
            sosList.add(onePhone.getText().toString());
        } else {
            sosList.add(new String());
        }
        if (!TextUtils.isEmpty(twoPhone.getText().toString())) {
            sosList.add(twoPhone.getText().toString());
        } else {
            sosList.add(new String());
        }
        if (!TextUtils.isEmpty(threePhone.getText().toString())) {
            sosList.add(threePhone.getText().toString());
        } else {
            sosList.add(new String());
        }
        // Joining with no separator is empty only when all three slots are empty, so one filled
        // number is enough to send.
        if (!TextUtils.isEmpty(TextUtils.join("", sosList))) {
            if (BaseUtils.isNetworkConnected(GlobalApplication.getInstance())) {
                NettyClient.getInstance().sos(bindData.deviceId, sosList);
            } else {
                dialog.dismiss();
                ToastUtils.showLong("无网络连接，请检查你的网络");
            }
        } else {
            dialog.dismiss();
            ToastUtils.showLong("输入号码");
        }
    }


    @Override
    public void readBody(String data) {
        // The dialog is closed first, so it goes away even when the body cannot be parsed.
        dialog.dismiss();
        TcpRespone<CloseTimeResponse> watchHttpResult = new TcpRespone<>();
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // The reply is parsed as a TcpRespone with a CloseTimeResponse payload, and data.msg
            // is read from it.
            watchHttpResult = objectMapper.readValue(data, new TypeReference<TcpRespone<CloseTimeResponse>>() {
            });
        } catch (Exception e) {
            // An unparseable body ends here with no toast.
            return;
        }
        // Both outcomes show the server's msg, so the code value does not change what the user
        // sees.
        if (watchHttpResult.data.code == 0) {
            ToastUtils.showLong(watchHttpResult.data.msg);
        } else {
            ToastUtils.showLong(watchHttpResult.data.msg);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {//选择联系人
            // Request code 0 is used only for contact picks. The picked contact's mobile number,
            // with formatting removed, goes into the field recorded in id.
            if (requestCode == 0) {
                Uri contactData = data.getData();
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                // The pick returns a single contact, so its first row is the one read.
                cursor.moveToFirst();
                String number = getContactPhone(cursor);
                switch (id) {
                    case R.id.address1:
                        onePhone.setText(formatPhoneNum(number));
                        break;
                    case R.id.address2:
                        twoPhone.setText(formatPhoneNum(number));
                        break;
                    case R.id.address3:
                        threePhone.setText(formatPhoneNum(number));
                        break;
                }

            }
        }
    }

    /**
     * Removes a "+86" prefix and every non-digit character. For example, "+86 123-4567-8901"
     * becomes "12345678901". The "+86" alternative is tried first at the plus sign, so the whole
     * code goes at once; with only the digit rule, "86" would remain in front.
     */
    private String formatPhoneNum(String phone) {
        Pattern p = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = p.matcher(phone);
        return m.replaceAll("");
    }

    /**
     * Returns the contact's mobile number, or "" if the contact has no phone or none of its
     * numbers is of mobile type. It reads HAS_PHONE_NUMBER, then queries the phone rows for the
     * contact's _ID.
     */
    private String getContactPhone(Cursor cursor) {
        int phoneColumn = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        String result = "";
        if (phoneColumn > 0) {
            final int contactIdColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            final String contactId = cursor.getString(contactIdColumn);
            Cursor phone = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            if (phone.moveToFirst()) {
                // Every phone row is visited, and result is overwritten on each mobile match, so
                // with several mobile numbers the last row's number is returned.
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    String number = phone.getString(index);
                    switch (phone_type) {
                        case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                            result = number;
                            break;
                    }
                }
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
        return result;
    }

    /**
     * Set by the address buttons before the picker opens and read when the pick result returns.
     */
    private int id;
    /**
     * Request code passed to EasyPermissions for the contacts request. The shared picker result
     * still uses request code 0.
     */
    public static final int PERMISSION_ADDRESS_CODE = 10004;
    public static final String[] PERMISSION_ADDRESS = {Manifest.permission.READ_CONTACTS};
    public static final String PERMISSION_ADDRESS_MSG = "此app需要获取通讯录权限";
}
