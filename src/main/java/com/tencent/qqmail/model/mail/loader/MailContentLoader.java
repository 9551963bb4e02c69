/*
 * Scans a compose mail's HTML body on a background thread for inline image sources and matches
 * each one to the mail's attachments by content id. Each source is reported as it is found:
 * success when the matched attachment's file exists, otherwise an error carrying the path or null.
 * destroy stops the scan between sources.
 */
package com.tencent.qqmail.model.mail.loader;

import com.tencent.qqmail.attachment.model.Attach;
import com.tencent.qqmail.model.uidomain.ComposeMailUI;
import com.tencent.qqmail.utilities.thread.Threads;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the files of a mail body's inline pictures (src="cid:...") among the mail's attachments,
 * in the background, and reports each one; a picture whose attachment has no file on the phone
 * is an error.
 */
public class MailContentLoader {
    /**
     * Group 1 is the quoted source, so <img src="cid:logo1"> gives "cid:logo1"; either quote kind
     * works.
     */
    private static final Pattern CID_SRC = Pattern.compile("src=[\"'](cid:[^\"']+)[\"']");

    private final ComposeMailUI mail;
    private final boolean autoStart;
    private MailContentLoaderCallback callback;
    private volatile boolean destroyed;

    /** autoStart: the loading starts as soon as a callback is set. */
    public MailContentLoader(ComposeMailUI mail, boolean autoStart) {
        this.mail = mail;
        this.autoStart = autoStart;
    }

    /** Whether the attachment is the one the body's src (or bare content id) names. */
    public static boolean matchAttach(Attach attach, String cid) {
        // cid must not be null; "cid:logo1" and "logo1" both compare as "logo1".
        String id = cid.startsWith("cid:") ? cid.substring(4) : cid;
        return attach.getContentId() != null && attach.getContentId().equals(id);
    }

    public void setCallback(MailContentLoaderCallback callback) {
        this.callback = callback;
        if (autoStart) {
            start();
        }
    }

    public void start() {
        final String body = mail.getContent().getBody();
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                Matcher matcher = CID_SRC.matcher(body);
                while (matcher.find() && !destroyed) {
                    String src = matcher.group(1);
                    String path = null;
                    // Every attachment is checked, so when several share a content id, the last
                    // one's path is used.
                    for (Object object : mail.getInformation().getAttachList()) {
                        if (object instanceof Attach && matchAttach((Attach) object, src)) {
                            path = ((Attach) object).getLocalPath();
                        }
                    }
                    // Read once into a local, so a destroy after the check below cannot null it
                    // mid-call; with no callback yet, the scan ends at the first source.
                    MailContentLoaderCallback current = callback;
                    if (current == null || destroyed) {
                        return;
                    }
                    if (path != null && new File(path).isFile()) {
                        current.onSuccess(src, path);
                    } else {
                        current.onError(src, path);
                    }
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        callback = null;
    }
}
