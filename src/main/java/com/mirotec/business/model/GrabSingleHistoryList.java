/*
 * One page of GrabSingleHistoryData entries plus its page number, which can be reset through the
 * setter.
 */
package com.mirotec.business.model;

import java.util.List;

public class GrabSingleHistoryList {
    private int current_page;
    private List<GrabSingleHistoryData> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public List<GrabSingleHistoryData> getData() {
        return data;
    }
}
