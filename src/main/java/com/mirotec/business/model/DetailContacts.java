/*
 * A read-only contact detail record with profile strings and a list of city name strings. A
 * missing value stays null, or 0 for can_remove.
 */
package com.mirotec.business.model;

import java.util.List;

public class DetailContacts {
    /**
     * Kept as an integer flag rather than a boolean, so callers must compare it against a number.
     */
    private int can_remove;
    private String head_img;
    private String nickname;
    private String company_name;
    private String phone;
    private String email;
    private List<String> city;

    public int getCan_remove() {
        return can_remove;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public List<String> getCity() {
        return city;
    }
}
