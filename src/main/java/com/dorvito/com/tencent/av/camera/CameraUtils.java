/*
 * Keeps one process-wide camera state object: whether the camera is open, which side it faces, and
 * the capture rotation. Each open, close and switch calls every observer's before hook, changes
 * the state, and then calls every after hook. Opening and closing also write the cameraOn flag of
 * the session held by the VideoController, when one has been set.
 */
package com.dorvito.com.tencent.av.camera;

import android.content.Context;

import com.dorvito.com.tencent.av.VideoController;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's camera. The camera is a device: this stand-in captures nothing; it keeps the
 * state the room reads (open or closed, which camera, the capture rotation) and tells its
 * observers before and after each change.
 */
public class CameraUtils {
    /**
     * Created lazily on the first getInstance call, under the class lock, and then shared by every
     * caller.
     */
    private static CameraUtils instance;
    private int rotation;
    /**
     * Written only by saveRotation, which copies the current rotation into it.
     */
    private int savedRotation;
    private boolean opened;
    /** 1 the front camera, 0 the back one. */
    private int facing = 1;
    private VideoController videoController;
    /**
     * Holds each observer at most once, because addObserver checks contains first.
     */
    private final List<CameraObserver> observers = new ArrayList<>();

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static synchronized CameraUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CameraUtils();
        }
        return instance;
    }

    /** True when the device has a camera the room can use. */
    public boolean isSupported() {
        return true;
    }

    /** The capture rotation in degrees. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void addObserver(CameraObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deleteObserver(CameraObserver observer) {
        observers.remove(observer);
    }

    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    /** A phone's two cameras. */
    public int getCameraCount() {
        return 2;
    }

    public int getCameraFacing() {
        return facing;
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public void openCamera() {
        // Loops over a copy of the list, so an observer can add or remove observers from inside a
        // callback without breaking the iteration.
        for (CameraObserver observer : new ArrayList<>(observers)) {
            observer.onBeforeOpenCamera();
        }
        opened = true;
        // Stays 0 when no controller has been set; otherwise it carries the session type at the
        // moment of opening.
        int preSessionType = 0;
        if (videoController != null) {
            preSessionType = videoController.getSessionInfo().sessionType;
            videoController.getSessionInfo().cameraOn = true;
        }
        for (CameraObserver observer : new ArrayList<>(observers)) {
            observer.onAfterOpenCamera(true, preSessionType);
        }
    }

    /**
     * Observers always hear both hooks, and success is always reported as true.
     */
    public void closeCamera(boolean notify) {
        for (CameraObserver observer : new ArrayList<>(observers)) {
            observer.onBeforeCloseCamera();
        }
        opened = false;
        if (videoController != null) {
            videoController.getSessionInfo().cameraOn = false;
        }
        for (CameraObserver observer : new ArrayList<>(observers)) {
            observer.onAfterCloseCamera(true);
        }
    }

    /** Front to back and back; the room's buttons keep the session's side. */
    public void switchCamera() {
        for (CameraObserver observer : new ArrayList<>(observers)) {
            observer.onBeforeSwitchCamera();
        }
        // Flips between 1 and 0: front becomes back, and back becomes front.
        facing = 1 - facing;
        for (CameraObserver observer : new ArrayList<>(observers)) {
            observer.onAfterSwitchCamera(true);
        }
    }

    public void restartCamera() {
        // Acts only while the camera is open. Closing and then reopening lets observers see a full
        // close-and-open cycle, and it leaves cameraOn true.
        if (opened) {
            closeCamera(false);
            openCamera();
        }
    }

    /** Turns the capture a quarter further. */
    public void rotateSelfCamera() {
        // Wraps at a full turn. For example, 270 becomes 0.
        rotation = (rotation + 90) % 360;
    }

    public void saveRotation() {
        savedRotation = rotation;
    }
}
