/*
 * Formats calendar parts into the date string used by CalendarMode.
 */
package com.mirotec.business.custom.calendar.list;

import java.util.Locale;

/**
 * 档期日期工具
 */
public class DateUtils {

    /**
     * @param month 1-12
     * @return yyyy-MM-dd
     */
    public static String getSelData(int year, int month, int day) {
        // Each part is zero-padded, so month 3 becomes "03" and a year under 1000 gets four
        // digits; Locale.US keeps ASCII digits.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
