/*
 * Describes one picture upload under the uploadPic command. The constructor keeps the file path,
 * batch id and pre-upload info as public final fields and fills the upload body with the album id,
 * path, description and batch id. A queue listener may be attached, and cancel drops it again.
 */
package com.syteria.publish.business.protocol;

import FileUpload.UploadPicInfoReq;

import com.syteria.common.protocol.request.QZoneRequest;
import com.syteria.publish.business.QZonePreUploadInfo;
import com.syteria.publish.task.IUploadQueueListener;

import cooperation.qzone.LbsDataV2;

import java.util.Map;

/**
 * Uploads one picture to an album (or ahead of a mood, as a pre-upload): the file, where it goes,
 * its quality and batch; the queue listener hears how it goes.
 */
public class QZoneUploadPicRequest extends QZoneRequest {
    private static final String CMD_STRING = "uploadPic";

    public final String filePath;
    public final long batchId;
    public final QZonePreUploadInfo preUploadInfo;
    /**
     * Null until setUploadQueueListener runs; cancel sets it back to null.
     */
    private IUploadQueueListener mUploadQueueListener;

    public QZoneUploadPicRequest(int uploadType, int target, String albumId, String filePath, int index, String title,
            String desc, int quality, int totalNum, int currentNum, long batchId, boolean isOriginal,
            LbsDataV2.PoiInfo poiInfo, int source, String clientKey, int uploadEntrance, QZonePreUploadInfo preUploadInfo,
            Map<String, String> extend, String refer, String exifTime, Map<String, String> exifInfo, boolean isRetry) {
        super(CMD_STRING);
        // The path and batch id are kept both here and in the body, so callers can read them
        // without going through the body.
        this.filePath = filePath;
        this.batchId = batchId;
        this.preUploadInfo = preUploadInfo;
        UploadPicInfoReq req = new UploadPicInfoReq();
        req.sAlbumID = albumId;
        req.sFilePath = filePath;
        req.sPicDesc = desc;
        req.iBatchID = batchId;
        this.req = req;
    }

    public void setUploadQueueListener(IUploadQueueListener listener) {
        mUploadQueueListener = listener;
    }

    /** The upload is no longer wanted: its listener hears nothing more. */
    public void cancel() {
        mUploadQueueListener = null;
    }
}
