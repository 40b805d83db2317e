/*
 * The profile fields for the user's own info screen. Unlike most models here, every field has a
 * setter, so a screen can update accept_push, the head image, the nickname or the phone in place
 * after an edit, without reloading.
 */
package com.mirotec.business.model;

public class MyInfoUserInfo {
    private int accept_push;
    private String head_img;
    private String nickname;
    private String phone;

    public int getAccept_push() {
        return accept_push;
    }

    public void setAccept_push(int accept_push) {
        this.accept_push = accept_push;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
