/*
 * Base for a feature module attached to a publishing screen. It keeps a back-reference to its
 * MoodModuleManager and to whichever of two activity types it was given. It offers no-op lifecycle
 * hooks that the manager forwards from the activity, so subclasses override only the hooks they
 * need.
 */
package com.syteria.publish.ui.publishmodule;

import android.app.Activity;
import android.content.Intent;

import com.syteria.publish.ui.activity.QZonePublishMoodActivity;
import com.syteria.publish.ui.activity.QZoneUploadPhotoActivity;

public class MoodModule {
    private MoodModuleManager moodModuleManager;
    private QZonePublishMoodActivity publishMoodActivity;
    private QZoneUploadPhotoActivity uploadPhotoActivity;

    public MoodModule() {
    }

    public MoodModuleManager getMoodModuleManager() {
        return this.moodModuleManager;
    }

    public void setMoodModuleManager(MoodModuleManager manager) {
        this.moodModuleManager = manager;
    }

    /**
     * Routes by runtime type: any other Activity is ignored, and setting one type leaves the other
     * field as it was.
     */
    public void setActivity(Activity activity) {
        if (activity instanceof QZonePublishMoodActivity) {
            this.publishMoodActivity = (QZonePublishMoodActivity) activity;
        } else if (activity instanceof QZoneUploadPhotoActivity) {
            this.uploadPhotoActivity = (QZoneUploadPhotoActivity) activity;
        }
    }

    public Activity getActivity() {
        // Prefers the publish-mood activity and falls back to the upload-photo one, so the result
        // is null only when neither has been set.
        return this.publishMoodActivity == null ? this.uploadPhotoActivity : this.publishMoodActivity;
    }

    public QZonePublishMoodActivity getPublishMoodActivity() {
        return this.publishMoodActivity;
    }

    public void setPublishMoodActivity(QZonePublishMoodActivity qZonePublishMoodActivity) {
        this.publishMoodActivity = qZonePublishMoodActivity;
    }

    public QZoneUploadPhotoActivity getUploadPhotoActivity() {
        return this.uploadPhotoActivity;
    }

    public void setUploadPhotoActivity(QZoneUploadPhotoActivity qZoneUploadPhotoActivity) {
        this.uploadPhotoActivity = qZoneUploadPhotoActivity;
    }

    /**
     * Empty by default; an overriding module receives the same Intent that the manager was given.
     */
    public void onCreate(Intent intent) {
    }

    public void onBack() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
