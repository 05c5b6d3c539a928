/*
 * Fills CardCurrentPlanActivity's iccid, setMeal and cardAuth from intent extras of the same names
 * when ARouter injection runs. A missing extra leaves its field null.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.CardAuth;
import com.elmetra.kids.net.data.ChargeData;

public class CardCurrentPlanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CardCurrentPlanActivity substitute = (CardCurrentPlanActivity)target;
    substitute.iccid = substitute.getIntent().getStringExtra("iccid");
    // Both casts fail at runtime if the extra holds a different parcelable type.
    substitute.setMeal = (ChargeData.Charge) substitute.getIntent().getParcelableExtra("setMeal");
    substitute.cardAuth = (CardAuth) substitute.getIntent().getParcelableExtra("cardAuth");
  }
}
