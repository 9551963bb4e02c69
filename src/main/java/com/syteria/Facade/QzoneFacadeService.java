/*
 * Sends the getFacade request for one uin through the shared QZoneBusinessLooper and handles the
 * answer in onTaskResponse. There the answer becomes a FacadeCacheData, which is stored per uin in
 * a map under the instance lock and posted to the caller's handler. The uin travels with the task
 * as a parameter so that the response can be filed under the right space.
 * getFacadeStoredFolderName and getFacadeStoredPath name the same download folder that FacadeView
 * reads decoration pictures from.
 */
package com.syteria.Facade;

import NS_MOBILE_MAIN_PAGE.mobile_get_facade_req;
import NS_MOBILE_MAIN_PAGE.mobile_get_facade_rsp;

import android.os.Handler;

import com.syteria.Facade.model.FacadeCacheData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.protocol.request.QZoneRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The decorations (facades) of the spaces: asks the server for a space's decoration (getFacade),
 * keeps the last answer of each space, and where their pictures are kept on this device. The
 * screen hears the answer as {@link #MSG_GET_FACADE} (the decoration, or none).
 */
public class QzoneFacadeService implements IQZoneServiceListener {
    public static final int MSG_GET_FACADE = 1000127;
    public static final String CMD_GET_FACADE = "getFacade";
    /**
     * Tags the tasks this class creates, so that onTaskResponse ignores responses of any other
     * type that reach this listener.
     */
    private static final int TYPE_GET_FACADE = 0;
    private static final String FOLDER_NAME = "qzone_facade";
    private static QzoneFacadeService sInstance;

    private final Map<Long, FacadeCacheData> mFacades = new HashMap<Long, FacadeCacheData>();

    /**
     * Creates the single instance lazily; synchronized on the class so that two first callers
     * cannot create two instances.
     */
    public static synchronized QzoneFacadeService getInstance() {
        if (sInstance == null) {
            sInstance = new QzoneFacadeService();
        }
        return sInstance;
    }

    public String getFacadeStoredFolderName() {
        return FOLDER_NAME;
    }

    public String getFacadeStoredPath() {
        return QzoneBatchImageDownloadService.getStoredFolder(FOLDER_NAME).getPath();
    }

    /** The decoration last answered for the space of {@code uin}; null when it has none or none was asked for. */
    public synchronized FacadeCacheData getFacadeCacheData(long uin) {
        return mFacades.get(uin);
    }

    /**
     * Returns at once. The outcome reaches handler as MSG_GET_FACADE through task.sendResultMsg in
     * onTaskResponse.
     */
    public void getSingleFacadebyUin(Handler handler, long uin) {
        QZoneRequest request = new QZoneRequest(CMD_GET_FACADE);
        request.req = new mobile_get_facade_req(uin);
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_GET_FACADE);
        // onTaskResponse reads this back to know which space the response belongs to, and its
        // (Long) cast relies on the value being a Long.
        task.addParameter("uin", Long.valueOf(uin));
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        if (task == null || task.mType != TYPE_GET_FACADE) {
            return;
        }
        QZoneResult result = task.getResult(MSG_GET_FACADE);
        long uin = (Long) task.getParameter("uin");
        if (result.getSucceed() && task.mRequest.rsp instanceof mobile_get_facade_rsp) {
            FacadeCacheData data = FacadeCacheData.createFrom(((mobile_get_facade_rsp) task.mRequest.rsp).facade);
            // The map is guarded by this, the same lock that getFacadeCacheData holds.
            synchronized (this) {
                // A response with no facade clears any older entry, so a decoration the server no
                // longer returns is not served from the map.
                if (data == null) {
                    mFacades.remove(uin);
                } else {
                    mFacades.put(uin, data);
                }
            }
            result.setData(data);
        } else {
            // A failed call or an unexpected response type leaves the map as it was.
            result.setSucceed(false);
        }
        task.sendResultMsg(result);
    }
}
