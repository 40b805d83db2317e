package com.mirotec.business.custom.calendar.normal.utils;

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
        return DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(date);
    }

    /**
     * Unix 时间戳（秒）按格式转为字符串
     */
    public static String getStrTime(String unixSeconds, String pattern) {
        return new DateTime(Long.parseLong(unixSeconds.trim()) * 1000L).toString(pattern);
    }
}
