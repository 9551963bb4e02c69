// Stand-in for the host's web-process manager (com.tencent.mobileqq.webprocess.WebProcessManager,
// manager 13): hands urls and preload tasks to the web process; one process runs everything here,
// so what is sent is kept for the web process in order.
package com.tencent.mobileqq.webprocess;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import mqq.manager.Manager;

import org.json.JSONObject;

public class WebProcessManager implements Manager {
    /** (type, url) sent to the web process. */
    public final List<Pair<Integer, String>> sentUrls = new ArrayList<>();
    /** (host, task data) sent to the web process. */
    public final List<Pair<String, JSONObject>> sentTasks = new ArrayList<>();

    public synchronized void sendUrls(int type, List<String> urls) {
        for (String url : urls) {
            sentUrls.add(new Pair<>(type, url));
        }
    }

    public synchronized void sendPreloadTask(int type, String host, JSONObject data) {
        sentTasks.add(new Pair<>(host, data));
    }

    @Override
    public void onDestroy() {
    }
}
