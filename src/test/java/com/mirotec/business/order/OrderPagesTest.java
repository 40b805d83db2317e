/*
 * Checks the server-rendered order and monthly-report pages that WebViews load, and the note and
 * feedback sent from the order page. loadedUrl reads the WebView's last loaded URL, and page(...)
 * fetches that URL's HTML from the test server so its content can be checked after each change.
 * openOrder also asserts that the URL carries the session token and order id 301.
 */
package com.mirotec.business.order;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.ui.activity.FeedbackActivity;
import com.mirotec.business.ui.activity.MonthlyReportActivity;
import com.mirotec.business.ui.activity.OrderInfoActivity;
import com.mirotec.business.ui.activity.OrderInfoNoteActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server's pages for an order and the month, a note and a feedback on an order. */
public class OrderPagesTest extends OrderTest {

    private OrderInfoActivity openOrder(String token) {
        OrderInfoActivity info = open(OrderInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("id", "301"));
        // The page URL is the order info address with the session token and the order id in its
        // query.
        assertEquals(Config.Url.ORDER_INFO + "?token=" + token + "&id=301", loadedUrl(info));
        return info;
    }

    private static String loadedUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void orderPageShowsNoteAdded() throws Exception {
        OrderInfoActivity info = openOrder(loginAs("13800000001"));
        assertTrue(page(loadedUrl(info)).contains("云帆教育集团"));

        info.findViewById(R.id.bt_add_note).performClick();
        Intent intent = next(info, OrderInfoNoteActivity.class);
        OrderInfoNoteActivity note = open(OrderInfoNoteActivity.class, intent);
        note.findViewById(R.id.txt_submit).performClick();
        // An empty note is refused with a prompt before any request is made.
        assertTrue(toasted("备注不能为空！"));
        ((EditText) note.findViewById(R.id.et_info)).setText("客户要求增加灯光预算");
        note.findViewById(R.id.txt_submit).performClick();
        waitFor(() -> toasted("提交备注成功！") && note.isFinishing());

        // Even a cancelled result reloads the WebView exactly once, after which the page shows the
        // new note.
        shadowOf(info).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, shadowOf((WebView) info.findViewById(R.id.web_view)).getReloadInvocations());
        assertTrue(page(loadedUrl(info)).contains("客户要求增加灯光预算"));
    }

    @Test
    public void orderFeedbackSent() throws Exception {
        OrderInfoActivity info = openOrder(loginAs("13800000001"));
        info.findViewById(R.id.bt_order_feedback).performClick();
        Intent intent = next(info, FeedbackActivity.class);
        // The order page opens feedback with type "2".
        assertEquals("2", intent.getStringExtra("type"));
        FeedbackActivity feedback = open(FeedbackActivity.class, intent);
        ((EditText) feedback.findViewById(R.id.et_info)).setText("客户对方案很满意");
        feedback.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> toasted("提交反馈成功！") && feedback.isFinishing());
        // No result is forwarded here; fetching the page again shows the feedback prefixed with
        // "提交反馈：".
        assertTrue(page(loadedUrl(info)).contains("提交反馈：客户对方案很满意"));
    }

    @Test
    public void monthlyReportCountsTheMonthsOrders() throws Exception {
        String token = loginAs("13800000001");
        String url = loadedUrl(open(MonthlyReportActivity.class, null));
        assertEquals(Config.Url.MONTHLY_REPORT + "?token=" + token, url);
        int orders = number(page(url), "本月订单");
        int toTalk = number(page(url), "待沟通");
        // Accepting push 7 directly on the server raises both monthly counters by one.
        data(Config.Url.ACCEPT_ORDER, token, "push_id", "7");
        assertEquals(orders + 1, number(page(url), "本月订单"));
        assertEquals(toTalk + 1, number(page(url), "待沟通"));
    }

    /**
     * Reads the integer from a row shaped like "<th>本月订单</th><td>4</td>", giving 4, and fails the
     * test when no such row is present.
     */
    private static int number(String html, String label) {
        Matcher m = Pattern.compile("<th>" + label + "</th><td>(\\d+)</td>").matcher(html);
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }
}
