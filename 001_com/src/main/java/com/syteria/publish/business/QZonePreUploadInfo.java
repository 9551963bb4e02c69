package com.syteria.publish.business;

/**
 * What was sent of a mood's pictures before the user pressed publish: the paths already uploaded
 * (0: none pre-uploaded, 1: a pre-upload).
 */
public class QZonePreUploadInfo {
    public String[] preUploadedPaths;
    public int preUploadType;
}
