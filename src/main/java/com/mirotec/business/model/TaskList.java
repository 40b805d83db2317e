/*
 * A task row whose order_id and order_type are strings, not numbers. is_star is an integer flag
 * that defaults to 0. The user and status are nested objects, and both stay null when absent.
 */
package com.mirotec.business.model;

public class TaskList {
    private String order_id;
    private String company_name;
    private String order_type;
    private String create_time;
    private int is_star;
    private OrderManagementListDatauser company_user;
    private OrderManagementListDataStatus order_status;

    public String getOrder_id() {
        return order_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getIs_star() {
        return is_star;
    }

    public OrderManagementListDatauser getCompany_user() {
        return company_user;
    }

    public OrderManagementListDataStatus getOrder_status() {
        return order_status;
    }
}
