/*
 * Covers two answers handled for every screen's requests. In the first, a session-invalid reply
 * shows a relogin dialog that clears the stored login and sends the user to LoginActivity. In the
 * second, an update reply shows an upgrade dialog whose download completes, and then installing is
 * refused. Both run against the test server through AppTest.
 */
package com.mirotec.business.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotec.business.AppTest;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.ui.activity.LoginActivity;
import com.mirotec.business.ui.activity.ModifyNameActivity;
import com.mirotec.business.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonProcessTest extends AppTest {

    @Test
    public void sessionInvalidAnswerAsksToLogInAgain() throws Exception {
        String token = loginAs("13800000001");
        // Logging out on the server makes the token held by the app stale, so the screen's next
        // request gets the session-invalid answer.
        call(Config.Url.LOGOUT, Collections.singletonMap("token", token));
        ModifyNameActivity screen = Robolectric.buildActivity(ModifyNameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("王总");
        screen.findViewById(R.id.txt_complete).performClick();
        // Waits until the latest dialog is the relogin one, since the request answers
        // asynchronously.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.mBtnReLogin) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.mBtnReLogin).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The relogin button wipes the stored user info, so it reads back as the "" default.
        assertEquals("", SharedPreferencesUtil.getInstance(screen).getString(Config.CURRENT_LOGIN_USER_INFO, ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void updateAnswerDownloadsButRefusesUnsignedApk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Overwrites the version the package manager reports for this app. The login answer then
        // offers the newer release, saved as Pabiku_1.0.apk.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "0.9";
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_userName)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.et_password)).setText("123456");
        screen.findViewById(R.id.bt_login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_upgrade) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.tv_title);
        TextView progress = dialog.findViewById(R.id.tv_progress);
        View upgrade = dialog.findViewById(R.id.bt_upgrade);
        assertEquals("发现新版本啦！", title.getText().toString());
        upgrade.performClick();
        // While downloading, the dialog swaps the upgrade button for the progress text.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, upgrade.getVisibility());
        // The toast comes only after the download has ended, so progress reads 100% and the file
        // exists with content.
        waitFor(() -> "安装失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载中：100%", progress.getText().toString());
        assertTrue(new File(screen.getExternalFilesDir(null), "Pabiku_1.0.apk").length() > 0);
        // After the refused install the dialog is restored and stays open, and no installer
        // activity was started.
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
