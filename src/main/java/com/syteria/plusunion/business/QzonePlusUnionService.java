/*
 * Reads the app list from the settings on every lookup and parses it into AppInfo. It checks
 * installation through the package manager and launches an app by its launch intent. The two ad
 * calls do no lookup: the dialog call posts a failed result to the given handler, and the
 * mood-words call only logs. There is one instance, made through the Singleton helper.
 */
package com.syteria.plusunion.business;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.syteria.common.business.result.QZoneResult;
import com.syteria.plusunion.business.model.AppInfo;
import com.syteria.util.QZLog;
import com.syteria.util.Singleton;
import com.tencent.qphone.base.util.BaseApplication;

import common.config.service.QzoneConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The space's third-party apps (the list comes with the settings, PlusUnion/AppList, a JSON array of
 * {appid, name, package, intro, downloadUrl}): looks an app up, tells whether it is installed and
 * starts it. The ad pop-up and the ads matched to a mood's words come from the ad system, which is
 * not here: the pop-up's screen hears that none is served (1000104, not succeeded), a mood's words
 * bring no ad.
 */
public class QzonePlusUnionService {
    static final String TAG = "QzonePlusUnionService";
    public static final int WHAT_QBOSS_DIALOG = 1000104;

    private static final Singleton<QzonePlusUnionService, Void> sSingleton = new Singleton<QzonePlusUnionService, Void>() {
        @Override
        protected QzonePlusUnionService create(Void useless) {
            return new QzonePlusUnionService();
        }
    };

    public static QzonePlusUnionService getInstance() {
        return sSingleton.get(null);
    }

    private QzonePlusUnionService() {
    }

    /** The app with this id in the app list, null when it is not there. */
    public AppInfo getAppInfoById(int appid) {
        // Read anew on each call. A missing setting gives the default "[]", an empty list, so the
        // lookup ends in null.
        String list = QzoneConfig.getInstance().getConfig("PlusUnion", "AppList", "[]");
        try {
            JSONArray apps = new JSONArray(list);
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                // optInt gives 0 for an entry with no appid, so asking for id 0 matches the first
                // such entry. Missing text fields come back as empty strings, not null.
                if (app.optInt("appid") == appid) {
                    AppInfo info = new AppInfo();
                    info.appid = appid;
                    info.appName = app.optString("name");
                    info.packageName = app.optString("package");
                    info.intro = app.optString("intro");
                    info.downloadUrl = app.optString("downloadUrl");
                    return info;
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or an element that is not an object, stops the whole search with
            // null, even if a later entry would have matched.
            QZLog.w(TAG, "bad app list: " + e.getMessage());
        }
        return null;
    }

    public boolean checkAppHasInstall(AppInfo info) {
        if (info == null || info.packageName == null || info.packageName.length() == 0) {
            return false;
        }
        try {
            // The package manager throws NameNotFoundException for an absent package, and that is
            // taken as not installed.
            BaseApplication.getContext().getPackageManager().getPackageInfo(info.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void startApp(Activity activity, AppInfo info) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(info.packageName);
        // With no launch intent, as for an app with no launcher screen, nothing happens and the
        // caller is not told.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public void getQBossDialog(Handler handler) {
        noAd(handler, WHAT_QBOSS_DIALOG);
    }

    public void getQBossAdvByShuoShuoKeywords(Handler handler, Map<String, String> sceneExt) {
        // The handler is never messaged here, so a caller waiting on it hears nothing.
        QZLog.d(TAG, 1, "no ad for a mood's words");
    }

    private void noAd(Handler handler, int what) {
        QZoneResult result = new QZoneResult(what);
        result.setSucceed(false);
        result.setMessage("no ad served");
        result.sendToHandler(handler);
    }
}
