/*
 * A plain record of one entry from a level answer, with a helper that gives the hat to show.
 */
package com.tencent.av.service;

/**
 * One record of the room server's level answer. Its kind is {@code infoType}: 6 is a member's level
 * ({@code uin}, {@code level} the level, {@code honor}/{@code levelSwitch} the hat and badge), 1 with
 * {@code eYs} 1 is the duration-report interval ({@code eYt} seconds).
 */
public class RecvGVideoLevelInfo {
    public long uin;
    /** The member's level. */
    public int level;
    public int eYs;
    public int eYt;
    /** The record's kind: 6 level, 1 report interval. */
    public int infoType;
    /** The hat the level gives. */
    public int honor;
    /** The level switch: 1 when the member shows the level. */
    public int levelSwitch;
    public long lastRefreshTime;

    /** The hat shown: none when the member hides the level. */
    public int getHatLevel() {
        // Switch 0 hides the hat, and any other value shows honor: honor 3 gives 3 with switch 1
        // and 0 with switch 0.
        return levelSwitch == 0 ? 0 : honor;
    }
}
