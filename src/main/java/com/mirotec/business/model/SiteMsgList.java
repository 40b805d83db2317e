/*
 * One page of SiteMsgListData entries plus its page number; it has no setters.
 */
package com.mirotec.business.model;

import java.util.List;

public class SiteMsgList {
    private int current_page;
    private List<SiteMsgListData> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<SiteMsgListData> getData() {
        return data;
    }
}
