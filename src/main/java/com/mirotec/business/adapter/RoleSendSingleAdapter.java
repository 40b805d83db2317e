/*
 * Fills rows from AssignUserList entries with a head image, a nickname, success and fail counts
 * and a remove icon. The list comes from the caller, and removal is not done here: a tap on the
 * icon passes the bound position to the listener set through setOnItemClickListener. During
 * binding, each entry's company_user_id is compared with the first entry of the static
 * CommonProcess login response, and the icon is hidden on a match. That login response must
 * therefore be populated before any row is bound.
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
import com.mirotec.business.model.AssignUserList;
import com.mirotec.business.ui.CommonProcess;

import java.util.List;

public class RoleSendSingleAdapter extends RecyclerView.Adapter<RoleSendSingleAdapter.ContentHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Holds the caller's list object itself, so getItemCount and binding always read its current
     * contents.
     */
    private List<AssignUserList> datas;

    public RoleSendSingleAdapter(Context context, List<AssignUserList> datas) {
        this.mContext = context;
        this.datas = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout parameters but not attached, since
        // RecyclerView adds it itself.
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_role_send_single, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, final int position) {
        imageLoader.displayImage(datas.get(position).getHead_img() + "?imageView2/0/w/100/h/100", holder.iv_head_img);
        holder.txt_nickname.setText(datas.get(position).getNickname());
        // The count is concatenated into a String so setText displays it as text instead of
        // looking it up as a resource id.
        holder.txt_success_num.setText(datas.get(position).getSuccess_num() + "");
        holder.txt_fail_num.setText(datas.get(position).getFail_num() + "");
        // Visibility is set on every bind because a recycled holder may still carry GONE from the
        // logged-in user's row.
        holder.iv_remove.setVisibility(View.VISIBLE);
        if (datas.get(position).getCompany_user_id() == CommonProcess.mRespLogin.get(0).getUser_info().getCompany_user_id()) {
            holder.iv_remove.setVisibility(View.GONE);
        }
        holder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position from bind time is passed on, and the listener is called
                // directly, so it must be registered first.
                mListener.onItemClick(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


    class ContentHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_head_img;
        TextView txt_nickname;
        TextView txt_success_num, txt_fail_num;
        ImageView iv_remove;

        public ContentHolder(View itemView) {
            super(itemView);
            iv_head_img = itemView.findViewById(R.id.iv_head_img);
            txt_nickname = itemView.findViewById(R.id.txt_nickname);
            txt_success_num = itemView.findViewById(R.id.txt_success_num);
            txt_fail_num = itemView.findViewById(R.id.txt_fail_num);
            iv_remove = itemView.findViewById(R.id.iv_remove);

        }
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
