/*
 * A read-only holder pairing an integer result status with the OrderPushInfo it belongs to.
 */
package com.mirotec.business.model;

/**
 * With no setters or constructor, values can only arrive through reflection.
 */
public class AcceptListData {
    private int result_status;
    private OrderPushInfo order_push_info;

    public int getResult_status() {
        return result_status;
    }

    public OrderPushInfo getOrder_push_info() {
        return order_push_info;
    }
}
