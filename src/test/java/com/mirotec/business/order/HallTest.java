/*
 * Covers the demand hall and the grab hall with their history screens against the test server.
 * Each test logs in as a phone number whose seeded data gives fixed list sizes and names. Actions
 * are checked in the UI and, through data(...), in the server's running-order list. Follow-up
 * screens are opened from the intent the previous screen started, and withText finds a dialog
 * button by its label.
 */
package com.mirotec.business.order;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.custom.CustomDialog;
import com.mirotec.business.ui.activity.ApplyBusinessActivity;
import com.mirotec.business.ui.activity.DemandHallActivity;
import com.mirotec.business.ui.activity.DemandHallHistoryActivity;
import com.mirotec.business.ui.activity.GSHistoryActivity;
import com.mirotec.business.ui.activity.GrabSingleActivity;
import com.mirotec.business.ui.activity.GrabSingleHistoryActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Demand hall and grab hall: lists, accepting / grabbing, the histories. */
public class HallTest extends OrderTest {

    @Test
    public void acceptDemandThenSeeItInHistory() throws Exception {
        String token = loginAs("13800000001");
        DemandHallActivity hall = open(DemandHallActivity.class, null);
        ListView list = hall.findViewById(R.id.lv_grab_single);
        // These screens use a ListView, so rows are counted through its adapter rather than with
        // count().
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("吴先生", text(row(list, 0), R.id.txt_company_name));

        row(list, 0).findViewById(R.id.bt_grab_single).performClick();
        // Accepting removes the demand from the hall, so the next one moves up to row 0; the
        // server's first page of running orders then contains the accepted one.
        waitFor(() -> toasted("抢单成功！") && list.getAdapter().getCount() == 1);
        assertEquals("恒信地产集团", text(row(list, 0), R.id.txt_company_name));
        assertTrue(data(Config.Url.RUNNING_ORDER_LIST, token, "page", "1").contains("吴先生"));

        hall.findViewById(R.id.iv_history).performClick();
        // The accepted demand is first in the history with the success label, while the third
        // entry carries the failure label.
        DemandHallHistoryActivity history = open(DemandHallHistoryActivity.class, next(hall, DemandHallHistoryActivity.class));
        RecyclerView accepted = history.findViewById(R.id.lv_grab_single_history);
        waitFor(() -> count(accepted) == 3);
        assertEquals("吴先生", text(item(accepted, 0), R.id.txt_company_name));
        assertEquals(history.getString(R.string.grab_single_success), text(item(accepted, 0), R.id.txt_is_grab_single));
        assertEquals(history.getString(R.string.grab_single_failure), text(item(accepted, 2), R.id.txt_is_grab_single));
    }

