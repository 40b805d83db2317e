/*
 * Small file helpers: create a file or a directory when it is missing, delete a plain file, and
 * save a Bitmap as a JPEG file that the media scanner is then asked to index. saveImageToGallery
 * calls fileIsExists first so that the target directory exists before the stream is opened.
 */
package com.mirotec.business.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 确保文件存在（连同上级目录一起创建）
     */
    public static boolean fileExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked. If it fails, createNewFile below throws
            // IOException and the method returns false.
            parent.mkdirs();
        }
        try {
            // This returns false if the file appeared after the exists() check, because
            // createNewFile does not overwrite.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 确保目录存在
     */
    public static boolean fileIsExists(String dir) {
        File file = new File(dir);
        // This is also true when the path is an existing plain file rather than a directory.
        if (file.exists()) {
            return true;
        }
        return file.mkdirs();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Only a plain file is deleted. A directory or a missing path gives false.
        return file.isFile() && file.delete();
    }

    /**
     * 保存图片并通知相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String dir, String fileName) {
        fileIsExists(dir);
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. If compress fails, the method returns false
            // before flush, and finally still closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The scan starts only after the stream is closed, so the scanner reads the finished file;
        // no MIME type and no completion callback are given.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return true;
    }
}
