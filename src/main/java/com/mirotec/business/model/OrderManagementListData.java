/*
 * Represents one order list row. It holds text fields for company, times and budget, an int
 * order_id, and three nested objects for the order's company record, a user and a status. Each
 * member is a private field with a plain getter and setter.
 */
package com.mirotec.business.model;

public class OrderManagementListData {
    private String company_name;
    private String hold_time;
    /**
     * budget is text, not a number, and its accessors sit at the end of the class.
     */
    private String budget;
    private String create_time;
    /**
     * order_company, company_user and order_status stay null until set, so reading their members
     * needs a null check.
     */
    private OrderManagementListDataCompany order_company;
    private String order_type;
    /**
     * order_id is the only numeric field. It defaults to 0 when unset, which cannot be told apart
     * from an id of 0.
     */
    private int order_id;
    private OrderManagementListDatauser company_user;
    private OrderManagementListDataStatus order_status;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getHold_time() {
        return hold_time;
    }

    public void setHold_time(String hold_time) {
        this.hold_time = hold_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public OrderManagementListDataCompany getOrder_company() {
        return order_company;
    }

    public void setOrder_company(OrderManagementListDataCompany order_company) {
        this.order_company = order_company;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public OrderManagementListDatauser getCompany_user() {
        return company_user;
    }

    public void setCompany_user(OrderManagementListDatauser company_user) {
        this.company_user = company_user;
    }

    public OrderManagementListDataStatus getOrder_status() {
        return order_status;
    }

    public void setOrder_status(OrderManagementListDataStatus order_status) {
        this.order_status = order_status;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }
}
