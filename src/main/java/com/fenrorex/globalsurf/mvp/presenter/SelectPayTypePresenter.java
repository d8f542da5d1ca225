/*
 * Sends one order-combo request for the pay type the user picks and routes the reply. A
 * balance-pay reply shows a success message. A WeChat-pay reply opens the QR scan screen with the
 * amount, order number and QR string. Any reply without code 8000 and a body shows a service
 * error. initData must run before payCombo, because it fills the order fields from the launching
 * intent that payCombo copies into the request. onStart and onStop toggle a hidden flag that stops
 * the scan screen from being launched while the view is stopped, and onDestroy disposes the last
 * request.
 */
package com.fenrorex.globalsurf.mvp.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.activity.ScanPayActivity;
import com.fenrorex.globalsurf.config.Constants;
import com.fenrorex.globalsurf.entity.request.OrderComboReq;
import com.fenrorex.globalsurf.entity.response.BaseBean;
import com.fenrorex.globalsurf.entity.response.OrderComboResp;
import com.fenrorex.globalsurf.http.HttpApi;
import com.fenrorex.globalsurf.mvp.contract.SelectPayTypeContract;
import com.fenrorex.logger.Logger;
import com.fenrorex.universal.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectPayTypePresenter
        extends BasePresenter<SelectPayTypeContract.ISelectPayTypeModel, SelectPayTypeContract.ISelectPayTypeView>
        implements SelectPayTypeContract.ISelectPayTypePresenter {
    private float mTotalPrice;
    private long mOrderId;
    private long mOrderStartTime;
    private Integer mOrderQuantity;
    private Integer mOrderSource;
    private String mImei;
    /**
     * True between onStop and the next onStart; only the WeChat-pay branch reads it.
     */
    private boolean mIsHinden;
    /**
     * Overwritten by each payCombo call, so onDestroy disposes only the most recent request.
     */
    private Disposable mDisposable;

    public SelectPayTypePresenter(SelectPayTypeContract.ISelectPayTypeView view) {
        super(view);
    }

    /**
     * Each missing extra falls back to -1, or null for imei, so an intent without "orderid" sends
     * an order id of -1 rather than failing here.
     */
    public void initData(Intent intent) {
        mTotalPrice = intent.getFloatExtra("data", -1f);
        mOrderId = intent.getLongExtra("orderid", -1);
        mOrderStartTime = intent.getLongExtra("order_start_time", -1);
        mOrderQuantity = intent.getIntExtra("order_quantity", -1);
        mOrderSource = intent.getIntExtra("order_source", -1);
        mImei = intent.getStringExtra("imei");
        mView.showTotalPrice(mTotalPrice);
    }

    @Override
    public void payCombo(Integer payType) {
        // 判断是否登录
        String monoId = mView.getIsLogin() ? mView.getMonoid() : null;

        // The loading indicator shown here is hidden only in onError or onComplete.
        mView.showLoading();
        // 构建请求参数
        List<OrderComboReq.OrderComboParam> paramList = new ArrayList<>();
        OrderComboReq.OrderComboParam orderComboParam =
                new OrderComboReq.OrderComboParam(monoId, mOrderId, mOrderStartTime, mOrderQuantity, mOrderSource, payType,mImei);
        paramList.add(orderComboParam);

        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // view methods are called.
        HttpApi
                .orderCombo(paramList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only a non-null bean with code 8000 and a non-null body is parsed; every
                        // other case, including a null bean, shows the service error.
                        if (null != baseBean && baseBean.getCode() == 8000 && null != baseBean.getBody()) {
                            Logger.i("orderCombo: " + baseBean.getBodyContent());
                            OrderComboResp orderComboResp = JSON.parseObject(baseBean.getBodyContent(), OrderComboResp.class);
                            // The branch follows the pay type in the response, not the payType
                            // argument; any other value shows nothing.
                            if (orderComboResp.getPayType() == Constants.TYPE_BALANCE_PAY) {   // 余额支付
                                mView.showMessage("余额支付成功");
                            } else if (orderComboResp.getPayType() == Constants.TYPE_WECHAT_PAY) { // 微信支付
                                // Returns without launching while the screen is stopped;
                                // onComplete still hides the loading indicator.
                                if (mIsHinden) return;
                                Intent intent = new Intent(mView.getContext(), ScanPayActivity.class);
                                // The amount comes from initData, while the order number and QR
                                // string come from the response.
                                intent.putExtra("data", mTotalPrice);   // 支付金额
                                intent.putExtra("orderid", orderComboResp.getOrderNo()); // 订单号
                                intent.putExtra("qrcode_str", orderComboResp.getQrCode()); // 二维码
                                mView.launchActivity(intent);
                                mView.killMyself();
                            }
                        } else {
                            mView.showMessage(mView.getContext().getString(R.string.error_service));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onComplete are exclusive, so loading is hidden exactly once
                        // per request.
                        mView.hideLoading();
                        mView.showMessage(mView.getContext().getString(R.string.error_service));
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public float getTotalPrice() {
        return mTotalPrice;
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsHinden = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsHinden = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }
}
