package com.fenrorex.globalsurf.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrorex.bridge.protocol.ILogin;

/**
 * Written in the form that ARouter's compiler generates, as HistoryComboActivity's is: fills the
 * login provider that the screen's inject call asks for. */
public class SelectComboActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectComboActivity substitute = (SelectComboActivity)target;
    substitute.mILogin = (ILogin) ARouter.getInstance().build("/information/login/info").navigation();
  }
}
