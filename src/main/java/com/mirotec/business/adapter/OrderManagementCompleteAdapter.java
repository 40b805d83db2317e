/*
 * Shows orders in a RecyclerView with the avatar, nickname, company name, order type, hold date,
 * budget and a progress label. The label is derived from the code in the nested order status
 * object. onBindViewHolder maps that code to a label and puts a click listener on the row's shadow
 * layout. The listener reports the row position to the OnItemClickListener registered with
 * setOnItemClickListener.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.R;
import com.mirotec.business.custom.CircleImageView;
import com.mirotec.business.custom.LongLayoutShadowLayout;
import com.mirotec.business.model.OrderManagementListData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 订单管理完成显示适配器
 */

public class OrderManagementCompleteAdapter extends RecyclerView.Adapter<OrderManagementCompleteAdapter.ContentHolder> {
    private Context mContext;
    private List<OrderManagementListData> datas;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;

    public OrderManagementCompleteAdapter(Context mContext, List<OrderManagementListData> datas) {
        this.mContext = mContext;
        // The list is kept by reference; rows show its contents as of the last bind.
        this.datas = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_order_management_complete, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, final int position) {
        imageLoader.displayImage(datas.get(position).getCompany_user().getHead_img()+"?imageView2/0/w/100/h/100",holder.iv_head_img);
        holder.txt_nickname.setText(datas.get(position).getCompany_user().getNickname());
        holder.txt_company_name.setText(datas.get(position).getCompany_name());
        holder.txt_order_type.setText(datas.get(position).getOrder_type());
        // Hold time is a seconds timestamp string, shown as yyyy/MM/dd.
        holder.txt_hold_time.setText(getStrTime(datas.get(position).getHold_time()));
        holder.txt_budget.setText(datas.get(position).getBudget());

        // Codes step by 100 from 0 to 500, and each has its own label; 600 and 700 share one
        // label. For example, 300 shows "PK中". A code outside these values matches no branch, so
        // the text view keeps whatever a recycled holder last showed.
        if(datas.get(position).getOrder_status().getOrder_status() == 0){
            holder.txt_process_state.setText("待沟通");
        }else if(datas.get(position).getOrder_status().getOrder_status() == 100){
            holder.txt_process_state.setText("待出方案");
        }else if(datas.get(position).getOrder_status().getOrder_status() == 200){
            holder.txt_process_state.setText("待报价");
        }else if(datas.get(position).getOrder_status().getOrder_status() == 300){
            holder.txt_process_state.setText("PK中");
        }else if(datas.get(position).getOrder_status().getOrder_status() == 400){
            holder.txt_process_state.setText("执行中");
        }else if(datas.get(position).getOrder_status().getOrder_status() == 500){
            holder.txt_process_state.setText("待验收");
        }else if(datas.get(position).getOrder_status().getOrder_status() == 600 || datas.get(position).getOrder_status().getOrder_status() == 700){
            holder.txt_process_state.setText("已完成");
        }

        // The whole card is clickable and reports the position the row had when it was bound.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_head_img;
        TextView txt_nickname,txt_company_name,txt_order_type,txt_hold_time,txt_budget,txt_process_state;
        /**
         * This is the card container that receives the row click.
         */
        LongLayoutShadowLayout layout;

        public ContentHolder(View itemView) {
            super(itemView);
            iv_head_img = itemView.findViewById(R.id.iv_head_img);
            txt_nickname = itemView.findViewById(R.id.txt_nickname);
            txt_company_name = itemView.findViewById(R.id.txt_company_name);
            txt_order_type = itemView.findViewById(R.id.txt_order_type);
            txt_hold_time = itemView.findViewById(R.id.txt_hold_time);
            txt_budget = itemView.findViewById(R.id.txt_budget);
            txt_process_state = itemView.findViewById(R.id.txt_process_state);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    /**
     * 时间戳转字符串
     */
    public String getStrTime(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // Null, empty or non-numeric text throws NumberFormatException.
        long l = Long.valueOf(timeStamp);
        // Seconds times 1000 gives milliseconds, so "86400" formats as 1970/01/02 in UTC.
        return sdf.format(new Date(l * 1000));
    }

    /**
     * Stays null until setOnItemClickListener is called; the card click calls it directly.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
