// Stand-in for the host's preload setting of a site (com.tencent.mobileqq.webview.offline.WebPreloadConfig):
// a table row per domain: preload on or off, the preload page's path, and each task path's priority
// (a JSON object path -> number).
package com.tencent.mobileqq.webview.offline;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPreloadConfig extends Entity {
    @unique
    public String domainName;
    public boolean enablePreload;
    public String preloadUrlPath;
    public String priorityMap;

    public WebPreloadConfig() {
    }

    public WebPreloadConfig(String domainName, boolean enablePreload, String preloadUrlPath) {
        this(domainName, enablePreload, preloadUrlPath, "{}");
    }

    public WebPreloadConfig(String domainName, boolean enablePreload, String preloadUrlPath, String priorityMap) {
        this.domainName = domainName;
        this.enablePreload = enablePreload;
        this.preloadUrlPath = preloadUrlPath;
        this.priorityMap = priorityMap;
    }

    /** The priority of the task path; 0 when the map names none or is not JSON. */
    public int getPriorityConfig(String path) {
        try {
            return new JSONObject(priorityMap).optInt(path, 0);
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
    }
}
