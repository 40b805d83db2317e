/*
 * Decides whether an app is installed by scanning the package manager's full list of installed
 * packages for an exact package name. The two public methods fix that name for WeChat and for QQ.
 */
package com.mirotec.business.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class IsThirdPartyInstallation {

    // 微信
    public static boolean isWeixinAvailable(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    // QQ
    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        // Flag 0 asks for no extra package details. A null list is treated the same as finding no
        // match.
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        if (infos != null) {
            for (PackageInfo info : infos) {
                if (packageName.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
