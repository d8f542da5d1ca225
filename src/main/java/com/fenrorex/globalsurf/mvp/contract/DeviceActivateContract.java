package com.fenrorex.globalsurf.mvp.contract;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrorex.universal.mvp.IModel;
import com.fenrorex.universal.mvp.IView;

/**
 * Contract for the device activation screen: the service phone, the activation QR code and its
 * success and failed states.
 */
public interface DeviceActivateContract {

    interface IDeviceActivateView extends IView {
        Context getContext();

        Activity getActivity();

        TextView getServicePhoneView();

        ImageView getDimensionCodeView();

        void showSuccessView();

        void showFailedView();
    }

    interface IDeviceActivateModel extends IModel {

    }
}
