/*
 * Shows a list of DayOrders as RecyclerView rows, each with the order name and an indicator icon
 * that is visible only when look_status is 1. Taps are passed, with the row position, to a
 * listener registered through setOnItemClickListener, but only for rows whose look_status is 1.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.business.R;
import com.mirotec.business.model.DayOrders;

import java.util.List;

public class EventCalendarAdapter extends RecyclerView.Adapter<EventCalendarAdapter.MyViewHolder> {
    /**
     * Receives taps on rows with look_status 1; it must be set before such a row is tapped.
     */
    private OnItemClickListener mListener;

    private Context context;
    List<DayOrders> datas;

    public EventCalendarAdapter(Context context, List<DayOrders> datas) {
        this.context = context;

        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_event_calendar, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txt_name.setText(datas.get(position).getName());
        // Both branches set the visibility, so a recycled holder does not keep the icon from a row
        // bound earlier.
        if (datas.get(position).getLook_status()==1){
            holder.iv_look_status.setVisibility(View.VISIBLE);
        }else{
            holder.iv_look_status.setVisibility(View.GONE);
        }
        //listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas.get(position).getLook_status()==1){
                    holder.iv_look_status.setVisibility(View.VISIBLE);
                    mListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        ImageView iv_look_status;
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            iv_look_status = itemView.findViewById(R.id.iv_look_status);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

}
