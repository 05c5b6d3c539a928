/*
 * Fills PaceSettingActivity.baby from the "baby" parcelable extra and targetNum from the
 * "targetNum" int extra, passing the field's current value as the default so a missing extra
 * leaves targetNum unchanged.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.BindData;

public class PaceSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaceSettingActivity substitute = (PaceSettingActivity)target;
    substitute.baby = (BindData) substitute.getIntent().getParcelableExtra("baby");
    substitute.targetNum = substitute.getIntent().getIntExtra("targetNum", substitute.targetNum);
  }
}
