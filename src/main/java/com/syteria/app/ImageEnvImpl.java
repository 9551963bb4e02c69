/*
 * Stores three image flags as static volatile fields, each starting true. The setters for scroll
 * rest and image loading push both values together to the feed environment through tellFeedEnv.
 * The GIF flag is only stored. If FeedEnv.g() throws a RuntimeException, the push is skipped, and
 * the fields keep their values until the next setter call sends them again.
 */
package com.syteria.app;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.FeedEnvImpl;

/**
 * The image side of the plug-in's environment: whether the list rests (GIFs and pictures play and
 * load only then), whether pictures load now, and whether a GIF picker plays its GIFs. The feed
 * component reads the list state from its environment ({@link FeedEnvImpl#setListState}).
 */
public class ImageEnvImpl {
    private static volatile boolean listViewScrollIdle = true;
    private static volatile boolean loadingImages = true;
    private static volatile boolean shouldPlayPhotoGif = true;

    private ImageEnvImpl() {
    }

    public static void setListViewScrollIdle(boolean idle) {
        listViewScrollIdle = idle;
        tellFeedEnv();
    }

    public static void setCurrentLoadingImgStatus(boolean loading) {
        loadingImages = loading;
        tellFeedEnv();
    }

    public static void setShouldPlayPhotoGif(boolean play) {
        shouldPlayPhotoGif = play;
    }

    /**
     * Sends both flags in one call, so a change to either also resends the other's current value.
     * An environment that is not a FeedEnvImpl gets nothing.
     */
    private static void tellFeedEnv() {
        try {
            FeedEnv env = FeedEnv.g();
            if (env instanceof FeedEnvImpl) {
                ((FeedEnvImpl) env).setListState(listViewScrollIdle, loadingImages);
            }
        } catch (RuntimeException notReady) {
            // The feed environment is set up with the first feed screen; until then the state waits here.
        }
    }
}
