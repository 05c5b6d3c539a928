/*
 * Lets the user type the watch's registration code. The confirm button trims the input and rejects
 * an empty code with a toast. Otherwise it hands the code to ScanWatchActivity.check, which asks
 * the server and either moves on or shows the error dialog. Any other tap is the back arrow and
 * closes the screen.
 */
package com.elmetra.kids.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.elmetra.kids.R;
import com.elmetra.kids.view.DialogUtils;

/**
 * Typed-in alternative to scanning the watch's QR code: the registration code goes through the
 * same check as a scanned one and on to the contact screen.
 */
@Route(path = "/app/registerCode")
public class RegisterCodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText inputCode;
    private DialogUtils dialogUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_code);
        ImageView back = findViewById(R.id.img_left);
        back.setImageResource(R.mipmap.title_back);
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.register_code_title);
        inputCode = findViewById(R.id.input_code);
        findViewById(R.id.sure).setOnClickListener(this);
        // No click callback is registered; this instance is only passed to check(), which may use
        // it to show the QR error dialog.
        dialogUtils = new DialogUtils();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure) {
            // Trimmed, so input made only of spaces counts as empty and is rejected below.
            String code = inputCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showLong("请输入注册码");
                return;
            }
            ScanWatchActivity.check(this, code, dialogUtils);
        } else {
            finish();
        }
    }
}
