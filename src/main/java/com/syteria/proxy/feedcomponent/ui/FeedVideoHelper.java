/*
 * Builds what the video screens need from a feed's VideoInfo: a VideoPlayInfo for the host player,
 * or an Intent that starts either the plain video player or the ad's floating player. The Intent
 * carries the feed, and a visit record is written before the screen starts. The choice of screen
 * rests only on whether a jump URL is given, and the video-top ad path always passes one, even an
 * empty one. Exposure reports go out one per video that has an id.
 */
package com.syteria.proxy.feedcomponent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.network.report.ClickReport;
import com.syteria.network.report.QzoneFeedVistorReportService;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

import java.util.ArrayList;

/** Turns a feed's video into what the host video player is given to play. */
public class FeedVideoHelper {

    /** The video's id, url, size, cover and length, with the feed's author, keys and report facts. */
    public static VideoPlayInfo convertToVideoPlayInfo(BusinessFeedData feedData, VideoInfo videoInfo) {
        VideoPlayInfo info = new VideoPlayInfo();
        // No video gives a blank VideoPlayInfo rather than null, so callers always get an object.
        if (videoInfo == null) {
            return info;
        }
        info.videoId = videoInfo.videoId;
        // A missing stream still yields a VideoUrl, holding a null url.
        info.videoUrl = new VideoPlayInfo.VideoUrl(videoInfo.videoUrl == null ? null : videoInfo.videoUrl.url);
        info.width = videoInfo.width;
        info.height = videoInfo.height;
        info.videoTime = videoInfo.videoTime;
        info.originVideoSize = videoInfo.originVideoSize;
        info.videoStatus = videoInfo.videoStatus;
        info.videoSource = videoInfo.videoSource;
        info.isCircle = videoInfo.isCircle;
        info.processor = videoInfo.processor;
        info.videoFloatReportParam = videoInfo.videoFloatReportParam;
        // The cover is copied into zUg only when the video has one; otherwise zUg keeps its
        // default.
        if (videoInfo.coverUrl != null) {
            info.zUg = new VideoPlayInfo.Picture();
            info.zUg.url = videoInfo.coverUrl.url;
            info.zUg.width = videoInfo.coverUrl.width;
            info.zUg.height = videoInfo.coverUrl.height;
        }
        // Each part of the feed is checked on its own, so a feed that lacks one part keeps that
        // field at its default while the rest are filled.
        if (feedData != null) {
            if (feedData.getUser() != null) {
                info.authorUin = feedData.getUser().uin;
            }
            if (feedData.getIdInfo() != null) {
                info.cellId = feedData.getIdInfo().cellId;
            }
            if (feedData.getFeedCommInfo() != null) {
                info.feedKey = feedData.getFeedCommInfo().feedskey;
            }
            if (feedData.getOperationInfoV2() != null) {
                info.feedReportCookie = feedData.getOperationInfoV2().feedReportCookie;
            }
        }
        return info;
    }

    /** The feed's video player screen (one of the preview screens, started by name). */
    static final String VIDEO_PLAYER = "com.syteria.preview.VideoPlayerActivity";
    /** The ad video's floating player, with its page to go on to. */
    static final String ADV_VIDEO_FLOAT = "com.syteria.preview.QZoneAdvertiseVideoFloatActivity";

    public static void playWith(Activity activity, VideoInfo videoInfo) {
        // Defaults: no extras, position -1, no jump URL (so the plain player) and no feed.
        playWith(activity, videoInfo, null, -1, null, null);
    }

    /**
     * Opens the video full screen: a video with a page to go on to ({@code jumpUrl}, an ad's
     * download page) in the ad's floating player, any other in the video player (which takes the
     * host player's video); the screen gets the video, the feed and the video's place in the
     * list, with {@code extras}.
     */
    public static void playWith(Activity activity, VideoInfo videoInfo, Bundle extras, int position, String jumpUrl,
            BusinessFeedData feedData) {
        if (activity == null || videoInfo == null) {
            return;
        }
        Intent intent = new Intent();
        // A null jumpUrl picks the plain player; any other value, the empty string included, picks
        // the ad float player.
        intent.setClassName(activity, jumpUrl == null ? VIDEO_PLAYER : ADV_VIDEO_FLOAT);
        if (extras != null) {
            // Extras go in first, so the keys set below replace any of the same name the caller
            // passed.
            intent.putExtras(extras);
        }
        if (jumpUrl == null) {
            // The plain player takes the host player's VideoInfo; the float player gets the feed's
            // VideoInfo wrapped by ParcelableWrapper.
            intent.putExtra("key_video_info", toPlayerVideoInfo(videoInfo));
        } else {
            ParcelableWrapper.putExtra(intent, "key_video_info", videoInfo);
        }
        if (feedData != null) {
            ParcelableWrapper.putExtra(intent, "key_businessfeeddata", feedData);
        }
        intent.putExtra("key_feed_video_pos", position);
        if (jumpUrl != null) {
            intent.putExtra("key_is_jump_url", jumpUrl);
        }
        // The visit is recorded with code 5 before the screen starts, with feedData passed as
        // given, null included.
        QzoneFeedVistorReportService.getInstance().addRecord(feedData, 5);
        activity.startActivity(intent);
    }

    /** The video as the host player takes it: its stream, then its original one when it has one (the player's HD). */
    static com.tencent.mobileqq.qzoneplayer.model.VideoInfo toPlayerVideoInfo(VideoInfo videoInfo) {
        String url = videoInfo.videoUrl == null ? null : videoInfo.videoUrl.url;
        String origin = videoInfo.originVideoUrl == null ? null : videoInfo.originVideoUrl.url;
        // Null and empty origin URLs both give a single stream; otherwise the labels and URLs are
        // parallel arrays, the plain stream first and the original second.
        if (TextUtils.isEmpty(origin)) {
            return new com.tencent.mobileqq.qzoneplayer.model.VideoInfo(new String[] {"标清"}, new String[] {url});
        }
        return new com.tencent.mobileqq.qzoneplayer.model.VideoInfo(new String[] {"标清", "原画"}, new String[] {url, origin});
    }

    /** A video-top ad (action 49): played in the ad's player, its landing page (the video's action URL) beneath. */
    public static void playWithVideoTopAdvLandingPage(Activity activity, VideoInfo videoInfo, int position,
            BusinessFeedData feedData) {
        if (videoInfo == null) {
            return;
        }
        // An absent action URL becomes the empty string, so the ad float player is still chosen
        // rather than the plain player.
        playWith(activity, videoInfo, null, position, videoInfo.actionUrl == null ? "" : videoInfo.actionUrl, feedData);
    }

    /** The recommended videos that came into view, each reported with its scene. */
    public static void reportExposedVideoInfo(ArrayList<VideoInfo> videos, int scene) {
        if (videos == null) {
            return;
        }
        for (VideoInfo video : videos) {
            // Null entries and videos without an id are skipped; a video listed twice is reported
            // twice.
            if (video != null && video.videoId != null) {
                ClickReport.report("video_exposed", String.valueOf(scene), video.videoId);
            }
        }
    }
}
