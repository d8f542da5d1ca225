package com.fenrorex.universal.mvp;

import android.content.Intent;

/** Stand-in for the maker's universal BasePresenter: holds the view; lifecycle steps do nothing. */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {

    protected M mModel;
    protected V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }

    public void initData(Intent intent) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
