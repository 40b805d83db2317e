/*
 * A read-only push message entry with a creation time, a type and a description, all as strings; a
 * missing value stays null.
 */
package com.mirotec.business.model;

public class AppIndexInfoPushMsg {
    private String create_time;
    private String type;
    private String description;

    public String getCreate_time() {
        return create_time;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
