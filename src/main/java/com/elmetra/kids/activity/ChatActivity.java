/*
 * Shows the family group chat for one device. It loads the newest ten stored messages, lets the
 * user send texts of at most 15 characters or voice clips, and pages older rows in on pull-down.
 * Each outgoing message is first stored in the local database and in the chat-list row, then sent
 * through the shared NettyClient on a background thread. A tap on a message body resends it. A
 * local broadcast receiver records send results by msgId and pulls newly stored incoming rows for
 * this device into the list. The route fields must be injected before init runs, and init needs an
 * existing chat-list row for deviceId.
 */
package com.elmetra.kids.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.ChatAdapter;
import com.elmetra.kids.db.ChatListInfo;
import com.elmetra.kids.db.ChatListInfoDao;
import com.elmetra.kids.db.ChatMessageInfo;
import com.elmetra.kids.db.ChatMessageInfoDao;
import com.elmetra.kids.db.DbManager;
import com.elmetra.kids.net.data.deviceGroups;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.tcp.data.MsgData;
import com.elmetra.kids.tcp.data.MsgRespone;
import com.elmetra.kids.tcp.data.TcpData;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.KeyboardUtil;
import com.elmetra.kids.utils.YouMengUtils;
import com.elmetra.kids.view.record.AudioRecordButton;
import com.elmetra.kids.view.record.MediaManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Opened through the route "/app/chat"; the Autowired fields below come from that route's extras.
 */
