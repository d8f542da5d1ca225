package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Stand-in for the unserved picker library's listener: the chosen date. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
