/*
 * Shows the amount to pay and a QR code for an order, then polls the order's payment state until
 * payment succeeds. initData reads the amount, the order id and the QR string from the intent. The
 * code is encoded on a pool thread and then displayed on the UI thread, and only after that does a
 * timer begin asking the server every few seconds. On success the combo-selection screen is
 * closed, the history screen is opened and this one finishes. onDestroy stops the timer and the
 * latest status request.
 */
package com.fenrorex.globalsurf.mvp.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSON;
import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.activity.HistoryComboActivity;
import com.fenrorex.globalsurf.activity.SelectComboActivity;
import com.fenrorex.globalsurf.config.Constants;
import com.fenrorex.globalsurf.entity.response.BaseBean;
import com.fenrorex.globalsurf.entity.response.PayResultResp;
import com.fenrorex.globalsurf.factory.AppActivityManager;
import com.fenrorex.globalsurf.factory.ThreadPoolFactory;
import com.fenrorex.globalsurf.http.HttpApi;
import com.fenrorex.globalsurf.mvp.contract.ScanPayContract;
import com.fenrorex.globalsurf.util.EmptyUtils;
import com.fenrorex.globalsurf.util.NetUtils;
import com.fenrorex.globalsurf.util.UIUtils;
import com.fenrorex.universal.mvp.BasePresenter;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ScanPayPresenter extends BasePresenter<ScanPayContract.IScanPayModel, ScanPayContract.IScanPayView>
        implements ScanPayContract.IScanPayPresenter {

    private String mOrderId;
    /**
     * Defaults to -1 when the "data" extra is missing, which is then shown as "-1.0".
     */
    private float mTotalPrice;
    private String mStrQrCode;
    /**
     * The time, in seconds, between two status checks.
     */
    private static final long LOOP_INTERVAL = 3;

    /**
     * Each poll overwrites this field, so it holds only the most recent status request.
     */
    private Disposable mDisposable;
    // 定时器
    private Disposable mIntervalDisposable;
    /**
     * Set true in onDestroy. The UI-thread step checks it so that polling is not started once the
     * screen is gone.
     */
    private boolean mIsHinden;

    public ScanPayPresenter(@NonNull ScanPayContract.IScanPayView view) {
        super(view);
    }

    public void initData(Intent intent) {
        mTotalPrice = intent.getFloatExtra("data", -1);
        mOrderId = intent.getStringExtra("orderid");
        mStrQrCode = intent.getStringExtra("qrcode_str");
        // String.valueOf on the float, so for example 25.5f is shown as "25.5".
        mView.showTotalProce(String.valueOf(mTotalPrice));
        // The order id and the QR string are both required. Without either, no code is drawn and
        // polling never starts.
        if (EmptyUtils.isNotEmpty(mOrderId) && EmptyUtils.isNotEmpty(mStrQrCode))
            genarateQRCode();
    }

    private void genarateQRCode() {
        mView.showLoading();
        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // When offline, this hides loading and returns before encoding, so no code is shown
                // and polling does not start.
                if (!NetUtils.isConnectedAndToast(mView.getContext())) {
                    mView.hideLoading();
                    return;
                }
                // The side of the code is 190 dp converted to pixels, and the black1 color is used
                // as the foreground.
                final Bitmap codeBitmap = QRCodeEncoder.syncEncodeQRCode(mStrQrCode,
                        UIUtils.dip2Px(mView.getContext(), 190),
                        mView.getContext().getResources().getColor(R.color.black1));
                // Setting the bitmap and starting the timer must happen on the UI thread. Polling
                // begins only after the code is visible, and not once onDestroy has run.
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.hideLoading();
                        mView.getDimensionCodeView().setImageBitmap(codeBitmap);

                        // 轮询扫码结果
                        if (!mIsHinden) {
                            loopScanCodeResult();
                        }
                    }
                });
            }
        });
    }

    /**
     * 轮询结果
     */
    private void loopScanCodeResult() {
        // A guest sends an empty string instead of a user id.
        String monoid = "";
        if (mView.getIsLogin()) {
            monoid = mView.getMonoid();
        }
        // The user id is captured once here, so a login that happens during polling does not
        // change it.
        final String finalMonoid = monoid;
        // Flowable.interval first ticks after 3 seconds and then every 3 seconds. Each tick sends
        // a new status request on the main thread.
        mIntervalDisposable = Flowable.interval(LOOP_INTERVAL, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        scanCodeResult(finalMonoid, mOrderId);
                    }
                });
    }

    private void scanCodeResult(String monoid, String orderId) {
        HttpApi.getOrderPayState(monoid, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (null != baseBean && baseBean.getCode() == 8000 && null != baseBean.getBody()) {
                            PayResultResp payResultResp = JSON.parseObject(baseBean.getBodyContent(), PayResultResp.class);
                            // Only the success state stops the timer. Any other state, and any
                            // failed request, leaves polling running.
                            if (payResultResp.getState() == Constants.STATE_PAY_SUCCESS) {
                                mIntervalDisposable.dispose();
                                if (null != mView) {
                                    // SelectComboActivity is closed, so leaving the history screen
                                    // does not go back to combo selection.
                                    AppActivityManager.getInstance().killActivity(SelectComboActivity.class);
                                    Intent intent = new Intent(mView.getContext(), HistoryComboActivity.class);
                                    mView.launchActivity(intent);
                                    mView.killMyself();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before disposing, so a QR code still being encoded cannot start polling
        // after destroy.
        mIsHinden = true;
        if (null != mIntervalDisposable) {
            mIntervalDisposable.dispose();
        }
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }

}
