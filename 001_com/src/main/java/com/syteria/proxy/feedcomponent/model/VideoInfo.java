package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.media.image.ImageProcessor;
import java.util.ArrayList;
import java.util.Map;

public class VideoInfo {
    private int playScene;
    private String playUrl;
    private ArrayList<VideoUrl> videoUrls;
    private boolean isVideoUrlIntact;
    private int startPosition;
    private int videoQuality;

    public int actionType;

    public String actionUrl;

    public int advDelayTime;

    public boolean allowShowPasterVideoAdv;

    public PictureUrl bigUrl;

    public PictureUrl coverUrl;

    public PictureUrl currentUrl;

    public String desc;

    public int fileType;

    public VideoUrl h265NormalUrl;

    public boolean hasVideoPlayed;

    public int height;

    public VideoUrl highBrUrl;

    public boolean isAutoPlay;

    public boolean isCircle;

    public boolean isFakeFeed;

    public boolean isFeedComplete;

    public boolean isFeedFirst;

    public boolean isFeedFirstComplete;

    public boolean isFloatFirst;

    public boolean isGetRecommAfterPlay;

    public boolean isTranscoding;

    public boolean isUploading;

    public long lastUseTime;

    public VideoUrl lowBrUrl;

    public String nativeLikeUrl;

    public boolean needDeleteLocal;

    public PictureUrl originUrl;

    public long originVideoSize;

    public VideoUrl originVideoUrl;

    public int playType;

    public ImageProcessor processor;

    public long shootTime;

    public int showVideoTime;

    public String toast;

    public long validVideoTime;

    public String validVideoTimeDesc;

    public Map<String,String> videoFloatReportParam;

    public String videoId;

    public VideoRemark videoRemark;

    public int videoShowType;

    public int videoSource;

    public int videoStatus;

    public long videoTime;

    public int videoType;

    public VideoUrl videoUrl;

    public int videoplaycnt;

    public int width;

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

    public void setStartPosition(int arg0) {
        this.startPosition = arg0;
    }

    public void setVideoQuality(int arg0) {
        this.videoQuality = arg0;
    }

    public static String getShownTimeFromNumeric(long arg0) {
        long seconds = arg0 / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public boolean isVideoUrlIntact() {
        return isVideoUrlIntact;
    }

}
