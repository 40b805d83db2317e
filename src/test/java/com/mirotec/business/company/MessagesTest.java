/*
 * Tests for the messages tab and the per-type message list, signed in as the first seed account.
 * messageList starts the list screen from an intent carrying a message type and waits until the
 * expected number of rows arrives. pullUp fakes an upward drag on the pull frame to load the next
 * page. The tests cover unread counts on the tab badge and type rows, reading one type's messages,
 * refresh, and paging.
 */
package com.mirotec.business.company;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.ui.activity.MainActivity;
import com.mirotec.business.ui.activity.TidingsInfoActivity;
import com.mirotec.business.ui.fragment.TidingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends CompanyScreens {

    private static TidingsInfoActivity messageList(Intent intent, int expected) throws Exception {
        TidingsInfoActivity screen = Robolectric.buildActivity(TidingsInfoActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.mrv);
        waitFor(() -> list.getAdapter().getItemCount() == expected);
        return screen;
    }

    private static void pullUp(PtrFrameLayout frame) {
        // The drag starts at mid-height and moves up 40 and then 400 pixels before release; every
        // event shares one timestamp.
        float x = 10, y = frame.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - 400, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    @Test
    public void unreadCountsOnTabThenTypeListReadsThem() throws Exception {
        MainActivity main = open(MainActivity.class, "13800000001");
        TextView badge = main.findViewById(R.id.txt_tidings_num);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the unread total across types, four for this account's seed data.
        assertEquals("4", badge.getText().toString());

        main.findViewById(R.id.txt_tab_tidings).performClick();
        TidingsFragment tidings = (TidingsFragment) main.getFragmentManager().getFragments().get(1);
        RecyclerView types = tidings.getView().findViewById(R.id.mrv);
        assertEquals(3, types.getAdapter().getItemCount());
        assertEquals("2", text(row(types, 1), R.id.txt_msg_num));
        assertEquals("新的入驻申请", text(row(types, 1), R.id.txt_description));
        // The third type has no unread messages, so its count bubble is hidden.
        assertEquals(View.GONE, row(types, 2).findViewById(R.id.fl_msg).getVisibility());
        row(types, 0).performClick();
        Intent official = shadowOf(main).getNextStartedActivity();
        assertEquals("1", official.getStringExtra("type"));

        TidingsInfoActivity messages = messageList(official, 2);
        assertEquals("官方消息", text(messages, R.id.txt_title));
        assertEquals("商家版全新上线", text(row(messages.findViewById(R.id.mrv), 0), R.id.txt_title));
        tidings.ptrFrameLayout.autoRefresh();
        // After the official list is opened, a refresh must lower the badge from 4 to 2, the two
        // messages that list showed.
        waitFor(() -> "2".equals(badge.getText().toString()));
    }

    @Test
    public void messageListDropsOldRowsOnRefresh() throws Exception {
        loginAs("13800000001");
        TidingsInfoActivity screen = messageList(new Intent().putExtra("type", "1"), 2);
        refreshDropsOldRows(screen.ptrFrameLayout, screen.findViewById(R.id.mrv));
    }

    @Test
    public void messageListLoadsMoreByPage() throws Exception {
        String chen = tokenOf("13800000005"), wang = tokenOf("13800000001");
        // Each round files an application as one user and refuses it as the other, adding type 2
        // messages. With the seeded ones there are more than the first page's ten rows.
        for (int i = 0; i < 9; i++) {
            call(Config.Url.REFUSE_JOIN_COMPANY, params("token", wang, "scan_code_id", applyToJoin(chen)));
        }
        loginAs("13800000001");
        TidingsInfoActivity screen = messageList(new Intent().putExtra("type", "2"), 10);
        RecyclerView list = screen.findViewById(R.id.mrv);
        // Scrolling to the last row and idling the looper settles the list at its end, where an
        // upward pull loads the next page.
        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        pullUp(screen.ptrFrameLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // The row loaded by paging is the seeded message, so newer messages come first.
        assertEquals("欢迎使用商家版", text(row(list, 10), R.id.txt_title));
    }
}
