/*
 * Lists the package plans for the card named by iccid and routes the chosen plan to a follow-up
 * screen. onCreate binds views and injects iccid and cardAuth from the Intent. init then sets up
 * the list and requests usage, and once that settles getData requests the plans and appends them
 * to the adapter. Tapping an item stores currentPosition. The charge button reads the plan at that
 * position and picks a route from cardAuth's flags and the plan's type.
 */
package com.elmetra.kids.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elmetra.kids.adapter.CardPlansAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.ProgressDialogHandler;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.CardAuth;
import com.elmetra.kids.net.data.ChargeData;
import com.elmetra.kids.net.data.UsageData;
import com.elmetra.kids.net.service.CardService;
import com.elmetra.kids.net.service.ICardService;
import com.elmetra.kids.utils.YouMengUtils;
import com.elmetra.kids.view.StickHeaderDecoration;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Other screens open this activity by this route path, passing iccid and cardAuth as extras.
 */
@Route(
        path = "/app/setMeal"
)
public class SetMealActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.img_left)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    LinearLayout linearLayout;

    private CardPlansAdapter cardPlansAdapter;
    @Autowired(name = "iccid")
    String iccid;
    @Autowired(name = "cardAuth")
    CardAuth cardAuth;
    Unbinder unbinder;
    /**
     * Index of the selected plan in the adapter's data. Because it starts at 0, the charge button
     * uses the first plan when no row has been tapped.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selmeat);
        ButterKnife.bind(this);
        unbinder = ButterKnife.bind(this);
        // Injection must run before init, since both requests pass iccid and the charge button
        // reads cardAuth.
        ARouter.getInstance().inject(this);
        KLog.a("--" + cardAuth);
        init();
    }

    @OnClick({R.id.img_left, R.id.go_charge, R.id.goService})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.go_charge:
                // With no items, get(currentPosition) would throw, so the button does nothing
                // until at least one plan has loaded.
                if (cardPlansAdapter.getData().size() > 0) {
                    ChargeData.Charge charge = cardPlansAdapter.getData().get(currentPosition);
                    // The first branch is taken only for is_watch 1 together with is_qiyu 0, and
                    // every other pair of values goes to the else branch. In both branches a type
                    // 2 plan goes to /app/current_plans, so the flags only change where other
                    // types go: /app/confirmPay here, /app/payDialog otherwise.
                    if (cardAuth.is_watch == 1 && cardAuth.is_qiyu == 0) {
                        if (charge.type == 2) {
                            // Each destination gets the same three extras: iccid, cardAuth and the
                            // selected plan under the key setMeal.
                            ARouter.getInstance().build("/app/current_plans").withString("iccid", iccid)
                                    .withParcelable("cardAuth", cardAuth)
                                    .withParcelable("setMeal", cardPlansAdapter.getData().get(currentPosition))
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/app/confirmPay").
                                    withParcelable("setMeal", cardPlansAdapter.getData().get(currentPosition))
                                    .withString("iccid", iccid)
                                    .withParcelable("cardAuth", cardAuth).navigation();
                        }
                    } else {
                        if (charge.type == 2) {
                            ARouter.getInstance().build("/app/current_plans").withParcelable("cardAuth", cardAuth)
                                    .withString("iccid", iccid)
                                    .withParcelable("setMeal", cardPlansAdapter.getData().get(currentPosition))
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/app/payDialog").withString("iccid", iccid)
                                    .withParcelable("cardAuth", cardAuth)
                                    .withParcelable("setMeal", cardPlansAdapter.getData().get(currentPosition))
                                    .navigation();


                        }
                    }
                }
                break;
            case R.id.goService:
                // Logs an analytics event before opening the service screen.
                YouMengUtils.onEvent(SetMealActivity.this, YouMengUtils.customerService);
                routeToNative("/app/service");
                break;
        }
    }

    /**
     * Row child clicks are the only place currentPosition changes. The same index is also passed
     * to the adapter so it can mark that row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        currentPosition = position;
        cardPlansAdapter.clickItem(position);
    }

    /**
     * Starts true, so group two is kept when the usage call fails or returns a state other than 1.
     */
    private boolean hasPlans = true;

    private void init() {
        title.setText("套餐列表");
        back.setImageResource(R.mipmap.title_back);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The list starts empty and grows only through addData in getData.
        cardPlansAdapter = new CardPlansAdapter(this, new ArrayList<ChargeData.Charge>());
        recyclerView.addItemDecoration(new StickHeaderDecoration(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cardPlansAdapter);
        cardPlansAdapter.setOnItemChildClickListener(this);
        // The empty layout is shown inside the content container while the adapter has no items,
        // for example when the plan call returns a state other than 1.
        cardPlansAdapter.setEmptyView(R.layout.item_empty_setmeal, linearLayout);
        YouMengUtils.onEvent(SetMealActivity.this, YouMengUtils.listBrowse);
        // Usage is fetched first, and getData() runs only after it settles (success, other state
        // or error). This ordering means hasPlans is already decided before group two is filtered.
        new CardService<ICardService>(ICardService.class).method().getChargeUsage(iccid)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<List<UsageData.Plans>>>(this, ProgressDialogHandler.SHOW_MATCH_PROGRESS_DIALOG) {
                    @Override
                    public void onNext(HttpResult<List<UsageData.Plans>> httpResult) {
                        super.onNext(httpResult);
                        // Only a state of 1 updates hasPlans. A non-empty usage list keeps it
                        // true, and an empty list sets it false.
                        if (httpResult.state == 1) {
                            if (httpResult.getData().size() > 0) {
                                hasPlans = true;
                            } else {
                                hasPlans = false;
                            }

                            getData();

                        } else {
                            getData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors still lead to getData, so the plan list loads even when usage
                        // cannot be read.
                        super.onError(e);
                        getData();
                    }
                });

    }

    /**
     * Appends the groups in the fixed order zero to six, skipping null groups, and includes group
     * two only when hasPlans is true. It adds to the existing items rather than replacing them.
     */
    private void getData() {

        new CardService<ICardService>(ICardService.class).method().getPlan(iccid)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<ChargeData>>(this, ProgressDialogHandler.SHOW_MATCH_PROGRESS_DIALOG) {
                    @Override
                    public void onNext(HttpResult<ChargeData> httpResult) {
                        super.onNext(httpResult);
                        KLog.a(httpResult);
                        // Any other state adds nothing, and the empty view stays visible.
                        if (httpResult.state == 1) {
                            ChargeData chargeData = httpResult.getData();
                            if (chargeData.zero != null)
                                cardPlansAdapter.addData(chargeData.zero);
                            if (chargeData.one != null)
                                cardPlansAdapter.addData(chargeData.one);
                            // Example: usage returned an empty list, so hasPlans is false. Group
                            // two is skipped while zero, one and three to six are still appended
                            // when present.
                            if (chargeData.two != null && hasPlans)
                                cardPlansAdapter.addData(chargeData.two);
                            if (chargeData.three != null)
                                cardPlansAdapter.addData(chargeData.three);
                            if (chargeData.four != null)
                                cardPlansAdapter.addData(chargeData.four);
                            if (chargeData.five != null)
                                cardPlansAdapter.addData(chargeData.five);
                            if (chargeData.six != null)
                                cardPlansAdapter.addData(chargeData.six);
                        }
                    }
                });
    }


}
