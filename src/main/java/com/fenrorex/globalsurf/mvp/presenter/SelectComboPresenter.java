/*
 * Turns a chosen combo into the next step of buying it, and the route depends on
 * CommonApplication.productType. For market devices, the plan details are forwarded to
 * SelectPayTypeActivity without any network call. For rental devices, a one-item order is posted
 * with the WeChat pay type. On success, ScanPayActivity is opened with the total, the order number
 * and the QR string. mIsHinden is cleared in onResume and set in onDestroy, and it is checked
 * before that screen is launched.
 */
package com.fenrorex.globalsurf.mvp.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.activity.ScanPayActivity;
import com.fenrorex.globalsurf.activity.SelectPayTypeActivity;
import com.fenrorex.globalsurf.config.Constants;
import com.fenrorex.globalsurf.entity.request.OrderComboReq;
import com.fenrorex.globalsurf.entity.response.BaseBean;
import com.fenrorex.globalsurf.entity.response.OrderComboResp;
import com.fenrorex.globalsurf.http.HttpApi;
import com.fenrorex.globalsurf.mvp.contract.SelectComboContract;
import com.fenrorex.moui.common.applicationServer.CommonApplication;
import com.fenrorex.universal.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectComboPresenter extends BasePresenter<SelectComboContract.ISelectComboModel, SelectComboContract.ISelectComboView>
        implements SelectComboContract.IISelectComboPresenter {

    /**
     * False after onResume and true after onDestroy. It stops a late reply from opening the
     * payment screen.
     */
    private boolean mIsHinden;
    /**
     * Holds the latest order request, which onDestroy disposes.
     */
    private Disposable mDisposable;

    public SelectComboPresenter(@android.support.annotation.NonNull SelectComboContract.ISelectComboView view) {
        super(view);
    }

    /**
     * Nothing is set up here. All the work starts from buyCombo.
     */
    public void initData(Intent intent) {

    }

    /**
     * 购买套餐请求
     *
     * @param quantity  数量
     */
    @Override
    public void buyCombo(final Long planId, final Long startTime, final Integer quantity, final float totalPrice, final Integer planSource, final String imei) {
        // A product type that matches neither constant does nothing: no screen is opened and no
        // request is sent.
        int productType = CommonApplication.productType;
        if (productType == Constants.DEVICES_TYPE_MARKET) {
            Intent intent = new Intent(mView.getContext(), SelectPayTypeActivity.class);
            // On this route the "orderid" extra carries the plan id as a Long, and no order exists
            // yet.
            intent.putExtra("data", totalPrice).putExtra("orderid", planId).
                    putExtra("order_start_time", startTime).putExtra("order_quantity", quantity).putExtra("order_source", planSource).putExtra("imei", imei);
            mView.launchActivity(intent);
        } else if (productType == Constants.DEVICES_TYPE_RENT) {
            // A guest sends a null user id.
            String userId = null;
            if (mView.getIsLogin()) {
                userId = mView.getMonoid();
            }
            mView.showLoading();
            // The order call takes a list, and here it holds exactly one parameter built from the
            // arguments.
            List<OrderComboReq.OrderComboParam> paramList = new ArrayList<>();
            OrderComboReq.OrderComboParam orderComboParam = new OrderComboReq.OrderComboParam(userId,
                    planId, startTime, quantity, planSource, Constants.TYPE_WECHAT_PAY, imei);
            paramList.add(orderComboParam);
            HttpApi.orderCombo(paramList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(BaseBean value) {
                            // Success needs code 8000 and body content. Otherwise nothing is
                            // opened, and onComplete only hides the loading view.
                            if (null != value && value.getCode() == 8000 && null != value.getBodyContent()) {
                                OrderComboResp orderComboResp = JSON.parseObject(value.getBodyContent(), OrderComboResp.class);
                                if (!mIsHinden) {
                                    Intent intent = new Intent(mView.getContext(), ScanPayActivity.class);
                                    // These keys match what ScanPayPresenter.initData reads:
                                    // "data" as a float, and "orderid" and "qrcode_str" as
                                    // strings.
                                    intent.putExtra("data", totalPrice);
                                    intent.putExtra("orderid", orderComboResp.getOrderNo());
                                    intent.putExtra("qrcode_str", orderComboResp.getQrCode());
                                    mView.launchActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every failure shows the same service-error message, whatever its
                            // cause.
                            mView.hideLoading();
                            mView.showMessage(mView.getContext().getString(R.string.error_service));
                        }

                        @Override
                        public void onComplete() {
                            mView.hideLoading();
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsHinden = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsHinden = true;
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }
}
