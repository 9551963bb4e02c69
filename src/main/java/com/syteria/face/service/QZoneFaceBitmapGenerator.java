/*
 * Cuts face regions out of one source bitmap on a background thread and reports each result to a
 * per-request listener. A caller builds a request from a FaceData and listener, which is recorded
 * in a shared pending map keyed by the face's geometry and id and then handed to a thread-pool
 * job. The job checks that the request is still pending, crops the face rectangle scaled to the
 * stored width and height, stores the crop on the FaceData and calls the listener's success or
 * failure method. Clearing the pending map makes jobs that have not started yet report failure
 * without cropping.
 */
package com.syteria.face.service;

import android.graphics.Bitmap;

import com.syteria.proxy.feedcomponent.model.FaceData;
import com.syteria.util.MultiHashMap;
import com.syteria.util.image.ImageUtil;
import com.tencent.component.network.utils.thread.PriorityThreadPool;
import com.tencent.component.network.utils.thread.ThreadPool;

public class QZoneFaceBitmapGenerator
{
    /**
     * Requests waiting for or running their crop job, grouped by the key from generateRequestKey;
     * every access goes through a block synchronized on this map, because the pool threads and the
     * caller's thread share it.
     */
    private final MultiHashMap<String, QZoneFaceBitmapRequest> mPendingRequests = new MultiHashMap();
    /**
     * Source image and its width and height, fixed at construction; every job crops from this
     * bitmap and scales face coordinates by these two sizes.
     */
    private Bitmap mBitmap;
    private int mHeight;
    private int mWidth;

    public QZoneFaceBitmapGenerator(Bitmap bitmap, int width, int height)
    {
        this.mBitmap = bitmap;
        this.mWidth = width;
        this.mHeight = height;
    }

    private void checkIfAllFinished(QZoneFaceBitmapRequest request)
    {
    }

    /**
     * Looks the request up by its key together with the request itself, so it answers for this
     * exact request object.
     */
    private boolean containsPendingRequest(QZoneFaceBitmapRequest request)
    {
        synchronized (this.mPendingRequests)
        {
            boolean contained = this.mPendingRequests.contains(generateRequestKey(request), request);
            return contained;
        }
    }

    // Face coordinates are given in units of 1/10000 of the image size.
    private Bitmap getFaceBitmap(FaceData data, Bitmap bitmap, int width, int height)
    {
        Bitmap faceBitmap;
        if ((bitmap != null) && (data != null))
        {
            // For example, with data.w = 2500 and width = 800 the crop is 2500 * 800 / 10000 = 200
            // pixels wide, and data.x = 5000 puts its left edge at 400.
            int faceWidth = (int) data.w * width / 10000;
            int faceHeight = (int) data.h * height / 10000;
            faceBitmap = ImageUtil.getBitmapWithSizeAndMatrix(bitmap, (int) data.x * width / 10000, (int) data.y * height / 10000, faceWidth, faceHeight);
        }
        else
            faceBitmap = null;
        return faceBitmap;
    }

    /**
     * Builds the key from the face rectangle and face id, e.g. x 100, y 200, w 300, h 400 and
     * faceid "f1" give "100_200_300_400_f1"; requests for the same face share one key.
     */
    private String generateRequestKey(QZoneFaceBitmapRequest request)
    {
        return request.mFaceData.x + "_" + request.mFaceData.y + "_" + request.mFaceData.w + "_" + request.mFaceData.h + "_" + request.mFaceData.faceid;
    }

    private void notifyOneGetBitmapFail(QZoneFaceBitmapRequest request)
    {
        if (request.mListener != null)
        {
            // The response carries the request's own FaceData object.
            QZoneFaceBitmapResponse response = new QZoneFaceBitmapResponse(false, request.mFaceData);
            request.mListener.onGetFaceBitmapFailed(response);
        }
    }

    private void notifyOneGetBitmaopSuccess(QZoneFaceBitmapRequest request)
    {
        if (request.mListener != null)
        {
            // On success that FaceData already has its bitmap field set to the crop, so the
            // listener reads the image from response.mFaceData.
            QZoneFaceBitmapResponse response = new QZoneFaceBitmapResponse(true, request.mFaceData);
            request.mListener.onGetFaceBitmapSucceed(response);
        }
    }

