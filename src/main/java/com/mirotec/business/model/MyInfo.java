/*
 * Groups a user part, a company part and a bind part into one object, each reached through a
 * getter and setter with no other logic.
 */
package com.mirotec.business.model;

public class MyInfo {
    /**
     * These fields have package access, so same-package code can bypass the setters. Each stays
     * null until assigned.
     */
    MyInfoUserInfo user_info;
    MyInfoCompanyInfo company_info;
    MyInfoBind bind;

    public MyInfoUserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(MyInfoUserInfo user_info) {
        this.user_info = user_info;
    }

    public MyInfoCompanyInfo getCompany_info() {
        return company_info;
    }

    public void setCompany_info(MyInfoCompanyInfo company_info) {
        this.company_info = company_info;
    }

    public MyInfoBind getBind() {
        return bind;
    }

    public void setBind(MyInfoBind bind) {
        this.bind = bind;
    }
}
