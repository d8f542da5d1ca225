package com.fenrorex.globalsurf.mvp.contract;

import android.content.Context;

import com.fenrorex.universal.mvp.IModel;
import com.fenrorex.universal.mvp.IPresenter;
import com.fenrorex.universal.mvp.IView;

/**
 * Contract for the pay type screen: pay the order from the balance or by WeChat.
 */
public interface SelectPayTypeContract {

    interface ISelectPayTypeView extends IView {
        Context getContext();

        void showTotalPrice(float totalPrice);

        boolean getIsLogin();

        String getMonoid();
    }

    interface ISelectPayTypeModel extends IModel {

    }

    interface ISelectPayTypePresenter extends IPresenter {
        void payCombo(Integer payType);

        float getTotalPrice();
    }
}
