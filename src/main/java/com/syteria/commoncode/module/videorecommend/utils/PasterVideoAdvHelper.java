/*
 * Tracks pre-roll ad state for videos in one process-wide instance: a remaining show count, a set
 * of video ids whose ad has been requested, and a map from video id to its latest play record with
 * time and completion flag. The `can…` and `has…` queries combine these three pieces of state. A
 * requested ad counts as requested until its pre-roll has been recorded as complete and the replay
 * interval has passed since that record. `clearRequestMap` resets only the request set and leaves
 * the play records in place.
 */
package com.syteria.commoncode.module.videorecommend.utils;

import android.text.TextUtils;

import com.syteria.common.account.LoginData;
import com.syteria.util.QZLog;
import com.tencent.ads.monitor.AdMonitor;
import com.tencent.open.business.base.MobileInfoUtil;

import common.config.service.QzoneConfig;

import java.util.HashMap;
import java.util.HashSet;

public class PasterVideoAdvHelper {
    private final String TAG = PasterVideoAdvHelper.class.getSimpleName();

    private static PasterVideoAdvHelper sInstance = null;

    /**
     * Keyed by video id; each new record replaces the previous one for that id, so only the latest
     * play time and completion flag are kept.
     */
    private HashMap<String,PlayRecord> mRecordMap;
    /**
     * Created lazily on the first `putRequestRecord`; holds ids whose ad has been requested.
     */
    private HashSet<String> mRequestMap;

    /**
     * Remaining number of ads that may be shown; `reducePasterVideoAdvShowCount` never takes it
     * below zero.
     */
    private volatile int videoAdvShowCount;

    /**
     * Not changed inside this class; when true, `canPreparePasterVideoView` uses its first branch
     * for any video whose pre-roll has not completed.
     */
    public boolean hasSetShowCount = false;//广告个数是否设置过

    /**
     * Despite the name this is an interval in milliseconds, not a point in time.
     */
    private static long replayTimestamp;

    /**
     * The config value is in seconds; the default of 300 becomes 300000 ms here.
     */
    private PasterVideoAdvHelper(){
        //设置贴片广告重播时间
        replayTimestamp = QzoneConfig.getInstance().getConfig("QZVideo", "PremovieAdvReplayTimeInterval", 300l)*1000;
    }

    /**
     * Double-checked locking; only the first call creates the record map and passes the account
     * and device values to `AdMonitor`.
     */
    public static PasterVideoAdvHelper getInstance() {
        if (sInstance == null) {
            synchronized (PasterVideoAdvHelper.class) {
                if (sInstance == null) {
                    sInstance = new PasterVideoAdvHelper();
                    sInstance.mRecordMap = new HashMap<String,PlayRecord>();
                    AdMonitor.setUin(LoginData.getInstance().getUinString());

                    AdMonitor.setImei(MobileInfoUtil.getImei());
                    AdMonitor.lN(MobileInfoUtil.bht());
                }
            }
        }
        return sInstance;
    }

    /**
     * A zero count is ignored, so it cannot clear the remaining count; any other value, negative
     * included, replaces it.
     */
    public void setVideoAdvShowCount(int count){
        if(count != 0){
            QZLog.i("PasterVideo","setVideoAdvShowCount:"+count);
            videoAdvShowCount = count;
        }
    }

    /**
     * Adding an id that is already present changes nothing.
     */
    public void putRequestRecord(String vid){
        if(mRequestMap == null){
            mRequestMap = new HashSet<String>();
        }
        mRequestMap.add(vid);
    }

    /**
     * For example, a count of 1 becomes 0, and later calls do nothing and log nothing.
     */
    public void reducePasterVideoAdvShowCount(){
        if(videoAdvShowCount > 0){
            videoAdvShowCount--;
            QZLog.i("PasterVideo","advPriority, reducePasterVideoAdvShowCount() new_count:"+videoAdvShowCount);
        }
    }

    /**
     * 获取贴片的播放记录
     */
    private PlayRecord getPasterPlayRecord(String vid){
        // Returns null for a null map, an empty id, or an unknown id.
        if((mRecordMap != null)
                && !TextUtils.isEmpty(vid)
                && (mRecordMap.containsKey(vid))){
            return mRecordMap.get(vid);
        }
        return null;
    }

    /**
     * 记录贴片播放
     * @param vid  视频id
     */
    public void putPasterPlayRecord(String vid){
        if(mRecordMap == null){
            mRecordMap = new HashMap<String,PlayRecord>();
        }
        if(!TextUtils.isEmpty(vid)){
            PlayRecord r = new PlayRecord(vid,System.currentTimeMillis());
            mRecordMap.put(vid,r);
        }
    }

    /**
     *  记录贴片播放
     * @param vid  视频id
     * @param isComplete 是否播放完毕
     */
    public void putPasterPlayRecord(String vid, boolean isComplete){
        if(mRecordMap == null){
            mRecordMap = new HashMap<String,PlayRecord>();
        }
        if(!TextUtils.isEmpty(vid)){
            PlayRecord r = new PlayRecord(vid,System.currentTimeMillis(),isComplete);
            mRecordMap.put(vid, r);
        }
    }

