/*
 * The logged-in user's data. LoginActivity reads the token to set the push alias, and a login_time
 * of exactly "0" sends the user to the registration-success screen instead of the main screen. The
 * ids and is_main are ints, so they default to 0.
 */
package com.mirotec.business.model;

public class LoginUserInfo {
    private String token;
    private String phone;
    private int company_id;
    private int company_user_id;
    private int is_main;
    private String login_time;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public int getCompany_id() {
        return company_id;
    }

    public int getCompany_user_id() {
        return company_user_id;
    }

    public int getIs_main() {
        return is_main;
    }

    public String getLogin_time() {
        return login_time;
    }
}
