/*
 * Declares the MVP contract for choosing and buying a combo: the view offers its context, login
 * state and getMonoid value, the model adds nothing to IModel, and the presenter takes a purchase
 * through buyCombo.
 */
package com.fenrorex.globalsurf.mvp.contract;

import android.content.Context;

import com.fenrorex.universal.mvp.IModel;
import com.fenrorex.universal.mvp.IPresenter;
import com.fenrorex.universal.mvp.IView;

public interface SelectComboContract {

    interface ISelectComboView extends IView {

        Context getContext();

        boolean getIsLogin();
        String getMonoid();

    }


    interface ISelectComboModel extends IModel {

    }

    interface IISelectComboPresenter extends IPresenter {
        /**
         * The boxed ids and types may be null; only totalPrice is a primitive.
         */
        void buyCombo(Long planId, Long startTime, Integer quantity, float totalPrice, Integer planSource, String imei);
    }
}
