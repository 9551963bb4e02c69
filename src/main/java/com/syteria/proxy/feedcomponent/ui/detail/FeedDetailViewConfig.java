/*
 * Plain flags for a feed detail view; content display defaults on, the others off.
 */
package com.syteria.proxy.feedcomponent.ui.detail;

public class FeedDetailViewConfig {
    public boolean showContent = true;
    public boolean isMessage;
    public boolean isKeepPlayVideo;
}
