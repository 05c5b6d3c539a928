/*
 * Shows the profile held in baby and keeps it current. onCreate injects baby, wires the rows to
 * onClick and registers a local receiver for "mangerAction". Row taps open other screens or
 * dialogs, dialog results come back through dialogViewClick, and relation or phone edits go to
 * update(). A successful update broadcasts the returned profile, which the receiver swaps into
 * baby and redraws, so the screen changes only after the server accepts.
 */
package com.elmetra.kids.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.RelativeData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.GlideUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.ImageUtil;
import com.elmetra.kids.view.DialogUtils;

import okhttp3.MultipartBody;

/**
 * The child's profile: avatar and name (edited on "/app/userInfo" in its kid mode), the user's
 * relation to the child ("/app/relative"), the watch's phone number, and the watch's QR code,
 * which can be saved to the gallery. Changes go through /updateDeviceKidsInfo and are announced
 * with a "mangerAction" broadcast carrying the updated "baby".
 */
@Route(path = "/app/baby")
public class BabyUserinfoActivity extends BaseActivity implements View.OnClickListener, DialogUtils.OnDialogClick {

    @Autowired(name = "baby")
    BindData baby;

    private ImageView avatar;
    private TextView name;
    private TextView relation;
    private TextView phone;
    private DialogUtils dialogUtils;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_userinfo);
        // baby must be injected before show() below, which reads its fields.
        ARouter.getInstance().inject(this);
        ImageView back = findViewById(R.id.img_left);
        back.setImageResource(R.mipmap.title_back);
        ((TextView) findViewById(R.id.title)).setText(R.string.baby_info_title);
        avatar = findViewById(R.id.avatar);
        name = findViewById(R.id.name);
        relation = findViewById(R.id.relation);
        phone = findViewById(R.id.phone);
        // One listener serves the back icon and the four rows; onClick picks the action by id.
        for (int id : new int[]{R.id.img_left, R.id.avatar_ll, R.id.relation_ll, R.id.phone_ll, R.id.code_ll}) {
            findViewById(id).setOnClickListener(this);
        }
        dialogUtils = new DialogUtils();
        dialogUtils.setOnDialogClick(this);
        show();

        // Only a profile with the same deviceId as the shown child replaces baby; broadcasts for
        // other devices or without a "baby" extra are ignored.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BindData data = intent.getParcelableExtra("baby");
                if (data != null && baby.deviceId.equals(data.deviceId)) {
                    baby = data;
                    show();
                }
            }
        };
        // The receiver stays registered for the activity's lifetime and is removed in onDestroy,
        // so it stops receiving once the screen closes.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("mangerAction"));
    }

    /**
     * Redraws the four views from baby; it runs at start and after each accepted change.
     */
    private void show() {
        GlideUtils.image(baby.portrait, avatar, this, R.mipmap.default_avatar, R.mipmap.default_avatar);
        name.setText(baby.kidName);
        relation.setText(baby.relation);
        phone.setText(baby.device_mobile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.avatar_ll:
                ARouter.getInstance().build("/app/userInfo").withParcelable("baby", baby).navigation();
                break;
            case R.id.relation_ll:
                // The chosen RelativeData supplies only the new relation, from its name; the watch
                // number is resent unchanged.
                routeToNativeForResult("/app/relative", RelativeData.class, relativeData -> update(relativeData.name, baby.device_mobile));
                break;
            case R.id.phone_ll:
                dialogUtils.editPhone(this, baby.device_mobile);
                break;
            case R.id.code_ll:
                dialogUtils.childCode(this, baby);
                break;
        }
    }

    /**
     * o carries the dialog's value: the typed number for sure_baby_phone and the QR bitmap for
     * save. The casts rely on that pairing.
     */
    @Override
    public void dialogViewClick(View view, Object o) {
        switch (view.getId()) {
            case R.id.sure_baby_phone:
                // An empty number is refused here; otherwise the relation is kept and only the
                // number changes.
                if (TextUtils.isEmpty((String) o)) {
                    ToastUtils.showLong("请输入宝贝电话号码");
                } else {
                    update(baby.relation, (String) o);
                }
                break;
            case R.id.save:
                // The file name carries the current time in milliseconds, so a save at millis 1234
                // writes qr_1234.jpg and repeated saves do not share a name.
                if (ImageUtil.saveImageToGallery(this, (Bitmap) o, "qr_" + System.currentTimeMillis() + ".jpg")) {
                    Toast.makeText(this, "图片已保存至本地", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Left empty; this screen acts only on dialogViewClick.
     */
    @Override
    public void dialogData(Object o) {
    }

    /**
     * Sends the profile with a new relation and watch number; the other fields are sent as they
     * are, the optional ones only when set.
     */
    private void update(String newRelation, String mobile) {
        // The four required parts are always sent: the device, the current kid name, and the
        // signed-in user's mobile and user id from Global.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("deviceId", baby.deviceId)
                .addFormDataPart("kid_name", baby.kidName)
                .addFormDataPart("phoneNum", Global.getUserdata().getMobile())
                .addFormDataPart("userCenterId", Global.getUserdata().getAccount().getUser_id());
        // Optional parts are skipped when empty, so a profile with no birthday sends no birthday
        // part rather than an empty one.
        if (!TextUtils.isEmpty(baby.sex))
            builder.addFormDataPart("sex", baby.sex);
        if (!TextUtils.isEmpty(newRelation))
            builder.addFormDataPart("relation", newRelation);
        if (!TextUtils.isEmpty(baby.birthday))
            builder.addFormDataPart("birthday", baby.birthday);
        if (!TextUtils.isEmpty(mobile))
            builder.addFormDataPart("device_mobile", mobile);
        IWatchService iWatchService = new WatchBasicService<>(IWatchService.class).method();
        iWatchService.updateDeviceKidsInfo(builder.build())
                .compose(this.<HttpResult<BindData>>bindToLifecycle())
                .compose(this.<HttpResult<BindData>>applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<BindData>>(this, false) {
                    @Override
                    public void onNext(HttpResult<BindData> result) {
                        // The base observer runs first. A 200 code then broadcasts the returned
                        // profile, and the server message is toasted either way.
                        super.onNext(result);
                        if (result.getCode() == 200) {
                            // The receiver above shows the returned profile; ManagerDeviceFragment
                            // reloads its devices.
                            Intent intent = new Intent("mangerAction");
                            intent.putExtra("baby", result.getData());
                            LocalBroadcastManager.getInstance(BabyUserinfoActivity.this).sendBroadcast(intent);
                        }
                        ToastUtils.showLong(result.getMsg());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate; without it the receiver would stay registered
        // after the screen is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
