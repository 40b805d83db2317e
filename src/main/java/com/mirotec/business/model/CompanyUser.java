/*
 * A read-only user summary, reused by several list entries: a head image and a nickname.
 */
package com.mirotec.business.model;

public class CompanyUser {
    private String head_img;
    private String nickname;

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }
}
