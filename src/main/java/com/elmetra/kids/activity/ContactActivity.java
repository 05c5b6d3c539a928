/*
 * Shows a form for binding a device to the current user. The device code, and whether to hide the
 * phone row, arrive as route extras. The relation comes back from a routed picker screen, and the
 * avatar is taken by camera or chosen from the gallery once camera and storage permissions are
 * held. On confirm, sure checks the fields in turn and posts them with an avatar file as a
 * multipart form to bindDevice. On a 200 reply it sends three broadcasts, opens the next screen
 * and closes itself; imagePath is the state shared between picking a photo and submitting.
 */
package com.elmetra.kids.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elmetra.kids.RxBus;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.interfaces.INativeRouteResultListener;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.RelativeData;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.GlideUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.view.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 联系人设置
 */
@Route(path = "/app/contact")
public class ContactActivity extends BaseActivity implements INativeRouteResultListener<RelativeData>, EasyPermissions.PermissionCallbacks, DialogUtils.OnDialogClick {
    //摄像头，存储权限请求
    public static final int PERMISSION_CAMERA_CODE = 10003;
    /**
     * Rationale text EasyPermissions shows when asking for the camera; the storage pair below
     * works the same way under its own request code.
     */
    private static final String PERMISSION_CAMERA_MSG = "此app需要获取摄像头权限";
    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};

    public static final int PERMISSION_STORAGE_CODE = 10005;
    private static final String PERMISSION_STORAGE_MSG = "此app需要获取储存权限";
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.input_code)
    TextView edCode;
    @BindView(R.id.input_name)
    EditText edName;
    @BindView(R.id.input_relation)
    TextView edRelation;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.input_phone)
    EditText input_phone;

    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.phone_ll)
    LinearLayout linearLayout;
    /**
     * Filled from the "code" extra by ARouter injection and shown in the code field by initTitle.
     */
    @Autowired(name = "code")
    String code;

    /**
     * When true, initTitle hides the phone row, which also drops the phone check in sure; stays
     * false when the extra is absent.
     */
    @Autowired(name = "data")
    Boolean data = false;

    private List<LocalMedia> list;

    /**
     * Compressed path of the last picked image; null until onActivityResult sets it, and sure then
     * falls back to a default avatar file.
     */
    String imagePath = null;

    DialogUtils dialogUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_setting);
        // Injection and view binding must both run before initTitle, which reads code and data and
        // writes to the bound views.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(ContactActivity.this);
        initTitle();

        // The dialog reports its button taps back through dialogViewClick.
        dialogUtils = new DialogUtils();
        dialogUtils.setOnDialogClick(this);

        RxBus.getInstance()
                .toObserverable(RelativeData.class)
                .compose(this.bindToLifecycle())
                .subscribe(relative -> {
                });
    }

    @Override
    public void dialogData(Object o) {

    }

    /**
     * Handles taps inside the avatar dialog opened from onClick; both choices start a picker that
     * answers with CHOOSE_REQUEST in onActivityResult.
     */
    @Override
    public void dialogViewClick(View view, Object o) {
        switch (view.getId()) {
            case R.id.camera:
                //调用相机
                camera();
                break;
            case R.id.my_photo:
                MobclickAgent.onEvent(getApplicationContext(), "photoalbum", "1");
                // Gallery limited to one image, cropped inside a circle and compressed; images
                // under 256 KB skip compression, per the comment on that option.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(1)
                        .enableCrop(true)// 是否裁剪
                        .isCamera(false)
                        .compress(true)// 是否压缩
                        .circleDimmedLayer(true)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                        .minimumCompressSize(256)// 小于多少kb的图片不压缩
                        .cropCompressQuality(80)// 裁剪压缩质量 0-100         int
                        .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片     true or false
                        .isDragFrame(true)// 是否可拖动裁剪框(固定)         true or false
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                break;
        }
    }

    //相机
    private void camera() {
        // Same circular crop and compression as the gallery path, so onActivityResult can read the
        // compressed path either way.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)
                .circleDimmedLayer(true)
                .compress(true)// 是否压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .cropCompressQuality(80)// 裁剪压缩质量 0-100         int
                .scaleEnabled(true)// 裁剪是否可放大缩小图片     true or false
                .isDragFrame(true)// 是否可拖动裁剪框(固定)         true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {

    }

    /**
     * Hands the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied; both are empty, so after granting, the user taps the avatar again to
     * continue.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
    }

    /**
     * Receives the relation chosen on /app/relative; sure treats the field as unset while it still
     * shows the placeholder text.
     */
    @Override
    public void onNativeResult(RelativeData relativeData) {
        edRelation.setText(relativeData.name);
    }

    @OnClick({R.id.img_left, R.id.deleter_name, R.id.deleter_relation, R.id.input_relation, R.id.sure, R.id.avatar, R.id.delete_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            // This button clears edCode, the device code field, not input_phone.
            case R.id.delete_phone:
                edCode.setText("");
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.input_relation:
            case R.id.deleter_relation:
                // Both the field and its clear button open the relation picker, whose result
                // arrives in onNativeResult.
                routeToNativeForResult("/app/relative", RelativeData.class, this::onNativeResult);
                break;
            case R.id.sure:
                MobclickAgent.onEvent(getApplicationContext(), "binding", "1");
                sure(imagePath);
                break;
            case R.id.deleter_name:
                edName.setText("");
                break;
            case R.id.avatar:
                // Permissions are checked camera first, then storage, so one tap asks for at most
                // one of them; e.g. with camera granted and storage missing, a tap asks only for
                // storage, and the photo dialog opens only once both are held.
                if (!EasyPermissions.hasPermissions(ContactActivity.this, PERMISSION_CAMERA)) {
                    EasyPermissions.requestPermissions(ContactActivity.this, PERMISSION_CAMERA_MSG, PERMISSION_CAMERA_CODE, PERMISSION_CAMERA);
                } else if (!EasyPermissions.hasPermissions(ContactActivity.this, PERMISSION_STORAGE)) {
                    EasyPermissions.requestPermissions(ContactActivity.this, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, PERMISSION_STORAGE);
                } else {
                    dialogUtils.childUserInfo((ContactActivity.this));
                }
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and sends nothing: code, phone
     * (only while the phone row is visible), name, then relation. Only when all pass is the form
     * built and posted.
     */
    public void sure(String imagePath) {
        if (TextUtils.isEmpty(edCode.getText())) {
            ToastUtils.showLong("请输入注册码");
        } else if (linearLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(input_phone.getText())) {
            ToastUtils.showLong("请输入宝贝电话号码");
        } else if (TextUtils.isEmpty(edName.getText())) {
            ToastUtils.showLong("请输入宝贝昵称");
        } else if (edRelation.getText().equals("请输入关系")) {
            ToastUtils.showLong("请选择关系");
        } else {
            // deviceId comes from the code field, and the user's own mobile and account id come
            // from Global; device_mobile is sent even when empty, as when the phone row is hidden.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("deviceId", edCode.getText().toString())
                    .addFormDataPart("kid_name", edName.getText().toString())
                    .addFormDataPart("relation", edRelation.getText().toString())
                    .addFormDataPart("phoneNum", Global.getUserdata().getMobile())
                    .addFormDataPart("device_mobile", input_phone.getText().toString())
                    .addFormDataPart("userCenterId", Global.getUserdata().getAccount().getUser_id());
            MultipartBody multipartBody;

            // With no picked image, the portrait part is a file named default_avatar.png in the
            // cache directory; otherwise it is the compressed crop from onActivityResult.
            if (imagePath == null) {//始终没选择头像
                File file = new File(ContactActivity.this.getCacheDir(), "default_avatar.png");
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                multipartBody = builder.addFormDataPart("portrait", file.getName(), requestBody).build();

            } else {
                File file = new File(imagePath);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                multipartBody = builder.addFormDataPart("portrait", file.getName(), requestBody).build();
            }

            // The request is bound to the activity lifecycle and then moved onto the schedulers
            // from applySchedulers; ProgressObserver receives the reply.
            new WatchBasicService<>(IWatchService.class).method().bindDevice(multipartBody)
                    .compose(this.bindToLifecycle())
                    .compose(this.applySchedulers())
                    .subscribe(new ProgressObserver<HttpResult<BindData>>(this, false) {
                        @Override
                        public void onNext(HttpResult<BindData> register) {
                            super.onNext(register);
                            // Only code 200 counts as bound; any other code just shows the server
                            // message and leaves the form open for another try.
                            if (register.getCode() == 200) {
                                ToastUtils.showLong(register.getMsg());
                                // Sends each of three local broadcasts so receivers elsewhere in
                                // the app can react to the new binding.
                                for (String action : new String[]{"finishAction", "mangerAction", "mapUpdateAction"}) {
                                    LocalBroadcastManager.getInstance(ContactActivity.this).sendBroadcast(new Intent(action));
                                }

                                // An isCenter of "1" leads to /app/main with index 0, and any
                                // other value to /app/empower; either way this screen then
                                // finishes.
                                if (register.getData().isCenter.equals("1")) {
                                    ARouter.getInstance()
                                            .build("/app/main")
                                            .withInt("index", 0)
                                            .navigation();
                                } else {
                                    routeToNative("/app/empower");
                                }
                                finish();
                            } else {
                                ToastUtils.showLong(register.getMsg());
                            }
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers report under CHOOSE_REQUEST; other request codes are left to the
        // superclass.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            list = PictureSelector.obtainMultipleResult(data);
            // With one selection allowed, the loop runs once; if more arrived, the last item's
            // path would win, and each one reloads the avatar with the default image as
            // placeholder and error image.
            for (LocalMedia localMedia : list) {
                imagePath = localMedia.getCompressPath();
                GlideUtils.image(imagePath, avatar, ContactActivity.this, R.mipmap.default_avatar, R.mipmap.default_avatar);
            }
        }
    }

    /**
     * Needs injection and view binding done first; fills the header, copies code into the code
     * field and hides the phone row when data is true.
     */
    private void initTitle() {
        title.setText(getString(R.string.tv_contact_info));
        imgLeft.setImageResource(R.mipmap.title_back);
        edCode.setText(code);

        if (data) {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
