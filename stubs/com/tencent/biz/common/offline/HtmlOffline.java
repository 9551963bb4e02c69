// Stand-in for the host's offline web-package engine (com.tencent.biz.common.offline.HtmlOffline):
// packages by bid under the app's files folder (offline/<bid>/, with its version in "version"),
// updated from the offline-package server replacement (OfflinePackageServer); url parameters.
package com.tencent.biz.common.offline;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.tim.server.OfflinePackageServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class HtmlOffline {
    /** The package was fetched and installed. */
    public static final int CODE_UPDATED = 0;
    /** The installed package is the newest. */
    public static final int CODE_NEWEST = 1;
    /** The server has no package for the bid, or it could not be written. */
    public static final int CODE_FAILED = 2;

    private static File packageDir(Context context, String bid) {
        return new File(new File(context.getFilesDir(), "offline"), bid);
    }

    /** The installed version of the bid's package, or -1. */
    public static int getVersion(Context context, String bid) {
        File version = new File(packageDir(context, bid), "version");
        try {
            return version.exists() ? Integer.parseInt(new String(Files.readAllBytes(version.toPath()), StandardCharsets.UTF_8).trim()) : -1;
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }

    public static boolean hasOfflinePackage(String bid) {
        return !TextUtils.isEmpty(bid) && getVersion(BaseApplicationImpl.getApplication(), bid) >= 0;
    }

    /** Fetches the bid's newest package when it is newer than the installed one; the result goes to back. */
    public static void checkUpdate(String bid, AppInterface app, boolean auto, AsyncBack back) {
        Context context = app.getApplication();
        OfflinePackageServer.Package latest = OfflinePackageServer.latest(bid);
        if (latest == null) {
            back.onLoaded("no package", CODE_FAILED);
            return;
        }
        if (latest.version <= getVersion(context, bid)) {
            back.onLoaded("newest", CODE_NEWEST);
            return;
        }
        File dir = packageDir(context, bid);
        try {
            int written = 0;
            for (Map.Entry<String, String> file : latest.files.entrySet()) {
                write(new File(dir, file.getKey()), file.getValue());
                back.onProgress(++written * 100 / (latest.files.size() + 1));
            }
            write(new File(dir, "version"), String.valueOf(latest.version));
            back.onProgress(100);
            back.onLoaded(dir.getAbsolutePath(), CODE_UPDATED);
        } catch (IOException e) {
            back.onLoaded(e.getMessage(), CODE_FAILED);
        }
    }

    private static void write(File file, String content) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The url with "name=value" added to its query, before any fragment. */
    public static String appendParam(String url, String param) {
        int hash = url.indexOf('#');
        String head = hash < 0 ? url : url.substring(0, hash);
        String tail = hash < 0 ? "" : url.substring(hash);
        return head + (head.contains("?") ? "&" : "?") + param + tail;
    }
}
