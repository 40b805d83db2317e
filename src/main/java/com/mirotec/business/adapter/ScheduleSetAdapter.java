/*
 * Shows one month calendar per row, titled with its year and month, and every row shares the same
 * list of selected dates. Each row's CalendarView receives that shared list and is initialised
 * from the row map's year, month and day strings plus the start and end maps. On any date tap, the
 * shared list is replaced by that calendar's selection and the states in it are tallied. The
 * listener registered with setOnClick then receives the counts.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mirotec.business.R;
import com.mirotec.business.custom.calendar.list.CalendarMode;
import com.mirotec.business.custom.calendar.list.CalendarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 日程设置适配器，每项显示一个月的日历
 */
public class ScheduleSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<Map<String, String>> mData;
    private Map<String, Integer> mStart;
    private Map<String, Integer> mEnd;
    /**
     * Shared with the caller and with every calendar row; it is cleared and refilled in place, so
     * the caller's list object sees each update.
     */
    List<CalendarMode> lists;

    public ScheduleSetAdapter(Context context, List<Map<String, String>> mData,
                              List<CalendarMode> selectedDay, Map<String, Integer> mStart, Map<String, Integer>
                                      mEnd) {
        this.mData = mData;
        this.mStart = mStart;
        this.mEnd = mEnd;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.lists = selectedDay;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new TextViewHolder(
                mLayoutInflater.inflate(R.layout.adapter_schedule_set, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TextViewHolder mHolder = (TextViewHolder) holder;
        mHolder.txt_date.setText(mData.get(position).get("year") + "年" + mData.get(position).get("month") + "月");
        mHolder.mCalendarView.setSelectedDates(lists);
        // The year, month and day values must be numeric strings, or Integer.valueOf throws
        // NumberFormatException.
        mHolder.mCalendarView.init(Integer.valueOf(mData.get(position).get("year")),
                Integer.valueOf(mData.get(position).get("month")),
                Integer.valueOf(mData.get(position).get("day")),
                mStart,
                mEnd
        );

        mHolder.mCalendarView.setOnClickDate(new CalendarView.OnClickListener() {
            @Override
            public void onClickDateListener(int year, int month, int day) {
                // Copied first so that clearing lists cannot also empty the source when both refer
                // to the same list object.
                List<CalendarMode> datas = new ArrayList<>();
                datas.addAll(mHolder.mCalendarView.getSelectedDates());
                lists.clear();
                lists.addAll(datas);
                int add = 0;
                int cancel = 0;
                // State 2 counts as a cancel and state 3 as an add, and any other state is
                // skipped; three dates with states 2, 3 and 3 give add 2 and cancel 1.
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getState() == 2) {
                        cancel = cancel + 1;
                    } else if (lists.get(i).getState() == 3) {
                        add = add + 1;
                    }
                }
                mListener.onDoClick(add, cancel);
                Log.e("数据数据1", new Gson().toJson(mHolder.mCalendarView.getSelectedDates()));
                Log.e("数据数据", new Gson().toJson(lists));


            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder and its calendar
        // are reused only for that same position.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null data list yields zero rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    private OnToggleClickListener mListener;

    /**
     * 日期点击回调接口
     */
    public interface OnToggleClickListener {
        public void onDoClick(int add, int cancel);
    }

    public void setOnClick(OnToggleClickListener listener) {
        mListener = listener;
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        CalendarView mCalendarView;
        TextView txt_date;

        TextViewHolder(View view) {
            super(view);
            mCalendarView = view.findViewById(R.id.calendarView);
            txt_date = view.findViewById(R.id.txt_date);

        }
    }
}
