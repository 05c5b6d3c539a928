package com.elmetra.kids.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.luoshihai.xxdialog.XXDialog;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.PhotoAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.PhotoData;
import com.elmetra.kids.net.data.PhotoUrl;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.tcp.TcpReadBody;
import com.elmetra.kids.tcp.data.TcpData;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.GlideApp;
import com.elmetra.kids.utils.GlideUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.ImageUtil;
import com.elmetra.kids.utils.YouMengUtils;
import com.elmetra.kids.view.DialogUtils;
import com.socks.library.KLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows photos a device took remotely and asks it for new ones over TCP; replies arrive through
 * readBody and readFailure.
 */
@Route(path = "/app/remote_photo")
public class RemoteActivity extends BaseActivity implements DialogUtils.OnDialogClick, TcpReadBody {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.contentImg)
    ImageView contentImg;
    @BindView(R.id.photoTime)
    TextView photoTimeTv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.empty_photo)
    RelativeLayout emptyPhoto;
    @BindView(R.id.img_left)
    ImageView back;
    @BindView(R.id.img_right)
    ImageView rightImg;
    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.indexText)
    TextView indexTv;
    NettyClient nettyClient;
    @Autowired(name = "baby")
    BindData baby;
    PhotoAdapter photoAdapter;
    DialogUtils dialogUtils;
    Unbinder unbinder;
    /**
     * Degrees added in steps of 90 and never wrapped, so three right turns give 270 and two left
     * turns give -180. setRotation and Matrix accept any value.
     */
    private int rotate = 0;
    /**
     * -1 until a photo list is shown; otherwise a position valid for both photoUrls and
     * photoAdapter.
     */
    private int index = -1;
    /**
     * Must hold the same photos in the same order as photoAdapter, since index addresses both.
     */
    List<PhotoUrl> photoUrls = new ArrayList<>();
    private XXDialog loadingDialog = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote);
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        init();
    }
    /**
     * Long press opens the same photo menu as the right title button.
     */
    @OnLongClick(value = {R.id.contentImg}) public void longClick(View v){
        if(v.getId()==R.id.contentImg){
            dialogUtils.remotePhoto(this);
        }
    }
    @OnClick(value = {R.id.img_left, R.id.right_rotat,
            R.id.left_rotate, R.id.camera, R.id.img_right})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
            case R.id.img_right:
                dialogUtils.remotePhoto(this);
                break;
            case R.id.right_rotat:
                // Rotation only turns the view; saveImg applies it to the file, and picking
                // another thumbnail resets it.
                rotate += 90;
                contentImg.setRotation(rotate);
                break;
            case R.id.left_rotate:
                rotate -= 90;
                contentImg.setRotation(rotate);
                break;
            case R.id.camera:
                YouMengUtils.onEvent(RemoteActivity.this,YouMengUtils.remotePhoto);
                // Without network no request is sent and no loading dialog appears.
                if(!BaseUtils.isNetworkConnected(GlobalApplication.getInstance())){
                    com.blankj.utilcode.util.ToastUtils.showLong("无网络连接，请检查你的网络");
                }else{
                    // Stays up until readBody or a 10008 failure dismisses it.
                    loadingDialog = dialogUtils.photoProgress(this);
                    // baby comes from the "baby" intent extra; if that extra was absent this
                    // dereference throws NullPointerException.
                    nettyClient.takePhoto(baby.deviceId);
                }break;
        }
    }

    @Override
    public void dialogData(Object data) {

    }

    @Override
    public void dialogViewClick(View v, Object data) {
        switch (v.getId()){
            case R.id.delete_photo:
                YouMengUtils.onEvent(RemoteActivity.this,YouMengUtils.delRemotePhoto);
                dialogUtils.deletePhoto(this);
                break;
            case R.id.delete_sure:
                delete();
                break;
            case R.id.save_photo:
                YouMengUtils.onEvent(RemoteActivity.this,YouMengUtils.haveRemotePhoto);
                saveImg();
                break;
            case R.id.share_photo:
                YouMengUtils.onEvent(RemoteActivity.this,YouMengUtils.shareRemotePhoto);
                // Shares the photo at index, so a photo must be selected first.
                if(index == -1){
                    ToastUtils.showToast("选择相片");
                    break;
                }
                UMImage image = new UMImage(RemoteActivity.this, photoUrls.get(index).photo_url);
                ShareBoardConfig config = new ShareBoardConfig();
                config.setIndicatorVisibility(false);
                config.setTitleText("分享至");
                config.setMenuItemBackgroundColor(Color.parseColor("#00000000"));
                new ShareAction(RemoteActivity.this)
                        .withMedia(image)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open(config);
                break;
        }
    }
    @Override
    public void readBody(final String body) {
        // Dismissed before parsing, so a reply that fails to parse still closes the loading dialog
        // and then changes nothing else.
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // Views are touched only inside this Runnable, on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObjectMapper mapper=new ObjectMapper();
                TcpData<PhotoData> data=null;
                try {
                    data=mapper.readValue(body, new TypeReference<TcpData<PhotoData>>(){});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data!=null){
                    // Code 0 means the device took a photo; any other code shows the unconnected
                    // dialog.
                    if (data.data.code==0){
                        // The new photo goes to the front, so position 0 becomes the selection.
                        index = 0;
                        if (emptyPhoto.getVisibility()==View.VISIBLE){
                            emptyPhoto.setVisibility(View.GONE);
                        }
                        if (rightImg.getVisibility()==View.GONE){
                            rightImg.setVisibility(View.VISIBLE);
                        }

                        final XXDialog xxDialog = dialogUtils.photoSuccess(RemoteActivity.this,"拍照成功");
                        // Created inside the UI-thread Runnable, so the Handler posts to the main
                        // looper; the dialog closes after one second.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                xxDialog.dismiss();
                            }
                        },1000);

                        PhotoUrl photo = new PhotoUrl();
                        photo.photo_url = data.data.photo_url;
                        photo.time = data.data.time;
                        // Inserted at 0 in both lists to keep them aligned with index.
                        photoUrls.add(0,photo);
                        photoAdapter.addData(0,photo);
                        photoAdapter.setIndex(0);
                        // Redraws every item so the highlight moves to the new first thumbnail.
                        photoAdapter.notifyDataSetChanged();
                        photoTimeTv.setText(photo.time);
                        GlideUtils.image(photo.photo_url,contentImg,RemoteActivity.this,R.mipmap.loading_img,R.mipmap.loading_img);
                        indexTv.setText("1");
                        sum.setText(String.valueOf(photoUrls.size()));
                    }else {
                        final XXDialog xxDialog1 = dialogUtils.photoUnconnect(RemoteActivity.this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                xxDialog1.dismiss();
                            }
                        },1000);
                    }
                }
            }
        });
    }

    private void bitmap(){
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    @Override
    public void readFailure(int code) {
        switch (code){
            case 10008:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog!=null){
                            loadingDialog.dismiss();
                        }
                        final XXDialog xxDialog = dialogUtils.photoFail(RemoteActivity.this,"拍照失败");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                xxDialog.dismiss();
                            }
                        },1000);
                    }
                });
                break;
        }

    }

    /**
     * Loads the device's stored photos. A non-200 reply or an empty list shows the empty
     * placeholder and hides the menu button.
     */
    private void getPhoto(){
        IWatchService iWatchService = new WatchBasicService<>(IWatchService.class).method();
        iWatchService.getPhotos(baby.deviceId,Global.getUserdata().getAccount().getUser_id())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<PhotoUrl>>>(GlobalApplication.getInstance()){
                    @Override
                    public void onNext(HttpResult<List<PhotoUrl>> photoHttpResult) {
                        super.onNext(photoHttpResult);
                        if(photoHttpResult.getCode() == 200 && photoHttpResult.getData().size() >0){
                            photoTimeTv.setText(photoHttpResult.getData().get(0).time);
                            // Replaces the list with the server's and selects its first item.
                            photoUrls = photoHttpResult.getData();
                            index = 0;
                            indexTv.setText("1");
                            photoAdapter.setIndex(0);
                            photoAdapter.addData(photoUrls);
                            emptyPhoto.setVisibility(View.GONE);
                            sum.setText(String.valueOf(photoUrls.size()));
                            GlideUtils.image(photoUrls.get(0).photo_url,contentImg,RemoteActivity.this,R.mipmap.loading_img,R.mipmap.loading_img);
                        }else{
                            rightImg.setVisibility(View.GONE);
                            emptyPhoto.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
    /**
     * Deletes the selected photo on the server, then drops it locally.
     */
    private void delete(){
        // Nothing selected yet, so no request is sent.
        if(index == -1){
            ToastUtils.showToast("选择相片");
            return;
        }
        IWatchService iWatchService = new WatchBasicService<>(IWatchService.class).method();
        iWatchService.deletePhotos(baby.deviceId, Global.getUserdata().getAccount().getUser_id(),photoUrls.get(index).photo_url)
                .compose(applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ProgressObserver<HttpResult<String>>(this){
                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        super.onNext(stringHttpResult);
                        if(stringHttpResult.getCode() == 200){
                            // Removed at the same position from adapter and list before index
                            // moves, keeping both aligned.
                            photoAdapter.remove(index);
                            photoUrls.remove(index);
                            if(photoUrls.size()>0){
                                sum.setText(String.valueOf(photoUrls.size()));
                                // After removing the first photo the next one takes position 0.
                                // Otherwise the previous photo is selected: deleting index 2 of 5
                                // leaves 4 photos and shows index 1 as "2".
                                if(index==0){
                                    photoTimeTv.setText(photoUrls.get(0).time);
                                    GlideUtils.image(photoUrls.get(0).photo_url,contentImg,RemoteActivity.this,R.mipmap.loading_img,R.mipmap.loading_img);
                                }else {
                                    index--;
                                    photoTimeTv.setText(photoUrls.get(index).time);
                                    photoAdapter.setIndex(index);
                                    GlideUtils.image(photoUrls.get(index).photo_url,contentImg,RemoteActivity.this,R.mipmap.loading_img,R.mipmap.loading_img);
                                    photoAdapter.notifyDataSetChanged();
                                    indexTv.setText(String.valueOf(index+1));
                                }

                            }else{
                                // Last photo gone: nothing is selected; clear the labels, show the
                                // empty placeholder and hide the menu button.
                                index = -1;
                                photoTimeTv.setText("");
                                indexTv.setText("");
                                sum.setText("");
                                emptyPhoto.setVisibility(View.VISIBLE);
                                rightImg.setVisibility(View.GONE);
                            }
                        }else{
                            ToastUtils.showToast("删除失败");
                        }
                    }
                });
    }
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            KLog.a(platform);
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast("分享成功");
            KLog.a(platform);
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            KLog.a(platform);
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            KLog.a(platform);
            t.printStackTrace();
        }
    };

    /**
     * Runs off the main thread because Glide's submit().get() blocks until the full-size bitmap
     * loads, and Glide rejects that call on the main thread.
     */
    private void saveImg() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = GlideApp.with(RemoteActivity.this).asBitmap()
                            .load(photoUrls.get(index).photo_url)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    // Applies the on-screen rotation so the saved file looks as displayed.
                    Bitmap adjustphoto = adjustPhotoRotation(bitmap, rotate);

                    String fileName = "qr_" + System.currentTimeMillis() + ".jpg";

                    boolean isSaveSuccess = ImageUtil.saveImageToGallery(RemoteActivity.this, adjustphoto, fileName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isSaveSuccess){
                                Toast.makeText(RemoteActivity.this,"保存成功",Toast.LENGTH_LONG).show();
                            }else{
                                Toast.makeText(RemoteActivity.this,"保存图片失败，请稍后重试",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }catch (Exception e) {
                    // Any load, lookup or save error ends here and shows the failure toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RemoteActivity.this,"保存图片失败，请稍后重试",Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        }).start();
    }


    /**
     * Rotates the whole bitmap; for 90 or 270 degrees width and height swap, so 640x480 becomes
     * 480x640.
     */
    Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        Matrix m = new Matrix();
        m.postRotate(orientationDegree);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
    }

    private void init(){
        back.setImageResource(R.mipmap.title_back);
        title.setText("远程拍照");
        rightImg.setImageResource(R.mipmap.more_photo);
        dialogUtils = new DialogUtils();
        dialogUtils.setOnDialogClick(this);

        photoAdapter = new PhotoAdapter(R.layout.item_remote_photo,this );
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rotation resets to 0 for each newly chosen photo.
                contentImg.clearAnimation();
                index = position;
                GlideUtils.image(photoUrls.get(position).photo_url,contentImg,RemoteActivity.this,R.mipmap.loading_img,R.mipmap.loading_img);
                photoAdapter.setIndex(position);
                photoAdapter.notifyDataSetChanged();
                photoTimeTv.setText(photoUrls.get(position).time);
                indexTv.setText(String.valueOf(position+1));
                rotate =0;
                contentImg.setRotation(rotate);
            }
        });
        getPhoto();
        nettyClient=NettyClient.getInstance();
        // A static slot holds one listener, so registering here replaces any earlier one;
        // onDestroy clears it.
        NettyClient.tcpReadBody=this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Cleared so TCP replies no longer reach this finished activity.
        NettyClient.tcpReadBody=null;
    }
}
