/*
 * Copies the "baby" parcelable extra from the launching intent into the activity's baby field.
 * ARouter's inject call in onCreate reaches this class by name, after it looks up the router's
 * SerializationService.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.BindData;

public class UserInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserInfoActivity substitute = (UserInfoActivity)target;
    substitute.baby = (BindData) substitute.getIntent().getParcelableExtra("baby");
  }
}
