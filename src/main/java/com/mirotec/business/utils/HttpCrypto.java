/*
 * Builds request data from a string map by writing the map as a JSON object and Base64-encoding
 * its UTF-8 bytes into a single line with no breaks.
 */
package com.mirotec.business.utils;

import android.util.Base64;

import com.google.gson.Gson;

import java.util.Map;

public class HttpCrypto {

    /**
     * 请求参数：JSON 对象的 UTF-8 字节，Base64 编码（不换行）
     */
    public static String httpMapData(Map<String, String> map) throws Exception {
        String json = new Gson().toJson(map);
        return Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP);
    }
}
