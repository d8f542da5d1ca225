/*
 * Binds a mixed list of header rows and plan rows to a RecyclerView. getItemViewType reads each
 * bean's flag, onCreateViewHolder picks the layout for that type, and onBindViewHolder fills in
 * either the initial or the name and price. The list is held by reference: the owner changes it
 * and then notifies the adapter. A click reports the row's position to the single callback.
 */
package com.fenrorex.globalsurf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.bean.ComboListBean;

import java.util.List;

/**
 * Plan list: a row with flag "0" is a header and shows its initial; any other row is a plan and
 * shows its name and price. Only plan rows are clickable.
 */
public class ComboListAdapter extends RecyclerView.Adapter<ComboListAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PLAN = 1;
    private final Context mContext;
    /**
     * Not copied, so changes the owner makes show up once it notifies the adapter.
     */
    private final List<ComboListBean> mDatas;
    private OnItemClickCallback mOnItemClickCallback;

    public ComboListAdapter(Context context, List<ComboListBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        mOnItemClickCallback = onItemClickCallback;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "0" marks a header; a null flag or any other value makes a plan
        // row.
        return "0".equals(mDatas.get(position).getFlag()) ? TYPE_HEADER : TYPE_PLAN;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_combo_header : R.layout.item_combo_list;
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ComboListBean bean = mDatas.get(position);
        if (getItemViewType(position) == TYPE_HEADER) {
            // Returning here means header rows never get a click listener, so headers cannot be
            // tapped.
            holder.mName.setText(bean.getInitial());
            return;
        }
        holder.mName.setText(bean.getComboZhName());
        // A price of 30 shows as ￥30/ followed by the globalsurf_day text.
        holder.mPrice.setText("￥" + bean.getComboPrice() + "/" + mContext.getString(R.string.globalsurf_day));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickCallback) {
                    // The position is the one captured at bind time, so it indexes the list as it
                    // stood when the row was bound.
                    mOnItemClickCallback.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mPrice;

        ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_combo_name);
            mPrice = itemView.findViewById(R.id.tv_combo_price);
        }
    }

    public interface OnItemClickCallback {
        void onItemClick(int position);
    }
}
