package com.elmetra.kids.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elmetra.kids.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Customer-service page: shows the service URL in a web view under a title bar.
 */
@Route(path = "/app/service")
public class ServiceActivity extends BaseActivity {
    public static String url = "https://www.watchvendor.example/service.html";

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_left)
    ImageView back;
    Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        unbinder = ButterKnife.bind(this);
        title.setText(R.string.service_title);
        back.setImageResource(R.mipmap.title_back);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    /**
     * Bound to the root view: taps the web view does not consume (the title bar, its back icon)
     * close the page.
     */
    @OnClick
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
