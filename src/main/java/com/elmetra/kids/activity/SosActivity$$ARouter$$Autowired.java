/*
 * Fills SosActivity's routed fields from its launching Intent, reading bindData from the "baby"
 * Parcelable extra and manager from the "manage" extra. An absent extra leaves its field null.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.BindData;

public class SosActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SosActivity substitute = (SosActivity)target;
    substitute.bindData = (BindData) substitute.getIntent().getParcelableExtra("baby");
    substitute.manager = (BindData) substitute.getIntent().getParcelableExtra("manage");
  }
}
