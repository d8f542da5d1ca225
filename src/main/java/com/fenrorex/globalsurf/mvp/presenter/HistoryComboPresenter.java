/*
 * Shows the user's combo order history as a paged list that grows by load-more. initData creates
 * the shared list and adapter, installs the refresh-layout delegate and requests the first page.
 * Each later load-more advances mCurPage and calls requestData again. requestData sends the
 * optional user id, the device serial, the locale, the page and the page size. Each returned page
 * is appended to the list. When the first page comes back empty, the user is sent to pick a combo
 * and this screen closes. initData must run first, because the callbacks use mDatas and the
 * adapter that it creates.
 */
package com.fenrorex.globalsurf.mvp.presenter;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.activity.SelectComboActivity;
import com.fenrorex.globalsurf.adapter.HistoryComboAdapter;
import com.fenrorex.globalsurf.entity.response.BaseBean;
import com.fenrorex.globalsurf.entity.response.HistoryComboResp;
import com.fenrorex.globalsurf.http.HttpApi;
import com.fenrorex.globalsurf.mvp.contract.HistotyComboContract;
import com.fenrorex.globalsurf.util.LocaleLanguageUtil;
import com.fenrorex.globalsurf.util.UIUtils;
import com.fenrorex.logger.Logger;
import com.fenrorex.universal.mvp.BasePresenter;
import com.fenrorex.universal.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HistoryComboPresenter extends BasePresenter<HistotyComboContract.HistoryComboModel, HistotyComboContract.HistoryComboView> {

    /**
     * The adapter is built on the same mDatas list, so appending rows and then calling
     * notifyDataSetChanged is enough to redraw the list.
     */
    private HistoryComboAdapter mHistoryComboAdapter;
    private List<HistoryComboResp> mDatas;
    /**
     * Pages start at 1. mCurPage moves on with each load-more and back after a failed request,
     * and each new page is appended to mDatas, which is never cleared.
     */
    private final int PAGE_SIZE = 10;
    private int mCurPage = 1;
    private boolean mIsHinden;
    /**
     * Set once a response arrives with no body. From then on load-more is refused and no further
     * pages are requested.
     */
    private boolean mIsDataEnd;
    /**
     * Holds only the latest request's subscription, because each requestData call overwrites it.
     * onDestroy disposes that latest one.
     */
    private Disposable mDisposable;

    public HistoryComboPresenter(HistotyComboContract.HistoryComboView view) {
        super(view);
    }

    public void initData(Intent intent) {
        // mDatas must exist before the adapter is built on it, and requestData comes last because
        // its callbacks touch both of them.
        mDatas = new ArrayList<>();
        mView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mView.getContext()));
        mHistoryComboAdapter = new HistoryComboAdapter(mView.getContext(), mDatas);
        mView.getRecyclerView().setAdapter(mHistoryComboAdapter);
        initRefreshLayout();
        requestData();
    }

    private void initRefreshLayout() {
        mView.getRefreshLayout().setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pull-to-refresh is closed at once and nothing is reloaded. The list only changes
                // through load-more.
                refreshLayout.endRefreshing();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning true keeps the load-more footer showing until onComplete or onError
                // calls endLoadingMore. Returning false tells the layout that no load was started.
                if (!mIsDataEnd) {
                    mCurPage++;
                    requestData();
                    return true;
                } else {
                    refreshLayout.endLoadingMore();
                    return false;
                }
            }
        });

        // Passing true enables the load-more footer that the delegate above relies on.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mView.getContext(), true);
        mView.getRefreshLayout().setRefreshViewHolder(refreshViewHolder);
    }

    private void requestData() {
        mView.showLoading();
        // For a guest the user id stays null, and the request is still sent, keyed by the device
        // serial.
        String userid = null;
        if (mView.getIsLogin()) {
            userid = mView.getMonoid();
        }
        String sn = Build.SERIAL;
        String language = LocaleLanguageUtil.getLocaleLanguage(mView.getContext());
        // For example, after two load-mores mCurPage is 3, so the request asks for page 3 with 10
        // rows.
        HttpApi.getOrderHistoryList(userid, sn, language, mCurPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only code 8000 counts as a usable reply. A reply with any other code, or
                        // a null reply, takes the else branch.
                        if (null != baseBean && baseBean.getCode() == 8000) {
                            if (null != baseBean.getBody()) {
                                // The body content is parsed as a JSON array of history rows. A
                                // null result adds nothing.
                                List<HistoryComboResp> historyComboResps = JSON.parseArray(baseBean.getBodyContent(), HistoryComboResp.class);
                                if (null != historyComboResps) {
                                    mDatas.addAll(historyComboResps);
                                    mHistoryComboAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A missing body means there are no more rows. On page 1 it means
                                // there is no history at all.
                                mIsDataEnd = true;
                                if (mCurPage == 1) {
                                    mView.launchActivity(new Intent(mView.getContext(), SelectComboActivity.class));
                                    mView.killMyself();
                                }
                            }
                        } else {
                            // The failed page is asked for again by the next load-more.
                            mCurPage--;
                            // For example, if page 3 fails, mCurPage drops back to 2, and the next
                            // load-more raises it to 3 again.
                            UIUtils.showToast(mView.getContext(), mView.getContext().getString(R.string.error_service));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("onError: " + e.getMessage());
                        // Loading and the load-more footer must be closed here as well, because
                        // onComplete never follows onError. The failed page is asked for again.
                        mCurPage--;
                        mView.hideLoading();
                        mView.getRefreshLayout().endLoadingMore();
                        // The connectivity check at failure time decides between the network
                        // message and the service message.
                        if (!NetworkUtils.INSTANCE.hasNetwork(mView.getContext())) {
                            UIUtils.showToast(mView.getContext(), mView.getContext().getString(R.string.error_network));
                        } else {
                            UIUtils.showToast(mView.getContext(), mView.getContext().getString(R.string.error_service));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after a normal onNext and closes both the loading view and the
                        // load-more footer.
                        mView.hideLoading();
                        mView.getRefreshLayout().endLoadingMore();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsHinden = false;
    }

    @Override
    public void onPause() {
        super.onPause();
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
