/*
 * Gives the account tests short screen steps: building an activity through setup, typing into and
 * clicking views by id, and reading text back. The waiting helpers take a peek or a count before
 * the action and then call waitFor. This keeps the looper running until the server's answer,
 * handled on a worker thread, has produced the next started activity or toast. picked and fetch
 * cover the photo round trip. picked writes the fixed image bytes as a picker result, and fetch
 * downloads a URL and requires HTTP 200.
 */
package com.mirotec.business.account;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fcp.albumlibrary.bean.Image;
import com.mirotec.business.AppTest;
import com.mirotec.business.R;
import com.mirotec.business.ui.activity.MainActivity;
import com.mirotec.business.ui.fragment.MyFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screen steps shared by the account tests. */
abstract class AccountTestBase extends AppTest {

    /**
     * Fixed image bytes. Tests write them as picker and crop results and compare downloaded
     * uploads against this exact array.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume. The tests pass a null intent
        // for screens that need no extras.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // A view id missing from the screen's layout makes findViewById return null, and the call
        // then fails.
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next activity the screen starts, once the server's answer has been handled. */
    static Intent started(Activity a) throws Exception {
        // Peeking leaves the intent queued while waiting. Taking it afterwards consumes it, so a
        // later call sees the next started activity.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String startedClass(Activity a) throws Exception {
        return started(a).getComponent().getClassName();
    }

    /** The text of the toast the action leads to. */
    static String toastAfter(Runnable action) throws Exception {
        // The count is read before the action so that an earlier toast cannot end the wait. The
        // text returned is that of the latest toast shown.
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for an SMS code and reads it from the "发送成功" toast. */
    static String smsCode(Activity a, int id) throws Exception {
        String toast = toastAfter(() -> click(a, id));
        assertTrue(toast, toast.startsWith("发送成功"));
        // Drops the four-character prefix 发送成功, so a toast reading 发送成功1234 yields 1234.
        return toast.substring(4);
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The photo picker's answer: one PNG file written for it. */
    static Intent picked(String name) throws IOException {
        // The file is written into the app's files directory under the given name and replaces any
        // file already there. The result extra is a list holding one Image built from path, name
        // and modified time.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), PNG);
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(file.getPath(), name, file.lastModified()));
        return new Intent().putParcelableArrayListExtra("select_result", images);
    }

    /** Opens the My tab and answers its view. */
    static View myTab(MainActivity main) {
        return myFragment(main).getView();
    }

    static MyFragment myFragment(MainActivity main) {
        // The My tab is clicked first. The fragment is then found by type among those the manager
        // holds, and the test fails if there is none.
        click(main, R.id.txt_tab_my);
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return (MyFragment) f;
            }
        }
        throw new AssertionError("no My tab");
    }

    static byte[] fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
