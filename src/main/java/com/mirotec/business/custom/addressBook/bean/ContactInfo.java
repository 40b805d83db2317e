/*
 * Plain contact record that holds id, rawName, phone and headPortrait as given, plus the pinyin
 * and index letter that ContactHelper fills in. The sort and search code read pinyin and letter,
 * so records go through setupContactInfoList before they are grouped by letter or matched by
 * pinyin.
 */
package com.mirotec.business.custom.addressBook.bean;

/**
 * 通讯录联系人
 */
public class ContactInfo {
    private String id;
    private String rawName;
    private String phone;
    private String headPortrait;
    /** 索引字母（A-Z 或 #），由 ContactHelper 计算 */
    private String letter;
    /** 姓名拼音（小写，无声调），由 ContactHelper 计算 */
    private String pinyin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRawName() {
        return rawName;
    }

    public void setRawName(String rawName) {
        this.rawName = rawName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
