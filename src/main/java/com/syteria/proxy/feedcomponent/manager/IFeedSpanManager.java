/*
 * Keeps a boolean state per string key, with save, read, presence check, removal and instance
 * destruction.
 */
package com.syteria.proxy.feedcomponent.manager;

public interface IFeedSpanManager {
    void destroyInstance();

    boolean getState(String key);

    boolean isContainKey(String key);

    void removeKey(String key);

    void saveState(String key, boolean isExpand);
}
