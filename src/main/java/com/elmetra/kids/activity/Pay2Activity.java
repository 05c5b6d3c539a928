/*
 * Shows usage data for the card given by iccid in a list held inside a NestedScrollLayout2. init
 * sets the header, gives the list a layout manager and an empty Pay2Adapter, links the list and
 * the activity to the container, and then requests the usage. When the reply has state 1 and data,
 * the data becomes the first list item and a copy of it with type 1 becomes the second. The
 * container is then pointed at the first pay fragment's list.
 */
package com.elmetra.kids.activity;

import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.Pay2Adapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.UsageData;
import com.elmetra.kids.net.service.CardService;
import com.elmetra.kids.net.service.ICardService;
import com.elmetra.kids.view.NestedScrollLayout2;
import com.socks.library.KLog;

import java.util.ArrayList;

public class Pay2Activity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_left)
    ImageView back;
    @BindView(R.id.rootview)
    NestedScrollLayout2 container;

    Unbinder unbinder;


    Pay2Adapter pay2Adapter;

    /**
     * Filled from the "iccid" extra by the inject call in onCreate, before init sends it in the
     * usage request.
     */
    @Autowired(name = "iccid")
    String iccid;
    /**
     * head is the reply data as received and item is its type-1 copy. Both stay in these fields
     * after being added to the adapter.
     */
    UsageData head;
    UsageData item;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay3);
        // Views must be bound and iccid injected before init runs, because init uses both.
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        init();
    }

    private void init() {
        title.setText("激活充值");
        back.setImageResource(R.mipmap.title_back);

        recyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        container.setRootList(recyclerView);
        pay2Adapter = new Pay2Adapter(new ArrayList<>(), this);
        recyclerView.setAdapter(pay2Adapter);
        container.setTarget(this);
        initAdapter();

        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getMeasuredHeight();
            }
        });
    }

    private void initAdapter() {
        new CardService<ICardService>(ICardService.class).method().getUsage(iccid)
                .compose(bindToLifecycle()).compose(applySchedulers()).
                subscribe(new ProgressObserver<HttpResult<UsageData>>(this) {
                    @Override
                    public void onNext(HttpResult<UsageData> result) {
                        super.onNext(result);
                        KLog.a(result);
                        // Any reply other than state 1 with non-null data adds nothing, so the
                        // list stays empty.
                        if (result.state == 1 && result.getData() != null) {
                            head = result.getData();
                            pay2Adapter.addData(head);
                            try {
                                // A copy is added instead of adding head a second time, so setting
                                // type 1 on it leaves head's type unchanged. A failure in clone or
                                // in reading the first fragment is only printed, and any items
                                // added before it stay in the list.
                                item = (UsageData) head.clone();
                                item.setType(1);
                                pay2Adapter.addData(item);

                                container.setView(pay2Adapter.getPayFragments().get(0).recyclerView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

}
