// Stand-in for the host's HTTP helper (com.dataline.util.HttpUtil): the system's proxy setting,
// none here.
package com.dataline.util;

import java.net.Proxy;

public class HttpUtil {
    public static Proxy getProxy() {
        return null;
    }
}
