/*
 * Models a login response made of one LoginUserInfo, a list of LoginCompanyInfo entries and a list
 * of Integer role values.
 */
package com.mirotec.business.model;

import java.util.List;

public class RespLogin {
    LoginUserInfo user_info;

    public LoginUserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(LoginUserInfo user_info) {
        this.user_info = user_info;
    }

    public List<LoginCompanyInfo> getCompany_info() {
        return company_info;
    }

    public void setCompany_info(List<LoginCompanyInfo> company_info) {
        this.company_info = company_info;
    }

    public List<Integer> getRole_info() {
        return role_info;
    }

    public void setRole_info(List<Integer> role_info) {
        this.role_info = role_info;
    }

    /**
     * These package-access lists are declared after their accessors. The setters store the
     * caller's list as is, and an unset list is null, not empty.
     */
    List<LoginCompanyInfo> company_info;
    List<Integer> role_info;
}
