/*
 * Maps a sync-layer error code to the smaller result code reported through callbacks. 0 stays 0,
 * several codes collapse onto the same result, and any unlisted code yields -1.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

/**
 * 处理回调信息的时候，将同步层错误码转换为对应的结果码
 */
public class SubSyncResultHandler {
    public static int convertResultCode(int resultCode) {
        // Any code that no case matches keeps -1; for example, 18000 returns -1.
        int result = -1;
        switch (resultCode) {
            case 0: {
                result = 0;
                break;
            }
            // 12000, 20000, 21000 and 22000 all become 3, so callers cannot tell them apart after
            // conversion.
            case 12000:
            case 22000:
            case 20000:
                result = 3;
                break;
            case 21000: {
                result = 3;
                break;
            }
            case 15000: {
                result = 2;
                break;
            }
            case 33003: {
                result = 2;
                break;
            }
            case 14000: {
                result = 6;
                break;
            }
            case 16000: {
                result = 4;
                break;
            }
            default:
                break;
        }
        return result;
    }

}
