/*
 * Copies the "code" and "data" intent extras of a ContactActivity into its fields when ARouter
 * injection runs, before the activity reads them.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContactActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContactActivity substitute = (ContactActivity)target;
    substitute.code = substitute.getIntent().getStringExtra("code");
    // The field's current value is the default, so a missing extra keeps it false.
    substitute.data = substitute.getIntent().getBooleanExtra("data", substitute.data);
  }
}
