package com.syteria.proxy.albumcomponent.manager;

import android.os.Bundle;

import com.qq.taf.jce.JceStruct;
import com.syteria.adapter.feedcomponent.ServiceCallbackWrapper;
import com.syteria.proxy.feedcomponent.manager.IFeedManager;

import java.util.Map;

/**
 * Keeps the album lists of the album pages: it asks its environment (the album or video service)
 * for each page and hears the answers.
 */
public interface IAlbumManager {
    /** What the album manager needs from the service that sends its requests. */
    interface IEnvironment {
        /** Sends the request {@code action} with its struct; the answer goes to {@code feedManager}. */
        void sendRequest(String action, JceStruct content, Map<Object, Object> extendInfo, String secKey,
                ServiceCallbackWrapper requestCallback, IFeedManager.RequestCallbackListener feedManager);

        /** Sends a request the service builds itself ({@code action} names which). */
        void sendImplicitRequest(int action, ServiceCallbackWrapper requestCallback,
                IFeedManager.RequestCallbackListener feedManager, Bundle extendInfo);
    }
}
