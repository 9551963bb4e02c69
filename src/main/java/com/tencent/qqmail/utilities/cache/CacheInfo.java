/*
 * Holds the cache settings that CacheManager reads from preferences and never changes them. As
 * CacheManager fills and uses them, the fields named Days hold seconds (7 * 86400 for the image
 * default). configCSizeMb holds kilobytes, which clear multiplies by 1024 to get bytes.
 */
package com.tencent.qqmail.utilities.cache;

/**
 * The cache settings: the total size in GB, how long (seconds) each kind of cached file is kept,
 * and the attachment cache's size cap in KB.
 */
public class CacheInfo {
    private final long totalSizeGb;
    private final long configBDays;
    private final long configCSizeMb;
    private final long configDDays;
    private final long configEDays;
    private final long configFDays;

    public CacheInfo(long totalSizeGb, long configBDays, long configCSizeMb, long configDDays,
                     long configEDays, long configFDays) {
        this.totalSizeGb = totalSizeGb;
        this.configBDays = configBDays;
        this.configCSizeMb = configCSizeMb;
        this.configDDays = configDDays;
        this.configEDays = configEDays;
        this.configFDays = configFDays;
    }

    public long getTotalSizeGb() {
        return totalSizeGb;
    }

    public long getConfigBDays() {
        return configBDays;
    }

    public long getConfigCSizeMb() {
        return configCSizeMb;
    }

    public long getConfigDDays() {
        return configDDays;
    }

    public long getConfigEDays() {
        return configEDays;
    }

    public long getConfigFDays() {
        return configFDays;
    }
}