    private boolean addPendingRequest(QZoneFaceBitmapRequest request)
    {
        boolean added = false;
        synchronized (this.mPendingRequests)
        {
            // The returned flag decides whether getFaceBitmapAsynInner schedules a job at all.
            added = this.mPendingRequests.add(generateRequestKey(request), request);
            return added;
        }
    }

    private boolean removePendingRequest(QZoneFaceBitmapRequest request)
    {
        boolean removed = false;
        synchronized (this.mPendingRequests)
        {
            removed = this.mPendingRequests.remove(generateRequestKey(request), request);
            return removed;
        }
    }

    private void removeAllPendingRequest()
    {
        synchronized (this.mPendingRequests)
        {
            // Once cleared, any job still queued fails its pending check and reports failure
            // instead of cropping.
            this.mPendingRequests.clear();
            return;
        }
    }

    public void getFaceBitmapAsyn(FaceData data, QZoneFaceBitmapListener listener)
    {
        getFaceBitmapAsynInner(new QZoneFaceBitmapRequest(data, listener));
    }

    public void getFaceBitmapAsynInner(final QZoneFaceBitmapRequest request)
    {
        // Requests without a listener or face data are dropped with no callback; a request whose
        // constructor received a null argument lands here because its fields stay null.
        if ((request == null) || (request.mListener == null) || (request.mFaceData == null))
            return;
        // If the map reports the add as not made, no job runs and the listener hears nothing.
        if (!addPendingRequest(request))
            return;
        // The job goes to the pool returned by aYg(); every callback below runs on that pool
        // thread, not the caller's.
        PriorityThreadPool.aYg().a(new ThreadPool.Job()
        {
            public Object run(ThreadPool.JobContext context)
            {
                // The request was dropped (e.g. all requests removed) before it ran.
                if (!QZoneFaceBitmapGenerator.this.containsPendingRequest(request))
                {
                    QZoneFaceBitmapGenerator.this.notifyOneGetBitmapFail(request);
                    QZoneFaceBitmapGenerator.this.checkIfAllFinished(request);
                    return null;
                }
                // A null source bitmap makes getFaceBitmap return null, which ends in the failure
                // callback.
                Bitmap faceBitmap = QZoneFaceBitmapGenerator.this.getFaceBitmap(request.mFaceData, QZoneFaceBitmapGenerator.this.mBitmap, QZoneFaceBitmapGenerator.this.mWidth, QZoneFaceBitmapGenerator.this.mHeight);
                if (faceBitmap == null)
                    QZoneFaceBitmapGenerator.this.notifyOneGetBitmapFail(request);
                else
                {
                    request.mFaceData.bitmap = faceBitmap;
                    QZoneFaceBitmapGenerator.this.notifyOneGetBitmaopSuccess(request);
                }
                QZoneFaceBitmapGenerator.this.checkIfAllFinished(request);
                // Removal comes after the callbacks, so the request still counts as pending while
                // its listener runs.
                QZoneFaceBitmapGenerator.this.removePendingRequest(request);
                return null;
            }
        });
    }

    public void removeAllFaceBitmapRequest()
    {
        removeAllPendingRequest();
    }

    /**
     * Receives one success or failure callback per accepted request on the pool thread.
     */
    public static abstract interface QZoneFaceBitmapListener
    {
        public abstract void onGetFaceBitmapAllFinished();

        public abstract void onGetFaceBitmapFailed(QZoneFaceBitmapGenerator.QZoneFaceBitmapResponse response);

        public abstract void onGetFaceBitmapSucceed(QZoneFaceBitmapGenerator.QZoneFaceBitmapResponse response);
    }

    public static class QZoneFaceBitmapRequest
    {
        public FaceData mFaceData;
        public QZoneFaceBitmapGenerator.QZoneFaceBitmapListener mListener;

        public QZoneFaceBitmapRequest(FaceData faceData, QZoneFaceBitmapGenerator.QZoneFaceBitmapListener listener)
        {
            // With either argument null the fields keep their null defaults.
            if ((faceData == null) || (listener == null))
                return;
            this.mFaceData = faceData;
            this.mListener = listener;
        }
    }

    public static class QZoneFaceBitmapResponse
    {
        public FaceData mFaceData;
        public boolean mSuccessed;

        public QZoneFaceBitmapResponse(boolean successed, FaceData faceData)
        {
            this.mSuccessed = successed;
            this.mFaceData = faceData;
        }
    }
}
