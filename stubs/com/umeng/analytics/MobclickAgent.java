// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): page statistics are not collected.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
