/*
 * Drives the screen for managing bound watches: a ViewPager of child cards selects the current
 * device, and a grid of feature buttons opens routed pages for that device. getAllDevices rebuilds
 * the pager from the server and sets the shared state currentData, currentPosition and isBind,
 * which the click handlers, the page listener and the unbind flow all read. Refreshes start from
 * onResume, onFragmentShow and the local broadcasts handled by ManagerBrocast, while page changes
 * and unbinds broadcast the chosen index outward. Buttons in DialogUtils dialogs come back through
 * dialogViewClick, which grants or refuses bind requests, deletes a request message, starts
 * camera-gated scanning or performs the unbind.
 */
package com.elmetra.kids.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.db.ChatListInfo;
import com.elmetra.kids.db.ChatListInfoDao;
import com.elmetra.kids.db.ChatMessageInfo;
import com.elmetra.kids.db.ChatMessageInfoDao;
import com.elmetra.kids.db.DbManager;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.GlideUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.YouMengUtils;
import com.elmetra.kids.view.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import pub.devrel.easypermissions.EasyPermissions;

public class ManagerDeviceFragment extends BaseFragment implements DialogUtils.OnDialogClick, BaseQuickAdapter.OnItemClickListener, EasyPermissions.PermissionCallbacks, ViewPager.OnPageChangeListener {
    /**
     * Request code handed to EasyPermissions for the camera request; onPermissionsGranted does not
     * look at it.
     */
    public final static int PERMISSION_STORAGE_CODE = 10001;
    /**
     * Rationale text EasyPermissions shows when it asks for PERMISSION_CAMERA.
     */
    public final static String PERMISSION_STORAGE_MSG = "此app需要获取摄像头权限";
    public static final String[] PERMISSION_CAMERA = {
            android.Manifest.permission.CAMERA
    };
    /**
     * Set by a successful unbind and cleared again inside getAllDevices when it jumps back to the
     * first device.
     */
    private boolean isUnbind = false;
    @BindView(R.id.banner)
    ViewPager bannerLayout;
    /**
     * Last device list from getDevices; stays null until the first 200 reply, and the pager
     * adapter and onPageSelected index into it.
     */
    List<BindData> childDataList = null;
    /**
     * Device the feature buttons act on; passed as the "baby" parcelable to every routed page and
     * read by unBindDevice for its ids and flags.
     */
    private BindData currentData = null;
    @BindView(R.id.img_left)
    ImageView titleLeftImg;
    @BindView(R.id.img_right)
    ImageView titleRightImg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.unbind_device)
    Button unbindButton;
    /**
     * Index of currentData in childDataList; the tutelage route and broadcasts carry it, and
     * getAllDevices resets it to 0 when it no longer fits the list.
     */
    int currentPosition = 0;
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;
    private MyViewPapgerAdapter myViewPapgerAdapter;
    /**
     * False until getAllDevices finds at least one device; while false, onClick and the message
     * icon show the bind dialog instead of navigating.
     */
    private boolean isBind = false;
    int width;
    private DialogUtils dialogUtils;
    /**
     * Copied from the "change" extra of a manageAction broadcast; while true, a refresh takes the
     * first device instead of the saved index.
     */
    private boolean isDragger = false;

    @BindView(R.id.manage_item)
    LinearLayout manage_item;

    @BindView(R.id.trace_take)
    LinearLayout trace_take;

    @BindView(R.id.red_cir_left)
    View redLeft;


    /**
     * Device ids from getMessageStatus; replaced only when that reply holds a non-empty list.
     */
    private List<String> msgDeviceId;

    @BindView(R.id.line)
    View line;


    /**
     * Created and registered in the constructor and released in onDestroy.
     */
    private BroadcastReceiver receiver;
    LocalBroadcastManager broadcastManager;


    public ManagerDeviceFragment() {
        // Registration happens at construction, before any view exists, and lasts until onDestroy
        // unregisters the receiver.
        receiver = new ManagerBrocast();
        broadcastManager = LocalBroadcastManager.getInstance(GlobalApplication.getInstance());
        IntentFilter filter = new IntentFilter();
        // ManagerBrocast tells these three actions apart; all of them refresh the device list, and
        // manageAction also carries a position and a flag.
        filter.addAction("mangerAction");
        filter.addAction("manageAction");
        filter.addAction("familyAction");
        broadcastManager.registerReceiver(receiver, filter);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle
                                     savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_manager, container, false);
        ButterKnife.bind(this, view);
        // Views must be bound before init() runs, because it uses them straight away.
        ARouter.getInstance().inject(this);
        // init creates dialogUtils, which the click handlers and the replies in onFragmentShow
        // dereference.
        init();
        return view;
    }

    /**
     * Every listed view passes the isBind guard first, so with no bound device each tap only opens
     * the bind dialog. Past the guard, most cases log an analytics event and then open an ARouter
     * path with currentData as the "baby" extra.
     */
    @OnClick({R.id.baby_card, R.id.family_number, R.id.address_list, R.id.voice_tutelage, R.id.take_photo, R.id.alarm,
            R.id.unbind_device, R.id.img_left, R.id.close, R.id.work_mode,
            R.id.find_watch, R.id.trace_take, R.id.sos, R.id.bind})
    public void onClick(View view) {
        if (!isBind) {
            dialogUtils.goBind(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.bind:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "class", "1");
                ARouter.getInstance().build("/app/classban").withParcelable("baby", currentData).navigation();
                break;

            // Only opens the confirmation dialog; the request itself runs from dialogViewClick
            // when R.id.dialog_unbind_sure is pressed.
            case R.id.unbind_device://解绑设备
                unBindDialog();
                break;
            case R.id.baby_card:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "baby", "1");
                //跳转宝贝信息
                ARouter.getInstance().build("/app/baby").withParcelable("baby", currentData).navigation();
                break;
            case R.id.family_number:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "family", "1");
                ARouter.getInstance().build("/app/family").withParcelable("baby", currentData).navigation();
                break;
            case R.id.address_list:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "addresslist", "1");
                ARouter.getInstance().build("/app/address").withParcelable("baby", currentData).navigation();
                break;
            case R.id.voice_tutelage:
                YouMengUtils.onEvent(getContext(), YouMengUtils.onlickVoiceMonitoring);
                // The only route that also receives currentPosition, as the "index" extra.
                ARouter.getInstance().build("/app/tutelage").withParcelable("baby", currentData).withInt("index", currentPosition).navigation();
                break;
            case R.id.take_photo:
                YouMengUtils.onEvent(getContext(), YouMengUtils.onlickRemotePhoto);
                ARouter.getInstance().build("/app/remote_photo").withParcelable("baby", currentData).navigation();
                break;
            case R.id.alarm:
                YouMengUtils.onEvent(getContext(), YouMengUtils.onlickAlarmClock);
                ARouter.getInstance().build("/app/alarm").withParcelable("baby", currentData).navigation();
                break;
            case R.id.close:
                YouMengUtils.onEvent(getContext(), YouMengUtils.shutdownGo);
                ARouter.getInstance().build("/app/closeDevice").withParcelable("baby", currentData).navigation();
                break;
            case R.id.work_mode:
                YouMengUtils.onEvent(getContext(), YouMengUtils.onlickWorkPattern);
                ARouter.getInstance().build("/app/work_mode").withParcelable("baby", currentData).navigation();
                break;
            case R.id.find_watch:
                YouMengUtils.onEvent(getContext(), YouMengUtils.onlickSearchWatch);
                ARouter.getInstance().build("/app/find_watch").withParcelable("baby", currentData).navigation();
                break;
            case R.id.trace_take:
                YouMengUtils.onEvent(getContext(), YouMengUtils.onlickStepCount);
                ARouter.getInstance().build("/app/pacetake").withParcelable("baby", currentData).navigation();
                break;
            case R.id.sos:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "sos", "1");
                ARouter.getInstance().build("/app/sos").withParcelable("baby", currentData).navigation();
                break;
            // init sets its own listener on this view after ButterKnife has bound it; that
            // listener repeats the isBind guard and opens the same route.
            case R.id.img_left:
                ARouter.getInstance().build("/app/msg").withParcelable("baby", currentData).navigation();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getAllDevices();
        IWatchService iWatchService = new WatchBasicService<>(IWatchService.class).method();

        // A 200 reply with a non-empty id list keeps the ids and shows the red dot beside the
        // message icon; an empty or null list, or any other code, hides it. bindToLifecycle ties
        // the request to the fragment's lifecycle.
        iWatchService.getMessageStatus(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile()).compose(bindToLifecycle()).compose(applySchedulers()).subscribe(new CommonHandleObserver<HttpResult<List<String>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<String>> o) {
                super.onNext(o);
                if (o.getCode() == 200) {
                    if (o.getData() != null && o.getData().size() > 0) {
                        msgDeviceId = o.getData();
                        if (redLeft != null)
                            redLeft.setVisibility(View.VISIBLE);
                    } else {
                        if (redLeft != null)
                            redLeft.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (redLeft != null)
                        redLeft.setVisibility(View.INVISIBLE);
                }
            }

        });

    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        getAllDevices();
        IWatchService iWatchService = new WatchBasicService<>(IWatchService.class).method();

        iWatchService.getMessageStatus(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile()).compose(bindToLifecycle()).compose(applySchedulers()).subscribe(new CommonHandleObserver<HttpResult<List<String>>>(getActivity()) {
            @Override
            public void onNext(@NonNull HttpResult<List<String>> data) {
                super.onNext(data);
                if (data.getCode() == 200) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        msgDeviceId = data.getData();
                        if (redLeft != null)
                            redLeft.setVisibility(View.VISIBLE);
                    } else {
                        if (redLeft != null)
                            redLeft.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (redLeft != null)
                        redLeft.setVisibility(View.INVISIBLE);
                }
            }

        });


        // Global.isFirstDialog gates this check; the reply clears it once the dialog has been
        // shown, so later calls skip the request.
        if (Global.isFirstDialog) {
            iWatchService.checkBinds(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                    .compose(bindToLifecycle())
                    .compose(applySchedulers()).subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(getActivity()) {
                @Override
                public void onNext(HttpResult<List<BindData>> data) {
                    super.onNext(data);
                    // The flag is checked again in the reply because two requests started before
                    // it was cleared would otherwise both show the dialog.
                    if (data.getCode() == 200 && data.getData() != null && data.getData().size() > 0 && Global.isFirstDialog) {
                        dialogUtils.apply(getActivity(), data.getData(), getActivity(), null);
                        Global.isFirstDialog = false;
                    }
                }

            });
        }

        // Runs on every call. Entries with status 1 are dropped and the rest go to the
        // injectOrsure dialog; for example, statuses [1, 0, 2] leave two entries and open the
        // dialog, while [1, 1] leave none and show nothing.
        iWatchService.userCheckBinds(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers()).subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<BindData>> data) {
                super.onNext(data);
                if (data.getCode() == 200) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        List<BindData> list = new ArrayList<>();
                        for (int i = 0; i < data.getData().size(); i++) {
                            if (data.getData().get(i).getStatus() != 1) {
                                list.add(data.getData().get(i));
                            }
                        }
                        if (list.size() > 0) {
                            dialogUtils.injectOrsure(getActivity(), list, null);
                        }
                    }

                }

            }
        });

    }

    @Override
    public void dialogViewClick(View view, Object o) {
        switch (view.getId()) {
            // Grants the request described by the BindData.
            case R.id.apply_sure:
                BindData bindData = (BindData) o;
                empower(bindData);
                //授权
                break;
            // Refuses the request using the device, user-center id and phone of that BindData.
            case R.id.apply_inject:
                BindData bindData1 = (BindData) o;
                //拒绝申请
                rejectEmpower(bindData1.deviceId, bindData1.userCenterId, bindData1.phoneNum);
                break;
            // Deletes the request message for that device for the signed-in user.
            case R.id.bt_bind_apply:
                BindData bindData2 = (BindData) o;
                //删除消息
                update_message(bindData2);
                break;
            // Same camera gate as the add icon in the title: with permission the scanner opens at
            // once, otherwise EasyPermissions asks and onPermissionsGranted opens it.
            case R.id.bt_bind:
                boolean isPermission = EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA);
                if (isPermission) {
                    routeToNative("/app/scanWatch");
                } else {
                    EasyPermissions.requestPermissions(
                            ManagerDeviceFragment.this,
                            PERMISSION_STORAGE_MSG,
                            PERMISSION_STORAGE_CODE,
                            PERMISSION_CAMERA);
                }
                break;
            // Confirmation from the dialog opened by unBindDialog.
            case R.id.dialog_unbind_sure:
                unBindDevice();
                break;
        }

    }

    /**
     * Sends the grant for that BindData and shows a centred long toast with success or failure
     * text; any code other than 200 counts as failure.
     */
    private void empower(BindData bindData) {
        IWatchService iWatchService = new WatchBasicService<>(IWatchService.class).method();

        iWatchService.grant(bindData.deviceId, bindData.userCenterId, bindData.phoneNum)
                .compose(bindToLifecycle())
                .compose(applySchedulers()).subscribe(new CommonHandleObserver<HttpResult<Integer>>(getActivity()) {
            @Override
            public void onNext(@NonNull HttpResult<Integer> data) {
                super.onNext(data);
                if (data.getCode() == 200) {
                    ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                    ToastUtils.showLong("授权成功");
                } else {
                    ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                    ToastUtils.showLong("授权失败");
                }
            }
        });

    }


    /**
     * Sends the refusal; the server's message is shown only on a 200 reply, and other replies
     * produce no toast here.
     */
    private void rejectEmpower(String deviceId, String userCenterId, String myPhoneNum) {
        IWatchService iWatchService = new WatchBasicService<>(IWatchService.class).method();
        iWatchService.refuseGrant(deviceId, userCenterId, myPhoneNum)
                .compose(bindToLifecycle()).compose(applySchedulers()).subscribe(new CommonHandleObserver<HttpResult<Object>>(getActivity()) {
            @Override
            public void onNext(HttpResult<Object> objectHttpResult) {
                super.onNext(objectHttpResult);
                if (objectHttpResult.getCode() == 200) {
                    ToastUtils.showLong(objectHttpResult.getMsg());
                }
            }
        });
    }

    /**
     * Asks the server to delete the request message for bindData's device for the signed-in user;
     * onNext adds nothing to the base ProgressObserver handling.
     */
    private void update_message(BindData bindData) {
        IWatchService iWatchService = new WatchBasicService<>(IWatchService.class).method();

        iWatchService.userDeleteMsg(bindData.getDeviceId(), Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<Object>>(getActivity(), false) {
                    @Override
                    public void onNext(HttpResult<Object> o) {
                        super.onNext(o);

                    }
                });
    }

    /**
     * Removes currentData's device from this account and then clears its chat history. currentData
     * and its isCenter must be non-null, because equals is called on isCenter. When isCenter is
     * "1", managerUnbindUser is sent the user-center id, phone and device id twice; any other
     * value uses unBindDevice with them once.
     */
    private void unBindDevice() {
        MobclickAgent.onEvent(getActivity().getApplicationContext(), "Select", "delwatch");
        if (currentData.isCenter.equals("1")) {
            IWatchService iWatchService = new WatchBasicService<>(IWatchService.class).method();
            iWatchService.managerUnbindUser(currentData.userCenterId, currentData.phoneNum, currentData.deviceId,
                    currentData.userCenterId, currentData.phoneNum, currentData.deviceId)
                    .compose(bindToLifecycle())
                    .compose(applySchedulers())
                    .subscribe(new ProgressObserver<HttpResult<Object>>(getActivity(), false) {
                        @Override
                        public void onNext(@NonNull HttpResult<Object> result) {
                            super.onNext(result);
                            if (result.getCode() == 200) {
                                // On success, isUnbind and currentPosition 0 make the refresh land
                                // on the first device, and mapUpdateAction with position 0 tells
                                // other receivers to follow.
                                isUnbind = true;
                                ToastUtils.showLong(result.getMsg());
                                currentPosition = 0;
                                getAllDevices();
                                Intent intent = new Intent();
                                intent.setAction("mapUpdateAction");
                                intent.putExtra("position", 0);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                // For RongCloud devices, each stored chat-list row for the device
                                // has its RongIM messages cleared as a group or private
                                // conversation, chosen by info.group. Both callbacks are empty, so
                                // the result of a clear is not checked.
                                if (currentData.rongCloud) {//融云的话 清除
                                    List<ChatListInfo> chatList = DbManager.getInstance().getDaoSession().getChatListInfoDao().queryBuilder().where(ChatListInfoDao.Properties.DeviceId.eq(currentData.deviceId)).list();
                                    for (ChatListInfo info : chatList) {
                                        RongIM.getInstance().clearMessages(info.group ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, info.sessionId, new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                    }

                                } else {//非融云的话 吧数据库的删除


                                    // For local chat, the chat-list row keyed by the numeric
                                    // device id and every message whose To equals that id are
                                    // deleted, the messages in one transaction. deviceId must
                                    // parse as a long, or Long.valueOf throws
                                    // NumberFormatException.
                                    DbManager.getInstance().getDaoSession().getChatListInfoDao().deleteByKey(Long.valueOf(currentData.deviceId));
                                    List<ChatMessageInfo> infoList = DbManager.getInstance().getDaoSession().getChatMessageInfoDao().queryBuilder().where(ChatMessageInfoDao.Properties.To.eq(Long.valueOf(currentData.deviceId))).list();
                                    DbManager.getInstance().getDaoSession().getChatMessageInfoDao().deleteInTx(infoList);
                                }
                            } else {
                                // A non-200 reply leaves all state as it was and shows the
                                // server's message.
                                ToastUtils.showLong(result.getMsg());
                            }
                        }
                    });
        } else {
            List<ChatListInfo> chatList1 = DbManager.getInstance().getDaoSession().getChatListInfoDao().queryBuilder().where(ChatListInfoDao.Properties.DeviceId.eq(currentData.deviceId)).list();
            IWatchService iWatchService = new WatchBasicService<>(IWatchService.class).method();
            // Same success handling and chat cleanup as the branch above, with a single
            // unBindDevice request.
            iWatchService.unBindDevice(currentData.userCenterId, currentData.phoneNum, currentData.deviceId)
                    .compose(bindToLifecycle())
                    .compose(applySchedulers())
                    .subscribe(new ProgressObserver<HttpResult<Object>>(getActivity(), false) {
                        @Override
                        public void onNext(HttpResult<Object> result) {
                            super.onNext(result);
                            if (result.getCode() == 200) {
                                ToastUtils.showLong(result.getMsg());
                                isUnbind = true;
                                currentPosition = 0;
                                getAllDevices();
                                Intent intent = new Intent();
                                intent.setAction("mapUpdateAction");
                                intent.putExtra("position", 0);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                if (currentData.rongCloud) {//融云的话 清除
                                    List<ChatListInfo> chatList = DbManager.getInstance().getDaoSession().getChatListInfoDao().queryBuilder().where(ChatListInfoDao.Properties.DeviceId.eq(currentData.deviceId)).list();
                                    for (ChatListInfo info : chatList) {
                                        RongIM.getInstance().clearMessages(info.group ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, info.sessionId, new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                    }

                                } else {//非融云的话 吧数据库的删除


                                    DbManager.getInstance().getDaoSession().getChatListInfoDao().deleteByKey(Long.valueOf(currentData.deviceId));
                                    List<ChatMessageInfo> infoList = DbManager.getInstance().getDaoSession().getChatMessageInfoDao().queryBuilder().where(ChatMessageInfoDao.Properties.To.eq(Long.valueOf(currentData.deviceId))).list();
                                    DbManager.getInstance().getDaoSession().getChatMessageInfoDao().deleteInTx(infoList);
                                }
                            } else {
                                ToastUtils.showLong(result.getMsg());
                            }
                        }
                    });
        }

    }

    @Override
    public void dialogData(Object o) {

    }

    /**
     * Any item opens the baby page for currentData; the clicked position is not used.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转宝贝信息
        ARouter.getInstance().build("/app/baby").withParcelable("baby", currentData).navigation();
    }


    /**
     * Sets up the title bar icons, the first-run guide, the page listener and the dialog helper;
     * every view it touches must already be bound.
     */
    private void init() {
        width = manage_item.getWidth();
        title.setText(R.string.device_manager);
        titleLeftImg.setImageResource(R.mipmap.msg);
        // This listener replaces the img_left binding from onClick and repeats its isBind guard
        // and route.
        titleLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isBind) {
                    dialogUtils.goBind(getActivity());
                    return;
                }
                ARouter.getInstance().build("/app/msg").withParcelable("baby", currentData).navigation();
            }
        });
        titleRightImg.setImageResource(R.mipmap.add);
        // Not guarded by isBind, so a new watch can be scanned while no device is bound.
        titleRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "newwatch", "1");
                //调出扫码弹框
                boolean isPermission = EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA);
                if (isPermission) {
                    routeToNative("/app/scanWatch");
                } else {
                    EasyPermissions.requestPermissions(
                            ManagerDeviceFragment.this,
                            PERMISSION_STORAGE_MSG,
                            PERMISSION_STORAGE_CODE,
                            PERMISSION_CAMERA);
                }
            }
        });
        guide();
        bannerLayout.addOnPageChangeListener(this);
        // dialogUtils exists only from here on; the click handlers and the replies in
        // onFragmentShow dereference it.
        dialogUtils = new DialogUtils();
        dialogUtils.setOnDialogClick(this);
    }

    /**
     * Shows a one-page guide that circles the add icon using the manage_guide layout; with
     * alwaysShow(false), the library uses the "guide2" label to show it only once.
     */
    public void guide() {
        NewbieGuide.with(this).
                setLabel("guide2").
                alwaysShow(false).
                addGuidePage(GuidePage.newInstance().
                        addHighLight(titleRightImg, HighLight.Shape.CIRCLE).
                        setLayoutRes(R.layout.manage_guide)).show();
    }

    /**
     * Public shortcut that opens the bind prompt.
     */
    public void dialog() {
        dialogUtils.goBind(getActivity());
    }

    /**
     * Opens the unbind confirmation; its confirm button arrives in dialogViewClick as
     * R.id.dialog_unbind_sure.
     */
    public void unBindDialog() {
        dialogUtils.unbind(getActivity(), null);
    }


    private void findWatchVis() {
    }

    /**
     * Fetches the account's devices, rebuilds the pager, chooses currentData and sizes the feature
     * card to match it. A non-200 reply hides the unbind button, sets isBind false and collapses
     * the card, but leaves the previous list and pager as they were.
     */
    private void getAllDevices() {
        IWatchService iWatchService = new WatchBasicService<>(IWatchService.class).method();
        iWatchService.getDevices(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<List<BindData>> bindDataList) {
                        super.onNext(bindDataList);
                        if (bindDataList.getCode() == 200) {
                            // A reply with no list is taken as an empty one.
                            childDataList = bindDataList.getData() == null ? new ArrayList<>() : bindDataList.getData();
                            // A new adapter is built on every refresh, so the pager recreates its
                            // pages from the latest list.
                            myViewPapgerAdapter = new MyViewPapgerAdapter(childDataList);
                            if (bannerLayout != null) {
                                bannerLayout.setAdapter(myViewPapgerAdapter);

                                // The dot indicator appears only when there are two or more cards
                                // to swipe between.
                                if (myViewPapgerAdapter.getCount() >= 2) {
                                    circleIndicator.setVisibility(View.VISIBLE);
                                    circleIndicator.setViewPager(bannerLayout);
                                } else {
                                    circleIndicator.setVisibility(View.GONE);
                                }
                            }


                            // The saved index no longer fits the list. For example, if the list
                            // shrinks from three devices to two while currentPosition is 2, the
                            // index falls back to 0 and the first card is shown; with an empty
                            // list, the card collapses and isBind turns false.
                            if (currentPosition >= childDataList.size()) {
                                currentPosition = 0;
                                if (childDataList != null && childDataList.size() > 0) {
                                    if (unbindButton != null)
                                        unbindButton.setVisibility(View.VISIBLE);
                                    currentData = childDataList.get(0);
                                    if (bannerLayout != null)
                                        bannerLayout.setCurrentItem(0, false);
                                } else {//没有设备的时候刷新
                                    // Collapsed card: 446 dp tall with 12 dp margins on every
                                    // side, and the step-count row and its divider hidden; several
                                    // branches below reuse this layout.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            BaseUtils.dp2px(446, GlobalApplication.getInstance()));
                                    layoutParams.leftMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                    layoutParams.bottomMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                    layoutParams.rightMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                    layoutParams.topMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                    manage_item.setLayoutParams(layoutParams);

                                    trace_take.setVisibility(View.GONE);
                                    line.setVisibility(View.GONE);
                                    isBind = false;
                                    if (unbindButton != null)
                                        unbindButton.setVisibility(View.INVISIBLE);
                                }
                            } else if (childDataList.size() > 0) {
                                isBind = true;
                                if (unbindButton != null)
                                    unbindButton.setVisibility(View.VISIBLE);
                                // In this branch only the selection resets to the first device;
                                // the pager page is not moved.
                                if (isDragger) {
                                    currentData = childDataList.get(0);
                                    currentPosition = 0;
                                } else {
                                    if (currentPosition <= childDataList.size()) {
                                        currentData = childDataList.get(currentPosition);
                                        if (bannerLayout != null)
                                            bannerLayout.setCurrentItem(currentPosition, false);

                                        // RongCloud devices get the taller 503 dp card with the
                                        // step-count row and divider shown; other devices get the
                                        // 446 dp card with them hidden.
                                        if (currentData.rongCloud) {
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    BaseUtils.dp2px(503, GlobalApplication.getInstance()));
                                            layoutParams.leftMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                            layoutParams.bottomMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                            layoutParams.rightMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                            layoutParams.topMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                            manage_item.setLayoutParams(layoutParams);

                                            trace_take.setVisibility(View.VISIBLE);
                                            line.setVisibility(View.VISIBLE);
                                        } else {
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    BaseUtils.dp2px(446, GlobalApplication.getInstance()));
                                            layoutParams.leftMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                            layoutParams.bottomMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                            layoutParams.rightMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                            layoutParams.topMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                            manage_item.setLayoutParams(layoutParams);

                                            trace_take.setVisibility(View.GONE);
                                            line.setVisibility(View.GONE);
                                        }
                                    } else if (isUnbind) {
                                        currentPosition = 0;
                                        currentData = childDataList.get(0);
                                        if (bannerLayout != null)
                                            bannerLayout.setCurrentItem(0, false);
                                        isUnbind = false;
                                    } else {
                                        currentData = childDataList.get(currentPosition);
                                        if (bannerLayout != null)
                                            bannerLayout.setCurrentItem(currentPosition, false);
                                    }
                                }
                            } else {
                                isBind = false;
                                if (unbindButton != null)
                                    unbindButton.setVisibility(View.INVISIBLE);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        BaseUtils.dp2px(446, GlobalApplication.getInstance()));
                                layoutParams.leftMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                layoutParams.bottomMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                layoutParams.rightMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                layoutParams.topMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                                manage_item.setLayoutParams(layoutParams);

                                trace_take.setVisibility(View.GONE);
                                line.setVisibility(View.GONE);
                            }
                        } else {
                            // Non-200 reply.
                            if (unbindButton != null)
                                unbindButton.setVisibility(View.INVISIBLE);
                            isBind = false;
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    BaseUtils.dp2px(446, GlobalApplication.getInstance()));
                            layoutParams.leftMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                            layoutParams.bottomMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                            layoutParams.rightMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                            layoutParams.topMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
                            manage_item.setLayoutParams(layoutParams);

                            trace_take.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }
                    }
                });
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int currentPosition) {

        // childDataList is the list the current adapter was built from, so the index matches the
        // selected card.
        currentData = childDataList.get(currentPosition);
        this.currentPosition = currentPosition;

        // Same card-sizing rule as in getAllDevices.
        if (currentData.rongCloud) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    BaseUtils.dp2px(503, GlobalApplication.getInstance()));
            layoutParams.leftMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
            layoutParams.bottomMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
            layoutParams.rightMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
            layoutParams.topMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
            manage_item.setLayoutParams(layoutParams);

            trace_take.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    BaseUtils.dp2px(446, GlobalApplication.getInstance()));
            layoutParams.leftMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
            layoutParams.bottomMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
            layoutParams.rightMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
            layoutParams.topMargin = BaseUtils.dp2px(12, GlobalApplication.getInstance());
            manage_item.setLayoutParams(layoutParams);

            trace_take.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }


        // changeAction tells other local receivers which device index is now selected.
        Intent intent = new Intent();
        intent.setAction("changeAction");
        intent.putExtra("position", currentPosition);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        routeToNative("/app/scanWatch");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Pager adapter with one card per BindData, showing the child's portrait and name;
     * getAllDevices wraps childDataList in a new one on each refresh.
     */
    private class MyViewPapgerAdapter extends PagerAdapter {
        public List<BindData> list;
        public List<View> views;

        public MyViewPapgerAdapter(List<BindData> list) {
            this.list = list;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the inflated view itself as the page key, so an identity
            // comparison is enough.
            return view == o;
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            // Each card is inflated fresh and removed again in destroyItem; none are cached.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_child, container, false);
            CircleImageView chidrenHead = view.findViewById(R.id.child_avatar);
            TextView chidrenName = view.findViewById(R.id.child_name);
            // Loads the portrait through GlideUtils, passing default_avatar for both fallback
            // image arguments.
            GlideUtils.image(list.get(position).portrait, chidrenHead, getActivity(), R.mipmap.default_avatar, R.mipmap.default_avatar);
            chidrenName.setText(list.get(position).kidName);
            container.addView(view);
            return view;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        receiver = null;
        broadcastManager = null;
    }

    /**
     * Handles the local broadcasts registered in the constructor; each of them ends in
     * getAllDevices.
     */
    private class ManagerBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // equals is called on getAction(), so the action must be non-null; the filter lets
            // only the three listed actions through.
            if (intent.getAction().equals("mangerAction")) {
                getAllDevices();
            } else if (intent.getAction().equals("familyAction")) {
                getAllDevices();
            } else if (intent.getAction().equals("manageAction")) {
                // manageAction sets the selection before the refresh. For example, position 1 with
                // change false on a three-device list makes getAllDevices select and show the
                // second card, while change true selects the first device instead.
                isDragger = intent.getBooleanExtra("change", false);
                currentPosition = intent.getIntExtra("position", 0);
                getAllDevices();
            }
        }
    }


}
