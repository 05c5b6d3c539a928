/*
 * Copies the parcelable intent extra "baby" into AlarmActivity's baby field when ARouter injects
 * the activity; the target passed in must be an AlarmActivity, or the cast throws
 * ClassCastException.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AlarmActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AlarmActivity substitute = (AlarmActivity)target;
    substitute.baby = substitute.getIntent().getParcelableExtra("baby");
  }
}
