/*
 * Copies the launching intent's extras into a ChatNemuberActivity when ARouter injects it: three
 * strings under the keys deviceId, name and avatar, and a deviceGroups parcelable under device.
 * Any key missing from the intent leaves its field null.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.deviceGroups;

public class ChatNemuberActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast means inject must only be handed a ChatNemuberActivity; any other target throws
    // ClassCastException.
    ChatNemuberActivity substitute = (ChatNemuberActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.avatar = substitute.getIntent().getStringExtra("avatar");
    substitute.device = (deviceGroups) substitute.getIntent().getParcelableExtra("device");
  }
}
