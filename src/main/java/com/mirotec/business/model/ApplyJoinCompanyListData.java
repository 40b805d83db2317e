/*
 * One entry in a list of requests to join a company. It holds the request id, an integer company
 * status, the requesting CompanyUser, and the creation and confirmation times as strings. Any
 * value absent from the source stays null, or 0 for the status.
 */
package com.mirotec.business.model;

public class ApplyJoinCompanyListData {
    private String company_scan_code_id;
    private int company_status;
    private CompanyUser company_user;
    private String create_time;
    private String sure_time;

    public String getCompany_scan_code_id() {
        return company_scan_code_id;
    }

    public int getCompany_status() {
        return company_status;
    }

    public CompanyUser getCompany_user() {
        return company_user;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSure_time() {
        return sure_time;
    }
}
