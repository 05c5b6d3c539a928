/*
 * Fills SetMealActivity's routed fields from its launching Intent, reading iccid as a string extra
 * and cardAuth as a Parcelable extra by key. An absent extra leaves its field null.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.CardAuth;

public class SetMealActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetMealActivity substitute = (SetMealActivity)target;
    substitute.iccid = substitute.getIntent().getStringExtra("iccid");
    substitute.cardAuth = (CardAuth) substitute.getIntent().getParcelableExtra("cardAuth");
  }
}
