/*
 * Holds the identifiers and context of one video playback for reporting, along with fixed
 * digit-string codes that callers choose from for the source, action and scene. The Parcel
 * constructor and writeToParcel work as a pair and must stay in step. CREATOR rebuilds an instance
 * by routing through that constructor. getVideoIdFromUrl is a standalone helper that takes an id
 * from a URL's last path segment and returns an empty string when none can be found.
 */
package com.tencent.mobileqq.qzoneplayer.video;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Carries playback report fields between components. Only the fourteen fields written in
 * writeToParcel survive parceling; shareInfo, referPath and every field declared after referPath
 * come back with their declared defaults.
 */
public class VideoPlaybackReportInfo implements Parcelable
{
    /**
     * Codes are digit strings, not ints, and each series has gaps, for example no SOURCE_CODE_6 to
     * 8, so a value between two constants has no matching constant here.
     */
    public static final String SOURCE_CODE_1 = "1";
    public static final String SOURCE_CODE_2 = "2";
    public static final String SOURCE_CODE_3 = "3";
    public static final String SOURCE_CODE_4 = "4";
    public static final String SOURCE_CODE_5 = "5";
    public static final String SOURCE_CODE_9 = "9";

    public static final String ACTION_CODE_1 = "1";
    public static final String ACTION_CODE_2 = "2";
    public static final String ACTION_CODE_3 = "3";
    public static final String ACTION_CODE_4 = "4";
    public static final String ACTION_CODE_5 = "5";
    public static final String ACTION_CODE_6 = "6";
    public static final String ACTION_CODE_7 = "7";
    public static final String ACTION_CODE_8 = "8";
    public static final String ACTION_CODE_11 = "11";

    public static final String SCENE_CODE_1 = "1";
    public static final String SCENE_CODE_2 = "2";
    public static final String SCENE_CODE_3 = "3";
    public static final String SCENE_CODE_4 = "4";
    public static final String SCENE_CODE_5 = "5";
    public static final String SCENE_CODE_7 = "7";
    public static final String SCENE_CODE_9 = "9";

    /**
     * These strings start empty rather than null, but readString returns null wherever null was
     * written, so unparceled values may still be null.
     */
    public String mVideoId = "";
    public boolean isLocalVideo;
    public boolean mIsOriginal;
    public String mVideoPlayScene = "";
    /**
     * Scene code is SCENE_CODE_9 until a caller sets one.
     */
    public String reportSceneCode = SCENE_CODE_9;

    public String sourceTag = "";
    public String sessionId = "";
    public String extraInfo = "";
    public String pageSource = "";
    public String userAction = "";
    public String adInfo = "";
    public String shareInfo = "";
    public String shareSource = "";
    public String shareTarget = "";
    public String refer = "";
    public String referPath = "";

    /**
     * Unlike the fields above, these start as null, false or 0, so every reader must handle null.
     */
    public String s_vid;
    public String ownerUin;
    public String feedId;
    public String videoUrl;
    public String seq;
    public String videoFormat;
    public boolean isLive;

    public int playCount;
    public String channelName;
    public long reportTime;

    public String errorCode;
    public String errorMessage;

    public boolean isFirstPlay;
    public boolean isPlayEnded;

    public String albumId;

    public String playerType;

    // The player screen's play facts (not carried in a parcel).
    public boolean mIsAutoPlay;
    public String mReferId;
    public String mCdnType;
    public String mVideoTime;
    public String mVideoSize;
    public String mVideoWidth;
    public String mVideoHeight;
    public String mAuthorUin;
    public String mFeedPosition;
    public String mCellId;

    public VideoPlaybackReportInfo()
    {
    }

    /**
     * Reads must mirror writeToParcel one-for-one in type and order; adding, dropping or
     * reordering a field on one side shifts every later read.
     */
    protected VideoPlaybackReportInfo(Parcel in)
    {
        mVideoId = in.readString();
        // Booleans travel as one byte each, with nonzero meaning true.
        isLocalVideo = in.readByte() != 0;
        mIsOriginal = in.readByte() != 0;

        mVideoPlayScene = in.readString();
        reportSceneCode = in.readString();

        sourceTag = in.readString();
        sessionId = in.readString();
        extraInfo = in.readString();
        pageSource = in.readString();
        userAction = in.readString();
        adInfo = in.readString();
        // shareInfo is skipped both here and in writeToParcel, which keeps the two sides aligned.
        shareSource = in.readString();
        shareTarget = in.readString();
        refer = in.readString();
    }

    public static String getVideoIdFromUrl(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return "";
        }

        Uri uri = Uri.parse(url);
        String lastSegment = uri.getLastPathSegment();
        if (TextUtils.isEmpty(lastSegment))
        {
            return "";
        }

        // Trailing empty strings are dropped, so "..." splits to an empty array, while ".mp4"
        // yields "" as its first element.
        String[] splits = lastSegment.split("\\.");
        // The array is empty only when the segment consists entirely of dots.
        if (splits.length > 0)
        {
            return splits[0];
        }
        return "";
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the read order in the Parcel constructor exactly.
        dest.writeString(mVideoId);
        dest.writeByte((byte) (isLocalVideo ? 1 : 0));
        dest.writeByte((byte) (mIsOriginal ? 1 : 0));

        dest.writeString(mVideoPlayScene);
        dest.writeString(reportSceneCode);

        dest.writeString(sourceTag);
        dest.writeString(sessionId);
        dest.writeString(extraInfo);
        dest.writeString(pageSource);
        dest.writeString(userAction);
        dest.writeString(adInfo);
        dest.writeString(shareSource);
        dest.writeString(shareTarget);
        dest.writeString(refer);
    }

    /**
     * Android finds this through a public static field named CREATOR, so renaming it breaks
     * unparceling.
     */
    public static final Parcelable.Creator<VideoPlaybackReportInfo> CREATOR = new Parcelable.Creator<VideoPlaybackReportInfo>()
    {

        @Override
        public VideoPlaybackReportInfo createFromParcel(Parcel source)
        {
            return newReportInfo(source);
        }

        @Override
        public VideoPlaybackReportInfo[] newArray(int size)
        {
            return newReportInfoArray(size);
        }

        // These public helpers live on an anonymous class, so outside code cannot call them
        // through CREATOR. They are reached only through createFromParcel and newArray.
        public VideoPlaybackReportInfo newReportInfo(Parcel in)
        {
            return new VideoPlaybackReportInfo(in);
        }

        public VideoPlaybackReportInfo[] newReportInfoArray(int size)
        {
            // Every slot in the returned array is null until the caller fills it.
            return new VideoPlaybackReportInfo[size];
        }
    };

}
