// Stand-in for the host's preload task (com.tencent.mobileqq.webview.offline.PreloadTask): a path of
// the page's preload manager and its data, handed to the page's window.preloadManager.
package com.tencent.mobileqq.webview.offline;

import com.tencent.mobileqq.webview.HeadlessWebTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PreloadTask extends HeadlessWebTask {
    private final JSONObject task;

    public PreloadTask(String path, JSONObject data) throws JSONException {
        task = new JSONObject();
        task.put("path", path);
        task.put("data", data);
    }

    @Override
    public String getJsCommand() {
        return "window&&window.preloadManager&&window.preloadManager.preload(" + task + ")";
    }
}
