/*
 * Photo upload task of exact type 2; the album id is protected and read through getAlbumId.
 */
package com.syteria.publish.task;

/** A queued photo upload into an album. */
public class QZoneUploadPicTask extends QZoneQueueTask {
    protected String mAlbumId;

    public String getAlbumId() {
        return mAlbumId;
    }

    @Override
    public int getExactType() {
        return 2;
    }
}
