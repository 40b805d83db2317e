/*
 * Base64 input that cannot be decoded fails inside Base64.decode, and the charset-name constructor
 * is why the method declares a checked exception.
 */
package com.mirotec.business.utils;

import android.util.Base64;

public class Crypto {

    /**
     * 把接口返回的 Base64 内容解码成 UTF-8 文本
     */
    public static String base64DecodedString(String data) throws Exception {
        return new String(Base64.decode(data, Base64.DEFAULT), "UTF-8");
    }
}
