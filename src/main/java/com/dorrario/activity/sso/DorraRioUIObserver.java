/*
 * Receives the answers of DorraRioBaseProtocol on the UI thread, possibly twice per request: first
 * from the cache, then from the server.
 */
package com.dorrario.activity.sso;

/**
 * A screen that sends wallet commands and gets their answers: type is the protocol type, fromCache
 * tells a saved answer from the server's.
 */
public interface DorraRioUIObserver {
    void onProtocolResult(int type, boolean isSuccess, boolean fromCache, Object data);

    /** The observer's own type; 0 when it takes every protocol's answers. */
    default int getProtocolType() {
        return 0;
    }
}
