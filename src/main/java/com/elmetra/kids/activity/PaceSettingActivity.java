/*
 * Lets the user pick a daily step target for one child's watch and save it. The injected baby
 * supplies the avatar and device id, and targetNum, when non-zero, preselects the wheel. The
 * wheel's selection is written into pace_num, whose text is what save sends to setWatchWalk. A 200
 * reply shows a toast and closes the screen; any other code shows the server message.
 */
package com.elmetra.kids.activity;

import android.os.Bundle;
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
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.GlideUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.YouMengUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/pace_setting")
public class PaceSettingActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.avatar)
    CircleImageView circleImageView;
    @BindView(R.id.step)
    WheelView wheelView;
    @BindView(R.id.pace_num)
    TextView pace_num;
    @Autowired(name = "targetNum")
    int targetNum;
    @Autowired(name = "baby")
    BindData baby;
    /**
     * Kept from ButterKnife.bind so onDestroy can release the bindings.
     */
    Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pace_setting);
        unbinder = ButterKnife.bind(this);
        // Injection must precede init, which reads baby and targetNum.
        ARouter.getInstance().inject(PaceSettingActivity.this);
        init();
    }


    @OnClick({R.id.img_left, R.id.save})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.save:
                // The analytics event is logged before the request, whatever its outcome.
                YouMengUtils.onEvent(this, YouMengUtils.haveAlarmClock);
                IWatchService iWatchService = new WatchBasicService<IWatchService>(IWatchService.class).method();
                // The step value sent is pace_num's text, not read from the wheel; the user id and
                // baby.deviceId identify the watch.
                iWatchService.setWatchWalk(
                        Global.getUserdata().getAccount().getUser_id(),
                        baby.deviceId,
                        pace_num.getText().toString())
                        .compose(bindToLifecycle())
                        .compose(applySchedulers())
                        .subscribe(new ProgressObserver<HttpResult<Object>>(PaceSettingActivity.this) {
                            @Override
                            public void onNext(HttpResult<Object> objectHttpResult) {
                                super.onNext(objectHttpResult);
                                if (objectHttpResult.getCode() == 200){
                                   ToastUtils.showToast("设置步数成功");
                                   PaceSettingActivity.this.finish();
                                }else {
                                    ToastUtils.showToast(objectHttpResult.getMsg());
                                }
                            }
                        });

                break;
        }
    }

    private void init() {
        title.setText("设置步数");
        back.setImageResource(R.mipmap.title_back);
        List<String> steps = new ArrayList<>();
        GlideUtils.image(baby.portrait, circleImageView, this, R.mipmap.default_avatar, R.mipmap.default_avatar);

        // Twenty entries, 1000 through 20000 in steps of 1000, so entry index i holds (i + 1) ×
        // 1000.
        for (int i = 1000; i <= 20000; i = i + 1000) {
            steps.add( String.valueOf(i));
        }
        // Non-cyclic, so scrolling stops at 1000 and 20000 instead of wrapping.
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter<String>(steps));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                // The listener captures steps and maps the wheel index straight to its label.
                pace_num.setText(steps.get(index));
            }
        });

        // A zero target counts as none, leaving the wheel and pace_num as initialised. Example:
        // targetNum 8000 sets the text to "8000" and the wheel to index 8000 / 1000 - 1 = 7, the
        // entry "8000".
        if (targetNum != 0) {
            pace_num.setText(String.valueOf(targetNum));
            wheelView.setCurrentItem(targetNum / 1000 -1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the bound views and their click listeners.
        unbinder.unbind();
    }
}
