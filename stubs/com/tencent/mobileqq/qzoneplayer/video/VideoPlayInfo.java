// Stand-in for the host video player's play request (com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo): what a video view is given to show and play (ids, url, sizes, cover, report facts).
package com.tencent.mobileqq.qzoneplayer.video;

import com.tencent.component.media.image.ImageProcessor;

import java.util.Map;

public class VideoPlayInfo {
    // A picture: its url and size.
    public static class Picture {
        public String url;
        public int width;
        public int height;
    }

    // The stream urls of a video; the default one is played.
    public static class VideoUrl {
        public String url;

        public VideoUrl(String url) {
            this.url = url;
        }

        public String getDefaultUrl() {
            return url;
        }
    }

    public String videoId;
    public VideoUrl videoUrl;
    public long videoTime;
    public long originVideoSize;
    public int width;
    public int height;
    public Picture videoSize;
    // the cover picture
    public Picture zUg;
    public ImageProcessor processor;
    public int videoStatus;
    public int videoSource;
    public long authorUin;
    public int feedPosition;
    public int adv_pos;
    public String cellId;
    public String feedKey;
    public boolean useFeedKey;
    public String referId;
    public String cdnType;
    public String videoPlayScene;
    public int sceneType;
    public boolean isCircle;
    // the play scene id the reports carry
    public String zTA;
    // played inside a web page
    public boolean zUp;
    // played in an ad canvas
    public boolean zUV;
    public Map<Integer, String> feedReportCookie;
    public Map<String, String> videoFloatReportParam;
    public Map<String, String> extraReportParam;
}
