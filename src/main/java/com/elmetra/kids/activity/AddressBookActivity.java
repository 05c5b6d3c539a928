/*
 * Shows a watch's address book and deletes entries from it. onResume loads the device info over
 * HTTP and splits its phb string into name and number pairs, kept in contact and copied into the
 * adapter in the same order, so an adapter position is also an index into contact. A row tap leads
 * through the edit dialog to the confirm button, which removes the entry from contact at
 * currentPosition, keeps it in removeData and sends the shortened list to the watch through
 * NettyClient behind a loading dialog. The activity sets itself as the static
 * NettyClient.tcpReadBody, and readBody or readFailure then either drops the row from the adapter
 * or puts removeData back.
 */
package com.elmetra.kids.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.AddressAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.RelativeData;
import com.elmetra.kids.net.data.WatchData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.tcp.CmdConstant;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.tcp.TcpReadBody;
import com.elmetra.kids.tcp.data.CloseTimeResponse;
import com.elmetra.kids.tcp.data.TcpRespone;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.view.DialogUtils;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Opened by this path; the caller must supply the "baby" extra, because onCreate, onResume and
 * onClick read baby without a null check.
 */
@Route(path = "/app/address")
public class AddressBookActivity extends BaseActivity implements DialogUtils.OnDialogClick, TcpReadBody {

