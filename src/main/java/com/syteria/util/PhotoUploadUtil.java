package com.syteria.util;

import common.config.service.QzoneConfig;

/**
 * Limits of a photo upload.
 */
public class PhotoUploadUtil {

    /** How many photos one upload takes at most (setting PhotoUpload/MaxPhotoUploadCount, default 50). */
    public static int getMaxPhotoUploadCount() {
        return QzoneConfig.getInstance().getConfig("PhotoUpload", "MaxPhotoUploadCount", 50);
    }
}
