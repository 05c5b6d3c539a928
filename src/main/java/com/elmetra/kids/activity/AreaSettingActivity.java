/*
 * Lets the user add a new safe area for a watch wearer or edit an existing one, by picking a
 * centre on an AMap map and a radius on a slider, then sending it to the server. Router-injected
 * arguments decide the mode: a null safe means add, otherwise edit. In add mode the radius is the
 * slider progress plus 200 metres; in edit mode it is the progress itself, kept at 200 or more.
 * onMapClick clears the map and redraws it from the stored marker and circle lists, and save()
 * checks for overlap with the other areas before calling addAndEditSafetyScope.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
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
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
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
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.SafeAreaData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.GlideApp;
import com.elmetra.kids.utils.Global;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/app/area_setting")
public class AreaSettingActivity extends BaseActivity implements  AMap.OnMapClickListener,
        LocationSource,
        AMapLocationListener {

    private Unbinder unbinder;
    @Autowired(name = "baby")
    BindData baby;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit_name)
    EditText editText;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.img_left)
    ImageView imageView;
    @Autowired(name = "safe")
    SafeAreaData safe;
    @Autowired(name = "isAdd")
    boolean isAdd;
    /**
     * Existing areas of the wearer, drawn as circles with name labels and used by save() for the
     * overlap check; when editing, the entry whose id matches safe is skipped in both places.
     */
    @Autowired(name = "safes")
    ArrayList<SafeAreaData> safes;
    MapView mMapView;
    MyLocationStyle myLocationStyle;
    private AMap mAMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    boolean useMoveToLocationWithMapMode = true;
    private boolean mFirstFix = false;

    /**
     * Centre that save() sends; set from the wearer or the edited area in init() and replaced on
     * each map click.
     */
    private LatLng currentLatlng;
    private Bitmap location;
    private Disposable disposable;
    /**
     * The circle that the slider resizes; reassigned on each map click so the newest drawing
     * follows the slider.
     */
    Circle circle;


    /**
     * Circles and markers that onMapClick redraws after mAMap.clear(); anything not added here
     * disappears on the first map click.
     */
    private ArrayList<CircleOptions> globalCir = new ArrayList<>();
    private ArrayList<Marker> gobalMarkers = new ArrayList<>();

    @OnClick({R.id.add, R.id.reduce, R.id.save, R.id.img_left})
    public void onClick(View v) {
        switch (v.getId()) {
            // The button steps are 100. In add mode the progress stops at 1800, which is a 2000 m
            // radius after the offset: 1750 goes to 1800 and 1700 also goes to 1800. In edit mode
            // the cap is 2000 itself.
            case R.id.add:
                if (safe == null) {
                    if (seekBar.getProgress() > 1700) {
                        seekBar.setProgress(1800);
                    } else {
                        seekBar.setProgress(seekBar.getProgress() + 100);
                    }
                } else {
                    if (seekBar.getProgress() > 1900) {

                        seekBar.setProgress(2000);
                    } else {
                        seekBar.setProgress(seekBar.getProgress() + 100);
                    }
                }


                break;
            // Add mode floors at progress 0 (a 200 m radius), so 50 goes to 0. Edit mode floors at
            // 200, so 250 goes to 200.
            case R.id.reduce:
                if (safe == null) {
                    if (seekBar.getProgress() < 100) {
                        seekBar.setProgress(0);
                    } else {
                        seekBar.setProgress(seekBar.getProgress() - 100);
                    }

                } else {
                    if (seekBar.getProgress() < 300) {
                        seekBar.setProgress(200);
                    } else {
                        seekBar.setProgress(seekBar.getProgress() - 100);
                    }
                }

                break;
            case R.id.save:
                save();

                break;


            case R.id.img_left:
                finish();
                break;
        }
    }


    /**
     * Validates the name and centre, rejects a circle that would overlap any other saved area,
     * then posts the area and closes the screen on a 200 result code.
     */
    public void save() {

        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.showToast("请输入安全区域名字");
            return;
        }

        if (currentLatlng == null) {
            ToastUtils.showToast("请在地图上选择一个点");
            return;
        }
        if (safes != null) {
            for (SafeAreaData data : safes) {
                //编辑不校验当前
                boolean isSkip = safe != null && data.id == safe.id;
                if (isSkip) {
                    continue;
                }
                // Two circles overlap when their centre distance is below the sum of their radii.
                // The distance is cut to whole metres. Example: a new radius of 500, an existing
                // radius of 300 and centres 700 m apart give 700 < 800, so the save is refused.
                int meter = (int) AMapUtils.calculateLineDistance(currentLatlng, new LatLng(data.latitude, data.longitude));
                KLog.a(meter);
                KLog.a(data.distance);
                KLog.a(seekBar.getProgress() + 200);
                KLog.a("===区域");
                // The new radius must use the same offset as the slider label: the raw progress
                // when editing, progress + 200 when adding.
                if (safe != null) {
                    int distance = seekBar.getProgress();
                    if (meter < distance + data.distance) {
                        ToastUtils.showToast("安全区域范围设置不能重叠");
                        return;
                    }

                } else {
                    int distance = seekBar.getProgress() + 200;
                    if (meter < distance + data.distance) {
                        ToastUtils.showToast("安全区域范围设置不能重叠");
                        return;
                    }
                }
            }
        }


        // An id of "0" asks for a new area, and any other id edits that one. Longitude is passed
        // before latitude. The radius sent follows the same offset rule as the slider. A new area
        // is switched on; an edited one keeps its switch.
        new WatchBasicService<>(IWatchService.class).method().addAndEditSafetyScope(safe == null ? "0" : String.valueOf(safe.id), baby.deviceId, Global.getUserdata().getAccount().getUser_id()
                , String.valueOf(currentLatlng.longitude), String.valueOf(currentLatlng.latitude), editText.getEditableText().toString(), safe == null ? String.valueOf(seekBar.getProgress() + 200) : String.valueOf(seekBar.getProgress()), safe == null ? "true" : String.valueOf(safe.isopen)).compose(bindToLifecycle())
                .compose(applySchedulers()).subscribe(new ProgressObserver<HttpResult<Object>>(this) {
            // Only code 200 closes the screen; any other code leaves the form open with its
            // current input.
            @Override
            public void onNext(HttpResult<Object> o) {
                super.onNext(o);
                if (o.getCode() == 200) {
                    finish();
                }
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_setting);
        mMapView = findViewById(R.id.mapView);
        /*注入路由参数*/
        ARouter.getInstance().inject(this);
        unbinder = ButterKnife.bind(this);

        // The MapView must receive onCreate before init() calls getMap().
        mMapView.onCreate(savedInstanceState);
        // The avatar marker is built off the main thread. Its result comes back through the main
        // thread after onCreate returns, and by then init() has set mAMap.
        getBitmap();
        init();


    }

    /**
     * Inflates the info-window layout with the area's name, so the label can be turned into a
     * marker icon.
     */
    public static View getBitmapView(Context context, SafeAreaData safe) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_window, null);
        TextView textView = view.findViewById(R.id.infoText);
        textView.setText(safe.safety_name);
        return view;
    }

    /**
     * 测量并绘制View,将View保存为图片
     */
    private static Bitmap viewToBitmap(View addViewContent) {

        // Measuring with UNSPECIFIED on both axes lets the view take its natural size, because it
        // has no parent to size it.
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        addViewContent.layout(0, 0,
                addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());
        addViewContent.buildDrawingCache();
        return addViewContent.getDrawingCache();
    }

    /**
     * Builds the wearer's map marker: a 30 dp circle-cropped avatar drawn onto the location
     * background, placed at the wearer's position. In add mode it also draws a 500 m starting
     * circle there.
     */
    private void getBitmap() {

        Bitmap bitmapBg = BitmapFactory.decodeResource(getResources(), R.mipmap.location_avatar);
        // intervalRange(0, 1, 0, 0) emits a single value at once. It only serves to run the
        // blocking Glide get() on the computation scheduler.
        disposable = Observable.intervalRange(0, 1, 0, 0, TimeUnit.SECONDS).map(new Function<Long, Bitmap>() {
            @Override
            public Bitmap apply(Long aLong) throws Exception {
                Bitmap mIco;

                try {

                    // With no portrait URL, the gray circle drawable is loaded in place of a
                    // photo, at the same size and crop.
                    if (TextUtils.isEmpty(baby.portrait)) {
                        mIco = GlideApp.with(AreaSettingActivity.this)
                                .asBitmap()
                                .load(R.drawable.bg_cir_gray)
                                .error(R.mipmap.default_avatar)
                                .placeholder(R.mipmap.default_avatar)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL).submit(BaseUtils.Dp2px(AreaSettingActivity.this, 30),
                                        BaseUtils.Dp2px(AreaSettingActivity.this, 30)).get();


                    } else {

                        mIco = GlideApp.with(AreaSettingActivity.this)
                                .asBitmap()
                                .load(baby.portrait)
                                .error(R.mipmap.default_avatar)
                                .placeholder(R.mipmap.default_avatar)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL).submit(BaseUtils.Dp2px(AreaSettingActivity.this, 30),
                                        BaseUtils.Dp2px(AreaSettingActivity.this, 30)).get();

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // On any load failure the gray circle is decoded and scaled to 30 dp, so the
                    // merge below still gets a bitmap of the expected size.
                    mIco = BitmapFactory.decodeResource(getResources(), R.drawable.bg_cir_gray);

                    mIco = scaleBitmap(mIco, BaseUtils.Dp2px(AreaSettingActivity.this, 30), BaseUtils.Dp2px(AreaSettingActivity.this, 30));
                }


                return mIco;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        location = mergeBitmap(bitmapBg, bitmap);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                final BitmapDescriptor currentMarker = BitmapDescriptorFactory.fromBitmap(location);
                                MarkerOptions options = new MarkerOptions();
                                options.icon(currentMarker);
                                options.anchor(0.5f, 0.5f);
                                options.position(new LatLng(baby.getLat(), baby.getLon()));
                                final Marker marker = mAMap.addMarker(options);
                                // 500 m matches the initial progress of 300 plus the 200 offset
                                // that init() sets, so the circle and the label agree until the
                                // slider moves.
                                if (safe == null) {
                                    circle = mAMap.addCircle(new CircleOptions()
                                            .center(new LatLng(baby.getLat(), baby.getLon()))
                                            .radius(500).fillColor(Color.argb(120, 156, 206, 255))
                                            .strokeWidth(0));
                                }
                                // Kept so the wearer's marker survives the clear in onMapClick.
                                // The circle is not stored, so it is gone after the first tap.
                                gobalMarkers.add(marker);
                                // The single emission is done, so the subscription is released
                                // here instead of waiting for onDestroy.
                                if (disposable != null) {
                                    disposable.dispose();
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {


                        // Same marker setup as the success path, with the default avatar drawn
                        // onto the location background.
                        location = mergeBitmap(bitmapBg, BitmapFactory.decodeResource(getResources(), R.mipmap.default_avatar));
                        // Runs on the main thread because of observeOn, so the map can be touched
                        // directly here.
                        final BitmapDescriptor currentMarker = BitmapDescriptorFactory.fromBitmap(location);
                        MarkerOptions options = new MarkerOptions();
                        options.icon(currentMarker);
                        options.anchor(0.5f, 0.5f);
                        options.position(new LatLng(baby.getLat(), baby.getLon()));
                        final Marker marker = mAMap.addMarker(options);
                        if (safe == null) {
                            circle = mAMap.addCircle(new CircleOptions()
                                    .center(new LatLng(baby.getLat(), baby.getLon()))
                                    .radius(500).fillColor(Color.argb(120, 156, 206, 255))
                                    .strokeWidth(0));
                        }
                        gobalMarkers.add(marker);
                        if (disposable != null) {
                            disposable.dispose();
                        }

                    }
                });


    }

    /**
     * 缩放Bitmap
     *
     * @param origin 原图
     * @param newWidth 新图的宽
     * @param newHeight 新图的高
     * @return new Bitmap
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        // Scales by separate width and height factors, so the aspect ratio can change. Example:
        // 60x40 scaled to 90x90 uses factors 1.5 and 2.25. The source bitmap is recycled, so
        // callers must not use it afterwards.
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }

    /**
     * 两张图片相拼
     */
    public Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {


        // The result always has the background's size. The avatar is drawn 11 dp from the left and
        // 5 dp from the top, and any part outside the background is cut off.
        Bitmap bitmap = Bitmap.createBitmap(backBitmap.getWidth(),
                backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);// 初始化画布绘制的图像到icon上
        canvas.drawBitmap(backBitmap, 0, 0, null);// 往位图中开始画入src以左上角（0,0）开始
        canvas.drawBitmap(frontBitmap, BaseUtils.Dp2px(this, 11), BaseUtils.Dp2px(this, 5), null);// 将头像画在背景图的偏移位置
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Sets up the title and map, wires the slider to the circle and label, sets the starting
     * centre and radius, draws the edited area and every other area, then fits the camera.
     */
    private void init() {
        if (safe == null) {

            title.setText("添加安全区域");
        } else {
            title.setText("编辑安全区域");
        }
        imageView.setImageResource(R.mipmap.title_back);

        // Registering this activity as the LocationSource makes the map call activate() and
        // deactivate() to run the location client.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(1);
            mAMap.setMyLocationStyle(myLocationStyle);
            mAMap.setLocationSource(this);// 设置定位监听
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.getUiSettings().setLogoBottomMargin(-100);
            mAMap.setMyLocationEnabled(true);
        }
        mAMap.setOnMapClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (circle != null) {

                    // The same offset rule as save(): add mode shows progress + 200 m, edit mode
                    // shows the raw progress.
                    if (safe == null) {
                        circle.setRadius(progress + 200);
                    } else {
                        circle.setRadius(progress);
                    }
                }
                if (safe != null) {

                    textView.setText(progress + "m");
                } else {
                    textView.setText((progress + 200) + "m");

                }
                // Edit mode keeps the radius at 200 m or more. setProgress re-enters this listener
                // with 200, which then updates the circle and label.
                if (safe != null && progress < 200) {
                    seekBar.setProgress(200);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        if (safe == null) {
            currentLatlng = new LatLng(baby.getLat(), baby.getLon());
            // Progress 300 gives the 500 m default radius. The circle is still null here, so only
            // the label changes.
            seekBar.setProgress(300);
        } else {
            currentLatlng = new LatLng(safe.latitude, safe.longitude);
            // The maximum is raised to 2000 before setProgress(safe.distance) below, so a stored
            // distance up to 2000 is not cut by the bar's earlier maximum.
            seekBar.setMax(2000);
        }


        // This zoom-15 view of the wearer stays only when safes is null; otherwise zoomToSpan
        // replaces it.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(baby.getLat(), baby.getLon()), 15));
        if (safe != null) {

            editText.setText(safe.safety_name);
            seekBar.setProgress(safe.distance);
            currentLatlng = new LatLng(safe.latitude, safe.longitude);

            // The edited area's circle and label marker are not stored in the redraw lists. A map
            // click wipes them and onMapClick's edit branch draws them again at the new point.
            circle = mAMap.addCircle(new CircleOptions()
                    .center(currentLatlng)
                    .radius(seekBar.getProgress()).fillColor(Color.argb(120, 156, 206, 255))
                    .strokeWidth(0));


            Bitmap bitmap = viewToBitmap(getBitmapView(this, safe));
            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            options.setFlat(true);
            options.anchor(0.5f, 0.5f);
            options.position(new LatLng(safe.latitude, safe.longitude));
            options.draggable(true);

            mAMap.addMarker(options);
        }

        if (safes != null) {
            for (SafeAreaData data : safes) {
                boolean isSkip = safe != null && data.id == safe.id;
                if (isSkip) {
                    continue;
                }
                CircleOptions options = null;
                // Areas that are switched on are drawn blue and areas that are off are drawn grey,
                // both using the stored radius in metres.
                if (data.isopen) {
                    options = new CircleOptions()
                            .center(new LatLng(data.latitude, data.longitude))
                            .radius(data.distance).fillColor(Color.argb(120, 156, 206, 255))
                            .strokeWidth(0);
                    mAMap.addCircle(options);
                } else {
                    options = new CircleOptions()
                            .center(new LatLng(data.latitude, data.longitude))
                            .radius(data.distance).fillColor(Color.argb(200, 219, 219, 219))
                            .strokeWidth(0);
                    mAMap.addCircle(options);
                }


                Bitmap bitmap = viewToBitmap(getBitmapView(this, data));
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                markerOptions.setFlat(true);
                markerOptions.anchor(0.5f, 0.5f);
                markerOptions.position(new LatLng(data.latitude, data.longitude));
                markerOptions.draggable(true);
                Marker marker = mAMap.addMarker(markerOptions);
                gobalMarkers.add(marker);
                globalCir.add(options);


            }

        }
        zoomToSpan(safes);


    }

    /**
     * Fits the camera around every area centre plus the wearer, with 80 dp side padding, 124 dp at
     * the top and 160 dp at the bottom. Only centres are included, so large radii can reach past
     * the screen edge. A null list leaves the camera unchanged.
     */
    private void zoomToSpan(List<SafeAreaData> data) {
        if (data != null) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (SafeAreaData safe : data) {
                builder.include(new LatLng(safe.latitude, safe.longitude));
            }

            builder.include(new LatLng(baby.getLat(), baby.getLon()));


            LatLngBounds bounds = builder.build();//包含所有覆盖物的最小矩形


            int top = BaseUtils.dip2px(124, this);
            int bottom = BaseUtils.dip2px(160, this);
            int side = BaseUtils.dip2px(80, this);


            mAMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, side, side, top, bottom));

        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only records that a first fix arrived. The fix is not handed to the map or stored. A
        // non-zero error code is logged under AmapErr.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LatLng currentLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (!mFirstFix) {
                    mFirstFix = true;

                } else {
                    if (useMoveToLocationWithMapMode) {
                    } else {
                    }
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // clear() removes every overlay, so the stored markers and circles are added back first.
        // The chosen point is drawn last.
        mAMap.clear();
        for (Marker marker : gobalMarkers) {
            mAMap.addMarker(marker.getOptions());
        }

        for (CircleOptions circle : globalCir) {
            mAMap.addCircle(circle);
        }

        // Add mode marks the point with the location_area icon and a progress + 200 m circle. Edit
        // mode reuses the area's name label and a circle with the raw progress as radius.
        if (safe == null) {
            currentLatlng = latLng;
            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_area));
            options.anchor(0.5f, 0.5f);
            options.position(latLng);
            mAMap.addMarker(options);
            circle = mAMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(seekBar.getProgress() + 200).fillColor(Color.argb(120, 156, 206, 255))
                    .strokeWidth(0));
        } else {

            currentLatlng = latLng;

            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromBitmap(viewToBitmap(getBitmapView(this, safe))));
            options.anchor(0.5f, 0.5f);
            options.position(latLng);
            mAMap.addMarker(options);
            circle = mAMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(seekBar.getProgress()).fillColor(Color.argb(120, 156, 206, 255))
                    .strokeWidth(0));
        }

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);   //声明AmapLocationClient类对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式,以此来区别其他两种mode
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }


    @Override
    public void deactivate() {
        mListener = null;
        // The client is stopped and destroyed, then set to null so the next activate() builds a
        // new one.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Location stops while paused, and the first-fix flag is reset so the next fix counts as a
        // first one again.
        deactivate();
        mFirstFix = false;
        useMoveToLocationWithMapMode = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        mMapView.onResume();
    }

    /**
     * 销毁地图
     */
    @Override
    protected void onDestroy() {
        // The map is destroyed first, then the avatar subscription is disposed and the view
        // bindings are released.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
