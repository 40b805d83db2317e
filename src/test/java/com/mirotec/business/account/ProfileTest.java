/*
 * Tests the My tab and the profile edit screens against the in-process API server. Each case logs
 * in a seed user, builds a screen, and drives it by clicks and typed text. It then checks both
 * what the screen shows and what the server now stores, read back through call with the same
 * token. Child screens are built from the intents their parent started, and returnResult hands
 * their result back to the parent. The photo steps answer the picker and crop intents by hand with
 * written image files.
 */
package com.mirotec.business.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.fcp.albumlibrary.activity.AlbumActivity;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.custom.SwitchView;
import com.mirotec.business.ui.activity.LoginActivity;
import com.mirotec.business.ui.activity.MainActivity;
import com.mirotec.business.ui.activity.ModifyNameActivity;
import com.mirotec.business.ui.activity.ModifyPasswordActivity;
import com.mirotec.business.ui.activity.ModifyPhoneActivity;
import com.mirotec.business.ui.activity.MyInfoActivity;
import com.mirotec.business.ui.fragment.MyFragment;
import com.mirotec.business.utils.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AccountTestBase {

    /** The My tab of the main screen once the profile is loaded. */
    private static View loadedMyTab(MainActivity main, String name) throws Exception {
        // Opening the tab starts the profile load. waitFor keeps the looper running until the name
        // view shows the given name, meaning the server's answer has been applied.
        View my = myTab(main);
        TextView txtName = my.findViewById(R.id.txt_name);
        waitFor(() -> name.equals(txtName.getText().toString()));
        return my;
    }

    private static Map<String, String> token(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        return map;
    }

    private static JSONObject myInfo(String token) throws Exception {
        // data is a string holding a JSON array, and user_info is taken from its first element.
        // Any status other than 1 fails first.
        JSONObject envelope = call(Config.Url.MY_INFO, token(token));
        assertEquals(1, envelope.getInt("status"));
        return new JSONArray(envelope.getString("data")).getJSONObject(0).getJSONObject("user_info");
    }

    /** The child screen's result handed back to the screen that started it. */
    private static void returnResult(Activity parent, Intent request, Activity child) throws Exception {
        // Waits until the child has called finish, so its result code and intent are final, then
        // delivers them to the parent as a result for that request.
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void myTabShowsProfileAndTogglesPush() throws Exception {
        String token = loginAs("13800000001");
        View my = loadedMyTab(start(MainActivity.class, null), "王经理");
        assertEquals("米罗活动策划有限公司", ((TextView) my.findViewById(R.id.txt_company)).getText().toString());
        SwitchView push = my.findViewById(R.id.v_push_able);
        assertTrue(push.isOpened());
        // For this seed user the switch starts on. One click turns it off once the server accepts
        // the change, and the stored accept_push then reads 2.
        push.performClick();
        waitFor(() -> !push.isOpened());
        assertEquals(2, myInfo(token).getInt("accept_push"));
    }

    @Test
    public void failedRefreshEndsThePull() throws Exception {
        loginAs("13800000001");
        MainActivity main = start(MainActivity.class, null);
        loadedMyTab(main, "王经理");
        MyFragment my = myFragment(main);
        // stepUntil runs one task at a time and stops as soon as the header shows the refreshing
        // text, before the refresh answer is handled.
        my.ptrFrameLayout.autoRefresh();
        stepUntil(() -> refreshing(my.ptrFrameLayout));
        // Message 90007 goes straight to the fragment's handler, and the header must leave the
        // refreshing text without any looper run.
        my.handleMessageImpl(Message.obtain(null, 90007));
        assertFalse(refreshing(my.ptrFrameLayout));
    }

    @Test
    public void myTabClearsCacheAndLogsOut() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
        // A 4096-byte cache file keeps the size label from reading 0K before clearing.
        Files.write(cached.toPath(), new byte[4096]);
        String token = loginAs("13800000002");
        MainActivity main = start(MainActivity.class, null);
        View my = loadedMyTab(main, "李娜");
        TextView cache = my.findViewById(R.id.txt_clear_cache);
        assertNotEquals("清除缓存(0K)", cache.getText().toString());
        my.findViewById(R.id.fl_clear_cache).performClick();
        // Clearing updates the label to 0M at once and deletes the file.
        assertEquals("清除缓存(0M)", cache.getText().toString());
        assertFalse(cached.exists());

        my.findViewById(R.id.fl_log_out).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(main));
        assertEquals("", SharedPreferencesUtil.getInstance(main).getString(Config.CURRENT_LOGIN_USER_INFO, ""));
        // Logging out also ends the old token on the server. waitFor repeats the MY_INFO call
        // until it answers status 3.
        waitFor(() -> call(Config.Url.MY_INFO, token(token)).getInt("status") == 3);
    }

    @Test
    public void editHeadImageFromPicker() throws Exception {
        String token = loginAs("13800000005");
        grantStorage();
        MainActivity main = start(MainActivity.class, null);
        loadedMyTab(main, "陈晨").findViewById(R.id.fl_my_info).performClick();
        Intent info = started(main);
        assertEquals("13800000005", info.getStringExtra("phone"));
        // The profile screen is built from the intent main started, which carries the phone extra.
        MyInfoActivity myInfo = start(MyInfoActivity.class, info);

        click(myInfo, R.id.fl_portrait);
        Intent album = started(myInfo);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The picker's OK result leads the screen to start a crop request for the chosen file.
        shadowOf(myInfo).receiveResult(album, Activity.RESULT_OK, picked("head.png"));
        Intent crop = started(myInfo);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop app runs, so the test writes the image bytes to the output file the crop intent
        // named before answering OK.
        Files.write(new File(output.getPath()).toPath(), PNG);
        assertEquals("头像修改成功！", toastAfter(() -> shadowOf(myInfo).receiveResult(crop, Activity.RESULT_OK, null)));

        String head = myInfo(token).getString("head_img");
        // The stored head_img URL must serve exactly those bytes.
        assertArrayEquals(PNG, fetch(head));
        click(myInfo, R.id.iv_return);
        assertEquals(head, shadowOf(myInfo).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void editNamePhoneAndPassword() throws Exception {
        String token = loginAs("13800000005");
        // Built directly with url, name and phone extras instead of being opened from main.
        MyInfoActivity myInfo = start(MyInfoActivity.class, new Intent()
                .putExtra("url", "").putExtra("name", "陈晨").putExtra("phone", "13800000005"));

        click(myInfo, R.id.fl_name);
        Intent nameRequest = started(myInfo);
        ModifyNameActivity name = start(ModifyNameActivity.class, nameRequest);
        assertEquals("陈晨", text(name, R.id.et_name));
        type(name, R.id.et_name, "陈晨曦");
        click(name, R.id.txt_complete);
        // The new name reaches the profile screen only through the delivered result.
        returnResult(myInfo, nameRequest, name);
        assertEquals("陈晨曦", text(myInfo, R.id.txt_name));

        click(myInfo, R.id.fl_phone);
        Intent phoneRequest = started(myInfo);
        ModifyPhoneActivity phone = start(ModifyPhoneActivity.class, phoneRequest);
        type(phone, R.id.et_phone, "13900000011");
        type(phone, R.id.et_code, smsCode(phone, R.id.txt_get_code));
        type(phone, R.id.et_pw, "654321");
        // The wrong account password is refused with a toast. The same screen then succeeds with
        // the right one.
        assertEquals("密码错误", toastAfter(() -> click(phone, R.id.txt_complete)));
        type(phone, R.id.et_pw, "123456");
        click(phone, R.id.txt_complete);
        returnResult(myInfo, phoneRequest, phone);
        assertEquals("13900000011", text(myInfo, R.id.txt_phone));

        click(myInfo, R.id.fl_pw);
        ModifyPasswordActivity password = start(ModifyPasswordActivity.class, started(myInfo));
        type(password, R.id.et_pw, "123456");
        type(password, R.id.et_new_pw, "abc456");
        type(password, R.id.et_confirm, "abc456");
        assertEquals("密码修改成功！", toastAfter(() -> click(password, R.id.txt_complete)));
        // The password screen finishes itself after the success toast, and the test reads no
        // result from it.
        assertTrue(password.isFinishing());

        // All three edits must be on the server. A login with the new phone and the new password
        // must answer status 1.
        JSONObject user = myInfo(token);
        assertEquals("陈晨曦", user.getString("nickname"));
        assertEquals("13900000011", user.getString("phone"));
        Map<String, String> login = new HashMap<>();
        login.put("account", "13900000011");
        login.put("password", "abc456");
        assertEquals(1, call(Config.Url.LOGIN, login).getInt("status"));
    }
}
