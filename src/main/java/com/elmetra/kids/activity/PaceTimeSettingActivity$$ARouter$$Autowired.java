/*
 * Fills the activity's baby field from the launching intent's "baby" parcelable extra, cast to
 * BindData, when onCreate calls ARouter's inject; if the intent has no such extra, baby is null.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.BindData;

public class PaceTimeSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaceTimeSettingActivity substitute = (PaceTimeSettingActivity)target;
    substitute.baby = (BindData) substitute.getIntent().getParcelableExtra("baby");
  }
}
