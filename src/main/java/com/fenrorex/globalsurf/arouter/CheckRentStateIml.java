package com.fenrorex.globalsurf.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenrorex.bridge.protocol.ICheckRentState;
import com.fenrorex.globalsurf.receiver.NetworkStateReceiver;

/**
 * Lets other modules run the same rent-state check as a network change does.
 */
@Route(path = "/globalsurf/netrent/state")
public class CheckRentStateIml implements ICheckRentState {
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void checkRentState() {
        new NetworkStateReceiver().checkRentState(mContext);
    }
}
