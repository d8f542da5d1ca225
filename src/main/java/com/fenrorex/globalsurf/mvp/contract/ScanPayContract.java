/*
 * MVP contract for the scan-pay screen. The view gives a presenter its context, activity, login
 * flag, the getMonoid value and the ImageView for the QR code, and takes the total as ready-made
 * text. The model and presenter add nothing to the base interfaces.
 */
package com.fenrorex.globalsurf.mvp.contract;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.fenrorex.universal.mvp.IModel;
import com.fenrorex.universal.mvp.IPresenter;
import com.fenrorex.universal.mvp.IView;

/**
 * Contract for the scan-pay screen: the total and the pay QR code.
 */
public interface ScanPayContract {

    interface IScanPayView extends IView {
        Context getContext();

        Activity getActivity();

        void showTotalProce(String totalPrice);

        ImageView getDimensionCodeView();

        boolean getIsLogin();

        String getMonoid();
    }

    interface IScanPayModel extends IModel {

    }

    interface IScanPayPresenter extends IPresenter {

    }
}
