/*
 * Drives the order-assignment screen against the test server: an order leaves the to-assign list,
 * a merchandiser is chosen for it on a second screen, and it then shows up on the assigned list
 * with that merchandiser's name. Each screen is opened by hand from the intent its predecessor
 * started, and the chooser's result is handed back to the assignment screen with receiveResult,
 * after which that screen reloads its to-assign list. A second test checks pull-to-refresh on both
 * lists.
 */
package com.mirotec.business.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mirotec.business.R;
import com.mirotec.business.ui.activity.AlternativeMerchandiserActivity;
import com.mirotec.business.ui.activity.AssignmentOrderActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Assigning orders: the to-assign and assigned lists and choosing a merchandiser. */
public class AssignmentTest extends OrderTest {

    @Test
    public void assignOrderToMerchandiserMovesItToAssigned() throws Exception {
        loginAs("13800000001");
        AssignmentOrderActivity assign = open(AssignmentOrderActivity.class, null);
        // lv_assign_true holds the orders still to assign and lv_assign_false the assigned ones,
        // as the counts going from 1 and 5 to 0 and 6 show.
        RecyclerView stay = assign.findViewById(R.id.lv_assign_true);
        RecyclerView assigned = assign.findViewById(R.id.lv_assign_false);
        waitFor(() -> count(stay) == 1 && count(assigned) == 5);
        assertEquals("蓝鲸互联网公司", text(item(stay, 0), R.id.txt_company_name));

        item(stay, 0).findViewById(R.id.iv_assigned).performClick();
        Intent pick = next(assign, AlternativeMerchandiserActivity.class);
        // The chooser gets the order's id "602" under order_company_id.
        assertEquals("602", pick.getStringExtra("order_company_id"));
        AlternativeMerchandiserActivity chooser = open(AlternativeMerchandiserActivity.class, pick);
        RecyclerView users = chooser.findViewById(R.id.mrv);
        waitFor(() -> count(users) == 3);
        assertEquals("张伟", text(item(users, 2), R.id.txt_nickname));
        assertEquals("已跟2单", text(item(users, 2), R.id.txt_follow_order_num));

        // Completing with nobody chosen only shows a prompt; the chooser finishes only after a
        // pick.
        chooser.findViewById(R.id.txt_complete).performClick();
        waitFor(() -> toasted("请选择跟单员"));
        item(users, 2).findViewById(R.id.iv_choose).performClick();
        chooser.findViewById(R.id.txt_complete).performClick();
        waitFor(() -> toasted("添加成功！") && chooser.isFinishing());
        // Forwarding the result makes the assignment screen reload, which empties the to-assign
        // list.
        shadowOf(assign).receiveResult(pick, Activity.RESULT_OK, null);
        waitFor(() -> count(stay) == 0);

        // The assigned list does not reload by itself; switching tab and starting a refresh
        // fetches it, with the new order first and the merchandiser's nickname on it.
        assign.findViewById(R.id.txt_tab_already_assign).performClick();
        ((PtrFrameLayout) assign.findViewById(R.id.ptrFrameLayout_false)).autoRefresh();
        waitFor(() -> count(assigned) == 6);
        assertEquals("蓝鲸互联网公司", text(item(assigned, 0), R.id.txt_company_name));
        assertEquals("张伟", text(item(assigned, 0), R.id.txt_nickname));
    }

    @Test
    public void refreshDropsOldRowsOfBothLists() throws Exception {
        loginAs("13800000001");
        AssignmentOrderActivity assign = open(AssignmentOrderActivity.class, null);
        RecyclerView stay = assign.findViewById(R.id.lv_assign_true);
        RecyclerView assigned = assign.findViewById(R.id.lv_assign_false);
        waitFor(() -> count(stay) == 1 && count(assigned) == 5);
        refreshDropsOldRows(assign.findViewById(R.id.ptrFrameLayout_true), stay);
        refreshDropsOldRows(assign.findViewById(R.id.ptrFrameLayout_false), assigned);
    }
}
