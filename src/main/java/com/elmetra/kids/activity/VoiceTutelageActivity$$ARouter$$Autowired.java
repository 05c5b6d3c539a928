/*
 * Copies the launching intent's "baby" parcelable and "index" int into a VoiceTutelageActivity
 * when ARouter injection runs on it. The activity's onCreate calls that injection after view
 * binding.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.BindData;

public class VoiceTutelageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VoiceTutelageActivity substitute = (VoiceTutelageActivity)target;
    substitute.baby = (BindData)substitute.getIntent().getParcelableExtra("baby");
    // With no "index" extra the field keeps its current value, which is 0 unless it was already
    // set.
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
