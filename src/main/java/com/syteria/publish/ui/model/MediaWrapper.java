/*
 * Holds one picked item that is either a picture or a video, never both: each constructor fills
 * one field and leaves the other null, and isImage and isVideo test which one is set. toVideoInfo
 * turns a local video into the feed's VideoInfo shape.
 */
package com.syteria.publish.ui.model;

import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.ShuoshuoVideoInfo;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.util.image.ImageInfo;

/**
 * One picked item of an upload: a picture or a video.
 */
public class MediaWrapper {
    private final ImageInfo mImageInfo;
    private final ShuoshuoVideoInfo mVideoInfo;

    /**
     * A null argument makes a wrapper for which both isImage and isVideo are false.
     */
    public MediaWrapper(ImageInfo imageInfo) {
        this.mImageInfo = imageInfo;
        this.mVideoInfo = null;
    }

    public MediaWrapper(ShuoshuoVideoInfo videoInfo) {
        this.mImageInfo = null;
        this.mVideoInfo = videoInfo;
    }

    public boolean isImage() {
        return mImageInfo != null;
    }

    public boolean isVideo() {
        return mVideoInfo != null;
    }

    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    public ShuoshuoVideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    /** The feed's record of a local video being uploaded: its file stands for its pictures. */
    public static VideoInfo toVideoInfo(ShuoshuoVideoInfo video) {
        if (video == null) {
            return null;
        }
        VideoInfo info = new VideoInfo();
        // One PictureUrl holding the local file path serves as the current, big and origin url, so
        // a change to one of them changes all three.
        PictureUrl url = new PictureUrl();
        url.url = video.mVideoPath;
        info.currentUrl = url;
        info.bigUrl = url;
        info.originUrl = url;
        info.isUploading = true;
        return info;
    }
}
