/*
 * An authorization page with two buttons. "Start use" opens /app/main at index 0 and closes this
 * page, and "wait" opens a wait dialog through DialogUtils. Views and clicks are bound in
 * onCreate, and init creates the dialog helper before any click can use it.
 */
package com.elmetra.kids.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.R;
import com.elmetra.kids.view.DialogUtils;

/**
 * 授权页
 */
@Route(path = "/app/empower")
public class EmpowerActivity extends BaseActivity implements DialogUtils.OnDialogClick {
    private DialogUtils dialogUtils;
    @BindView(R.id.img_left)
    ImageView left;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empower);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Both button ids come to this one method, which branches on the view id.
     */
    @OnClick({R.id.waitEmpower, R.id.start_use})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.start_use://进入体验
                ARouter.getInstance().build("/app/main").withInt("index", 0).navigation();
                // finish removes this page, so back from the main screen does not return here.
                finish();
                break;
            case R.id.waitEmpower:
                // dialogUtils is set in init during onCreate, so it exists before any click.
                dialogUtils.dialogWait(this);
                //等待
                break;
        }
    }

    private void init() {
        dialogUtils = new DialogUtils();
    }

    @Override
    public void dialogData(Object result) {

    }

    @Override
    public void dialogViewClick(View view, Object resultObject) {
        // The view id is read but no action depends on it.
        view.getId();
    }
}
