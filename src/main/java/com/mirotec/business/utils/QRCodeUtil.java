/*
 * Encodes text as a QR code with ZXing and writes it to a PNG file. The bit matrix becomes an ARGB
 * pixel array, black for set modules and white for the rest. That array fills a bitmap of the
 * requested size, which is then compressed into filePath. The method returns false when encoding
 * or file I/O throws, and otherwise returns the result of compress.
 */
package com.mirotec.business.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * 生成二维码图片（PNG）并保存到 filePath
     *
     * @param logoBm 未使用
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the code readable with about 30% of it damaged. A margin of 1 leaves a
            // quiet zone one module wide instead of ZXing's default of 4.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            // The matrix is scaled to widthPix by heightPix, so matrix.get(x, y) is in range for
            // every pixel in the loops below.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Pixels are stored row by row: in a 200-pixel-wide image, x=3, y=2 lands at
                    // index 2*200+3 = 403.
                    pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            // The parent directory must already exist; otherwise this throws
            // FileNotFoundException, which is an IOException, and the method returns false.
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // The stream closes whether or not compress succeeds. If close throws, that
                // IOException replaces the return value and the catch returns false.
                out.close();
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
