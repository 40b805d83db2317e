/*
 * A read-only record holding a company name, a code string and a logo image string.
 */
package com.mirotec.business.model;

public class GetCode {
    private String company_name;
    private String code;
    private String logo_img;

    public String getCompany_name() {
        return company_name;
    }

    public String getCode() {
        return code;
    }

    public String getLogo_img() {
        return logo_img;
    }
}
