/*
 * Serializable description of one picked attachment. The two-argument constructor reads the name
 * and length from disk once; after that everything changes only through setters. isBinaryAttach
 * separates files on the phone (non-empty path) from other entries, getPreviewPath falls back to
 * the file path when no preview is set, and the transient thumbnail comes back null after
 * deserialisation.
 */
package com.tencent.qqmail.model.qmdomain;

import com.tencent.qqmail.attachment.model.AttachType;

import java.io.File;
import java.io.Serializable;

/**
 * A file picked to attach: its path, name, size, kind and thumbnail; for a compose, also where its
 * copy in the compose cache and its preview are, its size at each picture scale, and whether it
 * has been copied.
 */
public class AttachInfo implements Serializable {
    /**
     * Defaults to "" rather than null, so an AttachInfo built with the no-argument constructor
     * counts as not binary.
     */
    private String attachPath = "";
    /**
     * The two-argument constructor sets this to the same value as attachPath; after that the two
     * are set independently.
     */
    private String absAttachPath = "";
    private String attachName = "";
    /**
     * Taken from File.length() at construction, which is 0 when the file doesn't exist or can't be
     * read.
     */
    private long realSize;
    /**
     * The low, middle and high sizes are written only together through setScaledSizes and stay 0
     * until then.
     */
    private long lowSize;
    private long middleSize;
    private long highSize;
    private AttachType fileType = AttachType.NONE;
    /**
     * Transient and untyped: it isn't serialised, so it is null after a round trip through bytes.
     */
    private transient Object thumbnailData;
    /**
     * Null means no separate preview exists, and getPreviewPath then returns attachPath.
     */
    private String previewPath;
    private boolean needCopy = true;
    /**
     * Starts true and is what canCopyToSandBox returns; only setCopiedToSandBox(false) makes it
     * false.
     */
    private boolean copiedToSandBox = true;
    private boolean processed;

    public AttachInfo() {
    }

    public AttachInfo(String attachPath, AttachType fileType) {
        this.attachPath = attachPath;
        this.absAttachPath = attachPath;
        // File.getName keeps only the last path segment, so "/x/y/pic.jpg" gives "pic.jpg".
        this.attachName = new File(attachPath).getName();
        this.realSize = new File(attachPath).length();
        this.fileType = fileType;
    }

    public String getAttachPath() {
        return attachPath;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }

    public String getAbsAttachPath() {
        return absAttachPath;
    }

    public void setAbsAttachPath(String absAttachPath) {
        this.absAttachPath = absAttachPath;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    /** The name without its extension: "a.b.jpg" gives "a.b". */
    public String getAttachNameWithoutPostFix() {
        int dot = attachName.lastIndexOf('.');
        // Requiring dot > 0 keeps a name that starts with its only dot whole: ".nomedia" stays
        // ".nomedia". A name with no dot also comes back unchanged.
        return dot > 0 ? attachName.substring(0, dot) : attachName;
    }

    public long getRealSize() {
        return realSize;
    }

    public void setRealSize(long realSize) {
        this.realSize = realSize;
    }

    public long getLowSize() {
        return lowSize;
    }

    public long getMiddleSize() {
        return middleSize;
    }

    public long getHighSize() {
        return highSize;
    }

    /** The sizes the file has when sent at the low, middle and high picture scale. */
    public void setScaledSizes(long lowSize, long middleSize, long highSize) {
        this.lowSize = lowSize;
        this.middleSize = middleSize;
        this.highSize = highSize;
    }

    public AttachType getFileType() {
        return fileType;
    }

    public void setFileType(AttachType fileType) {
        this.fileType = fileType;
    }

    public boolean isImage() {
        return fileType == AttachType.IMAGE;
    }

    /** A file of the phone (not a link to a file kept on the server). */
    public boolean isBinaryAttach() {
        // The null check covers a path set to null through setAttachPath, which is then treated
        // like an empty path.
        return attachPath != null && attachPath.length() > 0;
    }

    public Object getThumbnailData() {
        return thumbnailData;
    }

    public void setThumbnailData(Object thumbnailData) {
        this.thumbnailData = thumbnailData;
    }

    /** The small picture shown before the file is copied; the file itself when there is none. */
    public String getPreviewPath() {
        return previewPath != null ? previewPath : attachPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public boolean isNeedCopy() {
        return needCopy;
    }

    public void setNeedCopy(boolean needCopy) {
        this.needCopy = needCopy;
    }

    /** False once copying the file into the compose cache has failed. */
    public boolean canCopyToSandBox() {
        return copiedToSandBox;
    }

    public void setCopiedToSandBox(boolean copiedToSandBox) {
        this.copiedToSandBox = copiedToSandBox;
    }

    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }
}
