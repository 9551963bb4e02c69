/*
 * Video upload task whose exact type is always 15; its target album id is public.
 */
package com.syteria.publish.task;

/** A queued video upload into an album. */
public class QZoneUploadAlbumVideoTask extends QZoneQueueTask {
    public String sAlbumID;

    @Override
    public int getExactType() {
        return 15;
    }
}
