/*
 * Binds TaskList items into adapter_project_blackboard cards showing an avatar thumbnail,
 * nickname, star icon, one status label, company name, order type and creation date.
 * onCreateViewHolder inflates the card, ContentHolder caches its views, and onBindViewHolder reads
 * the item at the position and wires two taps. A tap on the star icon reaches onItemClick, and a
 * tap anywhere else on the card reaches onItemViewInfoClick, so a listener must be set before the
 * list is tapped. Unlike the order cards, there is no action button, and only order status 400
 * looks at check_status.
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
import com.mirotec.business.custom.CircleImageView;
import com.mirotec.business.model.TaskList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProjectBlackboardAdapter extends RecyclerView.Adapter<ProjectBlackboardAdapter.ContentHolder> {
    private LayoutInflater mInflater;
    /**
     * The caller's list, read directly, so getItemCount tracks its size once the adapter is
     * notified of changes.
     */
    private List<TaskList> datas;
    private Context mContext;
    private ImageLoader imageLoader;

    public ProjectBlackboardAdapter(Context context, List<TaskList> datas) {
        mContext = context;
        this.datas = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public ProjectBlackboardAdapter.ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated against the parent without attaching, which lets RecyclerView add
        // it later.
        return new ProjectBlackboardAdapter.ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_project_blackboard, parent, false));
    }

    @Override
    public void onBindViewHolder(final ContentHolder holder, final int position) {

        // request a 100x100 thumbnail of the avatar
        imageLoader.displayImage(datas.get(position).getCompany_user().getHead_img() + "?imageView2/0/w/100/h/100", holder.iv_head_img);
        holder.txt_nickname.setText(datas.get(position).getCompany_user().getNickname());

        // The star flag is read from the TaskList itself. A value of 1 selects ic_y_collection and
        // any other value selects ic_n_collection.
        if (datas.get(position).getIs_star() == 1) {
            holder.iv_is_start.setImageResource(R.mipmap.ic_y_collection);
        } else {
            holder.iv_is_start.setImageResource(R.mipmap.ic_n_collection);
        }
        // Only one label is set per code. A code that matches no branch keeps whatever text the
        // recycled holder last had.
        if (datas.get(position).getOrder_status().getOrder_status() == 0) {
            holder.txt_order_status.setText("待沟通");
        } else if (datas.get(position).getOrder_status().getOrder_status() == 100) {
            holder.txt_order_status.setText("待出方案");
        } else if (datas.get(position).getOrder_status().getOrder_status() == 200) {
            holder.txt_order_status.setText("待报价");
        } else if (datas.get(position).getOrder_status().getOrder_status() == 300) {
            holder.txt_order_status.setText("PK中");
        } else if (datas.get(position).getOrder_status().getOrder_status() == 400) {
            // This default is written first so that a check_status other than 0, 1 or 2 still
            // shows it. The nested branches overwrite it for those three values.
            holder.txt_order_status.setText("执行中");
            if (datas.get(position).getOrder_status().getCheck_status() == 0) {
                holder.txt_order_status.setText("签约审核中");
            } else if (datas.get(position).getOrder_status().getCheck_status() == 1) {
                holder.txt_order_status.setText("执行中");
            } else if (datas.get(position).getOrder_status().getCheck_status() == 2) {
                holder.txt_order_status.setText("审核失败");
            }
        } else if (datas.get(position).getOrder_status().getOrder_status() == 500) {
            // Code 500 shows one label whatever its check_status is.
            holder.txt_order_status.setText("待验收");
        } else if (datas.get(position).getOrder_status().getOrder_status() == 600 || datas.get(position).getOrder_status().getOrder_status() == 700) {
            holder.txt_order_status.setText("已完成");
        }

        // The star tap goes to onItemClick. Because the icon has its own listener, it takes the
        // tap and the card-wide listener below does not also fire.
        holder.iv_is_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position);
            }
        });
        // Any tap on the card outside the star reports the bind-time position to
        // onItemViewInfoClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemViewInfoClick(position);
            }
        });

        holder.txt_company_name.setText(datas.get(position).getCompany_name());
        holder.txt_order_type.setText(datas.get(position).getOrder_type());
        // Creation time is a string of seconds, formatted as yyyy/MM/dd by getStrTime.
        holder.txt_create_time.setText(getStrTime(datas.get(position).getCreate_time()));


    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the card's seven views so each bind only sets values.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_head_img;
        TextView txt_nickname;
        ImageView iv_is_start;
        TextView txt_order_status;


        TextView txt_company_name;
        TextView txt_order_type;
        TextView txt_create_time;

        public ContentHolder(View itemView) {
            super(itemView);
            iv_head_img = itemView.findViewById(R.id.iv_head_img);
            txt_nickname = itemView.findViewById(R.id.txt_nickname);
            iv_is_start = itemView.findViewById(R.id.iv_is_start);
            txt_order_status = itemView.findViewById(R.id.txt_order_status);


            txt_company_name = itemView.findViewById(R.id.txt_company_name);
            txt_order_type = itemView.findViewById(R.id.txt_order_type);
            txt_create_time = itemView.findViewById(R.id.txt_create_time);

        }
    }

    // timeStamp is in seconds
    public String getStrTime(String timeStamp) {
        // Built on each call, using the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // A value that is not a whole number throws NumberFormatException out of onBindViewHolder.
        long l = Long.valueOf(timeStamp);
        // Seconds are multiplied by 1000 for Date. For example, "60" becomes 60,000 ms, one minute
        // past the epoch.
        return sdf.format(new Date(l * 1000));
    }

    /**
     * Both callbacks receive the position captured when the card was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemViewInfoClick(int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
