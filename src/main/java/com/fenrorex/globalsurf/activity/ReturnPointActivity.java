/*
 * Shows the places where a device can be returned. initData finds the RecyclerView and then builds
 * ReturnPointPresenter, which reaches the list and the context through getRecyclerView and
 * getContext. The activity sets no adapter itself.
 */
package com.fenrorex.globalsurf.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.base.HeaderActivity;
import com.fenrorex.globalsurf.mvp.contract.ReturnPointContract;
import com.fenrorex.globalsurf.mvp.presenter.ReturnPointPresenter;

/**
 * 还设备网点
 */
public class ReturnPointActivity extends HeaderActivity<ReturnPointPresenter> implements ReturnPointContract.IReturnPointView {

    private RecyclerView mRecyclerView;

    @Override
    public int initContextView(Bundle savedInstanceState) {
        return R.layout.activity_return_point;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.lattice_point));
        mRecyclerView = findViewById(R.id.rc_return_point_recyclerView);
        // Built after mRecyclerView is set, so getRecyclerView does not hand the presenter null.
        mPresenter = new ReturnPointPresenter(this);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
