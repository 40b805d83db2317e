/*
 * A read-only order entry for one day, holding an id, a name and an integer look_status.
 */
package com.mirotec.business.model;

public class DayOrders {
    private int order_id;
    private String name;
    private int look_status;

    public int getOrder_id() {
        return order_id;
    }

    public String getName() {
        return name;
    }

    public int getLook_status() {
        return look_status;
    }
}
