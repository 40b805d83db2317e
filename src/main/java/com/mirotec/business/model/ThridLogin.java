/*
 * A third-party login result: an integer is_bind flag, a token and an openid string.
 */
package com.mirotec.business.model;

public class ThridLogin {
    private int is_bind;
    private String token;
    private String openid;

    public int getIs_bind() {
        return is_bind;
    }

    public String getToken() {
        return token;
    }

    public String getOpenid() {
        return openid;
    }
}
