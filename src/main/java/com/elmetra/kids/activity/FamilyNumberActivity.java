/*
 * Family-members screen for one watch. It shows the manager's avatar, phone number and relation
 * above a list of the other bound users, and it lets users be removed or the manager role be
 * handed over. onResume, and any local broadcast with action familyAction, reload the data through
 * getBinders. That call fills curManager and number, which the transfer button and the removal
 * flow read. Removal starts with a tap on a row's refuseBin child, which saves the row position
 * and opens a confirm dialog. Confirming calls unBind, and on code 200 unBind drops that row from
 * both the adapter and number.
 */
package com.elmetra.kids.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elmetra.kids.adapter.FamilyAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.FamilyData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.GlideUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.view.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员
 */
@Route(path = "/app/family")
public class FamilyNumberActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, DialogUtils.OnDialogClick {
	private FamilyAdapter familyAdapter;

	@BindView(R.id.img_left)
	ImageView             left;
	@BindView(R.id.title)
	TextView              title;
	@BindView(R.id.recyclerView)
	RecyclerView          recyclerView;
	@BindView(R.id.avatar)
	CircleImageView       managerAvatar;
	@BindView(R.id.account)
	TextView              managerAccount;
	@BindView(R.id.relative)
	TextView              managerRelative;
	@BindView(R.id.content)
	LinearLayout          linearLayout;
	@BindView(R.id.turn_manager)
	TextView              manager;
	@Autowired(name = "baby")
	BindData baby;
	/**
	 * Manager from the latest getBinders reply; it stays null until a reply carries one.
	 */
	private BindData curManager;
	private View                head;
	/**
	 * Users from the latest reply, kept beside the adapter's rows so that unBind can look up the
	 * chosen user by position.
	 */
	List<BindData> number;
	/**
	 * Row picked for removal. It holds -1 until a refuseBin tap sets it.
	 */
	int             position = -1;
	private DialogUtils dialogUtils;
	LocalBroadcastManager broadcastManager;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_number);
		ButterKnife.bind(this);
		// Fills baby, which getBinders reads for the device id. onResume runs after onCreate, so
		// baby is set before the first request.
		ARouter.getInstance().inject(this);
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@OnClick({ R.id.img_left, R.id.turn_manager })
	public void back(View view) {
		switch (view.getId()) {
			case R.id.img_left:
				finish();
				break;
			case R.id.turn_manager:
				MobclickAgent.onEvent(getApplicationContext(), "familyzr", "1");
				// curManager is set by the binders request; until it names a manager the tap does nothing.
				if (curManager == null) {
					break;
				}
				// Transfer needs isCenter equal to "1" and a non-empty users list. The manager
				// record itself, not a chosen user, is passed as "baby" to /app/transfer.
				if (curManager.isCenter.equals("1")) {
					if (number != null && number.size() > 0) {
						ARouter.getInstance().build("/app/transfer").withParcelable("baby", curManager).navigation();
					} else {
						ToastUtils.showLong("暂无其他成员可转让");
					}
				} else {
					ToastUtils.showLong("不是管理员");
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first one right after onCreate.
		getBinders();
	}

	private void getBinders() {
		// Sends the device id with the signed-in user's id and mobile number. The reply's manager
		// record and users list are each handled only when non-null.
		new WatchBasicService<>(IWatchService.class).method()
				.getAllBinders(baby.getDeviceId(), Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
				.compose(bindToLifecycle())
				.compose(applySchedulers())
				.subscribe(new CommonHandleObserver<HttpResult<FamilyData>>(this) {
					@Override
					public void onNext(HttpResult<FamilyData> familyDataHttpResult) {
						super.onNext(familyDataHttpResult);
						if (familyDataHttpResult.getCode() == 200) {
							if (familyDataHttpResult.getData().manager != null) {
								GlideUtils.image(familyDataHttpResult.getData().manager.avatar, managerAvatar, context,
										R.mipmap.default_avatar, R.mipmap.default_avatar);
								curManager = familyDataHttpResult.getData().manager;
								// When the manager is someone other than the signed-in user, the
								// transfer button is hidden and the adapter is told the viewer is
								// not the manager.
								if (!curManager.getUserCenterId().equals(Global.getUserdata().getAccount().getUser_id())) {
									manager.setVisibility(View.INVISIBLE);
									familyAdapter.isManager(false);
								}
								managerAccount.setText(familyDataHttpResult.getData().manager.phoneNum);
								managerRelative.setText(familyDataHttpResult.getData().manager.relation);
							}
							// The rows are first replaced with an empty list, so a repeated
							// resume does not append duplicates; an empty users list empties them.
							if (familyDataHttpResult.getData().users != null) {
								number = familyDataHttpResult.getData().users;
								familyAdapter.replaceData(new ArrayList<BindData>());
								familyAdapter.addData(familyDataHttpResult.getData().users);
							}
						} else {
							// Any code other than 200 shows the server's message.
							ToastUtils.showLong(familyDataHttpResult.getMsg());
						}
					}
				});
	}

	private void init() {
		dialogUtils = new DialogUtils();
		dialogUtils.setOnDialogClick(this);
		title.setText(R.string.family_num);
		left.setImageResource(R.mipmap.title_back);
		familyAdapter = new FamilyAdapter(R.layout.item_family_number, this);
		// The header is inflated against the RecyclerView's parent for layout params but not
		// attached there; it is then added to the adapter as the list header.
		head = LayoutInflater.from(this).inflate(R.layout.item_head_family, (ViewGroup) recyclerView.getParent(), false);
		familyAdapter.addHeaderView(head);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(familyAdapter);
		familyAdapter.setOnItemChildClickListener(this);
		// The adapter shows this view when it has no data rows.
		familyAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.family_empty, linearLayout, false));
		receiver = new familyReceiver();

		broadcastManager = LocalBroadcastManager.getInstance(FamilyNumberActivity.this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("familyAction");
		// Registered here and removed in onDestroy; while registered, each familyAction broadcast
		// triggers getBinders.
		broadcastManager.registerReceiver(receiver, intentFilter);
	}

	//广播接收器
	private BroadcastReceiver receiver;

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		switch (view.getId()) {
			case R.id.refuseBin:
				// Saved for unBind, which runs only after the dialog's confirm button is pressed.
				this.position = position;
				dialogUtils.unbind(this, getString(R.string.unbind_content));
				break;
		}
	}

	@Override
	public void dialogViewClick(View view, Object data) {
		switch (view.getId()) {
			case R.id.dialog_unbind_sure:
				MobclickAgent.onEvent(getApplicationContext(), "familydel", "1");
				unBind();
				break;
		}
	}

	@Override
	public void dialogData(Object data) {

	}

	private void unBind() {
		// Sends the manager's user id, phone and device id along with the chosen user's id and
		// phone. The chosen user is read from number at the saved position, so getBinders must
		// already have filled curManager and number.
		new WatchBasicService<>(IWatchService.class).method()
				.managerUnbindUser(curManager.userCenterId, curManager.phoneNum, curManager.deviceId, number.get(position).userCenterId,
						number.get(position).getPhoneNum(), curManager.deviceId)
				.compose(bindToLifecycle())
				.compose(applySchedulers())
				.subscribe(new ProgressObserver<HttpResult<Object>>(this, false) {
					@Override
					public void onNext(HttpResult<Object> objectHttpResult) {
						super.onNext(objectHttpResult);
						if (objectHttpResult.getCode() == 200) {
							ToastUtils.showLong(objectHttpResult.getMsg());
							// Both lists drop the same index, so number stays aligned with the
							// adapter's rows for the next removal.
							familyAdapter.remove(position);
							number.remove(position);
						} else {
							ToastUtils.showLong(objectHttpResult.getMsg());
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops broadcasts from calling getBinders once the screen is destroyed.
		if (broadcastManager != null) broadcastManager.unregisterReceiver(receiver);
		broadcastManager = null;
	}

	private class familyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The family changed elsewhere: the manager and members are loaded again.
			if (intent.getAction().equals("familyAction")) {
				getBinders();
			}
		}
	}
}
