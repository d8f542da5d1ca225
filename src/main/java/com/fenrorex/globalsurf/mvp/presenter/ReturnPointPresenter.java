/*
 * Lists the return locations for this device and opens a map for the one the user taps. initData
 * sets up the list, its divider and an adapter that shares mDatas, registers the click callback
 * and sends one request keyed by the device serial. From the reply, only the first entry's
 * location list is added to the list. A tap passes that row's latitude and longitude to
 * ReturnPointMapActivity.
 */
package com.fenrorex.globalsurf.mvp.presenter;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.activity.ReturnPointMapActivity;
import com.fenrorex.globalsurf.adapter.ReturnPointAdapter;
import com.fenrorex.globalsurf.config.Constants;
import com.fenrorex.globalsurf.entity.response.BaseBean;
import com.fenrorex.globalsurf.entity.response.ReturnPointResp;
import com.fenrorex.globalsurf.http.HttpApi;
import com.fenrorex.globalsurf.mvp.contract.ReturnPointContract;
import com.fenrorex.globalsurf.util.UIUtils;
import com.fenrorex.globalsurf.view.DividerItemDecoration;
import com.fenrorex.universal.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReturnPointPresenter extends BasePresenter<ReturnPointContract.IReturnPointModel, ReturnPointContract.IReturnPointView> {

    private ReturnPointAdapter mReturnPointAdapter;
    /**
     * Shared by the adapter and the click callback, so an adapter position indexes the same row
     * here.
     */
    List<ReturnPointResp.LocationBean> mDatas;
    private Disposable mDisposable;

    public ReturnPointPresenter(ReturnPointContract.IReturnPointView view) {
        super(view);
    }

    public void initData(Intent intent) {
        mDatas = new ArrayList<>();
        mView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mView.getContext()));
        // Adds a vertical divider between the rows.
        mView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mView.getContext(), DividerItemDecoration.VERTICAL));
        mReturnPointAdapter = new ReturnPointAdapter(mView.getContext(), mDatas);
        mReturnPointAdapter.setOnItemClickCallback(new ReturnPointAdapter.OnItemClickCallback() {
            @Override
            public void onPointClick(int position) {
                // The position comes from the adapter, which is built on this same list, so it
                // indexes the row that was tapped.
                ReturnPointResp.LocationBean locationBean = mDatas.get(position);
                Intent intent = new Intent(mView.getContext(), ReturnPointMapActivity.class);
                // The map screen gets the coordinates under the extra keys "lat" and "lng".
                intent.putExtra("lat", locationBean.getLat());
                intent.putExtra("lng", locationBean.getLng());
                mView.launchActivity(intent);
            }
        });
        mView.getRecyclerView().setAdapter(mReturnPointAdapter);
        requestData();
    }

    private void requestData() {
        mView.showLoading();
        // Only the device serial is sent, and no user id, so the locations depend on the device
        // alone.
        String deviceId = Build.SERIAL;
        HttpApi.getDevicesReturnLocation(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A usable reply needs code 8000 and non-null body content. Anything else
                        // gets the service-error message.
                        if (null != baseBean && baseBean.getCode() == 8000 && null != baseBean.getBodyContent()) {
                            List<ReturnPointResp> returnPointResps = JSON.parseArray(baseBean.getBodyContent(), ReturnPointResp.class);
                            if (null != returnPointResps && returnPointResps.size() > 0) {
                                // Only the first entry of the parsed array is used. Any later
                                // entries are ignored.
                                ReturnPointResp returnPointResp = returnPointResps.get(0);
                                mDatas.addAll(returnPointResp.getLocation());
                                // Rows are appended to whatever the list already holds. This
                                // presenter sends only one request, from initData.
                                mReturnPointAdapter.notifyDataSetChanged();
                            } else {
                                UIUtils.showToast(mView.getContext(), mView.getContext().getString(R.string.error_service));
                            }
                        } else {
                            UIUtils.showToast(mView.getContext(), mView.getContext().getString(R.string.error_service));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        // Errors are sorted by text: if the exception's string contains
                        // Constants.ERROR_KEY_NETWORD, the network message is shown, and otherwise
                        // the service message.
                        if (e.toString().contains(Constants.ERROR_KEY_NETWORD)) {
                            UIUtils.showToast(mView.getContext(), mView.getContext().getString(R.string.error_network));
                        } else {
                            UIUtils.showToast(mView.getContext(), mView.getContext().getString(R.string.error_service));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The loading view is hidden here and in onError. Error toasts from onNext
                        // still reach this point.
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }
}