@Route(path = "/app/chat")
public class ChatActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, AudioRecordButton.AudioFinishRecorderListener,
        BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, KeyboardUtil.KeyboardChangeListener {
    /**
     * Holds the view bindings made in onCreate; released in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_left)
    ImageView back;
    @BindView(R.id.img_right)
    ImageView right_img;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.switch_input)
    ImageView switchInput;
    @BindView(R.id.input_ll)
    LinearLayout inputLL;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.text_input)
    EditText textInput;
    @BindView(R.id.audioRecord)
    AudioRecordButton audioRecordButton;
    @BindView(R.id.input_txt)
    LinearLayout input_txt;
    @BindView(R.id.text_sum)
    TextView sumText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Filled by ARouter.inject in onCreate; deviceId selects the rows in every database query
     * here, so it must be set before init.
     */
    @Autowired(name = "name")
    String name;
    @Autowired(name = "deviceId")
    String deviceId;
    @Autowired(name = "bindData")
    deviceGroups bindData;
    @Autowired(name = "avatar")
    String avatar;
    /**
     * Shared instance through which all text and voice messages are sent and resent.
     */
    NettyClient nettyClient;
    /**
     * The messages shown, oldest first; the adapter is given this list, and onRefresh points it
     * back at the adapter's list so appends in send and onFinished reach the screen.
     */
    List<ChatMessageInfo> chatMessageInfos;
    ChatAdapter chatAdapter;
    private ChatMessageInfoDao infoDao;
    private ChatListInfoDao listInfoDao;
    /**
     * This device's chat-list row; its preview text, time, type and unread count are rewritten on
     * each send and receive.
     */
    private ChatListInfo chatListInfo;
    LocalBroadcastManager localBroadcastManager;
    ChatBrocast chatBrocast;
    KeyboardUtil keyboardUtil;
    /**
     * Request code passed to EasyPermissions; the callbacks below do not check it.
     */
    private static final int PERMISSION_STORAGE_CODE = 10005;
    /**
     * True while the text input is showing, so the next tap on the switch moves to voice
     * recording.
     */
    private boolean isAudio = true;//是否切换成语音
    private int offset = 0;//添加本地数据库数据的偏移量
    /**
     * sendSize and receverSize count rows added at the bottom since loading, so onRefresh can skip
     * them when paging back.
     */
    private int sendSize = 0;//发送的本次数据量
    private int receverSize = 0;//接收的本次数据量

    private static final String PERMISSION_RECORD_MSG = "请授予[录音]，[读写]权限，否则无法录音";

    /**
     * Both are needed before the recorder is shown; see switchInput.
     */
    private static final String[] PERMISSION_RECORD =
            new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        unbinder = ButterKnife.bind(this);
        // Injection must follow bind and come before init, which reads name and deviceId.
        ARouter.getInstance().inject(this);
        init();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("chat");
        MobclickAgent.onPageStart(YouMengUtils.msgStayDuration);//统计留在消息页面的时间，如果退到后台，就需要停止计时
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd(YouMengUtils.msgStayDuration);//统计留在消息页面的时间
        MobclickAgent.onPageEnd("chat");
    }

    /**
     * Rows are counted newest first, so the skip is the pages already loaded plus rows added
     * since: with offset 1, two sends and one receive, it skips 10 + 2 + 1 = 13 rows and takes the
     * next 10.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //从数据库获取data，更新到chatAdapter
        //更新chatMessages数据内容
        List<ChatMessageInfo> chatMessageInfos = infoDao.queryBuilder().orderDesc(ChatMessageInfoDao.Properties.Id).where(
                ChatMessageInfoDao.Properties.To.eq(deviceId)).offset(offset * 10 + sendSize + receverSize).
                limit(10).list();
        // The query returns newest first; reversing gives oldest first, so inserting at position 0
        // keeps the list in time order.
        Collections.reverse(chatMessageInfos);
        chatAdapter.addData(0, chatMessageInfos);
        // Keeps the field pointing at the adapter's list, which send and onFinished append to.
        this.chatMessageInfos = chatAdapter.getData();
        //结束下拉刷新
        offset++;
        refreshLayout.finishRefresh();

    }


    /**
     * 键盘显示，滚动
     * @param keyboardHeight
     */
    @Override
    public void onKeyboardShow(int keyboardHeight) {
        scrollBottom();
    }

    @Override
    public void onKeyboardHide() {

    }

    /**
     * Handles the four views whose clicks ChatActivity_ViewBinding routes here.
     */
    @OnClick({R.id.img_left, R.id.img_right, R.id.send, R.id.switch_input})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                // The receiver is unregistered before finishing, and the manager is set to null so
                // that onDestroy does not unregister it a second time.
                if (localBroadcastManager != null) {
                    localBroadcastManager.unregisterReceiver(chatBrocast);
                    localBroadcastManager = null;
                    chatBrocast = null;
                }
                finish();
                break;
            case R.id.img_right:
                // Opens the member screen with the same device, avatar, name and bound-device data
                // this screen received.
                ARouter.getInstance().build("/app/chat_number").withString("deviceId", deviceId).withString("avatar", avatar).
                        withParcelable("device", bindData).withString("name", name).navigation();
                break;
            case R.id.send:
                send();

                break;
            case R.id.switch_input:
                switchInput();
                break;
        }
    }

    /**
     * 重发按钮
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.content:
                ChatMessageInfo chatMessageInfo = chatAdapter.getData().get(position);
                // Text goes out again with its original msgId, so a later result broadcast matches
                // the same row.
                if (chatMessageInfo.isText == 0) {
                    nettyClient.sendText(chatMessageInfo.to, chatMessageInfo.msg, chatMessageInfo.msgId, chatMessageInfo.relative,avatar);
                } else {
                    // Voice is reread from its file and Base64 encoded on a new thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //转base64上传
                            nettyClient.sendVoice(chatMessageInfo.to, BaseUtils.fileToBase64(new File(chatMessageInfo.path), Base64.NO_WRAP), chatMessageInfo.msgId, chatMessageInfo.relative,avatar);
                        }
                    }).start();
                }
                break;
        }
    }

    private void send() {
        // Texts longer than 15 characters are refused with a toast, not trimmed; the counter set
        // up in init shows the same limit.
        if (textInput.getEditableText().length() > 15) {
            ToastUtils.showLong("超过数量");
            return;
        }
        // Empty input does nothing, and the box is cleared only once a message will go out.
        if (TextUtils.isEmpty(textInput.getText().toString())) return;
        final String content = textInput.getText().toString();
        textInput.setText("");
        ChatMessageInfo chatMessageInfo = new ChatMessageInfo(0);
        chatMessageInfo.isText = 0;
        chatMessageInfo.from = Global.getUserdata().getAccount().getUser_id();
        chatMessageInfo.to = deviceId;
        chatMessageInfo.time = System.currentTimeMillis() + "";
        chatMessageInfo.msg = content;
        // The send time in milliseconds doubles as msgId, which result broadcasts are matched on
        // in ChatBrocast.
        chatMessageInfo.msgId = System.currentTimeMillis() + "";
        chatMessageInfo.relative = bindData.relation;
        chatMessageInfo.isSend = 0;
        // The message is shown and stored before the network send, so it stays in the list and
        // database whatever the send's outcome.
        chatMessageInfos.add(chatMessageInfo);
        infoDao.insert(chatMessageInfo);
        chatAdapter.notifyDataSetChanged();
        chatListInfo.content = content;
        chatListInfo.timeStamp = chatMessageInfo.time;
        chatListInfo.type = 0;

        // Sets the chat-list preview to this text, with type 0 for text.
        listInfoDao.update(chatListInfo);
        scrollBottom();
        // Counted so onRefresh skips this row when paging back.
        sendSize++;
        // The network send runs on its own thread, off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                nettyClient.sendText(deviceId, content, chatMessageInfo.msgId, chatMessageInfo.relative,avatar);
            }
        }).start();
    }

    private void switchInput() {
        // Going from text to voice needs both permissions; without them this only asks, and
        // onPermissionsGranted calls back here once all are granted.
        if (isAudio) {
            if (EasyPermissions.hasPermissions(this, PERMISSION_RECORD)) {
                switchInput.setImageResource(R.mipmap.key);
                input_txt.setVisibility(View.INVISIBLE);
                send.setVisibility(View.INVISIBLE);
                audioRecordButton.setVisibility(View.VISIBLE);
                // Voice mode needs no typing, so the keyboard is closed.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                isAudio = false;
            } else {
                EasyPermissions.requestPermissions(this, PERMISSION_RECORD_MSG, PERMISSION_STORAGE_CODE, PERMISSION_RECORD);
            }
        } else {
            // Going from voice back to text: the box is focused and the keyboard forced open.
            switchInput.setImageResource(R.mipmap.voice);
            input_txt.setVisibility(View.VISIBLE);
            send.setVisibility(View.VISIBLE);
            audioRecordButton.setVisibility(View.GONE);
            textInput.setFocusable(true);
            textInput.setFocusableInTouchMode(true);
            textInput.setEnabled(true);
            textInput.requestFocus();
            textInput.performClick();
            InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm1.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
            isAudio = true;
            // The delay gives the keyboard 500 ms to open before the list scrolls to the newest
            // row.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollBottom();
                }
            }, 500);
        }
    }

    /**
     * Scrolls to the last row; called after each add and on keyboard or focus changes.
     */
    private void scrollBottom() {
        recyclerView.scrollToPosition(chatAdapter.getData().size() - 1);
    }

    /**
     * Called by the AudioRecordButton, through the listener set in init, when a recording ends.
     */
    @Override
    public void onFinished(float voiceLength, final String filePath) {
        final ChatMessageInfo chatMessageInfo = new ChatMessageInfo(0);
        // isText 1 marks voice; the path and length are stored so that the row can be played and
        // resent from the file.
        chatMessageInfo.isText = 1;
        chatMessageInfo.from = Global.getUserdata().getAccount().getUser_id();
        chatMessageInfo.to = deviceId;
        chatMessageInfo.time = System.currentTimeMillis() + "";
        chatMessageInfo.path = filePath;
        chatMessageInfo.voiceLength = voiceLength;
        chatMessageInfo.relative = bindData.relation;
        chatMessageInfo.isSend = 0;
        chatMessageInfo.msgId = System.currentTimeMillis() + "";
        infoDao.insert(chatMessageInfo);
        // The chat list shows a fixed voice label, with type 1 and playStatus reset to 0.
        chatListInfo.content = "[语音]";
        chatListInfo.playStatus = 0;
        chatListInfo.timeStamp = chatMessageInfo.time;
        chatListInfo.type = 1;

        listInfoDao.update(chatListInfo);
        chatMessageInfos.add(chatMessageInfo);
        chatAdapter.notifyDataSetChanged();
        // Counted so onRefresh skips this row when paging back.
        sendSize++;
        scrollBottom();
        // Reading the file and Base64 encoding it without line breaks (NO_WRAP) happen on this
        // thread, off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //转base64上传
                nettyClient.sendVoice(deviceId, BaseUtils.fileToBase64(new File(filePath), Base64.NO_WRAP), chatMessageInfo.msgId, chatMessageInfo.relative,avatar);
            }
        }).start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.release();
    }

    //保证权限的处理是通用的，内部会扫描注解
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the result into calls to onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Also called when only some were granted; the switch asks again only once all are.
        if (EasyPermissions.hasPermissions(this, PERMISSION_RECORD)) {
            switchInput();
        }
    }

    /**
     * On a denial the input stays in text mode.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }


    private void init() {
        title.setText(name + "的家庭群聊");
        back.setImageResource(R.mipmap.title_back);
        right_img.setImageResource(R.mipmap.chat_family);
        nettyClient = NettyClient.getInstance();
        // Caps recording at 15, in the units AudioRecordButton uses.
        audioRecordButton.setMaxRecordTime(15);
        audioRecordButton.setAudioFinishRecorderListener(this);
        // Only pull-down is used, to page in older messages; load-more at the bottom is off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        infoDao = DbManager.getDbManager().getDaoSession().getChatMessageInfoDao();
        // First page: the newest ten rows for this device, skipping none because offset is still
        // 0, then reversed to oldest first.
        chatMessageInfos = infoDao.queryBuilder().orderDesc(ChatMessageInfoDao.Properties.Id).where(
                ChatMessageInfoDao.Properties.To.eq(deviceId)).offset(offset * 10).limit(10).list();
        Collections.reverse(chatMessageInfos);
        // Moves offset to 1 so that the first refresh skips this page.
        offset++;
        listInfoDao = DbManager.getDbManager().getDaoSession().getChatListInfoDao();
        // A chat-list row for deviceId must already exist; get(0) throws IndexOutOfBoundsException
        // if the query finds none.
        chatListInfo = listInfoDao.queryBuilder().where(
                ChatListInfoDao.Properties.DeviceId.eq(deviceId)).list().get(0);
        // Opening the chat clears its unread count.
        chatListInfo.unReadSize = 0;
        listInfoDao.update(chatListInfo);

        // The adapter is given chatMessageInfos itself; send and onFinished append to that list
        // and then notify the adapter.
        chatAdapter = new ChatAdapter(chatMessageInfos, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(chatAdapter);
        // Resends on a tap of a message body, with the same steps as onItemChildClick.
        chatAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.content:
                    ChatMessageInfo chatMessageInfo = chatAdapter.getData().get(position);
                    if (chatMessageInfo.isText == 0) {
                        nettyClient.sendText(chatMessageInfo.to, chatMessageInfo.msg, chatMessageInfo.msgId, chatMessageInfo.relative,avatar);
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //转base64上传
                                nettyClient.sendVoice(chatMessageInfo.to, BaseUtils.fileToBase64(new File(chatMessageInfo.path), Base64.NO_WRAP), chatMessageInfo.msgId, chatMessageInfo.relative,avatar);
                            }
                        }).start();
                    }
                    break;
            }
        });
        // Listens for send results and incoming messages; unregistered on back or in onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("msgAction");
        intentFilter.addAction("recevierAction");
        chatBrocast = new ChatBrocast();
        localBroadcastManager.registerReceiver(chatBrocast, intentFilter);
        // Reports keyboard changes to onKeyboardShow and onKeyboardHide.
        keyboardUtil = new KeyboardUtil(this);
        keyboardUtil.setOnKeyboardChangeListener(this);
        // Opens the chat at the newest message.
        scrollBottom();
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length against the limit of 15 that send enforces.
                sumText.setText(s.length() + "/15");
            }
        });
        textInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollBottom();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered here only if the back button has not already done it.
        super.onDestroy();
        unbinder.unbind();
        keyboardUtil.setOnKeyboardChangeListener(null);
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(chatBrocast);
            localBroadcastManager = null;
            chatBrocast = null;
        }

    }

    /**
     * Handles the two registered local actions, each carrying a JSON string in the extra "update".
     */
    private class ChatBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("msgAction")) {
                String update = intent.getStringExtra("update");
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    MsgRespone msgRespone = objectMapper.readValue(update, MsgRespone.class);
                    // Searches from the newest row back, copies the result code into the first row
                    // whose msgId matches, and stops there.
                    for (int i = chatMessageInfos.size() - 1; i >= 0; i--) {
                        if (chatMessageInfos.get(i).msgId.equals(msgRespone.msgId)) {
                            chatMessageInfos.get(i).sendSuccess = msgRespone.code;
                            chatAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals("recevierAction")) {
                String update = intent.getStringExtra("update");
                ObjectMapper objectMapper = new ObjectMapper();
                try {//filter MsgData
                    // Parsed only to read the recipient; the message itself is read from the
                    // database below.
                    TcpData<MsgData> tcpData = objectMapper.readValue(update, new TypeReference<TcpData<MsgData>>() {
                    });
                    // Messages for other devices add nothing to this list.
                    if (tcpData.to.equals(deviceId)) {
                        // Counts this chat's received rows toward the paging skip.
                        receverSize++;
                        // Shows the message from the database rather than from the broadcast, so
                        // it must already be stored when the broadcast arrives. Several may be
                        // stored before the first broadcast arrives: every stored row of this chat
                        // newer than the last one shown is added.
                        List<ChatMessageInfo> shown = chatAdapter.getData();
                        Long newest = shown.isEmpty() ? -1L : shown.get(shown.size() - 1).id;
                        // Example: if the last shown id is 40 and rows 41 and 42 are stored for
                        // this device, both are appended in one call.
                        List<ChatMessageInfo> newRows = infoDao.queryBuilder().where(ChatMessageInfoDao.Properties.To.eq(deviceId),
                                ChatMessageInfoDao.Properties.Id.gt(newest)).list();
                        chatAdapter.addData(newRows);
                    }
                } catch (Exception e) {
                }
                // The catch swallows parse errors, so this scroll and the unread reset run even
                // then, and also for messages to other devices.
                scrollBottom();
                chatListInfo.unReadSize = 0;
                listInfoDao.update(chatListInfo);
            }
        }
    }
}
