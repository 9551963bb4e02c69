/*
 * Parcelable description of one video in a feed: its urls at several bit rates and codecs, cover
 * pictures, size, times, play and upload state, ad settings and report data. Most fields are
 * public; a few are private, with only a getter or only a setter here. getShownTimeFromNumeric is
 * the one piece of logic, turning a duration in milliseconds into minutes-and-seconds text.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import com.tencent.component.media.image.ImageProcessor;
import java.util.ArrayList;
import java.util.Map;

public class VideoInfo implements SmartParcelable {
    /**
     * playScene, playUrl, videoUrls and isVideoUrlIntact have getters but no setters in this
     * class; startPosition and videoQuality have setters but no getters.
     */
    @NeedParcel
    private int playScene;
    @NeedParcel
    private String playUrl;
    @NeedParcel
    private ArrayList<VideoUrl> videoUrls;
    @NeedParcel
    private boolean isVideoUrlIntact;
    @NeedParcel
    private int startPosition;
    @NeedParcel
    private int videoQuality;

    @NeedParcel
    public int actionType;

    @NeedParcel
    public String actionUrl;

    @NeedParcel
    public int advDelayTime;

    @NeedParcel
    public boolean allowShowPasterVideoAdv;

    @NeedParcel
    public PictureUrl bigUrl;

    @NeedParcel
    public PictureUrl coverUrl;

    @NeedParcel
    public PictureUrl currentUrl;

    @NeedParcel
    public String desc;

    @NeedParcel
    public int fileType;

    @NeedParcel
    public VideoUrl h265NormalUrl;

    @NeedParcel
    public boolean hasVideoPlayed;

    @NeedParcel
    public int height;

    @NeedParcel
    public VideoUrl highBrUrl;

    @NeedParcel
    public boolean isAutoPlay;

    @NeedParcel
    public boolean isCircle;

    @NeedParcel
    public boolean isFakeFeed;

    @NeedParcel
    public boolean isFeedComplete;

    @NeedParcel
    public boolean isFeedFirst;

    @NeedParcel
    public boolean isFeedFirstComplete;

    @NeedParcel
    public boolean isFloatFirst;

    @NeedParcel
    public boolean isGetRecommAfterPlay;

    @NeedParcel
    public boolean isTranscoding;

    @NeedParcel
    public boolean isUploading;

    @NeedParcel
    public long lastUseTime;

    @NeedParcel
    public VideoUrl lowBrUrl;

    @NeedParcel
    public String nativeLikeUrl;

    @NeedParcel
    public boolean needDeleteLocal;

    @NeedParcel
    public PictureUrl originUrl;

    @NeedParcel
    public long originVideoSize;

    @NeedParcel
    public VideoUrl originVideoUrl;

    @NeedParcel
    public int playType;

    public ImageProcessor processor;

    @NeedParcel
    public long shootTime;

    @NeedParcel
    public int showVideoTime;

    @NeedParcel
    public String toast;

    @NeedParcel
    public long validVideoTime;

    @NeedParcel
    public String validVideoTimeDesc;

    @NeedParcel
    public Map<String,String> videoFloatReportParam;

    @NeedParcel
    public String videoId;

    @NeedParcel
    public VideoRemark videoRemark;

    @NeedParcel
    public int videoShowType;

    @NeedParcel
    public int videoSource;

    @NeedParcel
    public int videoStatus;

    @NeedParcel
    public long videoTime;

    @NeedParcel
    public int videoType;

    @NeedParcel
    public VideoUrl videoUrl;

    @NeedParcel
    public int videoplaycnt;

    @NeedParcel
    public int width;

    @NeedParcel
    public int writeFrom;

    public int getPlayScene() {
        return playScene;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public ArrayList<VideoUrl> getVideoUrls() {
        return videoUrls;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    /**
     * Integer division drops the leftover milliseconds, so 125999 gives 125 seconds and the text
     * 02:05. Minutes are not capped at 59 or split into hours: 3725000 gives 62:05. Locale.US
     * keeps the digits ASCII under any device locale. A negative input is not clamped, so -1500
     * gives 00:-1.
     */
    public static String getShownTimeFromNumeric(long millis) {
        long seconds = millis / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public boolean isVideoUrlIntact() {
        return isVideoUrlIntact;
    }

    /** The order in which the ad kinds are tried around this video (paster, pop-up, ...), as the server sends it. */
    @NeedParcel
    public String[] advPriority;

    /**
     * isAdvMicroVideo and isOpenWithFloat are private with getters only, so outside this class
     * they can only be read; both start false.
     */
    @NeedParcel
    private boolean isAdvMicroVideo;

    @NeedParcel
    private boolean isOpenWithFloat;

    public boolean isAdvMicroVideo() {
        return isAdvMicroVideo;
    }

    /** An ad video that plays in the ad's floating player. */
    public boolean isOpenWithFloat() {
        return isOpenWithFloat;
    }
}
