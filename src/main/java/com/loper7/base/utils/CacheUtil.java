/*
 * Measures and clears the app's internal and external cache directories, recursing through
 * subfolders. A missing external directory counts as zero bytes and is skipped when clearing.
 */
package com.loper7.base.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 描述：应用缓存大小与清理（内部与外部缓存目录）
 */
public class CacheUtil {
    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Example: 1536 bytes gives 1.50KB, 3145728 gives 3.00MB and zero gives 0K.
        if (size == 0) {
            return "0K";
        }
        if (size < 1024) {
            return size + "B";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        }
        return format.format(size / 1024d / 1024d) + "MB";
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child is emptied before it is deleted, because a non-empty directory can't be
            // removed. The cache root directories themselves are kept.
            delete(child);
            child.delete();
        }
    }
}
