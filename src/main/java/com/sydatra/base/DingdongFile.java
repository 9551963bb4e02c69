/*
 * Stateless static helpers for local files: existence, size and status checks, wrappers over the
 * file manager utilities for name, type and size text, cache paths under fixed directories created
 * on demand, thumbnail decoding and moving.
 */
package com.sydatra.base;

import android.graphics.Bitmap;

import com.dataline.util.file.MediaStoreUtil;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.qphone.base.util.MD5;
import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.io.File;

public class DingdongFile {
    public static final int DEFAULT_SIZE_FLAG = 0;
    public static final int THUMB_WIDTH = 150;
    public static final int THUMB_HEIGHT = 150;
    public static final String EMPTY_SIZE = "";
    public static final String SIZE_64 = "64*64";
    public static final String SIZE_128 = "128*128";
    public static final String SIZE_320 = "320*320";
    public static final String SIZE_640 = "640*640";
    public static final String IMAGE_DIR = AppConstants.DINGDONG_IMAGE_DIR;
    public static final String HASHED_DIR = AppConstants.DINGDONG_HASHED_DIR;
    public static final String TEMP_DIR = AppConstants.DINGDONG_TEMP_DIR;

    /**
     * Compares "W*H" size strings by width only: 128*128 against 320*320 gives true. A null src
     * gives true before ref is checked, a null ref false, an empty src false and an empty ref
     * true; a non-empty string without "*" throws.
     */
    public static boolean isNotLargerThan(String src, String ref) {
        if (src == null) {
            return true;
        }
        if (ref == null) {
            return false;
        }
        if (EMPTY_SIZE.equals(src)) {
            return false;
        }
        if (EMPTY_SIZE.equals(ref)) {
            return true;
        }
        int srcWidth = Integer.valueOf(src.substring(0, src.indexOf("*"))).intValue();
        int refWidth = Integer.valueOf(ref.substring(0, ref.indexOf("*"))).intValue();
        return srcWidth <= refWidth;
    }

    public static boolean fileExists(String path) {
        if (path != null) {
            return new File(path).exists();
        }
        return false;
    }

    /**
     * Returns false alike for null, missing and zero-length files.
     */
    public static boolean isFileNonEmpty(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.length() > 0;
    }

    /**
     * Status 0 from the file manager check counts as OK; a null id returns false without any
     * check.
     */
    public static boolean isFileStatusOk(String fileId) {
        if (fileId == null) {
            return false;
        }
        return getFileStatus(fileId) == 0;
    }

    public static int getFileStatus(String fileId) {
        return FileManagerUtil.checkFileStatus(fileId);
    }

    public static String formatFileSize(long size) {
        return FileUtil.formatFileSize(size);
    }

    public static int getFileType(String path) {
        return FileManagerUtil.getFileType(path);
    }

    public static boolean isImageFile(String path) {
        return getFileType(path) == FileManagerUtil.FILE_TYPE_PICTURE;
    }

    public static String getFileName(String path) {
        return FileManagerUtil.getFileName(path);
    }

    public static String getFileExtension(String path) {
        return FileUtil.getExtension(path);
    }

    /**
     * java.io.File gives 0 for a missing file, so this cannot tell missing from empty; a null path
     * throws.
     */
    public static long getFileLength(String path) {
        return new File(path).length();
    }

    public static String getImageCachePath(String srcPath) {
        File dir = new File(IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // srcPath is appended as-is with no separator added, and a failed mkdirs is not reported.
        return IMAGE_DIR + srcPath;
    }

    public static String getHashedCachePath(String str) {
        File dir = new File(HASHED_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the hex form of the bytes of MD5.toMD5's result, so equal inputs always
        // share one cache file.
        String hashedName = MD5.toMD5(str);
        return HASHED_DIR + DingdongMessageDigest.toHexString(hashedName.getBytes());
    }

    public static String getTempDir() {
        File dir = new File(TEMP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return TEMP_DIR;
    }

    public static Bitmap getThumbnail(String path, int maxWidth, int maxHeight) {
        // Returns null for missing or empty files without calling the decoder.
        if (isFileNonEmpty(path)) {
            return MediaStoreUtil.decodeThumbnail(path, maxWidth, maxHeight);
        }
        return null;
    }

    public static boolean moveFile(String sourcePath, String destinationPath, boolean canOverwrite) {
        return moveFile(new File(sourcePath), destinationPath, canOverwrite);
    }

    /**
     * Returns false when the source is missing, or when the destination exists and overwrite is
     * off. Otherwise it returns renameTo's result, which can still be false depending on the
     * platform and file systems.
     */
    public static boolean moveFile(File sourceFile, String destinationPath, boolean canOverwrite) {
        if (sourceFile.exists()) {
            if (!canOverwrite && new File(destinationPath).exists()) {
                return false;
            }
            return sourceFile.renameTo(new File(destinationPath));
        }
        return false;
    }
}
