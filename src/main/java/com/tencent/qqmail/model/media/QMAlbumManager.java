/*
 * Singleton that starts the album picker activity and fans the picked attachments out to every
 * registered callback. Registration and removal hold the instance monitor. deliver copies the
 * callback list under that lock and then calls each callback outside it, so a callback may
 * unregister itself during delivery without a ConcurrentModificationException, and no callback
 * code runs while the monitor is held.
 */
package com.tencent.qqmail.model.media;

import android.app.Activity;

import com.tencent.qqmail.activity.media.MediaFolderSelectActivity;
import com.tencent.qqmail.model.qmdomain.AttachInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the pictures picked from the album to whoever waits for them.
 */
public final class QMAlbumManager {
    /** Who asked for the pictures: the note editor takes them back as the picker's result. */
    public enum QMMediaIntentType {
        QMMediaIntentType_NOTE,
        QMMediaIntentType_UPLOAD
    }

    public interface QMAlbumCallback {
        void onPicked(List<AttachInfo> list);
    }

    /**
     * Created eagerly during class initialisation, so sharedInstance needs no locking.
     */
    private static final QMAlbumManager instance = new QMAlbumManager();
    private final List<QMAlbumCallback> callbacks = new ArrayList<>();

    private QMAlbumManager() {
    }

    public static QMAlbumManager sharedInstance() {
        return instance;
    }

    /** Opens the picture picker; its result comes back to the activity as request code 4. */
    public void openAlbum(Activity activity, QMMediaIntentType type) {
        activity.startActivityForResult(MediaFolderSelectActivity.createIntent(activity, type), 4);
    }

    /** Registers a callback. */
    public synchronized void registerCallback(QMAlbumCallback callback) {
        // Duplicates are kept, so registering the same callback twice means it receives each
        // delivery twice.
        callbacks.add(callback);
    }

    /** Unregisters a callback. */
    public synchronized void unregisterCallback(QMAlbumCallback callback) {
        // ArrayList.remove drops only the first equal entry, so a callback registered twice needs
        // two removals.
        callbacks.remove(callback);
    }

    /** The user picked these files: every callback gets them. */
    public void deliver(List<AttachInfo> list) {
        List<QMAlbumCallback> current;
        synchronized (this) {
            // Takes a snapshot so that registrations and removals made while callbacks run affect
            // only later deliveries.
            current = new ArrayList<>(callbacks);
        }
        for (QMAlbumCallback callback : current) {
            callback.onPicked(list);
        }
    }
}
