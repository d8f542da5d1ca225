/*
 * Shows whether device activation worked. initData binds the service phone text, the QR image and
 * the success and failure panels, then creates DeviceActivatePresenter. The getters hand the
 * presenter the text and the image to fill, and the two show methods switch the panels. Each show
 * method makes one panel visible and hides the other, so after either call only one of them shows.
 */
package com.fenrorex.globalsurf.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.base.HeaderActivity;
import com.fenrorex.globalsurf.mvp.contract.DeviceActivateContract;
import com.fenrorex.globalsurf.mvp.presenter.DeviceActivatePresenter;

/**
 * 设备激活
 */
public class DevicesActivateActivity extends HeaderActivity<DeviceActivatePresenter>
        implements DeviceActivateContract.IDeviceActivateView {

    private TextView mService_phone;
    private ImageView mDimension_code;
    private View mSuccess_view;
    private View mFailed_view;

    @Override
    public int initContextView(Bundle savedInstanceState) {
        return R.layout.activity_devices_activate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.device_activate));
        mService_phone = findViewById(R.id.tv_activate_service_phone);
        mDimension_code = findViewById(R.id.iv_activate_code);
        mSuccess_view = findViewById(R.id.ll_activate_success);
        mFailed_view = findViewById(R.id.tv_activate_failed);
        // Created only after all four views are found, so a getter or show call the presenter
        // makes right away finds them already set.
        mPresenter = new DeviceActivatePresenter(this);
    }

    @Override
    public void showSuccessView() {
        mSuccess_view.setVisibility(View.VISIBLE);
        mFailed_view.setVisibility(View.GONE);
    }

    @Override
    public void showFailedView() {
        mSuccess_view.setVisibility(View.GONE);
        mFailed_view.setVisibility(View.VISIBLE);
    }

    @Override
    public TextView getServicePhoneView() {
        return mService_phone;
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
}
