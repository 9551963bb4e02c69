// Stand-in for the host video player's event listener (com.tencent.mobileqq.qzoneplayer.model.PlayerCallBack): play, seek and controller events, download errors, cache reads.
package com.tencent.mobileqq.qzoneplayer.model;

import java.util.List;
import java.util.Map;

public interface PlayerCallBack {
    int EVENT_PLAY_PREPARE = 1;
    int EVENT_PLAY_START = 2;
    int EVENT_PLAY_PAUSE = 3;
    int EVENT_PLAY_RESUME = 4;
    int EVENT_PLAY_STOP = 5;
    int EVENT_PLAY_COMPLETE = 6;
    int EVENT_PLAY_ERROR = 7;
    int EVENT_PLAY_PREPARE_TIMEOUT = 8;
    int EVENT_SEEK_BAR_START_SEEK = 9;
    int EVENT_SEEK_BAR_ON_SEEK = 10;
    int EVENT_SEEK_BAR_STOP_SEEK = 11;
    int EVENT_CONTROLLER_SHOWN = 12;
    int EVENT_CONTROLLER_HIDE = 13;

    void onMediaEvent(PlayerCallBack callBack, int what, String msg, VideoInfo videoInfo);

    void onHttpDownloadError(PlayerCallBack callBack, String uuid, String url, int errorCode, String errorMsg,
            Map<String, List<String>> responseHeaders, int currentRetryCount, long retryDelay, long size);

    void onCacheRead(PlayerCallBack callBack, long reqReadLength, long happendReadLength);
}
