/*
 * A read-only message summary: an integer type, the latest time and description, and num as the
 * count.
 */
package com.mirotec.business.model;

public class MsgCount {
    private int app_msg_type;
    private String create_time;
    private String description;
    private int num;

    public int getApp_msg_type() {
        return app_msg_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public int getNum() {
        return num;
    }
}
