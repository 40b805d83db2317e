package com.mirotec.business;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.C;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.ui.CommonProcess;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.reflect.TypeToken;
import com.mirotec.business.model.RespLogin;
import com.mirotec.business.utils.Crypto;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the API server stand-in runs in-process on a free port, and the app's base-address
 * setting points at it before any screen loads {@link Config}. Each test starts from the seed data and from
 * the app's static state as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;

    static {
        // Port 0 lets the system choose a free port. The property is set in this static block, so
        // it exists before any test class loads Config.
        server = ApiServer.start(0);
        System.setProperty("mirotec.api", "http://127.0.0.1:" + server.port());
    }

    @Before
    public void freshState() {
        // Restores the seed data, so no test depends on what an earlier test changed.
        server.reset();
        // These statics outlive a single test in the same JVM. Clearing them gives each test the
        // state of a new process.
        C.mCurrentActivity = null;
        CommonProcess.mRespLogin = null;
        CommonProcess.mCommonData = null;
        CommonProcess.myDialog = null;
        CommonProcess.myUpdateDialog = null;
    }

    /** Logs in as a seed user the way the login screen does: the answer stored as the current login, and loaded. */
    protected static String loginAs(String phone) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("account", phone);
        // The shared password of every seed user.
        map.put("password", "123456");
        JSONObject envelope = call(Config.Url.LOGIN, map);
        String data = envelope.getString("data");
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveString(Config.CURRENT_LOGIN_USER_INFO, data);
        List<RespLogin> login = GsonUtils.toObject(data, new TypeToken<List<RespLogin>>() {
        }.getType());
        CommonProcess.mRespLogin = login;
        // Answers the first login entry's token, for calls made directly to the server.
        return login.get(0).getUser_info().getToken();
    }

    /** Posts to the API server with the app's wire format and answers the decoded envelope. */
    protected static JSONObject call(String url, Map<String, String> params) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Sent on every call as the app itself does.
        conn.setRequestProperty("App-Version", "1.0");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(HttpCrypto.httpMapData(params).getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        // The response body is Base64 text; decoding it gives the JSON envelope.
        return new JSONObject(Crypto.base64DecodedString(body.toString("UTF-8")));
    }

    /** Runs the main looper until the condition holds (answers of the server arrive on worker threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s. Each round drains the main looper, so callbacks posted by worker
        // threads run before the condition is checked.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper's tasks one at a time until the condition holds, so that what is queued behind it waits. */
    protected static void stepUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Sleeps while the looper is idle, because a worker thread may still post its answer.
            // Otherwise exactly one task runs before the condition is checked again.
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
    }

    /** Pulls the list to refresh; until the server answers, it must show no row of the data it has dropped. */
    protected static void refreshDropsOldRows(PtrFrameLayout frame, RecyclerView list) throws Exception {
        // A 1080 by 6000 layout binds the first row, so the check below proves a row existed
        // before the refresh.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        assertNotNull(list.findViewHolderForAdapterPosition(0));
        frame.autoRefresh();
        // Stepping one task at a time stops before the server's answer is handled, so the list is
        // seen in its emptied state.
        stepUntil(() -> list.getAdapter().getItemCount() == 0);
        // A row of the dropped data must no longer be bound at adapter position 0.
        assertNull(list.findViewHolderForAdapterPosition(0));
    }

    /** Whether the pull-to-refresh header still shows a refresh under way. */
    protected static boolean refreshing(PtrFrameLayout frame) {
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            // Matches the header's text while a refresh is in progress; any other text counts as
            // finished.
            if (child instanceof RentalsSunHeaderView && "正在刷新…".contentEquals(((TextView) child).getText())) {
                return true;
            }
        }
        return false;
    }
}
