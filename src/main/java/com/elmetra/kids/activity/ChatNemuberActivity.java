/*
 * Shows the people in a watch's chat group as a five-column grid. onCreate binds the views with
 * ButterKnife, has ARouter fill the extras, and then runs init, which sets up the adapter and the
 * item-click handler. Each onResume rebuilds the list: the child from the device extra first, then
 * the manager and other binders returned by getAllBinders, then a trailing "添加" entry. The
 * adapter's contents are replaced only when the response code is 200. Tapping that last cell opens
 * the invite screen with the same extras.
 */
package com.elmetra.kids.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.ChatNumberAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.data.FamilyData;
import com.elmetra.kids.net.data.GroupChatData;
import com.elmetra.kids.net.data.RelativeData;
import com.elmetra.kids.net.data.deviceGroups;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.YouMengUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/chat_number")
public class ChatNemuberActivity extends BaseActivity {
    /**
     * Holds the ButterKnife binding created in onCreate and released in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_left)
    ImageView back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @Autowired(name = "deviceId")
    String deviceId;
    @Autowired(name = "name")
    String name;
    ChatNumberAdapter relativeAdapter;
    /**
     * Rebuilt from scratch on every onResume and handed to the adapter only after a successful
     * response.
     */
    List<RelativeData> relativeDatas;
    @Autowired(name = "avatar")
    String avatar;
    @Autowired(name = "device")
    deviceGroups device;
    GroupChatData chatData=null;
    @Override
    protected void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_chat_number );

        // Views must be bound before init runs, because init uses title, back and recyclerView
        // straight away.
        unbinder= ButterKnife.bind ( this );
        ARouter.getInstance ().inject (this );
        init();
    }

    @Override
    protected void onResume ( ) {
        super.onResume ( );
        // A fresh list on each resume keeps entries from doubling when the user comes back from
        // the invite screen.
        relativeDatas =new ArrayList<> ();
        RelativeData relativeData = new RelativeData ();
        // device must have been passed in the intent; if it is null, this line throws
        // NullPointerException before any request is made.
        relativeData.name = device.kidName;
        relativeData.url = device.portrait;
        relativeDatas.add ( relativeData );
        // The binders are requested by device id plus the logged-in user's id and mobile.
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        new WatchBasicService<> ( IWatchService.class ).method ().getAllBinders (deviceId, Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile()).compose (bindToLifecycle () )
                .compose ( applySchedulers() )
                .subscribe (new CommonHandleObserver<HttpResult<FamilyData>> (this) {
                    @Override
                    public void onNext ( HttpResult<FamilyData> familyDataHttpResult ) {
                        super.onNext ( familyDataHttpResult );
                        // Any code other than 200 leaves the grid unchanged and shows the server's
                        // message as a toast.
                        if (familyDataHttpResult.getCode ()==200 ){
                            // The manager, when present, always comes right after the child entry.
                            // For example, a manager and two users give child, manager, user1,
                            // user2 and "添加", which is five cells and exactly one grid row.
                            if (familyDataHttpResult.getData ().manager!=null) {
                                RelativeData relative = new RelativeData ();
                                relative.name =familyDataHttpResult.getData ().manager.relation;
                                relative.url =familyDataHttpResult.getData ().manager.avatar;
                                relativeDatas.add ( relative );
                            }
                            RelativeData relativeData;
                            if (familyDataHttpResult.getData ().users.size ()>0) {
                                for (int i=0;i<familyDataHttpResult.getData ().users.size ();i++) {
                                    relativeData = new RelativeData ();
                                    relativeData.name =familyDataHttpResult.getData ().users.get (i).relation;
                                    relativeData.url =familyDataHttpResult.getData ().users.get (i).avatar;
                                    relativeDatas.add ( relativeData );
                                }
                            }
                            // The add entry carries a drawable id instead of a url. It is always
                            // appended last, and the click handler in init relies on that
                            // position.
                            relativeData=new RelativeData ();
                            relativeData.name="添加";
                            relativeData.id=R.mipmap.add_watch;
                            relativeDatas.add ( relativeData );


                            // Emptying the adapter first and then appending the new list swaps out
                            // all the previous items.
                            relativeAdapter.replaceData ( new ArrayList<> () );
                            relativeAdapter.addData (relativeDatas  );
                        }else{
                            ToastUtils.showLong (familyDataHttpResult.getMsg ());
                        }

                    }
                });
    }

    @OnClick({R.id.img_left})
    public void click(View view){
        switch (view.getId ()){
            case R.id.img_left:
                finish ();
                break;
        }
    }
    private void init() {
        title.setText ( "微聊成员"  );
        back.setImageResource ( R.mipmap.title_back );
        relativeAdapter = new ChatNumberAdapter ( R.layout.item_chat_number,ChatNemuberActivity.this );
        // Five columns, so a sixth entry starts a second row.
        recyclerView.setLayoutManager ( new GridLayoutManager ( this, 5 ) );
        recyclerView.setAdapter ( relativeAdapter );
        relativeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last item is the "add" entry
                if (position== adapter.getItemCount ()-1){
                    // Logs the tap, then navigates to /app/chat_invite. The device object is
                    // passed under the key "bind", not "device". If no response has filled the
                    // adapter yet, there are no cells, so this branch cannot run.
                    YouMengUtils.onEvent ( ChatNemuberActivity.this,YouMengUtils.memberBtn );
                    ARouter.getInstance ().build ( "/app/chat_invite" )
                            .withString("deviceId",deviceId)
                            .withString("name",name)
                            .withParcelable("bind",device)
                            .withString("avatar",avatar).navigation ();
                }
            }
        });
    }

    @Override
    protected void onDestroy ( ) {
        super.onDestroy ( );
        // Unbinding after super.onDestroy clears the bound view fields.
        unbinder.unbind ();
    }
}
