/*
 * Builds the sectioned combo picker list and hands the chosen row back to the caller. initData
 * attaches one adapter to mDatas and starts a single network request. On a successful reply, three
 * sections are appended to mDatas in order: popular plans, then multi-destination plans, then
 * single plans grouped by initial letter. The adapter is notified once after all three. Each row
 * carries a flag: "0" marks a header, and "1" to "4" mark a lone, first, middle or last item of
 * its group. Tapping a row returns that bean as the "data" result, and the search button forwards
 * the whole list to the search screen.
 */
package com.fenrorex.globalsurf.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.activity.ComboListActivity;
import com.fenrorex.globalsurf.activity.SearchComboListActivity;
import com.fenrorex.globalsurf.adapter.ComboListAdapter;
import com.fenrorex.globalsurf.adapter.ComboListHotAdapter;
import com.fenrorex.globalsurf.bean.ComboListBean;
import com.fenrorex.globalsurf.bean.ComboListHotBean;
import com.fenrorex.globalsurf.entity.response.BaseBean;
import com.fenrorex.globalsurf.entity.response.SearchComboListResp;
import com.fenrorex.globalsurf.http.HttpApi;
import com.fenrorex.globalsurf.mvp.contract.ComboListContract;
import com.fenrorex.globalsurf.util.ContactsUtils;
import com.fenrorex.globalsurf.util.LocaleLanguageUtil;
import com.fenrorex.globalsurf.util.UIUtils;
import com.fenrorex.universal.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ComboListPresenter extends BasePresenter<ComboListContract.IComboListModel, ComboListContract.IComboListView> {
    private final int mSpanCount = 3;
    private final int mItemDecorationHeight = 1;
    /**
     * Handle for the combo list request; onDestroy disposes it so a late reply no longer reaches
     * the view.
     */
    private Disposable mDisposable;
    /**
     * True after onDestroy and false again after onResume; while it is set, the request callbacks
     * skip hideLoading and the error toast.
     */
    private boolean misHinden;
    /**
     * Rows shown by the list adapter, section and letter headers included; click positions index
     * straight into this list.
     */
    private ArrayList<ComboListBean> mDatas;
    private List<ComboListHotBean> mHotDatas;
    private ComboListAdapter mComboListAdapter;
    private ComboListHotAdapter mComboListHotAdapter;
    /**
     * Scratch list for grouping single plans; it is cleared at the start of each grouping pass and
     * then copied onto the end of mDatas.
     */
    private List<ComboListBean> mSortDatas = new ArrayList<ComboListBean>();

    public ComboListPresenter(ComboListContract.IComboListView view) {
        super(view);
    }

    public void initData(Intent intent) {
        mDatas = new ArrayList<ComboListBean>();
        mHotDatas = new ArrayList<ComboListHotBean>();
        mView.getCommonRecyclerView().setLayoutManager(new LinearLayoutManager(mView.getContext()));
        // The adapter is built on mDatas itself, so later sections are appended to that list and
        // announced with notifyDataSetChanged instead of being passed in again.
        mComboListAdapter = new ComboListAdapter(mView.getContext(), mDatas);
        mComboListAdapter.setOnItemClickCallback(new ComboListAdapter.OnItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                ComboListBean comboListBean = mDatas.get(position);
                Intent intent = new Intent();
                intent.putExtra("data", comboListBean);
                // The result is set before killMyself, so the caller receives the tapped bean
                // under "data" with RESULT_OK.
                mView.getActivity().setResult(Activity.RESULT_OK, intent);
                mView.killMyself();
            }
        });
        mView.getCommonRecyclerView().setAdapter(mComboListAdapter);
        // The request starts only after the adapter is attached, so the reply always has an
        // adapter to notify.
        requestComboData();
    }

    public void clickSearchView() {
        Intent intent = new Intent(mView.getContext(), SearchComboListActivity.class);
        // The whole mDatas list, headers included, goes to the search screen, whose reply comes
        // back under ComboListActivity.REQUEST_CODE_SEARCH.
        intent.putExtra("data", mDatas);
        mView.launchActivityForResult(intent, ComboListActivity.REQUEST_CODE_SEARCH);
    }

    /**
     * Letter headers for single plans go into mSortDatas, while addMainHeaderToList writes section
     * titles straight into mDatas; both use flag "0" and carry their title in the initial field.
     */
    private void addHeaderToList(String header) {
        ComboListBean headerBean = new ComboListBean();
        headerBean.setFlag("0");
        headerBean.setInitial(header);
        mSortDatas.add(headerBean);
    }

    private void addMainHeaderToList(String header) {
        ComboListBean headerBean = new ComboListBean();
        headerBean.setFlag("0");
        headerBean.setInitial(header);
        mDatas.add(headerBean);
    }

    /**
     * 适用于流量套餐
     * @param flag   1：独立一个一级目录   2：一级目录第一个   3：一级目录非第一个非最后一个    4：一级目录最后一个
     */
    private ComboListBean getComboListBean(SearchComboListResp.MultiPlanListBean planBean, String flag) {
        ComboListBean comboListBean = new ComboListBean();
        comboListBean.setComboid(planBean.getTid()+"");
        comboListBean.setFlag(flag);
        comboListBean.setComboZhName(planBean.getPlanName());
        // The amount is divided by 100.0 and turned into text, so 1999 becomes "19.99" and 500
        // becomes "5.0".
        comboListBean.setComboPrice((planBean.getAmount()/100.0) + "");
        comboListBean.setPlanSource(planBean.getPlanSource());
        comboListBean.setQuantity(planBean.getQuantity());
        return comboListBean;
    }

    /**
     * Single-plan beans get no flag here; addSinglePlanData sets it after sorting, once each
     * bean's place in its letter group is known.
     */
    private ComboListBean getComboListBean(SearchComboListResp.SinglePlanListBean planBean) {
        ComboListBean comboListBean = new ComboListBean();
        comboListBean.setComboid(planBean.getTid()+"");
        comboListBean.setComboZhName(planBean.getPlanName());
        comboListBean.setComboPrice((planBean.getAmount()/100.0) + "");
        comboListBean.setPlanSource(planBean.getPlanSource());
        comboListBean.setQuantity(planBean.getQuantity());
        return comboListBean;
    }

    /**
     * 热门流量套餐
     */
    private ComboListBean getComboListBean(SearchComboListResp.PopularListBean planBean, String flag) {
        ComboListBean comboListBean = new ComboListBean();
        comboListBean.setComboid(planBean.getTid()+"");
        comboListBean.setFlag(flag);
        comboListBean.setComboPrice((planBean.getAmount()/100.0) + "");
        comboListBean.setComboZhName(planBean.getPlanName());
        comboListBean.setPlanSource(planBean.getPlanSource());
        comboListBean.setQuantity(planBean.getQuantity());
        return comboListBean;
    }

    private void requestComboData() {
        // Loading is shown before the call; it is hidden again from onComplete or onError.
        mView.showLoading();
        String language = LocaleLanguageUtil.getLocaleLanguage(mView.getContext());
        Observable<BaseBean> observable = HttpApi.searchComboList(language);
        // The request runs on the io scheduler and its callbacks on the main thread, where the
        // adapter and views may be touched.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(BaseBean value) {
                // Only a reply with code 8000 and non-null body content is used; any other reply
                // leaves the list unchanged, and onComplete still hides loading.
                if (null != value && value.getCode() == 8000 && null != value.getBodyContent()) {
                    SearchComboListResp mSearchComboListResp = JSON.parseObject(value.getBodyContent(), SearchComboListResp.class);
                    // The order of these calls fixes the list order: popular plans first, then
                    // multi-destination plans, then single plans by letter.
                    addPopularData(mSearchComboListResp);
                    addMultiPlanData(mSearchComboListResp);
                    addSinglePlanData(mSearchComboListResp);
                    mComboListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // After onDestroy nothing is shown; otherwise loading is hidden, and only errors
                // whose text contains "ConnectException" also produce the service error toast.
                if(!misHinden){
                    mView.hideLoading();
                    if (e.toString().contains("ConnectException")) {
                        UIUtils.showToast(mView.getContext(), mView.getContext().getString(R.string.error_service));
                        return;
                    }
                }
            }

            @Override
            public void onComplete() {
                if(!misHinden){
                    mView.hideLoading();
                }

            }
        });
    }

    private void addSinglePlanData(SearchComboListResp mSearchComboListResp) {
        List<SearchComboListResp.SinglePlanListBean> singlePlanList = mSearchComboListResp.getSinglePlanList();
        // A null or empty list appends nothing, which also keeps tempList.get(0) below from
        // running on an empty list.
        if (singlePlanList == null || singlePlanList.isEmpty())
            return;
        List<ComboListBean> tempList = new ArrayList<>();
        for (SearchComboListResp.SinglePlanListBean singlePlanListBean : singlePlanList) {
            ComboListBean mDatasBean = getComboListBean(singlePlanListBean);
            tempList.add(mDatasBean);
        }
        for(ComboListBean currentBean : tempList){
            // Each initial is the first character of the abbreviation that ContactsUtils derives
            // from the plan name, so substring(0, 1) needs that abbreviation to be non-empty.
            currentBean.setAbbreviation(ContactsUtils.getAbbreviation(currentBean.getComboZhName()));
            //获取拼音简写中的第一个字符
            currentBean.setInitial((currentBean.getAbbreviation()).substring(0, 1));
        }

        // Sorted with the bean's own compareTo; the grouping loop below compares only neighbours,
        // so it relies on this order keeping equal initials together.
        Collections.sort(tempList, new Comparator<ComboListBean>() {
            @Override
            public int compare(ComboListBean l, ComboListBean r) {
                return l.compareTo(r);
            }
        });
        //添加到adapter中，并标记头部。
        int count = 0;
        //避免多次初始化list,那么每次获取数值的时候都需要清空list里面的数值。
        mSortDatas.clear();
        //先添加第一个：因为第一个默认为头部
        addHeaderToList(tempList.get(0).getInitial());
        // 只有一个时，循环不会执行，直接单独添加
        if (tempList.size() == 1) {
            ComboListBean onlyBean = tempList.get(0);
            onlyBean.setFlag("1");
            mSortDatas.add(onlyBean);
        }
        //遍历其余下标
        for(int index = 1 ; index < tempList.size() ; index++){
            //如果前一个跟后一个首字母一样。则index = index -1那个标记为上单。
                if(!tempList.get(index-1).getInitial().equalsIgnoreCase(tempList.get(index).getInitial())){
                    // count is how many earlier beans of the current letter are already in
                    // mSortDatas, so at a letter change bean index-1 closes its group: flag 1 if
                    // it stood alone, 4 if it ended a run.
                    if(count == 0){
                        ComboListBean comboListBean = tempList.get(index-1);
                        comboListBean.setFlag("1");
                        mSortDatas.add(comboListBean);
                    }else {
                        ComboListBean comboListBean = tempList.get(index-1);
                        comboListBean.setFlag("4");
                        mSortDatas.add(comboListBean);
                    }
                    //标记头部
                    addHeaderToList(tempList.get(index).getInitial());
                    count = 0;
                }else {
                    // The letter continues, so bean index-1 opens the group with flag 2 when count
                    // is 0, or sits in the middle with flag 3.
                    if(count == 0){
                        ComboListBean comboListBean = tempList.get(index-1);
                        comboListBean.setFlag("2");
                        mSortDatas.add(comboListBean);
                    }else {
                        ComboListBean comboListBean = tempList.get(index-1);
                        comboListBean.setFlag("3");
                        mSortDatas.add(comboListBean);
                    }
                    count += 1;
                }

                //遍历到最后一个时，将该值添加进去。
                if(index == tempList.size()-1){
                    // The last bean is never reached as index-1, so it is added here with flag 1
                    // or 4; for initials A, A, B the result is header A, A(2), A(4), header B,
                    // B(1).
                    ComboListBean comboListBean = tempList.get(tempList.size()-1);
                    if(count == 0){
                        comboListBean.setFlag("1");
                    }else {
                        comboListBean.setFlag("4");
                    }
                    mSortDatas.add(comboListBean);
                }
        }
        // Grouped single plans land at the end of mDatas, after any popular and multi-destination
        // rows.
        mDatas.addAll(mSortDatas);
    }

    private void addMultiPlanData(SearchComboListResp mSearchComboListResp) {
        List<SearchComboListResp.MultiPlanListBean> multiPlanList = mSearchComboListResp.getMultiPlanList();
        // A null or empty list adds nothing, not even the section header.
        if(multiPlanList == null){
            return;
        }
        int multiPlanSize = multiPlanList.size();
        if(multiPlanSize > 0){
            addMainHeaderToList(mView.getContext().getString(R.string.multi_distination));
            for(int index = 0 ; index < multiPlanSize ; index++){
                // A single plan gets flag 1; otherwise the first gets 2, the last 4 and any in
                // between 3, so three plans read 2, 3, 4.
                if(multiPlanSize == 1){
                    ComboListBean comboListBean = getComboListBean(multiPlanList.get(index), "1");
                    mDatas.add(comboListBean);
                } else if(index == 0){
                    ComboListBean comboListBean = getComboListBean(multiPlanList.get(index),  "2");
                    mDatas.add(comboListBean);
                } else if(index == multiPlanList.size() - 1){
                    ComboListBean comboListBean = getComboListBean(multiPlanList.get(index), "4");
                    mDatas.add(comboListBean);
                }else{
                    ComboListBean comboListBean = getComboListBean(multiPlanList.get(index), "3");
                    mDatas.add(comboListBean);
                }
            }
        }
    }

    private void addPopularData(SearchComboListResp mSearchComboListResp) {
        List<SearchComboListResp.PopularListBean> popularList = mSearchComboListResp.getPopularList();
        if(popularList == null){
            return;
        }
        int popularSize = popularList.size();
        if(popularSize > 0){
            // Popular plans follow the same flag rule as the multi-destination section, under the
            // hot destination header.
            addMainHeaderToList(mView.getContext().getString(R.string.hot_distination));
            for(int index = 0 ; index < popularSize ; index++){
                if(popularSize == 1){
                    ComboListBean comboListBean = getComboListBean(popularList.get(index), "1");
                    mDatas.add(comboListBean);
                } else if(index == 0){
                    ComboListBean comboListBean = getComboListBean(popularList.get(index),  "2");
                    mDatas.add(comboListBean);
                } else if(index == popularList.size() - 1){
                    ComboListBean comboListBean = getComboListBean(popularList.get(index), "4");
                    mDatas.add(comboListBean);
                }else{
                    ComboListBean comboListBean = getComboListBean(popularList.get(index), "3");
                    mDatas.add(comboListBean);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on resume so the request callbacks show and hide loading again.
        this.misHinden = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.misHinden = true;
        if (null != mDisposable) {
            // Disposing ends the combo request so its callbacks no longer reach the view.
            mDisposable.dispose();
        }
    }
}
