/*
 * Shows an invitation screen with a QR code built from the device id, the member's name and an
 * avatar, and lets the user save the QR image to the gallery or go back. onCreate binds views,
 * then injects the intent extras, then runs init, which needs both. init keeps the QR bitmap in a
 * field, so the save button writes the image that is on screen. onDestroy releases the view
 * bindings.
 */
package com.elmetra.kids.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.deviceGroups;
import com.elmetra.kids.utils.GlideApp;
import com.elmetra.kids.utils.GlideUtils;
import com.elmetra.kids.utils.ImageUtil;
import com.elmetra.kids.utils.QRCodeUtil;
import com.elmetra.kids.utils.YouMengUtils;

import de.hdodenhof.circleimageview.CircleImageView;

@Route(path = "/app/chat_invite")
public class InviteActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_left)
    ImageView back;
    @BindView(R.id.code_img)
    ImageView code;
    @BindView(R.id.avatar)
    CircleImageView circleImageView;
    @BindView(R.id.name)
    TextView nameTv;
    Unbinder unbinder;
    @Autowired(name = "deviceId")
    String deivceId;
    @Autowired(name = "bind")
   deviceGroups bindData;
    @Autowired(name = "name")
    String name;
    @Autowired(name = "avatar")
    String avatar;
    /**
     * Created in init and reused by the save button, so both use the same image.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        unbinder= ButterKnife.bind(this);
         // Must run before init, because init reads deivceId, name and bindData from the injected
         // extras.
         ARouter.getInstance().inject(this);
        init();
    }
    @OnClick({R.id.img_left,R.id.save})
    public void click(View view){
        switch (view.getId()){
            case R.id.save:
                YouMengUtils.onEvent(this,YouMengUtils.saveCodeBtn);
                // The millisecond timestamp makes each saved file name differ, for example
                // "qr_<millis>.jpg", so saving twice does not reuse a name.
                String filename="qr_"+System.currentTimeMillis()+".jpg";
                if(ImageUtil.saveImageToGallery(this,bitmap,filename)){
                    Toast.makeText(this, "图片已保存至本地", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(this, "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_left:
                finish();
                break;
        }
    }

    private void init() {
        title.setText("邀请加入家庭圈子");
        back.setImageResource(R.mipmap.title_back);
        // Encodes the device id into a 500 by 500 bitmap, black on white, so scanning the code
        // yields that id.
        bitmap = QRCodeUtil.createQRCodeBitmap(deivceId, 500, 500, "UTF-8",
                "H", "1", Color.BLACK, Color.WHITE,
                null, 0, null);
        nameTv.setText(name);
        // The avatar comes from bindData.portrait, not from the avatar extra, so the "bind" extra
        // must be present. default_avatar is used both as the placeholder and on error.
        GlideUtils.image(bindData.portrait,circleImageView,this,R.mipmap.default_avatar,R.mipmap.default_avatar);
        // Glide displays the in-memory bitmap, so no file is written until the user saves.
        GlideApp.with(this).load(bitmap).into(code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views that ButterKnife bound in onCreate.
        unbinder.unbind();
    }
}
