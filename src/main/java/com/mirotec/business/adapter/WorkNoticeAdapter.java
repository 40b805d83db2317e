/*
 * Adapts a list of maps into one-row notices: a bordered type label, a date, and a single-line
 * info text that takes the remaining width. toInt reads the type leniently and typeName maps it to
 * a label; a missing date or info shows as empty text. Views are built in code once and reused
 * through a ViewHolder tag. A click reports both the row index and the parsed type to the
 * listener.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class WorkNoticeAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, int type);
    }

    private Context mContext;
    private List<Map<String, Object>> datas;
    private OnItemClickListener mListener;

    public WorkNoticeAdapter(Context context, List<Map<String, Object>> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createItemView(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = datas.get(position);
        // Parsed once per bind and captured for the click callback below.
        final int type = toInt(map.get("type"));
        holder.txt_type.setText(typeName(type));
        // String.valueOf would show null as the text "null", so a missing value is turned into an
        // empty string first.
        holder.txt_date.setText(map.get("date") == null ? "" : String.valueOf(map.get("date")));
        holder.txt_info.setText(map.get("info") == null ? "" : String.valueOf(map.get("info")));

        // Replaced on each bind, so a recycled row reports its current position and type.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, type);
                }
            }
        });
        return convertView;
    }

    private View createItemView(ViewHolder holder) {
        float density = mContext.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(padding, padding, padding, padding);
        item.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.txt_type = new TextView(mContext);
        holder.txt_type.setTextColor(0xFF00B5F2);
        holder.txt_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.txt_type.setPadding((int) (4 * density), (int) (2 * density), (int) (4 * density), (int) (2 * density));
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        // A 1 dp stroke truncated to whole pixels: density 1.5 gives 1 px and 2.75 gives 2 px.
        border.setStroke((int) density, 0xFF00B5F2);
        border.setCornerRadius(3 * density);
        holder.txt_type.setBackground(border);
        item.addView(holder.txt_type, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.txt_date = new TextView(mContext);
        holder.txt_date.setTextColor(0xFF9C9C9C);
        holder.txt_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateParams.leftMargin = (int) (8 * density);
        item.addView(holder.txt_date, dateParams);

        holder.txt_info = new TextView(mContext);
        holder.txt_info.setTextColor(0xFF333333);
        holder.txt_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        holder.txt_info.setSingleLine(true);
        holder.txt_info.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        infoParams.leftMargin = (int) (8 * density);
        item.addView(holder.txt_info, infoParams);
        return item;
    }

    /**
     * Numbers are truncated by intValue, so 3.9 gives 3; anything else is parsed from its trimmed
     * text, so " 4 " gives 4, while null (read as "null"), "abc" or "3.5" all fall back to 0.
     */
    private static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Types 3 and 4 share one label; 0, which toInt returns for unreadable input, and any other
     * value get the generic label.
     */
    private static String typeName(int type) {
        switch (type) {
            case 1:
                return "抢单通知";
            case 2:
                return "指派通知";
            case 3:
            case 4:
                return "订单通知";
            case 5:
                return "月报通知";
            default:
                return "通知";
        }
    }

    static class ViewHolder {
        TextView txt_type;
        TextView txt_date;
        TextView txt_info;
    }
}
