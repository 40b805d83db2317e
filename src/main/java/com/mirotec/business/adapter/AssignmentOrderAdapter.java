/*
 * Renders unassigned orders in a RecyclerView. Each row shows the company name and an assign icon,
 * plus a collapsible panel with the order's type, date, budget and demand fields. onBindViewHolder
 * fills the texts from the nested order object, wires the expand/collapse toggle through
 * onIsRetract and reports taps on the assign icon by position through OnItemClickListener. The
 * expanded state is kept only in the row's views, not in the data list, and getStrTime turns the
 * hold-time string into a date.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.R;
import com.mirotec.business.model.NoAssignPrderListData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AssignmentOrderAdapter extends RecyclerView.Adapter<AssignmentOrderAdapter.ContentHolder> {

    private List<NoAssignPrderListData> datas;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     *  展示imageLoader
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private boolean isGiveUp;

    public AssignmentOrderAdapter(Context mContext, List<NoAssignPrderListData> datas, boolean isGiveUp) {
        this.mContext = mContext;
        this.datas = datas;
        this.isGiveUp = isGiveUp;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader =ImageLoader.getInstance();
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_assignment_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, final int position) {

        // Both branches keep ll_info's current visibility and only set the arrow icon to match it.
        // The expanded state a holder shows is therefore whatever its panel already had, including
        // state left by an earlier item bound to the same holder.
        if(holder.ll_info.getVisibility()==View.VISIBLE){
            holder.ll_info.setVisibility(View.VISIBLE);
            holder.iv_is_retract.setBackgroundResource(R.mipmap.retract_info_bt);
        }else {
            holder.ll_info.setVisibility(View.GONE);
            holder.iv_is_retract.setBackgroundResource(R.mipmap.open_info_bt);
        }

        // A new click listener is set on the header at each bind and replaces the one from the
        // holder's previous item, so the toggle always acts on this holder's own panel and arrow.
        onIsRetract( holder.ll_is_retract,holder.ll_info,holder.iv_is_retract,position);

        holder.txt_company_name.setText(datas.get(position).getOrder().getCompany_name());
        holder.txt_type.setText(datas.get(position).getOrder().getType());
        // hold_time must be a numeric string of seconds, because getStrTime throws on anything
        // else and the bind would fail.
        holder.txt_hold_time.setText(getStrTime(datas.get(position).getOrder().getHold_time()));
        holder.txt_budget.setText(datas.get(position).getOrder().getBudget());
        holder.txt_theme_demand.setText(datas.get(position).getOrder().getTheme_demand());
        holder.txt_hold_address.setText(datas.get(position).getOrder().getHold_address());
        holder.txt_people_num.setText(datas.get(position).getOrder().getPeople_num());
        holder.txt_process_demand.setText(datas.get(position).getOrder().getProcess_demand());
        holder.txt_eat_demand.setText(datas.get(position).getOrder().getEat_demand());
        holder.txt_arrange_demand.setText(datas.get(position).getOrder().getArrange_demand());
        holder.txt_other.setText(datas.get(position).getOrder().getOther());
        holder.txt_is_face.setText(datas.get(position).getOrder().getIs_face());
        holder.txt_has_ever.setText(datas.get(position).getOrder().getHas_ever());
        holder.txt_remark.setText(datas.get(position).getOrder().getRemark());

        holder.iv_assigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time. The listener must be set beforehand,
                // because it is called without a null check.
                mListener.onItemClick(position);
            }
        });
    }

    /**
     * Each header tap flips the panel between VISIBLE and GONE and swaps the arrow between the
     * retract and open icons. Only the views change, so nothing is recorded in the order list and
     * the state is not restored from data on the next bind.
     */
    public void onIsRetract(final FrameLayout ll_is_retract, final LinearLayout ll_info, final ImageView iv_is_retract, final int position){
        ll_is_retract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ll_info.getVisibility()==View.VISIBLE){
                    ll_info.setVisibility(View.GONE);
                    iv_is_retract.setBackgroundResource(R.mipmap.open_info_bt);
                }else {
                    ll_info.setVisibility(View.VISIBLE);
                    iv_is_retract.setBackgroundResource(R.mipmap.retract_info_bt);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not repeat the
     * findViewById calls.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_info;
        FrameLayout ll_is_retract;
        ImageView iv_is_retract;
        TextView txt_company_name;
        ImageView iv_assigned;
        TextView txt_type;
        TextView txt_hold_time;
        TextView txt_budget;
        TextView txt_theme_demand;
        TextView txt_hold_address;
        TextView txt_people_num;
        TextView txt_process_demand;
        TextView txt_eat_demand;
        TextView txt_arrange_demand;
        TextView txt_other;
        TextView txt_is_face;
        TextView txt_has_ever;
        TextView txt_remark;

        public ContentHolder(View itemView) {
            super(itemView);
            ll_info = itemView.findViewById(R.id.ll_info);
            ll_is_retract = itemView.findViewById(R.id.ll_is_retract);
            iv_is_retract = itemView.findViewById(R.id.iv_is_retract);
            txt_company_name = itemView.findViewById(R.id.txt_company_name);
            iv_assigned = itemView.findViewById(R.id.iv_assigned);
            txt_type = itemView.findViewById(R.id.txt_type);
            txt_hold_time = itemView.findViewById(R.id.txt_hold_time);
            txt_budget = itemView.findViewById(R.id.txt_budget);
            txt_theme_demand = itemView.findViewById(R.id.txt_theme_demand);
            txt_hold_address = itemView.findViewById(R.id.txt_hold_address);
            txt_people_num = itemView.findViewById(R.id.txt_people_num);
            txt_process_demand = itemView.findViewById(R.id.txt_process_demand);
            txt_eat_demand = itemView.findViewById(R.id.txt_eat_demand);
            txt_arrange_demand = itemView.findViewById(R.id.txt_arrange_demand);
            txt_other = itemView.findViewById(R.id.txt_other);
            txt_is_face = itemView.findViewById(R.id.txt_is_face);
            txt_has_ever = itemView.findViewById(R.id.txt_has_ever);
            txt_remark = itemView.findViewById(R.id.txt_remark);
        }
    }

    // 把秒级时间戳转换成日期(yyyy/MM/dd)
    public  String getStrTime(String timeStamp) {
        // A SimpleDateFormat built from a pattern alone uses the device's default time zone and
        // locale, and a new one is created on every call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // Long.valueOf throws NumberFormatException for null, empty or non-numeric input, and
        // there is no fallback here.
        long l = Long.valueOf(timeStamp);
        // Seconds are scaled to milliseconds for Date: for example, "86400" becomes 86,400,000 ms,
        // one day after the epoch, which is then formatted as year/month/day.
        return sdf.format(new Date(l * 1000)); // 时间戳转换成时间
    }

    //注意：此处单纯的创建一个条目的点击回调接口就可以，不用写RecyclerView的几个回调

    public interface OnItemClickListener{
        /**
         * Receives the adapter position of the row whose assign icon was tapped.
         */
        void onItemClick(int position);
    }
    private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }
}
