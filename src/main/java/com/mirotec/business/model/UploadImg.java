/*
 * Pairs an image URL string with an int uuid, using package-access fields and plain accessors.
 */
package com.mirotec.business.model;

public class UploadImg {
    String img_url;
    int uuid;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }
}
