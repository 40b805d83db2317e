/*
 * Checks where a notification click leads. Each case builds a push body with a custom type and
 * action_id, starts MipushTestActivity with it, runs the main looper, and expects the activity to
 * finish after starting the target screen. The first test logs in and covers five types. The
 * second has no stored login, and its click is sent to the login screen instead.
 */
package com.mirotec.business.push;

import android.content.Intent;

import com.mirotec.business.AppTest;
import com.mirotec.business.ui.activity.AssignmentOrderActivity;
import com.mirotec.business.ui.activity.GrabSingleActivity;
import com.mirotec.business.ui.activity.JoinEnterpriseApplicationActivity;
import com.mirotec.business.ui.activity.LoginActivity;
import com.mirotec.business.ui.activity.MainActivity;
import com.mirotec.business.ui.activity.OrderInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    private static Intent click(String type, int actionId) {
        // The payload nests the custom fields under body.body.custom. action_id is a JSON number,
        // and for accept_success it reaches the order screen as the string extra "id" (5 gives
        // "5").
        Intent intent = new Intent().putExtra("body",
                "{\"body\":{\"custom\":{\"type\":\"" + type + "\",\"action_id\":" + actionId + "}}}");
        MipushTestActivity activity = Robolectric.buildActivity(MipushTestActivity.class, intent).setup().get();
        // Runs any work posted to the main thread, so the routing and finish have happened before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Null when no activity was started, which would make the callers' getComponent throw.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void notificationClickOpensItsScreen() throws Exception {
        loginAs("13800000001");
        Intent order = click("accept_success", 5);
        assertEquals(OrderInfoActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("5", order.getStringExtra("id"));
        assertEquals(AssignmentOrderActivity.class.getName(), click("index_push", 2).getComponent().getClassName());
        assertEquals(GrabSingleActivity.class.getName(), click("accept_order", 0).getComponent().getClassName());
        assertEquals(JoinEnterpriseApplicationActivity.class.getName(), click("join_company", 0).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), click("accept_fail", 0).getComponent().getClassName());
    }

    @Test
    public void notificationClickWithoutLoginOpensLogin() {
        // No loginAs here, so the same click that opened an order above now opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), click("accept_success", 5).getComponent().getClassName());
    }
}
