package com.tencent.av.service;

/**
 * One record of the room server's level answer. Its kind is {@code eYu}: 6 is a member's level
 * ({@code uin}, {@code eYr} the level, {@code ccy}/{@code ccz} the hat and badge), 1 with
 * {@code eYs} 1 is the duration-report interval ({@code eYt} seconds).
 */
public class RecvGVideoLevelInfo {
    public long uin;
    /** The member's level. */
    public int eYr;
    public int eYs;
    public int eYt;
    /** The record's kind: 6 level, 1 report interval. */
    public int eYu;
    /** The hat the level gives. */
    public int ccy;
    /** The level switch: 1 when the member shows the level. */
    public int ccz;
    public long lastRefreshTime;

    /** The hat shown: none when the member hides the level. */
    public int asF() {
        return ccz == 0 ? 0 : ccy;
    }
}
