/*
 * Hands out strictly increasing batch ids taken from the clock, bumped past the last id whenever
 * the clock has not moved ahead.
 */
package com.syteria.network.uploader;

/**
 * Ids that tie the uploads of one batch together: each call gives a new one, never smaller than the
 * one before.
 */
public class BatchIDGenerator {
    private static long sLastId;

    public static synchronized long generateBatchID() {
        long id = System.currentTimeMillis();
        // Two calls in the same millisecond 1000 give 1000 then 1001; a clock set back also yields
        // the last id plus one.
        if (id <= sLastId) {
            id = sLastId + 1;
        }
        sLastId = id;
        return id;
    }
}
