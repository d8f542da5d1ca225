package com.fenrorex.universal.mvp;

import android.content.Intent;

/** Stand-in for the maker's universal MVP view. */
public interface IView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void launchActivity(Intent intent);

    void killMyself();
}
