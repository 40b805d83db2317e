/*
 * A read-only wrapper around a single head_img string.
 */
package com.mirotec.business.model;

public class ChangeHeadImg {
    private String head_img;

    public String getHead_img() {
        return head_img;
    }
}
