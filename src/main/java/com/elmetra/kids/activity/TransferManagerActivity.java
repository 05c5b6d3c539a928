/*
 * Lets the current manager of a child's device hand the manager role to another bound family
 * member. On creation it loads the device's binders into a list under a header row. Tapping a row
 * records that member as the choice, and the right-hand text sends the swap request. On a 200
 * reply it broadcasts mangerAction locally with the manager data and closes, while the left text
 * and the back icon just close.
 */
package com.elmetra.kids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.TransgerAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.FamilyData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@Route(path = "/app/transfer")
public class TransferManagerActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.img_left)
    ImageView left;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Injected from the baby extra, then replaced by the manager returned with the binder list if
     * that reply has code 200.
     */
    @Autowired(name = "baby")
    BindData manager;
    private View head;
    private TransgerAdapter transgerAdapter;
    private List<BindData> numbers;

    /**
     * Stays null until a row is tapped, and the confirm button refuses to go on while it is null.
     */
    private BindData selectBind = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_manager);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Data index of the last tapped row, or -1 before any tap.
     */
    int selectedPosition = -1;

    @OnClick({R.id.tv_left, R.id.tv_right, R.id.img_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Without a chosen member, a long toast is shown and no request is made.
                if (selectBind == null) {
                    ToastUtils.showLong("\u8bf7\u9009\u62e9\u4e00\u4e2a\u6210\u5458\u8fdb\u884c\u8f6c\u8ba9");
                    return;
                }
                // Calls this class's own unbind(), which sends the swap request, not ButterKnife's
                // Unbinder.
                unbind();
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.img_left:
                finish();
                break;
            default:
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void unbind() {
        // Logs the analytics event before the request, whatever its outcome.
        MobclickAgent.onEvent(getApplicationContext(), "familykeep", "1");

        // Sends the current manager's user-center id, phone and device id along with the chosen
        // member's user-center id and phone.
        new WatchBasicService<IWatchService>(IWatchService.class).method()
                .swapManager(manager.userCenterId, manager.phoneNum, manager.deviceId, selectBind.userCenterId, selectBind.phoneNum, manager.deviceId)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<Object>>(this, false) {
                    @Override
                    public void onNext(HttpResult<Object> objectHttpResult) {
                        super.onNext(objectHttpResult);
                        if (objectHttpResult.getCode() == 200) {
                            // The server's message is shown on success and on failure alike.
                            ToastUtils.showLong(objectHttpResult.getMsg());
                            Intent intent = new Intent();
                            // A receiver registered with LocalBroadcastManager for this action
                            // gets the manager data under the key baby before this screen closes.
                            intent.setAction("mangerAction");
                            intent.putExtra("baby", manager);
                            LocalBroadcastManager.getInstance(TransferManagerActivity.this).sendBroadcast(intent);

                            finish();
                        } else {
                            ToastUtils.showLong(objectHttpResult.getMsg());
                        }

                    }
                });
    }


    private void init() {
        // Inflated against the RecyclerView's parent so its layout params resolve, with
        // attachToRoot false because the adapter adds it as a header.
        head = LayoutInflater.from(this).inflate(R.layout.item_head_family, (ViewGroup) recyclerView.getParent(), false);
        transgerAdapter = new TransgerAdapter(R.layout.item_framily_transfer, this);
        transgerAdapter.setHeaderView(head);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(transgerAdapter);
        title.setText(R.string.give_manager);
        left.setImageResource(R.mipmap.title_back);
        tvRight.setText("\u5b8c\u6210");
        // The list loads once, here, and not on resume. On a non-200 reply it stays empty and
        // manager keeps its injected value.
        new WatchBasicService<IWatchService>(IWatchService.class).method()
                .getAllBinders(manager.getDeviceId(), manager.userCenterId, manager.getPhoneNum())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<FamilyData>>(this, false) {
                    @Override
                    public void onNext(HttpResult<FamilyData> familyDataHttpResult) {
                        super.onNext(familyDataHttpResult);
                        if (familyDataHttpResult.getCode() == 200) {
                            manager = familyDataHttpResult.getData().manager;
                            numbers = familyDataHttpResult.getData().users;
                            // addData appends the returned users below the header.
                            transgerAdapter.addData(familyDataHttpResult.getData().users);
                        }
                    }
                });
        transgerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A later tap replaces selectBind and selectedPosition with the new row.
                transgerAdapter.setStatus(position);
                // BaseQuickAdapter's click position already leaves out the header row, so it
                // indexes getData() directly.
                selectBind = transgerAdapter.getData().get(position);
                selectedPosition = position;
            }
        });
    }
}
