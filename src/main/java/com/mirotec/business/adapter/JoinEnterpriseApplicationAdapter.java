/*
 * Lists applications to join a company, showing each applicant's avatar and nickname plus either
 * an agree button or the application's outcome. onBindViewHolder picks one of three looks from the
 * company status and shows either the processing time or the application time, formatted by
 * getStrTime. Button clicks and long presses on the info area are passed, with the row position,
 * to the OnItemClickListener set through setOnItemClickListener.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.R;
import com.mirotec.business.custom.CircleImageView;
import com.mirotec.business.model.ApplyJoinCompanyListData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 入驻企业申请适配器
 */

public class JoinEnterpriseApplicationAdapter extends RecyclerView.Adapter<JoinEnterpriseApplicationAdapter.ContentHolder> {
    private Context mContext;
    private List<ApplyJoinCompanyListData> datas;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;

    public JoinEnterpriseApplicationAdapter(Context mContext,List<ApplyJoinCompanyListData> datas) {
        this.mContext = mContext;
        // The caller's list is held by reference, so later changes to it show up once the rows are
        // bound again.
        this.datas = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_join_enterprise_application, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, final int position) {
        imageLoader.displayImage(datas.get(position).getCompany_user().getHead_img()+"?imageView2/0/w/100/h/100",holder.iv_head_img);
        holder.txt_nicknamee.setText(datas.get(position).getCompany_user().getNickname());

        // Statuses 1 and 2 mark settled applications: the button becomes a plain outcome label and
        // the time shown is sure_time. Any other value shows the blue agree button with
        // create_time. Every branch sets the text, color, background and time, so a recycled
        // holder carries nothing over from its previous row.
        if(datas.get(position).getCompany_status() == 1){
            holder.bt_confirm.setText(mContext.getResources().getString(R.string.has_agreed_to));
            holder.bt_confirm.setTextColor(mContext.getResources().getColor(R.color.COLOR494949));
            // Resource id 0 removes the background, so only the text remains.
            holder.bt_confirm.setBackgroundResource(0);
            holder.txt_create_time.setText(mContext.getResources().getString(R.string.the_processing_time)+getStrTime(datas.get(position).getSure_time()));
        }else if(datas.get(position).getCompany_status() == 2){
            holder.bt_confirm.setTextColor(mContext.getResources().getColor(R.color.COLOR494949));
            holder.bt_confirm.setText(mContext.getResources().getString(R.string.has_refused_to));
            holder.bt_confirm.setBackgroundResource(0);
            holder.txt_create_time.setText(mContext.getResources().getString(R.string.the_processing_time)+getStrTime(datas.get(position).getSure_time()));
        }else{
            holder.bt_confirm.setText(mContext.getResources().getString(R.string.agreed_to));
            holder.bt_confirm.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.bt_confirm.setBackgroundResource(R.drawable.blue_bt_bg);
            holder.txt_create_time.setText(mContext.getResources().getString(R.string.to_apply_for_time)+getStrTime(datas.get(position).getCreate_time()));
        }

        holder.bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are passed on in every status, including when the button only shows an
                // outcome label.
                mListener.onItemClick(position);
            }
        });
        holder.ll_info.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mListener.onItemLongClick(v,position);
                // Returning true consumes the long press, so no ordinary click is also fired for
                // it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the avatar, nickname, time text, button and info area once per holder.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_head_img;
        TextView txt_nicknamee,txt_create_time;
        Button bt_confirm;
        LinearLayout ll_info;
        public ContentHolder(View itemView) {
            super(itemView);
            iv_head_img = itemView.findViewById(R.id.iv_head_img);
            txt_nicknamee = itemView.findViewById(R.id.txt_nicknamee);
            txt_create_time = itemView.findViewById(R.id.txt_create_time);
            bt_confirm = itemView.findViewById(R.id.bt_confirm);
            ll_info = itemView.findViewById(R.id.ll_info);
        }
    }
    /**
     * 时间戳转字符串
     */
    public String getStrTime(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // Reads the string as seconds since the epoch; null, empty or non-numeric text throws
        // NumberFormatException.
        long l = Long.valueOf(timeStamp);
        // Seconds times 1000 gives milliseconds, so "86400" formats as 1970/01/02 in UTC.
        return sdf.format(new Date(l * 1000));
    }

    /**
     * Stays null until setOnItemClickListener is called; both handlers call it directly.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
        /**
         * Also receives the view that was long-pressed, which is the row's info area.
         */
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
