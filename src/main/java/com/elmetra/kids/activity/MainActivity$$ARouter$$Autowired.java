/*
 * Sets MainActivity.index from the int "index" extra of the current intent. MainActivity runs this
 * in onCreate, and again in onNewIntent after setIntent, so every route to the screen can pick the
 * tab.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // Without an "index" extra the field keeps its current value.
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
