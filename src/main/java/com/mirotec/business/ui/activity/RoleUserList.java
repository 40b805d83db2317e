package com.mirotec.business.ui.activity;

public class RoleUserList {
    private int company_user_id;
    private String head_img;
    private String nickname;
    private boolean is;

    public int getCompany_user_id() {
        return company_user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean is() {
        return is;
    }

    public void setIs(boolean is) {
        this.is = is;
    }
}
