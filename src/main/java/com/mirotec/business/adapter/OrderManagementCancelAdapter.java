/*
 * Shows ended orders in a RecyclerView. Each row has the company user's avatar and nickname, the
 * company name, the order type, the hold date, the budget and a fixed label explaining why the
 * order ended. onBindViewHolder chooses that label from the statuses in the nested order_company
 * object; rows have no click handling.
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
import com.mirotec.business.model.OrderManagementListData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 订单管理取消显示适配器
 */

public class OrderManagementCancelAdapter extends RecyclerView.Adapter<OrderManagementCancelAdapter.ContentHolder> {
    private Context mContext;
    private List<OrderManagementListData> datas;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;

    public OrderManagementCancelAdapter(Context mContext, List<OrderManagementListData> datas) {
        this.mContext = mContext;
        // The list is kept by reference; rows reflect its contents at bind time.
        this.datas = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_order_management_cancel, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, final int position) {
        // The fixed query suffix is appended to the avatar URL unchanged before loading.
        imageLoader.displayImage(datas.get(position).getCompany_user().getHead_img()+"?imageView2/0/w/100/h/100",holder.iv_head_img);
        holder.txt_nickname.setText(datas.get(position).getCompany_user().getNickname());
        holder.txt_company_name.setText(datas.get(position).getCompany_name());
        holder.txt_order_type.setText(datas.get(position).getOrder_type());
        // Hold time is a seconds timestamp string, shown as a yyyy/MM/dd date.
        holder.txt_hold_time.setText(getStrTime(datas.get(position).getHold_time()));
        holder.txt_budget.setText(datas.get(position).getBudget());

        // The checks run in order: a customer status of 2 shows "PK失败"; otherwise a company status
        // of 3 shows "放弃跟进"; every other combination falls back to "订单取消". The text is therefore
        // always overwritten when a holder is rebound.
        if(datas.get(position).getOrder_company().getCustomer_status() == 2 || datas.get(position).getOrder_company().getCustomer_status() == 2){
            holder.txt_is_grab_single.setText("PK失败");
        }else if(datas.get(position).getOrder_company().getCompany_status() == 3){
            holder.txt_is_grab_single.setText("放弃跟进");
        }else{
            holder.txt_is_grab_single.setText("订单取消");
        }

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return datas.size();
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_head_img;
        TextView txt_nickname,txt_company_name,txt_order_type,txt_hold_time,txt_budget,txt_is_grab_single;

        public ContentHolder(View itemView) {
            super(itemView);
            iv_head_img = itemView.findViewById(R.id.iv_head_img);
            txt_nickname = itemView.findViewById(R.id.txt_nickname);
            txt_company_name = itemView.findViewById(R.id.txt_company_name);
            txt_order_type = itemView.findViewById(R.id.txt_order_type);
            txt_hold_time = itemView.findViewById(R.id.txt_hold_time);
            txt_budget = itemView.findViewById(R.id.txt_budget);
            txt_is_grab_single = itemView.findViewById(R.id.txt_is_grab_single);
        }
    }

    /**
     * 时间戳转字符串
     */
    public String getStrTime(String timeStamp) {
        // A new formatter per call, in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // Null, empty or non-numeric text throws NumberFormatException here.
        long l = Long.valueOf(timeStamp);
        // Seconds times 1000 gives milliseconds, so "86400" formats as 1970/01/02 in UTC.
        return sdf.format(new Date(l * 1000));
    }
}
