/*
 * Shows the selected child's watch on an AMap map. It fetches the bound devices from the REST
 * service, picks a current child and loads that device's battery level and last coordinates. It
 * then draws a round avatar marker there and turns the point into two address lines through
 * reverse geocoding. A manual refresh sends a location request over the shared TCP client, and the
 * reply comes back through readBody or readFailure, which reset the title and dismiss the shared
 * loading dialog. Local broadcasts can switch the selected child, or push new coordinates and
 * battery for it. All of this works on the shared fields current, popCurrent, childDataList,
 * isBind and currentLatlng, and init must run after ButterKnife.bind because it uses the bound
 * views.
 */
package com.elmetra.kids.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.luoshihai.xxdialog.DialogViewHolder;
import com.luoshihai.xxdialog.XXDialog;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.ChildPhoneAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.WatchData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.tcp.CmdConstant;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.tcp.TcpReadBody;
import com.elmetra.kids.tcp.data.CloseTimeResponse;
import com.elmetra.kids.tcp.data.TcpRespone;
import com.elmetra.kids.tcp.data.UpdateData;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.GlideApp;
import com.elmetra.kids.utils.GlideUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.SensorEventHelper;
import com.elmetra.kids.utils.YouMengUtils;
import com.elmetra.kids.view.BatteryView;
import com.elmetra.kids.view.DialogUtils;
import com.elmetra.kids.view.PopWindowUtils;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One instance acts as the map's location source and location listener, the permission callback,
 * the dialog and pop-window click target, the geocoder listener and the TCP read callback, so each
 * of these callbacks lands on the same fields.
 */
