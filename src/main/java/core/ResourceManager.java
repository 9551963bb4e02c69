/*
 * A single shared holder: from records the latest context on the one instance and returns it, and
 * open replaces holder with a fresh CloseableHolder. open must therefore run at the start of each
 * launch.
 */
package core;

import android.content.Context;

/**
 * The resources one launch holds until its flow ends (see APAndroidPayAPI.closeStreams).
 */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();
    public Context context;
    public CloseableHolder holder;

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public static ResourceManager from(Context context) {
        // Each call overwrites the context for every user of the shared instance.
        INSTANCE.context = context;
        return INSTANCE;
    }

    /** Starts holding for a new launch. */
    public void open() {
        holder = new CloseableHolder();
    }
}
