/*
 * A read-only wrapper around a single time string.
 */
package com.mirotec.business.model;

public class CalendarList {
    private String time;

    public String getTime() {
        return time;
    }
}
