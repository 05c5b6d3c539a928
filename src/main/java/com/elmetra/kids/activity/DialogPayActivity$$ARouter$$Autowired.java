/*
 * Copies the launch intent's extras into a DialogPayActivity when ARouter injects it. "setMeal",
 * "cardAuth" and "iccid" go into static fields, so every instance shares them. "band" and "wxPay"
 * go into the instance.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.CardAuth;
import com.elmetra.kids.net.data.ChargeData;
import com.elmetra.kids.net.data.UsageData;

public class DialogPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up on each inject, but none of the extras below are read
    // through it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DialogPayActivity substitute = (DialogPayActivity)target;
    DialogPayActivity.chargeData = (ChargeData.Charge) substitute.getIntent().getParcelableExtra("setMeal");
    DialogPayActivity.cardAuth = (CardAuth) substitute.getIntent().getParcelableExtra("cardAuth");
    DialogPayActivity.iccid = substitute.getIntent().getStringExtra("iccid");
    substitute.band = (UsageData.Plans) substitute.getIntent().getParcelableExtra("band");
    // When the intent has no "wxPay" extra, the field keeps its current value, which starts as
    // false.
    substitute.wxPaySucedd = substitute.getIntent().getBooleanExtra("wxPay", substitute.wxPaySucedd);
  }
}
