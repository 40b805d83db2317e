/*
 * Holds one selectable follower row. Company user id, head image, nickname and follow order count
 * can only be read here, and selected is the one field a caller can change.
 */
package com.mirotec.business.model;

public class GetFollowUserList {
    private String company_user_id;
    private String head_img;
    private String nickname;
    private int follow_order_num;
    private boolean selected;

    public String getCompany_user_id() {
        return company_user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public int getFollow_order_num() {
        return follow_order_num;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
