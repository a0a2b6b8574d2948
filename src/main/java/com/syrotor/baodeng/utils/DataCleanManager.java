/*
 * Measures and empties the app's cache folders. Both entry points walk the internal cache dir,
 * plus the external one only while external storage reports MEDIA_MOUNTED. The size is summed
 * recursively in bytes and then formatted by getFormatSize.
 */
package com.syrotor.baodeng.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and cleanup of the app's cache folders: the internal cache and, when mounted, the external
 * one.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // When external storage is not mounted, its cache is neither counted nor cleared.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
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

    /**
     * Null or missing counts as 0, a file counts as its length, and a folder counts as the
     * recursive sum; a folder whose listing fails counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes what the folder holds and keeps the folder itself.
     */
    private static void deleteContents(File dir) {
        // Children are emptied depth first, so each sub-folder is already empty when delete is
        // called on it.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Bytes as KB, MB or GB with at most two decimals, e.g. "0KB", "12.3MB".
     */
    private static String getFormatSize(long size) {
        String[] units = {"KB", "MB", "GB"};
        // Dividing by 1024 always ends after finitely many decimals, so divide without a scale
        // never throws here. Example: 1536 bytes gives 1.5.
        BigDecimal value = new BigDecimal(size).divide(new BigDecimal(1024));
        int unit = 0;
        // Stops at GB, so 2048 GB stays "2048GB". Example: 5242880 bytes gives 5120 KB, then 5 MB.
        while (unit < units.length - 1 && value.compareTo(new BigDecimal(1024)) >= 0) {
            value = value.divide(new BigDecimal(1024));
            unit++;
        }
        // Rounds half up to two decimals. toPlainString keeps 10.00 from printing as "1E+1" after
        // stripping.
        value = value.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // Tiny sizes round to zero, so 4 bytes prints as "0KB".
        return (value.signum() == 0 ? "0" : value.toPlainString()) + units[unit];
    }
}
