/*
 * Abstract base that holds per-session state for a sync data controller. init stores the session
 * type, data type, payload bytes and Android context, and subclasses read them back through
 * protected getters. The photo and operate-detail methods are empty defaults that return null, and
 * getNextCode always answers DATA_STATUS_POST. setOpType turns an operation code into a flag that
 * subclasses read through isOpFlag.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.Map;

public abstract class DhwDataCtrl implements IDhwDataCtrl {
    private byte[] data = null;
    private int sessionType = 1;
    private int dataType = 1;
    private boolean opFlag = false;
    private boolean aborted = false;
    private Context context = null;
    /**
     * Stays 1 until a subclass calls setStatus, and getStatus reports it as is.
     */
    private int status = 1;
    private String tag = "DhwDataCtrl";

    @Override
    public void setSyncPhoto(boolean syncPhoto) {
        // Nothing else in this class assigns this field, so the value given here is exactly what
        // isAborted later returns.
        this.aborted = syncPhoto;
    }

    @Override
    public void init(int sessionType, int dataType, byte[] data, Context context) {
        // Goes through setData rather than the field, so a subclass that overrides setData also
        // sees the initial payload.
        this.setData(data);
        this.sessionType = sessionType;
        this.dataType = dataType;
        this.context = context;
    }

    @Override
    public void setNeedUpdatePhoto(NeedUpdatePhoto photo) {
    }

    protected void setStatus(int status) {
        this.status = status;
    }

    protected int getDataType() {
        return this.dataType;
    }

    protected int getSessionType() {
        return this.sessionType;
    }

    protected boolean isOpFlag() {
        return this.opFlag;
    }

    protected boolean isAborted() {
        return this.aborted;
    }

    public byte[] getData() {
        return this.data;
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    @Override
    public IDHW_NEXT_CODE getNextCode() {
        // Fixed default, so subclasses that need a different next step must override this method.
        return IDHW_NEXT_CODE.DATA_STATUS_POST;
    }

    @Override
    public Map getPhotoMap() {
        return null;
    }

    @Override
    public void setPhotoMap(Map photoMap) {
    }

    @Override
    public NeedUpdatePhoto getNeedUpdatePhoto() {
        return null;
    }

    @Override
    public LocalOperateDetail getOperateDetail() {
        return null;
    }

    protected Context getContext() {
        return this.context;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public void setOpType(int OpType) {
        Plog.i(this.tag, "setOpType = " + OpType);
        // Only op types 200 and 202 set the flag; every other type clears it
        if (OpType != 213 && OpType != 215) {
            switch(OpType) {
                case 200:
                case 202:
                    this.opFlag = true;
                    return;
                default:
                    break;
            }
        }
        this.opFlag = false;
    }
}
