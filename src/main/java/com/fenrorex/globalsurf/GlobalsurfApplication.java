package com.fenrorex.globalsurf;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Initialises ARouter, which every screen uses for injection and other modules for the rent-state
 * provider. ARouter.getInstance() throws until init has run.
 */
public class GlobalsurfApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
    }
}
