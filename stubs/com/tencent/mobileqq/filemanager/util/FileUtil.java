// Stand-in for the host's file-manager file helpers (com.tencent.mobileqq.filemanager.util.FileUtil): existence, size, extension, size text.
package com.tencent.mobileqq.filemanager.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileUtil {
    public static boolean fileExists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    // True when the path names a file that exists and is not empty.
    public static boolean isFileAvailable(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File f = new File(path);
        return f.isFile() && f.length() > 0;
    }

    public static boolean isFileValid(String path) {
        return isFileAvailable(path);
    }

    // A file that exists, can be read and is not empty.
    public static boolean Z(String path) {
        return isFileAvailable(path) && new File(path).canRead();
    }

    // A path that names an existing file (not a folder).
    public static boolean sy(String path) {
        return path != null && path.length() > 0 && new File(path).isFile();
    }

    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File f = new File(path);
        return f.exists() ? f.length() : 0;
    }

    // The extension with its dot (".jpg"), or "" when the name has none.
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        int dot = name.lastIndexOf('.');
        if (dot <= slash || dot < 0) {
            return "";
        }
        return name.substring(dot);
    }

    // "0B", "512B", "1.50K", "2.00M", "1.20G".
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "K";
        }
        if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "M";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "G";
    }

    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        File f = new File(path);
        File parent = f.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
