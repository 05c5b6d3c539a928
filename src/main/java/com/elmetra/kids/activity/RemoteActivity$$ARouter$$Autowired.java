package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.BindData;

public class RemoteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RemoteActivity substitute = (RemoteActivity)target;
    // Key must match the "baby" name; a missing extra leaves baby null.
    substitute.baby = (BindData) substitute.getIntent().getParcelableExtra("baby");
  }
}
