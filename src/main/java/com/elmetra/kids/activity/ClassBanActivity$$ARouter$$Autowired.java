/*
 * Fills a ClassBanActivity's bindData and baby fields from the launching intent's BindData
 * parcelables stored under the keys bindData and baby. A missing extra leaves its field null.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.BindData;

public class ClassBanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClassBanActivity substitute = (ClassBanActivity)target;
    substitute.bindData = (BindData) substitute.getIntent().getParcelableExtra("bindData");
    substitute.baby = (BindData) substitute.getIntent().getParcelableExtra("baby");
  }
}
