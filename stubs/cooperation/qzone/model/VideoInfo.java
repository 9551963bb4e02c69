// Stand-in for the host's picture-viewer video (cooperation.qzone.model.VideoInfo): the urls,
// sizes and play facts of a video entry (short names as callers use them).
package cooperation.qzone.model;

import java.io.Serializable;
import java.util.Map;

public class VideoInfo implements Serializable {
    public String videoId;
    /** The video's url. */
    public VideoUrl QXI;
    /** The original picture. */
    public PictureUrl QXJ;
    /** The big picture. */
    public PictureUrl QXK;
    /** The current picture. */
    public PictureUrl QXL;
    /** The cover. */
    public PictureUrl QXM;
    public VideoUrl QXN;
    public VideoUrl QXO;
    public VideoUrl QXP;
    public VideoUrl QXQ;
    public VideoRemark QXR;
    public int actionType;
    public String actionUrl;
    public String nativeLikeUrl;
    public long originVideoSize;
    public int fileType;
    public int videoType;
    public long videoTime;
    public int showVideoTime;
    public int playType;
    public int videoShowType;
    public boolean hasVideoPlayed;
    public int videoStatus;
    public long lastUseTime;
    public int width;
    public int height;
    public String toast;
    public boolean isFakeFeed;
    public boolean isFloatFirst;
    public boolean isFeedFirst;
    public boolean isFeedFirstComplete;
    public boolean isFeedComplete;
    public boolean isTranscoding;
    public boolean isUploading;
    public Map<String, String> videoFloatReportParam;
    public long validVideoTime;
    public String validVideoTimeDesc;
    public boolean isCircle;
    public boolean isAutoPlay;
    public int writeFrom;
    public String desc;
    public int videoSource;
    public int advDelayTime;
    public boolean isGetRecommAfterPlay;
    public long shootTime;
    public int videoplaycnt;
    public boolean allowShowPasterVideoAdv;
    public boolean needDeleteLocal;

    public static class VideoRemark implements Serializable {
        public String iconurl;
        public String icondesc;
        public String remark;
        public int actiontype;
        public String actionurl;
        public String orgwebsite;
    }
}
