/*
 * Lets the user set up to three daily disabled-time slots for a watch. onResume fetches the device
 * info over HTTP and shows each slot from the comma-separated silencetime string whose range is
 * not 00:00-00:00. Tapping a slot opens a time picker; click records which slot was tapped in
 * clickId, and dialogViewClick uses it to apply the picked range. Save sends all three slots
 * through NettyClient and shows a loading dialog. init registers this activity as NettyClient's
 * static reader, so readBody or readFailure closes the dialog and updates the rows, and onDestroy
 * clears that registration.
 */
package com.elmetra.kids.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.data.BindData;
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
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/classban" )
public class ClassBanActivity  extends BaseActivity implements TcpReadBody, SwitchButton.OnCheckedChangeListener, DialogUtils.OnDialogClick {
    Unbinder unbinder;
    @BindView(R.id.img_left)
     ImageView left;
    @BindView(R.id.title)
     TextView title;
    /**
     * There is one switch per slot. A slot's switch is shown only once it holds a time; otherwise
     * the arrow is shown instead.
     */
    @BindView(R.id.switchOne)
    com.kyleduo.switchbutton.SwitchButton switchOne;
    @BindView(R.id.switchTwo)
    com.kyleduo.switchbutton.SwitchButton switchTwo;
    @BindView(R.id.switchThree)
    com.kyleduo.switchbutton.SwitchButton switchThree;
    @Autowired
    BindData bindData;
    @BindView(R.id.bandTimeOne)
    TextView bindTimeOne;
    @BindView(R.id.bindTimeTwo)
    TextView bindTimeTwo;
    @BindView(R.id.bindTimeThree)
    TextView bindTimeThree;
    @BindView(R.id.arrowThree)
    ImageView arrowThree;
    @BindView(R.id.arrowOne)
    ImageView arrowOne;
    @BindView(R.id.arrowTwo)
    ImageView arrowTwo;
    ArrayList<String> time = new ArrayList<> ();
    /**
     * Supplies the device id for both the HTTP fetch and the TCP save; a null extra makes getData
     * throw on resume.
     */
    @Autowired(name = "baby")
    BindData baby;
    /**
     * The loading dialog is created in init, shown by save, and dismissed by readBody or
     * readFailure.
     */
    Dialog dialog;
    NettyClient nettyClient;
    DialogUtils dialogUtils;
    @Override
    protected void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_class_ban );
        unbinder=ButterKnife.bind ( this );
        ARouter.getInstance ().inject (this );
        init ();
    }

    private void getData() {
        new WatchBasicService<> ( IWatchService.class ).method ().getDeviceInfo (baby.deviceId, Global.getUserdata ().getMobile (),Global.getUserdata ().getAccount ().getUser_id ()).compose (bindToLifecycle () )
                .compose ( applySchedulers () )
                .subscribe (new CommonHandleObserver<HttpResult<WatchData>> ( this ) {
                    @Override
                    public void onNext ( HttpResult<WatchData> watchDataHttpResult ) {
                        super.onNext ( watchDataHttpResult );
                        // Both a 200 code and non-null data are required; otherwise nothing on
                        // screen changes.
                        if (watchDataHttpResult.getCode ()==200 &&watchDataHttpResult.getData ()!=null){
                            if (!TextUtils.isEmpty ( watchDataHttpResult.getData ().getSilencetime () )){
                                // The split expects at least three comma-separated entries; fewer
                                // throw ArrayIndexOutOfBoundsException at split[1] or split[2].
                                // For example, "08:00-12:00,00:00-00:00,14:00-17:00" fills slots
                                // one and three and leaves slot two as it was.
                                String[] split = watchDataHttpResult.getData ().getSilencetime ().split ( "," );
                                if (!split[0].contains ( "00:00-00:00"	) ){
                                    bindTimeOne.setText ( split[0] );
                                    bindTimeOne.setTextColor ( getResources ().getColor ( R.color.black_323232 ) );
                                        switchOne.setVisibility ( View.VISIBLE );
                                        arrowOne.setVisibility ( View.GONE );
                                        // setCheckedNoEvent marks the slot enabled without firing
                                        // the switch's change listener.
                                        switchOne.setCheckedNoEvent ( true );
                                }
                                if (!split[1].contains ( "00:00-00:00" ) ){
                                    bindTimeTwo.setText ( split[1] );
                                    bindTimeTwo.setTextColor ( getResources ().getColor ( R.color.black_323232 ) );
                                        switchTwo.setVisibility ( View.VISIBLE );
                                        arrowTwo.setVisibility ( View.GONE );
                                        switchTwo.setCheckedNoEvent ( true );
                                }
                                if (!split[2].contains ( "00:00-00:00"	)){
                                    bindTimeThree.setText ( split[2] );
                                    bindTimeThree.setTextColor ( getResources ().getColor ( R.color.black_323232 ) );
                                        switchThree.setVisibility ( View.VISIBLE );
                                        arrowThree.setVisibility ( View.GONE );
                                        switchThree.setCheckedNoEvent ( true );
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @OnClick({R.id.seleteTimeOne,R.id.seleteTimeTwo,R.id.seleteTimeThree,R.id.img_left,R.id.save})
    public void click(View  view){
        // The id is stored for every click, including back and save, because dialogViewClick only
        // learns which slot was picked from clickId.
        clickId=view.getId ();
        switch (view.getId ()){
            case R.id.img_left:
                finish ();
                break;
            case R.id.seleteTimeOne:
                dialogUtils.selectTime (   this,bindTimeOne.getText ().toString ());
                break;
            case R.id.seleteTimeTwo:
                dialogUtils.selectTime (  this,bindTimeTwo.getText ().toString ());
                break;
            case R.id.seleteTimeThree:
                dialogUtils.selectTime (  ClassBanActivity.this, bindTimeThree.getText ().toString ());
                break;
            case R.id.save:
                save ();
                break;
        }
    }
    private void save() {
        // A disabled slot is sent as "00:00-00:00"
        List<String> times=new ArrayList<> ();
        // Always builds exactly three entries in slot order. For example, only slot one on with
        // "08:00-12:00" sends ["08:00-12:00","00:00-00:00","00:00-00:00"].
        if (switchOne.isChecked ())
            times.add ( bindTimeOne.getText ().toString () );
        else{
            times.add ( "00:00-00:00"	   );
        }
        if (switchTwo.isChecked ())
            times.add ( bindTimeTwo.getText ().toString () );
        else{
            times.add ( "00:00-00:00"	   );
        }
        if (switchThree.isChecked ())
            times.add ( bindTimeThree.getText ().toString () );
        else{
            times.add ( "00:00-00:00"	   );
        }
        // The dialog cannot be dismissed by the user, so it stays up until a TCP reply or failure
        // closes it.
        dialog.setCanceledOnTouchOutside ( false );
        dialog.setCancelable ( false );
        // With no network the method stops here: nothing is sent and the dialog is never shown.
        if (!BaseUtils.isNetworkConnected ( GlobalApplication.getInstance () )) {
            ToastUtils.showLong ( "无网络连接，请检查你的网络" );
            return;
        }
        dialog.show ();
        // The reply comes back through readBody, because init registered this activity as
        // NettyClient.tcpReadBody.
        NettyClient.getInstance().not2 (baby.getDeviceId (), times );
    }
    @Override
    public void onCheckedChanged ( SwitchButton view, boolean b ) {

    }

    /**
     * Starts at -1, which matches no slot, so a picker result arriving before any slot tap changes
     * nothing.
     */
    private int clickId= -1;
    @Override
    public void dialogViewClick ( View view, Object obj ) {
        switch (clickId){
            case R.id.seleteTimeOne:
                bindTimeOne.setText ((String) obj);
                bindTimeOne.setTextColor ( Color.parseColor ( "#323232" ) );
                arrowOne.setVisibility ( View.GONE );
                switchOne.setVisibility ( View.VISIBLE );
                switchOne.setChecked ( true );
                break;
            case R.id.seleteTimeTwo:
                bindTimeTwo.setText ((String) obj);
                bindTimeTwo.setTextColor ( Color.parseColor ( "#323232" ) );
                arrowTwo.setVisibility ( View.GONE );
                switchTwo.setVisibility ( View.VISIBLE );
                switchTwo.setChecked ( true );
                break;
            case R.id.seleteTimeThree:
                bindTimeThree.setText ((String) obj);
                bindTimeThree.setTextColor ( Color.parseColor ( "#323232" ) );
                arrowThree.setVisibility ( View.GONE );
                switchThree.setVisibility ( View.VISIBLE );
                switchThree.setChecked ( true );
                break;
        }
    }

    @Override
    public void dialogData ( Object obj ) {

    }

    @Override
    protected void onResume ( ) {
        super.onResume ( );
        getData();
    }

    @Override
    public void readBody(String data) {
        // The dialog is dismissed before parsing, so it closes even when the reply cannot be
        // parsed.
        dialog.dismiss ();
        TcpRespone<CloseTimeResponse> objectTcpRespone = new TcpRespone<> ();
        ObjectMapper mapper = new ObjectMapper();
        try {
            // If Jackson cannot parse the reply into TcpRespone<CloseTimeResponse>, the method
            // returns without any toast.
            objectTcpRespone=mapper.readValue(data, new TypeReference<TcpRespone<CloseTimeResponse>>() {});
        } catch (Exception e) {
            return;
        }
       // A data code of 0 means the watch accepted the slots; any other code shows its msg.
       if (objectTcpRespone.data.code == 0 ){
            ToastUtils.showLong ( "设置成功" );
            // The row updates are posted with runOnUiThread.
            runOnUiThread ( new Runnable ( ) {
                @Override
                public void run() {
                    // Each slot that was off is reset to the grey placeholder with its arrow shown
                    // and its switch hidden. A slot that was on keeps its text and gets the dark
                    // colour.
                    if(!switchOne.isChecked()){
                        bindTimeOne.setText("添加禁用时间段");
                        bindTimeOne.setTextColor(Color.parseColor("#a8a8a8"));
                        arrowOne.setVisibility(View.VISIBLE);
                        switchOne.setVisibility(View.GONE);
                    }else{
                        bindTimeOne.setTextColor(Color.parseColor("#323232"));
                        arrowOne.setVisibility(View.GONE);
                        switchOne.setVisibility(View.VISIBLE);
                    }
                    if(!switchTwo.isChecked()){
                        bindTimeTwo.setText("添加禁用时间段");
                        bindTimeTwo.setTextColor(Color.parseColor("#a8a8a8"));
                        arrowTwo.setVisibility(View.VISIBLE);
                        switchTwo.setVisibility(View.GONE);
                    }else {
                        bindTimeTwo.setTextColor(Color.parseColor("#323232"));
                        arrowTwo.setVisibility(View.GONE);
                        switchTwo.setVisibility(View.VISIBLE);
                    }
                    if(!switchThree.isChecked()){
                        bindTimeThree.setText("添加禁用时间段");
                        bindTimeThree.setTextColor(Color.parseColor("#a8a8a8"));
                        arrowThree.setVisibility(View.VISIBLE);
                        switchThree.setVisibility(View.GONE);
                    }else{
                        bindTimeThree.setTextColor(Color.parseColor("#323232"));
                        arrowThree.setVisibility(View.GONE);
                        switchThree.setVisibility(View.VISIBLE);
                    }
                }
            } );
        }
        else{
            ToastUtils.showLong ( objectTcpRespone.data.msg);
        }
    }

    @Override
    public void readFailure(int code) {
        // Only a SEND_SILENCETIME failure is handled; other codes leave the dialog as it is.
        switch (code){
            case CmdConstant.SEND_SILENCETIME:
                runOnUiThread ( new Runnable ( ) {
                    @Override
                    public void run() {
                        dialog.dismiss ();
                        ToastUtils.showLong ( "设置失败,请检查手表网络" );
                    }
                } );
                break;
        }
    }
    @Override
    protected void onDestroy ( ) {
        super.onDestroy ( );
        unbinder.unbind ();
        // Undoes the registration made in init.
        NettyClient.tcpReadBody= null;
    }
    private void init() {
        // The dialog must exist before save or the TCP callbacks can touch it.
        dialog = BaseUtils.createLoadingDialog ( this );

        left.setImageResource ( R.mipmap.title_back );
        title.setText ( R.string.class_bind );
        nettyClient=NettyClient.getInstance ();
        // Because this is a static field, it holds one reader at a time; another screen setting it
        // replaces this activity.
        NettyClient.tcpReadBody=this;
        dialogUtils=new DialogUtils ();
        dialogUtils.setOnDialogClick (this);
    }
}