    @BindView(R.id.img_left)
    ImageView backIm;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addressTips)
    TextView addressTips;

    /**
     * Holds the same entries as the adapter rows, in the same order, after each load; it is the
     * list handed to the add screen and the list sent whole to the watch on delete.
     */
    private ArrayList<RelativeData> contact;//已经绑定过的号码
    private NettyClient nettyClient;

    private AddressAdapter addressAdapter;
    /**
     * Filled from the intent by ARouter.inject in onCreate; its rongCloud flag picks the entry
     * limit, 15 when set and 10 otherwise.
     */
    @Autowired(name = "baby")
    BindData baby;
    private DialogUtils dialogUtils;
    /**
     * Set by a row tap and read by the confirm and edit buttons and by the TCP callbacks; it stays
     * -1 until a row is tapped.
     */
    private int currentPosition = -1;//当前的位置
    Dialog dialog;
    /**
     * Held from the send until the reply, so a refused or failed send can reinsert it into contact
     * at currentPosition.
     */
    private RelativeData removeData;//被删除的数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contact = new ArrayList<>();

        setContentView(R.layout.activity_addressbook);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        init();
    }

    private boolean addOrDelete = false;//false 说明删除通讯录

    @OnClick({R.id.img_left, R.id.add_contacts})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.add_contacts:

                // Compares against the adapter's item count: with rongCloud false, a count of 10
                // shows the toast and returns before the add screen opens, while 9 lets it open.
                if (baby.rongCloud) {
                    if (addressAdapter.getItemCount() >= 15) {
                        ToastUtils.showLong("通讯录最多可添加15个号码");
                        return;
                    }
                } else {
                    if (addressAdapter.getItemCount() >= 10) {
                        ToastUtils.showLong("通讯录最多可添加10个号码");
                        return;
                    }
                }

                ARouter.getInstance()
                        .build("/app/add_address")
                        .withParcelable("baby", baby)
                        .withParcelableArrayList("address", contact)
                        .navigation();

                break;
        }
    }


    /**
     * Runs on every return to the screen, so changes made on the add screen show after the reload,
     * and takes tcpReadBody back from any screen that set it meanwhile, such as AlarmActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NettyClient.tcpReadBody = this;

        IWatchService watchService = new WatchBasicService<>(IWatchService.class).method();
        watchService.getDeviceInfo(baby.getDeviceId(), Global.getUserdata().getMobile(), Global.getUserdata().getAccount().getUser_id())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<WatchData>>(this, false) {
                    @Override
                    public void onNext(HttpResult<WatchData> watchDataHttpResult) {
                        super.onNext(watchDataHttpResult);
                        if (watchDataHttpResult.getCode() == 200) {
                            // With no data or an empty phb string nothing changes, and the rows
                            // from the previous load stay.
                            if (watchDataHttpResult.getData() != null && !TextUtils.isEmpty(watchDataHttpResult.getData().getPhb())) {

                                // For a phb of "Mom,1380,Dad,1390" the split gives four parts, and
                                // the loop below adds RelativeData("1380", "Mom") and
                                // RelativeData("1390", "Dad").
                                String[] phbNumber = watchDataHttpResult.getData().getPhb().split(",");
                                // A phb made only of commas, such as ",,", splits to an empty
                                // array, and this check then leaves contact untouched.
                                if (phbNumber.length > 0) {
                                    // entries come in pairs: name, number
                                    contact.clear();
                                    // Steps by two: index i is the name and i+1 the number. A
                                    // last name with no number after it (split drops a trailing
                                    // empty one) gets an empty number.
                                    for (int i = 0; i < phbNumber.length; i = i + 2) {
                                        String name = phbNumber[i];
                                        String number = i + 1 < phbNumber.length ? phbNumber[i + 1] : "";
                                        contact.add(new RelativeData(number, name));
                                    }
                                    // Emptying before addData keeps rows from piling up across
                                    // repeated onResume loads.
                                    addressAdapter.replaceData(new ArrayList<RelativeData>());
                                    addressAdapter.addData(contact);
                                }
                            }
                        } else {
                            ToastUtils.showLong(watchDataHttpResult.getMsg());
                        }
                    }
                });

    }

    /**
     * Called once from onCreate, after binding and injection. The loading dialog cannot be closed
     * by back or an outside tap, so it stays until readBody or readFailure dismisses it.
     */
    private void init() {
        nettyClient = NettyClient.getInstance();
        KLog.a(baby);
        NettyClient.tcpReadBody = this;
        dialog = BaseUtils.createLoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialogUtils = new DialogUtils();
        dialogUtils.setOnDialogClick(this);

        backIm.setImageResource(R.mipmap.title_back);
        title.setText(R.string.address);

        if (baby.rongCloud) {
            addressTips.setText("通讯录最多可添加15个号码");
        } else {
            addressTips.setText("通讯录最多可添加10个号码");
        }


        addressAdapter = new AddressAdapter(R.layout.item_address_book);

        addressAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty_address, content, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(addressAdapter);
        // A tap opens the edit or delete choice and saves the position for whichever button
        // dialogViewClick then handles.
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialogUtils.editAddress(AddressBookActivity.this);
                //区分一下是编辑还是删除
                currentPosition = position;
            }
        });
    }


    /**
     * Handles buttons of the DialogUtils dialogs: delete_address opens the confirm dialog,
     * delete_sure sends the list without the chosen entry, and edit_address opens the add screen
     * for that entry.
     */
    @Override
    public void dialogViewClick(View view, Object data) {
        switch (view.getId()) {
            case R.id.delete_address:

                MobclickAgent.onEvent(getApplicationContext(), "addressnew", "1");
                dialogUtils.deleteAddress(this);
                break;
            case R.id.delete_sure:

                addOrDelete = false;

                MobclickAgent.onEvent(getApplicationContext(), "addressdel", "1");

                if (!BaseUtils.isNetworkConnected(GlobalApplication.getInstance())) {
                    ToastUtils.showLong("无网络连接，请检查你的网络");
                    return;
                }

                if (!BaseUtils.isNetworkConnected(GlobalApplication.getInstance())) {
                    ToastUtils.showLong("无网络连接，请检查你的网络");
                    return;
                }

                dialog.show();
                // The entry leaves contact before the send, so the watch receives the list without
                // it, while the adapter row stays until readBody reports success; with three
                // entries and currentPosition 1, entries 0 and 2 are sent.
                removeData = contact.remove(currentPosition);
                NettyClient.getInstance().addressBook(baby.getDeviceId(), contact);
                break;
            // Editing passes currentPosition along with the device and the whole list, so the add
            // screen knows which entry to change.
            case R.id.edit_address:
                //编辑通讯录
                ARouter.getInstance()
                        .build("/app/add_address")
                        .withInt("position", currentPosition)
                        .withParcelable("baby", baby)
                        .withParcelableArrayList("address", contact)
                        .navigation();

                break;
        }

    }

    @Override
    public void dialogData(Object data) {
    }


    /**
     * Reply to the delete send, handled on the UI thread because it touches the dialog and the
     * adapter. The body is parsed as TcpRespone<CloseTimeResponse>; a body that cannot be parsed
     * only closes the dialog.
     */
    @Override
    public void readBody(String data) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                TcpRespone<CloseTimeResponse> response = new TcpRespone<>();
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    response = objectMapper.readValue(data, new TypeReference<TcpRespone<CloseTimeResponse>>() {
                    });
                } catch (Exception e) {
                    dialog.dismiss();
                    return;
                }

                // Code 0 means the watch took the list, so the adapter row at currentPosition is
                // removed too and the rows match contact again. Any other code reinserts
                // removeData at its old index, where the adapter row still is.
                if (response.data.code == 0) {
                    //成功
                    dialog.dismiss();
                    addressAdapter.remove(currentPosition);
                    ToastUtils.showLong("删除成功");
                } else {
                    //失败,恢复被删除的数据
                    contact.add(currentPosition, removeData);
                    dialog.dismiss();
                    ToastUtils.showLong("发送失败,请检查手表网络");
                }
            }
        });

    }

    /**
     * Clears the static reader so NettyClient no longer refers to this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NettyClient.tcpReadBody = null;
    }

    /**
     * Undoes a delete whose send failed: removeData goes back into contact at its old index, where
     * the adapter row still is, then the dialog closes and a toast asks the user to check the
     * watch's network.
     */
    @Override
    public void readFailure(int cmd) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only this screen's own command, 10001, is settled here: the removed entry goes back.
                if (cmd != CmdConstant.SEND_PHONE) {
                    return;
                }
                contact.add(currentPosition, removeData);

                dialog.dismiss();
                ToastUtils.showLong("发送失败,请检查手表网络");

            }
        });

    }
}
