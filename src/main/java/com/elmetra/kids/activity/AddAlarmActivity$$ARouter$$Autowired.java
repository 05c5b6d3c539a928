/*
 * Copies the launching Intent's extras into the @Autowired fields of AddAlarmActivity, using the
 * same key names as the field annotations.
 */
package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.tcp.data.AlarmData;

import java.util.ArrayList;

public class AddAlarmActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AddAlarmActivity substitute = (AddAlarmActivity)target;
        // A missing baby or alarm extra leaves the field null, and alarms arrives as a
        // Serializable list.
        substitute.baby = (BindData) substitute.getIntent().getParcelableExtra("baby");
        substitute.alarms = (ArrayList<AlarmData>)substitute.getIntent().getSerializableExtra("alarms");
        substitute.alarm = (AlarmData) substitute.getIntent().getParcelableExtra("alarm");
        // The field's current value is the fallback, so position stays 0 and isAdd false when the
        // caller omits them.
        substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
        substitute.isAdd = substitute.getIntent().getBooleanExtra("isAdd", substitute.isAdd);
    }
}
