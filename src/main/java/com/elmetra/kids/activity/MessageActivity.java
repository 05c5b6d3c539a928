/*
 * Shows the watch messages of one bound child device and lets the user switch between devices. On
 * create, views are bound, the "baby" extra is injected into bindData, and init loads the
 * account's device list. That reply picks the current device, sets popCurrent and starts
 * getMessage. getMessage first fetches the status id list into ids, then the current device's
 * messages; loaded messages replace the list, and their ids are sent back through updateMessage.
 * Choosing another device in the popup re-runs getMessage, and each finished or refused load
 * broadcasts "changeAction" and "manageAction" carrying popCurrent.
 */
package com.elmetra.kids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.zhouwei.library.CustomPopWindow;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.MessageAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.UpdateMessage;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.MessageData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.GlideUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.view.PopWindowUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Registered with popWindowUtils in init, so device choices made in the popup arrive in popClick.
 */
@Route(path = "/app/msg")
public class MessageActivity extends BaseActivity implements PopWindowUtils.PopDialogClickListener {
    @BindView(R.id.img_left)
    ImageView leftBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_right)
    ImageView right;
    @BindView(R.id.content)
    LinearLayout linearLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.red_tips)
    View tips;
    @BindView(R.id.pop)
    View pop;
    /**
     * Ids of the messages shown for the current device, rebuilt on every successful load and
     * handed to updateMessage as the ids to report.
     */
    public List<String> unReadId = new ArrayList<>();
    /**
     * Device whose messages are shown; starts as the injected extra, then is replaced by the
     * matching record from the device list or by the popup choice.
     */
    @Autowired(name = "baby")
    BindData bindData;
    private MessageAdapter messageAdapter;
    /**
     * Null until the device list reply arrives, so the pop click checks it before use.
     */
    private List<BindData> childDataList = null;
    PopWindowUtils popWindowUtils;
    /**
     * Index of bindData in childDataList; -1 until the device list loads, and sent as "position"
     * in every broadcast.
     */
    private int popCurrent = -1;
    /**
     * Last popup created; kept so a second tap on pop dismisses it instead of opening another.
     */
    private CustomPopWindow customPopWindow;
    /**
     * Id list from getMessageStatus, passed to the popup and trimmed after a successful update to
     * decide the red tips dot.
     */
    List<String> ids;
    UpdateMessage updateMessage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        // Injection runs after binding and before init, so the device list handler already sees
        // the "baby" extra in bindData.
        ARouter.getInstance().inject(this);
        init();
    }


    @OnClick({R.id.img_left, R.id.img_right, R.id.pop})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_left://返回
                finish();
                break;
            case R.id.img_right:
                break;
            // The device picker opens only when at least two devices are bound, the same rule that
            // shows the more arrow.
            case R.id.pop:
                if (childDataList != null && childDataList.size() >= 2) {
                    popWindow(popCurrent);
                }
                break;
        }
    }

    /**
     * data is the index chosen in the popup and must be an Integer; the chosen device becomes
     * current and its avatar, title and messages are reloaded.
     */
    @Override
    public void popClick(View v, Object data) {
        popCurrent = (int) data;
            bindData = childDataList.get((int) data);
        GlideUtils.image(bindData.portrait, circleImageView, this, R.mipmap.default_avatar, R.mipmap.default_avatar);
        title.setText(bindData.getKidName() + "手表信息");
        getMessage();
    }

    /**
     * Toggles the popup: a showing popup is dismissed, otherwise a fresh one is built from the
     * device list, anchored at pop, with this parameter (which shadows the field) marking the
     * selected row and ids passed along.
     */
    private void popWindow(int popCurrent) {
        if (customPopWindow != null) {
            if (customPopWindow.getPopupWindow().isShowing()) {
                customPopWindow.getPopupWindow().dismiss();
            } else {
                customPopWindow = popWindowUtils.childPopMessage(MessageActivity.this, childDataList, pop, popCurrent, ids);
            }
        } else {
            customPopWindow = popWindowUtils.childPopMessage(MessageActivity.this, childDataList, pop, popCurrent, ids);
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

    /**
     * 实例化
     */
    private void init() {


        leftBack.setImageResource(R.mipmap.title_back);
        messageAdapter = new MessageAdapter(R.layout.item_message);

        // Inflated with linearLayout only for layout parameters (attachToRoot false); the adapter
        // shows it when it has no items.
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_msg, linearLayout, false);

        messageAdapter.setEmptyView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(messageAdapter);

        IWatchService iWatchService = new WatchBasicService<IWatchService>(IWatchService.class).method();
        // Requests the device list for the logged-in user id and mobile; nothing in the handler
        // runs unless the reply code is 200.
        iWatchService.getDevices(
                Global.getUserdata().getAccount().getUser_id(),
                Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(this) {
                    @Override
                    public void onNext(HttpResult<List<BindData>> listHttpResult) {
                        super.onNext(listHttpResult);
                        if (listHttpResult.getCode() == 200) {
                            // getMessage is started before bindData is resolved below; it reads
                            // bindData's device id only inside its status reply handler, not at
                            // this call.
                            getMessage();
                            // A reply with no list is taken as an empty one.
                            MessageActivity.this.childDataList = listHttpResult.getData() == null ? new ArrayList<>() : listHttpResult.getData();
                            if (MessageActivity.this.childDataList.size() > 0) {
                                // Matching uses BindData.equals (the device id), then the list's own
                                // record is shown. A child missing from the list, or none passed in,
                                // falls back to the first device.
                                if (MessageActivity.this.childDataList.contains(bindData)) {
                                    // Example: with three devices and the injected child equal to
                                    // the second, popCurrent becomes 1 and bindData becomes the
                                    // list's element at 1.
                                    MessageActivity.this.popCurrent = MessageActivity.this.childDataList.indexOf(bindData);
                                    bindData = MessageActivity.this.childDataList.get(popCurrent);
                                } else {
                                    bindData = MessageActivity.this.childDataList.get(0);
                                    MessageActivity.this.popCurrent = 0;
                                }
                                GlideUtils.image(bindData.portrait, circleImageView, MessageActivity.this, R.mipmap.default_avatar, R.mipmap.default_avatar);
                                title.setText(bindData.getKidName() + "手表信息");
                                // Two or more devices show the more arrow; a single device hides
                                // it with INVISIBLE, which keeps its space in the layout.
                                if (listHttpResult.getData().size() >= 2) {
                                    more.setVisibility(View.VISIBLE);
                                } else {
                                    more.setVisibility(View.INVISIBLE);
                                }
                            }

                        }
                    }
                });

        // popClick can only fire once a popup exists, and popups open only after childDataList is
        // set by the reply above.
        popWindowUtils = new PopWindowUtils();
        popWindowUtils.setClickListener(MessageActivity.this);
    }

    /**
     * Two chained calls: getMessageStatus for the account, then get_messages for bindData's
     * device. Each non-200 code or null message list ends in the pair of local broadcasts; a
     * non-null list hands off to updateMessage, which broadcasts when it finishes.
     */
    private void getMessage() {

        IWatchService iWatchService = new WatchBasicService<IWatchService>(IWatchService.class).method();
        iWatchService.getMessageStatus(
                Global.getUserdata().getAccount().getUser_id(),
                Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<String>>>(this) {
                    @Override
                    public void onNext(HttpResult<List<String>> statusResult) {
                        super.onNext(statusResult);
                        if (statusResult.getCode() == 200) {
                            // Stored for the popup and for the tips check in updateMessage.
                            ids = statusResult.getData();
                            IWatchService iWatchService = new WatchBasicService<IWatchService>(IWatchService.class).method();
                            iWatchService.get_messages(
                                    bindData.getDeviceId(),
                                    Global.getUserdata().getAccount().getUser_id(),
                                    Global.getUserdata().getMobile())
                                    .compose(MessageActivity.this.bindToLifecycle())
                                    .compose(MessageActivity.this.applySchedulers())
                                    .subscribe(new ProgressObserver<HttpResult<List<MessageData>>>(MessageActivity.this, false) {
                                        @Override
                                        public void onNext(HttpResult<List<MessageData>> listHttpResult) {
                                            super.onNext(listHttpResult);
                                            if (listHttpResult.getCode() == 200) {
                                                if (listHttpResult.getData() != null) {
                                                    // Clearing with an empty list and then adding shows
                                                    // exactly this reply, with no entries left from a
                                                    // previously selected device.
                                                    MessageActivity.this.messageAdapter.replaceData(new ArrayList<>());
                                                    MessageActivity.this.messageAdapter.addData(listHttpResult.getData());
                                                    MessageActivity.this.unReadId.clear();
                                                    // Example: messages with ids 5 and 9 give unReadId
                                                    // ["5", "9"]; each id is turned into a string so the
                                                    // list can be assigned to UpdateMessage.ids.
                                                    for (MessageData data : listHttpResult.getData()) {
                                                        MessageActivity.this.unReadId.add(String.valueOf(data.getId()));
                                                    }
                                                    updateMessage(unReadId);
                                                } else {
                                                    // A null list clears the screen and still
                                                    // broadcasts, as the non-200 branches below do.
                                                    MessageActivity.this.messageAdapter.replaceData(new ArrayList<>());
                                                    Intent intent = new Intent();
                                                    intent.setAction("changeAction");
                                                    intent.putExtra("position", popCurrent);
                                                    LocalBroadcastManager.getInstance(MessageActivity.this).sendBroadcast(intent);
                                                    // The second intent copies the first, so both
                                                    // actions carry the same position extra; popCurrent
                                                    // 1 sends position 1 twice.
                                                    LocalBroadcastManager.getInstance(MessageActivity.this).sendBroadcast(new Intent(intent).setAction("manageAction"));
                                                }

                                            } else {
                                                MessageActivity.this.messageAdapter.replaceData(new ArrayList<>());
                                                Intent intent = new Intent();
                                                intent.setAction("changeAction");
                                                intent.putExtra("position", popCurrent);
                                                LocalBroadcastManager.getInstance(MessageActivity.this).sendBroadcast(intent);
                                                LocalBroadcastManager.getInstance(MessageActivity.this).sendBroadcast(new Intent(intent).setAction("manageAction"));
                                            }
                                        }
                                    });
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("changeAction");
                            intent.putExtra("position", popCurrent);
                            LocalBroadcastManager.getInstance(MessageActivity.this).sendBroadcast(intent);
                            LocalBroadcastManager.getInstance(MessageActivity.this).sendBroadcast(new Intent(intent).setAction("manageAction"));
                        }
                    }
                });


    }

    /**
     * Reports the given message ids for the current device, user id and mobile in one JSON body.
     * On reply, the tips dot is recomputed for a 200 code, and the two broadcasts are sent for any
     * code and on error.
     */
    private void updateMessage(List<String> unReadId) {

        updateMessage = new UpdateMessage();
        updateMessage.deviceId = bindData.getDeviceId();
        updateMessage.phoneNum = Global.getUserdata().getMobile();
        updateMessage.userCenterId = Global.getUserdata().getAccount().getUser_id();
        // The list is assigned, not copied, so the body holds unReadId as it stands when
        // serialized just below.
        updateMessage.ids = unReadId;
        ObjectMapper objectMapper = new ObjectMapper();
        RequestBody requestBody = null;
        try {
            // Jackson turns updateMessage into JSON text, sent with the application/json UTF-8
            // media type.
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), objectMapper.writeValueAsString(updateMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }

        IWatchService iWatchService = new WatchBasicService<IWatchService>(IWatchService.class).method();
        iWatchService.update_all_message(requestBody)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(this) {
                    @Override
                    public void onNext(HttpResult<List<BindData>> bindDataHttpResult) {
                        super.onNext(bindDataHttpResult);
                        if (bindDataHttpResult.getCode() == 200) {
                            // After ids.remove with the current device's id, any remaining entry
                            // keeps the red tips dot visible; an empty list hides it.
                            ids.remove(bindData.getDeviceId());
                            if (ids.size() >= 1){
                                tips.setVisibility(View.VISIBLE);
                            }else {
                                tips.setVisibility(View.INVISIBLE);
                            }

                        }
                        // Sent for every reply code, so listeners hear of the load even when the
                        // update was refused.
                        Intent intent = new Intent();
                        intent.setAction("changeAction");
                        intent.putExtra("position", popCurrent);
                        LocalBroadcastManager.getInstance(MessageActivity.this).sendBroadcast(intent);
                        LocalBroadcastManager.getInstance(MessageActivity.this).sendBroadcast(new Intent(intent).setAction("manageAction"));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request broadcasts the same pair, so listeners are told in
                        // every outcome of the update.
                        super.onError(e);
                        Intent intent = new Intent();
                        intent.setAction("changeAction");
                        intent.putExtra("position", popCurrent);
                        LocalBroadcastManager.getInstance(MessageActivity.this).sendBroadcast(intent);
                        LocalBroadcastManager.getInstance(MessageActivity.this).sendBroadcast(new Intent(intent).setAction("manageAction"));
                    }
                });

    }
}
