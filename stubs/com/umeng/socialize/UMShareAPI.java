// Stand-in for Umeng sign-in (com.umeng.socialize.UMShareAPI): getPlatformInfo answers with the
// user data the platform's app (WeChat / QQ) holds. That app is not here: its signed-in user is read
// from the SharedPreferences file "umeng_platform_<WEIXIN|QQ>" (keys "openid" or "uid", "name",
// "iconurl", "gender"), which a test or a run fills in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mirotec.business.utils.IsThirdPartyInstallation;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        boolean installed;
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            installed = IsThirdPartyInstallation.isWeixinAvailable(activity);
        } else {
            installed = IsThirdPartyInstallation.isQQClientAvailable(activity);
        }
        if (!installed) {
            listener.onError(platform, 0, new Throwable(platform + " is not installed"));
            return;
        }
        SharedPreferences user = activity.getSharedPreferences("umeng_platform_" + platform.name(), Context.MODE_PRIVATE);
        String openid = user.getString("openid", "");
        String uid = user.getString("uid", "");
        if (openid.isEmpty()) {
            openid = uid;
        }
        if (uid.isEmpty()) {
            uid = openid;
        }
        if (openid.isEmpty()) {
            listener.onError(platform, 0, new Throwable("no user signed in to " + platform));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("uid", uid);
        data.put("name", user.getString("name", ""));
        data.put("iconurl", user.getString("iconurl", ""));
        data.put("gender", user.getString("gender", ""));
        listener.onComplete(platform, 0, data);
    }

    /**
     * Always reports success but leaves the "umeng_platform_" preferences untouched, so
     * getPlatformInfo still finds the user; Umeng removes the authorization.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onComplete(platform, 0, new HashMap<String, String>());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
