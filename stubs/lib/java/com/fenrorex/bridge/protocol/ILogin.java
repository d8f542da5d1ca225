package com.fenrorex.bridge.protocol;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Stand-in for the bridge's login provider; the sign-in module that provides it is not here. */
public interface ILogin extends IProvider {
    boolean isLogin();

    String getToken();
}
