/*
 * Renders GrabSingleHistoryData records as RecyclerView rows in one of two modes fixed by the
 * isGiveUp flag. With the flag, rows get a blue side bar and a status label picked from result
 * status; without it, they get an ash bar and no label. Each bind also fills company name, type,
 * hold time and budget from the record's order push info, with getStrTime turning the hold time
 * from epoch seconds into a date. The constructor also prepares ImageLoader display options with
 * memory and disk caching.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.mirotec.business.R;
import com.mirotec.business.model.GrabSingleHistoryData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GrabSingleHistotyHallAdapter extends RecyclerView.Adapter<GrabSingleHistotyHallAdapter.ContentHolder> {
    private Context mContext;
    private List<GrabSingleHistoryData> datas;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Set only in the constructor; it decides the style of every row.
     */
    private boolean isGiveUp;

    public GrabSingleHistotyHallAdapter(Context context, List<GrabSingleHistoryData> datas, boolean isGiveUp) {
        this.mContext = context;
        this.datas = datas;
        this.isGiveUp = isGiveUp;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();

        // RGB_565 stores each pixel in two bytes instead of the four used by ARGB_8888, halving
        // bitmap memory but dropping alpha. The options object is built once and kept in a field.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .displayer(new SimpleBitmapDisplayer())
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();// 构建完成


    }

    @Override
    public GrabSingleHistotyHallAdapter.ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_grab_single_hall_history, parent, false));
    }

    @Override
    public void onBindViewHolder(GrabSingleHistotyHallAdapter.ContentHolder holder, final int position) {
        // Both mode branches set the bar and the label's visibility, so recycled holders take the
        // current mode's look.
        if (isGiveUp){
            holder.iv_company_label.setBackgroundResource(R.mipmap.order_blue_bar_bg);
            holder.txt_is_grab_single.setVisibility(View.VISIBLE);
            // 1 shows the success label, 2 the failure label, and 0 the waiting label with blue
            // text; the bar stays blue for all three.
            if (datas.get(position).getResult_status() == 1) {
                holder.txt_is_grab_single.setBackgroundResource(R.mipmap.grab_single_have_hand_ic);
                holder.txt_is_grab_single.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.txt_is_grab_single.setText(mContext.getResources().getString(R.string.grab_single_success));
            } else if (datas.get(position).getResult_status() == 2) {
                holder.txt_is_grab_single.setBackgroundResource(R.mipmap.grab_single_end_ic);
                holder.txt_is_grab_single.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.txt_is_grab_single.setText(mContext.getResources().getString(R.string.grab_single_failure));
            } else if (datas.get(position).getResult_status() == 0) {
                holder.txt_is_grab_single.setBackgroundResource(R.mipmap.grab_single_wait_result_ic);
                holder.txt_is_grab_single.setTextColor(mContext.getResources().getColor(R.color.COLOR00A2F4));
                holder.txt_is_grab_single.setText(mContext.getResources().getString(R.string.wait_for_the_result));
            }
        }else{
            holder.iv_company_label.setBackgroundResource(R.mipmap.order_ash_bar_bg);
            holder.txt_is_grab_single.setVisibility(View.GONE);
        }

        // Common to both modes; each record must carry its order push info, because it is read
        // without a null check.
        holder.txt_company_name.setText(datas.get(position).getOrder_push_info().getCompany_name());
        holder.txt_type.setText(datas.get(position).getOrder_push_info().getType());
        holder.txt_hold_time.setText(getStrTime(datas.get(position).getOrder_push_info().getHold_time()));
        holder.txt_budget.setText(datas.get(position).getOrder_push_info().getBudget());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the six row views once per inflated row so they can be reused across binds.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        ImageView iv_company_label;
        TextView txt_is_grab_single;
        TextView txt_company_name;
        TextView txt_type;
        TextView txt_hold_time;
        TextView txt_budget;

        public ContentHolder(View itemView) {
            super(itemView);
            iv_company_label = itemView.findViewById(R.id.iv_company_label);
            txt_is_grab_single = itemView.findViewById(R.id.txt_is_grab_single);
            txt_company_name = itemView.findViewById(R.id.txt_company_name);
            txt_type = itemView.findViewById(R.id.txt_type);
            txt_hold_time = itemView.findViewById(R.id.txt_hold_time);
            txt_budget = itemView.findViewById(R.id.txt_budget);
        }
    }

    /**
     * Reads the string as epoch seconds and scales by 1000 to milliseconds, so "60" becomes 60000
     * ms, one minute after the epoch. The result is formatted as year/month/day in the device's
     * default time zone. Non-numeric input throws NumberFormatException.
     */
    public String getStrTime(String timeStamp) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        long l = Long.valueOf(timeStamp);
        return sdf.format(new Date(l * 1000));
    }
}
