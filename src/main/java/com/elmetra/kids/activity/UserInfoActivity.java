/*
 * Edits either a bound child's device profile or the signed-in user's own profile, chosen by
 * whether the routed baby extra arrived. onCreate binds the views and injects baby. For a child,
 * it also finds the cached chat-list row for the device, so a successful save can rename it
 * locally. Tapping the avatar row checks camera and then storage permission before showing the
 * picture dialog, whose buttons open a camera or album picker; the result reaches onActivityResult
 * and sets path. save() reads path and the edited name: a child goes out as one multipart form,
 * while the user either calls editInfo directly or uploads the image first and passes the returned
 * address.
 */
package com.elmetra.kids.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.db.ChatListInfo;
import com.elmetra.kids.db.ChatListInfoDao;
import com.elmetra.kids.db.ChatMessageInfoDao;
import com.elmetra.kids.db.DbManager;
import com.elmetra.kids.im.im.IMManager;
import com.elmetra.kids.im.sp.UserCache;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.service.BasicService;
import com.elmetra.kids.net.service.IAccountService;
import com.elmetra.kids.net.service.IUserCenter;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.UserCenterService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.GlideUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.YouMengUtils;
import com.elmetra.kids.view.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * app mine 用户信息
 */
@Route(path = "/app/userInfo")
public class UserInfoActivity extends BaseActivity implements DialogUtils.OnDialogClick, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes passed to EasyPermissions together with the matching permission arrays below;
     * the two prompt strings are the rationale shown for each request.
     */
    public static final int PERMISSION_CAMERA_CODE = 10003;
    public static final int PERMISSION_STORAGE_CODE = 10005;
    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    private static final String PERMISSION_CAMERA_MSG = "此app需要获取摄像头权限";
    private static final String PERMISSION_STORAGE_MSG = "此app需要获取储存权限";
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_left)
    ImageView left;
    @BindView(R.id.tv_right)
    TextView right;
    @BindView(R.id.avatar)
    CircleImageView circleImageView;
    @BindView(R.id.baby_name)
    EditText babyName;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.image)
    ImageView imageView;
    /**
     * Created in init and registered with this activity as its click callback, so the dialog's
     * camera and album buttons arrive in dialogViewClick.
     */
    DialogUtils dialogUtils;
    /**
     * Holds the picker's last result list; only the compressed paths of its items are used, copied
     * into path.
     */
    private List<LocalMedia> list;
    /**
     * Null when the route carries no baby extra, and that null switches both init and save to the
     * own-profile mode.
     */
    @Autowired(name = "baby")
    BindData baby;
    ChatMessageInfoDao chatMessageInfoDao;
    /**
     * Set only when baby is present and a chat-list row with the device id exists. Otherwise it
     * stays null, and save then skips the local name and avatar update.
     */
    ChatListInfoDao chatListInfoDao;
    ChatListInfo chatListInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        ButterKnife.bind(this);
        // Must run before the baby check below, because the field is only filled here; init also
        // reads baby, so it comes last.
        ARouter.getInstance().inject(this);
        if (baby != null) {
            chatMessageInfoDao = DbManager.getInstance().getDaoSession().getChatMessageInfoDao();
            chatListInfoDao = DbManager.getInstance().getDaoSession().getChatListInfoDao();
            // Looks up rows whose Id equals the device id; the first match is kept, and an empty
            // result leaves chatListInfo null.
            List<ChatListInfo> chatListInfos = chatListInfoDao.queryBuilder()
                    .where(ChatListInfoDao.Properties.Id.eq(baby.deviceId)).list();
            if (chatListInfos.size() > 0)
                chatListInfo=chatListInfos.get(0);
        }
        init();
    }

    @OnClick({R.id.avatar_ll, R.id.tv_right, R.id.img_left})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_right:
                YouMengUtils.onEvent(this, YouMengUtils.savaDataBtn);
                save();
                break;
            case R.id.avatar_ll:
                // Camera is requested first, and storage only once camera is held. The callbacks
                // below do nothing on grant, so the dialog opens only on a tap made when both are
                // already granted.
                if (!EasyPermissions.hasPermissions(this, PERMISSION_CAMERA))
                    EasyPermissions.requestPermissions(this, PERMISSION_CAMERA_MSG, PERMISSION_CAMERA_CODE, PERMISSION_CAMERA);
                else if (!EasyPermissions.hasPermissions(this, PERMISSION_STORAGE))
                    EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, PERMISSION_STORAGE);
                else
                    dialogUtils.childUserInfo(this);
                break;
        }
    }

    /**
     * Null until a picture is picked; onActivityResult sets it to the compressed file path, and
     * save uses it to decide whether an image is sent or uploaded.
     */
    String path;

    /**
     * Sets up the title bar and the dialog, then fills the name and avatar from either the child's
     * BindData or the global user data, each branch passing its own default image to GlideUtils.
     */
    private void init() {
        babyName.clearFocus();
        right.setText(R.string.save);
        right.setTextColor(getResources().getColor(R.color.color_blue_));
        left.setImageResource(R.mipmap.title_back);
        dialogUtils = new DialogUtils();
        dialogUtils.setOnDialogClick(this);
        if (baby != null) {
            title.setText("个人信息");
            babyName.setText(baby.kidName);
            GlideUtils.image(baby.portrait, circleImageView, this, R.mipmap.default_avatar, R.mipmap.default_avatar);
            // The tips label is hidden only in child mode; in own-profile mode it stays visible
            // and the field's label is changed instead.
            tips.setVisibility(View.INVISIBLE);
        } else {
            title.setText("编辑资料");
            name.setText("昵称");
            babyName.setText(Global.getUserdata().getNickname());
            GlideUtils.image(Global.getUserdata().avatar, circleImageView, this, R.mipmap.header_icon, R.mipmap.header_icon);
        }


    }

    /**
     * Branches on baby as init does; each request passes through bindToLifecycle and
     * applySchedulers before a ProgressObserver subscribes to it.
     */
    public void save() {
        if (baby != null) {

            // Only an empty string is rejected; a name made of spaces passes this check and is
            // sent as typed.
            if (TextUtils.isEmpty(babyName.getText().toString())) {
                ToastUtils.showLong("请输入宝贝名称");
                return;
            }
            // Device id, name, the account's mobile and user id are always sent. The optional
            // fields below are added only when non-empty, so blank values are left out rather than
            // sent as empty parts.
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("deviceId", baby.deviceId)
                    .addFormDataPart("kid_name", babyName.getText().toString())
                    .addFormDataPart("phoneNum", (Global.getUserdata().getMobile()))
                    .addFormDataPart("userCenterId", (Global.getUserdata().getAccount().getUser_id()));
            if (!TextUtils.isEmpty(baby.sex))
                builder.addFormDataPart("sex", baby.sex);
            if (!TextUtils.isEmpty(baby.relation))
                builder.addFormDataPart("relation", baby.relation);
            if (!TextUtils.isEmpty(baby.birthday))
                builder.addFormDataPart("birthday", baby.birthday);
            if (!TextUtils.isEmpty(baby.device_mobile))
                builder.addFormDataPart("device_mobile", baby.device_mobile);
            if (path != null) {
                File file = new File(path);
                builder.addFormDataPart("portrait", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }
            IWatchService iWatchService = new WatchBasicService<>(IWatchService.class).method();
            iWatchService.updateDeviceKidsInfo(builder.build())
                    .compose(bindToLifecycle())
                    .compose(applySchedulers())
                    .subscribe(new ProgressObserver<HttpResult<BindData>>(UserInfoActivity.this, false) {
                        @Override
                        public void onNext(HttpResult<BindData> bindDataHttpResult) {
                            super.onNext(bindDataHttpResult);
                            // Only code 200 counts as success; any other code just shows the
                            // server message.
                            if (bindDataHttpResult.getCode() == 200) {
                                // The broadcast carries the BindData returned by the server under
                                // "baby", so receivers get what the server stored rather than the
                                // local form values.
                                Intent intent = new Intent();
                                intent.setAction("mangerAction");
                                intent.putExtra("baby", bindDataHttpResult.getData());
                                // Keeps the local chat list's name and avatar in step with the
                                // returned data before the broadcast goes out.
                                if (chatListInfo!=null){
                                    chatListInfo.name=bindDataHttpResult.getData().kidName;
                                    chatListInfo.avatar=bindDataHttpResult.getData().getPortrait();
                                    chatListInfoDao.update(chatListInfo);
                                }
                                LocalBroadcastManager.getInstance(UserInfoActivity.this).sendBroadcast(intent);
                                ToastUtils.showLong(bindDataHttpResult.getMsg());
                            } else
                                ToastUtils.showLong(bindDataHttpResult.getMsg());
                        }
                    });
        } else {
            new UserCache(this.getApplicationContext());
            // With no new picture, editInfo reuses the current avatar address from the global user
            // data. With one, the image is uploaded first and its returned address is used
            // instead.
            if (TextUtils.isEmpty(path)) {
                if (TextUtils.isEmpty(babyName.getText().toString())) {
                    ToastUtils.showLong("昵称不能为空");
                    return;
                }
                new UserCenterService<>(IUserCenter.class).method().editInfo(babyName.getEditableText().toString(),
                        Global.getUserdata().getAccount().getUser_id(),
                        Global.getUserdata().avatar)
                        .compose(bindToLifecycle()).compose(applySchedulers())
                        .subscribe(new ProgressObserver<HttpResult<Object>>(UserInfoActivity.this) {
                            @Override
                            public void onNext(HttpResult<Object> objectHttpResult) {
                                super.onNext(objectHttpResult);

                                // Success here needs both status 200 and error 0; if either check
                                // fails, the server message is shown.
                                if (objectHttpResult.getStatus() == 200) {
                                    if (objectHttpResult.getError() == 0) {
                                        // Pushes the new name and the unchanged avatar into the IM
                                        // user cache, then routes to the main screen and closes
                                        // this one.
                                        IMManager.getInstance().updateUserInfoCache(Global.getUserdata().getAccount().getUser_id(),
                                                babyName.getEditableText().toString(), Uri.parse(Global.getUserdata().avatar));
                                        ToastUtils.showLong("保存成功");
                                        routeToNative("/app/main");
                                        finish();

                                    } else
                                        ToastUtils.showLong(objectHttpResult.getMsg());
                                } else
                                    ToastUtils.showLong(objectHttpResult.getMsg());
                            }
                        });
            } else {
                // The picked file is re-encoded as PNG and sent as a base64 data URL. The editInfo
                // call that follows runs only when the upload reports error 0, and it uses the
                // returned string as the avatar address.
                new BasicService<>(IAccountService.class).method()
                        .uploadImg("data:image/png;base64," + encode(path), null, "0").compose(bindToLifecycle()).compose(applySchedulers())
                        .subscribe(new ProgressObserver<HttpResult<String>>(UserInfoActivity.this) {
                            @Override
                            public void onNext(HttpResult<String> stringHttpResult) {
                                super.onNext(stringHttpResult);
                                if (stringHttpResult.getError() == 0) {
                                    new UserCenterService<>(IUserCenter.class).method().editInfo(babyName.getEditableText().toString(),
                                            Global.getUserdata().getAccount().getUser_id(),
                                            stringHttpResult.getData())
                                            .compose(bindToLifecycle()).compose(applySchedulers())
                                            .subscribe(new ProgressObserver<HttpResult<Object>>(UserInfoActivity.this) {
                                                @Override
                                                public void onNext(HttpResult<Object> objectHttpResult) {
                                                    super.onNext(objectHttpResult);

                                                    // Unlike the no-picture branch, only the error value
                                                    // is checked here, not the status.
                                                    if (objectHttpResult.getError() == 0) {
                                                        IMManager.getInstance().updateUserInfoCache(Global.getUserdata().getAccount().getUser_id(),
                                                                babyName.getEditableText().toString(), Uri.parse(stringHttpResult.getData()));
                                                        ToastUtils.showLong("保存成功");
                                                        routeToNative("/app/main");
                                                        finish();

                                                    } else
                                                        ToastUtils.showLong(objectHttpResult.getMsg());

                                                }


                                                @Override
                                                public void onError(Throwable t) {
                                                    super.onError(t);
                                                }
                                            });
                                }
                            }
                        });
            }
            // Runs as soon as the requests are subscribed, before any of their responses arrive.
            RongUserInfoManager.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId());
        }


    }


    /**
     * Decodes the file to a bitmap and writes it as PNG, which is lossless, so the quality value
     * 100 has no effect. It returns the Base64 text; Base64.DEFAULT inserts a line break every 76
     * characters.
     */
    private String encode(String path) {
        Bitmap bit = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        byte[] encode = Base64.encode(bytes, Base64.DEFAULT);
        return new String(encode);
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
    public void dialogData(Object data) {

    }

    /**
     * Both buttons start PictureSelector with the same CHOOSE_REQUEST code, so onActivityResult
     * handles camera and album results alike.
     */
    @Override
    public void dialogViewClick(View view, Object data) {
        switch (view.getId()) {

            case R.id.camera:

                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .enableCrop(true)// 是否裁剪 true or false
                        .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .rotateEnabled(true) // 裁剪是否可旋转图片
                        .cropCompressQuality(80)// 裁剪压缩质量
                        .scaleEnabled(true) // 裁剪是否可放大缩小图片
                        .isDragFrame(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                break;

            case R.id.my_photo:
                MobclickAgent.onEvent(getApplicationContext(), "photoalbum", "1");
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.SINGLE)// 单选
                        .enableCrop(true)// 是否裁剪 true or false
                        .isCamera(false)// 是否显示拍照按钮
                        .compress(true)// 是否压缩 true or false
                        .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .minimumCompressSize(256)// 小于256kb的图片不压缩
                        .cropCompressQuality(80)// 裁剪压缩质量
                        .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                        .scaleEnabled(true) // 裁剪是否可放大缩小图片 true or false
                        .isDragFrame(true)// 是否可拖动裁剪框(固定)
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                break;
        }
    }


    /**
     * Only CHOOSE_REQUEST is handled; other request codes get the super call alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                list = PictureSelector.obtainMultipleResult(data);
                // path ends up as the last item's compressed path; with single selection in the
                // album there is one item. The picture is shown in both the round avatar and the
                // plain image view, but nothing is sent until save runs.
                for (LocalMedia localMedia : list) {
                    path = localMedia.getCompressPath();
                    GlideUtils.image(path, circleImageView, this, R.mipmap.default_avatar, R.mipmap.default_avatar);
                    GlideUtils.image(path, imageView, this, R.mipmap.default_avatar, R.mipmap.default_avatar);
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
