/*
 * Binds return points to a RecyclerView, one row per LocationBean, showing its name and address.
 * The list is held by reference, not copied. A tap passes the row's position to the callback set
 * through setOnItemClickCallback, and the owner looks the point up in its own list.
 */
package com.fenrorex.globalsurf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.entity.response.ReturnPointResp;

import java.util.List;

/**
 * Return points: name and address; a tap hands the position on.
 */
public class ReturnPointAdapter extends RecyclerView.Adapter<ReturnPointAdapter.ViewHolder> {
    private final Context mContext;
    private final List<ReturnPointResp.LocationBean> mDatas;
    /**
     * May be null, or set after rows are bound. The click handler reads it at tap time, so a later
     * set still takes effect.
     */
    private OnItemClickCallback mOnItemClickCallback;

    public ReturnPointAdapter(Context context, List<ReturnPointResp.LocationBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        mOnItemClickCallback = onItemClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_return_point, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ReturnPointResp.LocationBean bean = mDatas.get(position);
        holder.mName.setText(bean.getName());
        holder.mAddress.setText(bean.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickCallback) {
                    // The position was captured at bind time, so it matches the list only as it
                    // stood when the row was last bound.
                    mOnItemClickCallback.onPointClick(position);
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
        TextView mAddress;

        ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_return_point_name);
            mAddress = itemView.findViewById(R.id.tv_return_point_address);
        }
    }

    public interface OnItemClickCallback {
        void onPointClick(int position);
    }
}
