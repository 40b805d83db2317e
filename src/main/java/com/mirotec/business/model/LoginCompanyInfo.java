/*
 * Holds one company's details as a plain mutable bean: eight private fields, each with a getter
 * and setter that only return or assign it. Nothing is validated or derived here. RespLogin keeps
 * a list of these, one entry per company.
 */
package com.mirotec.business.model;

public class LoginCompanyInfo {

    /**
     * The four int fields (company_id, company_level, check_status, status) read 0 until set, so a
     * missing value looks the same as a real 0. The String fields read null instead.
     */
    private int company_id;
    private String name;
    private String show_name;
    private int company_level;
    private String company_phone;
    private String logo_img;
    private int check_status;
    private int status;

    /**
     * Accessor names keep the snake_case field name after get/set, so bean introspection sees the
     * property as company_id. Renaming either side changes that property name.
     */
    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public int getCompany_level() {
        return company_level;
    }

    public void setCompany_level(int company_level) {
        this.company_level = company_level;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getLogo_img() {
        return logo_img;
    }

    public void setLogo_img(String logo_img) {
        this.logo_img = logo_img;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