    @Test
    public void companylessUserIsSentToApplyFirst() throws Exception {
        // This account has no company: grabbing opens a CustomDialog instead of accepting, and its
        // "我要入驻" button leads to the apply screen. The server's demand list still holds both
        // entries, so nothing was accepted.
        String token = loginAs("13800000005");
        DemandHallActivity hall = open(DemandHallActivity.class, null);
        ListView list = hall.findViewById(R.id.lv_grab_single);
        waitFor(() -> list.getAdapter().getCount() == 2);

        row(list, 0).findViewById(R.id.bt_grab_single).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);
        withText(dialog.getWindow().getDecorView(), "我要入驻").performClick();
        next(hall, ApplyBusinessActivity.class);
        assertEquals(2, new JSONArray(data(Config.Url.DEMAND_ORDER_LIST, token)).length());
    }

    @Test
    public void grabPushedOrderOnlyOnce() throws Exception {
        String token = loginAs("13800000001");
        GrabSingleActivity grab = open(GrabSingleActivity.class, null);
        ListView list = grab.findViewById(R.id.lv_grab_single);
        waitFor(() -> list.getAdapter().getCount() == 6);
        View first = row(list, 0);
        assertEquals("星河科技有限公司", text(first, R.id.txt_company_name));
        assertEquals(grab.getString(R.string.grab_single), text(first, R.id.bt_accept));

        first.findViewById(R.id.bt_accept).performClick();
        // After a grab the row stays in the list but shows the taken overlay and the grabber's
        // nickname.
        waitFor(() -> toasted("抢单成功") && row(list, 0).findViewById(R.id.fl_has_been_robbed_prompt).getVisibility() == View.VISIBLE);
        assertEquals("王经理", text(row(list, 0), R.id.txt_nickname));
        assertTrue(data(Config.Url.RUNNING_ORDER_LIST, token, "page", "1").contains("星河科技有限公司"));

        // A second grab of the same order is refused with a toast that it is already taken.
        first.findViewById(R.id.bt_accept).performClick();
        waitFor(() -> toasted("该订单已被抢走"));
    }

    @Test
    public void grabHistoryAndItsTabs() throws Exception {
        // This account's grab history holds three entries, one for each result label: failure,
        // waiting and success.
        loginAs("13800000002");
        GSHistoryActivity history = open(GSHistoryActivity.class, null);
        RecyclerView all = history.findViewById(R.id.lv_gs_history);
        waitFor(() -> count(all) == 3);
        assertEquals("陈女士", text(item(all, 0), R.id.txt_company_name));
        assertEquals(history.getString(R.string.grab_single_failure), text(item(all, 0), R.id.txt_is_grab_single));
        assertEquals(history.getString(R.string.wait_for_the_result), text(item(all, 1), R.id.txt_is_grab_single));
        assertEquals(history.getString(R.string.grab_single_success), text(item(all, 2), R.id.txt_is_grab_single));

        history.findViewById(R.id.txt_grab_history_tabs).performClick();
        GrabSingleHistoryActivity tabs = open(GrabSingleHistoryActivity.class, next(history, GrabSingleHistoryActivity.class));
        RecyclerView robbed = tabs.findViewById(R.id.lv_grab_single_histoty_true);
        RecyclerView gaveUp = tabs.findViewById(R.id.lv_grab_single_histoty_false);
        // The tab screen shows taken orders in one list and given-up ones in another; the taken
        // list is visible first.
        waitFor(() -> count(robbed) == 2 && count(gaveUp) == 1);
        assertEquals("锦程物流有限公司", text(item(robbed, 0), R.id.txt_company_name));
        assertTrue(robbed.isShown());
        tabs.findViewById(R.id.txt_tab_give_up).performClick();
        waitFor(() -> gaveUp.isShown() && !robbed.isShown());
        assertEquals("陈女士", text(item(gaveUp, 0), R.id.txt_company_name));
        // Given-up rows hide the result label.
        assertEquals(View.GONE, item(gaveUp, 0).findViewById(R.id.txt_is_grab_single).getVisibility());
    }

    @Test
    public void historiesDropOldRowsOnRefresh() throws Exception {
        loginAs("13800000002");
        GSHistoryActivity history = open(GSHistoryActivity.class, null);
        RecyclerView all = history.findViewById(R.id.lv_gs_history);
        waitFor(() -> count(all) == 3);
        refreshDropsOldRows(history.findViewById(R.id.ptrFrameLayout), all);

        GrabSingleHistoryActivity tabs = open(GrabSingleHistoryActivity.class, null);
        RecyclerView robbed = tabs.findViewById(R.id.lv_grab_single_histoty_true);
        RecyclerView gaveUp = tabs.findViewById(R.id.lv_grab_single_histoty_false);
        waitFor(() -> count(robbed) == 2 && count(gaveUp) == 1);
        refreshDropsOldRows(tabs.findViewById(R.id.ptrFrameLayout_true), robbed);
        refreshDropsOldRows(tabs.findViewById(R.id.ptrFrameLayout_false), gaveUp);

        // The accepted-demand history belongs to the other account, so the test logs in again
        // before opening it.
        loginAs("13800000001");
        DemandHallHistoryActivity accepted = open(DemandHallHistoryActivity.class, null);
        RecyclerView list = accepted.findViewById(R.id.lv_grab_single_history);
        waitFor(() -> count(list) > 0);
        refreshDropsOldRows(accepted.findViewById(R.id.ptrFrameLayout), list);
    }

    /**
     * Depth-first search of a view tree for the first TextView (buttons included) whose text
     * equals the label; contentEquals compares against any CharSequence. Returns null when nothing
     * matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
