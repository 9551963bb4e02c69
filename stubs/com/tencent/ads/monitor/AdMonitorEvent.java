// Stand-in for the video ad SDK's monitor events (com.tencent.ads.monitor.AdMonitorEvent): why a pre-roll ad was skipped.
package com.tencent.ads.monitor;

public class AdMonitorEvent {
    public enum SkipCause {
        NO_AD,
        USER_SKIP,
        USER_RETURN,
        PLAY_FAILED,
        PLAY_STUCK,
        REQUEST_TIMEOUT,
        OTHER_REASON
    }
}
