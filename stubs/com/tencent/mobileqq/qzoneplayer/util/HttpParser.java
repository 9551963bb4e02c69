// Stand-in for the host video player's url helper (com.tencent.mobileqq.qzoneplayer.util.HttpParser): the query parameters of a url.
package com.tencent.mobileqq.qzoneplayer.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HttpParser {
    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
