/*
 * Reacts to connectivity broadcasts. When a connected, available Wi-Fi or mobile network appears
 * and a channel id is saved locally, it asks the server for the rent state of the device, keyed by
 * Build.SERIAL. If the reply has code 8000 and a status that isRenting does not treat as renting,
 * it stores the returned device id, blanks the channel id, wipes shared-preference data and the
 * directory at Constant.ROOT_PATH, and opens the device activation screen. A failed request
 * retries after one second, and keeps retrying on each further failure.
 */
package com.fenrorex.globalsurf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.fenrorex.globalsurf.activity.DevicesActivateActivity;
import com.fenrorex.globalsurf.entity.response.BaseBean;
import com.fenrorex.globalsurf.entity.response.CheckRentStateResp;
import com.fenrorex.globalsurf.http.HttpApi;
import com.fenrorex.globalsurf.util.ActivateSuccessInfo;
import com.fenrorex.globalsurf.util.EmptyUtils;
import com.fenrorex.logger.Logger;
import com.fenrorex.moui.common.utils.ClearDataUtil;
import com.fenrorex.universal.common.Constant;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 监听网络状态的变化
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.i("TAG", "网络状态发生变化");

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                // The state must be CONNECTED and the network available; any other state goes to
                // the else branch, which only logs.
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {//已经连接上了
                    // Connected networks of other types are ignored.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {

                        Log.i("TAG", getConnectionType(info.getType()) + "连上");
                        // 获取本地保存的数据
                        String channelId = ActivateSuccessInfo.getChannelId(context);
                        Logger.i("channelId: --->" + channelId);
                        // The saved channel id gates the check; a reset below stores an empty one
                        // in its place.
                        if (EmptyUtils.isNotEmpty(channelId)) { //租机过
                            checkRentState(context);
                        }
                    }
                } else {
                    Log.i("TAG", getConnectionType(info.getType()) + "断开");
                }
            }
        }
    }

    /**
     * Returns an empty string for types other than mobile and Wi-Fi, so the log then shows only
     * the suffix.
     */
    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }

    /**
     * 校验租机状态
     */
    public void checkRentState(final Context context) {
        // 获取设备信息
        String sn = Build.SERIAL;
        // The lookup runs on the io scheduler and its result is handled on the main thread.
        HttpApi.getRentState(sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (null != baseBean && baseBean.getCode() == 8000 && null != baseBean.getBody()) {
                            CheckRentStateResp checkRentStateResp =
                                    JSON.parseObject(baseBean.getBodyContent(), CheckRentStateResp.class);
                            // The double status is truncated to int in isRenting, so 13.0 becomes
                            // 13 and counts as renting.
                            boolean isRenting = isRenting(checkRentStateResp.getDeviceStatus());
                            Logger.i("renting: --->" + isRenting);
                            if (!isRenting) { // 不是出租状态
                                // 保存deviceId,保存channelId
                                ActivateSuccessInfo.saveDeviceId(context, checkRentStateResp.getDeviceid());
                                // The channel id is replaced with an empty string before the
                                // stored data is wiped.
                                ActivateSuccessInfo.saveChannelId(context, "");
                                // 清空数据,跳转设备激活页
                                ClearDataUtil.INSTANCE(context).cleanAllSpData();
                                ClearDataUtil.INSTANCE(context).deleteCustomDirectory(Constant.ROOT_PATH);
                                Intent intent = new Intent(context, DevicesActivateActivity.class);
                                // The context here belongs to a receiver, not an activity, and
                                // starting an activity from a non-activity context requires
                                // FLAG_ACTIVITY_NEW_TASK.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError runs on the main thread, so the one-second wait runs on a new
                        // thread; each failure starts another thread and another check.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(1000);
                                checkRentState(context);
                            }
                        }).start();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 是否出租状态
     */
    private boolean isRenting(double deviceStatus) {
        // Unlisted codes keep the default false, so only 13 and 14 return true; a status of 20,
        // for example, counts as not renting and triggers the reset.
        boolean result = false;
        switch ((int) deviceStatus) {
            case 13:
                result = true;
                break;
            case 14:
                result = true;
                break;
            case 15:
                result = false;
                break;
            case 16:
                result = false;
                break;
            case 17:
                result = false;
                break;
            case 27:
                result = false;
                break;
        }
        return result;
    }

}
