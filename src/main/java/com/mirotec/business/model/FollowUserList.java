package com.mirotec.business.model;

public class FollowUserList {
    private int company_user_id;
    private String head_img;
    private String nickname;
    private int success_num;
    private int fail_num;

    public int getCompany_user_id() {
        return company_user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSuccess_num() {
        return success_num;
    }

    public int getFail_num() {
        return fail_num;
    }
}
