/*
 * Shows the combo history screen; loading the list is left to HistoryComboPresenter. The presenter
 * uses the views, login state and token that this activity exposes through the HistoryComboView
 * contract. initData sets the title, a right-side title link to ReturnPointActivity, and a buy
 * button that opens SelectComboActivity. The presenter is built last, after the recycler view and
 * refresh layout are found, so those fields are already assigned if the presenter reads them while
 * it is being built.
 */
package com.fenrorex.globalsurf.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrorex.bridge.protocol.ILogin;
import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.base.HeaderActivity;
import com.fenrorex.globalsurf.mvp.contract.HistotyComboContract;
import com.fenrorex.globalsurf.mvp.presenter.HistoryComboPresenter;

public class HistoryComboActivity extends HeaderActivity<HistoryComboPresenter>
        implements HistotyComboContract.HistoryComboView, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private BGARefreshLayout mRefreshLayout;
    private Button mCombo_buy;

    /**
     * Filled by ARouter's inject call in initContextView with the service registered at this path.
     * It stays null if none is found, and both login getters handle that case.
     */
    @Autowired(name = "/information/login/info")
    ILogin mILogin = null;


    @Override
    public int initContextView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        return R.layout.activity_history_combo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.combo));
        setTitleRightText(getString(R.string.lattice_point), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(ReturnPointActivity.class, false);
            }
        });


        mRecyclerView = findViewById(R.id.rc_history_combo_recyclerView);
        mCombo_buy = findViewById(R.id.btn_history_combo_buy);
        mRefreshLayout = findViewById(R.id.refreshLayout);

        mCombo_buy.setOnClickListener(this);

        mPresenter = new HistoryComboPresenter(this);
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
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public BGARefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public boolean getIsLogin() {
        // With no login service injected, the user is treated as logged out.
        if(null!=mILogin){
            return mILogin.isLogin();
        }
        return false;
    }

    @Override
    public String getMonoid() {
        // Returns the login token, or an empty string when no login service was injected, so
        // callers never get null from this method.
        if (null != mILogin) {
            return mILogin.getToken();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_history_combo_buy) {
            startNewActivity(SelectComboActivity.class,true);
        }
    }
}
