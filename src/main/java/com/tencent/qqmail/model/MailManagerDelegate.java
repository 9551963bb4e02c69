/*
 * Holds four optional callbacks, each set through its setter and fired through the matching handle
 * method. An unset callback makes its handle call a silent no-op.
 */
package com.tencent.qqmail.model;

/**
 * What a manager's caller wants to hear of one operation: before it is sent, its events, its data
 * and its error. Each callback is optional.
 */
public class MailManagerDelegate {
    public interface BeforeSendCallback {
        void run(Object obj);
    }

    public interface EventCallback {
        void run(Object event);
    }

    public interface DataCallback {
        void onData(Object res, Object extra);
    }

    public interface MailErrorCallback {
        void run(Object error);
    }

    /**
     * Each setter replaces the earlier callback, and passing null clears it.
     */
    private BeforeSendCallback beforeSendCallback;
    private EventCallback eventCallback;
    private DataCallback dataCallback;
    private MailErrorCallback errorCallback;

    public void setBeforeSendCallback(BeforeSendCallback beforeSendCallback) {
        this.beforeSendCallback = beforeSendCallback;
    }

    public void setEventCallback(EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public void setErrorCallback(MailErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void handleBeforeSend(Object obj) {
        if (beforeSendCallback != null) {
            beforeSendCallback.run(obj);
        }
    }

    public void handleEvent(Object event) {
        if (eventCallback != null) {
            eventCallback.run(event);
        }
    }

    /**
     * Both arguments pass through untouched; NoteManager.updateCatalogs, for example, passes the
     * catalog list with a null extra.
     */
    public void handleData(Object res, Object extra) {
        if (dataCallback != null) {
            dataCallback.onData(res, extra);
        }
    }

    /**
     * NoteManager reports its failures here as a NetworkError, both for a bad body and for
     * transport errors.
     */
    public void handleError(Object error) {
        if (errorCallback != null) {
            errorCallback.run(error);
        }
    }
}
