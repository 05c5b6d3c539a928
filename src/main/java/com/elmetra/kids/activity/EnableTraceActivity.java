/*
 * Screen at /app/enable_trace that sets one watch's trajectory state to "true". onCreate binds the
 * views, then ARouter fills baby from the intent, then init sets the title bar. Tapping
 * start_trace sends the signed-in user id, baby's device id and "true" to the watch service. A
 * result code of 200 opens /app/trace with the same baby and closes this screen, and any other
 * code shows a failure toast. Back, whether from the key or from the left image, also passes
 * /app/main to routeToNative.
 */
package com.elmetra.kids.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.Global;

@Route(path = "/app/enable_trace")
public class EnableTraceActivity extends BaseActivity {
	@Autowired(name = "baby")
	BindData baby;
	@BindView(R.id.title)
	TextView         title;
	@BindView(R.id.img_left)
	ImageView        imageView;
	Unbinder unbinder;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_trace);
		unbinder = ButterKnife.bind(this);
		// This must run before any tap can reach startTrace, which reads baby.deviceId.
		ARouter.getInstance().inject(this);
		init();
	}

	@OnClick({ R.id.img_left, R.id.start_trace })
	public void click(View view) {
		switch (view.getId()) {
			case R.id.img_left:
				onBackPressed();
				break;
			case R.id.start_trace:
				startTrace();
				break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		routeToNative("/app/main");
		finish();
	}
	private void startTrace() {
		new WatchBasicService<>(IWatchService.class).method().setWatchTrajectoryState(Global.getUserdata().getAccount().getUser_id(),baby.deviceId,"true").compose(bindToLifecycle())
				.compose(applySchedulers())
				.subscribe(new ProgressObserver<HttpResult<Object>>(this){
					@Override
					public void onNext(HttpResult<Object> objectHttpResult) {
						super.onNext(objectHttpResult);
						// Only code 200 counts as success. The screen stays open on failure, so
						// the user can tap again.
						if (objectHttpResult.getCode() == 200){
							ARouter.getInstance().build("/app/trace")
									.withParcelable("baby",baby)
									.navigation();
							finish();
						}else {
							ToastUtils.showToast("设置失败");
						}

					}
				});



	}
	private void init() {
		title.setText("足迹");
		imageView.setImageResource(R.mipmap.title_back);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the views bound in onCreate. A second unbind would throw, because the binding
		// clears its target on the first call.
		unbinder.unbind();
	}

}
