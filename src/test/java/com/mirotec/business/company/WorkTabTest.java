/*
 * Tests for the work tab, the main screen's first fragment. They cover its company header, weekly
 * figures, banner, notice list and nine function tiles, and the screens its tiles and notices
 * open. workTab signs a seed user in and keeps the main activity, so nextScreen can read the next
 * intent that activity started. A seed account with no company covers the prompt to apply as a
 * business, and the last test fills in and submits that application, picking province and city on
 * a separate screen.
 */
package com.mirotec.business.company;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.custom.banner.BannerView;
import com.mirotec.business.ui.activity.ApplyBusinessActivity;
import com.mirotec.business.ui.activity.AssignmentOrderActivity;
import com.mirotec.business.ui.activity.JoinEnterpriseApplicationActivity;
import com.mirotec.business.ui.activity.MainActivity;
import com.mirotec.business.ui.activity.ProvincialSelectionActivity;
import com.mirotec.business.ui.activity.RoleManagementActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkTabTest extends CompanyScreens {

    private MainActivity main;

    private View workTab(String phone) throws Exception {
        main = open(MainActivity.class, phone);
        return main.getFragmentManager().getFragments().get(0).getView();
    }

    private String nextScreen() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void workTabShowsIndexData() throws Exception {
        View work = workTab("13800000001");
        ListView notices = work.findViewById(R.id.lv_notice);
        // Index data loads asynchronously; five notices mean it has arrived.
        waitFor(() -> notices.getCount() == 5);
        assertEquals("米罗活动策划有限公司", text(work, R.id.txt_title));
        assertEquals("5", text(work, R.id.txt_week_send_single));
        assertEquals("10", text(work, R.id.txt_week_guest));
        assertEquals("128", text(work, R.id.txt_word_mouth));
        BannerView banner = work.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, whose adapter holds three pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // Notice rows are maps, and the info key holds the shown text.
        assertEquals("您有新的派单【星河科技有限公司】，快去抢单吧", ((Map<?, ?>) notices.getItemAtPosition(0)).get("info"));
        assertEquals(9, ((GridView) work.findViewById(R.id.gv_functional_block)).getCount());
        assertEquals(View.VISIBLE, work.findViewById(R.id.fl_join_notice).getVisibility());
    }

    @Test
    public void tilesAndNoticeOpenTheirScreens() throws Exception {
        View work = workTab("13800000001");
        ListView notices = work.findViewById(R.id.lv_notice);
        waitFor(() -> notices.getCount() == 5);
        GridView tiles = work.findViewById(R.id.gv_functional_block);
        // Tiles and notices are clicked by position, so reordering the grid or the notice list
        // changes which screen each check expects.
        tiles.getChildAt(7).performClick();
        assertEquals(RoleManagementActivity.class.getName(), nextScreen());
        notices.getChildAt(1).performClick();
        assertEquals(AssignmentOrderActivity.class.getName(), nextScreen());
        work.findViewById(R.id.iv_join_notice).performClick();
        assertEquals(JoinEnterpriseApplicationActivity.class.getName(), nextScreen());
    }

    @Test
    public void userWithoutCompanyIsLedToApplyAsBusiness() throws Exception {
        View work = workTab("13800000005");
        assertEquals("暂未加入企业", text(work, R.id.txt_title));
        assertEquals(View.GONE, work.findViewById(R.id.fl_join_notice).getVisibility());
        ((GridView) work.findViewById(R.id.gv_functional_block)).getChildAt(0).performClick();
        // For a user without a company the first tile opens a dialog, and this button leads to the
        // business application.
        clickDialog("我要入驻");
        assertEquals(ApplyBusinessActivity.class.getName(), nextScreen());
    }

    @Test
    public void applyAsBusinessChoosingProvinceAndCity() throws Exception {
        ApplyBusinessActivity apply = open(ApplyBusinessActivity.class, "13800000005");
        // Submitting before an area is chosen is rejected with a toast.
        apply.findViewById(R.id.bt_finish).performClick();
        assertEquals("请选择地区！", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.bt_area_selection).performClick();
        Intent pick = shadowOf(apply).getNextStartedActivity();
        ProvincialSelectionActivity areas = Robolectric.buildActivity(ProvincialSelectionActivity.class, pick).setup().get();
        RecyclerView list = areas.findViewById(R.id.mrv);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Picking the province at row 1 replaces the same list with its cities, two of them;
        // picking a city then finishes with RESULT_OK.
        row(list, 1).performClick();
        assertEquals("浙江省", text(areas, R.id.txt_province));
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        assertTrue(areas.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(areas).getResultCode());
        // The area screen's result is passed back by hand, since these activities were built
        // separately and no result flows between them on its own.
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        // The button shows the province and city joined by three spaces.
        assertEquals("浙江省   杭州市", text(apply, R.id.bt_area_selection));

        ((EditText) apply.findViewById(R.id.et_company_name)).setText("晨光礼仪策划");
        ((EditText) apply.findViewById(R.id.et_username)).setText("陈晨");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800000005");
        apply.findViewById(R.id.bt_finish).performClick();
        waitFor(apply::isFinishing);
        assertEquals("申请成功，请耐心等待客服联系！", ShadowToast.getTextOfLatestToast());
        // Success is checked on the server: the applicant's type 2 site messages must mention the
        // company name entered above.
        String messages = call(Config.Url.SITE_MSG_LIST, params("token", tokenOf("13800000005"), "app_msg_type", "2")).getString("data");
        assertTrue(messages.contains("您申请入驻的【晨光礼仪策划】已提交"));
    }
}
