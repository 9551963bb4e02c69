/*
 * Holds up to four callbacks for one request. QMHttpUtil reads the package-private fields directly
 * while sending, and complete ends requests that never reach it. Each setter replaces the earlier
 * callback, and null turns that event off.
 */
package com.tencent.qqmail.utilities.qmnetwork;

/**
 * What to do as a request goes: on each piece of the body sent, on success, on error, and at the
 * end either way.
 */
public class QMCallback {
    public interface ISuccessCallback {
        void run(QMNetworkRequest request, QMNetworkResponse response);
    }

    public interface ISendDataCallback {
        /**
         * sent and total are byte counts of the request body; total is fixed before sending
         * begins.
         */
        void onSendData(QMNetworkRequest request, Long sent, Long total);
    }

    public interface IErrorCallback {
        void run(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error);
    }

    public interface ICompleteCallback {
        void run(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error);
    }

    ISuccessCallback success;
    ISendDataCallback sendData;
    IErrorCallback error;
    ICompleteCallback complete;

    public void setOnSuccess(ISuccessCallback callback) {
        this.success = callback;
    }

    public void setOnSendData(ISendDataCallback callback) {
        this.sendData = callback;
    }

    public void setOnError(IErrorCallback callback) {
        this.error = callback;
    }

    public void setOnComplete(ICompleteCallback callback) {
        this.complete = callback;
    }

    /** Ends a request that could not be sent. */
    public void complete(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
        // The error callback runs only for a non-null error, then the complete callback always
        // runs, as in QMHttpUtil.send; success is never called here.
        if (error != null && this.error != null) {
            this.error.run(request, response, error);
        }
        if (complete != null) {
            complete.run(request, response, error);
        }
    }
}
