/*
 * Copies the "deviceId", "bind", "name" and "avatar" extras from an InviteActivity's launch intent
 * into its fields when ARouter injects it. An absent extra leaves its field null.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.deviceGroups;

public class InviteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast means this injector only accepts InviteActivity instances; any other target throws
    // ClassCastException.
    InviteActivity substitute = (InviteActivity)target;
    substitute.deivceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.bindData = (deviceGroups) substitute.getIntent().getParcelableExtra("bind");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.avatar = substitute.getIntent().getStringExtra("avatar");
  }
}
