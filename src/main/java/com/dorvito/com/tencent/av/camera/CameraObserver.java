/*
 * Subclasses override only the hooks they need. CameraUtils calls the before hook, changes its
 * state, and then calls the after hook with success always true.
 */
package com.dorvito.com.tencent.av.camera;

/** Told before and after the camera opens, closes or switches. Each callback does nothing here. */
public class CameraObserver {
    public void onBeforeOpenCamera() {
    }

    public void onBeforeCloseCamera() {
    }

    public void onBeforeSwitchCamera() {
    }

    public void onAfterSwitchCamera(boolean success) {
    }

    public void onAfterOpenCamera(boolean success, int preSessionType) {
    }

    public void onAfterCloseCamera(boolean success) {
    }
}
