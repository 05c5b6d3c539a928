/*
 * Screen for binding a watch, reached through ARouter at "/app/watch". From here the user can open
 * the scanner once the camera permission is held or granted, skip to the main screen, or open a
 * web guide, and each tap is logged as an analytics event first. It listens on the local broadcast
 * manager for "finishAction" so other screens can close it, and it removes that listener in
 * onDestroy. When it is launched with the "is" extra set to true, back presses go through a
 * two-press exit that ends the whole process.
 */
package com.elmetra.kids.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.R;
import com.elmetra.kids.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/app/watch")
public class BindActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.skip)
    TextView skip;
    LocalBroadcastManager broadcastManager;
    /**
     * Set by ARouter.inject in onCreate from the "is" extra. When true, the back key calls exit()
     * instead of the default back handling.
     */
    @Autowired(name = "is")
    boolean is = false;
    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first press always falls outside the 2000 ms window.
     */
    private long mExitTime;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    public static final int PERMISSION_CAMERA_CODE = 10001;
    public static final String PERMISSION_CAMERA_MSG = "此app需要获取摄像头权限";
    public static final String[] PERMISSION_CAMERA = new String[]{Manifest.permission.CAMERA};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_watch);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);

        // Clears the "first" flag in shared preferences each time this screen is created.
        SPUtils.putBoolean("first", false);

        receiver = new FinishReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishAction");
        // A local broadcast with action "finishAction" sent while this screen is alive closes it
        // through FinishReceiver.
        broadcastManager.registerReceiver(receiver, intentFilter);


        skip.setText(Html.fromHtml("未绑定手表可使用部分功能，但是与手表设备相关的功能暂时无法使用，是否点击<font color='#4e92f6'>跳过?</font>"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (is) {
            // Only the first KEYCODE_BACK event counts. Auto-repeat events from a held key fall
            // through to the default handling.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                exit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Two presses less than 2000 ms apart exit. For example, a press at t=10000 shows the
        // toast and stores 10000; a second press at t=11500 gives 1500, which is not over 2000, so
        // the app exits. A second press at t=12500 gives 2500 and only shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            // Finishes this screen, calls GlobalApplication.exitAppliction, then ends the process
            // with System.exit.
            finish();
            ((GlobalApplication) getApplication()).exitAppliction();
            System.exit(0);
        }
    }

    public boolean hasPermissions() {
        return EasyPermissions.hasPermissions(this, PERMISSION_CAMERA);
    }

    /**
     * Single handler for the three views wired in BindActivity_ViewBinding; the view id chooses
     * the action.
     */
    @OnClick({R.id.bt_start_bind_watch, R.id.skip, R.id.tv_no_found_code})
    public void scanWatch(View v) {
        switch (v.getId()) {
            case R.id.bt_start_bind_watch:
                MobclickAgent.onEvent(getApplicationContext(), "bindingstat", "1");
                // If the camera permission is missing, EasyPermissions shows the message and
                // requests it, and the scanner is then opened from onPermissionsGranted instead.
                if (hasPermissions()) {
                    ScanWatchActivity.startActivity(this);
                } else {
                    EasyPermissions.requestPermissions(this, PERMISSION_CAMERA_MSG, PERMISSION_CAMERA_CODE, PERMISSION_CAMERA);
                }
                break;
            case R.id.skip:
                MobclickAgent.onEvent(getApplicationContext(), "jumpover", "1");
                // Goes to the main screen and finishes this one, so back does not return here.
                routeToNative("/app/main");
                finish();
                break;
            case R.id.tv_no_found_code:
                MobclickAgent.onEvent(getApplicationContext(), "notfoundCode", "1");
                ARouter.getInstance().build("/app/web").withString("url", WebActivity.guide).navigation();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        ScanWatchActivity.startActivity(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate so a later broadcast cannot reach this
        // destroyed activity.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        broadcastManager = null;
    }

    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finishAction")) {
                finish();
            }
        }
    }
}
