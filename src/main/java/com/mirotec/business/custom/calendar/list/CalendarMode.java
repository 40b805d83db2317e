/*
 * A mutable bean that pairs a date string with an integer state; the class comment gives the
 * meaning of states 1 to 3.
 */
package com.mirotec.business.custom.calendar.list;

/**
 * 档期日期：state 1 = 服务器已有，2 = 本次取消，3 = 本次新增
 */
public class CalendarMode {
    /** yyyy-MM-dd */
    private String date;
    private int state;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
