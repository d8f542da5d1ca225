/*
 * Lets the user pay for a plan from their balance or through WeChat. initContextView injects the
 * login provider before it returns the layout, and initData binds the price text and both buttons
 * before creating SelectPayTypePresenter. Each button passes its pay-type constant to payCombo.
 * The presenter reads the login state and token through getIsLogin and getMonoid, and shows the
 * price through showTotalPrice.
 */
package com.fenrorex.globalsurf.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrorex.bridge.protocol.ILogin;
import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.base.HeaderActivity;
import com.fenrorex.globalsurf.config.Constants;
import com.fenrorex.globalsurf.mvp.contract.SelectPayTypeContract;
import com.fenrorex.globalsurf.mvp.presenter.SelectPayTypePresenter;

/**
 * 选择支付方式
 */
public class SelectPayTypeActivity extends HeaderActivity<SelectPayTypePresenter>
        implements SelectPayTypeContract.ISelectPayTypeView, View.OnClickListener {

    private TextView mTotal_price;

    /**
     * Set by the ARouter inject call. A null provider is read as logged out, with an empty token.
     */
    @Autowired(name = "/information/login/info")
    ILogin mILogin = null;

    @Override
    public int initContextView(Bundle savedInstanceState) {
        // Runs before initData, so the provider is in place when the presenter is created.
        ARouter.getInstance().inject(this);
        return R.layout.activity_select_pay_type;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.select_pay_type));
        mTotal_price = findViewById(R.id.tv_pay_type_total_price);
        findViewById(R.id.btn_pay_type_balance).setOnClickListener(this);
        findViewById(R.id.btn_pay_type_wechat).setOnClickListener(this);
        mPresenter = new SelectPayTypePresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pay_type_balance) {
            mPresenter.payCombo(Constants.TYPE_BALANCE_PAY);
        } else if (id == R.id.btn_pay_type_wechat) {
            mPresenter.payCombo(Constants.TYPE_WECHAT_PAY);
        }
    }

    @Override
    public void showTotalPrice(float totalPrice) {
        // Always two decimals, so 25.5 shows as ￥25.50. String.format uses the default locale,
        // which can change the decimal mark.
        mTotal_price.setText("￥" + String.format("%.2f", totalPrice));
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean getIsLogin() {
        if (null != mILogin) {
            return mILogin.isLogin();
        }
        return false;
    }

    @Override
    public String getMonoid() {
        if (null != mILogin) {
            return mILogin.getToken();
        }
        return "";
    }
}
