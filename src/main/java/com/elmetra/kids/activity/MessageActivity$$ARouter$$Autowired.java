/*
 * Copies the launching intent's parcelable "baby" extra into MessageActivity.bindData when the
 * activity calls ARouter.inject; without that extra the field is set to null.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.BindData;

public class MessageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageActivity substitute = (MessageActivity)target;
    // The extra key must match the @Autowired name on the field.
    substitute.bindData = (BindData) substitute.getIntent().getParcelableExtra("baby");
  }
}
