/*
 * Callback contract through which video loading reports an HTTP failure, together with its status,
 * message, response headers and an error type.
 */
package com.syteria.proxy.feedcomponent.manager;

import java.util.List;
import java.util.Map;

public interface QZoneVideoHttpErrorListener {

    /**
     * if there is an http error when loading a video
     * 如果视频加载的时候有http错误，该回调函数会被调用，出错的url会作为第一个参数传递过来
     */
    void onHttpError(String url, int httpcode, String httpmessage, Map<String, List<String>> headers, int errorType);
}
