/*
 * Fills BabyUserinfoActivity.baby from the "baby" Parcelable extra of the intent that started it,
 * giving null when that extra is absent; ARouter runs it from inject(this).
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.BindData;

public class BabyUserinfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BabyUserinfoActivity substitute = (BabyUserinfoActivity)target;
    substitute.baby = (BindData) substitute.getIntent().getParcelableExtra("baby");
  }
}