public class MapFragment extends BaseFragment implements LocationSource,
        AMapLocationListener, EasyPermissions.PermissionCallbacks, DialogUtils.OnDialogClick, PopWindowUtils.PopDialogClickListener, GeocodeSearch.OnGeocodeSearchListener, TcpReadBody {
    /**
     * Taken from mapView the first time init runs, and setUpMap is applied only then; clearChild,
     * addMarker, onClick and the zoom buttons all assume it is set.
     */
    AMap aMap;
    /**
     * Handed in by the map through activate. onLocationChanged ignores every fix while it is null,
     * and deactivate nulls it again.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so activate only builds a
     * new client when the previous one has been torn down.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Created and registered in init. onPause unregisters it and nulls it, and onResume registers
     * it only when it is non-null.
     */
    private SensorEventHelper mSensorHelper;
    private Marker mLocMarker;
    /**
     * Set when userCheckBinds returns an entry with status 1. While the user has no bound device,
     * onClick then sends a title-right tap to the empower screen instead of the bind dialog.
     */
    private boolean isWait = false;
    /**
     * True while a sleep-mode location request started by getUpLoad is in flight. The TCP
     * callbacks skip their toasts while it is set and clear it when they run.
     */
    public boolean isSleep = false;
    /**
     * Lets only the first phone fix move the camera; onPause clears it, so the first fix after the
     * next activation moves the camera again.
     */
    private boolean mFirstFix = false;

    /**
     * Set true in onResume and false in onPause, and read only in the later-fix branch of
     * onLocationChanged.
     */
    boolean useMoveToLocationWithMapMode = true;
    MyLocationStyle myLocationStyle;
    //通用的定位动画
    MyCancelCallback myCancelCallback = new MyCancelCallback();
    /**
     * Mirrors the map type currently shown: true means satellite imagery. It is flipped only by
     * the map-type buttons in onClick.
     */
    private boolean isSatellite = false;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.loaction)
    TextView location;
    /**
     * Request code paired with PERMISSION_CAMERA and PERMISSION_STORAGE_MSG in dialogViewClick.
     * onPermissionsGranted opens the watch scanner only for this code.
     */
    public static final int PERMISSION_STORAGE_CODE = 10001;
    public static final String PERMISSION_STORAGE_MSG = "此app需要获取摄像头权限";
    /**
     * Request code for the call-phone permission set asked for from the child phone list.
     * onPermissionsGranted does not act on it, so the user has to tap the number again after
     * granting.
     */
    public static final int PERMISSION_CALLPHONE_CODE = 10002;
    public static final String PERMISSION_CALLPHONE_MSG = "此app需要获取打电话权限";
    /**
     * hasPermissions requires both entries, so a call is placed only when coarse location and
     * call-phone are both granted.
     */
    public static final String[] PERMISSION_CALLPHONE = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE};
    public static final String[] PERMISSION_CAMERA = {
            Manifest.permission.CAMERA};
    /**
     * Red dot on the message button. It is shown only when getMessageStatus returns 200 with a
     * non-empty list, and hidden for any other reply.
     */
    @BindView(R.id.red_cir_left)
    View redCirLeft;
    @BindView(R.id.route)
    ImageView routeImg;
    @BindView(R.id.baby_avatar)
    CircleImageView avatar;
    @BindView(R.id.babyName)
    TextView babyName;
    @BindView(R.id.phone)
    ImageView phone;
    @BindView(R.id.mapImg)
    ImageView mapImg;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.frush)
    ImageView frush;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.img_left)
    ImageView left;
    @BindView(R.id.img_right)
    public ImageView titleRight;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.battery)
    BatteryView batteryView;
    Projection projection;
    @BindView(R.id.map)
    MapView mapView;
    /**
     * True once the server has reported at least one bound device. While it is false, onClick
     * turns every button into a bind or empower prompt instead of its feature.
     */
    private boolean isBind = false;
    private boolean isApply = false;

    /**
     * 加载布局
     *
     * @return view
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        // Binding must come before init, because init and every later method use the bound views.
        ButterKnife.bind(this, view);
        // The MapView must get the saved state before init calls getMap on it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
        return view;
    }

    /**
     * A single loading dialog, created in init and shared by every location request.
     * refreshLocation shows it, and each TCP callback dismisses it whichever request started it.
     */
    Dialog dialog;
    /**
     * Created in init with this fragment as its click listener, so the buttons of its bind and
     * authorization dialogs come back through dialogViewClick.
     */
    public DialogUtils dialogUtils;

    /**
     * Runs each time the fragment becomes visible. It starts up to three independent requests: the
     * one-off bind prompt, the pending authorization list and the unread-message status. It then
     * reclaims the TCP callback and reloads the device list.
     */
    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // The global flag limits the bind prompt to the first non-empty checkBinds reply. After
        // that the flag is cleared, and later shows skip this request.
        if (Global.isFirstDialog) {
            new WatchBasicService<>(IWatchService.class).method().checkBinds(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                    .compose(bindToLifecycle())
                    .compose(applySchedulers())
                    .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(getActivity()) {
                        @Override
                        public void onNext(HttpResult<List<BindData>> value) {
                            super.onNext(value);
                            if (value.getCode() == 200 && value.getData() != null && value.getData().size() > 0) {
                                size = value.getData().size();
                                isBind = true;
                                // Opens the bind application dialog with the returned entries. Its
                                // buttons come back to dialogViewClick as bt_bind_apply or close.
                                dialogUtils.apply(getActivity(), value.getData(), getActivity(), titleRight);
                                Global.isFirstDialog = false;
                            }
                        }
                    });
        }
        new WatchBasicService<>(IWatchService.class).method().userCheckBinds(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<List<BindData>> value) {
                        super.onNext(value);
                        // Splits the reply by status. Any entry with status 1 only sets isWait,
                        // and every other entry goes to the accept-or-reject dialog. For example,
                        // statuses 1, 0, 2 set isWait and show a dialog with two entries.
                        if (value.getCode() == 200 && value.getData() != null && value.getData().size() > 0) {//判断接口是否返回200
                            List<BindData> bindDataList = new ArrayList<>();
                            for (int i = 0; i < value.getData().size(); i++) {
                                if (value.getData().get(i).getStatus() == 1) {
                                    isWait = true;
                                } else {
                                    bindDataList.add(value.getData().get(i));

                                }
                            }
                            // The dialog opens only when at least one entry is not in status 1.
                            if (bindDataList.size() > 0) {
                                dialogUtils.injectOrsure(getActivity(), bindDataList, titleRight);
                            }
                        }
                    }
                });

        new WatchBasicService<>(IWatchService.class).method().getMessageStatus(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<String>>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<List<String>> value) {
                        super.onNext(value);
                        if (value.getCode() == 200) {
                            if (value.getData() != null && value.getData().size() > 0) {
                                // Keeps the ids of devices with unread messages and shows the red
                                // dot. A 200 reply with no data hides the dot, as does any other
                                // code.
                                msgDeviceId = (ArrayList<String>) value.getData();
                                redCirLeft.setVisibility(View.VISIBLE);
                            } else {
                                redCirLeft.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            redCirLeft.setVisibility(View.INVISIBLE);

                        }
                    }
                });
        // The TCP client holds a single static callback, so each show points it back at this
        // fragment and readBody and readFailure reach this screen.
        NettyClient.tcpReadBody = this;
        getData();
    }

    /**
     * Refreshes the device state shown on the map. It zeroes the battery, sets the title-right
     * icon from the inactive-device query, then reloads the bound device list and reselects the
     * current child.
     */
    private void getData() {
        // The battery reads 0 until loadDeviceInfo or an updateLocationAction broadcast supplies a
        // value.
        batteryView.setPower(0);
        //未激活的
        new WatchBasicService<>(IWatchService.class).method().checkAllBinds(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<List<BindData>> value) {
                        super.onNext(value);
                        if (value.getCode() == 200) {//判断接口是否返回200
                            if (value.getData().size() > 0) {//是否有未激活设备
                                // The title-right icon is visible only while checkAllBinds reports
                                // at least one device; a non-200 reply hides it.
                                titleRight.setVisibility(View.VISIBLE);
                            } else {//没有的话，标题
                                titleRight.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            titleRight.setVisibility(View.INVISIBLE);

                        }
                    }
                });
        new WatchBasicService<>(IWatchService.class).method().getDevices(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<List<BindData>> value) {
                        super.onNext(value);
                        if (value.getCode() == 200) {//判断接口是否返回200
                            /**
                             * 初始化列表
                             */
                            childDataList = value.getData();
                            // A non-empty list makes the fragment bound. If the current child is
                            // still in the new list, it stays selected at its new index;
                            // otherwise the selection resets to the first child at index 0.
                            if (childDataList != null && childDataList.size() > 0) {
                                // contains and indexOf use BindData's equals, so whether the
                                // current child still counts as selected after a reload depends on
                                // that method.
                                if (childDataList.contains(current)) {
                                    popCurrent = childDataList.indexOf(current);
                                    current = childDataList.get(popCurrent);
                                } else {
                                    current = childDataList.get(0);
                                    popCurrent = 0;
                                }
                                isBind = true;
                                // isBind is set before initChild, so button taps during the
                                // following loads already reach their features.
                                initChild(current);
                                // The more arrow appears only with two or more children. This
                                // matches the avatar tap, which opens the chooser only when the
                                // list has more than one entry.
                                if (value.getData().size() >= 2) {
                                    more.setVisibility(View.VISIBLE);
                                } else {
                                    more.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // An empty or missing list or a non-200 code resets the screen to the
                                // unbound state.
                                clearChild();

                            }
                        } else {
                            clearChild();
                        }
                    }
                });


    }

    /**
     * The child shown on the map. Many requests read its device id, and clearChild sets it to
     * null.
     */
    private BindData current;
    /**
     * Bound children from the last getDevices reply. It is null while unbound, and popClick, the
     * chooser and the phone dialog index into it.
     */
    private List<BindData> childDataList = null;//子列表
    /**
     * Index of current in childDataList, with -1 while nothing is selected. The chooser and the
     * broadcasts move it.
     */
    private int popCurrent = -1;
    /**
     * Puts the screen back into the unbound state. It forgets the list and the selection, blanks
     * the child views, shows the no-device text and removes every map overlay. Until the next
     * non-empty getDevices reply, onClick leads only to binding.
     */
    private void clearChild() {
        popCurrent = -1;
        childDataList = null;
        isBind = false;
        babyName.setText("");
        avatar.setImageResource(R.drawable.bg_cir_gray);
        position.setText("");
        location.setText(R.string.no_bind_devices);
        current = null;
        // The route dialog reads currentLatlng as its destination, so it is cleared together with
        // the child.
        currentLatlng = null;
        aMap.clear();
        more.setVisibility(View.INVISIBLE);
    }

    /**
     * Handles the TCP reply to a location request. The reply arrives off the UI thread, so the
     * work is posted to the UI thread, and nothing happens once the fragment has no activity.
     */
    @Override
    public void readBody(String data) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Takes away the locating text that getUpLoad may have put in the title.
                    title.setText(R.string.main);
                    TcpRespone<CloseTimeResponse> response = new TcpRespone<>();
                    ObjectMapper mapper = new ObjectMapper();
                    // If the JSON cannot be parsed, the dialog is dismissed with no toast and
                    // isSleep keeps its value until the next reply.
                    try {
                        response = mapper.readValue(data, new TypeReference<TcpRespone<CloseTimeResponse>>() {
                        });
                    } catch (Exception e) {
                        dialog.dismiss();
                        return;
                    }
                    // Code 0 means the watch took the location request; any other code counts as a
                    // failure. In both cases the dialog closes and isSleep is cleared.
                    if (response.data.code == 0) {
                        // Toasts only for manual refreshes. A request from sleep mode sets
                        // isSleep, so its reply closes silently: isSleep true and code 0 give no
                        // toast and leave isSleep false.
                        if (!isSleep) {
                            ToastUtils.showLong("获取定位成功");
                        }
                        isSleep = false;
                        dialog.dismiss();

                    } else {
                        dialog.dismiss();
                        if (!isSleep) {
                            ToastUtils.showLong("获取定位失败");
                        }
                        isSleep = false;
                    }
                }
            });
    }

    /**
     * Handles failed TCP requests on the UI thread. Only the SEND_LOCATION code, which gives the
     * timeout toast, dismisses the dialog and clears isSleep; other codes only restore the title.
     */
    @Override
    public void readFailure(int code) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    title.setText(R.string.main);
                    switch (code) {
                        case CmdConstant.SEND_LOCATION:
                            dialog.dismiss();

                            if (!isSleep) {
                                ToastUtils.showLong("获取定位超时");
                            }
                            isSleep = false;
                            break;
                    }
                }
            });

    }

    /**
     * Fetches one device's latest info. It sets the battery, and when the server has coordinates
     * it writes them into the passed BindData, redraws the marker and asks for the address.
     * Because current is the object usually passed, its stored position is updated too.
     */
    private void loadDeviceInfo(BindData bindData) {
        new WatchBasicService<>(IWatchService.class).method().getDeviceInfo(bindData.getDeviceId(), Global.getUserdata().getMobile(), Global.getUserdata().getAccount().getUser_id())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<WatchData>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<WatchData> value) {
                        super.onNext(value);
                        if (value.getCode() == 200) {
                            // The battery arrives as a string: empty gives 0, otherwise it is
                            // parsed as an int, so "85" gives 85.
                            if (TextUtils.isEmpty(value.getData().getElectric())) {
                                batteryView.setPower(0);
                            } else {
                                batteryView.setPower(Integer.valueOf(value.getData().getElectric()));
                            }
                            // Latitude and longitude both 0 are treated as no fix. The address
                            // lines show the no-location text, and the marker drawn earlier by
                            // initChild stays.
                            if (value.getData().getLat() == 0 && value.getData().getLon() == 0) {
                                location.setText("暂无定位地址");
                                position.setText("");
                            } else {
                                bindData.setLat(value.getData().getLat());
                                bindData.setLon(value.getData().getLon());
                                addMarker(bindData);
                                getAddressByLatlng(new LatLng(bindData.getLat(), bindData.getLon()));
                            }
                        }
                    }
                });
    }

    /**
     * Resumes the map view and the sensor helper and re-arms the camera flag. It then refreshes
     * the unread-message dot in the same way as onFragmentShow and reloads the device list.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs its own lifecycle calls, and this one pairs with mapView.onPause in
        // onPause.
        mapView.onResume();
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
        useMoveToLocationWithMapMode = true;
        new WatchBasicService<>(IWatchService.class).method().getMessageStatus(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<String>>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<List<String>> value) {
                        super.onNext(value);
                        if (value.getCode() == 200) {
                            if (value.getData() != null && value.getData().size() > 0) {
                                msgDeviceId = (ArrayList<String>) value.getData();
                                redCirLeft.setVisibility(View.VISIBLE);
                            } else {
                                redCirLeft.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            redCirLeft.setVisibility(View.INVISIBLE);

                        }
                    }
                });
        getData();

    }

    /**
     * Asks the server for the device's upload interval. Only the sleep-mode value 60000 leads to
     * any action here: a single location request over TCP.
     */
    private void getUpLoad(String deviceId) {
        new WatchBasicService<>(IWatchService.class).method().getWatchUpload(Global.getUserdata().getAccount().getUser_id(), deviceId)
                .compose(applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonHandleObserver<HttpResult<Integer>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<Integer> value) {
                        super.onNext(value);
                        // switch unboxes the Integer result, so only a 200 reply gets there. Values
                        // 600 and 3600 need no action here. Only 60000, marked as sleep mode,
                        // triggers a one-off location request over TCP.
                        if (value.getCode() != 200) return;
                        switch (value.getData()) {
                            case 600:
                            case 3600:
                                break;
                            case 60000://休眠模式
                                // With no network only a toast is shown, and neither isSleep nor
                                // the title changes.
                                if (!BaseUtils.isNetworkConnected(GlobalApplication.getInstance())) {
                                    ToastUtils.showLong("无网络连接，请检查你的网络");
                                    break;
                                }
                                // Set before the request is sent, so that the reply or timeout
                                // closes without a toast. No loading dialog is shown on this path,
                                // but the TCP callbacks still dismiss the shared one.
                                isSleep = true;

                                title.setText("定位中…");
                                // The request uses current's device id, not the deviceId
                                // parameter, so it relies on current being the child just passed
                                // to initChild.
                                NettyClient.getInstance().location(current.getDeviceId());
                                break;
                        }
                    }
                });

    }

    /**
     * Shows one child: the name, a device-info request, a marker at the stored coordinates and the
     * avatar. The interval check runs only while the fragment is visible, so a hidden fragment
     * never starts a sleep-mode location request.
     */
    private void initChild(BindData data) {
        babyName.setText(data.getKidName());
        loadDeviceInfo(data);
        // Draws the marker right away from the coordinates already held. When loadDeviceInfo
        // returns non-zero coordinates it redraws the marker at the server's position.
        addMarker(data);
        GlideUtils.image(data.portrait, avatar, getActivity(), R.drawable.bg_cir_gray, R.drawable.bg_cir_gray);
        if (!isHidden()) {
            getUpLoad(data.getDeviceId());

        }
    }

    /**
     * One handler serves every button on the screen. The unbound check comes first, so none of the
     * switch cases below run without a bound device.
     */
    @OnClick({R.id.route, R.id.routeText, R.id.phone, R.id.mapImg, R.id.mapText,
            R.id.areaText, R.id.traceText, R.id.area, R.id.frush, R.id.frushText,
            R.id.img_left, R.id.img_right, R.id.baby_avatar, R.id.trace,
            R.id.add, R.id.reduce})
    public void onClick(View view) {
        // While unbound, the title-right button goes to the empower screen if a request is
        // waiting, and to the bind dialog otherwise. Every other button opens the bind dialog.
        if (!isBind) {
            if (view.getId() == R.id.img_right) {
                if (isWait) {
                    ARouter.getInstance().build("/app/WatchEmpower").withParcelable("baby", current).navigation();
                } else {
                    dialogUtils.goBind(getActivity());
                }
            } else {
                dialogUtils.goBind(getActivity());
            }
            return;
        }
        switch (view.getId()) {
            case R.id.img_right:
                ARouter.getInstance().build("/app/WatchEmpower").withParcelable("baby", current).navigation();
                break;
            case R.id.baby_avatar:
                // With a single child there is nothing to switch to, so the avatar tap opens the
                // chooser only for two or more children.
                if (childDataList != null && childDataList.size() > 1) {
                    popWindow(popCurrent);
                }

                break;
            case R.id.img_left:
                ARouter.getInstance().build("/app/msg").withParcelable("baby", current).navigation();
                break;
            case R.id.phone:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "dialing", "1");  // 打电话
                if (childDataList.size() > 0) {
                    phoneChild();
                }
                break;
            case R.id.routeText:
            case R.id.route:
                // Bottom sheet with cancel and route buttons. The route button opens AMap
                // navigation if it is installed, with the child's marker position currentLatlng as
                // the destination, and shows a download hint otherwise.
                new XXDialog(getActivity(), R.layout.diglog_route) {
                    @Override
                    public void convert(final DialogViewHolder holder) {
                        holder.getConvertView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                        holder.getConvertView().findViewById(R.id.route).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(MapFragment.this.getActivity().getApplicationContext(), "daohang", "1");
                                // The URI scheme below is handled by the AMap app, so without it
                                // the intent would have no handler to resolve.
                                if (BaseUtils.isGaodeInstall(MapFragment.this.getContext())) {

                                    Intent intent = new Intent(
                                            Intent.ACTION_VIEW,
                                            android.net.Uri
                                                    .parse("androidamap://route?sourceApplication=" + "appName"
                                                            + "&slat=" + "" + "&slon=" + "" + "&sname=" + "我的位置" + "&dlat=" + currentLatlng.latitude + "&dlon=" + currentLatlng.longitude + "&dname=目的地&dev=0&t=2"
                                                    ));
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showLong(R.string.download_gaode);
                                }
                                dismiss();

                            }
                        });
                    }
                }.fromBottom().showDialog();
                break;
            case R.id.frushText:
            case R.id.frush:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "location", "1");
                refreshLocation();
                break;
            // Zooms by one level around the current camera target, so zoom 18 becomes 19, animated
            // by scaleLargeMap.
            case R.id.add:
                CameraPosition cameraPosition = aMap.getCameraPosition();
                float zoom = cameraPosition.zoom;
                scaleLargeMap(cameraPosition.target, zoom + 1);
                break;
            // Zooms out by one level around the camera target in the same way, for example from 18
            // to 17.
            case R.id.reduce:
                cameraPosition = aMap.getCameraPosition();
                zoom = cameraPosition.zoom;
                scaleLargeMap(cameraPosition.target, zoom - 1);
                break;
            // Before opening safe areas, the upload interval is checked. Sleep mode 60000 gives an
            // explanation dialog, and any other value opens the area screen for current. A non-200
            // reply does nothing.
            case R.id.areaText:
            case R.id.area:
                YouMengUtils.onEvent(getActivity(), YouMengUtils.onlickSafetyZone);
                new WatchBasicService<>(IWatchService.class).method().getWatchUpload(Global.getUserdata().getAccount().getUser_id(), current.getDeviceId())
                        .compose(bindToLifecycle())
                        .compose(applySchedulers())
                        .subscribe(new CommonHandleObserver<HttpResult<Integer>>(getActivity()) {
                            @Override
                            public void onNext(HttpResult<Integer> value) {
                                super.onNext(value);
                                if (value.getCode() == 200) {//判断接口是否返回200
                                    switch (value.getData()) {
                                        case 60000:
                                            dialogUtils.setSleep(getActivity(), "您当前设置了休眠模式，无法自动获取定位。若需使用安全区域、足迹等功能需设置其它模式。");
                                            break;
                                        default:
                                            ARouter.getInstance().build("/app/area").withParcelable("baby", current).navigation();
                                            break;

                                    }

                                }
                            }
                        });

                break;

            // Footprints use the same interval check as safe areas. Outside sleep mode,
            // isEnableTrace decides which trace screen opens.
            case R.id.traceText:
            case R.id.trace:
                YouMengUtils.onEvent(getActivity(), YouMengUtils.onlickMotionTrail);
                new WatchBasicService<>(IWatchService.class).method().getWatchUpload(Global.getUserdata().getAccount().getUser_id(), current.getDeviceId())
                        .compose(bindToLifecycle())
                        .compose(applySchedulers())
                        .subscribe(new CommonHandleObserver<HttpResult<Integer>>(getActivity()) {
                            @Override
                            public void onNext(HttpResult<Integer> value) {
                                super.onNext(value);
                                if (value.getCode() == 200) {//判断接口是否返回200
                                    switch (value.getData()) {
                                        case 60000:
                                            dialogUtils.setSleep(getActivity(), "您当前设置了休眠模式，无法自动获取定位。若需使用安全区域、足迹等功能需设置其它模式。");
                                            break;
                                        default:
                                            isEnableTrace();
                                            break;

                                    }

                                }
                            }
                        });
                break;


            case R.id.mapImg:
            case R.id.mapText:
                // isSatellite is true while satellite imagery is shown. Each tap toggles between
                // normal and satellite.
                if (isSatellite) {
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    isSatellite = false;
                } else {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    isSatellite = true;
                }
                break;

        }


    }

    /**
     * Asks whether trajectory tracking is on for the current device. A true reply opens the trace
     * screen and false opens the enable-trace screen; a non-200 reply does nothing.
     */
    private void isEnableTrace() {
        new WatchBasicService<>(IWatchService.class).method().getWatchTrajectoryState(Global.getUserdata().getAccount().getUser_id(), current.deviceId)

                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Boolean>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<Boolean> value) {
                        super.onNext(value);
                        if (value.getCode() == 200) {
                            if (value.getData()) {
                                ARouter.getInstance().build("/app/trace").withParcelable("baby", current).navigation();
                            } else {
                                ARouter.getInstance().build("/app/enable_trace").withParcelable("baby", current).navigation();
                            }
                        }
                    }
                });
    }

    /**
     * Manual location refresh. It needs a network connection, then shows the loading dialog and
     * sends the TCP location request for current.
     */
    private void refreshLocation() {
        if (!BaseUtils.isNetworkConnected(GlobalApplication.getInstance())) {
            ToastUtils.showLong("无网络连接，请检查你的网络");
            return;
        }
        // The dialog cannot be cancelled by the user, so it stays until readBody or readFailure
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        NettyClient.getInstance().location(current.getDeviceId());
    }

    /**
     * Called by the child chooser with the chosen index as data. It makes that child current,
     * broadcasts the index, and then redraws the screen itself.
     */
    @Override
    public void popClick(View view, Object data) {
        popCurrent = (int) data;
        current = childDataList.get(popCurrent);
        Intent intent = new Intent();
        intent.setAction("manageAction");
        intent.putExtra("position", popCurrent);
        // The location flag makes the manageAction branch of UpdateBrocast store the index and
        // stop. This method already calls initChild itself.
        intent.putExtra("location", true);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        initChild(current);


    }

    /**
     * Works as a toggle: a tap while the chooser is showing closes it. Otherwise a new popup is
     * built from the current list with index marked as selected.
     */
    private void popWindow(int index) {
        if (customPopWindow != null) {
            if (customPopWindow.getPopupWindow().isShowing()) {
                customPopWindow.getPopupWindow().dismiss();
            } else {
                customPopWindow = popWindowUtils.childPop(getActivity(), childDataList, constraintLayout, index);
            }

        } else {
            customPopWindow = popWindowUtils.childPop(getActivity(), childDataList, constraintLayout, index);
        }
    }

    /**
     * Bottom dialog listing every child's watch number. A tap calls that number when both
     * permissions are held; otherwise it asks for them. Either way the dialog then closes.
     */
    private void phoneChild() {
        XXDialog dialog = new XXDialog(getActivity(), R.layout.dialog_child_phone) {
            @Override
            public void convert(final DialogViewHolder holder) {
                RecyclerView recyclerView = holder.getConvertView().findViewById(R.id.recyclerView);
                recyclerView.addItemDecoration(new DividerItemDecoration(MapFragment.this.getActivity(), DividerItemDecoration.VERTICAL));
                recyclerView.setLayoutManager(new LinearLayoutManager(MapFragment.this.getActivity(), LinearLayoutManager.VERTICAL, false));
                ChildPhoneAdapter adapter = new ChildPhoneAdapter(R.layout.item_child_phone, MapFragment.this.getActivity());
                recyclerView.setAdapter(adapter);
                adapter.addData(childDataList);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (hasPermissions()) {
                            Intent intent = new Intent(
                                    Intent.ACTION_CALL,
                                    Uri.parse("tel:" + childDataList.get(position).device_mobile));
                            startActivity(intent);
                        } else {
                            EasyPermissions.requestPermissions(
                                    MapFragment.this, PERMISSION_CALLPHONE_MSG, PERMISSION_CALLPHONE_CODE,
                                    PERMISSION_CALLPHONE);
                        }
                        dismiss();
                    }
                });
                holder.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        };
        // Height grows 72dp per row plus 128dp and is capped from five rows on. Three children
        // give 72*3+128 = 344dp, and five or more get 488dp.
        if (childDataList.size() >= 5) {
            dialog.setWidthAndHeight(BaseUtils.Dp2px(getActivity(), 320), BaseUtils.Dp2px(getActivity(), 488));
        } else {
            dialog.setWidthAndHeight(BaseUtils.Dp2px(getActivity(), 320), BaseUtils.Dp2px(getActivity(), (72 * childDataList.size() + 128)));
        }
        dialog.fromBottom().showDialog();
    }

    /**
     * Animates the camera to the given point and zoom; the zoom buttons pass the current target.
     */
    public void scaleLargeMap(LatLng latLng, float zoom) {
        aMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                        latLng, zoom));

    }


    /**
     * Receives button taps from the DialogUtils dialogs. For each case except the bind button,
     * data is the BindData entry that the button belongs to.
     */
    @Override
    public void dialogViewClick(View view, Object data) {
        switch (view.getId()) {
            // Scanning a watch needs the camera. Without permission it asks first, and
            // onPermissionsGranted opens the scanner after a grant.
            case R.id.bt_bind:
                if (hasCameraPermission()) {
                    routeToNative("/app/scanWatch");
                } else {
                    EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, PERMISSION_CAMERA);
                }
                break;
            case R.id.bt_bind_apply:
                message_update((BindData) data);
                break;
            case R.id.apply_sure:
                empower((BindData) data);
                break;
            case R.id.apply_inject:
                BindData bindData = (BindData) data;
                // Takes the same endpoint as refuseGrant, but toasts the server's message only on
                // success.
                rejectEmpower(bindData.deviceId, bindData.userCenterId, bindData.phoneNum);
                break;
            case R.id.close:
                refuseGrant((BindData) data);
                break;
        }
    }

    /**
     * Sends userDeleteMsg for the entry's device and the current user. The reply is not inspected
     * here.
     */
    private void message_update(BindData data) {
        new WatchBasicService<>(IWatchService.class).method().userDeleteMsg(data.getDeviceId(),
                Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<Object>>(getActivity(), false) {
                    @Override
                    public void onNext(HttpResult<Object> value) {
                        super.onNext(value);
                    }
                });
    }

    @Override
    public void dialogData(Object data) {
    }


    /**
     * Refuses an authorization request with the entry's device, user-center id and phone number,
     * and toasts success or failure from the reply code.
     */
    private void refuseGrant(BindData data) {
        new WatchBasicService<>(IWatchService.class).method().refuseGrant(data.deviceId, data.userCenterId, data.phoneNum)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Object>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<Object> value) {
                        super.onNext(value);
                        if (value.getCode() == 200) {
                            ToastUtils.showLong("成功");
                        } else {
                            ToastUtils.showLong("失败");
                        }
                    }
                });
    }

    /**
     * Grants a waiting authorization request. The toast is centred, and its text depends only on
     * whether the code is 200.
     */
    private void empower(BindData data) {
        new WatchBasicService<>(IWatchService.class).method().grant(data.deviceId, data.userCenterId, data.phoneNum)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Integer>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<Integer> value) {
                        super.onNext(value);
                        if (value.getCode() == 200) {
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
     * Builds the child chooser popup and reports selections back through popClick.
     */
    PopWindowUtils popWindowUtils;
    private CustomPopWindow customPopWindow;

    /**
     * One-time setup after the views are bound. It prepares the map, the sensor helper, the
     * dialogs, the title icons, the geocoder, the TCP callback, the loading dialog and the
     * broadcast receiver, then starts the guide.
     */
    private void init() {
        popWindowUtils = new PopWindowUtils();
        popWindowUtils.setClickListener(this);
        // setUpMap runs only when the map is first obtained, so the style and UI settings are
        // applied once.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        mSensorHelper = new SensorEventHelper(getActivity());
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
        dialogUtils = new DialogUtils();
        dialogUtils.setOnDialogClick(this);
        title.setText(R.string.main);
        titleRight.setImageResource(R.mipmap.title_watch);
        left.setImageResource(R.mipmap.msg);
        // Reverse-geocode results come back to onRegeocodeSearched, which fills the two address
        // lines.
        geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(this);
        nettyClient = NettyClient.getInstance();
        NettyClient.tcpReadBody = this;
        // The loading dialog is created once here. refreshLocation shows it, and the TCP
        // callbacks dismiss it.
        dialog = BaseUtils.createLoadingDialog(getActivity());
        // The receiver stays registered from here until onDestroy unregisters it.
        receiver = new UpdateBrocast();
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mapUpdateAction");
        intentFilter.addAction("changeAction");
        intentFilter.addAction("updateLocationAction");

        broadcastManager.registerReceiver(receiver, intentFilter);
        // Runs last, after the highlighted views have been set up.
        guide();



    }

    private void rejectEmpower(String deviceId, String userCenterId, String phoneNum) {
        new WatchBasicService<>(IWatchService.class).method().refuseGrant(deviceId, userCenterId, phoneNum)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Object>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<Object> value) {
                        super.onNext(value);
                        if (value.getCode() == 200) {
                            ToastUtils.showLong(value.getMsg());
                        }
                    }
                });
    }

    /**
     * Requires every entry of PERMISSION_CALLPHONE, so a missing coarse-location grant blocks the
     * call too.
     */
    public boolean hasPermissions() {
        return EasyPermissions.hasPermissions(getActivity(), PERMISSION_CALLPHONE);
    }

    public boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA);
    }

    /**
     * Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // 请求权限成功后回调
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Only the camera grant continues on its own, opening the watch scanner.
        if (requestCode == PERMISSION_STORAGE_CODE) {
            routeToNative("/app/scanWatch");
        }
    }

    // 请求权限失败后回调
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {

    }


    /**
     * Uses this fragment as the location source but keeps the blue dot, the my-location button and
     * the zoom controls hidden, and the map logo is pushed 100 below its bottom margin.
     */
    private void setUpMap() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoBottomMargin(-100);
        aMap.setMyLocationEnabled(false);
    }

    /**
     * Stops the sensor and phone location while hidden. The sensor helper is released for good,
     * and mFirstFix is reset so the next fix recentres the camera.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        mapView.onPause();
        deactivate();
        mFirstFix = false;
        useMoveToLocationWithMapMode = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state, so it is saved together with the fragment's.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Releases the map view, the location client and the broadcast receiver. The receiver is
     * unregistered only once because broadcastManager is nulled afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
            broadcastManager = null;
        }
    }

    /**
     * Handles phone location fixes. Only a fix with error code 0 is used, and only the first one
     * after activation moves the camera, to that point at zoom 18. Failures are logged with their
     * code and text.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (this.mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                LatLng location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (!this.mFirstFix) {
                    this.mFirstFix = true;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 18));
                } else {
                    if (useMoveToLocationWithMapMode) {
                    }

                }

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 停止定位。
     *
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged ignore fixes that arrive while the
        // client shuts down.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 激活定位。
     *
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The map calls this to start location. The client and its options are built only when
        // none exists, with high-accuracy mode and this fragment as the listener.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // Starts continuous updates, which go to onLocationChanged until deactivate stops the
            // client.
            mlocationClient.startLocation();
        }
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only a successful lookup (1000) is shown; a failed one leaves the address as it is.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            setPosition(result, rCode);
        }
    }

    /**
     * 地理编码回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * Last marker position, set by addMarker. It is the marker position and the route destination,
     * and clearChild nulls it.
     */
    private LatLng currentLatlng;

    /**
     * Redraws the single child marker. It clears the map, stores the coordinates and asks for
     * their address, then loads a round avatar bitmap on an IO thread and adds the marker and
     * zoom-18 camera move on the main thread.
     */
    private void addMarker(BindData bindData) {
        position.setText("");
        // Clearing the map removes the previous marker, so only one child marker shows at a time.
        aMap.clear();
        double lon = bindData.getLon();
        double lat = bindData.getLat();
        currentLatlng = new LatLng(lat, lon);
        // A 0,0 position gets the no-location text and no address lookup. The camera still moves
        // there, and the marker below is still added.
        if (lon == 0 && lat == 0) {
            location.setText("暂无定位地址");
            position.setText("");
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatlng, 18));

        } else {

            getAddressByLatlng(currentLatlng);

        }

        // Emits the single value 0 with no delay. It serves as a one-shot trigger, so the blocking
        // bitmap load in map runs on the IO scheduler.
        Observable.intervalRange(0, 1, 0, 0, TimeUnit.SECONDS)
                .map(new Function<Long, Bitmap>() {
                    @Override
                    public Bitmap apply(Long aLong) {

                        try {
                            // With no portrait URL, the gray circle drawable is loaded through the
                            // same pipeline, so every marker gets the same 100 by 100 circle crop.
                            if (TextUtils.isEmpty(bindData.portrait)) {
                                Bitmap bitmap = GlideApp.with(getActivity())
                                        .asBitmap()
                                        .load(R.drawable.bg_cir_gray)
                                        .error(R.mipmap.default_avatar)
                                        .placeholder(R.mipmap.default_avatar)
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .submit(100, 100)
                                        .get();
                                KLog.a("错误1");
                                return bitmap;
                            } else {
                                Bitmap bitmap = GlideApp.with(getActivity())
                                        .asBitmap()
                                        .load(bindData.portrait)
                                        .error(R.mipmap.default_avatar)
                                        .placeholder(R.mipmap.default_avatar)
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .submit(100, 100)
                                        .get();
                                KLog.a("错误1");
                                return bitmap;

                            }
                        } catch (NullPointerException e) {
                            KLog.a("错误1");
                            return scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_cir_gray)
                                    , BaseUtils.Dp2px(GlobalApplication.getInstance(), 30), BaseUtils.Dp2px(GlobalApplication.getInstance(), 30));
                        } catch (OnErrorNotImplementedException e) {
                            KLog.a("错误1");
                            return scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_cir_gray)
                                    , BaseUtils.Dp2px(GlobalApplication.getInstance(), 30), BaseUtils.Dp2px(GlobalApplication.getInstance(), 30));
                        } catch (Exception e) {
                            KLog.a("错误1");
                            return scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_cir_gray)
                                    , BaseUtils.Dp2px(GlobalApplication.getInstance(), 30), BaseUtils.Dp2px(GlobalApplication.getInstance(), 30));
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, Bitmap>() {
                    @Override
                    public Bitmap apply(Throwable throwable) throws Exception {
                        KLog.a("错误1");
                        return scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_cir_gray)
                                , BaseUtils.Dp2px(GlobalApplication.getInstance(), 30), BaseUtils.Dp2px(GlobalApplication.getInstance(), 30));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap value) throws Exception {
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(value);
                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.icon(bitmapDescriptor);
                        markerOption.title(bindData.kidName);
                        // An anchor of 0.5, 0.5 centres the round avatar on the point and does not
                        // put its bottom edge there.
                        markerOption.anchor(0.5f, 0.5f);
                        // Reads currentLatlng when the bitmap arrives, so if addMarker has run
                        // again meanwhile, the newer position is used.
                        markerOption.position(currentLatlng);
                        mLocMarker = aMap.addMarker(markerOption);
                        mLocMarker.setClickable(true);
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatlng, 18));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.a("错误");
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(scaleBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.default_avatar)
                                , BaseUtils.Dp2px(GlobalApplication.getInstance(), 30), BaseUtils.Dp2px(GlobalApplication.getInstance(), 30)));
                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.icon(bitmapDescriptor);
                        markerOption.title(bindData.kidName);
                        markerOption.anchor(0.5f, 0.5f);
                        markerOption.position(currentLatlng);
                        mLocMarker = aMap.addMarker(markerOption);
                        mLocMarker.setClickable(true);
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatlng, 18));

                    }
                });
    }

    /**
     * Stretches the bitmap to exactly the given size, with each axis scaled independently. A 200
     * by 100 source scaled to 90 by 90 uses factors 0.45 and 0.9. A null input returns null.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, false);
        // The source is recycled after the copy is made, so callers must not use the bitmap they
        // passed in.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newbmp;

    }

    /**
     * 响应逆地理编码
     */
    private void getAddressByLatlng(LatLng latLng) {
        //位置点
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        //逆编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 500f, "autonavi");
        //异步查询
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * Shows the four-page first-run guide under the label guide1. Because alwaysShow is false, the
     * guide is not shown on every start. The pages highlight the map type, refresh, route and
     * phone buttons in turn.
     */
    public void guide() {
        NewbieGuide.with(this)
                .setLabel("guide1")//设置引导页标识
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mapImg, HighLight.Shape.CIRCLE)//添加高亮的view
                        .setLayoutRes(R.layout.main_guide1))
                //添加页面
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(frush, HighLight.Shape.CIRCLE)//添加高亮的view
                        .setLayoutRes(R.layout.main_guide2))
                //添加页面
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(routeImg, HighLight.Shape.CIRCLE)//添加高亮的view
                        .setLayoutRes(R.layout.main_guide3))
                //添加页面
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(phone, HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.main_guide4))
                .show();
    }

    /**
     * Reacts to local broadcasts that select another child, refresh the list or push a new
     * position and battery for the selected child.
     */
    public class UpdateBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // mapUpdateAction keeps the selected child when no position is sent. As with
            // changeAction, an index past the end of the list only refreshes the data.
            if (intent.getAction().equals("mapUpdateAction")) {
                popCurrent = intent.getIntExtra("position", popCurrent);
                if (childDataList != null && childDataList.size() > 0) {
                    if (popCurrent < childDataList.size()) {
                        current = childDataList.get(popCurrent);
                        initChild(current);
                    }
                    getData();
                }
            } else if (intent.getAction().equals("changeAction") || intent.getAction().equals("manageAction")) {
                // Missing positions default to 0 here, unlike mapUpdateAction. An index past the
                // end of the list only reloads the data.
                popCurrent = intent.getIntExtra("position", 0);
                // The flag marks a broadcast sent by popClick, which has already redrawn the
                // child, so only the index is kept.
                if (intent.getBooleanExtra("location", false)) {
                    return;
                }
                if (childDataList != null && childDataList.size() > 0) {
                    if (popCurrent < childDataList.size()) {
                        current = childDataList.get(popCurrent);
                        initChild(current);
                        getData();
                    } else {
                        getData();

                    }

                }

            } else if (intent.getAction().equals("updateLocationAction")) {
                // The update payload is JSON text. A parse failure is printed and the broadcast is
                // otherwise ignored.
                String data = intent.getStringExtra("update");
                TcpRespone<UpdateData> response = new TcpRespone<>();
                ObjectMapper mapper = new ObjectMapper();
                try {
                    response = mapper.readValue(data, new TypeReference<TcpRespone<UpdateData>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Only a message for the selected device changes the shown child's views.
                if (current == null || !current.getDeviceId().equals(response.data.deviceId)) {
                    return;
                }
                // Both strings must be non-empty to move the marker. Otherwise the address lines
                // show the no-location text and the old marker stays.
                if ((!TextUtils.isEmpty(response.data.lat)) && (!TextUtils.isEmpty(response.data.lon))) {
                    // The strings are parsed with Double.valueOf.
                    current.setLat(Double.valueOf(response.data.lat));
                    current.setLon(Double.valueOf(response.data.lon));
                    addMarker(current);
                    getAddressByLatlng(new LatLng(current.getLat(), current.getLon()));
                } else {
                    location.setText("暂无定位地址");
                    position.setText("");

                }
                // Empty battery text gives 0, and otherwise the text is parsed as an int, as in
                // loadDeviceInfo.
                if (TextUtils.isEmpty(response.data.electric)) {
                    batteryView.setPower(0);
                } else {
                    batteryView.setPower(Integer.valueOf(response.data.electric));
                }

            }


        }
    }

    private BroadcastReceiver receiver;

    LocalBroadcastManager broadcastManager;
    NettyClient nettyClient;
    /**
     * Device ids that have unread messages, from the last non-empty getMessageStatus reply.
     */
    private ArrayList<String> msgDeviceId;

    /**
     * Builds the main address line from city, district, neighbourhood and township joined with no
     * separators, and the detail line from street name and direction.
     */
    private void setPosition(RegeocodeResult result, int rCode) {
        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        String address = regeocodeAddress.getCity() + regeocodeAddress.getDistrict() + regeocodeAddress.getNeighborhood() + regeocodeAddress.getTownship();
        //设置位置
        location.setText(address);
        //设置更详细的位置
        position.setText(regeocodeAddress.getStreetNumber().getStreet() + regeocodeAddress.getStreetNumber().getDirection());
    }


    /**
     * 通用的定位动画
     */
    class MyCancelCallback implements AMap.CancelableCallback {
        /**
         * Position the marker snaps to when the camera animation ends, set through
         * setTargetLatlng.
         */
        LatLng targetLatlng;

        public void setTargetLatlng(LatLng targetLatlng) {
            this.targetLatlng = targetLatlng;
        }

        /**
         * Whether the animation finishes or is cancelled, the marker moves to the target, provided
         * both the marker and the target exist.
         */
        @Override
        public void onFinish() {
            if (mLocMarker != null && targetLatlng != null) {

                mLocMarker.setPosition(targetLatlng);
            }
        }

        @Override
        public void onCancel() {
            if (mLocMarker != null && targetLatlng != null) {
                mLocMarker.setPosition(targetLatlng);
            }
        }
    }

    /**
     * Created in init with this fragment as listener, and used by getAddressByLatlng for
     * asynchronous reverse lookups with a 500 m radius.
     */
    GeocodeSearch geocodeSearch = null;
    int size;

}
