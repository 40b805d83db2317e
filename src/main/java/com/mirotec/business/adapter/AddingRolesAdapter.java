/*
 * Binds a list of RoleUserList entries to RecyclerView rows that show an avatar, a nickname and a
 * check icon, and lets the user tick any number of rows. Tapping a row's icon flips that entry's
 * selected flag in the shared list and then reports the position through OnItemClickListener. The
 * list itself carries the selection for the caller to read.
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
import com.mirotec.business.ui.activity.RoleUserList;

import java.util.List;

public class AddingRolesAdapter extends RecyclerView.Adapter<AddingRolesAdapter.ContentHolder> {

    private List<RoleUserList> datas;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     *  展示imageLoader
     */
    private ImageLoader imageLoader;


    public AddingRolesAdapter(Context mContext, List<RoleUserList> datas) {
        this.mContext = mContext;
        this.datas = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader =ImageLoader.getInstance();
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_adding_roles, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, final int position) {

        // The icon is chosen from the model flag on every bind, so a recycled holder shows its new
        // entry's state rather than the previous one's.
        if(datas.get(position).isSelected()){
            holder.iv_choose.setBackgroundResource(R.mipmap.has_been_checked);
        }else {
            holder.iv_choose.setBackgroundResource(R.mipmap.this_option);
        }

        // A fixed query suffix is appended to the head image URL before ImageLoader loads it into
        // the circular view.
        imageLoader.displayImage(datas.get(position).getHead_img()+"?imageView2/0/w/100/h/100",holder.cv_ic);
        holder.txt_name.setText(datas.get(position).getNickname());

        holder.iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles only this entry and leaves the others' flags alone, so several rows can
                // be selected at once. Nothing here redraws the row, so the icon changes only when
                // the adapter rebinds it.
                if(datas.get(position).isSelected()){
                    datas.get(position).setSelected(false);
                }else {
                    datas.get(position).setSelected(true);
                }
                // setOnItemClickListener must have been called before the first tap, because
                // mListener is used without a null check.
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
        CircleImageView cv_ic;
        TextView txt_name;

        public ContentHolder(View itemView) {
            super(itemView);
            iv_choose = itemView.findViewById(R.id.iv_choose);
            cv_ic = itemView.findViewById(R.id.cv_ic);
            txt_name = itemView.findViewById(R.id.txt_name);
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
