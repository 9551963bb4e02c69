/*
 * Holds a process-wide list of FaceData entries behind a read-write lock and converts face records
 * between the FaceData model and the stFaceItem protocol type. The instance is created lazily by a
 * double-checked getInstance, and clear empties the list under the write lock. The two static
 * converters copy the same field set in opposite directions; album id and owner uin exist only on
 * the FaceData side and are supplied by the caller when building one.
 */
package com.syteria.face.service;

import NS_MOBILE_FEEDS.stFaceItem;

import com.syteria.proxy.feedcomponent.model.FaceData;

import java.util.LinkedList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class QZoneFaceCacheManager
{
    /**
     * Volatile so that a thread reading it outside the synchronized block in getInstance sees a
     * fully built instance.
     */
    private static volatile QZoneFaceCacheManager mInstance;
    private LinkedList<FaceData> faceCacheManger = new LinkedList();
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    public static QZoneFaceCacheManager getInstance()
    {
        if (mInstance == null)
        {
            synchronized (QZoneFaceCacheManager.class)
            {
                if (mInstance == null)
                    mInstance = new QZoneFaceCacheManager();
            }
        }
        return mInstance;
    }

    public void clear()
    {
        try
        {
            // The write lock keeps readers and other writers out while the list is emptied; the
            // finally block releases it on either return path.
            this.lock.writeLock().lock();
            if (this.faceCacheManger != null)
            {
                this.faceCacheManger.clear();
                return;
            }
            return;
        }
        finally
        {
            this.lock.writeLock().unlock();
        }
    }

    private boolean isTheSameFace(FaceData first, FaceData second)
    {
        return (first.x == second.x) && (first.y == second.y) && (first.w == second.w) && (first.h == second.h) && (first.photo_id.equalsIgnoreCase(second.photo_id)) && (first.faceid.equalsIgnoreCase(second.faceid));
    }

    /**
     * Copies field by field into a new protocol item; album_id and owner_uin are not carried over,
     * and data must be non-null because its fields are read directly.
     */
    public static stFaceItem FaceDataTostFaceItem(FaceData data)
    {
        stFaceItem item = new stFaceItem();
        item.photo_id = data.photo_id;
        item.x = data.x;
        item.y = data.y;
        item.w = data.w;
        item.h = data.h;
        item.quanstate = data.quanstate;
        item.opertime = data.opertime;
        item.faceid = data.faceid;
        item.quanid = data.quanid;
        item.targetuin = data.targetuin;
        item.targetnick = data.targetnick;
        item.writeruin = data.writeruin;
        item.writernick = data.writernick;
        item.faceUrl = data.faceUrl;
        return item;
    }

    public static FaceData stFaceItemToFaceData(stFaceItem item, String albumId, long ownerUin)
    {
        FaceData data = new FaceData();
        data.album_id = albumId;
        data.owner_uin = ownerUin;
        // A null item still yields a FaceData holding only the album id and owner uin, with every
        // face field left at its default.
        if (item != null)
        {
            data.photo_id = item.photo_id;
            data.x = item.x;
            data.y = item.y;
            data.w = item.w;
            data.h = item.h;
            data.quanstate = item.quanstate;
            data.opertime = item.opertime;
            data.faceid = item.faceid;
            data.quanid = item.quanid;
            data.targetuin = item.targetuin;
            data.targetnick = item.targetnick;
            data.writeruin = item.writeruin;
            data.writernick = item.writernick;
            data.faceUrl = item.faceUrl;
        }
        return data;
    }
}
