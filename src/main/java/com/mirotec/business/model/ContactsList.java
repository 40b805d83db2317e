/*
 * A read-only contact row: an integer user id, a nickname, a phone number and a head image string.
 */
package com.mirotec.business.model;

public class ContactsList {
    private int company_user_id;
    private String nickname;
    private String phone;
    private String head_img;

    public int getCompany_user_id() {
        return company_user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getHead_img() {
        return head_img;
    }
}
