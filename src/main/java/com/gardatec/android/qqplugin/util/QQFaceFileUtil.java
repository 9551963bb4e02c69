/*
 * Relays face-file notices through one static listener slot. Each constructor call replaces the
 * slot, and the static onFaceFile forwards to whichever listener the slot holds at that moment, or
 * drops the notice when it is empty.
 */
package com.gardatec.android.qqplugin.util;

/**
 * Where a screen hears of the users' head pictures the host saved as files: the listener of the
 * screen made last gets each uin's file.
 */
public class QQFaceFileUtil {
    /** Hears a head picture file. */
    public interface Listener {
        void onFaceFile(String uin, String path);
    }

    /**
     * Static and shared by all instances, so only the most recently constructed listener is
     * called.
     */
    static Listener current;

    public QQFaceFileUtil(Listener listener) {
        current = listener;
    }

    /** The host saved uin's head picture at path. */
    public static void onFaceFile(String uin, String path) {
        Listener listener = current;
        if (listener != null) {
            listener.onFaceFile(uin, path);
        }
    }
}
