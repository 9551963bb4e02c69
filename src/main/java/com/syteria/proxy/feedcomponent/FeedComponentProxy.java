/*
 * Provides one shared feed-component proxy, typed by its UI and service interfaces, that names its
 * module class by a fully qualified name.
 */
package com.syteria.proxy.feedcomponent;

import com.syteria.module.Module;
import com.syteria.module.Proxy;

public class FeedComponentProxy extends Proxy<IFeedComponentUI, IFeedComponentService> {
    public static final FeedComponentProxy g = new FeedComponentProxy();

    /** The same instance, under the names the feed screens use. */
    public static final FeedComponentProxy instance = g;
    public static final FeedComponentProxy INSTANCE = g;

    /**
     * The name is returned as a plain string, so this class holds no compile-time reference to the
     * module class.
     */
    @Override
    public String getModuleClassName() {
        return "com.syteria.module.feedcomponent.FeedcomponentModule";
    }

    public Module<IFeedComponentUI, IFeedComponentService> getDefaultModule() {
        return null;
    }
}
