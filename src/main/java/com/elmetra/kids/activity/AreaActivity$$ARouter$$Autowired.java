/*
 * Fills AreaActivity's fields from its launch intent when ARouter injects it. The "baby"
 * parcelable extra becomes the baby field.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.BindData;

public class AreaActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("unchecked")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AreaActivity substitute = (AreaActivity)target;
    // The key must match the name in AreaActivity's @Autowired annotation and the key callers pass
    // to withParcelable.
    substitute.baby = (BindData) substitute.getIntent().getParcelableExtra("baby");
  }
}
