/*
 * Holds a scan result: an int status, an int company_scan_code_id and a text info field, each
 * behind a plain getter and setter.
 */
package com.mirotec.business.model;

public class ScanCode {

    /**
     * Both ints read 0 when unset, and no status values are defined here.
     */
    private int code_status;
    private int company_scan_code_id;
    private String info;

    public int getCode_status() {
        return code_status;
    }

    public void setCode_status(int code_status) {
        this.code_status = code_status;
    }

    public int getCompany_scan_code_id() {
        return company_scan_code_id;
    }

    public void setCompany_scan_code_id(int company_scan_code_id) {
        this.company_scan_code_id = company_scan_code_id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
