/*
 * Screen at /app/find_watch that asks one watch to make itself found over the app's TCP client.
 * When the network is connected, tapping find_watch shows a loading dialog that cannot be
 * cancelled and sends baby.deviceId through the shared NettyClient instance. The activity sets
 * itself as the client's static tcpReadBody, so replies arrive in readBody and failures in
 * readFailure, and the handled cases move to the UI thread before touching dialogs. A reply whose
 * data code is zero opens the found dialog. Any other code shows a not-connected dialog for one
 * second.
 */
package com.elmetra.kids.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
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
import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.luoshihai.xxdialog.XXDialog;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.tcp.TcpReadBody;
import com.elmetra.kids.tcp.data.Response;
import com.elmetra.kids.tcp.data.TcpRespone;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.YouMengUtils;
import com.elmetra.kids.view.DialogUtils;
import com.socks.library.KLog;

@Route(path = "/app/find_watch")
public class FindWatchActivity extends BaseActivity implements TcpReadBody {
	@BindView(R.id.title)
	TextView                     title;
	@BindView(R.id.img_left)
	ImageView                    imgLeft;
	@Autowired(name = "baby")
	BindData baby;
	Unbinder unbinder;
	private NettyClient nettyClient;
	/**
	 * Loading dialog shown while a request is outstanding. It is dismissed by readBody or by
	 * readFailure with code 10009.
	 */
	Dialog       dialog;
	DialogUtils  dialogUtils;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_watch);
		unbinder = ButterKnife.bind(this);
		ARouter.getInstance().inject(this);
		init();
	}

	@OnClick({ R.id.img_left, R.id.find_watch })
	public void click(View view) {
		switch (view.getId()) {
			case R.id.img_left:
				finish();
				break;
			case R.id.find_watch:
				YouMengUtils.onEvent(FindWatchActivity.this,YouMengUtils.searchWatch);
				if (BaseUtils.isNetworkConnected(getApplicationContext())) {
					dialog.show();
					nettyClient.findWatch(baby.deviceId);
				}else {
					ToastUtils.showLong("无网络连接，请检查你的网络");
				}
				break;
		}
	}

	@Override
	public void readBody(final String json) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						ObjectMapper objectMapper =new ObjectMapper();
						KLog.a(json);
						TcpRespone<Response> response = null ;
						// A parse error is printed and leaves response null, so no result dialog
						// follows, although the loading dialog has already been dismissed.
						try {
							response =	objectMapper.readValue(json,new TypeReference<TcpRespone<Response>>(){});
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (response != null){
							if (response.data.code == 0){
								dialogUtils.findWatch(FindWatchActivity.this);
							}else {
								final XXDialog unconnected = dialogUtils.photoUnconnect(FindWatchActivity.this);
								// The not-connected dialog closes itself after 1000 ms. The
								// Handler is created inside a UI-thread runnable, so it posts to
								// the main looper.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										unconnected.dismiss();
									}
								},1000);
							}
						}
					}
				});

			}
		});
	}

	@Override
	public void readFailure(int failure) {
		// Only failure code 10009 is handled; with any other code the loading dialog stays up.
		switch (failure) {
			case 10009:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						final XXDialog fail = dialogUtils.photoFail(FindWatchActivity.this, "发送失败");
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								fail.dismiss();
							}
						}, 1000);
					}
				});
				break;
		}
	}

	private void init() {
		title.setText("寻找手表");
		imgLeft.setImageResource(R.mipmap.title_back);
		nettyClient = NettyClient.getInstance();
		// The reader slot is static and holds one reader, so the last screen to set it receives
		// all replies until it is replaced.
		NettyClient.tcpReadBody = this;
		dialogUtils = new DialogUtils();
		dialog = BaseUtils.createLoadingDialog(this);
		// Neither back nor an outside tap closes the dialog, so only the reply or failure
		// callbacks remove it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
		// Frees the static TCP reader, unless another screen has taken it since.
		if (NettyClient.tcpReadBody == this) NettyClient.tcpReadBody = null;
	}
}
