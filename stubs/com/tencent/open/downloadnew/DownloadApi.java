// Stand-in for the host's app-center downloads (com.tencent.open.downloadnew.DownloadApi):
// holds the code writer that a finished download hands its code to, and the downloads asked
// for (by app id; nothing is fetched here).
package com.tencent.open.downloadnew;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.apkupdate.logic.data.ApkUpdateDetail;
import com.tencent.mobileqq.app.upgrade.AuthCodeWriter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadApi {
    private static AuthCodeWriter codeWriter;
    private static final Map<String, DownloadInfo> downloads = new LinkedHashMap<>();

    // Asks for a download (the app and url in the bundle's DownloadConstants keys); the app
    // center's page would show it.
    public static void startDownload(Activity activity, Bundle params, int source, ApkUpdateDetail detail, int type) {
        if (params == null) {
            return;
        }
        DownloadInfo info = new DownloadInfo();
        info.appId = params.getString(DownloadConstants.HeJ);
        info.url = params.getString(DownloadConstants.PARAM_URL);
        info.packageName = params.getString(DownloadConstants.HeN);
        info.appName = params.getString(DownloadConstants.GEf);
        info.state = DownloadInfo.STATE_WAITING;
        synchronized (downloads) {
            downloads.put(info.appId == null ? info.url : info.appId, info);
        }
    }

    // Fills each given download with the state known for its app (none asked: not started).
    public static void a(List<DownloadInfo> infos, Object listener) {
        if (infos == null) {
            return;
        }
        synchronized (downloads) {
            for (DownloadInfo info : infos) {
                DownloadInfo known = info == null ? null : downloads.get(info.appId);
                if (known != null) {
                    info.url = known.url;
                    info.state = known.state;
                }
            }
        }
    }

    public static List<DownloadInfo> getDownloads() {
        synchronized (downloads) {
            return new ArrayList<>(downloads.values());
        }
    }

    public static void setCodeWriter(AuthCodeWriter writer) {
        codeWriter = writer;
    }

    public static AuthCodeWriter getCodeWriter() {
        return codeWriter;
    }
}
