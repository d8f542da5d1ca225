/*
 * Declares the MVP contract for the history combo screen: the view exposes its context, activity,
 * recycler view, refresh layout, login state and getMonoid value to a presenter, and the model
 * adds nothing to IModel.
 */
package com.fenrorex.globalsurf.mvp.contract;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fenrorex.universal.mvp.IModel;
import com.fenrorex.universal.mvp.IView;

public interface HistotyComboContract {

    interface HistoryComboView extends IView {
        Context getContext();

        Activity getActivity();

        RecyclerView getRecyclerView();

        BGARefreshLayout getRefreshLayout();
        
        boolean getIsLogin();
        String getMonoid();
    }

    interface HistoryComboModel extends IModel {

    }
}
