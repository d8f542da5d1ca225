package com.fenrorex.universal.mvp;

import android.content.Intent;

/** Stand-in for the maker's universal MVP presenter: the screen's Intent and lifecycle. */
public interface IPresenter {
    void initData(Intent intent);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
