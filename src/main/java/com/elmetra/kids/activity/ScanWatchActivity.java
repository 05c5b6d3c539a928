package com.elmetra.kids.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.view.DialogUtils;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads the registration code from the watch's QR code and continues the binding on the contact
 * screen. The camera permission is granted by the callers before they open this screen. The code
 * can also be typed in on "/app/registerCode".
 */
@Route(path = "/app/scanWatch")
public class ScanWatchActivity extends BaseActivity implements BarcodeCallback, DialogUtils.OnDialogClick, View.OnClickListener {

    private DecoratedBarcodeView barcodeView;
    private DialogUtils dialogUtils;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ScanWatchActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_watch);
        ImageView back = findViewById(R.id.img_left);
        back.setImageResource(R.mipmap.title_back);
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.scan_watch_title);
        findViewById(R.id.register_code).setOnClickListener(this);
        barcodeView = findViewById(R.id.barcode_view);
        barcodeView.setStatusText(getString(R.string.scan_watch_tips));
        dialogUtils = new DialogUtils();
        dialogUtils.setOnDialogClick(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
        barcodeView.decodeSingle(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_code) {
            routeToNative("/app/registerCode");
        }
        finish();
    }

    /** Caches the picture ContactActivity uploads while no avatar is picked (cacheDir/default_avatar.png). */
    private static void saveDefaultAvatar(Context context) {
        File file = new File(context.getCacheDir(), "default_avatar.png");
        if (file.exists()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            BitmapFactory.decodeResource(context.getResources(), R.mipmap.default_avatar).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        check(this, result.getText(), dialogUtils);
    }

    /**
     * Asks the server about the registration code. A known code opens the contact screen, where
     * "data" (the server's answer) hides the watch phone row, and closes the calling screen; an
     * unknown one shows the code in the QR error dialog.
     */
    static void check(BaseActivity activity, String code, DialogUtils dialogUtils) {
        new WatchBasicService<>(IWatchService.class).method()
                .getRepertory(code, Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(activity.<HttpResult<Boolean>>bindToLifecycle())
                .compose(activity.<HttpResult<Boolean>>applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<Boolean>>(activity) {
                    @Override
                    public void onNext(HttpResult<Boolean> result) {
                        super.onNext(result);
                        if (result.getCode() == 200) {
                            saveDefaultAvatar(activity);
                            ARouter.getInstance().build("/app/contact")
                                    .withString("code", code)
                                    .withBoolean("data", Boolean.TRUE.equals(result.getData()))
                                    .navigation();
                            activity.finish();
                        } else {
                            dialogUtils.qrCodeError(activity, code);
                        }
                    }
                });
    }

    @Override
    public void dialogViewClick(View view, Object o) {
        // "sure_code" of the QR error dialog: scan again.
        barcodeView.decodeSingle(this);
    }

    @Override
    public void dialogData(Object o) {
    }
}
