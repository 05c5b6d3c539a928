/*
 * Fills TransferManagerActivity's manager field from the Parcelable intent extra keyed "baby" when
 * ARouter injects it in onCreate. The key differs from the field name, so callers must pass the
 * child under "baby".
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.BindData;

public class TransferManagerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TransferManagerActivity substitute = (TransferManagerActivity)target;
    substitute.manager = (BindData) substitute.getIntent().getParcelableExtra("baby");
  }
}
