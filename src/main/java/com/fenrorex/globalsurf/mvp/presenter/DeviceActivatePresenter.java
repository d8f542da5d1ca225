/*
 * Shows a device-activation QR code and waits for it to be scanned. initData requests the customer
 * service text and the activation code side by side. The code has the cloud SIM IMEI added when
 * that lookup reports no error; it is then serialized to JSON and drawn as a QR bitmap on a pool
 * thread. Once the bitmap is on screen, a timer polls the scan state. When one of two device
 * states comes back, polling stops, the device and channel ids are saved, CountDownActivity starts
 * and this screen closes.
 */
package com.fenrorex.globalsurf.mvp.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSON;
import com.fenrorex.bridge.arouterservice.sim.SIMManagerService;
import com.fenrorex.bridge.sim.CloudSIMInfo;
import com.fenrorex.bridge.sim.ICloudSIMInfoCallback;
import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.activity.CountDownActivity;
import com.fenrorex.globalsurf.config.Constants;
import com.fenrorex.globalsurf.entity.response.ActivateQRResp;
import com.fenrorex.globalsurf.entity.response.BaseBean;
import com.fenrorex.globalsurf.entity.response.ScanCodeResultResp;
import com.fenrorex.globalsurf.entity.response.ServiceInfoResp;
import com.fenrorex.globalsurf.factory.ThreadPoolFactory;
import com.fenrorex.globalsurf.http.HttpApi;
import com.fenrorex.globalsurf.mvp.contract.DeviceActivateContract;
import com.fenrorex.globalsurf.util.ActivateSuccessInfo;
import com.fenrorex.globalsurf.util.LocaleLanguageUtil;
import com.fenrorex.globalsurf.util.NetUtils;
import com.fenrorex.globalsurf.util.UIUtils;
import com.fenrorex.logger.Logger;
import com.fenrorex.universal.mvp.BasePresenter;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DeviceActivatePresenter extends BasePresenter<DeviceActivateContract.IDeviceActivateModel, DeviceActivateContract.IDeviceActivateView> {
    /**
     * Seconds between scan-state checks, and also the delay before the first check.
     */
    private final int LOOP_INTERVAL = 3;
    /**
     * Shared by the code request and every scan-state request; each new request replaces it, so
     * onDestroy disposes only the latest one.
     */
    private Disposable mDisposable;
    private Disposable mIntervalDisposable;
    private Disposable mDisposableServicePhone;
    /**
     * True after onDestroy, false after onResume; it guards the service text, the start of polling
     * and the navigation after a scan.
     */
    private boolean mIsHinden;

    public DeviceActivatePresenter(DeviceActivateContract.IDeviceActivateView view) {
        super(view);
    }

    public void initData(Intent intent) {
        requestData();
    }

    public void requestData() {
        // The two requests are independent: a failed service-text request is ignored and leaves
        // the QR flow untouched.
        requestServicePhone();
        requestQRContent();
    }

    private void requestServicePhone() {
        String language = LocaleLanguageUtil.getLocaleLanguage(mView.getContext());
        Observable<BaseBean> observable = HttpApi.getCustomerServiceInfo(language);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposableServicePhone = d;
            }

            @Override
            public void onNext(BaseBean value) {
                if (null != value && value.getCode() == 8000 && null != value.getBodyContent()) {
                    ServiceInfoResp serviceInfoResp = JSON.parseObject(value.getBodyContent(), ServiceInfoResp.class);
                    if (!mIsHinden) {
                        mView.getServicePhoneView().setText(serviceInfoResp.getDetails());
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

    public void requestQRContent() {
        mView.showLoading();
        // Build.SERIAL is sent as the device id here and again in scanCodeResult, so both calls
        // name the same device.
        String deviceId = Build.SERIAL;
        Observable<BaseBean> observable = HttpApi.generateDeviceCode(deviceId);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(BaseBean value) {
                // Only a reply with code 8000 and a body leads to a QR code; any other reply shows
                // the failed view.
                if (null != value && value.getCode() == 8000 && null != value.getBody()) {
                    Logger.i( "QR code: "
                            + value.getBodyContent());
                    // The success view appears before the bitmap exists; createQRCode fills in the
                    // image later.
                    mView.showSuccessView();
                    ActivateQRResp mActivateQRResp = JSON.parseObject(value.getBodyContent(), ActivateQRResp.class);
                    ActivateQRResp.CodeBean codeBean = mActivateQRResp.getCode();
                    // Both branches serialize codeBean and draw it; the IMEI is set on it only
                    // when the SIM lookup returns error 0.
                    SIMManagerService.INSTANCE.getCloudSIMInfo(new ICloudSIMInfoCallback() {
                        @Override
                        public void onProperty(int error, CloudSIMInfo cloudSIMInfo) {
                            if (error == 0) {
                                String imei = cloudSIMInfo.getImei();
                                codeBean.setImei(imei);
                                String code = JSON.toJSONString(codeBean);
                                Logger.i("code--->" + code);
                                createQRCode(code);
                            } else {
                                String code = JSON.toJSONString(codeBean);
                                Logger.i("code--->" + code);
                                createQRCode(code);
                            }
                        }
                    });
                } else {
                    mView.showFailedView();
                }

            }

            @Override
            public void onError(Throwable e) {
                // onComplete does not follow an error, so loading is hidden here as well.
                mView.hideLoading();
                mView.showFailedView();
            }

            @Override
            public void onComplete() {
                mView.hideLoading();
            }
        });

    }

    public void createQRCode(String content) {
        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // With no connection the method returns early: nothing is drawn and polling never
                // starts.
                if (!NetUtils.isConnectedAndToast(mView.getContext())) {
                    return;
                }
                // The QR side is 190 dp converted to pixels and drawn in the black1 colour.
                final Bitmap qrCodeBitmap = QRCodeEncoder.syncEncodeQRCode(content, UIUtils.dip2Px(mView.getContext(), 190), mView.getContext().getResources().getColor(R.color.black1));
                // Views may only be touched on the UI thread. Polling starts only once a code is
                // on screen, and not once onDestroy has run.
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.getDimensionCodeView().setImageBitmap(qrCodeBitmap);
                        if (!mIsHinden) {
                            loopScanCodeResult();
                        }
                    }
                });
            }
        });
    }

    private void loopScanCodeResult() {
        // The first tick fires after LOOP_INTERVAL seconds; each tick starts a new check without
        // waiting for the previous one to finish.
        mIntervalDisposable = Flowable.interval(LOOP_INTERVAL, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        scanCodeResult();
                    }
                });
    }

    private void scanCodeResult() {
        String deviceId = Build.SERIAL;
        Observable<BaseBean> observable = HttpApi.checkScanCodeState(deviceId);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(BaseBean value) {
                if (null != value && value.getCode() == 8000 && null != value.getBody()) {
                    ScanCodeResultResp mScanResultResp = JSON.parseObject(value.getBodyContent(), ScanCodeResultResp.class);
                    // Polling ends on either the VAL_NOTUNLOCK or the VAL_ING status; any other
                    // status, or a failed request, leaves the timer running for the next tick.
                    if (null != mScanResultResp && (mScanResultResp.getDeviceStatus() == Constants.VAL_NOTUNLOCK || mScanResultResp.getDeviceStatus() == Constants.VAL_ING)) {
                        // The timer is disposed before the view check, so polling stops even when
                        // the screen is already gone.
                        mIntervalDisposable.dispose();
                        if (null != mView && !mIsHinden) {
                            // Both ids are saved before CountDownActivity starts, and this screen
                            // then closes.
                            ActivateSuccessInfo.saveDeviceId(mView.getContext(), mScanResultResp.getDeviceid());
                            ActivateSuccessInfo.saveChannelId(mView.getContext(), mScanResultResp.getChannelLeaseid());
                            mView.launchActivity(new Intent(mView.getContext(), CountDownActivity.class));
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
    public void onResume() {
        super.onResume();
        this.mIsHinden = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag blocks view updates from any callback that still runs; the timer and both
        // request handles are then disposed, so no new ticks or replies arrive.
        this.mIsHinden = true;
        if (null != mIntervalDisposable) {
            mIntervalDisposable.dispose();
        }
        if (null != mDisposable) {
            mDisposable.dispose();
        }
        if (null != mDisposableServicePhone) {
            mDisposableServicePhone.dispose();
        }
    }
}
