/*
 * A file system call ends in onSuccess with its typed result, or in onError with a WyErrorStatus
 * whose code and message are fixed at construction.
 */
package com.velnelia.sdk;

/**
 * The file system service's callback types: an error status and a typed answer.
 */
public interface IWyFileSystem {

    class WyErrorStatus {
        public final int errorCode;
        public final String errorMsg;

        public WyErrorStatus(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }

    interface IWyCallback<T> {
        void onSuccess(T result);

        void onError(WyErrorStatus status);
    }
}
