/*
 * Tests the order-management screen, whose three fragments hold the running, completed and
 * cancelled lists, each a RecyclerView under the same id. openLists stores the activity in om, and
 * list and tab read it, so om has to be set first, by openLists or, in the search test, directly.
 * The scenarios cover status labels, finishing an order, star ordering, refresh on every tab,
 * keyword search with its history, and uploading signing proof that moves an order into review.
 * Result-driven steps hand the started intent back with receiveResult.
 */
package com.mirotec.business.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.fcp.albumlibrary.activity.AlbumActivity;
import com.fcp.albumlibrary.bean.Image;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.ui.activity.OrderManagementActivity;
import com.mirotec.business.ui.activity.OrderManagementSearchActivity;
import com.mirotec.business.ui.activity.SignedCertificateActivity;

import org.json.JSONObject;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order management: the running / completed / cancelled lists, status, star, search, signing proof. */
public class OrderManagementTest extends OrderTest {

    /**
     * Set by openLists or the search test before any call to list or tab.
     */
    private OrderManagementActivity om;

    /** Opens the screen and answers the running list once all three lists have loaded. */
    private RecyclerView openLists() throws Exception {
        om = open(OrderManagementActivity.class, null);
        // Waits for the seeded sizes of all three lists: six running, one completed, three
        // cancelled.
        waitFor(() -> count(list(0)) == 6 && count(list(1)) == 1 && count(list(2)) == 3);
        return list(0);
    }

    /** The list of tab 0 running, 1 completed, 2 cancelled. */
    private RecyclerView list(int tab) {
        return tab(tab).findViewById(R.id.lv_assign_false);
    }

    private View tab(int tab) {
        // The position in the fragment manager's list is taken as the tab index, so 0, 1 and 2
        // have to be running, completed and cancelled in that order.
        return om.getFragmentManager().getFragments().get(tab).getView();
    }

    @Test
    public void threeListsOfOrders() throws Exception {
        loginAs("13800000001");
        RecyclerView running = openLists();
        assertEquals("云帆教育集团", text(item(running, 0), R.id.txt_company_name));
        assertEquals("执行中", text(item(running, 1), R.id.txt_process_state));
        assertEquals("已完成", text(item(list(1), 0), R.id.txt_process_state));
        String[] cancelled = {"PK失败", "放弃跟进", "订单取消"};
        for (int i = 0; i < 3; i++) {
            assertEquals(cancelled[i], text(item(list(2), i), R.id.txt_is_grab_single));
        }
    }

    @Test
    public void finishedOrderLeavesRunningListAndStarToggles() throws Exception {
        // The property is set only while server.reset runs and cleared right after, so it cannot
        // carry over into later tests.
        System.setProperty("apiserver.review_seconds", "0");
        server.reset();
        System.clearProperty("apiserver.review_seconds");
        loginAs("13800000001");
        RecyclerView running = openLists();
        assertEquals("欧阳女士", text(item(running, 1), R.id.txt_company_name));
        assertEquals("完成执行", text(item(running, 1), R.id.bt_order_status));
        // Finishing the order drops it from the running list (6 to 5); the completed list shows it
        // first only after a refresh.
        item(running, 1).findViewById(R.id.bt_order_status).performClick();
        waitFor(() -> count(running) == 5);
        om.findViewById(R.id.txt_tab_complete).performClick();
        ((PtrFrameLayout) tab(1).findViewById(R.id.ptrFrameLayout_false)).autoRefresh();
        waitFor(() -> count(list(1)) == 2);
        assertEquals("欧阳女士", text(item(list(1), 0), R.id.txt_company_name));
        assertEquals("已完成", text(item(list(1), 0), R.id.txt_process_state));

        assertEquals("蓝鲸互联网公司", text(item(running, 1), R.id.txt_company_name));
        // Starring the second row moves it to the top; tapping the star on the new top row puts
        // the earlier first row back in front.
        item(running, 1).findViewById(R.id.iv_is_star).performClick();
        waitFor(() -> count(running) == 5 && "蓝鲸互联网公司".equals(text(item(running, 0), R.id.txt_company_name)));
        item(running, 0).findViewById(R.id.iv_is_star).performClick();
        waitFor(() -> count(running) == 5 && "云帆教育集团".equals(text(item(running, 0), R.id.txt_company_name)));
    }

