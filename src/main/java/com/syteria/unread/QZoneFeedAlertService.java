package com.syteria.unread;

import NS_UNDEAL_COUNT.mobile_feed_alert_rsp;

import android.os.Handler;
import android.util.Pair;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.feed.business.protocol.QZoneGetFeedAlertRequest;
import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.tencent.mobileqq.service.qzone.QZoneUnreadServletLogic;

import cooperation.qzone.UndealCount.QZoneCountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The unread counts of the plug-in's entries (passive feeds, the "+" menu's items, ...), by entry
 * type; an entry read is cleared. The friends' feeds' count (type 2) comes from the server: the
 * feeds of others since the last look (the last time it was cleared, as the friends' feed refreshed),
 * answered as 1000041 (the count, and whose they are).
 */
public class QZoneFeedAlertService implements IQZoneServiceListener {
    public static final int TYPE_FRIEND_FEED = 2;
    public static final int WHAT_GET_FEED_ALERT = 1000041;

    private static QZoneFeedAlertService instance;

    private final Map<Integer, QZoneCountInfo> unreadItems = new HashMap<>();
    private final Map<Integer, Integer> pushCounts = new HashMap<>();
    private volatile boolean loaded;

    public static synchronized QZoneFeedAlertService getInstance() {
        if (instance == null) {
            instance = new QZoneFeedAlertService();
        }
        return instance;
    }

    public synchronized QZoneCountInfo getSingleUnReadItem(int type) {
        return unreadItems.get(type);
    }

    public synchronized void setSingleUnReadItem(int type, QZoneCountInfo info) {
        unreadItems.put(type, info);
    }

    /** How many are unread at the entry; 0 when none. */
    public synchronized int getSingleUnreadCount(int type) {
        QZoneCountInfo info = unreadItems.get(type);
        return info == null ? 0 : (int) info.uCount;
    }

    public synchronized void clearSingleUnreadCount(int type) {
        unreadItems.remove(type);
        if (type == TYPE_FRIEND_FEED) {
            QZoneUnreadServletLogic.setLastGetTime(LoginData.getInstance().getUin(), type, System.currentTimeMillis() / 1000);
        }
    }

    public synchronized int getPushCount(int type) {
        Integer count = pushCounts.get(type);
        return count == null ? 0 : count;
    }

    public synchronized void setPushCount(int type, int count) {
        pushCounts.put(type, count);
    }

    /** Asks the server once a process for the unread counts, when nothing asked them yet. */
    public void ensureLoadUnread() {
        if (!loaded) {
            getFeedAlert(null);
        }
    }

    /** Asks the server how many friends' feeds came since the last look; {@code handler} hears 1000041. */
    public void getFeedAlert(Handler handler) {
        loaded = true;
        QZoneBusinessLooper.getInstance().runTask(new QZoneTask(new QZoneGetFeedAlertRequest(), handler, this, TYPE_FRIEND_FEED));
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        QZoneResult result = task.getResult(WHAT_GET_FEED_ALERT);
        if (result.getSucceed() && task.mRequest.rsp instanceof mobile_feed_alert_rsp) {
            mobile_feed_alert_rsp rsp = (mobile_feed_alert_rsp) task.mRequest.rsp;
            QZoneCountInfo info = new QZoneCountInfo();
            info.uCount = rsp.newCount;
            info.uinList = rsp.uinList == null ? new ArrayList<Long>() : rsp.uinList;
            setSingleUnReadItem(TYPE_FRIEND_FEED, info);
            ArrayList<Pair<Long, String>> users = new ArrayList<Pair<Long, String>>();
            for (Long uin : info.uinList) {
                BusinessUserInfoData user = QzoneFriendService.getInstance().getUserInfo(uin);
                users.add(new Pair<Long, String>(uin, user == null || user.nickName == null ? "" : user.nickName));
            }
            result.setNewCnt(rsp.newCount);
            result.setData(users);
        }
        task.sendResultMsg(result);
    }
}
