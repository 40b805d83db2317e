// Stand-in for the Umeng push service (com.umeng.message.PushAgent): no push server; the app's
// push alias and on/off state are kept in the SharedPreferences file "umeng_push"
// (keys "enabled", "alias", "alias_type") and every call succeeds.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class PushAgent {

    private final SharedPreferences mPreferences;

    private PushAgent(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void enable(IUmengCallback callback) {
        mPreferences.edit().putBoolean("enabled", true).apply();
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        mPreferences.edit().putBoolean("enabled", false).apply();
        callback.onSuccess();
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        mPreferences.edit().putString("alias", alias).putString("alias_type", type).apply();
        callBack.onMessage(true, "");
    }
}
