/*
 * Lists message categories, one row per MsgCount, each with a type icon and label, the creation
 * date, an unread badge and a description. Binding picks the icon and label from the message type;
 * type values other than 1, 2 and 3 leave both as they were. The creation time is formatted as
 * month/day, and the badge text is capped. A tap anywhere on the row gives the listener both the
 * message type and the position, so the receiver can branch on type without reading the list.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.R;
import com.mirotec.business.custom.CircleImageView;
import com.mirotec.business.model.MsgCount;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TidingsAdapter extends RecyclerView.Adapter<TidingsAdapter.ContentHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private ImageLoader imageLoader;
    private List<MsgCount> datas;

    public TidingsAdapter(Context context, List<MsgCount> datas) {
        this.mContext = context;
        this.datas = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_tidings, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, final int position) {
        // 消息类型（1=官方消息;2=系统消息;3=日程提醒）
        if (datas.get(position).getApp_msg_type() == 1) {
            holder.cv_ic.setImageResource(R.mipmap.ic_official_announcement);
            holder.txt_msg_type.setText("官方消息");
        } else if (datas.get(position).getApp_msg_type() == 2) {
            holder.cv_ic.setImageResource(R.mipmap.ic_reminders);
            holder.txt_msg_type.setText("系统消息");
        } else if (datas.get(position).getApp_msg_type() == 3) {
            holder.cv_ic.setImageResource(R.mipmap.ic_service_message);
            holder.txt_msg_type.setText("日程提醒");
        }
        // A create_time of "0" shows an empty date instead of being formatted.
        if (!"0".equals(datas.get(position).getCreate_time())) {
            holder.txt_date.setText(getStrTime(datas.get(position).getCreate_time()));
        } else {
            holder.txt_date.setText("");
        }
        // Made visible before the count check because a reused holder may still have the badge
        // hidden from an earlier zero-count row.
        holder.fl_msg.setVisibility(View.VISIBLE);
        // Counts above 99 read "99+", zero hides the badge, and any other value, negative
        // included, is shown as is; 150 gives "99+" and 7 gives "7".
        if (datas.get(position).getNum() > 99) {
            holder.txt_msg_num.setText("99+");
        } else if (datas.get(position).getNum() == 0) {
            holder.fl_msg.setVisibility(View.GONE);
        } else {
            holder.txt_msg_num.setText(datas.get(position).getNum() + "");
        }
        holder.txt_description.setText(datas.get(position).getDescription());
        holder.ll_itme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type and position are both read through the position captured when the row was
                // bound.
                mListener.onItemClick(datas.get(position).getApp_msg_type(), position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


    class ContentHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_itme;
        CircleImageView cv_ic;
        TextView txt_msg_num;
        TextView txt_msg_type;
        TextView txt_date;
        TextView txt_description;
        FrameLayout fl_msg;

        public ContentHolder(View itemView) {
            super(itemView);
            ll_itme = itemView.findViewById(R.id.ll_itme);
            cv_ic = itemView.findViewById(R.id.cv_ic);
            txt_msg_num = itemView.findViewById(R.id.txt_msg_num);
            txt_msg_type = itemView.findViewById(R.id.txt_msg_type);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_description = itemView.findViewById(R.id.txt_description);
            fl_msg = itemView.findViewById(R.id.fl_msg);
        }
    }

    /**
     * Treats the string as seconds since the epoch, multiplies it by 1000 for the millisecond Date
     * constructor and formats month/day in the default time zone; in UTC, "86400" gives "01/02". A
     * non-numeric or null string throws NumberFormatException.
     */
    public String getStrTime(String timeStamp) {
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        long l = Long.valueOf(timeStamp);
        return sdf.format(new Date(l * 1000));
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(int msgType, int position);
    }
}
