/*
 * Tests for joining a company: showing and saving the company's QR code, scanning a code from a
 * camera picture and applying, and an admin accepting and refusing applications. ZXing is used in
 * both directions. qrPicture encodes the company code into a bitmap that is fed to the scanner as
 * a camera result, and decode reads back the bitmap the code screen displays. Server state is
 * checked through API calls with the first seed account's token rather than through the UI.
 */
package com.mirotec.business.company;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.custom.CustomDialog;
import com.mirotec.business.ui.activity.JoinEnterpriseApplicationActivity;
import com.mirotec.business.ui.activity.MainActivity;
import com.mirotec.business.ui.activity.QrCodeEnterpriseActivity;
import com.mirotec.business.ui.activity.QrCodeScanningActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JoinCompanyTest extends CompanyScreens {

    /**
     * The code the seed server accepts; applyToJoin in the base class uses the same literal.
     */
    private static final String CODE = "MTJOIN-1-7f3a9c21";

    private static void grant(String... permissions) {
        // Robolectric treats runtime permissions as denied until granted, so they are granted up
        // front to keep permission prompts out of the flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static Bitmap qrPicture(String code) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) {
            // i walks the image row by row with x = i % 300 and y = i / 300, so i = 301 is pixel
            // (1, 1); set modules become opaque black, the rest opaque white.
            pixels[i] = matrix.get(i % 300, i / 300) ? 0xff000000 : 0xffffffff;
        }
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 300, 0, 0, 300, 300);
        return bitmap;
    }

    private static String decode(Bitmap picture) throws Exception {
        int w = picture.getWidth(), h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer turns the pixels into black and white for the reader; an image without a
        // code throws NotFoundException and fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static JSONObject newestJoinRequest() throws Exception {
        String data = call(Config.Url.APPLY_JOIN_COMPANY_LIST, params("token", tokenOf("13800000001"), "page", "1")).getString("data");
        // data is a JSON string wrapping a page object, and element 0 of its inner data array is
        // taken as the newest request.
        return new JSONObject(data).getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void companyQrCodeShownAndSaved() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class, "13800000001");
        main.getFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_ic_scan).performClick();
        // For this account the scan icon first opens a choice dialog, and this entry opens the
        // code screen.
        clickDialog("我的企业码");
        Intent codeScreen = shadowOf(main).getNextStartedActivity();
        QrCodeEnterpriseActivity qr = Robolectric.buildActivity(QrCodeEnterpriseActivity.class, codeScreen).setup().get();
        ImageView image = qr.findViewById(R.id.iv);
        // The code image appears asynchronously, so the test waits for a drawable before decoding
        // it.
        waitFor(() -> image.getDrawable() != null);
        assertEquals("米罗活动策划有限公司", text(qr, R.id.txt_company_name));
        assertEquals(CODE, decode(((BitmapDrawable) image.getDrawable()).getBitmap()));
        qr.findViewById(R.id.bt_save_qr_code).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("保存成功 路径："));
        // The toast carries the saved path after its prefix; the file there must exist and be
        // non-empty.
        assertTrue(new File(toast.substring("保存成功 路径：".length())).length() > 0);
    }

    @Test
    public void scanCompanyCodeThenApplyToJoin() throws Exception {
        grant(Manifest.permission.CAMERA);
        MainActivity main = open(MainActivity.class, "13800000005");
        main.getFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_ic_scan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        QrCodeScanningActivity scanner = Robolectric.buildActivity(QrCodeScanningActivity.class, scan).setup().get();
        Intent camera = shadowOf(scanner).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A blank bitmap holds no code, so the scanner must toast and stay open instead of
        // returning a result.
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data",
                Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", qrPicture(CODE)));
        // A picture that decodes finishes the scanner, with the decoded text in the result extra.
        assertTrue(scanner.isFinishing());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(CODE, result.getStringExtra("result"));

        // Passing the scan result back to the main screen starts the join, first with a
        // confirmation dialog and then the server call.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        clickDialog("确定");
        waitFor(() -> "申请成功，请等待企业审核！".equals(ShadowToast.getTextOfLatestToast()));
        // The new request is polled through the API because it is filed asynchronously; its status
        // must still be 0, as for a request not yet decided.
        waitFor(() -> "陈晨".equals(newestJoinRequest().getJSONObject("company_user").getString("nickname")));
        assertEquals(0, newestJoinRequest().getInt("company_status"));
    }

    @Test
    public void joinApplicationsAcceptedAndRefused() throws Exception {
        // Adds an application through the API before the screen loads, so it appears in the list
        // at row 0.
        applyToJoin(tokenOf("13800000005"));
        JoinEnterpriseApplicationActivity screen = open(JoinEnterpriseApplicationActivity.class, "13800000001");
        RecyclerView list = screen.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("刘洋", text(row(list, 1), R.id.txt_nicknamee));
        row(list, 1).findViewById(R.id.bt_confirm).performClick();
        // Accepting keeps the row in place with its button relabelled, so the count stays four.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && "已同意".equals(text(row(list, 1), R.id.bt_confirm)));

        assertEquals("陈晨", text(row(list, 0), R.id.txt_nicknamee));
        // Refusing goes through a long press on the row's info area and the delete entry of the
        // popup that appears.
        row(list, 0).findViewById(R.id.ll_info).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 4 && "已拒绝".equals(text(row(list, 0), R.id.bt_confirm)));

        // The contacts list shows the effect: the accepted applicant became a member and the
        // refused one did not.
        String contacts = call(Config.Url.CONTACTS_LIST, params("token", tokenOf("13800000001"))).getString("data");
        assertTrue(contacts.contains("刘洋"));
        assertFalse(contacts.contains("陈晨"));
        refreshDropsOldRows(screen.findViewById(R.id.ptrFrameLayout), list);
    }
}
