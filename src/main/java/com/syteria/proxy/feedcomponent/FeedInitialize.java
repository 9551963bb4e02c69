/*
 * Sets up the feed component's global services once per process. The synchronized guard turns
 * repeat calls into no-ops. The first call registers, in order, a global environment with a
 * logger, the feed environment, resources, a local image helper and the file cache environment. It
 * then creates the video loader singleton.
 */
package com.syteria.proxy.feedcomponent;

import android.app.Application;
import android.content.Context;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.adapter.feedcomponent.LocalImageHelper;
import com.syteria.proxy.FileCacheEnvImpl;
import com.syteria.proxy.feedcomponent.adapter.FileCacheEnv;
import com.syteria.proxy.feedcomponent.manager.QZoneVideoLoader;
import com.syteria.util.QZLog;

public class FeedInitialize {
    /**
     * Read and written only inside the synchronized initFeedEnv. Once true it stays true, so only
     * the first call registers anything.
     */
    private static boolean mInited = false;

    public static synchronized void initFeedEnv(Context context, Application application) {
        if (mInited) {
            return;
        }
        mInited = true;
        // The anonymous Log passes each level through to QZLog. The v, d and i methods add the
        // argument 2, while w and e call QZLog without it.
        FeedGlobalEnv.init(context, application, new GlobalEnvImpl(), new Log() {
            // Verbose output is routed to QZLog's info level
            public void v(String tag, String msg, Throwable throwable) {
                QZLog.i(tag, 2, msg, throwable);
            }

            public void d(String tag, String msg, Throwable throwable) {
                QZLog.d(tag, 2, msg, throwable);
            }

            public void i(String tag, String msg, Throwable throwable) {
                QZLog.i(tag, 2, msg, throwable);
            }

            public void w(String tag, String msg, Throwable throwable) {
                QZLog.w(tag, msg, throwable);
            }

            public void e(String tag, String msg, Throwable throwable) {
                QZLog.e(tag, msg, throwable);
            }
        });
        FeedEnv.init(new FeedEnvImpl());
        FeedResources.init(new FeedResourcesImpl());
        LocalImageHelper.init(new MediaHelperImpl());
        // One instance is registered both as the environment and, through its zipFileWrapper
        // field, as the zip wrapper.
        FileCacheEnvImpl fileCacheEnv = new FileCacheEnvImpl();
        FileCacheEnv.init(fileCacheEnv, fileCacheEnv.zipFileWrapper);
        // The video player's settings, before any screen makes a video view.
        QZoneVideoLoader.getInstance();
    }
}
