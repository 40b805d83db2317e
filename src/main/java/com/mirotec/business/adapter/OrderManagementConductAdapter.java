/*
 * Binds a list of OrderManagementListData records into cards inflated from
 * adapter_order_management_conduct. Each card shows the company user's avatar and nickname, the
 * company name, order type, hold date and budget, plus a star icon, a status label and an action
 * button. RecyclerView calls onCreateViewHolder to inflate a card, ContentHolder looks its views
 * up once, and onBindViewHolder fills them from datas at the given position. Taps on the button,
 * the star and the card area are forwarded as positions to the OnItemClickListener, so
 * setOnItemClickListener has to be called before the list can be tapped.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.R;
import com.mirotec.business.custom.CircleImageView;
import com.mirotec.business.custom.LongLayoutShadowLayout;
import com.mirotec.business.model.OrderManagementListData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderManagementConductAdapter extends RecyclerView.Adapter<OrderManagementConductAdapter.ContentHolder> {
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list by reference. Changes to it show up only after the caller notifies
     * the adapter, and getItemCount reads its current size.
     */
    private List<OrderManagementListData> datas;
    private Context mContext;
    private ImageLoader imageLoader;

    public OrderManagementConductAdapter(Context context, List<OrderManagementListData> datas) {
        mContext = context;
        this.datas = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public OrderManagementConductAdapter.ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false keeps the parent's layout params while leaving
        // RecyclerView to attach the view itself.
        return new OrderManagementConductAdapter.ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_order_management_conduct, parent, false));
    }

    @Override
    public void onBindViewHolder(final ContentHolder holder, final int position) {
        // request a 100x100 thumbnail of the avatar
        imageLoader.displayImage(datas.get(position).getCompany_user().getHead_img() + "?imageView2/0/w/100/h/100", holder.iv_head_img);
        holder.txt_nickname.setText(datas.get(position).getCompany_user().getNickname());
        holder.txt_company_name.setText(datas.get(position).getCompany_name());
        holder.txt_order_type.setText(datas.get(position).getOrder_type());
        // Hold time arrives as a string of seconds, and getStrTime turns it into a yyyy/MM/dd
        // date.
        holder.txt_hold_time.setText(getStrTime(datas.get(position).getHold_time()));
        holder.txt_budget.setText(datas.get(position).getBudget());
        // Only is_star equal to 1 shows ic_y_collection, and any other value shows
        // ic_n_collection. Both branches set an image, so a recycled card never keeps the previous
        // item's icon.
        if (datas.get(position).getOrder_company().getIs_star() == 1) {
            holder.iv_is_star.setImageResource(R.mipmap.ic_y_collection);
        } else {
            holder.iv_is_star.setImageResource(R.mipmap.ic_n_collection);
        }
        // Holders are recycled, so the button is made visible again before the status branches.
        // Without this, a card that last showed a state with a hidden button would stay hidden for
        // every later item.
        holder.bt_order_status.setVisibility(View.VISIBLE);

        // order_status selects the label and button text. For 0, 100, 200 and 300 it decides
        // alone, while for 400 and 500 check_status picks among the nested cases.
        if (datas.get(position).getOrder_status().getOrder_status() == 0) {
            holder.txt_process_state.setText("待沟通");
            holder.bt_order_status.setText("已沟通");
        } else if (datas.get(position).getOrder_status().getOrder_status() == 100) {
            holder.txt_process_state.setText("待出方案");
            holder.bt_order_status.setText("已出方案 ");
        } else if (datas.get(position).getOrder_status().getOrder_status() == 200) {
            holder.txt_process_state.setText("待报价");
            holder.bt_order_status.setText("已报价");
        } else if (datas.get(position).getOrder_status().getOrder_status() == 300) {
            holder.txt_process_state.setText("PK中");
            holder.bt_order_status.setText("提交签约证明");
        } else if (datas.get(position).getOrder_status().getOrder_status() == 400) {
            // With order_status 400, check_status 0 hides the button, while 1 and 2 keep it shown
            // with their own button text.
            if (datas.get(position).getOrder_status().getCheck_status() == 0) {
                holder.txt_process_state.setText("签约审核中");
                holder.bt_order_status.setVisibility(View.GONE);
            } else if (datas.get(position).getOrder_status().getCheck_status() == 1) {
                holder.txt_process_state.setText("执行中");
                holder.bt_order_status.setText("完成执行");
            } else if (datas.get(position).getOrder_status().getCheck_status() == 2) {
                holder.txt_process_state.setText("审核失败");
                holder.bt_order_status.setText("提交签约证明");
            }
        } else if (datas.get(position).getOrder_status().getOrder_status() == 500) {
            // With order_status 500, every check_status case hides the button, and only the label
            // text differs between them.
            if (datas.get(position).getOrder_status().getCheck_status() == 0) {
                holder.txt_process_state.setText("验收审核中");
                holder.bt_order_status.setVisibility(View.GONE);
            } else if (datas.get(position).getOrder_status().getCheck_status() == 1) {
                holder.txt_process_state.setText("已完成");
                holder.bt_order_status.setVisibility(View.GONE);
            } else if (datas.get(position).getOrder_status().getCheck_status() == 2) {
                holder.txt_process_state.setText("验收失败");
                holder.bt_order_status.setVisibility(View.GONE);
            }
        } else if (datas.get(position).getOrder_status().getOrder_status() == 600 || datas.get(position).getOrder_status().getOrder_status() == 700) {
            holder.txt_process_state.setText("已完成");
            holder.bt_order_status.setVisibility(View.GONE);
        }

        // Reports the position captured at bind time. The list must be rebound after inserts or
        // removals for this value to stay in step with datas.
        holder.bt_order_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position);
            }
        });

        // A star tap only reports the position. The icon changes once the item's is_star changes
        // and the card is bound again.
        holder.iv_is_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSetStarOrder(position);
            }
        });
        // Taps on the card's shadow layout go to onInfo, kept apart from the button and star
        // callbacks.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onInfo(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches each view lookup once per inflated card, so binding does no findViewById calls.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_head_img;
        TextView txt_nickname;
        TextView txt_company_name;
        TextView txt_order_type;
        TextView txt_hold_time;
        TextView txt_budget;
        TextView txt_process_state;
        Button bt_order_status;
        ImageView iv_is_star;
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
            bt_order_status = itemView.findViewById(R.id.bt_order_status);
            iv_is_star = itemView.findViewById(R.id.iv_is_star);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    // timeStamp is in seconds
    public String getStrTime(String timeStamp) {
        // A new formatter is built on each call and uses the device's default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // A string that is not a whole number makes Long.valueOf throw NumberFormatException,
        // which escapes from onBindViewHolder.
        long l = Long.valueOf(timeStamp);
        // Seconds become milliseconds for Date. For example, "86400" gives 86,400,000 ms, one day
        // after the epoch.
        return sdf.format(new Date(l * 1000));
    }

    /**
     * Each callback receives the adapter position the card was bound with, and the callbacks split
     * the card's three tap targets.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onSetStarOrder(int position);

        void onInfo(int position);
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
