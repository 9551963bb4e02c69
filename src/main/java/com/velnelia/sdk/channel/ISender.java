/*
 * A one-method channel; SenderHelper wraps another ISender to move send calls off the caller's
 * thread.
 */
package com.velnelia.sdk.channel;

/**
 * Sends one serialized request for a command; the answer goes to the callback.
 */
public interface ISender {

    void send(String cmd, byte[] data, ICallback callback);

    interface ICallback {
        /** errorCode 0 with the answer's bytes, or the channel's error code with no data. */
        void onCallback(int errorCode, String errorMsg, byte[] data);
    }
}
