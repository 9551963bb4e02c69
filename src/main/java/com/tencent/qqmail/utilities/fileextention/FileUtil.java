/*
 * Small filesystem helpers. They check whether shared storage is mounted, test paths, make folder
 * paths end in the separator, and copy one file to another, reporting the outcome as a boolean.
 */
package com.tencent.qqmail.utilities.fileextention;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** Whether the shared storage is mounted, so pictures can be read from it. */
    public static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Whether the phone has mounted storage. */
    public static boolean hasSdcard() {
        // Gives the same answer as isStorageMounted.
        return isStorageMounted();
    }

    public static boolean isFileExist(String path) {
        // Null or empty paths give false without touching the filesystem.
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /** The folder path ending in "/". */
    public static String getDirPath(String dir) {
        // "mail/att" becomes "mail/att/"; a path that already ends with the separator is returned
        // unchanged.
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    /** Copies the file; false when it can't be read or written. */
    public static boolean copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of file, which ends the loop.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            // Any IOException, including a source that can't be opened, ends with the target
            // deleted, so no partial copy is left behind.
            to.delete();
            return false;
        }
    }
}
