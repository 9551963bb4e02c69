package com.syteria.proxy.feedcomponent.manager;

/**
 * Keeps a boolean state per string key. isContainKey tells whether a key has been saved at all.
 */
public interface IFeedSpanManager {
    void destroyInstance();

    boolean getState(String str);

    boolean isContainKey(String str);

    void removeKey(String str);

    void saveState(String str, boolean z);
}
