/*
 * Carries the settings for a popup that plays a video: a Basic header, a DateRange, picture and
 * icon urls, bottom text and button styling, the video url, size, checksum string and dimensions,
 * play counters and a template id. writeTo emits each field under a fixed JCE tag from 0 to 22,
 * and readFrom reads the same tags back, so the two methods must keep the same tag for each field.
 * Both nested structs decode through static prototype instances that every PopVideoInfo shares.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PopVideoInfo extends JceStruct {
    /**
     * These are prototype objects handed to the stream so it knows which struct type to decode for
     * tags 0 and 1. They are created lazily on the first readFrom and reused afterwards.
     */
    static Basic cache_basic;
    static DateRange cache_range;
    public Basic basic = null;
    public DateRange range = null;
    public String bakPicUrl = "";
    public String topIconUrl = "";
    public String bottomIconUrl = "";
    public String bottomText = "";
    public int bottomTextColor = 0;
    public int bakColor = 0;
    public String buttonText = "";
    public int buttonTextColor = 0;
    public String buttonUrl = "";
    public int buttonColor = 0;
    public String videoUrl = "";
    public long videoSize = 0;
    public String videoMd5 = "";
    public int freq = 0;
    public int playTimes = 0;
    public String videoCoverUrl = "";
    public long videoWidth = 0;
    public long videoHeight = 0;
    public long playWay = 0;
    public String networkType = "";
    public int templateId = 0;

    public PopVideoInfo() {
    }

    /**
     * Object and string fields are written only when non-null, so a null field produces no tag at
     * all. Every int and long field is always written, even when it is 0.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        Basic basic = this.basic;
        if (basic != null) {
            jceOutputStream.write(basic, 0);
        }
        DateRange range = this.range;
        if (range != null) {
            jceOutputStream.write(range, 1);
        }
        String bakPicUrl = this.bakPicUrl;
        if (bakPicUrl != null) {
            jceOutputStream.write(bakPicUrl, 2);
        }
        String topIconUrl = this.topIconUrl;
        if (topIconUrl != null) {
            jceOutputStream.write(topIconUrl, 3);
        }
        String bottomIconUrl = this.bottomIconUrl;
        if (bottomIconUrl != null) {
            jceOutputStream.write(bottomIconUrl, 4);
        }
        String bottomText = this.bottomText;
        if (bottomText != null) {
            jceOutputStream.write(bottomText, 5);
        }
        jceOutputStream.write(this.bottomTextColor, 6);
        jceOutputStream.write(this.bakColor, 7);
        String buttonText = this.buttonText;
        if (buttonText != null) {
            jceOutputStream.write(buttonText, 8);
        }
        jceOutputStream.write(this.buttonTextColor, 9);
        String buttonUrl = this.buttonUrl;
        if (buttonUrl != null) {
            jceOutputStream.write(buttonUrl, 10);
        }
        jceOutputStream.write(this.buttonColor, 11);
        String videoUrl = this.videoUrl;
        if (videoUrl != null) {
            jceOutputStream.write(videoUrl, 12);
        }
        // videoSize, like videoWidth, videoHeight and playWay below, goes through the long
        // overload, while freq, playTimes and the colours use the int one.
        jceOutputStream.write(this.videoSize, 13);
        String videoMd5 = this.videoMd5;
        if (videoMd5 != null) {
            jceOutputStream.write(videoMd5, 14);
        }
        jceOutputStream.write(this.freq, 15);
        jceOutputStream.write(this.playTimes, 16);
        String videoCoverUrl = this.videoCoverUrl;
        if (videoCoverUrl != null) {
            jceOutputStream.write(videoCoverUrl, 17);
        }
        jceOutputStream.write(this.videoWidth, 18);
        jceOutputStream.write(this.videoHeight, 19);
        jceOutputStream.write(this.playWay, 20);
        String networkType = this.networkType;
        if (networkType != null) {
            jceOutputStream.write(networkType, 21);
        }
        jceOutputStream.write(this.templateId, 22);
    }

    /**
     * Every field is read as optional (the false argument), so a message missing a tag still
     * decodes. For ints and longs the current value is passed in and comes back unchanged when the
     * tag is absent; for example, a message without tag 15 leaves freq at 0 on a fresh object.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        // The prototype must exist before the read so the stream is never handed null for tag 0.
        if (cache_basic == null) {
            cache_basic = new Basic();
        }
        this.basic = (Basic) jceInputStream.read(cache_basic, 0, false);
        if (cache_range == null) {
            cache_range = new DateRange();
        }
        this.range = (DateRange) jceInputStream.read(cache_range, 1, false);
        // String reads take no default, so an absent tag can leave the field null rather than "".
        // writeTo's null checks then omit that tag on the next write.
        this.bakPicUrl = jceInputStream.readString(2, false);
        this.topIconUrl = jceInputStream.readString(3, false);
        this.bottomIconUrl = jceInputStream.readString(4, false);
        this.bottomText = jceInputStream.readString(5, false);
        this.bottomTextColor = jceInputStream.read(this.bottomTextColor, 6, false);
        this.bakColor = jceInputStream.read(this.bakColor, 7, false);
        this.buttonText = jceInputStream.readString(8, false);
        this.buttonTextColor = jceInputStream.read(this.buttonTextColor, 9, false);
        this.buttonUrl = jceInputStream.readString(10, false);
        this.buttonColor = jceInputStream.read(this.buttonColor, 11, false);
        this.videoUrl = jceInputStream.readString(12, false);
        this.videoSize = jceInputStream.read(this.videoSize, 13, false);
        this.videoMd5 = jceInputStream.readString(14, false);
        this.freq = jceInputStream.read(this.freq, 15, false);
        this.playTimes = jceInputStream.read(this.playTimes, 16, false);
        this.videoCoverUrl = jceInputStream.readString(17, false);
        this.videoWidth = jceInputStream.read(this.videoWidth, 18, false);
        this.videoHeight = jceInputStream.read(this.videoHeight, 19, false);
        this.playWay = jceInputStream.read(this.playWay, 20, false);
        this.networkType = jceInputStream.readString(21, false);
        this.templateId = jceInputStream.read(this.templateId, 22, false);
    }

    @Override
    public final String toString() {
        // Lists the flat fields in tag order from bakPicUrl to templateId. basic and range are not
        // included, and the text begins with "[,".
        return "[,bakPicUrl=" + this.bakPicUrl + ",topIconUrl=" + this.topIconUrl + ",bottomIconUrl=" + this.bottomIconUrl + ",bottomText=" + this.bottomText + ",bottomTextColor=" + this.bottomTextColor + ",bakColor=" + this.bakColor + ",buttonText=" + this.buttonText + ",buttonTextColor=" + this.buttonTextColor + ",buttonUrl=" + this.buttonUrl + ",buttonColor=" + this.buttonColor + ",videoUrl=" + this.videoUrl + ",videoSize=" + this.videoSize + ",videoMd5=" + this.videoMd5 + ",freq=" + this.freq + ",playTimes=" + this.playTimes + ",videoCoverUrl=" + this.videoCoverUrl + ",videoWidth=" + this.videoWidth + ",videoHeight=" + this.videoHeight + ",playWay=" + this.playWay + ",networkType=" + this.networkType + ",templateId=" + this.templateId + "]";
    }
}
