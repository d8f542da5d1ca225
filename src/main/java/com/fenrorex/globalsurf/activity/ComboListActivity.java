/*
 * Shows the plan list screen. initData binds the RecyclerView and the search field, then builds
 * ComboListPresenter, which reaches the list, context and activity through the getters below. A
 * tap on the search field is handed to the presenter. launchActivityForResult lets the presenter
 * open screens for a result, and onActivityResult acts only on REQUEST_CODE_SEARCH.
 */
package com.fenrorex.globalsurf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.base.HeaderActivity;
import com.fenrorex.globalsurf.mvp.contract.ComboListContract;
import com.fenrorex.globalsurf.mvp.presenter.ComboListPresenter;

/**
 * 套餐列表
 */
public class ComboListActivity extends HeaderActivity<ComboListPresenter>
        implements ComboListContract.IComboListView, View.OnClickListener {

    /**
     * A search must be started with this request code for onActivityResult to pass its pick back;
     * results for any other code are ignored there.
     */
    public static final int REQUEST_CODE_SEARCH = 100;
    private RecyclerView mRecyclerView;

    @Override
    public int initContextView(Bundle savedInstanceState) {
        return R.layout.activity_combo_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.select_target_location));
        mRecyclerView = findViewById(R.id.rc_combo_list_recyclerView);
        findViewById(R.id.tv_combo_list_search).setOnClickListener(this);
        // Built after mRecyclerView is set, so getCommonRecyclerView already returns the list if
        // the presenter asks for it while it is being constructed.
        mPresenter = new ComboListPresenter(this);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public RecyclerView getCommonRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void launchActivityForResult(Intent intent, int requestCode) {
        // The result of the screen opened here comes back through onActivityResult below.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_combo_list_search) {
            mPresenter.clickSearchView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A plan picked in the search goes back to the caller as if picked here.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SEARCH) {
            // The search's intent is reused as this screen's result, so the caller reads the same
            // extras it would get from a pick made here.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
