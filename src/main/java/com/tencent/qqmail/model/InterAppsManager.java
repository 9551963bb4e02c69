/*
 * Process-wide singleton holding a share from another app. Every accessor is synchronized on the
 * instance, so a reader never sees fields half-cleared by recycle. The has* checks, the getters
 * and recycle all work on the same fields.
 */
package com.tencent.qqmail.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What another app shared into the mail pieces (subject, text, files), until a screen takes it.
 */
public final class InterAppsManager {
    /**
     * Created eagerly when the class loads, so sharedInstance needs no locking.
     */
    private static final InterAppsManager instance = new InterAppsManager();
    private boolean fromOtherApp;
    private String subject;
    private String content;
    /**
     * The list object is final and is never replaced, only cleared.
     */
    private final List<String> filePaths = new ArrayList<>();

    private InterAppsManager() {
    }

    public static InterAppsManager sharedInstance() {
        return instance;
    }

    public synchronized boolean isFromOtherApp() {
        return fromOtherApp;
    }

    public synchronized boolean hasSubject() {
        // An empty subject counts as absent, the same as null; hasContent follows the same rule.
        return subject != null && subject.length() > 0;
    }

    public synchronized String getSubject() {
        return subject;
    }

    public synchronized boolean hasContent() {
        return content != null && content.length() > 0;
    }

    public synchronized String getContent() {
        return content;
    }

    public synchronized boolean hasFile() {
        return !filePaths.isEmpty();
    }

    public synchronized List<String> getFilePaths() {
        // Returns a copy, so callers cannot change the held list, and a later recycle() does not
        // empty a list a caller kept.
        return new ArrayList<>(filePaths);
    }

    /** Forgets the share, so it is not applied twice. */
    public synchronized void recycle() {
        fromOtherApp = false;
        subject = null;
        content = null;
        filePaths.clear();
    }
}
