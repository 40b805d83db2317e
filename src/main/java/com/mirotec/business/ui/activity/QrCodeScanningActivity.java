/*
 * Reads a QR code from a photo. It asks the camera app for a picture as soon as initData runs and
 * again on each button press. It decodes the returned bitmap with ZXing, and on success finishes
 * with the decoded text in the "result" extra. A cancelled capture, another request code or
 * missing data is ignored; a picture with no readable code shows a toast so the user can try
 * again.
 */
package com.mirotec.business.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mirotec.business.R;
import com.mirotec.business.utils.PromptUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫：拍照，识别其中的二维码，返回 result
 */
public class QrCodeScanningActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.bt_take_picture)
    Button bt_take_picture;

    /**
     * Marks the camera request so onActivityResult handles only its own result.
     */
    private static final int cameraRequestCode = 0x140;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_qr_code_scanning;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        bt_take_picture.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        takePicture();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.bt_take_picture:
                takePicture();
                break;
        }
    }

    public void takePicture() {
        try {
            // No output URI is given, so the camera app returns only a small thumbnail in the
            // "data" extra, which onActivityResult decodes. If no app handles the intent, the
            // exception is caught and shown as a toast.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraRequestCode);
        } catch (Exception e) {
            PromptUtils.showToast("无法打开相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != cameraRequestCode || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The thumbnail may be absent; that case is reported the same way as an unreadable code.
        Bitmap bitmap = data.getParcelableExtra("data");
        String text = bitmap == null ? null : decode(bitmap);
        if (text == null) {
            PromptUtils.showToast("未识别到二维码");
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        }
    }

    /**
     * Copies all pixels into an int array of width times height (for example 160 by 120 gives
     * 19200 entries), wraps them as a luminance source, binarizes them with HybridBinarizer and
     * runs the QR reader. Any failure, including no code found, returns null instead of throwing.
     */
    public String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new HashMap<>();
        // TRY_HARDER makes ZXing spend more time on this single still image, and CHARACTER_SET
        // makes it read the payload bytes as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binaryBitmap, hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
