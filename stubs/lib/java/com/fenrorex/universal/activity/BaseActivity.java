package com.fenrorex.universal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fenrorex.universal.dagger.component.AppComponent;
import com.fenrorex.universal.mvp.IPresenter;

/**
 * Stand-in for the maker's universal BaseActivity (not served by any registry): builds the screen
 * from initContextView and initData, then hands the launching Intent and the lifecycle to the
 * presenter that initData set.
 */
public abstract class BaseActivity<P extends IPresenter> extends Activity {

    protected P mPresenter;

    public abstract void setupActivityComponent(AppComponent appComponent);

    public abstract int initContextView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No dagger graph stands behind this stand-in.
        setupActivityComponent(null);
        setContentView(initContextView(savedInstanceState));
        initData(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.initData(getIntent());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) mPresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) mPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void killMyself() {
        finish();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
