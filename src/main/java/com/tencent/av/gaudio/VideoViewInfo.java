/*
 * A mutable record of one video view's flags and values; other code fills it in and reads it.
 */
package com.tencent.av.gaudio;

/**
 * One video view of a room: whose video, from which source (camera or screen), and how it shows.
 */
public class VideoViewInfo {
    public long uin;
    /** 1 camera, 2 screen share. */
    public int videoSrcType;
    public int videoType;
    public int videoState;
    public boolean hasVideo;
    public boolean hasVideoRequest;
    /** Its video is to be asked for when the room asks for everyone's. */
    public boolean needRecvVideo;
    /** Shown in the big view. */
    public boolean isMain;
    /** Its frames are being drawn. */
    public boolean isRender;
    public boolean eFj;
    /** The sender's terminal type (5 is a PC). */
    public long eFk;
    public String eFl;
}
