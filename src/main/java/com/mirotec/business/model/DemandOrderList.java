/*
 * A demand entry wrapping OrderPushInfo and a push id; is_open is the only field with a setter, so
 * it can be toggled locally.
 */
package com.mirotec.business.model;

public class DemandOrderList {
    private OrderPushInfo order_push_info;
    private String push_id;
    private boolean is_open;

    public OrderPushInfo getOrder_push_info() {
        return order_push_info;
    }

    public String getPush_id() {
        return push_id;
    }

    public boolean is_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }
}
