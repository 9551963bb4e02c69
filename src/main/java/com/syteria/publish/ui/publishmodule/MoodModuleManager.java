/*
 * Owns the list of MoodModule instances for one QZonePublishMoodActivity, creating each on first
 * request and wiring it back to this manager and the activity. The activity's lifecycle calls are
 * forwarded to every module in the order the modules were added. The list starts empty, so modules
 * appear in it only through getLazyModule.
 */
package com.syteria.publish.ui.publishmodule;

import android.content.Intent;

import com.syteria.publish.ui.activity.QZonePublishMoodActivity;

import cooperation.qzone.util.QZLog;

import java.util.ArrayList;
import java.util.List;

public class MoodModuleManager {
    private static final String TAG = MoodModuleManager.class.getSimpleName();
    private QZonePublishMoodActivity activity;
    private List<MoodModule> moodModuleList;

    public static MoodModuleManager init(QZonePublishMoodActivity qZonePublishMoodActivity) {
        return new MoodModuleManager(qZonePublishMoodActivity);
    }

    public MoodModuleManager(QZonePublishMoodActivity qZonePublishMoodActivity) {
        this.activity = qZonePublishMoodActivity;
        initModule();
    }

    private void initModule() {
        this.moodModuleList = new ArrayList();
        for (MoodModule moodModule : this.moodModuleList) {
            moodModule.setActivity(this.activity);
            moodModule.setMoodModuleManager(this);
        }
    }

    /**
     * Matches the exact class with equals, so a subclass instance does not satisfy a request for
     * its parent; returns the first match, or null when none is found.
     */
    public <T extends MoodModule> T getModule(Class<T> cls) {
        for (MoodModule moodModule : this.moodModuleList) {
            if (moodModule.getClass().equals(cls)) {
                return (T) moodModule;
            }
        }
        return null;
    }

    public <T extends MoodModule> T getLazyModule(Class<T> cls) {
        MoodModule module = getModule(cls);
        if (module == null) {
            try {
                // Needs an accessible no-argument constructor; if creation throws, the error is
                // logged, the list is left unchanged and null is returned.
                module = (MoodModule) cls.newInstance();
                // Stored so that later requests for the same class reuse this instance rather than
                // creating another.
                this.moodModuleList.add(module);
                module.setActivity(this.activity);
                module.setMoodModuleManager(this);
            } catch (Throwable th) {
                QZLog.d(TAG, 1, "getLazyModule error", th);
            }
        }
        return (T) module;
    }

    /**
     * Iterates the live list, so a module that calls getLazyModule for a new class from inside
     * this or any other forwarding loop would make the ArrayList iterator throw.
     */
    public void onCreate(Intent intent) {
        for (MoodModule moodModule : this.moodModuleList) {
            moodModule.onCreate(intent);
        }
    }

    public void onStop() {
        for (MoodModule moodModule : this.moodModuleList) {
            moodModule.onStop();
        }
    }

    public void onPause() {
        for (MoodModule moodModule : this.moodModuleList) {
            moodModule.onPause();
        }
    }

    public void onDestroy() {
        for (MoodModule moodModule : this.moodModuleList) {
            moodModule.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (MoodModule moodModule : this.moodModuleList) {
            moodModule.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (MoodModule moodModule : this.moodModuleList) {
            moodModule.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBack() {
        for (MoodModule moodModule : this.moodModuleList) {
            moodModule.onBack();
        }
    }
}
