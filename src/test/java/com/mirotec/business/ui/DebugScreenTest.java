/*
 * Drives the debug activity `test`, whose public button fields each open a dialog or another
 * screen. The helper open starts the activity and checks that bt_http exists, which confirms the
 * layout was inflated. The helper press clicks a dialog button found by its visible text. The
 * tests cover the session dialog clearing the stored login, the custom dialog's two buttons, the
 * loading and prompt dialogs, the main screen, and a request whose server error appears as a
 * toast.
 */
package com.mirotec.business.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.mirotec.business.AppTest;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.custom.CustomDialog;
import com.mirotec.business.ui.activity.LoginActivity;
import com.mirotec.business.ui.activity.MainActivity;
import com.mirotec.business.ui.activity.test;
import com.mirotec.business.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DebugScreenTest extends AppTest {

    private static test open() {
        // Built without an intent and run through full setup, so the button fields are assigned
        // once this returns.
        test screen = Robolectric.buildActivity(test.class).setup().get();
        assertNotNull(screen.findViewById(R.id.bt_http));
        return screen;
    }

    private static void press(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case,
        // and the first match is clicked. If nothing matches, get(0) throws.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void sessionDialogButtonOpensLoginWithoutStoredLogin() throws Exception {
        // Logging in first puts user info in storage, so the later check that it was cleared means
        // something.
        loginAs("13800000001");
        test screen = open();
        screen.bt_tankuang.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.mBtnReLogin).performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SharedPreferencesUtil.getInstance(screen).getString(Config.CURRENT_LOGIN_USER_INFO, ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void customDialogButtonsCloseIt() {
        test screen = open();
        // Each button closes the dialog, so the dialog is reopened for each one, and each time the
        // latest dialog must be a showing CustomDialog.
        for (String button : new String[]{"取消", "确定"}) {
            screen.bt_tankuang1.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
            press(dialog, button);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void loadingAndPromptButtonsShowTheirDialogs() {
        test screen = open();
        screen.bt_op_juhua.performClick();
        // Only the dialog's type is checked, not whether it is still showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        screen.bt_prompt1.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // Title and message are read through the shadow alert dialog.
        assertEquals("提示", shadowOf(prompt).getTitle().toString());
        assertEquals("内容", shadowOf(prompt).getMessage().toString());
    }

    @Test
    public void mainButtonOpensMain() {
        test screen = open();
        screen.bt_main.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void httpButtonShowsTheServersError() throws Exception {
        test screen = open();
        // The request is sent without a phone number. A loading dialog shows until the server's
        // error arrives as a toast, and the dialog is then dismissed.
        screen.bt_http.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
    }
}
