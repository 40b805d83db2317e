/*
 * Joda-Time helpers that format the current time, a given DateTime or a Unix-seconds string with a
 * caller-supplied pattern, and parse yyyy-MM-dd strings back to DateTime. It also holds one view
 * helper that turns a LinearLayout into a month frame: a row of weekday titles with an empty
 * vertical container below it. The caller fills that returned container with its own week rows.
 */
package com.mirotec.business.custom.calendar.normal.utils;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 日期工具
 */
public class Utils {

    public static String getNowTime(String pattern) {
        return DateTime.now().toString(pattern);
    }

    public static String getTimeStr(DateTime dateTime, String pattern) {
        return dateTime.toString(pattern);
    }

    /**
     * 解析 yyyy-MM-dd 格式的日期
     */
    public static DateTime getStrDate(String date) {
        // Uses a fixed yyyy-MM-dd pattern, so input in any other shape makes Joda throw
        // IllegalArgumentException.
        return DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(date);
    }

    /**
     * Unix 时间戳（秒）按格式转为字符串
     */
    public static String getStrTime(String unixSeconds, String pattern) {
        // Seconds are multiplied by 1000 to get milliseconds; trim drops surrounding spaces, and a
        // non-numeric string throws NumberFormatException.
        return new DateTime(Long.parseLong(unixSeconds.trim()) * 1000L).toString(pattern);
    }

    /**
     * 给日历加上星期标题行和放日期行的容器，返回该容器
     */
    public static LinearLayout addMonthGrid(LinearLayout calendar) {
        calendar.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekRow = new LinearLayout(calendar.getContext());
        weekRow.setOrientation(LinearLayout.HORIZONTAL);
        // Converts 30 dp to pixels and adds 0.5 to round: at density 2.0 this gives 60 px.
        int height = (int) (30 * calendar.getResources().getDisplayMetrics().density + 0.5f);
        // The week starts on Sunday, so day-of-week columns must follow the same order.
        for (String week : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView tv = new TextView(calendar.getContext());
            tv.setText(week);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(Color.parseColor("#9C9C9C"));
            // A width of 0 with weight 1 splits the row into seven equal columns, whatever the
            // text width.
            weekRow.addView(tv, new LinearLayout.LayoutParams(0, height, 1));
        }
        calendar.addView(weekRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The grid is returned empty; the caller adds one horizontal row per week to it.
        LinearLayout grid = new LinearLayout(calendar.getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        calendar.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return grid;
    }
}
