/*
 * Static helpers for the order-screen tests, built on AppTest. They start an activity through
 * Robolectric's full setup, check and return the next intent an activity started, and force a
 * RecyclerView to lay out so rows can be read. They also read a cell's text, compare the latest
 * toast, and query the API server directly, either through the inherited call or by reading a URL
 * as a string.
 */
package com.mirotec.business.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.business.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the order screens' tests. */
abstract class OrderTest extends AppTest {

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist and its first requests have been sent when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent next(Activity from, Class<?> cls) {
        // Each call takes the oldest queued started intent off the shadow's queue, so a second
        // call sees the next one. If no activity was started, the intent is null and getComponent
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static View item(RecyclerView list, int position) {
        // A RecyclerView that was never measured and laid out binds no view holders, so
        // findViewHolderForAdapterPosition would return null. The fixed 1080x20000 px size binds
        // every row that fits in that height. A position beyond it still gives null and makes
        // itemView throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(ListView list, int position) {
        // Asks the adapter for a fresh row with no recycled view, so this works without any layout
        // pass.
        return list.getAdapter().getView(position, null, list);
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static boolean toasted(String text) {
        // The shadow returns null when no toast was shown, and equals(null) is false, so this only
        // passes on a matching toast.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The `data` the server answers for token + the given key/value pairs. */
    static String data(String url, String token, String... kv) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // kv is read as key/value pairs, and an odd length throws on kv[i + 1]. For example
        // data(url, "t", "id", "5") sends {token=t, id=5}. A repeated key, including "token",
        // keeps its last value.
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return call(url, map).getString("data");
    }

    static String page(String url) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        // The body is decoded only after every chunk is collected, so a UTF-8 character split
        // across two 4096-byte reads is still rebuilt correctly.
        return body.toString("UTF-8");
    }
}
