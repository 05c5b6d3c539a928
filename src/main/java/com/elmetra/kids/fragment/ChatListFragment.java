package com.elmetra.kids.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.adapter.ChatListAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.db.ChatListInfo;
import com.elmetra.kids.db.ChatListInfoDao;
import com.elmetra.kids.db.DbManager;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.deviceGroups;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.YouMengUtils;
import com.elmetra.kids.view.DialogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Chat list screen. It merges the server's device groups into the local ChatListInfo table, adds
 * RongIM unread counts and last messages, and handles bind and grant dialogs.
 */
public class ChatListFragment extends BaseFragment implements DialogUtils.OnDialogClick, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_left)
    ImageView titleBack;
    @BindView(R.id.red_cir_left)
    View red_left;
    @BindView(R.id.content)
    LinearLayout linearLayout;
    ChatListAdapter chatListAdapter;
    private List<deviceGroups> bindData;
    public DialogUtils dialogUtils;
    //广播
    private DeviceBrocast deviceBrocast;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Index into bindData of the selected device, starting at the first one.
     */
    private int currentPosition = 0;
    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    public static final int PERMISSION_STORAGE_CODE = 10001;
    public static final String PERMISSION_STORAGE_MSG = "此app需要获取摄像头权限";
    private Unbinder unbinder;

    /**
     * Creates the fragment with no arguments; all state comes from the server and the local
     * database.
     */
    public static Fragment getInstance() {
        return new ChatListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.fragment_chatlist, container, false);
        // Binding has to happen before init, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }


    @Override
    public void onResume() {
        // The list and red dot are reloaded every time the fragment resumes.
        super.onResume();
        //1.初始化
        getData();
    }

    @OnClick({R.id.img_left})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                if (bindData == null) return;
                if (bindData.size()>0){
                    // currentPosition indexes bindData and is set by the manage and change
                    // broadcasts. With no groups, the bind prompt is shown instead of the message
                    // screen.
                    BindData baby = new BindData();
                    baby.setDeviceId(bindData.get(currentPosition).deviceId);
                    ARouter.getInstance().build("/app/msg").withParcelable("baby", baby).navigation();}else {
                    dialogUtils.goBind(getActivity());
                }
                break;
        }
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // Showing the fragment reloads data and then checks pending binds and grants.
        getData();
        if (Global.isFirstDialog) {
            new WatchBasicService<>(IWatchService.class).method().checkBinds(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                    .compose(bindToLifecycle()).compose(applySchedulers())
                    .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(getActivity()) {
                        @Override
                        public void onNext(HttpResult<List<BindData>> res) {
                            super.onNext(res);
                            if (res.getCode() == 200) {
                                // The flag is checked again in the callback because the request is
                                // async. Several shows can send requests before any returns, and
                                // clearing the flag here lets only the first reply open the
                                // dialog.
                                if (res.getData() != null && res.getData().size() > 0 && Global.isFirstDialog) {
                                    dialogUtils.apply(getActivity(), res.getData(), getActivity(), null);
                                    Global.isFirstDialog=false;
                                }
                            }
                        }
                    });
        }
        //查询是否有人同意变更还有是否被踢了
        new WatchBasicService<>(IWatchService.class).method().userCheckBinds(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle()).compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<List<BindData>> res) {
                        super.onNext(res);
                        if (res.getCode() == 200) {
                            if (res.getData() != null && res.getData().size() > 0) {
                                List<BindData> bindDatas = new ArrayList<>();
                                for (int i = 0; i < res.getData().size(); i++) {
                                    // Only records whose status is not 1 are passed to the confirm
                                    // dialog. If all have status 1, no dialog opens.
                                    if (res.getData().get(i).getStatus() != 1) {
                                        bindDatas.add(res.getData().get(i));
                                    }
                                }
                                if (bindDatas.size() > 0) {
                                    dialogUtils.injectOrsure(getActivity(), bindDatas, null);
                                }
                            }
                        }


                    }
                });
    }

    /**
     * 获取最新数据
     */
    private void getData() {
        // The local rows are read before the request is sent. The callback compares the server
        // groups against this snapshot, not against a fresh read.
        List<ChatListInfo> all = DbManager.getInstance().getDaoSession().getChatListInfoDao().loadAll();
        new WatchBasicService<>(IWatchService.class).method().getDeviceGroups(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle()).compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<deviceGroups>>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<List<deviceGroups>> res) {
                        super.onNext(res);
                        if (res.getCode() == 200) {
                            bindData = res.getData();
                            List<ChatListInfo> delete = new ArrayList<>();
                            //刷新对应的session
                            for (int i = 0; i < all.size(); i++) {
                                String sessionId = all.get(i).sessionId;
                                // A local row whose session is missing from the server groups is
                                // queued for deletion. It is not removed while this loop is still
                                // walking the snapshot.
                                if (!isInGroups(sessionId, bindData)) {
                                    delete.add(all.get(i));
                                }
                            }
                            for (int i = 0; i < delete.size(); i++) {
                                // The snapshot entry is removed along with the database row so
                                // that isStoredLocally() below no longer counts it as stored. The
                                // same instance came from loadAll, so remove finds it.
                                all.remove(delete.get(i));
                                DbManager.getInstance().getDaoSession().getChatListInfoDao().delete(delete.get(i));
                            }
                            for (int i = 0; i < bindData.size(); i++) {
                                String sessionId = bindData.get(i).getSessionId();
                                //存在本地
                                if (isStoredLocally(sessionId, all)) {
                                    // The row is queried again by sessionId and only the first
                                    // match is updated. If the query is empty, nothing is written
                                    // for this group.
                                    List<ChatListInfo> list = DbManager.getInstance().getDaoSession().getChatListInfoDao().queryBuilder().where(ChatListInfoDao.Properties.SessionId.eq(sessionId)).list();
                                    if (list.size() > 0) {
                                        ChatListInfo chatListInfo = list.get(0);
                                        // Avatar is the portrait, a comma, then at most three
                                        // heads joined by commas: portrait "p" and heads
                                        // [a, b, c, d] give "p,a,b,c", and empty heads give "p,".
                                        if (bindData.get(i).heads.size() > 3) {
                                            chatListInfo.avatar = bindData.get(i).portrait + "," + TextUtils.join(",", bindData.get(i).heads.subList(0, 3));
                                        } else {
                                            chatListInfo.avatar = bindData.get(i).portrait + "," + TextUtils.join(",", bindData.get(i).heads);
                                        }
                                        chatListInfo.name = bindData.get(i).kidName;
                                        //初始化rongcloud的未读消息等
                                        if (chatListInfo.rongCloud) {
                                            if (chatListInfo.group) {
                                                chatListInfo.unReadSize = RongIM.getInstance().getUnreadCount(Conversation.ConversationType.GROUP, chatListInfo.sessionId);
                                                List<Message> latestMessages = RongIM.getInstance().getLatestMessages(Conversation.ConversationType.GROUP, chatListInfo.sessionId, 1);
                                                if (latestMessages != null && latestMessages.size() >= 1) {
                                                    Message latestMessage = latestMessages.get(0);
                                                    String name = latestMessage.getObjectName();
                                                    // Type is reset to 0 before the name check, so only
                                                    // a voice message leaves it at 1. If there is no
                                                    // latest message, the previous type is kept in this
                                                    // branch.
                                                    chatListInfo.type = 0;
                                                    if (name.equals("RC:TxtMsg")) {
                                                        chatListInfo.content = ((TextMessage) latestMessage.getContent()).getContent();
                                                    } else if (name.equals("RC:VcMsg") || name.equals("RC:HQVCMsg")) {
                                                        chatListInfo.type = 1;
                                                        chatListInfo.content = getString(R.string.rc_message_content_voice);
                                                        //判断收信之发的那种消息
                                                        if (latestMessage.getMessageDirection().getValue() == 2) {
                                                            if (latestMessage.getReceivedStatus().isListened()) {
                                                                chatListInfo.playStatus = 0;
                                                            } else {
                                                                chatListInfo.playStatus = 1;
                                                            }
                                                        } else {
                                                            chatListInfo.playStatus = 0;
                                                        }
                                                    } else if (name.equals("RC:FileMsg")) {
                                                        chatListInfo.content = getString(R.string.rc_message_content_file);
                                                    } else if (name.equals("RC:ImgMsg")) {
                                                        chatListInfo.content = getString(R.string.rc_message_content_image);
                                                    } else if (name.equals("RC:LBSMsg")) {
                                                        chatListInfo.content = getString(R.string.rc_message_content_location);
                                                    } else if (name.equals("RC:SightMsg")) {
                                                        chatListInfo.content = getString(R.string.rc_message_content_sight);
                                                    } else if (name.equals("RC:VSTMsg")) {
                                                        chatListInfo.content = "[视频通话]";
                                                    }
                                                    // The received time is stored as a decimal string of
                                                    // the long value.
                                                    chatListInfo.timeStamp = String.valueOf(latestMessage.getReceivedTime());
                                                }
                                            } else {
                                                chatListInfo.unReadSize = RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, chatListInfo.sessionId);
                                                // In the private branch, type is reset before the
                                                // fetch, so a conversation with no messages ends
                                                // with type 0.
                                                chatListInfo.type = 0;
                                                List<Message> latestMessages = RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, chatListInfo.sessionId, 1);
                                                if (latestMessages != null && latestMessages.size() >= 1) {
                                                    Message latestMessage = latestMessages.get(0);
                                                    String name = latestMessage.getObjectName();
                                                    if (name.equals("RC:TxtMsg")) {
                                                        chatListInfo.content = ((TextMessage) latestMessage.getContent()).getContent();
                                                    } else if (name.equals("RC:VcMsg") || name.equals("RC:HQVCMsg")) {
                                                        chatListInfo.type = 1;
                                                        chatListInfo.content = getString(R.string.rc_message_content_voice);
                                                        if (latestMessage.getMessageDirection().getValue() == 2) {
                                                            if (latestMessage.getReceivedStatus().isListened()) {
                                                                chatListInfo.playStatus = 0;
                                                            } else {
                                                                chatListInfo.playStatus = 1;
                                                            }
                                                        } else {
                                                            chatListInfo.playStatus = 0;
                                                        }
                                                    } else if (name.equals("RC:FileMsg")) {
                                                        chatListInfo.content = getString(R.string.rc_message_content_file);
                                                    } else if (name.equals("RC:ImgMsg")) {
                                                        chatListInfo.content = getString(R.string.rc_message_content_image);
                                                    } else if (name.equals("RC:LBSMsg")) {
                                                        chatListInfo.content = getString(R.string.rc_message_content_location);
                                                    } else if (name.equals("RC:SightMsg")) {
                                                        chatListInfo.content = getString(R.string.rc_message_content_sight);
                                                    } else if (name.equals("RC:VSTMsg")) {
                                                        chatListInfo.content = "[视频通话]";
                                                    }
                                                    chatListInfo.timeStamp = String.valueOf(latestMessage.getReceivedTime());
                                                }
                                            }
                                        }
                                        // The update runs even for non-rongCloud rows, which saves
                                        // the new name and avatar.
                                        DbManager.getInstance().getDaoSession().getChatListInfoDao().update(chatListInfo);
                                    }
                                } else {
                                    //插入数据
                                    ChatListInfo chatListInfo = new ChatListInfo();
                                    if (bindData.get(i).heads.size() > 3) {
                                        chatListInfo.avatar = bindData.get(i).portrait + "," + TextUtils.join(",", bindData.get(i).heads.subList(0, 3));
                                    } else {
                                        chatListInfo.avatar = bindData.get(i).portrait + "," + TextUtils.join(",", bindData.get(i).heads);
                                    }
                                    // deviceId is copied only when non-empty; otherwise the new
                                    // row keeps its default.
                                    if (!TextUtils.isEmpty(bindData.get(i).deviceId)) {
                                        chatListInfo.deviceId = bindData.get(i).deviceId;
                                    }
                                    chatListInfo.sessionId = sessionId;
                                    chatListInfo.group = bindData.get(i).group;
                                    chatListInfo.rongCloud = bindData.get(i).rongCloud;
                                    chatListInfo.name = bindData.get(i).kidName;
                                    DbManager.getInstance().getDaoSession().getChatListInfoDao().insert(chatListInfo);
                                }
                            }
                            //更新list
                            chatListAdapter.replaceData(new ArrayList<>());
                            chatListAdapter.addData(DbManager.getInstance().getDaoSession().getChatListInfoDao().loadAll());
                        }

                    }
                });
        new WatchBasicService<>(IWatchService.class).method().getMessageStatus(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle()).compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<String>>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<List<String>> res) {
                        super.onNext(res);
                        if (res.getCode() == 200) {
                            //红点
                            if (res.getData() != null && res.getData().size() > 0) {
                                // Views are checked for null because this reply can arrive after
                                // unbind has cleared the bound fields.
                                if (red_left != null)
                                    red_left.setVisibility(View.VISIBLE);
                            } else {
                                if (red_left != null)
                                    red_left.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (red_left != null)
                                red_left.setVisibility(View.INVISIBLE);
                        }
                    }
                });

    }

    /**
     * Returns true if any server group has this sessionId. sessionId must not be null, since
     * equals is called on it.
     */
    private boolean isInGroups(String sessionId, List<deviceGroups> bindData) {
        for (int i = 0; i < bindData.size(); i++) {
            if (sessionId.equals(bindData.get(i).sessionId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if any local row has this sessionId. As above, sessionId must not be null.
     */
    private boolean isStoredLocally(String sessionId, List<ChatListInfo> all) {
        for (int i = 0; i < all.size(); i++) {
            if (sessionId.equals(all.get(i).sessionId)) {
                return true;
            }
        }
        return false;
    }

    /***
     * 初始化
     */
    private void init() {
        title.setText("微聊");
        // The empty view takes its layout params from linearLayout but is not attached to it; the
        // adapter shows it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_chat, linearLayout, false);
        titleBack.setImageResource(R.mipmap.msg);
        //初始化dialog
        dialogUtils = new DialogUtils();
        dialogUtils.setOnDialogClick(ChatListFragment.this);

        //广播相关
        IntentFilter intentFilter = new IntentFilter();
        // These three actions are the only ones DeviceBrocast handles. Adding one here needs a
        // matching branch there.
        intentFilter.addAction("recevierAction");
        intentFilter.addAction("manageAction");
        intentFilter.addAction("changeAction");

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        deviceBrocast = new DeviceBrocast();
        // Registered from onCreateView through init and unregistered in onDestroy.
        localBroadcastManager.registerReceiver(deviceBrocast, intentFilter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        chatListAdapter = new ChatListAdapter(R.layout.item_group_chat, getActivity());
        chatListAdapter.setEmptyView(view);
        recyclerView.setAdapter(chatListAdapter);
        //item点击
        chatListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // bindData stays null until the first successful getDeviceGroups reply. Clicks
                // before that are ignored.
                if (bindData == null) {
                    return;
                }
                deviceGroups group = null;
                // The loop keeps the last matching group. If none matches, group stays null and
                // null is what gets put into the bundle or route.
                for (int i = 0; i < bindData.size(); i++) {
                    String sessionId = bindData.get(i).getSessionId();
                    if (chatListAdapter.getData().get(position).sessionId.equals(sessionId)) {
                        group = bindData.get(i);
                    }
                }
                ChatListInfo chatListInfo = chatListAdapter.getData().get(position);
                if (chatListInfo.rongCloud) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", chatListInfo.name);
                    bundle.putString("deviceId", chatListInfo.deviceId);
                    bundle.putString("avatar", Global.getUserdata().avatar);
                    bundle.putParcelable("bindData", group);
                    if (chatListInfo.group) {
                        YouMengUtils.onEvent(getActivity(), YouMengUtils.listEnterType, "2");
                        // The group chat title is the name plus a fixed suffix; private chats use
                        // the name alone.
                        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.GROUP, String.valueOf(chatListInfo.sessionId), chatListInfo.name + "的家庭群聊", bundle);
                    } else {
                        YouMengUtils.onEvent(getActivity(), YouMengUtils.listEnterType, "1");
                        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, String.valueOf(chatListInfo.sessionId), chatListInfo.name, bundle);
                    }
                } else {
                    // Non-rongCloud rows are saved before leaving. The route passes the sessionId
                    // under the key "deviceId".
                    DbManager.getInstance().getDaoSession().getChatListInfoDao().update(chatListInfo);
                    YouMengUtils.onEvent(getContext(), YouMengUtils.listEnterType);
                    ARouter.getInstance().build("/app/chat").withString("name", chatListInfo.name).withString("deviceId", chatListInfo.sessionId).withString("avatar", Global.getUserdata().avatar).withParcelable("bindData", group).navigation();
                }
            }
        });
    }

    //权限
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on to EasyPermissions is what triggers the granted and denied
        // callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void dialogViewClick(View view, Object o) {
        switch (view.getId()) {
            case R.id.bt_bind:
                //判断权限
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA)) {
                    routeToNative("/app/scanWatch");
                } else {//没有权限
                    // 没有照相机权限，我们可以提示用户因为什么原因需要这个权限
                    EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, PERMISSION_CAMERA);
                }
                break;
            case R.id.bt_bind_apply:
                update_message((BindData) o);
                break;
            case R.id.apply_inject:
                // For these button ids, o must be a BindData or the cast throws.
                BindData bindData = (BindData) o;
                rejectEmpower(bindData.deviceId, bindData.userCenterId, bindData.phoneNum);
                break;
            case R.id.apply_sure:
                BindData bindData1 = (BindData) o;
                empower(bindData1);
                break;
            default:
                break;
        }
    }

    //授权
    private void empower(BindData bindData1) {
        new WatchBasicService<>(IWatchService.class).method().grant(bindData1.deviceId, bindData1.userCenterId, bindData1.phoneNum)
                .compose(bindToLifecycle()).compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Integer>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<Integer> res) {
                        super.onNext(res);
                        if (res.getCode() == 200) {
                            // setGravity is global to ToastUtils and stays in effect for later
                            // toasts.
                            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                            ToastUtils.showLong("授权成功");
                            Intent intent = new Intent();
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("mapUpdateAction"));
                            intent.setAction("familyAction");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        } else {
                            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                            ToastUtils.showLong("授权失败");
                        }

                    }
                });
    }

    @Override
    public void dialogData(Object object) {

    }

    //拒绝
    private void rejectEmpower(String deviceId, String userCenterId, String phoneNum) {
        new WatchBasicService<>(IWatchService.class).method().refuseGrant(deviceId, userCenterId, phoneNum)
                .compose(bindToLifecycle()).compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Object>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<Object> res) {
                        super.onNext(res);
                        if (res.getCode() == 200) {
                            // Only a 200 reply shows the server message. Other replies are left to
                            // CommonHandleObserver.
                            ToastUtils.showLong(res.getMsg());
                        }

                    }
                });
    }

    //更新事件
    private void update_message(BindData bindData) {
        new WatchBasicService<>(IWatchService.class).method().userDeleteMsg(bindData.getDeviceId(), Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle()).compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<Object>>(getActivity(), false) {
                    @Override
                    public void onNext(HttpResult<Object> res) {
                        super.onNext(res);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbind clears the bound views, which the late callbacks above guard against.
        unbinder.unbind();
        //广播
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(deviceBrocast);
        }
        // The manager is cleared so that a later call does not unregister the receiver twice.
        localBroadcastManager = null;

    }

    //设备广播
    public class DeviceBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three filtered actions reach this receiver, so getAction is non-null here.
            if (intent.getAction().equals("recevierAction")) {
                getData();
                // The cast requires the host activity to be MainActivity. It is null once the
                // fragment is detached.
                MainActivity mainActivity = (MainActivity) getActivity();
                if(mainActivity!=null){
                    mainActivity.isVis();
                }
            } else if (intent.getAction().equals("manageAction")) {
                // The position defaults to 0 when the extra is absent. The same index is later
                // read from bindData in click.
                currentPosition = intent.getIntExtra("position", 0);
            } else if (intent.getAction().equals("changeAction")) {
                currentPosition = intent.getIntExtra("position", 0);
            }
        }
    }

}
