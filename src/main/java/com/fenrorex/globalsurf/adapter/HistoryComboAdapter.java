/*
 * Fills one row per past order from a list of HistoryComboResp held by reference. onBindViewHolder
 * turns the raw fields into text: the plan name with its quantity, the amount in fen as yuan with
 * two decimals, and the start time through TimeFormatUtil. It also shows the order number and a
 * paid or unpaid label.
 */
package com.fenrorex.globalsurf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.config.Constants;
import com.fenrorex.globalsurf.entity.response.HistoryComboResp;
import com.fenrorex.globalsurf.util.TimeFormatUtil;

import java.util.List;

/**
 * Past orders: plan, units and start day, price, order number and whether it is paid.
 */
public class HistoryComboAdapter extends RecyclerView.Adapter<HistoryComboAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Held, not copied; the owner must notify the adapter after changing it.
     */
    private final List<HistoryComboResp> mDatas;

    public HistoryComboAdapter(Context context, List<HistoryComboResp> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_history_combo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryComboResp bean = mDatas.get(position);
        // A plan "Japan" with quantity 3 shows as "Japan x3".
        holder.mName.setText(bean.getPlanName() + " x" + bean.getQuantity());
        // Dividing by the double 100.0 keeps the cents: 1990 becomes 19.9, which shows as ￥19.90.
        holder.mPrice.setText("￥" + String.format("%.2f", bean.getAmount() / 100.0));
        holder.mTime.setText(TimeFormatUtil.formateDate(bean.getStartTime()));
        holder.mOrder.setText(bean.getOrderNo());
        // Any state other than STATE_PAY_SUCCESS, including values this code does not know, shows
        // as unpaid.
        holder.mState.setText(bean.getState() == Constants.STATE_PAY_SUCCESS ? R.string.order_paid : R.string.order_unpaid);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mPrice;
        TextView mTime;
        TextView mOrder;
        TextView mState;

        ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_history_combo_name);
            mPrice = itemView.findViewById(R.id.tv_history_combo_price);
            mTime = itemView.findViewById(R.id.tv_history_combo_time);
            mOrder = itemView.findViewById(R.id.tv_history_combo_order);
            mState = itemView.findViewById(R.id.tv_history_combo_state);
        }
    }
}
