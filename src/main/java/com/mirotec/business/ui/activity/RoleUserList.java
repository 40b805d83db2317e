/*
 * Holds one selectable user row: a numeric company user id, a head image and a nickname, all
 * read-only. The selected flag is the only field with a setter.
 */
package com.mirotec.business.ui.activity;

public class RoleUserList {
    private int company_user_id;
    private String head_img;
    private String nickname;
    private boolean selected;

    public int getCompany_user_id() {
        return company_user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
