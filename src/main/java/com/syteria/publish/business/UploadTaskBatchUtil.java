/*
 * Static registry of upload batches keyed by batch id; every read goes through the class lock, so
 * lookups see the map in one consistent state.
 */
package com.syteria.publish.business;

import java.util.HashMap;
import java.util.Map;

/**
 * The upload batches of the publish queue: per batch id, how many uploads it holds. A batch's
 * fake items stay while uploads of it are still to come.
 */
public class UploadTaskBatchUtil {
    private static final Map<Long, UploadInfo> sBatches = new HashMap<Long, UploadInfo>();

    /** One batch: how many uploads it holds. */
    public static class UploadInfo {
        public int maxCount;
    }

    public static synchronized boolean containBatch(long batchId) {
        return sBatches.containsKey(batchId);
    }

    /**
     * Returns null for an unknown batch id; containBatch tells that case apart beforehand.
     */
    public static synchronized UploadInfo getUploadInfo(long batchId) {
        return sBatches.get(batchId);
    }
}
