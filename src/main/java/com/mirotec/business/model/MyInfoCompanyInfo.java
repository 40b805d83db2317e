/*
 * Carries MyInfo's company part: a name plus two int values, each behind a plain getter and
 * setter.
 */
package com.mirotec.business.model;

public class MyInfoCompanyInfo {
    private String company_name;
    /**
     * Both ints default to 0 when unset. The code gives no meaning to any value and stores
     * whatever it is given.
     */
    private int in_company;
    private int can_apply_company;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public int getIn_company() {
        return in_company;
    }

    public void setIn_company(int in_company) {
        this.in_company = in_company;
    }

    public int getCan_apply_company() {
        return can_apply_company;
    }

    public void setCan_apply_company(int can_apply_company) {
        this.can_apply_company = can_apply_company;
    }
}
