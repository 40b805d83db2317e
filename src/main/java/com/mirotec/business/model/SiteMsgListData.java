/*
 * One site message with a type, title, description, time, link and image as strings. is_app is an
 * integer flag and defaults to 0 when absent. The fields are read-only.
 */
package com.mirotec.business.model;

public class SiteMsgListData {
    private String msg_type;
    private String title;
    private String description;
    private String create_time;
    private String url;
    private int is_app;
    private String img;

    public String getMsg_type() {
        return msg_type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUrl() {
        return url;
    }

    public int getIs_app() {
        return is_app;
    }

    public String getImg() {
        return img;
    }
}
