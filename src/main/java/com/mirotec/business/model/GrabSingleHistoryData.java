/*
 * A read-only history entry: an integer result status plus its GrabSingleHistoryOrderPushInfo.
 */
package com.mirotec.business.model;

public class GrabSingleHistoryData {
    private int result_status;
    private GrabSingleHistoryOrderPushInfo order_push_info;

    public int getResult_status() {
        return result_status;
    }

    public GrabSingleHistoryOrderPushInfo getOrder_push_info() {
        return order_push_info;
    }
}
