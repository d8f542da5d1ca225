package com.fenrorex.bridge.protocol;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Stand-in for the bridge's rent-state check, which other modules call through ARouter. */
public interface ICheckRentState extends IProvider {
    void checkRentState();
}
