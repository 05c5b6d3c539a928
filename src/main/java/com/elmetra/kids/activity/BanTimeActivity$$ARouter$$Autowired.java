/*
 * Fills BanTimeActivity's baby, time and start fields from the extras of its launching Intent,
 * after looking up the serialization service. The activity calls inject from onCreate, so these
 * fields are set before init reads them.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class BanTimeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BanTimeActivity substitute = (BanTimeActivity)target;
    substitute.baby = substitute.getIntent().getParcelableExtra("baby");
    substitute.time = (ArrayList)substitute.getIntent().getSerializableExtra("time");
    // A missing start extra keeps the field's current value, which is false unless set elsewhere.
    substitute.start = substitute.getIntent().getBooleanExtra("start", substitute.start);
  }
}
