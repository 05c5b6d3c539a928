/*
 * Shows a child device's movement track for today, yesterday or the day before on an AMap map.
 * Each resume or day tap clears the map and requests that day's points using the user id and the
 * device id of the routed-in baby. An empty reply centres the map on the baby's stored position
 * and shows the empty panel. When points arrive, they are drawn as a polyline with start and end
 * markers and framed by the camera, and the last point is reverse-geocoded to fill the address
 * lines. The map's location layer uses this activity as its location source: activate starts an
 * AMap location client and deactivate, called in onPause, stops it. The loading, empty and content
 * panels are shown one at a time.
 */
package com.elmetra.kids.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.trace.TraceListener;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.TraceData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.YouMengUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/trace")
public class TraceActivity extends BaseActivity implements TraceListener, LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.img_left)
    ImageView leftBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView rightText;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.yesterday)
    TextView yesterday;
    @BindView(R.id.beforeYesterday)
    TextView beforeYesterday;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.loading)
    LinearLayout traceLoadingContent;
    @BindView(R.id.traceContent)
    LinearLayout traceContentLL;
    @BindView(R.id.trace_empty)
    LinearLayout traceEmptyContent;
    /**
     * Filled by ARouter injection in onCreate. Its deviceId drives the track request, and its
     * lat/lon centre the map when no points come back.
     */
    @Autowired(name = "baby")
    BindData baby;
    @BindView(R.id.traceTime)
    TextView traceTimeTv;
    Unbinder unbinder;
    private AMap mAMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Set on the first successful location fix and reset in onPause.
     */
    private boolean mFirstFix = false;
    boolean useMoveToLocationWithMapMode = true;
    MapView mMapView;
    /**
     * Created in init; contentVis starts an address lookup only when this is non-null.
     */
    GeocodeSearch geocodeSearch = null;
    MyLocationStyle myLocationStyle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace);
        mMapView = findViewById(R.id.mapView);
        // The views must be bound before loadingVis and init touch them, and the baby must be
        // injected before onResume requests data.
        unbinder = ButterKnife.bind(this);
        loadingVis();
        ARouter.getInstance().inject(this);
        init();
        // The MapView needs each lifecycle call forwarded to it; onResume, onPause,
        // onSaveInstanceState and onDestroy forward theirs as well.
        mMapView.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Each resume reloads today's track, so coming back to this screen resets the selected day
        // to today.
        getData("0");
    }

    private void getData(String day) {
        // Clears the previous polyline and markers before the new request is made.
        mAMap.clear();
        loadingVis();
        // Any day other than "0" or "1" highlights the third tab, so the highlight covers "2" and
        // any other value.
        if (day.equals("0")) {
            today.setTextColor(Color.parseColor("#61B2FF"));
            yesterday.setTextColor(Color.parseColor("#666666"));
            beforeYesterday.setTextColor(Color.parseColor("#666666"));
        } else if (day.equals("1")) {
            today.setTextColor(Color.parseColor("#666666"));
            yesterday.setTextColor(Color.parseColor("#61B2FF"));
            beforeYesterday.setTextColor(Color.parseColor("#666666"));
        } else {
            today.setTextColor(Color.parseColor("#666666"));
            yesterday.setTextColor(Color.parseColor("#666666"));
            beforeYesterday.setTextColor(Color.parseColor("#61B2FF"));
        }
        WatchBasicService<IWatchService> service = new WatchBasicService<>(IWatchService.class);
        // The day is sent as given: the tab handlers use "0" for today, "1" for yesterday and "2"
        // for the day before.
        service.method().getWatchTrajectory(Global.getUserdata().getAccount().getUser_id(), baby.deviceId, day)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<List<TraceData>>>(this) {
                    @Override
                    public void onNext(HttpResult<List<TraceData>> result) {
                        super.onNext(result);
                        // A reply with any code other than 200 changes nothing, so the loading
                        // panel stays visible.
                        if (result.getCode() == 200) {
                            if (result.getData() == null || result.getData().size() <= 0) {
                                // With no points, the camera moves to the baby's stored position
                                // at zoom level 13.
                                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(baby.getLat(), baby.getLon()), 13));
                                emptyVis();
                            } else {
                                contentVis(result.getData(), day);
                            }
                        }

                    }
                });
    }

    private void loadingVis() {
        traceLoadingContent.setVisibility(View.VISIBLE);
        traceEmptyContent.setVisibility(View.GONE);
        traceContentLL.setVisibility(View.GONE);
    }

    private void emptyVis() {
        traceLoadingContent.setVisibility(View.GONE);
        traceEmptyContent.setVisibility(View.VISIBLE);
        traceContentLL.setVisibility(View.GONE);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // A failed lookup (no AMap service) brings no address and leaves the address lines as they are.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        location.setText(regeocodeAddress.getCity() + regeocodeAddress.getDistrict() + regeocodeAddress.getNeighborhood() + regeocodeAddress.getTownship());
        position.setText(regeocodeAddress.getStreetNumber().getStreet() + regeocodeAddress.getStreetNumber().getDirection());
    }

    /**
     * Callers pass only a non-empty list, since getData routes null or empty data to emptyVis. The
     * first entry is taken as the start and the last entry as the latest point.
     */
    private void contentVis(List<TraceData> traceData, String day) {
        traceLoadingContent.setVisibility(View.GONE);
        traceEmptyContent.setVisibility(View.GONE);
        traceContentLL.setVisibility(View.VISIBLE);
        List<LatLng> latLngs = new ArrayList<>();
        for (TraceData data : traceData) {
            latLngs.add(new LatLng(data.latitude, data.longitude));
        }
        mAMap.addPolyline(new PolylineOptions()
                .addAll(latLngs)
                .width(10)
                .color(Color.argb(200, 57, 148, 255)).useGradient(true));
        // The time of the last point is shown as the track's latest time.
        traceTimeTv.setText(traceData.get(traceData.size() - 1).time);
        zoomToSpan(traceData);
        LatLonPoint latLonPoint = new LatLonPoint(traceData.get(traceData.size() - 1).latitude, traceData.get(traceData.size() - 1).longitude);
        // The reverse lookup searches within 500 metres of the last point in the AMap coordinate
        // system, and its result arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        if (geocodeSearch != null)
            geocodeSearch.getFromLocationAsyn(query);
        addMark(traceData.get(0), traceData.get(traceData.size() - 1), day);
    }

    /**
     * Builds bounds that include every track point, then moves the camera so that all of them fit
     * inside the padded map area.
     */
    private void zoomToSpan(List<TraceData> data) {
        LatLngBounds bounds;
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (TraceData traceData : data) {
            b.include(new LatLng(traceData.latitude, traceData.longitude));
        }
        bounds = b.build();
        int topPadding = BaseUtils.dip2px(124, this);
        int bottomPadding = BaseUtils.dip2px(160, this);
        int leftPadding = BaseUtils.dip2px(30, this);
        // The arguments are left, right, top and bottom. Both sides get the converted 30, the top
        // gets 124 and the bottom gets 160.
        mAMap.moveCamera(CameraUpdateFactory
                .newLatLngBoundsRect(bounds, leftPadding, leftPadding, topPadding, bottomPadding));
    }

    private void addMark(TraceData startData, TraceData endData, String day) {
        // The start icon is the same for every day. The end icon shows the current location for
        // today ("0") and a finish point for earlier days.
        Bitmap startBM = BitmapFactory.decodeResource(getResources(), R.mipmap.origin);
        Bitmap endBM;
        if (day.equals("0")) {
            endBM = BitmapFactory.decodeResource(getResources(), R.mipmap.current_location);
        } else {
            endBM = BitmapFactory.decodeResource(getResources(), R.mipmap.finishpotin);
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(startBM));
        // An anchor of 0.5, 0.5 centres each icon on its coordinate.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(new LatLng(startData.latitude, startData.longitude));
        mAMap.addMarker(markerOptions);
        MarkerOptions markerOptions1 = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(endBM)).anchor(0.5f, 0.5f).position(new LatLng(endData.latitude, endData.longitude));
        mAMap.addMarker(markerOptions1);
    }


    /**
     * Apart from setting the first-fix flag on success, the only effect here is logging a failed
     * fix with its error code and message.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                LatLng location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if (!mFirstFix) {
                    mFirstFix = true;
                } else {
                    if (useMoveToLocationWithMapMode) {
                    } else {
                    }
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        deactivate();
        // deactivate stops and destroys the location client and clears the listener, and the
        // first-fix state is reset for the next session.
        mFirstFix = false;
        useMoveToLocationWithMapMode = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @OnClick({R.id.img_left, R.id.today, R.id.yesterday, R.id.beforeYesterday, R.id.tv_right})
    public void click(View view) {
        // The back arrow goes through onBackPressed, so it also opens the main route.
        switch (view.getId()) {
            case R.id.img_left:
                onBackPressed();
                break;
            case R.id.today:
                YouMengUtils.onEvent(this, YouMengUtils.todayMotionTrail);
                getData("0");
                break;
            case R.id.yesterday:
                YouMengUtils.onEvent(this, YouMengUtils.onedayMotionTrail);
                getData("1");
                break;
            case R.id.beforeYesterday:
                YouMengUtils.onEvent(this, YouMengUtils.twodayMotionTrail);
                getData("2");
                break;
            case R.id.tv_right:
                // The settings screen receives the same baby object as a parcelable under the key
                // "baby", which matches the name of the injected field.
                ARouter.getInstance().build("/app/trace_setting")
                        .withParcelable("baby", baby)
                        .navigation();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling runs, the main route is opened and this activity is
        // finished.
        super.onBackPressed();
        routeToNative("/app/main");
        finish();

    }

    private void init() {
        title.setText("足迹");
        leftBack.setImageResource(R.mipmap.title_back);
        rightText.setText("设置");
        // The geocoder must register this activity as its listener before any lookup, or results
        // will not reach onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        if (geocodeSearch != null)
            geocodeSearch.setOnGeocodeSearchListener(this);
        // The map is set up only once. setMyLocationEnabled(true) comes after setLocationSource,
        // and it turns on the location layer that calls activate on this activity.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setRotateGesturesEnabled(false);//关闭地图的旋转手势
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            mAMap.setMyLocationStyle(myLocationStyle);
            mAMap.setLocationSource(this);// 设置定位资源
            mAMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放按钮
            mAMap.getUiSettings().setLogoBottomMargin(-100);//不显示logo
            mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        }
    }


    @Override
    protected void onDestroy() {
        // The location client may already be null here after deactivate ran in onPause.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        unbinder.unbind();
        super.onDestroy();
    }


    /**
     * The trace callbacks have empty bodies, and nothing in this class starts a trace request.
     */
    @Override
    public void onRequestFailed(int i, String s) {

    }

    @Override
    public void onTraceProcessing(int i, int i1, List<LatLng> list) {

    }

    @Override
    public void onFinished(int i, List<LatLng> list, int i1, int i2) {

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Stores the map's listener. A client is built and started only when none exists, so a
        // repeated activate does not start a second client.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and drops the reference, so the next activate builds a
        // fresh client.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

}