    /**
     * 判断视频是否播放
     */
    public boolean hasPasterVideoPlayed(String vid){
        // True once any record exists, whether or not playback finished.
        if((mRecordMap != null)
                && !TextUtils.isEmpty(vid)
                && mRecordMap.keySet().contains(vid)) {
            return true;
        }
        return false;
    }

    /**
     * 判断贴片是否播放结束
     */
    private boolean hasPasterVideoPlayComplete(String vid){
        if((mRecordMap != null)
                && !TextUtils.isEmpty(vid)
                && (mRecordMap.keySet().contains(vid))
                && (mRecordMap.get(vid).isComplete)){
            return true;
        }
        return false;
    }


    /**
     * 检查视频是否请求过广告 (但是不保证广告是否播放，如控制策略不允许播放）
     */
    private boolean checkRequestPasterVideoAdv(String vid){
        if((mRequestMap != null)
                && !TextUtils.isEmpty(vid)
                && mRequestMap.contains(vid)){
            return true;
        }
        return false;
    }

    /**
     * 是否可以请求广告（而不是播放广告）
     * 播放广告分两种情况：第一次播放广告，或者视频已播放完毕准备重播
     * @return 待观看的贴片有，可以播放广告
     */
    public boolean canRequestPasterVideoAdv(String vid){
        // For example, with a count of 2 and a video whose ad was requested and not yet completed,
        // this returns false. If that pre-roll completed at least `replayTimestamp` ago, it
        // returns true.
        if((videoAdvShowCount > 0)){
            return !hasRequestPasterVideoAdv(vid);
        }
        return false;
    }

    /**
     * 是否可以播放广告
     * @return 待观看的贴片有，可以播放广告
     */
    public boolean canPlayPasterVideoAdv(String vid){
        // `&&` binds tighter than `||`. The result is true when ads remain, or when this video has
        // a record that is not complete, so an unfinished pre-roll can resume.
        return (videoAdvShowCount > 0) || hasPasterVideoPlayed(vid) && !hasPasterVideoPlayComplete(vid);
    }

    /**
     * 获取剩余可展示的贴片广告个数
     */
    public int getVideoAdvShowCount(){
        return videoAdvShowCount;
    }

    /**
     * 是否可以准备videoView (即初始化mediaPlayer)
     */
    public boolean canPreparePasterVideoView(String vid){
        // When completion is false, the inner check reduces to count > 0 or a record exists. A
        // completed pre-roll falls through and is allowed only after the replay interval, and only
        // while ads remain.
        if(hasSetShowCount && !hasPasterVideoPlayComplete(vid)){
            return videoAdvShowCount > 0 || (hasPasterVideoPlayed(vid) && !hasPasterVideoPlayComplete(vid)); //只能播放已播放过且未播放完毕的视频
        } else if(needReRequestPasterVideoAdv(vid)){
            return videoAdvShowCount > 0;//只能播放还有播放机会的贴片
        }
        return false;
    }

    /**
     * 是否已经请求过贴片广告
     * @param vid 视频id
     */
    public boolean hasRequestPasterVideoAdv(String vid){
        // A request stays counted only until a completed play ages past the replay interval.
        return checkRequestPasterVideoAdv(vid) && !needReRequestPasterVideoAdv(vid);
    }

    /**
     * 是否需要重新请求贴片广告
     */
    private boolean needReRequestPasterVideoAdv(String vid){
        if(hasPasterVideoPlayComplete(vid)){
            PlayRecord record = getPasterPlayRecord(vid);
            if(record != null){
                return record.isNeedRequest();
            }
        }
        return false;
    }

    /**
     * 记录视频播放状态
     */
    class PlayRecord{
        private String vid;
        private long timeStamp;
        private boolean isComplete;

        PlayRecord(String vid, long timeStamp){
            this.vid = vid;
            this.timeStamp = timeStamp;
            isComplete = false;
        }

        PlayRecord(String vid, long timeStamp, boolean isComplete){
            this.vid = vid;
            this.timeStamp = timeStamp;
            this.isComplete = isComplete;
        }

        /**
         * A `timeStamp` of 0 never triggers a re-request. For example, with a 300000 ms interval
         * and a pre-roll completed at t, this is false at t+299999 and true at t+300000.
         */
        public boolean isNeedRequest(){
           return isComplete
                   && (timeStamp != 0)
                   && (System.currentTimeMillis() - timeStamp >= replayTimestamp);
        }
    }

    /**
     * 清理请求状态，以便需要时重新请求广告
     */
    public void clearRequestMap(){
        // Does nothing while the set has never been created. Play records are kept, so `canPlay`
        // and `canPrepare` results tied to records do not change.
        if(mRequestMap != null){
            mRequestMap.clear();
            mRequestMap = new HashSet<String>();
        }
    }
}
