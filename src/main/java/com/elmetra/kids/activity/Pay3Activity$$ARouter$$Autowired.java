/*
 * Copies the iccid, refrush and cardAuth extras from a Pay3Activity's launching intent into its
 * fields when ARouter injects it; refrush keeps its current field value when the extra is absent,
 * while a missing iccid or cardAuth becomes null.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.CardAuth;

public class Pay3Activity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        Pay3Activity substitute = (Pay3Activity)target;
        substitute.iccid = substitute.getIntent().getStringExtra("iccid");
        substitute.refrush = substitute.getIntent().getBooleanExtra("refrush", substitute.refrush);
        substitute.cardAuth = (CardAuth) substitute.getIntent().getParcelableExtra("cardAuth");

    }
}
