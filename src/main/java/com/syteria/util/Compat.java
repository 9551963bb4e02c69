/*
 * Decides whether the device is excluded based on its Android version and a comma-separated list
 * of lowercase model and manufacturer names. When the ProcessUtils condition holds, the list comes
 * from QzoneConfig with a built-in default and is saved to a private file; otherwise the last
 * saved copy is read back. A device on API 10 or below, or one matched by the list, is reported as
 * listed.
 */
package com.syteria.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;

import common.config.service.QzoneConfig;

import cooperation.qzone.util.ProcessUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

public class Compat {

    public static final String TAG = "Compat";
    private static final String COMPAT_CONFIG = "compat_config";
    private static final String DEVICE_LIST_FILE = "device_compat";

    public static boolean isDeviceInResForbiddenList() {
        // API 10 and below are reported as listed before any list is read.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            QZLog.e(TAG, "Device not support 2.3");
            return true;
        }

        String ResForbiddenList;
        if (ProcessUtils.blH(ProcessUtils.hFj())) {
            ResForbiddenList = QzoneConfig.getInstance().getConfig("QZoneSetting", "ResForbiddenList", "zte m901c,zte g717c");
            // Saving the list here is what the readString branch later returns.
            writeString(ResForbiddenList);
        } else {
            // readString returns null when the file is missing or unreadable, and the emptiness
            // check below then treats that as an empty list.
            ResForbiddenList = readString();
        }
        
        try {
            if (!TextUtils.isEmpty(ResForbiddenList)) {
                String[] filters = ResForbiddenList.split(",");

                for (String filter : filters) {
                    // An entry matches if it contains the lowercased model or equals the
                    // lowercased manufacturer. Example: model "ZTE G717C" lowers to "zte g717c",
                    // which the default entry contains.
                    if (filter.contains(Build.MODEL.toLowerCase()) || filter.equals(Build.MANUFACTURER.toLowerCase())) {
                        return true;
                    }
                }

                // Reached only when no entry matched, so the logged device info belongs to devices
                // that were let through.
                QZLog.i(TAG, "Device info : model: " + Build.MODEL + " factory: " + Build.MANUFACTURER + " platform: "
                        + System.getProperty("ro.board.platform")
                );
            }
        } catch (Exception e) {
            QZLog.e(TAG, "something goes wrong in parsing forbidden list", e);
        }

        return false;
    }

    /**
     * This second check looks only at the version: API 24 and above are listed, and all older
     * versions are not.
     */
    public static boolean isDeviceInResForbiddenList2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            QZLog.e(TAG, "Device not support 7.0");
            return true;
        }

        return false;
    }

    /**
     * Writes the text without a newline to compat_config/device_compat, replacing earlier content;
     * failures are logged and swallowed.
     */
    private static void writeString(String text) {
        PrintWriter pw = null;
        try {
            Context context = BaseApplicationImpl.getContext();
            File configDir = context.getDir(COMPAT_CONFIG, Context.MODE_PRIVATE);
            try {
                pw = new PrintWriter(configDir.getAbsolutePath() + File.separator + DEVICE_LIST_FILE);
                pw.write(text);
            } catch (Exception e) {
                QZLog.e(TAG, "write file failed", e);
            }
        } finally {
            // pw stays null if opening failed, so only an opened writer is flushed and closed.
            if (pw != null) {
                pw.flush();
                pw.close();
            }
        }
    }

    /**
     * Reads only the first line and returns null when the file is empty or cannot be opened.
     */
    private static String readString() {
        BufferedReader br = null;
        String text = null;
        try {
            Context context = BaseApplicationImpl.getContext();
            File configDir = context.getDir(COMPAT_CONFIG, Context.MODE_PRIVATE);
            try {
                br = new BufferedReader(new FileReader(configDir.getAbsolutePath() + File.separator + DEVICE_LIST_FILE));
                text = br.readLine();
            } catch (Exception e) {
                QZLog.e(TAG, "write file failed", e);
            }
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return text;
    }
}
