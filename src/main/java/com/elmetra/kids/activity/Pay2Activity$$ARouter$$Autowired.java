/*
 * Copies the launching intent's "iccid" string extra into Pay2Activity's iccid field when onCreate
 * calls ARouter's inject. With no such extra the field is null, and that null goes into the usage
 * request.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Pay2Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Pay2Activity substitute = (Pay2Activity)target;
    substitute.iccid = substitute.getIntent().getStringExtra("iccid");
  }
}
