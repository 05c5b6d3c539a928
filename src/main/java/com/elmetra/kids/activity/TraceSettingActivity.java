/*
 * Shows one switch for a child device's trajectory setting and keeps it in step with the server.
 * Each resume reads the current state and puts it on the switch while isFirst holds the listener
 * back. A later user toggle sends the new state, and on a 200 reply the screen opens either the
 * trace page or the enable-trace page with the same child and then closes. The baby extra must be
 * injected before init() and onResume() read its deviceId.
 */
package com.elmetra.kids.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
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
import com.kyleduo.switchbutton.SwitchButton;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.YouMengUtils;

/**
 * Reached through ARouter at this path, with the child passed as a BindData extra named baby.
 */
@Route(path = "/app/trace_setting")
public class TraceSettingActivity extends BaseActivity {

    /**
     * Filled by ARouter.inject in onCreate, and its deviceId goes into every request on this
     * screen.
     */
    @Autowired(name = "baby")
    BindData baby;
    @BindView(R.id.img_left)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.switchButton)
    SwitchButton switchButton;
     /**
      * Released in onDestroy.
      */
     Unbinder unbinder;
    /**
     * True from each server state's arrival until shortly after it is applied, so that setting the
     * switch in code sends no request.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_setting);
        // Injection runs before init(), so baby is set before any request reads it, and onResume
        // always comes after onCreate.
        ARouter.getInstance().inject(this);
        // Must follow setContentView, because the views are looked up in the window.
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {
        title.setText("\u8bbe\u7f6e");
        back.setImageResource(R.mipmap.title_back);
        switchButton
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    // Toggles made before the first state reply arrives are ignored as well, since
                    // isFirst starts out true.
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // ignore the change made while loading the initial state
                        if (!isFirst) {
                            // Reports the toggle direction to the analytics helper before the
                            // request goes out.
                            if (isChecked) {
                               YouMengUtils.onEvent(TraceSettingActivity.this,YouMengUtils.openMotionTrail);
                            } else {
                                YouMengUtils.onEvent(TraceSettingActivity.this,YouMengUtils.closeMotionTrail);
                            }
                            // Sends the signed-in user's id, the device id and the new state as
                            // the string "true" or "false". bindToLifecycle ties the request to
                            // this activity's lifecycle.
                            new WatchBasicService<IWatchService>(IWatchService.class).method()
                                    .setWatchTrajectoryState(Global.getUserdata().getAccount().getUser_id()
                                            ,baby.deviceId
                                            ,String.valueOf(isChecked))
                                    .compose(bindToLifecycle())
                                    .compose(applySchedulers())
                                    .subscribe(new ProgressObserver<HttpResult<Object>>(TraceSettingActivity.this) {
                                        @Override
                                        public void onNext(HttpResult<Object> result) {
                                            super.onNext(result);
                                            // Only code 200 counts as success. Any other code
                                            // shows the failure toast and leaves the switch as the
                                            // user set it.
                                            if (result.getCode() == 200) {
                                                ToastUtils.showToast("\u8bbe\u7f6e\u6210\u529f");
                                                // Enabling leads to the trace page and disabling to
                                                // the enable-trace page, both given the same baby,
                                                // and this screen finishes so Back does not return
                                                // to it.
                                                if (isChecked) {
                                                    ARouter.getInstance()
                                                            .build("/app/trace")
                                                            .withParcelable("baby", baby)
                                                            .navigation();
                                                    finish();
                                                } else {
                                                    ARouter.getInstance()
                                                            .build("/app/enable_trace")
                                                            .withParcelable("baby", baby)
                                                            .navigation();
                                                    finish();
                                                }
                                            } else {
                                                ToastUtils.showToast("\u8bbe\u7f6e\u5931\u8d25");
                                            }
                                        }
                                    });
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a change made on another screen shows when the user comes
        // back.
        new WatchBasicService<IWatchService>(IWatchService.class).method()
                .getWatchTrajectoryState(Global.getUserdata().getAccount().getUser_id(), baby.deviceId)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Boolean>>(this){
                    @Override
                    public void onNext(HttpResult<Boolean> booleanHttpResult) {
                        super.onNext(booleanHttpResult);
                        if (booleanHttpResult.getCode() == 200) {
                            // Set again before setChecked, because the delayed reset from an
                            // earlier load may already have cleared it.
                            isFirst = true;
                            switchButton.setChecked(booleanHttpResult.getData());
                            // The flag is cleared 500 ms after the state is applied. A toggle
                            // inside that window changes the switch without sending a request.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isFirst = false;
                                }
                            }, 500);
                        }
                    }
                });
    }

    @OnClick({R.id.img_left})
    public void click(View view) {
        // Only the back icon is bound to this handler, so any other id does nothing.
        if (view.getId() == R.id.img_left) {
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields and removes the back icon's listener. The switch listener
        // set in init() is not touched by this call.
        unbinder.unbind();
    }
}
