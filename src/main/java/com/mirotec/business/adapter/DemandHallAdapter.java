/*
 * Feeds demand orders to a ListView-style BaseAdapter. Each row shows the order's company and
 * request details, a collapsible info panel and a grab button. getView reuses convertView through
 * an MViewHolder stored as its tag, fills the texts from each entry's order_push_info, restores
 * the panel from the entry's is_open flag and wires the toggle through onIsRetract. The toggle
 * writes is_open back into the shared list, so an expanded panel stays expanded when views are
 * recycled, and taps on the grab button report the row position through OnItemClickListener.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.R;
import com.mirotec.business.model.DemandOrderList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DemandHallAdapter extends BaseAdapter {

    private List<DemandOrderList> datas;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     *  展示imageLoader
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public DemandHallAdapter(Context mContext, List<DemandOrderList> datas) {
        this.mContext = mContext;
        this.datas = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader =ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself rather than the DemandOrderList element, so getItem
        // hands back an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an id follows the row slot and not the order when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MViewHolder holder;
        // A null convertView means no recycled row is available. In that case the layout is
        // inflated, every child is looked up once and the holder is stored as the view's tag;
        // otherwise the tag returns the cached holder.
        if(convertView==null){
            holder =new MViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_demand_hall, null);

            holder.ll_info = convertView.findViewById(R.id.ll_info);
            holder.ll_is_retract = convertView.findViewById(R.id.ll_is_retract);
            holder.iv_is_retract = convertView.findViewById(R.id.iv_is_retract);
            holder.txt_company_name = convertView.findViewById(R.id.txt_company_name);
            holder.txt_type = convertView.findViewById(R.id.txt_type);
            holder.txt_hold_time = convertView.findViewById(R.id.txt_hold_time);
            holder.txt_budget = convertView.findViewById(R.id.txt_budget);
            holder.txt_theme_demand = convertView.findViewById(R.id.txt_theme_demand);
            holder.txt_hold_address = convertView.findViewById(R.id.txt_hold_address);
            holder.txt_people_num = convertView.findViewById(R.id.txt_people_num);
            holder.txt_process_demand = convertView.findViewById(R.id.txt_process_demand);
            holder.txt_eat_demand = convertView.findViewById(R.id.txt_eat_demand);
            holder.txt_arrange_demand = convertView.findViewById(R.id.txt_arrange_demand);
            holder.txt_other = convertView.findViewById(R.id.txt_other);
            holder.txt_is_face = convertView.findViewById(R.id.txt_is_face);
            holder.txt_has_ever = convertView.findViewById(R.id.txt_has_ever);
            holder.txt_remark = convertView.findViewById(R.id.txt_remark);
            holder.bt_grab_single = convertView.findViewById(R.id.bt_grab_single);


            convertView.setTag(holder);
        }else {
            holder=(MViewHolder)convertView.getTag();
        }

        holder.txt_company_name.setText(datas.get(position).getOrder_push_info().getCompany_name());
        holder.txt_type.setText(datas.get(position).getOrder_push_info().getType());
        // hold_time must be a numeric string of seconds, because getStrTime throws on anything
        // else.
        holder.txt_hold_time.setText(getStrTime(datas.get(position).getOrder_push_info().getHold_time()));
        holder.txt_budget.setText(datas.get(position).getOrder_push_info().getBudget());
        holder.txt_theme_demand.setText(datas.get(position).getOrder_push_info().getTheme_demand());
        holder.txt_hold_address.setText(datas.get(position).getOrder_push_info().getHold_address());
        holder.txt_people_num.setText(datas.get(position).getOrder_push_info().getPeople_num());
        holder.txt_process_demand.setText(datas.get(position).getOrder_push_info().getProcess_demand());
        holder.txt_eat_demand.setText(datas.get(position).getOrder_push_info().getEat_demand());
        holder.txt_arrange_demand.setText(datas.get(position).getOrder_push_info().getArrange_demand());
        holder.txt_other.setText(datas.get(position).getOrder_push_info().getOther());
        holder.txt_is_face.setText(datas.get(position).getOrder_push_info().getIs_face());
        holder.txt_has_ever.setText(datas.get(position).getOrder_push_info().getHas_ever());
        holder.txt_remark.setText(datas.get(position).getOrder_push_info().getRemark());

        // Expansion is read from the data rather than from the recycled view, so a reused row
        // shows this entry's own state. The is_open writes in onIsRetract rely on this read.
        if(datas.get(position).is_open()){
            holder.ll_info.setVisibility(View.VISIBLE);
            holder.iv_is_retract.setBackgroundResource(R.mipmap.retract_info_bt);
        }else {
            holder.ll_info.setVisibility(View.GONE);
            holder.iv_is_retract.setBackgroundResource(R.mipmap.open_info_bt);
        }

        // Rebinding replaces the header listener, so the captured position and views always belong
        // to the row's current entry.
        onIsRetract( holder.ll_is_retract,holder.ll_info,holder.iv_is_retract,position);

        holder.bt_grab_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener must be set through setOnItemClickListener before any tap, because it
                // is called without a null check.
                mListener.onItemClick(position);
            }
        });

        return convertView;
    }



    /**
     * Each header tap flips the panel between VISIBLE and GONE, swaps the arrow icon and records
     * the new state in datas at this position, keeping model and views in step. The panel's
     * current visibility, not is_open, decides which way to flip, and the two agree because
     * getView set the visibility from the flag.
     */
    public void onIsRetract(final FrameLayout ll_is_retract, final LinearLayout ll_info, final ImageView iv_is_retract,final int position){
        ll_is_retract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ll_info.getVisibility()==View.VISIBLE){
                    datas.get(position).setIs_open(false);
                    ll_info.setVisibility(View.GONE);
                    iv_is_retract.setBackgroundResource(R.mipmap.open_info_bt);
                }else {
                    datas.get(position).setIs_open(true);
                    ll_info.setVisibility(View.VISIBLE);
                    iv_is_retract.setBackgroundResource(R.mipmap.retract_info_bt);
                }
            }
        });
    }

    /**
     * The class is static, so it holds no reference to the adapter; each inflated row keeps one
     * instance in its tag.
     */
    private static class MViewHolder {
        private LinearLayout ll_info;
        private FrameLayout ll_is_retract;
        private ImageView iv_is_retract;
        TextView txt_company_name;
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
        Button bt_grab_single;
    }



    //点击回调事件 接口
    public interface OnItemClickListener{
        /**
         * Called with the position of the row whose grab button was tapped.
         */
        void onItemClick(int position);

    }
    private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;

    }
    // 把秒级时间戳转换成日期(yyyy/MM/dd)
    public  String getStrTime(String timeStamp) {
        // Uses the device's default time zone and locale, and a new formatter is created on every
        // call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // Long.valueOf throws NumberFormatException for null, empty or non-numeric strings.
        long l = Long.valueOf(timeStamp);
        // Seconds are multiplied by 1000 for Date: for example, "3600" becomes 3,600,000 ms, one
        // hour after the epoch.
        return sdf.format(new Date(l * 1000)); // 时间戳转换成时间
    }
}
