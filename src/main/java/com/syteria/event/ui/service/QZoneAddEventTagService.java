/*
 * Serves the add-tag screen from two per-account cache tables and one server request. The load
 * methods read a table on the calling thread and hand the rows to the screen's Handler as a
 * message. requestRecommendEventTag runs a task on the business looper. The answer comes back
 * through onTaskResponse, which converts the server tags, replaces the recommend cache when the
 * answer is not empty and then delivers the result. saveHistoryEventTag appends a pick and trims
 * the history table to its limit, and every table access looks up the table of the account signed
 * in at that moment.
 */
package com.syteria.event.ui.service;

import NS_MOBILE_FEEDS.mobile_event_tags_rsp;
import NS_MOBILE_FEEDS.s_event_tag;

import android.os.Handler;
import android.os.Message;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.event.ui.model.EventTag;
import com.syteria.event.ui.model.HistoryEventTagCacheData;
import com.syteria.event.ui.protocol.QZoneGetAddEventTagRequest;
import com.syteria.util.Singleton;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The add-tag screen's data: the tags the user picked before (newest first, at most
 * {@link #MAX_HISTORY_COUNT}), and the server's recommended tags, the last answer kept as a cache.
 */
public class QZoneAddEventTagService implements IQZoneServiceListener {

    public static final int MSG_RECOMMEND_EVENT_TAG = 1000167;
    public static final int MSG_HISTORY_EVENT_TAG = 1000168;
    public static final int MSG_EVENT_TAG_CACHE = 1000182;

    public static final int MAX_HISTORY_COUNT = 10;

    private static final int TYPE_GET_RECOMMEND_EVENT_TAG = 0;
    private static final String HISTORY_TABLE = "table_history_event_tag";
    private static final String RECOMMEND_TABLE = "table_recommend_event_tag";

    /**
     * Created on the first getInstance call; get passes null as the create argument, which create
     * ignores.
     */
    private static final Singleton<QZoneAddEventTagService, Void> sSingleton = new Singleton<QZoneAddEventTagService, Void>() {
        @Override
        protected QZoneAddEventTagService create(Void useless) {
            return new QZoneAddEventTagService();
        }
    };

    public static QZoneAddEventTagService getInstance() {
        return sSingleton.get(null);
    }

    private QZoneAddEventTagService() {
    }

    private DbCacheManager historyTable() {
        // Looked up on every call with the signed-in uin, so after the account changes the next
        // call reads and writes that account's table.
        return DbCacheService.getInstance().getCacheManager(HistoryEventTagCacheData.class, LoginData.getInstance().getUin(), HISTORY_TABLE);
    }

    private DbCacheManager recommendTable() {
        return DbCacheService.getInstance().getCacheManager(EventTag.class, LoginData.getInstance().getUin(), RECOMMEND_TABLE);
    }

    /** Sends the stored history, newest first, as a LinkedList in the message's obj. */
    public void loadHistoryEventTag(Handler handler) {
        // The query runs on the calling thread; rows arrive in the table's _id DESC order, which
        // the LinkedList keeps.
        LinkedList<HistoryEventTagCacheData> list = new LinkedList<HistoryEventTagCacheData>();
        for (Object data : historyTable().queryData()) {
            list.add((HistoryEventTagCacheData) data);
        }
        send(handler, MSG_HISTORY_EVENT_TAG, list);
    }

    /** Sends the last recommended tags as an ArrayList in the message's obj. */
    public void loadEventTagCache(Handler handler) {
        ArrayList<EventTag> list = new ArrayList<EventTag>();
        for (Object data : recommendTable().queryData()) {
            list.add((EventTag) data);
        }
        send(handler, MSG_EVENT_TAG_CACHE, list);
    }

    private static void send(Handler handler, int what, Object obj) {
        // Without a handler the list is built and dropped; Message.obtain makes the handler the
        // target, so sendToTarget posts to it.
        if (handler != null) {
            Message message = Message.obtain(handler, what, obj);
            message.sendToTarget();
        }
    }

    /** Asks the server for up to {@code count} tags; the answer comes as result MSG_RECOMMEND_EVENT_TAG. */
    public void requestRecommendEventTag(Handler handler, int count, boolean isRefresh) {
        // This service is the task's listener, so the answer reaches onTaskResponse, which then
        // sends the result on to handler.
        QZoneTask task = new QZoneTask(new QZoneGetAddEventTagRequest(count), handler, this, TYPE_GET_RECOMMEND_EVENT_TAG);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        // Other task types are ignored and get no result message from here.
        if (task == null || task.mType != TYPE_GET_RECOMMEND_EVENT_TAG) {
            return;
        }
        QZoneResult result = task.getResult(MSG_RECOMMEND_EVENT_TAG);
        // Success needs both the task's success flag and a response of the expected type; anything
        // else goes out as a failure.
        if (result.getSucceed() && task.mRequest.rsp instanceof mobile_event_tags_rsp) {
            ArrayList<EventTag> tags = new ArrayList<EventTag>();
            ArrayList<s_event_tag> answer = ((mobile_event_tags_rsp) task.mRequest.rsp).tags;
            // A missing tag list is treated like an empty one.
            if (answer != null) {
                for (s_event_tag item : answer) {
                    tags.add(createFromResponse(item));
                }
            }
            // An empty answer keeps the previous cache.
            if (!tags.isEmpty()) {
                recommendTable().replaceData(tags);
            }
            // The screen gets the converted list as a success even when it is empty.
            result.setData(tags);
        } else {
            result.setSucceed(false);
        }
        task.sendResultMsg(result);
    }

    /**
     * Copies field by field; a field added to both EventTag and the response reaches the cache
     * only once it is copied here too.
     */
    private static EventTag createFromResponse(s_event_tag item) {
        EventTag tag = new EventTag();
        tag.id = item.id;
        tag.title = item.title;
        tag.showTxt = item.show_txt;
        tag.joinDesc = item.join_desc;
        tag.joinTruncateNum = item.join_truncate_num;
        tag.picUrl = item.pic_url;
        tag.uin = item.uin;
        tag.time = item.time;
        return tag;
    }

    /** Puts the picked tag first in the history; a tag picked again moves up, the oldest beyond the limit go. */
    public void saveHistoryEventTag(long uin, long time, String title, String picUrl, String id) {
        HistoryEventTagCacheData data = new HistoryEventTagCacheData();
        data.uin = uin;
        data.time = time;
        data.title = title;
        data.picUrl = picUrl;
        data.id = id;
        DbCacheManager table = historyTable();
        // Append first, then trim to the newest MAX_HISTORY_COUNT rows by _id DESC: with ten rows
        // stored, the eleventh pick drops the oldest row.
        table.appendData(data);
        table.clear2MaxCapacity(MAX_HISTORY_COUNT, "_id DESC");
    }

    public void clearHistoryEventTag() {
        // Empties only the signed-in account's history table.
        historyTable().clearData();
    }
}
