/*
 * Copies the boolean extra "is" from the launching intent into BindActivity.is when ARouter
 * injection runs, and keeps the field's current value when that extra is absent.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindActivity substitute = (BindActivity)target;
    substitute.is = substitute.getIntent().getBooleanExtra("is", substitute.is);
  }
}
