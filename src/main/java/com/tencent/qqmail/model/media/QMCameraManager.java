/*
 * Singleton that remembers one output file path and builds the camera capture intent around it.
 * setCameraFilePath must be called before startCamera, because the output extra is built from the
 * path at the moment of the call. The StartRunnable decides how the intent is launched, so this
 * class holds no Activity.
 */
package com.tencent.qqmail.model.media;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a photo with the phone's camera app into the file set beforehand.
 */
public final class QMCameraManager {
    public interface StartRunnable {
        void start(Intent intent);
    }

    private static final QMCameraManager instance = new QMCameraManager();
    private String cameraFilePath = "";

    private QMCameraManager() {
    }

    public static QMCameraManager sharedInstance() {
        return instance;
    }

    public String getCameraFilePath() {
        return cameraFilePath;
    }

    public void setCameraFilePath(String cameraFilePath) {
        this.cameraFilePath = cameraFilePath;
    }

    /** Hands the camera intent, writing into the camera file, to the starter. */
    public void startCamera(StartRunnable starter) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The path is read here, so changing it afterwards doesn't affect an intent that has
        // already been built and handed off.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
        starter.start(intent);
    }
}
