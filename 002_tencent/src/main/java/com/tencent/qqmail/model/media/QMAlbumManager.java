package com.tencent.qqmail.model.media;

import com.tencent.qqmail.model.qmdomain.AttachInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the pictures picked from the album to whoever waits for them.
 */
public final class QMAlbumManager {
    public interface QMAlbumCallback {
        void ku(List<AttachInfo> list);
    }

    private static final QMAlbumManager instance = new QMAlbumManager();
    private final List<QMAlbumCallback> callbacks = new ArrayList<>();

    private QMAlbumManager() {
    }

    public static QMAlbumManager gfa() {
        return instance;
    }

    /** Registers a callback. */
    public synchronized void a(QMAlbumCallback callback) {
        callbacks.add(callback);
    }

    /** Unregisters a callback. */
    public synchronized void b(QMAlbumCallback callback) {
        callbacks.remove(callback);
    }

    /** The user picked these files: every callback gets them. */
    public void deliver(List<AttachInfo> list) {
        List<QMAlbumCallback> current;
        synchronized (this) {
            current = new ArrayList<>(callbacks);
        }
        for (QMAlbumCallback callback : current) {
            callback.ku(list);
        }
    }
}
