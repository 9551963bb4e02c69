/*
 * Callbacks one upload reports through: byte progress as current out of total, state changes,
 * timing, and a final success or error.
 */
package com.syteria.publish.task;

/**
 * Hears how one upload of the publish queue goes: its progress and state, and its end.
 */
public interface IUploadQueueListener {
    void onUploadError(int errorCode, String message);

    void onUploadSucceed(Object result);

    void onUpdateDataSize(long current, long total);

    void onStateChanged(int state);

    void setTime(long milliseconds);

    void resetTime();

    int getState();
}
