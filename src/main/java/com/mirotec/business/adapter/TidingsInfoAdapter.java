/*
 * Renders site messages as cards with a type, title, description, month/day date, optional image
 * and details label. Visibility of the details label and the image is decided on each bind from
 * the message's url, is_app and img fields. Both branches set visibility explicitly, so reused
 * holders do not keep an earlier row's state. Tapping the card's ll_jump layout reports the bound
 * position to the listener set through setOnItemClickListener.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.R;
import com.mirotec.business.custom.LongLayoutShadowLayout;
import com.mirotec.business.model.SiteMsgListData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TidingsInfoAdapter extends RecyclerView.Adapter<TidingsInfoAdapter.ContentHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private ImageLoader imageLoader;
    private List<SiteMsgListData> datas;

    public TidingsInfoAdapter(Context context, List<SiteMsgListData> datas) {
        this.mContext = context;
        this.datas = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_tidings_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, final int position) {
        holder.txt_msg_type.setText(datas.get(position).getMsg_type());
        holder.txt_title.setText(datas.get(position).getTitle());
        holder.txt_description.setText(datas.get(position).getDescription());
        // Every create_time is parsed, with no special case for "0", so the value must be a
        // numeric string of seconds.
        holder.txt_date.setText(getStrTime(datas.get(position).getCreate_time()));
        // 无链接且 is_app 为 2 时隐藏详情入口
        if (datas.get(position).getUrl().isEmpty() && datas.get(position).getIs_app() == 2) {
            holder.txt_info.setVisibility(View.GONE);
        } else {
            // Shown for any item that has a url, and for an empty url whenever is_app is anything
            // other than 2.
            holder.txt_info.setVisibility(View.VISIBLE);
        }

        // Both getUrl and getImg must return non-null strings because isEmpty is called on them
        // directly; an empty img hides the image view and skips loading.
        if (!datas.get(position).getImg().isEmpty()) {
            holder.iv_img.setVisibility(View.VISIBLE);
            imageLoader.displayImage(datas.get(position).getImg(), holder.iv_img);
        } else {
            holder.iv_img.setVisibility(View.GONE);
        }

        holder.ll_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported, so the listener has to map it back to the list it
                // gave the adapter.
                mListener.onItemClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


    class ContentHolder extends RecyclerView.ViewHolder {
        TextView txt_date;
        TextView txt_msg_type;
        TextView txt_title;
        TextView txt_description;
        TextView txt_info;
        ImageView iv_img;
        LongLayoutShadowLayout ll_jump;

        public ContentHolder(View itemView) {
            super(itemView);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_msg_type = itemView.findViewById(R.id.txt_msg_type);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_description = itemView.findViewById(R.id.txt_description);
            txt_info = itemView.findViewById(R.id.txt_info);
            iv_img = itemView.findViewById(R.id.iv_img);
            ll_jump = itemView.findViewById(R.id.ll_jump);

        }
    }


    private OnItemClickListener mListener;

    /**
     * Must be called before the first card tap, since the click handler calls the listener
     * directly.
     */
    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Uses the same conversion as TidingsAdapter: seconds are multiplied by 1000 and formatted as
     * month/day in the default time zone, so "0" shows 01/01 in UTC and a non-numeric value throws
     * NumberFormatException.
     */
    public String getStrTime(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        long l = Long.valueOf(timeStamp);
        return sdf.format(new Date(l * 1000));
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
