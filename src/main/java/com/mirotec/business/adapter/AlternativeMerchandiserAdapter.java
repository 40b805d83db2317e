/*
 * Shows users as RecyclerView rows with an avatar, a nickname, an order-count line and a check
 * icon, and keeps the selection to a single user. Clicking a row's icon clears every entry's
 * selected flag, marks the tapped one, then reports its position through OnItemClickListener. The
 * selection lives in the shared GetFollowUserList objects, and binding reads those flags back, so
 * a rebind after a click shows the new choice.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.R;
import com.mirotec.business.custom.CircleImageView;
import com.mirotec.business.model.GetFollowUserList;

import java.util.List;

public class AlternativeMerchandiserAdapter extends RecyclerView.Adapter<AlternativeMerchandiserAdapter.ContentHolder> {

    private List<GetFollowUserList> datas;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     *  展示imageLoader
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private boolean isGiveUp;

    public AlternativeMerchandiserAdapter(Context mContext, List<GetFollowUserList> datas, boolean isGiveUp) {
        this.mContext = mContext;
        this.datas = datas;
        this.isGiveUp = isGiveUp;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader =ImageLoader.getInstance();
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_alternative_merchandiser, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, final int position) {
        // Check state comes from the model on each bind, so a recycled holder never keeps another
        // user's icon.
        if(datas.get(position).isSelected()){
            holder.iv_choose.setBackgroundResource(R.mipmap.has_been_checked);
        }else {
            holder.iv_choose.setBackgroundResource(R.mipmap.this_option);
        }
        imageLoader.displayImage(datas.get(position).getHead_img()+"?imageView2/0/w/100/h/100",holder.cv_head_img);
        holder.txt_nickname.setText(datas.get(position).getNickname());
        // A count of zero shows the no_documentary string. Any other count is placed between two
        // resource strings: for example, 3 gives has_been_to + "3" + single.
        if(datas.get(position).getFollow_order_num()==0){
            holder.txt_follow_order_num.setText(R.string.no_documentary);
        }else {
            holder.txt_follow_order_num.setText(mContext.getResources().getString(R.string.has_been_to)+datas.get(position).getFollow_order_num()+mContext.getResources().getString(R.string.single));
        }

        holder.iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing all flags before setting the tapped one leaves at most one entry
                // selected, at the cost of one pass over the list per click. The row icons are not
                // redrawn here, so they change only once the rows are rebound.
                for(int i=0;i<datas.size();i++){
                    datas.get(i).setSelected(false);
                }

                datas.get(position).setSelected(true);
                // mListener must be set through setOnItemClickListener before the first click,
                // because it is called without a null check.
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        ImageView iv_choose;
        CircleImageView cv_head_img;
        TextView txt_nickname;
        TextView txt_follow_order_num;

        public ContentHolder(View itemView) {
            super(itemView);
            iv_choose = itemView.findViewById(R.id.iv_choose);
            cv_head_img = itemView.findViewById(R.id.cv_head_img);
            txt_nickname = itemView.findViewById(R.id.txt_nickname);
            txt_follow_order_num = itemView.findViewById(R.id.txt_follow_order_num);
        }
    }


    //注意：此处单纯的创建一个条目的点击回调接口就可以，不用写RecyclerView的几个回调

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }
}
