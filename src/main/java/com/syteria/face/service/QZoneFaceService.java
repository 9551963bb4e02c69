/*
 * Fetches the faces of an album from the server and returns the outcome to a caller's Handler.
 * getFaces builds a get-faces protocol request, wraps it in a task of type 0 carrying the album
 * id, owner uin and a get-more flag under extra-data keys 0, 1 and 2, and runs it on the shared
 * business looper. When the looper calls onTaskResponse, a type-0 task goes to responseGet, which
 * packs those values and the server response into the result bundle and sends the result message
 * back through the task.
 */
package com.syteria.face.service;

import NS_MOBILE_PHOTO.get_faces_rsp;

import android.os.Bundle;
import android.os.Handler;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.event.Observable;
import com.syteria.face.protocol.QZoneGetFacesRequset;

import java.util.ArrayList;

public class QZoneFaceService extends Observable
        implements IQZoneServiceListener {
    /**
     * These constants name the bundle keys that responseGet fills, except TAG and the task type;
     * responseGet writes the same strings as literals, so the two must stay equal.
     */
    public static final String ALBLUM_ID = "albumid";
    public static final String FACEITEMS = "faceitems";
    public static final String FACESPONSE = "response";
    public static final String GET_MORE = "getMore";
    public static final String OWNER_ID = "owneruin";
    private static final String TAG = QZoneFaceService.class.getName();
    private static final int TASK_TYPE_GET_FACES = 0;
    private static volatile QZoneFaceService mInstance;

    private QZoneFaceService()
    {
        super("Face");
    }

    public static QZoneFaceService getInstance()
    {
        if (mInstance == null)
        {
            synchronized (QZoneFaceService.class)
            {
                if (mInstance == null)
                    mInstance = new QZoneFaceService();
            }
        }
        return mInstance;
    }

    private void responseGet(QZoneTask task)
    {
        Boolean getMore = (Boolean)task.extraData.get(2);
        // The result code differs between a get-more fetch and a first fetch, which lets the
        // receiving Handler tell the two apart.
        QZoneResult result = task.getResult(getMore.booleanValue() ? 1000071 : 1000044);
        get_faces_rsp rsp = (get_faces_rsp)((QZoneGetFacesRequset)task.mRequest).rsp;
        // When the server response or its face list is missing, the result is sent as failed with
        // an empty bundle.
        if ((rsp == null) || (rsp.facelist == null) || (task.extraData.size() < 2))
            result.setSucceed(false);
        else
        {
            Bundle bundle = result.getBundle();
            bundle.putString("albumid", (String)task.extraData.get(0));
            bundle.putLong("owneruin", ((Long)task.extraData.get(1)).longValue());
            bundle.putBoolean("getMore", getMore.booleanValue());
            // The whole protocol response goes in as a Serializable, so receivers read the face
            // list from it rather than from separate entries.
            bundle.putSerializable("response", rsp);
            result.setSucceed(true);
        }
        task.sendResultMsg(result);
    }

    public void getFaces(String albumId, ArrayList<String> firstList, int firstValue, long ownerUin, ArrayList<String> secondList, int moreFlag, int lastValue, Handler handler)
    {
        QZoneGetFacesRequset request = new QZoneGetFacesRequset(albumId, firstList, firstValue, ownerUin, secondList, moreFlag, lastValue);
        // Type 0 is the value onTaskResponse checks to route the reply to responseGet, and the
        // task stores this service as its response listener.
        QZoneTask task = new QZoneTask(request, handler, this, 0);
        task.extraData.put(Integer.valueOf(0), albumId);
        task.extraData.put(Integer.valueOf(1), Long.valueOf(ownerUin));
        // Any moreFlag above zero counts as get-more, e.g. 1 gives true while 0 or -1 give false.
        task.extraData.put(Integer.valueOf(2), Boolean.valueOf(moreFlag > 0));
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    public void onTaskResponse(QZoneTask task)
    {
        // Tasks of any other type are ignored and no result message is sent for them.
        if (task.mType == 0)
            responseGet(task);
    }
}
