/*
 * onResume sets the activity as the static NettyClient.tcpReadBody and reloads the alarms over
 * HTTP into both the adapter and alarmData, which then hold the same AlarmData objects. Before
 * each send the row goes into clickPosition and its new state into check, the row is flagged
 * isChange for the addAlarm call, and a loading dialog is shown. readBody and readFailure read
 * clickPosition and check to undo the change. Adding or editing an alarm happens on the
 * /app/add_alarm screen, which receives the full list and, when editing, the position.
 */
package com.elmetra.kids.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kyleduo.switchbutton.SwitchButton;
import com.luoshihai.xxdialog.XXDialog;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.AlarmAdapter;
import com.elmetra.kids.adapter.RecyclerViewSpacesItemDecoration;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.utils.ToastUtils;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Lists watch alarms loaded from the server. A toggle or the right-side action sends the whole
 * alarm list to the watch over TCP. If the send fails, the switch and the alarm are put back.
 */
@Route(path = "/app/alarm")
public class AlarmActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, AlarmAdapter.Check, TcpReadBody {

    @BindView(R.id.img_left)
    ImageView back;
    @BindView(R.id.layout_alarm)
    LinearLayout content;
    Unbinder unbinder;
    AlarmAdapter alarmAdapter;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Holds the list from the last successful getData; addAlarm sends it whole and the add screen
     * receives it.
     */
    private ArrayList<AlarmData> alarmData;
    /**
     * Row and new state of the last toggle (for a resend, the opposite of the row's state), kept
     * to undo the switch if the send fails.
     */
    private int clickPosition;
    private boolean check;
    Dialog dialog;
    NettyClient nettyClient;
    DialogUtils dialogUtils;
    @Autowired(name = "baby")
    BindData baby;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        // Views are bound and baby is injected before init and onResume use them.
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        init();
    }


    /**
     * Reply to an alarm send, handled on the UI thread because it touches views. Input that cannot
     * be parsed leaves response null, and then nothing changes beyond closing the dialog.
     */
    @Override
    public void readBody(String data) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                TypeReference<TcpRespone<Response>> typeReference = new TypeReference<TcpRespone<Response>>() {
                };
                TcpRespone<Response> response = null;
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    response = objectMapper.readValue(data, typeReference);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A nonzero data.code means the watch refused: the switch at clickPosition is set
                // back to !check without firing onChek, and open regains its old value, so a row
                // just turned on (check true) shows off again with open 0.
                if (response != null && response.data.code != 0) {
                    SwitchButton switchButton = (SwitchButton) alarmAdapter.getViewByPosition(recyclerView, clickPosition, R.id.switchButton2);
                    switchButton.setCheckedNoEvent(!check);
                    alarmData.get(clickPosition).open = check ? 0 : 1;
                    final XXDialog xxDialog = dialogUtils.photoUnconnect(AlarmActivity.this);
                    // The Handler is made on the UI thread, so the notice is dismissed there after
                    // 1000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xxDialog.dismiss();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public void readFailure(int cmd) {

        // Failures of any other command are ignored here, before anything is posted to the UI
        // thread.
        if (cmd != 10014) {
            return;
        }

        // The same undo as a refused reply in readBody, shown with a send-failed notice instead.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                final XXDialog xxDialog = dialogUtils.photoFail(AlarmActivity.this, "发送失败");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xxDialog.dismiss();
                    }
                }, 1000);
                SwitchButton switchButton = (SwitchButton) alarmAdapter.getViewByPosition(recyclerView, clickPosition, R.id.switchButton2);
                switchButton.setCheckedNoEvent(!check);
                alarmData.get(clickPosition).open = check ? 0 : 1;
            }
        });
    }


    /**
     * Called by AlarmAdapter when a row's switch changes. The adapter's list and alarmData hold
     * the same AlarmData objects, so the open value written here is in the list that addAlarm
     * sends.
     */
    @Override
    public void onChek(int position, boolean isCheck) {
        List<AlarmData> data = alarmAdapter.getData();
        if (isCheck) {
            data.get(position).open = 1;
        } else {
            data.get(position).open = 0;
        }
        // isChange is true only for the addAlarm call below and is reset right after it, on both
        // branches.
        data.get(position).isChange = true;
        clickPosition = position;
        check = isCheck;
        // When offline, setCheckedNoEvent flips the switch back so onChek is not triggered again,
        // and the alarm is put back as well, so the next send does not carry the unsent change.
        if (BaseUtils.isNetworkConnected(getApplicationContext())) {
            dialog.show();
            // The whole list is sent, not just the changed alarm.
            nettyClient.addAlarm(baby.getDeviceId(), alarmData);
            data.get(position).isChange = false;
        } else {
            SwitchButton switchButton = (SwitchButton) alarmAdapter.getViewByPosition(recyclerView, clickPosition, R.id.switchButton2);
            data.get(position).isChange = false;
            // Turning a switch on while offline sets open to 1 above and back to 0 here.
            data.get(position).open = isCheck ? 0 : 1;
            switchButton.setCheckedNoEvent(!isCheck);
            ToastUtils.showToast("无网络连接，请检查你的网络");
        }
    }

    private void init() {
        title.setText("手表闹钟");
        img_right.setImageResource(R.mipmap.add);
        // Hidden until getData reports how many alarms exist.
        img_right.setVisibility(View.INVISIBLE);
        back.setImageResource(R.mipmap.title_back);
        alarmAdapter = new AlarmAdapter(this, R.layout.item_alarm, this);

        alarmAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty_address, content, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(BaseUtils.dp2px(16, this), BaseUtils.dp2px(8, this), BaseUtils.dp2px(16, this), BaseUtils.dp2px(8, this)));
        recyclerView.setAdapter(alarmAdapter);
        alarmAdapter.setOnItemChildClickListener(this);
        // Back and outside taps cannot close the loading dialog, so it stays until readBody or
        // readFailure dismisses it.
        dialog = BaseUtils.createLoadingDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialogUtils = new DialogUtils();

        // One shared client carries every send from this screen.
        nettyClient = NettyClient.getInstance();
    }

    /**
     * content opens the editor for that alarm. right marks the row as changed and resends the
     * whole list; a failed resend leaves the row as it is.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.content:
                YouMengUtils.onEvent(AlarmActivity.this, YouMengUtils.editAlarmClock);
                // Editing passes the row's position, the whole list and that alarm, with isAdd
                // false.
                ARouter.getInstance().build("/app/add_alarm")
                        .withInt("position", position)
                        .withBoolean("isAdd", false)
                        .withParcelable("baby", baby)
                        .withParcelableArrayList("alarms",alarmData)
                        .withParcelable("alarm",alarmData.get(position))
                        .navigation();
                break;
            case R.id.right:
                if (BaseUtils.isNetworkConnected(getApplicationContext())) {
                    dialog.show();
                    // The failure handlers set this row to !check, which is its state now.
                    clickPosition = position;
                    // A row with open 1 gives check false, so a failure sets its switch to on and
                    // open back to 1, leaving the row as it was.
                    check = alarmData.get(position).open != 1;
                    alarmData.get(position).isChange = true;
                    nettyClient.addAlarm(baby.getDeviceId(), alarmData);
                    alarmData.get(position).isChange = false;
                } else {
                    ToastUtils.showToast("无网络连接，请检查你的网络");
                }
                break;

            default:
                break;
        }
    }


    /**
     * Loads this user's alarms for the device. On code 200 the adapter is emptied and refilled and
     * alarmData points at the reply list; any other code shows a toast and keeps the old rows.
     */
    private void getData() {
        IWatchService service = new WatchBasicService<>(IWatchService.class).method();
        service.getDeviceRemind(Global.getUserdata().getAccount().getUser_id(), baby.deviceId)
                .compose(applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonHandleObserver<HttpResult<ArrayList<AlarmData>>>(this) {

                    @Override
                    public void onNext(HttpResult<ArrayList<AlarmData>> arrayListHttpResult) {
                        super.onNext(arrayListHttpResult);

                        if (arrayListHttpResult.getCode() == 200) {
                            alarmAdapter.replaceData(new ArrayList<AlarmData>());

                            alarmAdapter.addData(arrayListHttpResult.getData());
                            alarmData = arrayListHttpResult.getData();
                            // The add icon shows only while fewer than 3 alarms exist: 2 alarms
                            // show it, 3 hide it.
                            if (arrayListHttpResult.getData().size() < 3) {
                                img_right.setVisibility(View.VISIBLE);
                            } else {
                                img_right.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            ToastUtils.showToast("请求失败");
                        }
                    }
                });
    }

    /**
     * Runs on every return, so changes from the add screen show after the reload, and takes
     * tcpReadBody back from any screen that set it meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NettyClient.tcpReadBody = this;
        getData();
    }


    @OnClick({R.id.img_left, R.id.img_right})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_right:

                YouMengUtils.onEvent(this, YouMengUtils.addAlarmClock);


                // A new alarm gets the list and isAdd true but no position or alarm, unlike the
                // edit path in onItemChildClick.
                ARouter.getInstance()
                        .build("/app/add_alarm")
                        .withParcelable("baby",baby)
                        .withBoolean("isAdd", true)
                        .withParcelableArrayList("alarms", alarmData)
                        .navigation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the static TCP reader, unless another screen has taken it since.
        if (NettyClient.tcpReadBody == this) NettyClient.tcpReadBody = null;
    }
}
