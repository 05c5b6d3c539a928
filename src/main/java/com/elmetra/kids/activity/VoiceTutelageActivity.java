/*
 * Shows the user's bound watches as swipeable pages, lets the user change the call-back number
 * stored for the selected watch, and sends a voice monitoring command to that watch over TCP.
 * onCreate binds views, injects the route extras, and then init fetches the device list over HTTP.
 * childDataList and currentPosition are set by that reply and by page changes, and the click,
 * dialog and page handlers read them. The activity registers itself as NettyClient's reader, so
 * the TCP reply to the command comes back through readBody or readFailure, which close the loading
 * dialog and show a result dialog for one second.
 */
package com.elmetra.kids.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.luoshihai.xxdialog.XXDialog;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.tcp.TcpReadBody;
import com.elmetra.kids.tcp.data.Response;
import com.elmetra.kids.tcp.data.TcpRespone;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.GlideUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.YouMengUtils;
import com.elmetra.kids.view.DialogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Opened through ARouter at "/app/tutelage". Callers may pass "baby" and "index" extras, which the
 * injection step copies into the fields below.
 */
@Route(path = "/app/tutelage")
public class VoiceTutelageActivity extends BaseActivity implements DialogUtils.OnDialogClick, TcpReadBody,
        ViewPager.OnPageChangeListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.banner)
    ViewPager bannerLayout;
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.phone_ed)
    TextView phoneEd;

    DialogUtils dialogUtils;
    NettyClient nettyClient;
    Dialog dialog;
    Unbinder unbinder;
    /**
     * Null until the device request returns 200, and not null after that. Handlers that index into
     * it check for null and empty first.
     */
    List<BindData> childDataList = null;
    BindData bindData;
    private MyViewPapgerAdapter myViewPapgerAdapter;
    /**
     * Index of the selected page. It is written only in onPageSelected and starts at 0 to match
     * the pager's first page.
     */
    private int currentPosition = 0;

    @Autowired(name = "baby")
    BindData baby;
    @Autowired(name = "index")
    int index;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutelage);
        unbinder = ButterKnife.bind(this);
        // Injection runs before init, so index already holds the caller's value when the device
        // reply reads it.
        ARouter.getInstance().inject(this);
        init();
    }

    /**
     * Closes the screen on the title bar, opens the number dialog prefilled with the shown number,
     * or sends the monitoring command for the selected watch.
     */
    @OnClick({R.id.title_bar, R.id.input_phone_ll, R.id.voice_tutelage})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.title_bar:
                finish();
                break;
            case R.id.input_phone_ll:
                YouMengUtils.onEvent(this, YouMengUtils.editkVoiceNum);
                dialogUtils.inputPhone(this, phoneEd.getText().toString());
                break;
            case R.id.voice_tutelage:
                YouMengUtils.onEvent(this, YouMengUtils.voiceMonitoring);
                // Before the device list has loaded, or with an empty list, there is no watch to send to.
                if (childDataList == null || childDataList.size() == 0) {
                    break;
                }
                if (BaseUtils.isNetworkConnected(getApplicationContext())) {
                    // The user cannot cancel the loading dialog. It is closed by readBody, or by
                    // readFailure for code 10010.
                    dialog.show();
                    // The command carries the device id of the selected page and the number
                    // currently shown in the field.
                    nettyClient.voiceTutelage(childDataList.get(currentPosition).deviceId,
                            phoneEd.getText().toString());
                } else {
                    ToastUtils.showToast("无网络连接，请检查你的网络");
                }
                break;
        }
    }

    /**
     * DialogUtils calls this when a button in its dialog is pressed. Only the confirm button acts,
     * and data holds the entered number as a String. The field shows the new number at once, but
     * the selected device's cached callPhone changes only on a 200 reply. So after a failed
     * update, paging away and back shows the stored number again.
     */
    @Override
    public void dialogViewClick(View view, Object data) {
        if (view.getId() == R.id.delete_sure) {
            if (childDataList != null && childDataList.size() > 0) {
                phoneEd.setText((String) data);
                new WatchBasicService<IWatchService>(IWatchService.class)
                        .method().updateCallPhone(Global.getUserdata().getAccount().getUser_id(),
                        (String) data, childDataList.get(currentPosition).deviceId)
                        .compose(bindToLifecycle())
                        .compose(applySchedulers())
                        .subscribe(new ProgressObserver<HttpResult<Object>>(this) {
                            @Override
                            public void onNext(HttpResult<Object> response) {
                                super.onNext(response);
                                if (response.getCode() == 200) {
                                    ToastUtils.showToast("修改成功");
                                    // Keeps the cached list in step with the server, so
                                    // onPageSelected shows the new number later.
                                    childDataList.get(currentPosition).callPhone = (String) data;
                                } else {
                                    ToastUtils.showToast("修改失败");
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void dialogData(Object data) {
    }


    /**
     * 加载网络数据
     */
    private void init() {
        title.setText("语音监护");
        imgLeft.setImageResource(R.mipmap.title_back);
        dialogUtils = new DialogUtils();
        dialogUtils.setOnDialogClick(this);
        nettyClient = NettyClient.getInstance();
        // NettyClient keeps one static reader, so TCP replies reach this activity from here on,
        // until another screen assigns itself.
        NettyClient.tcpReadBody = this;
        // The request is only started here. The steps below finish within onCreate, so the loading
        // dialog exists before click() can run.
        getAllDevices();
        bannerLayout.addOnPageChangeListener(this);
        dialog = BaseUtils.createLoadingDialog(this);
        // Neither back press nor an outside touch closes it, so the user waits for the TCP reply
        // or failure.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Requests the devices bound to the logged-in account by user id and mobile, and builds the
     * pager from them on a 200 reply. Any other code leaves the pager without pages and
     * childDataList null.
     */
    private void getAllDevices() {
        new WatchBasicService<IWatchService>(IWatchService.class)
                .method().getDevices(
                Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(this) {
                    @Override
                    public void onNext(HttpResult<List<BindData>> value) {
                        super.onNext(value);
                        if (value.getCode() == 200) {
                            // A reply with no list is taken as an empty one.
                            childDataList = value.getData() == null ? new ArrayList<>() : value.getData();
                            myViewPapgerAdapter = new MyViewPapgerAdapter(childDataList);
                            bannerLayout.setAdapter(myViewPapgerAdapter);
                            // With zero or one watch the indicator is hidden, since there is no
                            // other page to swipe to.
                            if (myViewPapgerAdapter.getCount() >= 2) {
                                circleIndicator.setVisibility(View.VISIBLE);
                                circleIndicator.setViewPager(bannerLayout);
                            } else {
                                circleIndicator.setVisibility(View.GONE);
                            }
                            // Jumps to the page passed in by the caller, or to the last one when the
                            // list has become shorter. The phone field is filled directly because
                            // setCurrentItem may not fire onPageSelected for the page already shown.
                            bannerLayout.setCurrentItem(index);
                            // An empty list gives an empty pager, whose current item 0 has no
                            // entry to read.
                            if (childDataList.size() > 0) {
                                phoneEd.setText(childDataList.get(bannerLayout.getCurrentItem()).callPhone);
                            }
                        }
                    }
                });

    }

    /**
     * Receives the raw JSON reply from NettyClient. All work is moved to the UI thread because it
     * touches dialogs.
     */
    @Override
    public void readBody(String response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading dialog closes before parsing, so it also closes when the reply
                // cannot be parsed.
                dialog.dismiss();
                // This already runs on the UI thread, so the inner runnable executes straight away
                // rather than being queued.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ObjectMapper objectMapper = new ObjectMapper();
                        TcpRespone<Response> infoTCPRespone = null;
                        // A reply that fails to parse is logged and leaves infoTCPRespone null, so
                        // no result dialog appears.
                        try {
                            infoTCPRespone = objectMapper.readValue(response,
                                    new TypeReference<TcpRespone<Response>>() {
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (infoTCPRespone != null) {
                            // A data code of 0 counts as sent. Any other code shows the
                            // not-connected dialog.
                            if (infoTCPRespone.data.code == 0) {
                                final XXDialog xxDialog = dialogUtils.photoSuccess(
                                        VoiceTutelageActivity.this, "发送成功");
                                // The Handler is created on the UI thread, so the dismissal runs
                                // there 1000 ms later.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        xxDialog.dismiss();
                                    }
                                }, 1000);
                            } else {
                                final XXDialog xxDialog = dialogUtils.photoUnconnect(VoiceTutelageActivity.this);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        xxDialog.dismiss();
                                    }
                                }, 1000);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Only code 10010 is acted on: it closes the loading dialog and shows a failure dialog for one
     * second. Other codes do nothing here.
     */
    @Override
    public void readFailure(int code) {
        switch (code) {
            case 10010:
                // Posted to the UI thread because dialogs are touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        final XXDialog xxDialog = dialogUtils.photoFail(VoiceTutelageActivity.this, "发送失败");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                xxDialog.dismiss();
                            }
                        }, 1000);
                    }
                });
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Records the selection, shows that watch's stored number, and announces the position to local
     * receivers under two actions.
     */
    @Override
    public void onPageSelected(int i) {
        bindData = childDataList.get(i);
        currentPosition = i;

        phoneEd.setText(childDataList.get(i).callPhone);
        Intent intent = new Intent();
        intent.setAction("changeAction");
        intent.putExtra("position", currentPosition);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // The copy keeps the "position" extra and changes only the action, so listeners of either
        // action get the same position.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(intent).setAction("manageAction"));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Supplies one page per BindData, showing the watch's portrait and kid name. Pages are
     * inflated when the pager asks for them, and each page view is its own key.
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

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int i) {
            View view = LayoutInflater.from(VoiceTutelageActivity.this)
                    .inflate(R.layout.item_voice_tutelage, container, false);
            CircleImageView imageView = view.findViewById(R.id.child_avatar);
            TextView textView = view.findViewById(R.id.child_name);
            GlideUtils.image(list.get(i).portrait, imageView,
                    VoiceTutelageActivity.this,
                    R.mipmap.default_avatar,
                    R.mipmap.default_avatar);
            textView.setText(list.get(i).kidName);
            // The view is attached here before it is returned, because the pager leaves adding the
            // page to instantiateItem.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Matches instantiateItem, which returns the page view itself as the key.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife view bindings after the base class has run its own teardown.
        unbinder.unbind();
    }
}
