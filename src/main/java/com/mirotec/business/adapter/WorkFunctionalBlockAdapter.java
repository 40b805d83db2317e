/*
 * Adapts a list of maps into cells, each showing an icon above a name. The cells are built in code
 * and cached through a ViewHolder tag. Each map must hold an Integer "position", an Integer
 * drawable id "img" and a String "name". A click reports the map's position value, not the cell
 * index, to the callback set through setOnWorkFunctionalBlock.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class WorkFunctionalBlockAdapter extends BaseAdapter {

    public interface OnWorkFunctionalBlock {
        void onClick(int position);
    }

    private Context mContext;
    private List<Map<String, Object>> datas;
    private OnWorkFunctionalBlock mListener;

    public WorkFunctionalBlockAdapter(Context context, List<Map<String, Object>> datas) {
        mContext = context;
        this.datas = datas;
    }

    /**
     * Can be set after cells exist, because the click handler reads mListener at click time.
     */
    public void setOnWorkFunctionalBlock(OnWorkFunctionalBlock listener) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createItemView(holder);
            // The tag binds the holder to the view, so a recycled view skips rebuilding its
            // children.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A missing position or img key fails with a NullPointerException on unboxing, and a value
        // of another type fails the cast.
        Map<String, Object> map = datas.get(position);
        // "position" 是功能编号（0–8），不是格子的位置
        final int function = (Integer) map.get("position");
        holder.iv_img.setImageResource((Integer) map.get("img"));
        holder.txt_name.setText((String) map.get("name"));

        // A new listener is set on every bind, replacing the one from the view's previous item, so
        // a recycled cell reports its current function number.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(function);
                }
            }
        });
        return convertView;
    }

    private View createItemView(ViewHolder holder) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // 10 dp of padding, which is 30 px at density 3.0.
        int padding = (int) (10 * density);

        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setPadding(padding, padding, padding, padding);
        item.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.iv_img = new ImageView(mContext);
        // A 36 dp square icon, for example 72 px at density 2.0.
        int size = (int) (36 * density);
        item.addView(holder.iv_img, new LinearLayout.LayoutParams(size, size));

        holder.txt_name = new TextView(mContext);
        holder.txt_name.setTextColor(0xFF333333);
        holder.txt_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.txt_name.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = (int) (6 * density);
        item.addView(holder.txt_name, nameParams);
        return item;
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    static class ViewHolder {
        ImageView iv_img;
        TextView txt_name;
    }
}
