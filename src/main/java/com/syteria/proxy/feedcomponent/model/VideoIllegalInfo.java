/*
 * Immutable: the video id, code and message are public final fields fixed by the constructor, with
 * no check on any of them.
 */
package com.syteria.proxy.feedcomponent.model;

/** The server's verdict on a video: its code (0 playable) and the words shown when it is not. */
public class VideoIllegalInfo {
    public final String videoId;
    public final int code;
    public final String message;

    public VideoIllegalInfo(String videoId, int code, String message) {
        this.videoId = videoId;
        this.code = code;
        this.message = message;
    }
}
