/*
 * Base of queued tasks; each subclass fixes its type number through getExactType, while the client
 * key and batch id are plain fields set by whatever creates the task.
 */
package com.syteria.publish.task;

/**
 * A task of the publish queue: the key of the fake item it shows until the server answers, the
 * upload batch it belongs to, and its exact type (the album services tell photo uploads, 2, from
 * video uploads, 1, 15 and 16).
 */
public abstract class QZoneQueueTask {
    public String clientKey;
    protected long batchId;

    public long getBatchId() {
        return batchId;
    }

    public abstract int getExactType();
}
