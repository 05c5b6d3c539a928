/*
 * Shows a step-count screen for the bound device in baby: a progress ring for today's steps
 * against a target, a line chart of daily steps, and the last update time. onCreate binds the
 * views, injects the routed "baby" extra and styles the chart once. Each onResume then fetches
 * walk data for baby.deviceId and fills the text, ring and chart from that one response. The
 * fetched target is kept in targetNum, so a tap on the ring can pass it to the target-setting
 * route; the right title text opens the time-setting route.
 */
package com.elmetra.kids.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.DataXAxis;
import com.elmetra.kids.adapter.MyAxisValueFormatter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.TraceTake;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.YouMengUtils;
import com.elmetra.kids.view.CircularProgressView;
import com.socks.library.KLog;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Other screens open this activity through ARouter with this path.
 */
@Route(path = "/app/pacetake")
public class PaceTakeActivity extends BaseActivity{
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.circleView)
    CircularProgressView circlePercentView;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.img_left)
    ImageView back;

    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.targetWalk)
    TextView targetWalk;

    /**
     * onResume and both navigation clicks read this field, so injection in onCreate must have set
     * it before they run.
     */
    @Autowired(name = "baby")
    BindData baby;


    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.toDayWalk)
    TextView toDayWalk;

    XAxis xAxis;

    YAxis yAxis;

    /**
     * Rebuilt on every successful load rather than updated in place.
     */
    LineDataSet setComp1;

    Unbinder unbinder;

    /**
     * Holds the target from the last successful load. It stays 0 until then, so a tap on the ring
     * before the first response forwards 0.
     */
    private int targetNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pacetake);
        // Views must be bound before init() styles them. The unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        // Sets baby from the intent extra; onResume needs it for the device id.
        ARouter.getInstance().inject(this);
        init();
    }

    /**
     * ButterKnife routes clicks on these three ids to this method.
     */
    @OnClick({R.id.img_left, R.id.circleView, R.id.tv_right})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.circleView:
                YouMengUtils.onEvent(PaceTakeActivity.this,YouMengUtils.onlickTargetNumber);
                // Passes the current device and the last fetched target, so the setting screen can
                // start from that value.
                ARouter.getInstance().build("/app/pace_setting")
                        .withParcelable("baby", baby)
                        .withInt("targetNum", targetNum)
                        .navigation();
                break;
            case R.id.tv_right:
                YouMengUtils.onEvent(PaceTakeActivity.this,YouMengUtils.onlickSetTargetNumber);
                ARouter.getInstance().build("/app/pace_time_setting")
                        .withParcelable("baby", baby)
                        .navigation();
                break;
        }
    }


    /**
     * Only styles the views; the chart gets no data until the first successful response reaches
     * setLineChartData.
     */
    private void init() {
        title.setText("计步");
        tv_right.setText("设置");
        tv_right.setTextColor(Color.parseColor("#323232"));
        back.setImageResource(R.mipmap.title_back);
        xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        // Only the left axis shows labels.
        lineChart.getAxisRight().setEnabled(false);
        yAxis = lineChart.getAxis(YAxis.AxisDependency.LEFT);
        yAxis.setEnabled(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(true);
        yAxis.setAxisMinimum(0f);
        yAxis.enableGridDashedLine(10f, 10f, 0);
        // The range is fixed at 0 to 40000, so the scale stays the same whatever the loaded values
        // are.
        yAxis.setAxisMaximum(40000f);
        yAxis.setValueFormatter(new MyAxisValueFormatter());
        lineChart.setNoDataText("无数据");
        // Touch stays on while drag and zoom are turned off below, so taps can still highlight a
        // point for the marker.
        lineChart.setTouchEnabled(true); // 设置是否可以触摸
        lineChart.getDescription().setEnabled(false);// 关闭描述标签
        // 禁止x y 轴上下文滑动
        lineChart.setDragEnabled(false);
        // 是否可进行缩放
        lineChart.setScaleEnabled(false);
        // 是否可x轴方向缩放
        lineChart.setScaleXEnabled(false);
        // 是否可y轴方向缩放
        lineChart.setScaleYEnabled(false);
        // 设置是否可以通过捏合手势缩放两个轴。
        lineChart.setPinchZoom(false);
        // 禁用双击缩放
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setDragDecelerationEnabled(true);// 拖拽滚动时，手放开后继续滚动一段距离
        Legend legend = lineChart.getLegend(); // 图例
        legend.setEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(0.99f);// 设置手指滑动之后，图表内容滚动的快慢

        // The marker needs the chart reference before it is attached.
        XYMarkerView mv = new XYMarkerView(this, R.layout.marker_view);
        // set the marker to the chart
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
    }

    /**
     * Turns the server's day list into one filled line data set and replaces the chart's data.
     */
    private void setLineChartData(List<TraceTake.TraceDay> list) {
        // Reverses the caller's list in place, so index 0 on the chart is the last item in server
        // order.
        Collections.reverse(list);
        List<Entry> entries = new ArrayList<Entry>();
        List<String> xtime = new ArrayList<String>();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df2 = new SimpleDateFormat("MM.dd");
        for (int i = 0; i < list.size(); i++) {
            // The x value is the position in the reversed list, and the y value is the step count
            // read through Integer.valueOf.
            entries.add(new Entry((float) i, (float) Integer.valueOf(list.get(i).step)));
            try {
                // Turns text in "yyyy-MM-dd" form into an "MM.dd" label. If parsing fails, only a
                // log line is written and no label is added, but the entry is still added.
                xtime.add(df2.format(df.parse(list.get(i).upload_time)));
            } catch (ParseException e) {
                KLog.a("日期");
            }
        }
        // Receives the labels and the last label index; for an empty list that index is -1.
        DataXAxis dataXAxis = new DataXAxis(xtime, xtime.size() - 1);
        xAxis.setValueFormatter(dataXAxis);
        setComp1 = new LineDataSet(entries, "");
        setComp1.disableDashedLine();// 设置不使用虚线
        setComp1.setColor(Color.parseColor("#FF4E92F6"));// 设置折线的颜色
        setComp1.setCircleColor(Color.parseColor("#FF4E92F6"));// 设置折线点的颜色
        setComp1.setDrawCircles(true);// 显示折线点
        setComp1.setLineWidth(1f);// 设置线宽
        setComp1.setCircleRadius(3f);
        setComp1.setHighLightColor(Color.RED);// 设置选中点的指示线的颜色
        setComp1.setDrawCircleHole(false);// 不绘制内层空心圆
        setComp1.setMode(LineDataSet.Mode.LINEAR);

        setComp1.setDrawFilled(true); // 是否填充颜色
        setComp1.setDrawValues(false);
        // A drawable fill needs API 18 or later; older devices fall back to a plain black fill.
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_blue);
            setComp1.setFillDrawable(drawable);// 设置范围背景填充
        } else {
            setComp1.setFillColor(Color.BLACK);
        }
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(setComp1);
        LineData lineData = new LineData(dataSets);
        // invalidate forces a redraw with the new data.
        lineChart.setData(lineData);
        lineChart.invalidate();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from either setting screen refetches and shows the
        // changed target. The request uses the logged-in user id from Global and the device id
        // from baby.
        new WatchBasicService<IWatchService>(IWatchService.class)
                .method().getWatchWalk(Global.getUserdata().getAccount().getUser_id(), baby.deviceId)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<TraceTake>>(this) {
                    @Override
                    public void onNext(HttpResult<TraceTake> result) {
                        super.onNext(result);
                        // Only code 200 updates the views. Any other code toasts the server
                        // message and leaves the previous values on screen.
                        if (result.getCode() == 200) {
                            toDayWalk.setText(String.valueOf(result.getData().toDayWalk));
                            targetWalk.setText("目标步数：" + result.getData().targetWalk + "/步");
                            targetNum = result.getData().targetWalk;
                            // Plain digits and a dot whatever the locale, as Float.valueOf parses them.
                            NumberFormat numberFormat = NumberFormat.getInstance(Locale.ROOT);
                            numberFormat.setGroupingUsed(false);
                            numberFormat.setMaximumFractionDigits(2);
                            // Percentage of the target with at most two decimals. For example,
                            // 5000 of 8000 steps gives 62.5, which shows as 62 after the int cast.
                            // A target of 0 counts as 1, so the result is never "∞", which no parse reads.
                            String str = numberFormat.format(((float) result.getData().toDayWalk / (float) Math.max(1, result.getData().targetWalk)) * 100f);
                            float floatstr = Float.valueOf(str);
                            // Values above 100 are clamped. For example, 12000 of 8000 steps gives
                            // 150, so the ring shows 100.
                            if (Float.valueOf(str) <= 100f) {
                                circlePercentView.setProgress((int) floatstr);
                            } else {
                                circlePercentView.setProgress(100);
                            }

                            try {
                                // An empty or null time shows the message that there is no update
                                // today.
                                if (TextUtils.isEmpty(result.getData().time)) {
                                    time.setText("今日暂无更新数据");
                                } else {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    String data = sdf.format(new Date());
                                    KLog.a("今天" + data);
                                    // DateFormat.parse(String) reads only the leading date part
                                    // and ignores any trailing text. A full "yyyy-MM-dd HH:mm:ss"
                                    // time is therefore cut down to its day, which is compared
                                    // with today's local date in the same format.
                                    String date = sdf.format(sdf.parse(result.getData().time));
                                    KLog.a("记录日期" + date);
                                    if (date.equals(data)) {
                                        // This parse needs the full date-and-time pattern. A time
                                        // that has only a date part throws here and is handled by
                                        // the catch below.
                                        Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(result.getData().time);
                                        String str2 = new SimpleDateFormat("HH:mm").format(d);
                                        KLog.a(str2);
                                        time.setText("今日" + str2 + "更新");
                                    } else {
                                        time.setText("今日暂无更新数据");
                                    }

                                }
                            } catch (ParseException e) {
                                // On any parse failure, the current device clock time is shown as
                                // the update time.
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                String d = sdf.format(System.currentTimeMillis());
                                KLog.a(d);
                                time.setText("今日" + d + "更新");
                            }
                            // The chart is filled last, after the text and ring; setLineChartData
                            // reverses watchWalk in place.
                            setLineChartData(result.getData().watchWalk);
                        } else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and their click listeners. A second unbind on the same
        // binding would throw.
        unbinder.unbind();
    }
}
