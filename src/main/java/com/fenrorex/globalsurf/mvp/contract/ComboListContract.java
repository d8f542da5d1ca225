package com.fenrorex.globalsurf.mvp.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenrorex.universal.mvp.IModel;
import com.fenrorex.universal.mvp.IView;

/**
 * Contract for the combo list screen. The view exposes its list and starts the search screen for
 * a result.
 */
public interface ComboListContract {

    interface IComboListView extends IView {
        Context getContext();

        Activity getActivity();

        RecyclerView getCommonRecyclerView();

        void launchActivityForResult(Intent intent, int requestCode);
    }

    interface IComboListModel extends IModel {

    }
}
