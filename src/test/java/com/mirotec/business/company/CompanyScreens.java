/*
 * Shared helpers for the company tests. They log a seed user in and start a screen, fetch seed
 * tokens and file a join application straight through the API, lay out a RecyclerView so its rows
 * exist, read TextViews, and press dialog buttons by their label. The API helpers skip the UI, so
 * a test can set up server state that a screen must then show.
 */
package com.mirotec.business.company;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.business.AppTest;
import com.mirotec.business.Config;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** What the company tests share: opening a screen as a user, rows of lists, dialog buttons by their text. */
abstract class CompanyScreens extends AppTest {

    static <T extends Activity> T open(Class<T> screen, String phone) throws Exception {
        // The login is stored before setup(), so the screen is created with the user already
        // signed in.
        loginAs(phone);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** A seed user's token, without touching the app's stored login. */
    static String tokenOf(String phone) throws Exception {
        // All seed users share this password; data is a JSON string whose array's first element
        // carries user_info with the token.
        String data = call(Config.Url.LOGIN, params("account", phone, "password", "123456")).getString("data");
        return new JSONArray(data).getJSONObject(0).getJSONObject("user_info").getString("token");
    }

    /** The user scans the company's code and applies to join; answers the application's id. */
    static String applyToJoin(String token) throws Exception {
        // Order matters: scanning the company code yields a scan-code id, and only joining with
        // that id files the application.
        String scanned = call(Config.Url.SCAN_CODE, params("token", token, "code", "MTJOIN-1-7f3a9c21")).getString("data");
        String id = new JSONObject(scanned).getString("company_scan_code_id");
        call(Config.Url.JOIN_COMPANY, params("token", token, "company_scan_code_id", id));
        return id;
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView under test has no size, so it is measured and laid out at 1080 by 6000
        // pixels; the tall height binds enough rows for findViewByPosition, which returns null for
        // a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Clicks the button of the latest dialog that shows this text. */
    static void clickDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = withText(dialog.getWindow().getDecorView(), label);
        // Failing with the label in the message is clearer than the NullPointerException a missing
        // button would cause.
        if (button == null) {
            throw new AssertionError("no " + label + " in the dialog");
        }
        button.performClick();
    }

    private static View withText(View view, String label) {
        // contentEquals takes any CharSequence, so styled text matches too; the search is
        // depth-first and returns the first match.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        // Arguments are key then value; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key, and a repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }
}
