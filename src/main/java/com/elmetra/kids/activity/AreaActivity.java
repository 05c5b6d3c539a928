/*
 * Shows a child's safe zones as a list and as circles on a map, and lets the user switch zones on
 * or off or open the settings screen to add or edit one. onCreate binds the views, injects baby
 * and calls init, which builds the adapter and configures the map once. Each onResume clears the
 * map, reloads the child's avatar marker, centers the camera on the child, fetches the zones,
 * refills the adapter, draws circles and labels with addCir, and fits the camera with zoomToSpan.
 * A switch toggle reaches change() through onChek, which indexes safeAreaData, the adapter data
 * and circles by the same position. The map calls activate and deactivate as this activity's
 * location source to show the location dot.
 */
package com.elmetra.kids.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.SafeAreaAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.SafeAreaData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.GlideApp;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.YouMengUtils;
import com.elmetra.kids.view.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 安全区域列表界面
 */
@Route(path = "/app/area")
public class AreaActivity extends BaseActivity implements AMap.OnMapClickListener, LocationSource, AMapLocationListener, SafeAreaAdapter.Check {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_left)
    ImageView imageView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.areaText)
    TextView areaText;
    @BindView(R.id.avatar_img)
    ImageView avatarImg;
    Bitmap avatar;
    /**
     * Set by ARouter.inject in onCreate. Its deviceId, coordinates and portrait feed every
     * request, marker and camera move on this screen.
     */
    @Autowired(name = "baby")
    BindData baby;//小孩的数据

    DialogUtils dialogUtils;
    MyLocationStyle myLocationStyle;
    /**
     * Holds the one-shot avatar load started in getBitmap. Each onResume overwrites it, and it is
     * disposed after the marker is added or in onDestroy.
     */
    private Disposable disposable;

    /**
     * Set by the map in activate and cleared in deactivate. onLocationChanged forwards fixes only
     * while this is non-null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created in activate and destroyed and nulled in deactivate, so each resume after a pause
     * builds a new client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private MapView mMapView;
    private AMap mAMap;
    private SafeAreaAdapter safeAreaAdapter;
    /**
     * Set by the first successful fix and reset in onPause.
     */
    private boolean mFirstFix = false;
    private Bitmap location;
    /**
     * Replaced as a whole by each successful fetch in onResume. Row positions and circles indexes
     * follow its order.
     */
    private ArrayList<SafeAreaData> safeAreaData;//安全区域数据
    boolean useMoveToLocationWithMapMode = true;
    private List<Marker> markers = new ArrayList<>();
    /**
     * Holds one circle per zone in the same order as safeAreaData. addCir rebuilds it, so change()
     * can recolor a zone by its list position.
     */
    List<Circle> circles = new ArrayList<>();
    Unbinder unbinder;
    View infoWindow = null;


    /**
     * The order matters. Views are bound before init uses them, inject sets baby before onResume
     * reads it, and MapView.onCreate runs before init calls getMap.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        mMapView= findViewById(R.id.mapView);
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        mMapView.onCreate(savedInstanceState);
        init();
    }

    /**
     * The back arrow closes the screen. The add button opens the settings route in add mode and
     * passes the current zones along.
     */
    @OnClick({R.id.img_left, R.id.areaText})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;

            case R.id.areaText://新建区域
                YouMengUtils.onEvent(this, YouMengUtils.newSafetyZone);
                // The limit is three zones. With three or more loaded the button does nothing,
                // which matches the grey background onResume gives it. While the list is still
                // null, before the first fetch returns, adding is allowed.
                if (safeAreaData == null || safeAreaData.size() < 3) {
                    ARouter.getInstance().build("/app/area_setting").withParcelable("baby", baby).withParcelableArrayList("safes", safeAreaData).withBoolean("isAdd", true).navigation();
                }
                break;
        }

    }

    /**
     * SafeAreaAdapter calls this when a row's switch is toggled.
     */
    @Override
    public void onChek(int position, boolean isCheck) {
        change(position, isCheck);
    }

    //更改开关
    private void change(final int position, final boolean isCheck) {
        YouMengUtils.onEvent(this, isCheck?YouMengUtils.openSafetyZone:YouMengUtils.closeSafetyZone);
        // Re-sends the whole zone with only the open flag changed: id, device, user, coordinates,
        // name and radius. Numbers and the flag are turned into strings by concatenation.
        new WatchBasicService<>(IWatchService.class).method().addAndEditSafetyScope(safeAreaData.get(position).id + "", baby.deviceId, Global.getUserdata().getAccount().getUser_id(), safeAreaData.get(position).longitude + "",
                safeAreaData.get(position).latitude + "", safeAreaData.get(position).safety_name, safeAreaData.get(position).distance + "", isCheck + "").compose(this.bindToLifecycle()).compose(this.applySchedulers()).subscribe(new ProgressObserver<HttpResult<Object>>(this) {
            @Override
            public void onNext(HttpResult<Object> objectHttpResult) {
                super.onNext(objectHttpResult);
                // Local state is updated only on code 200. Any other code shows the server message
                // and leaves the circle's color unchanged.
                if (objectHttpResult.getCode() == 200) {
                    safeAreaData.get(position).isopen = isCheck;
                    if (safeAreaAdapter.getData().get(position).isopen = isCheck) {
                        // Uses the same open-zone blue as addCir. The else branch uses addCir's
                        // closed-zone grey.
                        circles.get(position).setFillColor(Color.argb(120, 156, 206, 255));
                    } else {
                        circles.get(position).setFillColor(Color.argb(200, 219, 219, 219));
                    }
                } else {
                    ToastUtils.showToast(objectHttpResult.getMsg());
                }

            }
        });
    }

    /**
     * Rebuilds the map each time the screen returns, so edits made on the settings screen appear.
     * The camera first centers on the child at zoom 13 and then refits once the zones arrive.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Removes the old circles, labels and avatar marker before new ones are added.
        mAMap.clear();
        getBitmap();

        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(baby.getLat(), baby.getLon()), 13));

        //更新安全区域
        new WatchBasicService<>(IWatchService.class).method().getSafetyScope(baby.deviceId, Global.getUserdata().getAccount().getUser_id()).compose(this.applySchedulers())
                .compose(this.bindToLifecycle()).subscribe(new CommonHandleObserver<HttpResult<ArrayList<SafeAreaData>>>(AreaActivity.this) {
            @Override
            public void onNext(HttpResult<ArrayList<SafeAreaData>> arrayListHttpResult) {
                super.onNext(arrayListHttpResult);
                // A non-200 reply leaves safeAreaData and the adapter as they were, and no circles
                // are redrawn. An empty list empties them.
                if (arrayListHttpResult.getCode() == 200) {
                    safeAreaData = arrayListHttpResult.getData();
                    // Empties the adapter first so that rows from the previous fetch don't stay
                    // next to the new ones.
                    safeAreaAdapter.replaceData(new ArrayList<>());
                    safeAreaAdapter.addData(safeAreaData);
                    // Three is the limit click() checks. The button turns grey when the limit is
                    // reached and blue otherwise.
                    if (safeAreaData.size() >= 3) {
                        areaText.setBackgroundColor(Color.parseColor("#D2D2D2"));
                    } else {
                        areaText.setBackgroundColor(Color.parseColor("#5EB0FF"));

                    }
                    addCir(arrayListHttpResult.getData());
                    // With no zones the camera stays on the child at zoom 13.
                    if (safeAreaData.size() > 0) {
                        zoomToSpan(arrayListHttpResult.getData());
                    }
                }
            }
        });
    }

    //缩放地图到刚好显示安全区域范围界面
    private void zoomToSpan(List<SafeAreaData> data) {

        // The bounds include the child's position and each zone's center, but not the edges of the
        // circles.
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        //包含自己的位置
        LatLng a = new LatLng(baby.getLat(), baby.getLon());
        boundsBuilder.include(a);

        for (SafeAreaData sa : data) {
            LatLng area = new LatLng(sa.latitude, sa.longitude);
            boundsBuilder.include(area);
        }
        LatLngBounds latlngBounds = boundsBuilder.build();
        // Padding in pixels around the bounds: 80 dp on the left and right, 170 dp at the top and
        // 120 dp at the bottom.
        int top = BaseUtils.dip2px(170, this);
        int bottom = BaseUtils.dip2px(120, this);
        int side = BaseUtils.dip2px(80, this);

        if (data.size() == 1) {//如果只有一个安全区域,判断是距离是否大于1000,如果大于1000则根据区域和自身定位缩放,否则根据区域缩放
            LatLng latLng=new LatLng(data.get(0).latitude, data.get(0).longitude);
            // The straight-line distance in meters, truncated to an int. For example, a zone 1500
            // m from the child fits both points in view, while a zone 800 m away centers on the
            // zone at zoom 15.
            int distance=(int)AMapUtils.calculateLineDistance(latLng,new LatLng(baby.getLat(), baby.getLon()));
            if (distance>1000){
                mAMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latlngBounds,
                        side, side, top, bottom));
            }else {
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,15));
            }
        } else {//如果大于一个,则根据所有区域和自身定位缩放
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latlngBounds,
                    side, side, top, bottom));
        }

    }

    /**
     * Inflates the label layout for one zone and sets its name. It is inflated without a parent so
     * it can be measured and drawn off-screen.
     */
    public static View getBitmapView(final Context context, SafeAreaData data) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layout = layoutInflater.inflate(R.layout.item_info_window, null);
        TextView tv = layout.findViewById(R.id.infoText);
        tv.setText(data.safety_name);
        return layout;
    }

    /**
     * Renders a view that was never attached. Measuring with UNSPECIFIED gives the view its
     * natural size, laying it out at that size makes it drawable, and the drawing cache then
     * supplies the bitmap used as a marker icon.
     */
    private static Bitmap viewToBitmap(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    //添加安全区域
    private void addCir(List<SafeAreaData> data) {
        // Drops the old Circle references. The map objects themselves were removed by
        // mAMap.clear() in onResume.
        circles.clear();
        ArrayList<MarkerOptions> options = new ArrayList<>();
        // For each zone, adds a circle whose radius is distance in meters, filled blue if the zone
        // is open and grey if it is closed. A flat text label is centered on the zone's center.
        for (final SafeAreaData sr : data) {
            Circle circle;
            if (sr.isopen) {
                circle = mAMap.addCircle(new CircleOptions()
                        .center(new LatLng(sr.latitude, sr.longitude))
                        .radius(sr.distance)
                        .fillColor(Color.argb(120, 156, 206, 255))
                        .strokeWidth(0));
            } else {
                circle = mAMap.addCircle(new CircleOptions()
                        .center(new LatLng(sr.latitude, sr.longitude))
                        .radius(sr.distance)
                        .fillColor(Color.argb(200, 219, 219, 219))
                        .strokeWidth(0));

            }
            circles.add(circle);


            //安全区域标签
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(viewToBitmap(getBitmapView(this, sr))));
            markerOption.setFlat(true);
            markerOption.anchor(0.5f, 0.5f);
            markerOption.position(new LatLng(sr.latitude, sr.longitude));
            markerOption.draggable(true);
            options.add(markerOption);
            Marker marker = mAMap.addMarker(markerOption);
            markers.add(marker);



        }

    }


    /**
     * Stops location updates through deactivate and resets the fix flags, so the next resume
     * starts again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        deactivate();
        mFirstFix = false;
        useMoveToLocationWithMapMode = false;
    }


    /**
     * Runs once per creation. The map is configured only if it has not been obtained yet.
     */
    private void init() {
        title.setText("安全区域");
        imageView.setImageResource(R.mipmap.title_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));//设置布局为竖直方向
        safeAreaAdapter = new SafeAreaAdapter(R.layout.item_safe_area, this, this);
        recyclerView.setAdapter(safeAreaAdapter);
        //修改安全区域
        safeAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the settings route in edit mode with the tapped zone and the full list.
                ARouter.getInstance().build("/app/area_setting").withParcelable("baby", baby).withParcelable("safe", safeAreaData.get(position)).withParcelableArrayList("safes", safeAreaData).withBoolean("isAdd", false).navigation();
            }
        });
        dialogUtils = new DialogUtils();
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setRotateGesturesEnabled(false);//设置地图不能旋转
            mAMap.getUiSettings().setZoomControlsEnabled(false);//设置放大缩小按钮不显示
            //设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            mAMap.setMyLocationStyle(myLocationStyle);
            // Makes this activity the map's location source, so enabling the location display
            // below leads the map to call activate.
            mAMap.setLocationSource(this);
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.getUiSettings().setLogoBottomMargin(-100);
            mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        }
        mAMap.setOnMapClickListener(this);

    }


    /**
     * 设置定位回调监听
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only successful fixes, with error code 0, reach the map listener. Failures are logged
        // with their code and info.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示定位蓝点
                LatLng curLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (!mFirstFix) {
                    mFirstFix = true;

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
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the map's listener. A client is created and started only when none exists, so
        // repeated calls don't start a second client.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client and nulls it so the next activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    /**
     * Builds the child's marker. A 30 dp circular-cropped portrait, or a grey circle when there is
     * no portrait, is drawn over the location_avatar background and placed at the child's
     * position.
     */
    private void getBitmap() {
        final Bitmap bitmapBg = BitmapFactory.decodeResource(getResources(), R.mipmap.location_avatar);
        // intervalRange(0, 1, 0, 0) emits once with no delay. Its only job is to run the blocking
        // Glide get() on the computation scheduler instead of the main thread.
        disposable = Observable.intervalRange(0, 1, 0, 0, TimeUnit.SECONDS).map(new Function<Long, Bitmap>() {
            @Override
            public Bitmap apply(Long aLong) throws Exception {
                try {
                    // With an empty portrait, the grey circle drawable is loaded through the same
                    // crop and size.
                    if (TextUtils.isEmpty(baby.portrait)) {
                        return GlideApp.with(AreaActivity.this).asBitmap().load(R.drawable.bg_cir_gray)
                                .error(R.mipmap.default_avatar)
                                .placeholder(R.mipmap.default_avatar)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .submit(BaseUtils.Dp2px(AreaActivity.this, 30), BaseUtils.Dp2px(AreaActivity.this, 30))
                                .get();
                    } else {
                        return GlideApp.with(AreaActivity.this).asBitmap().load(baby.portrait)
                                .error(R.mipmap.default_avatar)
                                .placeholder(R.mipmap.default_avatar)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .submit(BaseUtils.Dp2px(AreaActivity.this, 30), BaseUtils.Dp2px(AreaActivity.this, 30))
                                .get();
                    }

                } catch (NullPointerException e) {
                    // Any exception from the blocking load, including a NullPointerException,
                    // falls back to the grey circle scaled to 30 dp. The map step therefore emits
                    // a bitmap instead of an error.
                    return scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_cir_gray), BaseUtils.Dp2px(AreaActivity.this, 30), BaseUtils.Dp2px(AreaActivity.this, 30));

                } catch (OnErrorNotImplementedException e) {
                    return scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_cir_gray), BaseUtils.Dp2px(AreaActivity.this, 30), BaseUtils.Dp2px(AreaActivity.this, 30));
                } catch (Exception e) {
                    return scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_cir_gray), BaseUtils.Dp2px(AreaActivity.this, 30), BaseUtils.Dp2px(AreaActivity.this, 30));
                }
            }
        }).subscribeOn(Schedulers.computation())
                .compose(this.bindToLifecycle()).subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // Merging and building the options happen off the main thread. Only adding
                        // the marker is posted to the UI thread.
                        location = mergeBitmap(bitmapBg, bitmap);

                        final MarkerOptions markerOption = new MarkerOptions();
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(location));
                        markerOption.anchor(0.5f, 0.5f);
                        markerOption.position(new LatLng(baby.getLat(), baby.getLon()));
                        markerOption.draggable(true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAMap.addMarker(markerOption);
                                // The load emits only once, so the subscription is disposed once
                                // the marker is on the map.
                                if (disposable != null) {
                                    disposable.dispose();
                                }
                            }
                        });

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On the error path the default avatar is used without the crop, and the
                        // child's name is set as the marker title.
                        BitmapFactory.Options ops = new BitmapFactory.Options();
                        ops.outHeight = BaseUtils.Dp2px(AreaActivity.this, 30);
                        ops.outWidth = BaseUtils.Dp2px(AreaActivity.this, 30);
                        location = mergeBitmap(bitmapBg, BitmapFactory.decodeResource(getResources(), R.mipmap.default_avatar));
                        final MarkerOptions markerOption = new MarkerOptions();
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(location));
                        markerOption.title(baby.kidName);
                        markerOption.anchor(0.5f, 0.5f);
                        markerOption.position(new LatLng(baby.getLat(), baby.getLon()));
                        markerOption.draggable(true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                mAMap.addMarker(markerOption);
                                if (disposable != null) {
                                    disposable.dispose();
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Scales origin to exactly newWidth by newHeight without keeping its aspect ratio, then
     * recycles origin. A null origin returns null. For example, a 90x60 source scaled to 30x30
     * uses the factors 0.333 and 0.5.
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
                false);
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }


    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * The result has the size of the first bitmap. The second bitmap is drawn on top with its
     * top-left corner 11 dp to the right and 5 dp down.
     */
    public Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(),
                firstBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, 0, 0, null);
        canvas.drawBitmap(secondBitmap, BaseUtils.Dp2px(this, 11), BaseUtils.Dp2px(this, 5), null);
        canvas.save();
        canvas.restore();
        return bitmap;
    }


    /**
     * Forwards the call to the MapView so the map's state is saved with the activity.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Destroys the location client if deactivate has not already done so.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        // The MapView must receive onDestroy. The field is then nulled to release the reference.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        if (disposable != null) {
            disposable.dispose();
        }
        // Releases the ButterKnife bindings before the superclass finishes destruction.
        unbinder.unbind();

        super.onDestroy();
    }

}