    @Test
    public void refreshDropsOldRowsOfEveryTab() throws Exception {
        loginAs("13800000001");
        openLists();
        for (int tab = 0; tab < 3; tab++) {
            // Every tab's refresh layout uses the id ptrFrameLayout_false.
            refreshDropsOldRows(tab(tab).findViewById(R.id.ptrFrameLayout_false), list(tab));
        }
    }

    @Test
    public void searchByKeywordKeepsHistory() throws Exception {
        loginAs("13800000001");
        om = open(OrderManagementActivity.class, null);
        om.findViewById(R.id.iv_search).performClick();
        Intent intent = next(om, OrderManagementSearchActivity.class);
        OrderManagementSearchActivity search = open(OrderManagementSearchActivity.class, intent);
        EditText keyword = search.findViewById(R.id.et_search_keyword);
        keyword.setText("张伟");
        // The search runs from the keyboard's search action on the field.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.lv_content);
        waitFor(() -> count(found) == 2);
        assertEquals("欧阳女士", text(item(found, 0), R.id.txt_company_name));
        assertEquals("黄先生", text(item(found, 1), R.id.txt_company_name));
        refreshDropsOldRows(search.findViewById(R.id.ptrFrameLayout), found);

        // Opening the search screen again shows the keyword in its history, once.
        GridView history = open(OrderManagementSearchActivity.class, intent).findViewById(R.id.gv_search_history);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("张伟", history.getAdapter().getItem(0));
    }

    @Test
    public void signedCertificateMovesOrderToReview() throws Exception {
        String token = loginAs("13800000001");
        // Read permission is granted up front so that the photo picker can be opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView running = openLists();
        assertEquals("黄先生", text(item(running, 3), R.id.txt_company_name));
        item(running, 3).findViewById(R.id.bt_order_status).performClick();
        Intent proof = next(om, SignedCertificateActivity.class);
        // The 黄先生 order is passed on to the proof screen as "303" under OrderId.
        assertEquals("303", proof.getStringExtra("OrderId"));
        SignedCertificateActivity sc = open(SignedCertificateActivity.class, proof);

        // Submitting with no images only warns that the amount page is missing; both pages have to
        // be uploaded first.
        sc.findViewById(R.id.txt_complete).performClick();
        assertTrue(toasted("成交金额页图片未上传！"));
        pickAndUpload(sc, R.id.bt_sig_t_amount_page);
        pickAndUpload(sc, R.id.bt_contract_seal_page);
        sc.findViewById(R.id.txt_complete).performClick();
        waitFor(() -> toasted("提交成功！") && sc.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sc).getResultCode());

        shadowOf(om).receiveResult(proof, Activity.RESULT_OK, null);
        // After the result, the order stays on the running list in review with its status button
        // hidden, and the server reports order status 400 and check status 0.
        waitFor(() -> count(running) == 6 && "签约审核中".equals(text(item(running, 3), R.id.txt_process_state)));
        assertEquals(View.GONE, item(running, 3).findViewById(R.id.bt_order_status).getVisibility());
        JSONObject status = new JSONObject(data(Config.Url.RUNNING_ORDER_LIST, token, "page", "1", "keyword", "黄先生"))
                .getJSONArray("data").getJSONObject(0).getJSONObject("order_status");
        assertEquals(400, status.getInt("order_status"));
        assertEquals(0, status.getInt("check_status"));
    }

    /**
     * Taps an upload button, catches the album intent and writes a small temporary .jpg. The file
     * is handed back as the selected image under "select_result", and the method waits for the
     * upload dialog to close.
     */
    private static void pickAndUpload(SignedCertificateActivity sc, int button) throws Exception {
        sc.findViewById(button).performClick();
        Intent picker = next(sc, AlbumActivity.class);
        File file = File.createTempFile("proof", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(file.getPath(), file.getName(), file.lastModified()));
        shadowOf(sc).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", images));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
