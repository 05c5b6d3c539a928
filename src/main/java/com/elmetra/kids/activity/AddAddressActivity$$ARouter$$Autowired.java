package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.RelativeData;

import java.util.ArrayList;

/**
 * baby is read as Parcelable and address as Serializable (the ArrayList the caller put as a
 * parcelable list). Without "position" the field keeps -1.
 */
public class AddAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddAddressActivity substitute = (AddAddressActivity)target;
    substitute.address = (ArrayList<RelativeData>) substitute.getIntent().getSerializableExtra("address");
    substitute.baby = (BindData) substitute.getIntent().getParcelableExtra("baby");
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
