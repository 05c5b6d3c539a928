/*
 * Shows the user's account bill records as a paged list with pull-to-refresh and load-more.
 * onCreate binds the views, makes this activity the refresh layout's listener, builds the adapter
 * and starts a refresh. That refresh reaches onRefresh, then GetData, whose observer either
 * replaces or appends rows and ends the matching animation. The fields page and isRefresh are set
 * before each request and read by the asynchronous callback, so they tell it which mode the
 * response belongs to.
 */
package com.elmetra.kids.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.AccountAdapter;
import com.elmetra.kids.adapter.BaseRecyclerAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.domain.AccountItem;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.data.AccountData;
import com.elmetra.kids.net.service.IUserCenter;
import com.elmetra.kids.net.service.UserCenterService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Registered with ARouter under this path, so other screens open it through ARouter rather than by
 * class.
 */
@Route(path = "/app/account")
public class AccountActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener,
    OnLoadMoreListener {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.text_no_data)
  TextView noDataTv;
  @BindView(R.id.img_left)
  ImageView imgLeft;
  @BindView(R.id.title)
  TextView title;
  BaseRecyclerAdapter<AccountItem> baseRecyclerAdapter;
  Unbinder unbinder;
  private AccountAdapter accountAdapter;
  /**
   * Rows requested per page; GetData sends it, like the page number, as a decimal string.
   */
  private int page_size = 10;
  /**
   * Pages are 1-based. A refresh resets this to 1. Load-more raises it before the request, and a
   * failed request or one answered with no list lowers it again, so the next load-more asks for the
   * same page.
   */
  private int page = 1;
  /**
   * onRefresh or onLoadMore sets this just before each request. The callback reads it to choose
   * between replacing the rows and finishing the refresh, or appending them and finishing the
   * load-more.
   */
  private boolean isRefresh = true;
  /**
   * Assigned in onCreate before the first request. The observer uses it as its context and writes
   * the page field through it, because inside GetData the parameter named page shadows that field.
   */
  private AccountActivity self;

  @OnClick(R.id.img_left)
  public void onClick() {
    finish();
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Example: with page 1 shown, this raises page to 2 and asks for rows 11 to 20; if that call
    // fails, the callback sets page back to 1.
    isRefresh = false;
    page++;
    GetData(page, page_size);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    isRefresh = true;
    page = 1;
    GetData(page, page_size);
  }

  /**
   * The parameters shadow the fields of the same name; both callers pass the current field values.
   * The call goes through BaseActivity's lifecycle and scheduler transformers before subscribing.
   */
  private void GetData(int page, int page_size) {
    final IUserCenter service = new UserCenterService<>(IUserCenter.class).method();
    service.billInfo(String.valueOf(page), String.valueOf(page_size))
        .compose(bindToLifecycle())
        .compose(applySchedulers())
        .subscribe(new CommonHandleObserver<HttpResult<AccountData>>(self) {
          @Override
          public void onNext(HttpResult<AccountData> accountDataHttpResult) {
            // Error code 0 marks success; only in that case is the list read from the data.
            if (accountDataHttpResult.getError() == 0) {
              accountDataHttpResult.setGlobalToken();
              if (accountDataHttpResult.getData().getList() != null) {
                if (isRefresh) {
                  // Clearing first makes a refresh replace the rows already shown instead of
                  // appending page 1 after them.
                  accountAdapter.setNewData(null);
                  self.page = 1;
                  accountAdapter.addData(accountDataHttpResult.getData().getList());
                  mRefreshLayout.finishRefresh();
                } else {
                  accountAdapter.addData(accountDataHttpResult.getData().getList());
                  mRefreshLayout.finishLoadMore();
                }
              } else if (isRefresh) {
                mRefreshLayout.finishRefresh();
              } else {
                self.page--;
                mRefreshLayout.finishLoadMore();
              }
            } else if (accountDataHttpResult.getError() == 11002) {
              routeToNative("/app/login");
            } else {
              // Any other error code shows the server message as a long toast.
              ToastUtils.showLong(accountDataHttpResult.getMsg());
              if (isRefresh) {
                mRefreshLayout.finishRefresh();
              } else {
                self.page--;
                mRefreshLayout.finishLoadMore();
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            // For network or parsing failures, the base observer's handling runs first, then the
            // running animation is ended.
            super.onError(e);
            if (isRefresh) {
              mRefreshLayout.finishRefresh();
            } else {
              self.page--;
              mRefreshLayout.finishLoadMore();
            }
          }

          @Override
          public void onComplete() {
            super.onComplete();

          }
        });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Runs after the superclass teardown and nulls the bound view fields.
    unbinder.unbind();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_account);
    ARouter.getInstance().inject(this);
    unbinder = ButterKnife.bind(this);
    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setOnLoadMoreListener(this);
    // Must be set before autoRefresh leads to GetData, which hands self to the observer.
    self = this;
    initView();//视图控件的初始化
    initData();//数据的初始化
    // Starts a refresh through the layout, which calls onRefresh and so loads page 1.
    mRefreshLayout.autoRefresh();
  }

  public void initView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    accountAdapter = new AccountAdapter(R.layout.item_account, this);
    recyclerView.setAdapter(accountAdapter);
    // Inflated with the refresh layout as parent for layout parameters only, not attached; the
    // adapter shows it while there are no rows.
    accountAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty_account, mRefreshLayout, false));
    title.setText(R.string.my_account);
    imgLeft.setImageResource(R.mipmap.title_back);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }

  private void initData() {
  }
}
