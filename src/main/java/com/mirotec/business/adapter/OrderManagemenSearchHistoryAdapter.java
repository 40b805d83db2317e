/*
 * Adapts a list of strings to a list or grid. Each row is a single centered TextView built in code
 * with a rounded grey background. Recycled views are reused and only their text changes. Count and
 * items come straight from the list, and each row's id is its position.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class OrderManagemenSearchHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> datas;

    public OrderManagemenSearchHistoryAdapter(Context context, List<String> datas) {
        mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Reads the list live, so callers must call notifyDataSetChanged after changing it.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txt;
        if (convertView == null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            txt = new TextView(mContext);
            txt.setTextColor(0xFF666666);
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txt.setGravity(Gravity.CENTER);
            txt.setSingleLine(true);
            txt.setEllipsize(TextUtils.TruncateAt.END);
            // Converts dp to px: 6 dp at density 2.0 gives 12 px, and the cast truncates, so 6 ×
            // 1.33 = 7.98 gives 7.
            int padding = (int) (6 * density);
            txt.setPadding(padding, padding, padding, padding);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFF2F2F2);
            bg.setCornerRadius(14 * density);
            txt.setBackground(bg);
            txt.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView = txt;
        } else {
            // Only views made in this method come back as convertView, so the cast holds as long
            // as this adapter owns its recycled views.
            txt = (TextView) convertView;
        }
        txt.setText(datas.get(position));
        return convertView;
    }
}
