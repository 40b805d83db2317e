/*
 * Tests registration, password login and the forgotten-password reset through their screens, each
 * ending in a login against the API server. Each wrong input is tried first and must be refused
 * with a toast. The correct input then goes through, and the test checks which screen opens next.
 */
package com.mirotec.business.account;

import android.content.Intent;

import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.ui.activity.ForgetPwResetActivity;
import com.mirotec.business.ui.activity.ForgetPwVerificationActivity;
import com.mirotec.business.ui.activity.LoginActivity;
import com.mirotec.business.ui.activity.MainActivity;
import com.mirotec.business.ui.activity.RegisterActivity;
import com.mirotec.business.ui.activity.RegisteredSuccessfullyActivity;
import com.mirotec.business.ui.activity.StartPageActivity;
import com.mirotec.business.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RegisterLoginTest extends AccountTestBase {

    /**
     * Returns a new login screen with both fields typed but not submitted, so the caller clicks
     * once and reads the toast or the next screen.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_userName, phone);
        type(login, R.id.et_password, password);
        return login;
    }

    @Test
    public void registerWithSmsCodeThenLogin() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, null);
        // With no phone typed, asking for a code only shows a toast.
        assertEquals("手机号码不能为空", toastAfter(() -> click(register, R.id.txt_getsms)));
        type(register, R.id.et_phone, "13900000009");
        String code = smsCode(register, R.id.txt_getsms);
        type(register, R.id.et_userName, "孙丽");
        type(register, R.id.et_pw, "abc123");
        // Appending 1 makes the code differ from the one sent, so 1234 becomes 12341.
        type(register, R.id.et_sms_code, code + "1");
        assertEquals("验证码错误", toastAfter(() -> click(register, R.id.bt_finish)));
        type(register, R.id.et_sms_code, code);
        click(register, R.id.bt_finish);
        assertEquals(LoginActivity.class.getName(), startedClass(register));

        // A new login screen comes up filled with the registered phone. The new account's first
        // login opens the registered-successfully screen, not main.
        LoginActivity login = start(LoginActivity.class, null);
        assertEquals("13900000009", text(login, R.id.et_userName));
        type(login, R.id.et_password, "abc123");
        click(login, R.id.bt_login);
        assertEquals(RegisteredSuccessfullyActivity.class.getName(), startedClass(login));
    }

    @Test
    public void loginWithPasswordThenSplashOpensMain() throws Exception {
        LoginActivity wrong = login("13800000001", "654321");
        assertEquals("密码错误", toastAfter(() -> click(wrong, R.id.bt_login)));
        LoginActivity login = login("13800000001", "123456");
        click(login, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), startedClass(login));

        // With the in-memory login cleared and the version marked seen, the splash has only the
        // stored login string. It must rebuild mRespLogin from that string with the same phone.
        CommonProcess.mRespLogin = null;
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveString(Config.FIRST_OPEN_APP, "1.0");
        StartPageActivity splash = start(StartPageActivity.class, null);
        // 3100 ms lets the splash's delayed step run, as in StartTest.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", CommonProcess.mRespLogin.get(0).getUser_info().getPhone());
    }

    @Test
    public void forgotPasswordResetThenLoginWithNewPassword() throws Exception {
        ForgetPwVerificationActivity verify = start(ForgetPwVerificationActivity.class, null);
        type(verify, R.id.et_phone, "13800000005");
        click(verify, R.id.bt_next);
        Intent next = started(verify);
        // The phone travels to the reset screen as an extra, and the SMS code is requested there.
        assertEquals("13800000005", next.getStringExtra("phone"));

        ForgetPwResetActivity reset = start(ForgetPwResetActivity.class, next);
        type(reset, R.id.et_sms_code, smsCode(reset, R.id.txt_getsms));
        type(reset, R.id.et_pw, "newpw88");
        type(reset, R.id.et_pw_one, "newpw89");
        // A confirmation that differs is refused first. Matching values then reset the password
        // and open login.
        assertEquals("两次输入密码不一致！", toastAfter(() -> click(reset, R.id.bt_finish)));
        type(reset, R.id.et_pw_one, "newpw88");
        click(reset, R.id.bt_finish);
        assertEquals(LoginActivity.class.getName(), startedClass(reset));

        // The new password must now log in and open main.
        LoginActivity login = login("13800000005", "newpw88");
        click(login, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), startedClass(login));
    }
}
