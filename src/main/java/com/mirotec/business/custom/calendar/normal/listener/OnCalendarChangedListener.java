/*
 * Callback contract that receives the newly selected day as a Joda DateTime.
 */
package com.mirotec.business.custom.calendar.normal.listener;

import org.joda.time.DateTime;

/**
 * 日历选中日期改变的回调
 */
public interface OnCalendarChangedListener {
    void onCalendarChanged(DateTime dateTime);
}
