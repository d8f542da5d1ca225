/*
 * MVP contract for the return point screen: the view gives a presenter a context and the
 * RecyclerView to fill, and the model adds nothing to IModel.
 */
package com.fenrorex.globalsurf.mvp.contract;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.fenrorex.universal.mvp.IModel;
import com.fenrorex.universal.mvp.IView;

/**
 * Contract for the return point list.
 */
public interface ReturnPointContract {

    interface IReturnPointView extends IView {
        Context getContext();

        RecyclerView getRecyclerView();
    }

    interface IReturnPointModel extends IModel {

    }
}
