/*
 * Shows the amount to pay and a QR code for paying it. initContextView injects the login provider
 * through ARouter before it returns the layout. initData then binds the price text and the QR
 * image and creates ScanPayPresenter. getIsLogin and getMonoid give the presenter the login state
 * and token, and getDimensionCodeView gives it the image to fill.
 */
package com.fenrorex.globalsurf.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrorex.bridge.protocol.ILogin;
import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.base.HeaderActivity;
import com.fenrorex.globalsurf.mvp.contract.ScanPayContract;
import com.fenrorex.globalsurf.mvp.presenter.ScanPayPresenter;

/**
 * 扫码支付
 */
public class ScanPayActivity extends HeaderActivity<ScanPayPresenter> implements ScanPayContract.IScanPayView {

    private TextView mTotal_price;
    private ImageView mDimension_code;

    /**
     * Set by the inject call in initContextView. The getters below read null as logged out.
     */
    @Autowired(name = "/information/login/info")
    ILogin mILogin = null;

    @Override
    public int initContextView(Bundle savedInstanceState) {
        // Injection runs first, so mILogin is set before initData builds the presenter.
        ARouter.getInstance().inject(this);
        return R.layout.activity_scan_pay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.scan_pay));
        mTotal_price = findViewById(R.id.tv_scan_pay_total_price);
        mDimension_code = findViewById(R.id.iv_scan_pay_code);
        mPresenter = new ScanPayPresenter(this);
    }

    @Override
    public void showTotalProce(String totalPrice) {
        // The yuan sign is put before the text as it is given, with no number formatting; "12.5"
        // shows as ￥12.5.
        mTotal_price.setText("￥" + totalPrice);
    }

    @Override
    public ImageView getDimensionCodeView() {
        return mDimension_code;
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
        // Without a provider the token is an empty string, not null.
        return "";
    }
}
