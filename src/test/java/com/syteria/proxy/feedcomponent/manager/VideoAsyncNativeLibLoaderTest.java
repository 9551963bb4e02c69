/*
 * Checks the player's native-library gate, which answers by the process the app runs in: process 1
 * gets FALSE, and process 2 (the feed process) gets WAIT while no download exists.
 */
package com.syteria.proxy.feedcomponent.manager;

import static org.junit.Assert.assertEquals;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.qzoneplayer.NativeLibLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoAsyncNativeLibLoaderTest {

    @Test
    public void playerLibrariesLoadOnlyInTheFeedProcessOnceDownloaded() {
        VideoAsyncNativeLibLoader loader = new VideoAsyncNativeLibLoader();
        // sProcessId is static state shared by every test in the JVM, so the old value is kept
        // here and restored in the finally block even when an assertion fails.
        int processId = BaseApplicationImpl.sProcessId;
        try {
            // Process 1 is refused outright, whatever the download state.
            BaseApplicationImpl.sProcessId = 1;
            assertEquals(NativeLibLoader.State.FALSE, loader.isLibReadyToLoad("tv_player"));
            // The feed process waits while no download has been set up.
            BaseApplicationImpl.sProcessId = 2;
            assertEquals(NativeLibLoader.State.WAIT, loader.isLibReadyToLoad("tv_player"));
        } finally {
            BaseApplicationImpl.sProcessId = processId;
        }
    }
}
