/*
 * Shows one paged, pull-to-refresh list of coupons, either unused or used depending on the type
 * argument. getInstance stores the type, and onCreateView reads it, binds the views, picks the
 * item layout and the empty text, and registers this fragment as the refresh and load-more
 * listener. Each refresh or load-more sets isRefresh and page, then getCoupon requests that page
 * of ten items. Its observer then adds the items, finishes the matching indicator, or rolls page
 * back. Resuming the fragment starts a refresh, which loads the first page.
 */
package com.elmetra.kids.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.CouponAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.data.CouponData;
import com.elmetra.kids.net.service.IUserCenter;
import com.elmetra.kids.net.service.UserCenterService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CouponFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.background)
    ConstraintLayout constraintLayout;

    private Unbinder unbinder;
    private CouponAdapter couponAdapter = null;
    /**
     * Holds the string passed to getInstance: "0" selects the unused-coupon list and any other
     * value the used list. It is also parsed with Integer.valueOf for the request, so it must be
     * numeric.
     */
    private String type;
    /**
     * Pages are 1-based. A failed load-more, or one answered with no list, rolls this back by one,
     * so the next attempt asks for the same page again.
     */
    private int page = 1;
    /**
     * Tells the observer how to apply a response: true replaces the list and finishes the refresh,
     * false appends and finishes load-more. The flag is read when the response arrives.
     */
    private boolean isRefresh = true;
    /**
     * Used inside the observer as self.page, because getCoupon's page parameter shadows the field
     * there.
     */
    private CouponFragment self;


    /**
     * Without this factory getArguments would be null in onCreateView, where type is read back.
     */
    public static Fragment getInstance(String type) {
        Fragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);//bundle传参
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        type = arguments.getString("type");

        View view = inflater.inflate(R.layout.fragment_coupon_type, container, false);
        unbinder = ButterKnife.bind(this, view);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        self = this;

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The "0" branch uses the unused-coupon row layout with clicks enabled on the adapter; the
        // other branch uses the used-coupon layout with them disabled. Both use the same
        // empty-view layout and differ only in its tip text.
        if (type.equals("0")) {
            couponAdapter = new CouponAdapter(R.layout.item_coupon, getActivity());
            couponAdapter.setOnclick(true);
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_account, smartRefreshLayout, false);
            TextView empty_tips = inflate.findViewById(R.id.empty_tips);
            empty_tips.setText("没有未使用的卡券");
            couponAdapter.setEmptyView(inflate);
            recyclerView.setAdapter(couponAdapter);
        } else {
            couponAdapter = new CouponAdapter(R.layout.item_coupon_used, getActivity());
            couponAdapter.setOnclick(false);
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_account, smartRefreshLayout, false);
            TextView empty_tips = inflate.findViewById(R.id.empty_tips);
            empty_tips.setText("没有已使用的卡券");
            couponAdapter.setEmptyView(inflate);
            recyclerView.setAdapter(couponAdapter);
        }

        // Tapping a child view in a row copies that coupon's code to the clipboard as plain text
        // and shows a success toast; if no clipboard service is returned, nothing happens.
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", couponAdapter.getItem(position).getCode());
                if (cmb != null) {
                    cmb.setPrimaryClip(clipData);
                    ToastUtils.showLong("复制成功");
                }
            }
        });
        return view;
    }

    /**
     * Asks for the next page of ten, for example page 3 when pages 1 and 2 are already shown.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefresh = false;
        page += 1;
        getCoupon(page, 10);
    }

    /**
     * Starts over from page 1. The adapter is cleared only when the new list arrives, so the old
     * items stay visible in the meantime.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        page = 1;
        getCoupon(page, 10);
    }

    /**
     * autoRefresh shows the refresh header and triggers onRefresh, so every resume reloads page 1.
     */
    @Override
    public void onFragmentResume() {
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 获取卡券数据
     */
    private void getCoupon(int page, int size) {
        // Each call creates a new service and request. The stream is bound to this fragment's
        // lifecycle and passed through applySchedulers before the observer handles it.
        UserCenterService<IUserCenter> userService = new UserCenterService<>(IUserCenter.class);

        userService.method().couponInfo(page, size, Integer.valueOf(type))
                .compose(this.<HttpResult<CouponData>>bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<CouponData>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<CouponData> result) {
                        // Error code 0 means success; setGlobalToken is called before the list is
                        // used.
                        if (result.getError() == 0) {
                            result.setGlobalToken();
                            List<CouponData.CouponItem> list = result.getData().getList();
                            if (list != null) {
                                if (isRefresh) {
                                    // Clearing and then adding replaces the whole list, and page
                                    // is reset to 1 to match.
                                    couponAdapter.setNewData(null);
                                    self.page = 1;

                                    couponAdapter.addData(list);
                                    smartRefreshLayout.finishRefresh();
                                } else {
                                    // Appends only while the requested page is not greater than
                                    // the page value in the response; otherwise a no-more-data
                                    // toast is shown and nothing is added.
                                    if (self.page <= result.getData().getPage()) {
                                        couponAdapter.addData(list);
                                    } else {
                                        ToastUtils.showLong("没有更多的数据");
                                    }
                                    smartRefreshLayout.finishLoadMore();
                                }

                            } else if (isRefresh) {
                                smartRefreshLayout.finishRefresh();
                            } else {
                                self.page -= 1;
                                smartRefreshLayout.finishLoadMore();
                            }
                        } else if (result.getError() == 11002) {//需要登录
                            //跳转登录页面
                            routeToNative("/app/login");
                        } else {
                            // Any other error code shows the server message and finishes the
                            // indicator. After a load-more it also rolls page back.
                            ToastUtils.showLong(result.getMsg());
                            if (isRefresh) {
                                smartRefreshLayout.finishRefresh();
                            } else {//加载更多
                                self.page -= 1;
                                smartRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first; the indicator is then finished the same way as
                        // for an error code.
                        super.onError(t);
                        if (isRefresh) {
                            smartRefreshLayout.finishRefresh();
                        } else {//加载更多
                            self.page -= 1;
                            smartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


}
