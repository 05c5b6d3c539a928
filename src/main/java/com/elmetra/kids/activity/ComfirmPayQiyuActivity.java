package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Route target "/app/qiconfirmPay" (payment confirmation for Qiyu-operated cards). The route
 * declares no extras and nothing navigates here, so it has no behaviour beyond BaseActivity.
 */
@Route(path = "/app/qiconfirmPay")
public class ComfirmPayQiyuActivity extends BaseActivity {
}
