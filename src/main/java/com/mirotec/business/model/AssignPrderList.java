/*
 * One page of AssignPrderListData entries plus its page number; current_page alone has a setter,
 * so the page number can be changed after loading.
 */
package com.mirotec.business.model;

import java.util.List;

public class AssignPrderList {
    private int current_page;
    private List<AssignPrderListData> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public List<AssignPrderListData> getData() {
        return data;
    }
}
