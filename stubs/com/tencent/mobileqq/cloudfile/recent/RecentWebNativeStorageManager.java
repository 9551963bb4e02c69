// Stand-in for the host's recent-files store shared with web pages
// (com.tencent.mobileqq.cloudfile.recent.RecentWebNativeStorageManager): reads a page's file record.
package com.tencent.mobileqq.cloudfile.recent;

import com.tencent.cloudfile.CloudHistoryInfo;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class RecentWebNativeStorageManager {
    /** The record the page describes (fileName, fileSize, localPath, sourceType, fileId), or null without a name. */
    public static CloudHistoryInfo av(JSONObject json) {
        if (json == null || !json.has("fileName")) {
            return null;
        }
        CloudHistoryInfo info = new CloudHistoryInfo();
        info.fileName = json.optString("fileName");
        info.fileSize = json.optLong("fileSize");
        info.localPath = json.optString("localPath");
        info.sourceType = json.optInt("sourceType");
        info.fileIdBytes = json.optString("fileId").getBytes(StandardCharsets.UTF_8);
        return info;
    }
}
