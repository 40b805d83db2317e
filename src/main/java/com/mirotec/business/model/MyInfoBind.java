/*
 * Three integer flags for the weixin, qq and weibo accounts; each is 0 when absent.
 */
package com.mirotec.business.model;

public class MyInfoBind {
    private int weixin;
    private int qq;
    private int weibo;

    public int getWeixin() {
        return weixin;
    }

    public int getQq() {
        return qq;
    }

    public int getWeibo() {
        return weibo;
    }
}
