/*
 * Feeds a list view through BaseAdapter with PushInfo records, each row describing a pushed order
 * and its grab state. getView inflates the row and builds a holder once, caching the holder in the
 * view's tag. It then fills fourteen text fields from the order push info, picks a badge from the
 * judge value, and uses the accept status to choose between two panels. One panel shows the
 * accepting company's avatar and nickname; the other shows an accept button styled by push status.
 * Taps on that button go to the listener set through setOnItemClickListener, which must be
 * registered before the first tap.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.R;
import com.mirotec.business.model.PushInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GrabSingleHallAdapter extends BaseAdapter {
    private Context mContext;
    private List<PushInfo> datas;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;

    public GrabSingleHallAdapter(Context context, List<PushInfo> datas) {
        this.mContext = context;
        this.datas = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, not the PushInfo at that position; callers
     * that need the record read it from their own list by position.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    /**
     * Ids are plain positions, so an item's id changes whenever items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        MViewHolder holder = null;
        // A null convertView means no recycled row is offered. In that case the row is inflated,
        // all twenty views are looked up once, and the holder is stored as the view's tag so later
        // calls with this view skip the lookups.
        if (convertView == null) {
            holder = new MViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_grab_single_hall, null);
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
            holder.bt_accept = convertView.findViewById(R.id.bt_accept);
            holder.fl_fl_has_been_robbed = convertView.findViewById(R.id.fl_fl_has_been_robbed);
            holder.fl_has_been_robbed_prompt = convertView.findViewById(R.id.fl_has_been_robbed_prompt);
            holder.iv_head_img = convertView.findViewById(R.id.iv_head_img);
            holder.txt_nickname = convertView.findViewById(R.id.txt_nickname);
            holder.iv_is_judge = convertView.findViewById(R.id.iv_is_judge);
            convertView.setTag(holder);
        } else {
            holder = (MViewHolder) convertView.getTag();
        }
        // Every text field is set on each call, overwriting whatever a recycled row showed before.
        holder.txt_company_name.setText(datas.get(position).getOrder_push_info().getCompany_name());
        holder.txt_type.setText(datas.get(position).getOrder_push_info().getType());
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
        //精选或者试抢
        if (datas.get(position).getOrder_push_info().getJudge() == 1) {
            //如果是1表示精选
            holder.iv_is_judge.setVisibility(View.VISIBLE);
            // Judge 1 and 2 each make the badge visible with its own background image, and any
            // other value hides it, so a recycled row never keeps a badge from an earlier judge
            // value.
            holder.iv_is_judge.setBackgroundResource(R.mipmap.grab_single_seal);
        } else if (datas.get(position).getOrder_push_info().getJudge() == 2) {
            //试抢
            holder.iv_is_judge.setVisibility(View.VISIBLE);
            holder.iv_is_judge.setBackgroundResource(R.mipmap.try_contact_bg);
        } else {
            //否则隐藏
            holder.iv_is_judge.setVisibility(View.GONE);
        }

        // Accept status 1 shows the prompt panel with the accepting company user's avatar and
        // nickname and hides the button panel. Any other value does the reverse, and the button's
        // look then depends on push status.
        if (datas.get(position).getAccept_status() == 1) {//如果抢单了
            holder.fl_fl_has_been_robbed.setVisibility(View.GONE);
            holder.fl_has_been_robbed_prompt.setVisibility(View.VISIBLE);
            // A fixed query suffix with width and height 100 is appended to the head image URL
            // before ImageLoader loads it into the avatar view in the background.
            imageLoader.displayImage(
                    datas.get(position).getCompany_user().getHead_img() + "?imageView2/0/w/100/h/100",
                    holder.iv_head_img);
            holder.txt_nickname.setText(datas.get(position).getCompany_user().getNickname());
        } else {
            holder.fl_fl_has_been_robbed.setVisibility(View.VISIBLE);
            holder.fl_has_been_robbed_prompt.setVisibility(View.GONE);
            // Push status 0 gives the grey, bordered "over" button, and any other value gives the
            // white-on-blue grab button. Text, colour and background are set in both cases so
            // recycled buttons are fully restyled.
            if (datas.get(position).getPush_status() == 0) {//抢单时间结束了，不能再抢单了
                holder.bt_accept.setText(mContext.getResources().getString(R.string.the_robbery_is_over));
                holder.bt_accept.setTextColor(mContext.getResources().getColor(R.color.COLORA9A9A9));
                holder.bt_accept.setBackgroundResource(R.drawable.gray_border_bt_bg);
            } else {
                holder.bt_accept.setText(mContext.getResources().getString(R.string.grab_single));
                holder.bt_accept.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.bt_accept.setBackgroundResource(R.drawable.rounded_corners_bt_blue_bg);
            }
        }
        // The click listener is replaced on every call so a recycled button reports the position
        // it now shows. It fires whatever the push status is, leaving the caller to decide what
        // the tap means.
        holder.bt_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemAcceptClick(position);
            }
        });
        return convertView;
    }

    /**
     * Converts epoch seconds to a year/month/day string in the device's default time zone; "1"
     * becomes 1000 ms before formatting. A value that is not an integer string makes Long.valueOf
     * throw NumberFormatException.
     */
    public String getStrTime(String timeStamp) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        long l = Long.valueOf(timeStamp);
        return sdf.format(new Date(l * 1000));
    }

    /**
     * Static, so it holds no reference to the adapter; one instance lives in each row view's tag.
     */
    private static class MViewHolder {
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
        Button bt_accept;
        LinearLayout fl_fl_has_been_robbed;
        FrameLayout fl_has_been_robbed_prompt;
        ImageView iv_head_img;
        TextView txt_nickname;
        ImageView iv_is_judge;
    }


    /**
     * Implemented by the screen to react to the accept button. It receives the row position, which
     * the caller maps back to its own PushInfo.
     */
    public interface OnItemClickListener {
        void onItemAcceptClick(int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
