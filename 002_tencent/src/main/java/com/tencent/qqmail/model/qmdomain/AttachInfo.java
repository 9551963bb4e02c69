package com.tencent.qqmail.model.qmdomain;

import com.tencent.qqmail.attachment.model.AttachType;

import java.io.File;

/**
 * A file picked to attach: its path, name, size, kind and thumbnail.
 */
public class AttachInfo {
    private String attachPath;
    private String attachName;
    private long realSize;
    private AttachType fileType = AttachType.NONE;
    private Object thumbnailData;

    public AttachInfo(String attachPath, AttachType fileType) {
        this.attachPath = attachPath;
        this.attachName = new File(attachPath).getName();
        this.realSize = new File(attachPath).length();
        this.fileType = fileType;
    }

    public String getAttachPath() {
        return attachPath;
    }

    public String getAttachName() {
        return attachName;
    }

    /** The name without its extension: "a.b.jpg" gives "a.b". */
    public String getAttachNameWithoutPostFix() {
        int dot = attachName.lastIndexOf('.');
        return dot > 0 ? attachName.substring(0, dot) : attachName;
    }

    public long getRealSize() {
        return realSize;
    }

    public AttachType getFileType() {
        return fileType;
    }

    public Object getThumbnailData() {
        return thumbnailData;
    }

    public void setThumbnailData(Object thumbnailData) {
        this.thumbnailData = thumbnailData;
    }
}
