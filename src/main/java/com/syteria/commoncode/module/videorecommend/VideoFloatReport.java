/*
 * Collects report records for the video float window and sends them in batches through
 * QZoneVideoCheckService. Every public report call posts a Message to one lazily created handler
 * on a shared background looper. The pending list is read and changed only inside that handler's
 * handleMessage, where createData turns each VideoRecommendInfo into a string map that is
 * appended. Exposures wait until ten records are pending, while like, comment, forward and ad
 * banner click records trigger a send at once, flushing any waiting exposures with them.
 * sendReportNow forces a flush.
 */
package com.syteria.commoncode.module.videorecommend;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.util.QZLog;
import com.syteria.video.service.QZoneVideoCheckService;

import cooperation.qzone.thread.BaseHandler;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoFloatReport {

    /**
     * These are the message codes for the handler: sendReport drains the list, and each of the
     * others adds one record.
     */
    private static final int sendReport = 60000;

    private static final int videoFloatExpose = 60003;

    private static final int videoFloatLike = 60004;

    private static final int videoFloatComment = 60005;

    private static final int videoFloatForward = 60006;


    private static final int videoFloatAdvBannerClick = 60008;

    private static final int REPORT_DELAY = 3*1000;

    private static final String TAG = "VideoFloatReport";

    /**
     * Pending records; they are appended and drained only inside handleMessage.
     */
    private static ArrayList<Map<String,String>> list = new ArrayList<Map<String,String>>();

    private static final String CMD_STRING = "update.ClientReport";

    private static Handler handler = null;


    private static Handler getHandler()
    {
        if(handler == null)
        {
            // The handler runs on the shared background looper named "BackGround_HandlerThread",
            // so it handles messages one at a time, in the order they were queued.
            handler = new BaseHandler(QzoneHandlerThreadFactory.getHandlerThreadLooper("BackGround_HandlerThread"))
            {
                @Override
                public void handleMessage(Message message)
                {
                    switch(message.what)
                    {
                        case sendReport:
                            if (list.size() > 0) {
                                // The records are copied and the list is cleared before sending,
                                // so records from later messages start a new batch and never touch
                                // the list given to the service.
                                final ArrayList<Map<String, String>> tempList = new ArrayList<Map<String, String>>();
                                tempList.addAll(list);
                                list.clear();
                                sendReport(tempList);
                            }
                            break;
                        case videoFloatExpose:
                            if (message.obj instanceof VideoRecommendInfo) {
                                Map<String, String> data = createData((VideoRecommendInfo) message.obj, 1);
                                list.add(data);
                                // This is the batch threshold: the tenth pending record posts a
                                // send. Example: nine exposures waiting plus one more gives size
                                // 10 and a flush.
                                if (list.size() >= 10) {
                                    getHandler().sendEmptyMessage(sendReport);
                                }
                            }
                            break;
                        case videoFloatLike:
                            if (message.obj instanceof VideoRecommendInfo) {
                                // Report type 4 marks likes; comments use 5, forwards 6, banner
                                // clicks 8 and exposures 1.
                                Map<String, String> data = createData((VideoRecommendInfo) message.obj, 4);
                                list.add(data);
                                // The send is posted as a new message rather than called directly,
                                // so it runs after any messages already queued, and records they
                                // add join the same batch.
                                getHandler().sendEmptyMessage(sendReport);
                            }
                            break;
                        case videoFloatComment:
                            if (message.obj instanceof VideoRecommendInfo) {
                                Map<String, String> data = createData((VideoRecommendInfo) message.obj, 5);
                                list.add(data);
                                getHandler().sendEmptyMessage(sendReport);
                            }
                            break;
                        case videoFloatForward:
                            if (message.obj instanceof VideoRecommendInfo) {
                                Map<String, String> data = createData((VideoRecommendInfo) message.obj, 6);
                                list.add(data);
                                getHandler().sendEmptyMessage(sendReport);
                            }
                            break;

                        case videoFloatAdvBannerClick:
                            if (message.obj instanceof VideoRecommendInfo) {
                                Map<String, String> data = createData((VideoRecommendInfo) message.obj, 8);
                                list.add(data);
                                getHandler().sendEmptyMessage(sendReport);
                            }
                            break;

                    }
                }
            };
        }

        return handler;
    }


    private static void sendReport(ArrayList<Map<String,String>> list) {
        if (list == null) return;
        // Each record is logged only at the develop log level.
        if (QZLog.isDevelopLevel()) {
            for (Map<String, String> map : list) {
                QZLog.i("floatReportDev", map.toString());
            }
        }

        QZoneVideoCheckService.get().sendVideoVisibilityReport(list,getHandler());

    }

    public static void sendReportNow()
    {
        // The literal 60000 equals sendReport, so pending records are sent even when fewer than
        // ten exposures have gathered.
        getHandler().sendEmptyMessage(60000);
    }



    /**
     * 浮窗点赞
     * @param videoInfo
     */
    public static void VideoFloatLikeReport(VideoRecommendInfo videoInfo)
    {
        // The info is carried in obj and checked with instanceof in the handler, so a null
        // videoInfo adds no record.
        Message msg = Message.obtain();
        msg.obj = videoInfo;
        msg.what = videoFloatLike;
        getHandler().sendMessage(msg);
    }


    /**
     * 浮窗评论
     * @param videoInfo
     */
    public static void VideoFloatCommentReport(VideoRecommendInfo videoInfo)
    {
        Message msg = Message.obtain();
        msg.obj = videoInfo;
        msg.what = videoFloatComment;
        getHandler().sendMessage(msg);
    }

    /**
     * 浮窗转发
     * @param videoInfo
     */
    public static void VideoFloatForwardReport(VideoRecommendInfo videoInfo)
    {
        Message msg = Message.obtain();
        msg.obj = videoInfo;
        msg.what = videoFloatForward;
        getHandler().sendMessage(msg);
    }


    /**
     * 浮窗广告横幅点击
     * @param videoInfo
     */
    public static void VideoFloatAdvBannerClickReport(VideoRecommendInfo videoInfo)
    {
        Message msg = Message.obtain();
        msg.obj = videoInfo;
        msg.what = videoFloatAdvBannerClick;
        getHandler().sendMessage(msg);
    }

    /**
     * 浮窗曝光，累计 10 条后上报
     * @param videoInfo
     */
    public static void VideoFloatExpose(VideoRecommendInfo videoInfo)
    {
        QZLog.i(TAG, "videoFloatExpose occured!");
        Message msg = Message.obtain();
        msg.obj = videoInfo;
        msg.what = videoFloatExpose;
        getHandler().sendMessage(msg);
    }

    /**
     * Builds the string map for one record; null info gives an empty map. Missing parts become
     * empty strings, and ad_pos falls back to -1 when busiParam key 93 is empty or absent. scene
     * is always 4, and bypass_param is read from busiParam key 97.
     */
    private static Map<String,String> createData(VideoRecommendInfo videoInfo,int reportType)
    {
        Map<String, String> data = new HashMap<String, String>();
        if(videoInfo == null) {
            return data;
        }

        data.put("uin", videoInfo.mCellUserInfo == null ? "" : String.valueOf(videoInfo.mCellUserInfo.getUser().uin));
        data.put("tid", videoInfo.mCellIdInfo == null ? "" : videoInfo.mCellIdInfo.cellId);
        if(videoInfo.mCellVideoInfo == null || videoInfo.mCellVideoInfo.videoUrl == null) {
            data.put("video_url", "");
        } else {
            data.put("video_url", videoInfo.mCellVideoInfo.videoUrl.url);
        }
        // Unlike the public overload, appid and feeds_key are left out entirely when mFeedCommInfo
        // is null.
        if(videoInfo.mFeedCommInfo != null) {
            data.put("appid", String.valueOf(videoInfo.mFeedCommInfo.appid));
            data.put("feeds_key", videoInfo.mFeedCommInfo.feedskey == null? "" : videoInfo.mFeedCommInfo.feedskey);
        }
        data.put("report_type", String.valueOf(reportType));
        if (videoInfo.mCellOperationInfo != null && videoInfo.mCellOperationInfo.busiParam != null
                && !TextUtils.isEmpty(videoInfo.mCellOperationInfo.busiParam.get(new Integer(93)))) {
            data.put("ad_pos", videoInfo.mCellOperationInfo.busiParam.get(new Integer(93)));
        } else {
            data.put("ad_pos", String.valueOf(-1));
        }
        data.put("scene", String.valueOf(4));
        String bypassParam = videoInfo.mCellOperationInfo != null && videoInfo.mCellOperationInfo.busiParam != null ? videoInfo.mCellOperationInfo.busiParam.get(97) : null;
        data.put("bypass_param", bypassParam == null? "" : bypassParam);
        return data;

    }

    /**
     * Same map without report_type, and its null handling differs: a null cellId gives an empty
     * tid, and a null mFeedCommInfo gives empty appid and feeds_key. ad_pos is left out when there
     * is no operation info or no busiParam.
     */
    public static Map<String,String> createData(VideoRecommendInfo videoInfo)
    {
        Map<String, String> data = new HashMap<String, String>();
        if(videoInfo == null) {
            return data;
        }

        data.put("uin", videoInfo.mCellUserInfo == null ? "" : String.valueOf(videoInfo.mCellUserInfo.getUser().uin));
        data.put("tid", videoInfo.mCellIdInfo == null || videoInfo.mCellIdInfo.cellId == null ? "" : videoInfo.mCellIdInfo.cellId);
        if(videoInfo.mCellVideoInfo == null || videoInfo.mCellVideoInfo.videoUrl == null) {
            data.put("video_url", "");
        } else {
            data.put("video_url", videoInfo.mCellVideoInfo.videoUrl.url);
        }
        data.put("appid", String.valueOf(videoInfo.mFeedCommInfo == null ? "" : videoInfo.mFeedCommInfo.appid));
        data.put("feeds_key", videoInfo.mFeedCommInfo != null && videoInfo.mFeedCommInfo.feedskey != null ? videoInfo.mFeedCommInfo.feedskey : "");
        if(videoInfo.mCellOperationInfo != null && videoInfo.mCellOperationInfo.busiParam != null)
        {
            if(!TextUtils.isEmpty(videoInfo.mCellOperationInfo.busiParam.get(new Integer(93)))) {
                data.put("ad_pos", videoInfo.mCellOperationInfo.busiParam.get(new Integer(93)));
            } else {
                data.put("ad_pos", String.valueOf(-1));
            }
        }

        data.put("scene", String.valueOf(4));
        String bypassParam = videoInfo.mCellOperationInfo != null && videoInfo.mCellOperationInfo.busiParam != null ? videoInfo.mCellOperationInfo.busiParam.get(97) : null;
        data.put("bypass_param", bypassParam == null? "" : bypassParam);
        return data;

    }



}
