/*
 * Holds a page number and a list of AcceptListData items; the list has a getter but no setter,
 * unlike current_page.
 */
package com.mirotec.business.custom;

import java.util.List;
import com.mirotec.business.model.AcceptListData;

public class AcceptList {
    private int current_page;
    private List<AcceptListData> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public List<AcceptListData> getData() {
        return data;
    }
}
