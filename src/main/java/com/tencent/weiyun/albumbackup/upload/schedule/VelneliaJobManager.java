/*
 * JobManager subclass built on a given executor that answers network availability from the plugin
 * runtime's application context.
 */
package com.tencent.weiyun.albumbackup.upload.schedule;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.weiyun.app.WeiyunRuntime;
import com.velnelia.sdk.job.schedule.JobManager;
import com.velnelia.sdk.util.NetworkUtils;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 重写JobManager
 */
public class VelneliaJobManager extends JobManager {

    public VelneliaJobManager(ThreadPoolExecutor parallelExecutor) {
        super(parallelExecutor, false, 1);
    }

    public boolean isNetworkAvailable() {
        // The cast assumes the plugin runtime is a WeiyunRuntime.
        WeiyunRuntime runtime = (WeiyunRuntime) PluginRuntime.getRuntime();
        return NetworkUtils.isNetworkAvailable(runtime.getApplication());
    }
}
