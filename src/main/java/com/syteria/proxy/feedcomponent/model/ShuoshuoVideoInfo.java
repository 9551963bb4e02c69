/*
 * Holds a single public path string, null until set.
 */
package com.syteria.proxy.feedcomponent.model;

public class ShuoshuoVideoInfo {
    /** The local video file. */
    public String mVideoPath;
}
