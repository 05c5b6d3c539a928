/*
 * Lists the watch authorization requests returned for the logged-in user and lets the user grant
 * or refuse each one. init sets up the adapter with an empty view, fetches the requests, and
 * installs a child-click handler. Its two buttons each call the server with the row's device id,
 * user center id and phone number. On a 200 reply, both buttons broadcast "mapUpdateAction"
 * locally and drop the row, which rowOf locates again.
 */
package com.elmetra.kids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.WatchEmpower;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.Global;

import java.util.List;

/**
 * Reached through ARouter at "/app/WatchEmpower".
 */
@Route(path = "/app/WatchEmpower")
public class WatchPowerActvity extends BaseActivity {

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.img_left)
    ImageView left;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.content)
    ConstraintLayout constraintLayout;

    private WatchEmpower watchEmpower;

    List<BindData> data;

    public void inject(BindData s) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watchpower);
        // Views are bound before init, which writes to them at once.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void init() {
        title.setText("手表授权消息");
        left.setImageResource(R.mipmap.title_back);
        watchEmpower = new WatchEmpower(R.layout.item_watch_empower, this);
        // The empty layout is shown inside the content view while the adapter has no rows, so it
        // stays visible after a failed or empty request.
        watchEmpower.setEmptyView(R.layout.watchpower_empty, constraintLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(watchEmpower);

        /**
         *数据请求
         */
        new WatchBasicService<IWatchService>(IWatchService.class)
                .method().checkAllBinds(Global.getUserdata().getAccount().getUser_id(),
                Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(this){
                    @Override
                    public void onNext(HttpResult<List<BindData>> value) {
                        super.onNext(value);
                        // Rows are added only for a 200 reply with at least one entry. addData
                        // appends to whatever the adapter already holds.
                        if (value.getCode()==200&&value.getData().size()>0){
                            data=value.getData();
                            watchEmpower.addData(value.getData());
                        }
                    }
                });
        /**
         * item按钮点击事件
         */
        watchEmpower.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The row is read when the user clicks. Once the server answers, the row is looked up
            // again, since replies to other taps may have removed rows in the meantime.
            final BindData bindData= (BindData) adapter.getData().get(position);
                // Dispatches on the pressed child's id: inject_bind refuses the request and
                // sure_bind grants it.
                switch (view.getId()){
                    case R.id.inject_bind:
                            // Refuses the request. On success the toast shows first, then the
                            // broadcast and row removal follow; on failure the row stays.
                            new WatchBasicService<IWatchService>(IWatchService.class)
                                    .method().refuseGrant(bindData.deviceId,bindData.userCenterId,bindData.phoneNum)
                                    .compose(bindToLifecycle())
                                    .compose(applySchedulers())
                                    .subscribe(new CommonHandleObserver<HttpResult<Object>>(WatchPowerActvity.this){
                                        @Override
                                        public void onNext(HttpResult<Object> value) {
                                            super.onNext(value);
                                            if (value.getCode()==200){
                                                ToastUtils.showLong("成功");
                                                Intent intent=new Intent();
                                                // A local broadcast reaches only receivers in this
                                                // app process registered for "mapUpdateAction".
                                                intent.setAction("mapUpdateAction");
                                                LocalBroadcastManager.getInstance(WatchPowerActvity.this).sendBroadcast(intent);
                                                int row = rowOf(bindData);
                                                // A result of -1 means the row is already gone, so
                                                // nothing is removed.
                                                if (row >= 0) {
                                                    watchEmpower.remove(row);
                                                }
                                            }else {
                                                ToastUtils.showLong("失败");
                                            }
                                        }
                                    });
                        break;
                    case R.id.sure_bind:
                            // Grants the request, with the same broadcast and removal as a
                            // refusal, but the success toast is shown last.
                            new WatchBasicService<IWatchService>(IWatchService.class)
                                    .method().grant(bindData.deviceId,bindData.userCenterId,bindData.phoneNum)
                                    .compose(bindToLifecycle())
                                    .compose(applySchedulers())
                                    .subscribe(new ProgressObserver<HttpResult<Integer>>(WatchPowerActvity.this,false){
                                        // The Integer body of the reply is not read; only the code
                                        // decides the outcome.
                                        @Override
                                        public void onNext(HttpResult<Integer> value) {
                                            super.onNext(value);
                                            if (value.getCode()==200){
                                                Intent intent=new Intent();
                                                intent.setAction("mapUpdateAction");
                                                LocalBroadcastManager.getInstance(WatchPowerActvity.this).sendBroadcast(intent);
                                                int row = rowOf(bindData);
                                                if (row >= 0) {
                                                    watchEmpower.remove(row);
                                                }
                                              ToastUtils.showLong("授权成功");
                                            }else {
                                                ToastUtils.showLong("授权失败");
                                            }
                                        }
                                    });
                        break;
                }
            }
        });
    }

    /**
     * The row's position now, or -1 once it has been removed. Rows are compared by identity, since
     * BindData equality looks at the device id alone.
     */
    private int rowOf(BindData bindData) {
        List<BindData> rows = watchEmpower.getData();
        // Example: rows A, B and C are shown, and the user taps grant on C at position 2. A
        // refusal reply for B arrives first and removes B. When C's reply arrives, the scan finds
        // C at 1 and removes that row.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == bindData) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the back icon is wired here, and pressing it closes the screen.
     */
    @OnClick(R.id.img_left)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }
}
