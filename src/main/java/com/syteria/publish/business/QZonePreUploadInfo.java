/*
 * Plain holder sent along with a mood to publish, carrying the paths uploaded before publish and
 * any upload still running; all fields are public and start empty.
 */
package com.syteria.publish.business;

import com.syteria.publish.business.protocol.QZoneUploadPicRequest;

/**
 * What was sent of a mood's pictures before the user pressed publish: the paths already uploaded
 * (0: none pre-uploaded, 1: a pre-upload), and the upload still under way.
 */
public class QZonePreUploadInfo {
    public String[] preUploadedPaths;
    public int preUploadType;
    public QZoneUploadPicRequest preUploadingRequest;
}
