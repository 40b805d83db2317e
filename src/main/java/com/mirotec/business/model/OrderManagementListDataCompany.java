/*
 * Holds the company-side record of an order: a time, two remark texts, two int statuses, an id and
 * an int star flag. Each is kept behind a plain getter and setter with no checks.
 */
package com.mirotec.business.model;

public class OrderManagementListDataCompany {
    private String create_time;   // 订单时间

    private String company_remark;    // 派单备注
    /**
     * company_status and customer_status accept any int. The code defines no values for them, and
     * 0 is the unset default.
     */
    private int company_status;
    private String customer_remark;    // 反馈备注
    private int customer_status;
    private int order_company_id;
    /**
     * is_star is an int rather than a boolean, so any value can be stored. When unset it reads 0.
     */
    private int is_star;    // 是否关注

    public int getIs_star() {
        return is_star;
    }

    public void setIs_star(int is_star) {
        this.is_star = is_star;
    }

    public int getOrder_company_id() {
        return order_company_id;
    }

    public void setOrder_company_id(int order_company_id) {
        this.order_company_id = order_company_id;
    }

    public int getCustomer_status() {
        return customer_status;
    }

    public void setCustomer_status(int customer_status) {
        this.customer_status = customer_status;
    }

    public String getCustomer_remark() {
        return customer_remark;
    }

    public void setCustomer_remark(String customer_remark) {
        this.customer_remark = customer_remark;
    }

    public int getCompany_status() {
        return company_status;
    }

    public void setCompany_status(int company_status) {
        this.company_status = company_status;
    }

    public String getCompany_remark() {
        return company_remark;
    }

    public void setCompany_remark(String company_remark) {
        this.company_remark = company_remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
