/*
 * Keeps per-user level records for a group video call, fills them from server replies, and sends
 * call-duration reports. onStart queues the own account and posts refreshRunnable. That task
 * gathers members without a record into pendingUins, requests all of them in one call and posts
 * refreshCheckRunnable, which schedules further refreshes while some remain unknown.
 * onReceiveLevelInfo stores each reply, removes its uin from pendingUins and copies the values
 * onto the matching GAudioFriends entry. The Runnables run on the app interface's handler, and
 * after release() nulls appInterface, any still queued return at their first check.
 */
package com.dorvito.com.tencent.av.utils;

import android.content.res.Resources;

import com.dorvito.R;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.tencent.av.service.RecvGVideoLevelInfo;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * 群视频用户等级信息的获取、更新，以及通话时长上报
 */
public class DorviToLevelController {
    final String TAG = DorviToLevelController.class.getSimpleName();
    /**
     * Delay in milliseconds, 10 s, before a refresh check or a rescheduled refresh.
     */
    final long refreshDelayMs = 10000;
    final long reportDelayMs = 10000;
    /**
     * 600 seconds, so the first duration report is posted 10 minutes after onStart unless the
     * server sends another interval.
     */
    final int defaultReportInterval = 10 * 60;
    GroupVideoAppInterface appInterface = null;
    VideoController videoController = null;
    long lastReportTime;// 上一次时长上报的时间
    int reportIntervalSeconds = defaultReportInterval; // 用于上报的时间间隔（秒）
    IGVideoLevleListener listener;
    /**
     * srcSeq values of recent onLevelChanged events, used to drop repeated deliveries.
     */
    Queue<Long> recentSeqs = new LinkedList<Long>();
    final int maxRecentSize = 10;
    Map<Long, RecvGVideoLevelInfo> levelInfos; // 记录用户等级信息，其中包括了本机用户
    Set<Long> pendingUins; // 需要拿到服务器获取等级信息的用户
    /**
     * 定期 获取等级的任务
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (appInterface == null)
                return;
            collectUnknownUins(); // 没有等级信息记录的用户加到pendingUins
            /*
            没有等级记录的，通知执行刷新，并在delay后执行检测是否有需要刷新的用户
             */
            if (pendingUins.size() > 0) {
                // The array is sized before the lock is taken; the copy itself runs while holding
                // the pendingUins lock.
                long[] uins = new long[pendingUins.size()];
                synchronized (pendingUins) {
                    int i = 0;
                    for (Long uin : pendingUins) {
                        uins[i] = uin;
                        i += 1;
                    }
                }
                // pendingUins is not cleared here. A uin is removed only when a reply for it
                // arrives, so unanswered uins are requested again on the next refresh.
                appInterface.requestLevelInfo(uins, String.valueOf(videoController.relationId));
                appInterface.getHandler().postDelayed(refreshCheckRunnable, refreshDelayMs);
            }
            // Resetting to MAX_VALUE lets the next scheduleRefresh call, whatever its delay, post
            // a new refresh.
            nextRefreshAt = Long.MAX_VALUE;
        }
    };
    /**
     * delay后检测，检测是否有的用户没有刷新
     */
    Runnable refreshCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (appInterface == null)
                return;
            // collectUnknownUins runs first for its side effect of adding members without records.
            // If it finds any, or older uins are still waiting for a reply, another refresh is
            // asked for 10 s later.
            if (collectUnknownUins()/* Uins刷新 */ || pendingUins.size() > 0) { // 有的或者服务器没有返回则继续尝试刷新，有延时
                scheduleRefresh(refreshDelayMs);
            }
        }
    };
    /**
     * Holds the earliest time a refresh is already posted for. scheduleRefresh ignores requests
     * that would fire later, so repeated calls do not stack duplicate posts.
     */
    long nextRefreshAt;// 下一次计划刷新的时间，用于判断是否需要重新安排刷新
    /**
     * 时长上报任务
     */
    Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            if (appInterface == null)
                return;
            // Sends reportIntervalSeconds as the duration, not the measured elapsed time. The task
            // does not repost itself; a later report is posted only when onReceiveLevelInfo gets a
            // new interval.
            appInterface.b(appInterface.getLongAccountUin(), String.valueOf(videoController.relationId), reportIntervalSeconds);
            lastReportTime = System.currentTimeMillis();
        }
    };

    public DorviToLevelController(GroupVideoAppInterface app) {
        appInterface = app;
        levelInfos = new HashMap();
        pendingUins = new HashSet<Long>();
        // Starting at MAX_VALUE means the first scheduleRefresh call always posts.
        nextRefreshAt = Long.MAX_VALUE;
        videoController = appInterface.getVideoController();
    }

    public void onStart() {
        // The own account is always requested, even before any members are known.
        pendingUins.add(appInterface.getLongAccountUin());
        appInterface.getHandler().post(refreshRunnable); // 立即请求等级信息

        // 记录开始时间
        lastReportTime = System.currentTimeMillis();
        /*
        按上报间隔延时发送时长上报
         */
        appInterface.getHandler().postDelayed(reportRunnable, reportIntervalSeconds * 1000);
    }

    /*
    应用已收到的等级信息，或者请求等级信息
     */
    public void applyOrRequestLevel(long uin) {
        if (appInterface == null)
            return;
        // A record that exists while the user is not yet in the member list falls through, so the
        // uin is requested again.
        if (levelInfos.containsKey(uin)) {
            VideoController.GAudioFriends friend = videoController.getGAudioFriend(String.valueOf(uin));
            if (friend != null) {
                RecvGVideoLevelInfo rgli = levelInfos.get(uin);
                friend.level = rgli.level;
                friend.honor = rgli.honor;
                friend.levelSwitch = rgli.levelSwitch;
                friend.hatLevel = rgli.getHatLevel();
                return;
            }
        }

        // If a refresh is already due in 3 s, this 10 s request is dropped. The earlier refresh
        // still covers this uin, because it reads pendingUins when it runs.
        pendingUins.add(uin);
        scheduleRefresh(refreshDelayMs);
    }

    /**
     * 接收到服务器返回的等级信息
     * @param recvDorviToLevelInfos
     */
    public void onReceiveLevelInfo(RecvGVideoLevelInfo[] recvDorviToLevelInfos) {
        if (appInterface == null)
            return;

        if (recvDorviToLevelInfos != null && recvDorviToLevelInfos.length > 0) {
            for (RecvGVideoLevelInfo recvDorviToLevelInfo : recvDorviToLevelInfos) {
                if (recvDorviToLevelInfo == null) {
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2, "onReceiveLevelInfo:recvDorviToLevelInfo == null");
                    }
                    continue;
                }
                /* 用户等级 */////////////////////////////////////////////////////////////////////////////////////
                if (recvDorviToLevelInfo.infoType == 6) {
                    // The same object is stored and then time-stamped, so the stamp is also
                    // visible through levelInfos.
                    long uin = recvDorviToLevelInfo.uin;
                    levelInfos.put(uin, recvDorviToLevelInfo);
                    recvDorviToLevelInfo.lastRefreshTime = System.currentTimeMillis();
                    if (pendingUins.contains(uin)) {
                        pendingUins.remove(uin);
                    }

                    VideoController.GAudioFriends friend = videoController.getGAudioFriend(String.valueOf(uin));
                    if (friend != null) {
                        friend.level = recvDorviToLevelInfo.level;
                        friend.levelSwitch = recvDorviToLevelInfo.levelSwitch;
                        friend.honor = recvDorviToLevelInfo.honor;
                        friend.hatLevel = recvDorviToLevelInfo.getHatLevel();
                    }
                }
                /* 上报间隔 */////////////////////////////////////////////////////////////////////////////////////
                else if (recvDorviToLevelInfo.infoType == 1
                        && recvDorviToLevelInfo.eYs == 1) {
                    // eYt is read as seconds: 300 posts the next report in 300000 ms, and 0 posts
                    // it with no delay.
                    reportIntervalSeconds = recvDorviToLevelInfo.eYt;
                    // Replaces any queued report with one posted at the new interval.
                    appInterface.getHandler().removeCallbacks(reportRunnable);
                    appInterface.getHandler().postDelayed(reportRunnable, reportIntervalSeconds * 1000);
                }
            }
            // The listener gets the whole array, including null entries and record types not
            // handled above.
            if (listener != null)
                listener.onLevelInfoReceived(recvDorviToLevelInfos);
        }
    }

    /**
     * 根据等级，获取显示的颜色
     * @param level 级别
     * @param res Android资源
     * @return 颜色
     */
    public static int getLevelColor(int level, Resources res) {
        // Any level other than 1001 or 1002, zero and negative values included, uses the 1000
        // color.
        switch (level) {
            case 1001:
                return res.getColor(R.color.qav_dorvito_level_1001);
            case 1002:
                return res.getColor(R.color.qav_dorvito_level_1002);
            default:
                return res.getColor(R.color.qav_dorvito_level_1000);
        }
    }

    public void onLevelChanged(int name, long subId, long streamId, int eventId, int groupSeq, long srcSeq, long sendSeq) {
        // A negative value in any of these ids drops the event silently; srcSeq is not part of
        // this check.
        if (name < 0 || subId < 0 || streamId < 0 || eventId < 0 || groupSeq < 0 || sendSeq < 0)
            return;
        // An event whose srcSeq is already queued is ignored, so a repeated delivery reaches the
        // listener once.
        if (recentSeqs.contains(srcSeq))
            return;
        // The oldest entry is removed only when the size is above 10 before the offer. The queue
        // therefore settles at 11 entries: 11 drops to 10 and then grows back to 11.
        if (recentSeqs.size() > maxRecentSize) {
            recentSeqs.poll();
        }
        recentSeqs.offer(srcSeq);
        if (listener != null)
            listener.onLevelChanged(subId, eventId, groupSeq, sendSeq);
        // The changed user is fetched again even when a record exists, and the reply overwrites
        // the stored record.
        pendingUins.add(subId);
        scheduleRefresh(refreshDelayMs);
    }

    public void setListener(IGVideoLevleListener level) {
        listener = level;
    }

    public void reportLevelDuration() {
        // Whole seconds since the time stored by onStart or the last reportRunnable, truncated, so
        // 95400 ms gives 95. This method does not update lastReportTime.
        int duration = (int) ((System.currentTimeMillis() - lastReportTime) / 1000);
        appInterface.b(appInterface.getLongAccountUin(),
                String.valueOf(videoController.relationId), duration);
    }

    boolean collectUnknownUins() {
        if (appInterface == null)
            return false;

        boolean hasPending = false;
        // Each member without a record is added to pendingUins. The result is true if this pass
        // found at least one, even if it was already pending.
        for (VideoController.GAudioFriends friend : videoController.getGAudioFriends()) {
            if (!levelInfos.containsKey(friend.uin)) {
                pendingUins.add(friend.uin);
                hasPending = true;
            }
        }
        return hasPending;
    }

    void scheduleRefresh(long delay) {
        if (appInterface == null)
            return;
        // Converts the delay to an absolute time so it can be compared with nextRefreshAt.
        long delay_app = System.currentTimeMillis() + delay;
        if (delay_app < nextRefreshAt) {
            nextRefreshAt = delay_app;
            appInterface.getHandler().postDelayed(refreshRunnable, delay);
        }
    }

    /**
     * 释放所有占用的资源
     */
    public void release() {
        // Nulling appInterface first makes the Runnables, and the methods that check it, return
        // early for tasks still queued on the handler.
        appInterface = null;
        videoController = null;
        listener = null;

        if (levelInfos != null) {
            levelInfos.clear();
            levelInfos = null;
        }
        if (pendingUins != null && levelInfos != null) {
            pendingUins.clear();
            pendingUins = null;
        }

        refreshRunnable = null;
        reportRunnable = null;
    }

    /**
     * Both callbacks run on whichever thread calls onReceiveLevelInfo or onLevelChanged.
     */
    public static interface IGVideoLevleListener {
        void onLevelInfoReceived(RecvGVideoLevelInfo[] infos);

        void onLevelChanged(long uin, int seq, int  level, long groupSeq);
    }
}
