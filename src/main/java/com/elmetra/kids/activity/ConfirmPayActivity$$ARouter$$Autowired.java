/*
 * Copies the extras of the launching intent into a ConfirmPayActivity when ARouter injects it:
 * iccid and cardAuth go into that class's static fields, setMeal and band into the instance.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.CardAuth;
import com.elmetra.kids.net.data.ChargeData;
import com.elmetra.kids.net.data.UsageData;

public class ConfirmPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call, though none of the four extras below go through it,
    // since each is read as a String or a Parcelable.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConfirmPayActivity substitute = (ConfirmPayActivity)target;
    ConfirmPayActivity.iccid = substitute.getIntent().getStringExtra("iccid");
    ConfirmPayActivity.cardAuth = (CardAuth) substitute.getIntent().getParcelableExtra("cardAuth");
    substitute.setMeal = (ChargeData.Charge) substitute.getIntent().getParcelableExtra("setMeal");
    substitute.band = (UsageData.Plans) substitute.getIntent().getParcelableExtra("band");
  }
}
