/*
 * Holds an attachment's name and content id, both fixed by the constructor, plus a local path that
 * starts as null until setLocalPath fills it. The class is Serializable, so a whole instance can
 * be written out.
 */
package com.tencent.qqmail.attachment.model;

import java.io.Serializable;

/**
 * An attachment of a mail on the server: its name, its content id (what the body's "cid:"
 * pictures name) and, once downloaded, its file on the phone.
 */
public class Attach implements Serializable {
    private final String name;
    private final String contentId;
    private String localPath;

    public Attach(String name, String contentId) {
        this.name = name;
        this.contentId = contentId;
    }

    public String getName() {
        return name;
    }

    public String getContentId() {
        return contentId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
