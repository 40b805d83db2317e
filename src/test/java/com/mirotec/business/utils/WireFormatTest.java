/*
 * Checks the app's wire format and two utilities. Request maps are encoded by HttpCrypto as Base64
 * JSON. Response bodies are Base64-decoded into the static CommonProcess.mCommonData, with a
 * fallback for non-JSON bodies. SharedPreferencesUtil is tested with a save, read and delete, and
 * a generated QR image is decoded back with ZXing. Each handle call overwrites mCommonData, so
 * each assertion reads the result of the body handled just before it.
 */
package com.mirotec.business.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mirotec.business.AppTest;
import com.mirotec.business.ui.CommonProcess;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WireFormatTest extends AppTest {

    /**
     * A full envelope: status 1, a debug value, an empty error list, and data as a JSON string
     * that itself holds an escaped array.
     */
    private static final String ENVELOPE = "{\"status\":1,\"debug\":\"123456\",\"data\":\"[{\\\"name\\\":\\\"王经理\\\"}]\",\"error\":[]}";

    private static void handle(String body) {
        // The body is passed in Message.obj, as a handler would receive it, straight to the shared
        // handling method.
        Message msg = Message.obtain();
        msg.obj = body;
        CommonProcess.commonHandleMessageImpl(msg);
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void requestBodyDecodesAsTheServerReadsIt() throws Exception {
        Map<String, String> map = new HashMap<>();
        // The value mixes a space, quotes, '+', '/' and a newline, and the token is empty, so
        // escaping and Base64's special characters are both exercised.
        map.put("name", "王经理 \"A+B/C\"\n");
        map.put("token", "");
        String body = HttpCrypto.httpMapData(map);
        // The MIME decoder skips line separators inside the Base64 text, so line-wrapped output
        // still decodes.
        String json = new String(Base64.getMimeDecoder().decode(body), StandardCharsets.UTF_8);
        // Comparing the whole map proves that no key or value changed on the way.
        assertEquals(map, new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType()));
    }

    @Test
    public void responseEnvelopeIsDecodedAndChecked() throws Exception {
        assertEquals(ENVELOPE, Crypto.base64DecodedString(encode(ENVELOPE)));

        handle(encode(ENVELOPE));
        assertEquals(1, (int) CommonProcess.mCommonData.getStatus());
        assertEquals("[{\"name\":\"王经理\"}]", CommonProcess.mCommonData.getData());
        assertEquals("123456", CommonProcess.mCommonData.getDebug());

        // A body that is not JSON still yields data: status -100 and the single error "返回数据为空".
        handle(encode("<html>502 Bad Gateway</html>"));
        assertEquals(-100, (int) CommonProcess.mCommonData.getStatus());
        assertEquals(Arrays.asList("返回数据为空"), CommonProcess.mCommonData.getError());

        handle(encode("{\"status\":1,\"debug\":\"\",\"data\":\"\"}"));
        // An envelope with no "error" field leaves mCommonData null rather than filled.
        assertNull(CommonProcess.mCommonData);
    }

    @Test
    public void preferencesSaveReadDelete() {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("k", "王经理");
        // A new getInstance call reads the saved value, so it is stored, not held in one instance.
        // After delete, the "none" default returns.
        assertEquals("王经理", SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getString("k", "none"));
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).delete("k");
        assertEquals("none", SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getString("k", "none"));
    }

    @Test
    public void qrImageDecodesBackToItsText() throws Exception {
        String text = "MTJOIN-1-7f3a9c21 王经理";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        // The call writes a 300x300 PNG to the given path and returns true on success. The text
        // includes Chinese, so the decode also checks the character encoding.
        assertTrue(QRCodeUtil.createQRImage(text, 300, 300, null, file.getPath()));
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are copied row by row with a stride equal to the width, as RGBLuminanceSource
        // expects. HybridBinarizer then thresholds them before QRCodeReader decodes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals(text, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }
}
