package com.syteria.proxy.feedcomponent.ui;

/**
 * What a feed video's play tip carries when a video flow is clicked.
 */
public interface VideoControl {
}
