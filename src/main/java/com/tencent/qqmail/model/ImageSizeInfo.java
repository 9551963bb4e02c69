/*
 * Four public running totals; reset() sets all of them back to zero, so one instance can be reused
 * for a new count.
 */
package com.tencent.qqmail.model;

/**
 * The total size of a compose's attachments: as they are, and with pictures at the low, middle
 * and high scale.
 */
public class ImageSizeInfo {
    public long realSize;
    public long lowSize;
    public long middleSize;
    public long highSize;

    public void reset() {
        realSize = 0;
        lowSize = 0;
        middleSize = 0;
        highSize = 0;
    }
}
