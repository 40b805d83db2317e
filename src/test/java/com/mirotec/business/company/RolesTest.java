/*
 * Tests for the role management screen, whose three fragment tabs each list the members holding
 * one role, and for adding and removing members. tab reads the list from the fragment at an index
 * and waits for its expected row count; it reaches the screen through the roles field, so roles
 * must be set first. Every test signs in as the first seed account.
 */
package com.mirotec.business.company;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirotec.business.R;
import com.mirotec.business.ui.activity.AddingRolesActivity;
import com.mirotec.business.ui.activity.RoleManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RolesTest extends CompanyScreens {

    private RoleManagementActivity roles;

    private RecyclerView tab(int index, int expected) throws Exception {
        View fragment = roles.getFragmentManager().getFragments().get(index).getView();
        RecyclerView list = fragment.findViewById(R.id.lv_assign_false);
        // Each tab loads its members asynchronously, so every list is awaited separately.
        waitFor(() -> list.getAdapter().getItemCount() == expected);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        return text(row(list, position), R.id.txt_nickname);
    }

    @Test
    public void roleListsShowMembersAndMainAccountCannotRemoveItself() throws Exception {
        roles = open(RoleManagementActivity.class, "13800000001");
        RecyclerView grab = tab(0, 2), assign = tab(1, 2), follow = tab(2, 3);
        assertEquals("王经理", name(grab, 0));
        assertEquals("1", text(row(grab, 0), R.id.txt_success_num));
        assertEquals("2", text(row(grab, 0), R.id.txt_fail_num));
        assertEquals("李娜", name(grab, 1));
        assertEquals("赵敏", name(assign, 1));
        assertEquals("张伟", name(follow, 2));
        for (RecyclerView list : new RecyclerView[]{grab, assign, follow}) {
            // In every tab row 0 has no remove icon while row 1 has one, so the first row cannot
            // be removed from the list.
            assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_remove).getVisibility());
            assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_remove).getVisibility());
        }
    }

    @Test
    public void addUsersToRole() throws Exception {
        roles = open(RoleManagementActivity.class, "13800000001");
        // The add button is pressed after switching to the second tab, and the add screen is asked
        // for ROLE 1; the new member then appears in tab index 1.
        roles.findViewById(R.id.txt_tab_send_single).performClick();
        roles.findViewById(R.id.txt_add).performClick();
        Intent add = shadowOf(roles).getNextStartedActivity();
        assertEquals("1", add.getStringExtra("ROLE"));
        AddingRolesActivity adding = Robolectric.buildActivity(AddingRolesActivity.class, add).setup().get();
        RecyclerView candidates = adding.findViewById(R.id.mrv);
        waitFor(() -> candidates.getAdapter().getItemCount() == 2);
        assertEquals("添加派单人员", text(adding, R.id.txt_title));
        assertEquals("张伟", text(row(candidates, 1), R.id.txt_name));
        // Choosing a candidate and then completing posts the addition and finishes the screen with
        // a toast.
        row(candidates, 1).findViewById(R.id.iv_choose).performClick();
        adding.findViewById(R.id.txt_complete).performClick();
        waitFor(adding::isFinishing);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());

        // The result is delivered as RESULT_CANCELED, and the second tab must still grow to three
        // rows with the new member at row 1.
        shadowOf(roles).receiveResult(add, Activity.RESULT_CANCELED, null);
        assertEquals("张伟", name(tab(1, 3), 1));
    }

    @Test
    public void removeUserFromRoleAfterConfirm() throws Exception {
        roles = open(RoleManagementActivity.class, "13800000001");
        RecyclerView follow = tab(2, 3);
        // Removal asks for confirmation; the list drops to two only after the dialog's confirm
        // button.
        row(follow, 2).findViewById(R.id.iv_remove).performClick();
        clickDialog("确定");
        waitFor(() -> follow.getAdapter().getItemCount() == 2);
        assertEquals("移除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("李娜", name(follow, 1));
    }
}
