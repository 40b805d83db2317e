/*
 * Tests WeChat and QQ sign-in from the pre-login screen without the real platform apps.
 * platformUser sets up two things: the platform's package appears as installed, and a preferences
 * file named after the platform holds the openid, name, icon URL and gender. An openid the tests
 * treat as unbound leads to the completion screen, where the user registers a new account or binds
 * an existing one. A bound openid goes straight to main. boundToken asks the server directly which
 * login the openid now maps to, so the tests can compare it with the token the app holds.
 */
package com.mirotec.business.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.ui.activity.BindExistingAccountActivity;
import com.mirotec.business.ui.activity.CompletionUserInfoActivity;
import com.mirotec.business.ui.activity.MainActivity;
import com.mirotec.business.ui.activity.PreLoginActivity;
import com.mirotec.business.ui.activity.RegisteredSuccessfullyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ThirdPartyLoginTest extends AccountTestBase {

    /** The platform's app installed and signed in as `openid`. */
    private static void platformUser(String pkg, String platform, String openid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The shadow package manager then includes this package in its installed-package list.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // commit writes synchronously, so the values are in place before any screen reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_platform_" + platform, Context.MODE_PRIVATE).edit()
                .putString("openid", openid).putString("name", "新用户").putString("iconurl", "").putString("gender", "男").commit();
    }

    /** Clicks the platform's icon on the pre-login screen; an unbound user gets the completion screen. */
    private static Intent completion(PreLoginActivity pre, int icon, String loginType, String openid) throws Exception {
        click(pre, icon);
        // The started intent must target the completion screen and carry the login type and
        // openid. It is returned for building that screen.
        Intent intent = started(pre);
        assertEquals(CompletionUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(loginType, intent.getStringExtra("login_type"));
        assertEquals(openid, intent.getStringExtra("openid"));
        return intent;
    }

    /** The server's THRID_LOGIN answer's token for the openid ("" when unbound). */
    private static String boundToken(String loginType, String openid) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("login_type", loginType);
        map.put("openid", openid);
        // data is itself a JSON string and is parsed a second time to read token.
        return new JSONObject(call(Config.Url.THRID_LOGIN, map).getString("data")).getString("token");
    }

    private static String storedToken() {
        // The token of the login the app currently holds in memory.
        return CommonProcess.mRespLogin.get(0).getUser_info().getToken();
    }

    @Test
    public void unboundWeChatCompletesDetailsByRegistering() throws Exception {
        platformUser("com.tencent.mm", "WEIXIN", "wx-openid-new");
        PreLoginActivity pre = start(PreLoginActivity.class, null);
        CompletionUserInfoActivity completion = start(CompletionUserInfoActivity.class,
                completion(pre, R.id.iv_wx, "weixin", "wx-openid-new"));
        type(completion, R.id.et_phone, "13900000010");
        type(completion, R.id.et_sms_code, smsCode(completion, R.id.txt_getsms));
        type(completion, R.id.et_userName, "周杰");
        type(completion, R.id.et_pw, "abc123");
        // Registering from the completion screen logs in with the new phone.
        click(completion, R.id.bt_finish);
        assertEquals(RegisteredSuccessfullyActivity.class.getName(), startedClass(completion));
        assertEquals("13900000010", CommonProcess.mRespLogin.get(0).getUser_info().getPhone());
        // The server's token for the openid must equal the stored one, meaning the openid is now
        // bound to the new account.
        assertEquals(storedToken(), boundToken("weixin", "wx-openid-new"));
    }

    @Test
    public void unboundQqBindsExistingAccount() throws Exception {
        PreLoginActivity pre = start(PreLoginActivity.class, null);
        // With QQ not installed the click only shows a toast. After installing, the same screen's
        // click reaches the completion screen.
        assertEquals("请先安装QQ!", toastAfter(() -> click(pre, R.id.iv_qq)));
        platformUser("com.tencent.mobileqq", "QQ", "qq-openid-new");
        CompletionUserInfoActivity completion = start(CompletionUserInfoActivity.class,
                completion(pre, R.id.iv_qq, "qq", "qq-openid-new"));
        click(completion, R.id.txt_binding);
        // The binding link passes the openid on to the bind screen.
        Intent bindIntent = started(completion);
        assertEquals("qq-openid-new", bindIntent.getStringExtra("openid"));

        BindExistingAccountActivity bind = start(BindExistingAccountActivity.class, bindIntent);
        type(bind, R.id.et_userName, "13800000003");
        type(bind, R.id.et_password, "123456");
        // An account already bound to another third-party login is refused. A free account then
        // binds, opens main, and becomes the openid's login on the server.
        assertEquals("该账号已绑定其他第三方账号", toastAfter(() -> click(bind, R.id.bt_login)));
        type(bind, R.id.et_userName, "13800000005");
        click(bind, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), startedClass(bind));
        assertEquals(storedToken(), boundToken("qq", "qq-openid-new"));
    }

    @Test
    public void boundWeChatLogsStraightIn() throws Exception {
        platformUser("com.tencent.mm", "WEIXIN", "wx-openid-wang");
        PreLoginActivity pre = start(PreLoginActivity.class, null);
        click(pre, R.id.iv_wx);
        // This openid is already bound to the first seed account, so the click logs straight in
        // without the completion screen.
        assertEquals(MainActivity.class.getName(), startedClass(pre));
        assertEquals("13800000001", CommonProcess.mRespLogin.get(0).getUser_info().getPhone());
    }
}
