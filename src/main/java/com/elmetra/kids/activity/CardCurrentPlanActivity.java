/*
 * Screen at "/app/current_plans" that lists usage plans for the card identified by iccid and lets
 * the user pick one and move on to payment. On creation it builds a vertical list backed by
 * CurrentCardAdapter, then requests plans from ICardService.getChargeUsage. On success it appends
 * them to the list; otherwise it shows the server's message. Taps reported by either the adapter's
 * child-click hook or its own OnClickListener both go to clickItem. The charge button sends the
 * adapter's current item, iccid, cardAuth and setMeal to one of two payment routes, chosen by
 * cardAuth flags.
 */
package com.elmetra.kids.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.CurrentCardAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.ProgressDialogHandler;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.CardAuth;
import com.elmetra.kids.net.data.ChargeData;
import com.elmetra.kids.net.data.UsageData;
import com.elmetra.kids.net.service.CardService;
import com.elmetra.kids.net.service.ICardService;
import com.elmetra.kids.utils.YouMengUtils;
import com.socks.library.KLog;

import java.util.List;

@Route(path = "/app/current_plans")
public class CardCurrentPlanActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, CurrentCardAdapter.OnClickListener {

    @Autowired(name = "iccid")
    String iccid;
    @Autowired(name = "setMeal")
    ChargeData.Charge setMeal;
    @Autowired(name = "cardAuth")
    CardAuth cardAuth;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    CurrentCardAdapter currentCardAdapter;
    Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_current_plan);
        unbinder = ButterKnife.bind(this);
        // Injection must run before init(), which reads cardAuth and iccid. Called later, both
        // fields would still be null when the request is built.
        ARouter.getInstance().inject(this);
        init();
    }

    private void init() {
        // Logs the browse event each time the screen is created, before the list is built.
        YouMengUtils.onEvent(this, YouMengUtils.refuelBrowse);
        imgLeft.setImageResource(R.mipmap.title_back);
        title.setText("指定套餐");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        currentCardAdapter = new CurrentCardAdapter(this);
        currentCardAdapter.setOnItemChildClickListener(this::onItemChildClick);
        // The adapter gets cardAuth before any plans are added.
        currentCardAdapter.setCardAuth(cardAuth);
        recyclerView.setAdapter(currentCardAdapter);

        ICardService service = new CardService<>(ICardService.class).method();
        // The request is chained through bindToLifecycle and applySchedulers before subscribing,
        // and its observer is built with SHOW_MATCH_PROGRESS_DIALOG.
        service.getChargeUsage(iccid)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<List<UsageData.Plans>>>(this, ProgressDialogHandler.SHOW_MATCH_PROGRESS_DIALOG) {
                    @Override
                    public void onNext(HttpResult<List<UsageData.Plans>> listHttpResult) {
                        super.onNext(listHttpResult);
                        KLog.a(listHttpResult);
                        // state 1 means success, and the returned plans are appended to the
                        // adapter. Any other state shows the server's message as a toast and
                        // leaves the list unchanged.
                        if (listHttpResult.state == 1) {
                            currentCardAdapter.addData(listHttpResult.getData());
                        } else {
                            ToastUtils.showToast(listHttpResult.getMsg());
                        }
                    }
                });
    }

    @Override
    public void setClick(int position) {
        currentCardAdapter.clickItem(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        currentCardAdapter.clickItem(position);
    }


    @OnClick({R.id.img_left, R.id.go_charge, R.id.goService})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.go_charge:
                // Does nothing while the plan list is empty, for example before the request
                // returns or after it fails.
                if (currentCardAdapter.getData().size() > 0) {
                    // Only is_watch 1 together with is_qiyu 0 goes to "/app/confirmPay". Every
                    // other combination, such as is_watch 1 with is_qiyu 1, goes to
                    // "/app/payDialog". Both routes receive the same four extras.
                    if (cardAuth.is_watch == 1 && cardAuth.is_qiyu == 0) {
                        ARouter.getInstance()
                                .build("/app/confirmPay")
                                .withParcelable("setMeal", setMeal)
                                .withParcelable("band", currentCardAdapter.getCurrent())
                                .withString("iccid", iccid)
                                .withParcelable("cardAuth", cardAuth)
                                .navigation();
                    } else {
                        ARouter.getInstance()
                                .build("/app/payDialog")
                                .withString("iccid", iccid)
                                .withParcelable("band", currentCardAdapter.getCurrent())
                                .withParcelable("cardAuth", cardAuth)
                                .withParcelable("setMeal", setMeal)
                                .navigation();
                    }
                }
                break;
            case R.id.goService:
                // Logs the customer-service event before opening the service screen.
                YouMengUtils.onEvent(this, YouMengUtils.customerService);
                routeToNative("/app/service");
                break;
        }
    }
}
