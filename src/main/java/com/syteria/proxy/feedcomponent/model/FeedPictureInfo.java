/*
 * Turns a PictureItem into the values a picture view needs: the picture url, its size, whether it
 * is a video or a GIF, and its pivot rates. The item constructor is the only code here that fills
 * the private fields. The no-argument constructor leaves url, imageType and gifUrl null and every
 * flag false. Getters expose the private fields, while public fields such as index and
 * themeAlbumInfo are set by callers.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import NS_MOBILE_FEEDS.stPhotoTag;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageProcessor;
import java.util.ArrayList;
import java.util.Map;

public class FeedPictureInfo implements SmartParcelable {
    public FeedPictureInfo() {
    }

    /** The picture of a feed item: its current picture, its GIF form and whether it is a video. */
    public FeedPictureInfo(PictureItem item) {
        // Prefers the item's public currentUrl and falls back to bigUrl. If both are null, url,
        // gifUrl and the size all stay empty. A null item throws NullPointerException here.
        this.url = item.currentUrl != null ? item.currentUrl : item.bigUrl;
        // Either mark is enough: videoflag 1 with no videodata, or videoflag 0 with videodata set,
        // both count as a video.
        this.isVideo = item.videoflag != 0 || item.videodata != null;
        this.videoflag = item.videoflag;
        this.isAutoPlayGif = item.isAutoPlayGif;
        // Video wins over GIF. An item with videoflag 2 whose isGif is true is typed VIDEO, yet
        // gifUrl below is still set, because that line checks only isGif.
        this.imageType = isVideo ? ImageType.VIDEO : (item.isGif() ? ImageType.IMAGE_GIF : ImageType.NORMAL);
        this.gifUrl = item.isGif() ? this.url : null;
        this.busi_param = item.busi_param;
        this.photoTag = item.photoTag;
        this.pivotXRate = item.pivotXRate;
        this.pivotYRate = item.pivotYRate;
        // The size comes from the chosen url, so a bigUrl fallback reports bigUrl's width and
        // height; with no url, both stay 0.
        if (this.url != null) {
            this.picWidth = this.url.width;
            this.picHeight = this.url.height;
        }
    }

    @NeedParcel
    private PictureUrl gifUrl;
    private ImageProcessor imageProcessor;
    private ImageType imageType;
    @NeedParcel
    private float pivotXRate;
    @NeedParcel
    private float pivotYRate;
    private ImageProcessor rawImageProcessor;
    @NeedParcel
    private PictureUrl url;
    @NeedParcel
    private boolean isAutoPlayGif;
    /**
     * The item constructor never sets isGoldenCudgelByServer, isMusic or either image processor,
     * so they stay false or null after it runs.
     */
    @NeedParcel
    private boolean isGoldenCudgelByServer;
    @NeedParcel
    private boolean isMusic;
    @NeedParcel
    private boolean isVideo;

    /**
     * The item constructor picks only NORMAL, IMAGE_GIF or VIDEO; no code in this class assigns
     * the other constants.
     */
    public enum ImageType {
        NORMAL, IMAGE_GIF, VIDEO, MUSIC, LEFT_THUMB_VIDEO, LEFT_THUMB_AUDIO, LEFT_THUMB_OUTAUDIO, LEFT_THUMB_QQMUSIC,
        SPACE_REDPOCKET, IMAGE_GOLDEN_CUDGEL
    }

    @NeedParcel
    public Map<Integer,String> busi_param;

    @NeedParcel
    public int index;

    @NeedParcel
    public boolean isPassive;

    @NeedParcel
    public String luckyMoneyDesc;

    @NeedParcel
    public boolean needUserARGB_8888;

    public ArrayList<stPhotoTag> photoTag;

    @NeedParcel
    public int picHeight;

    @NeedParcel
    public int picWidth;

    public ImageLoader.Options preOpt;

    @NeedParcel
    public ThemeAlbumInfo themeAlbumInfo;

    @NeedParcel
    public int videoflag;

    public PictureUrl getGifUrl() {
        return gifUrl;
    }

    public ImageProcessor getImageProcessor() {
        return imageProcessor;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public float getPivotXRate() {
        return pivotXRate;
    }

    public float getPivotYRate() {
        return pivotYRate;
    }

    public ImageProcessor getRawImageProcessor() {
        return rawImageProcessor;
    }

    public PictureUrl getUrl() {
        return url;
    }

    public boolean isAutoPlayGif() {
        return isAutoPlayGif;
    }

    public boolean isGoldenCudgelByServer() {
        return isGoldenCudgelByServer;
    }

    public boolean isMusic() {
        return isMusic;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
