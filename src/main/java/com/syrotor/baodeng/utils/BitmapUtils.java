/*
 * Static helpers that turn a bitmap or a file into Base64 text and load a bitmap from a path.
 */
package com.syrotor.baodeng.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads pictures from disk and turns them into the Base64 text that files/upload takes.
 */
public class BitmapUtils {

    /**
     * JPEG at quality 80, Base64 with line breaks (Base64.DEFAULT).
     */
    public static String getImageBase64(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap gives an empty string, not null.
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // DEFAULT inserts line breaks into the output.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap getDiskBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            // A null path or a missing file gives null; BitmapFactory also returns null for a file
            // it cannot decode.
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static String fileToBase64(File file) {
        // Sends the file's raw bytes unchanged, unlike getImageBase64, which re-encodes as JPEG.
        // The whole file is read into memory in 8 KB chunks.
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            // Any read failure, a missing file included, yields "", so callers cannot tell an
            // empty file from a failed read.
            return "";
        }
    }
}
