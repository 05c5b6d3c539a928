/*
 * Fills ChatActivity's route fields from its launch intent when ARouter injects it, so the fields
 * hold values only after onCreate makes that call.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.deviceGroups;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatActivity substitute = (ChatActivity)target;
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    // getParcelableExtra returns null for a missing key, and a Parcelable of another type makes
    // this cast throw.
    substitute.bindData = (deviceGroups) substitute.getIntent().getParcelableExtra("bindData");
    substitute.avatar = substitute.getIntent().getStringExtra("avatar");
  }
}
