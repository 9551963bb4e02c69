/*
 * Carries a request's outcome from a service to a screen inside a Handler message: sendToHandler
 * wraps it as message what with itself as obj, and unpack reads it back on the receiving side.
 * Besides success, code and message, it holds free-form data, a second object, and a Bundle that
 * is made on first use. setData adopts that Bundle when the data given is one. The other fields
 * are paging and display values that the services fill as needed.
 */
package com.syteria.common.business.result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syteria.adapter.feedcomponent.IResult;

import com.syteria.proxy.feedcomponent.model.MedalBannerInfo;

/**
 * What a finished request hands back to the screen that sent it: the message id {@link #what},
 * success, the server's return code and message, and the data the service drew from the answer.
 */
public class QZoneResult implements IResult {
    /**
     * Public and also settable; it must hold the right id before sendToHandler, which reads it at
     * that moment.
     */
    public int what;
    private boolean succeed;
    private int returnCode;
    private String message;
    private Object data;
    private Object objectData;
    private Bundle bundle;
    private boolean hasMore;
    private boolean autoLoad;
    private long newCnt;
    private int jumpType;
    private MedalBannerInfo medalBannerData;

    public QZoneResult(int what) {
        this.what = what;
    }

    /** The result a message carries, or null when it carries none. */
    public static QZoneResult unpack(Message msg) {
        // A message whose obj is anything else, including other types posted to the same handler,
        // yields null.
        if (msg != null && msg.obj instanceof QZoneResult) {
            return (QZoneResult) msg.obj;
        }
        return null;
    }

    public boolean getSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
        // A Bundle given as data becomes the bundle too, so getBundle and getData then return the
        // same object; other data leaves the bundle alone.
        if (data instanceof Bundle) {
            bundle = (Bundle) data;
        }
    }

    /** The result's bundle, made on first use; a Bundle set as data is this bundle. */
    public Bundle getBundle() {
        // Never returns null: the first call makes an empty bundle, and later calls keep adding to
        // it.
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public long getNewCnt() {
        return newCnt;
    }

    public void setNewCnt(long newCnt) {
        this.newCnt = newCnt;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public MedalBannerInfo getMedalBannerData() {
        return medalBannerData;
    }

    public void setMedalBannerData(MedalBannerInfo medalBannerData) {
        this.medalBannerData = medalBannerData;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public Object getObjectData() {
        return objectData;
    }

    public void setObjectData(Object objectData) {
        this.objectData = objectData;
    }

    /** A failed result's message. */
    public void setFailReason(String failReason) {
        // Writes the same field as setMessage, so whichever call comes later wins.
        this.message = failReason;
    }

    /** Hands the result to {@code handler} as message {@link #what}. */
    public void sendToHandler(Handler handler) {
        if (handler != null) {
            // A null handler sends nothing; obtainMessage gives a pooled Message with what already
            // set.
            Message message = handler.obtainMessage(what);
            // The result object itself is the payload, so the receiver sees the very instance the
            // service filled.
            message.obj = this;
            handler.sendMessage(message);
        }
    }
}
