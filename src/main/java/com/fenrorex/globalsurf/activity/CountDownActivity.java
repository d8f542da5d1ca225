/*
 * Shows the countdown screen and sets its title, adding no presenter or data of its own.
 */
package com.fenrorex.globalsurf.activity;

import android.os.Bundle;

import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.base.HeaderActivity;

/**
 * 倒计时: the screen that device activation hands over to.
 */
public class CountDownActivity extends HeaderActivity {

    @Override
    public int initContextView(Bundle savedInstanceState) {
        return R.layout.activity_count_down;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.count_down));
    }
}
