/*
 * Two integer status codes, order_status and check_status, read-only.
 */
package com.mirotec.business.model;

public class OrderManagementListDataStatus {
    private int order_status;
    private int check_status;

    public int getOrder_status() {
        return order_status;
    }

    public int getCheck_status() {
        return check_status;
    }
}
