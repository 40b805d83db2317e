/*
 * Measures and empties the app's cache directories. The internal cache is always included, and the
 * external cache only while external storage is mounted. getTotalCacheSize adds up file lengths
 * recursively and formats the total with getFormatSize. clearAllCache deletes everything inside
 * the two directories but keeps the directories themselves.
 */
package com.mirotec.business.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null; getFolderSize counts a null directory as
            // 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A directory's children are removed first because File.delete fails on a
                // non-empty directory. Any delete that fails is ignored.
                deleteContents(file);
            }
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // Only plain files add bytes; a directory adds only the sizes of what it contains.
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null when the directory cannot be read, and that case counts as empty.
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化大小：0K、12.5KB、1.2MB、1.0GB
     */
    private static String getFormatSize(long size) {
        // Worked sizes: 500 bytes gives kb 0.49 and "0K"; 1536 bytes gives "1.5KB"; 5242880 bytes
        // gives kb 5120, mb 5.0 and "5.0MB". Locale.US keeps the decimal point as a dot.
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }
}
