/*
 * Describes one push record: its id, accept and send times, int status fields, a CompanyUser and a
 * nested OrderPushInfo. Fields and accessors are interleaved, with send_time, push_status and
 * order_push_info declared after some methods. Java allows methods to use fields declared later,
 * so this ordering does not change behavior.
 */
package com.mirotec.business.model;

public class PushInfo {
    private int order_push_id;

    private String accept_time;
    private int accept_status; // 是否推送0，未推送1，已推送
    private int result_status; // 是否关注1，已关注
    /**
     * company_user and order_push_info are null until set, so a partly filled record needs null
     * checks before their members are read.
     */
    private CompanyUser company_user; // 关注人信息

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    /**
     * send_time is plain text and is never compared with accept_time here.
     */
    private String send_time;
    /**
     * push_status is an int with no values defined in this class, and it reads 0 when unset.
     */
    private int push_status;

    public OrderPushInfo getOrder_push_info() {
        return order_push_info;
    }

    public void setOrder_push_info(OrderPushInfo order_push_info) {
        this.order_push_info = order_push_info;
    }

    private OrderPushInfo order_push_info; // 详情

    public int getOrder_push_id() {
        return order_push_id;
    }

    public void setOrder_push_id(int order_push_id) {
        this.order_push_id = order_push_id;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public int getAccept_status() {
        return accept_status;
    }

    public void setAccept_status(int accept_status) {
        this.accept_status = accept_status;
    }

    public int getResult_status() {
        return result_status;
    }

    public void setResult_status(int result_status) {
        this.result_status = result_status;
    }

    public CompanyUser getCompany_user() {
        return company_user;
    }

    public void setCompany_user(CompanyUser company_user) {
        this.company_user = company_user;
    }

    public int getPush_status() {
        return push_status;
    }

    public void setPush_status(int push_status) {
        this.push_status = push_status;
    }
}
