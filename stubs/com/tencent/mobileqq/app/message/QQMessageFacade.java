// Stand-in for the host's message store (com.tencent.mobileqq.app.message.QQMessageFacade): the messages
// of each conversation kept in memory in time order, read stamps, whether a conversation shows in the
// recent list, and paging for a chat window; observers hear of added messages and loaded pages.
package com.tencent.mobileqq.app.message;

import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageRecord;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class QQMessageFacade extends Observable {
    /** The last message of a conversation as the conversation list shows it. */
    public static class Message extends ChatMessage {
    }

    /** One page request of a chat window: how many were loaded and whether the start was reached. */
    public static class RefreshMessageContext {
        public int loadedCount;
        public boolean isFirstPage = true;
        public boolean isLoadMore;
        public boolean loadFinished;
        public boolean noMoreMessages;
    }

    /** Told to observers when messages were added to a conversation. */
    public static class MessageNotifyParam {
        public String uin;
        public int istroop;
        public int count;
        /** 0 when the messages were stored. */
        public int state;
    }

    private final Map<String, List<MessageRecord>> messages = new HashMap<>();
    private final Map<String, Long> readStamps = new HashMap<>();
    private final Map<String, Boolean> shownInRecent = new HashMap<>();
    private final List<JSONObject> commands = new ArrayList<>();

    private static String key(String uin, int type) {
        return type + "_" + uin;
    }

    private List<MessageRecord> of(String uin, int type) {
        List<MessageRecord> list = messages.get(key(uin, type));
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key(uin, type), list);
        }
        return list;
    }

    /** Adds the messages to their conversations, in time order, and tells the observers. */
    public void addMessages(List<? extends MessageRecord> records, String selfUin, boolean notify) {
        MessageNotifyParam param = null;
        synchronized (this) {
            for (MessageRecord record : records) {
                List<MessageRecord> list = of(record.frienduin, record.istroop);
                int i = list.size();
                while (i > 0 && list.get(i - 1).time > record.time) i--;
                list.add(i, record);
                param = new MessageNotifyParam();
                param.uin = record.frienduin;
                param.istroop = record.istroop;
                param.count = records.size();
            }
        }
        if (notify && param != null) {
            setChanged();
            notifyObservers(param);
        }
    }

    public synchronized List<MessageRecord> getMessageList(String uin, int type) {
        return new ArrayList<>(of(uin, type));
    }

    public synchronized Message getLastMessage(String uin, int type) {
        List<MessageRecord> list = of(uin, type);
        if (list.isEmpty()) return null;
        MessageRecord last = list.get(list.size() - 1);
        Message m = new Message();
        m.init(last.selfuin, last.frienduin, last.senderuin, last.msg, last.time, last.msgtype, last.istroop, last.msgseq);
        m.extStr = last.extStr;
        return m;
    }

    /**
     * Answers a page of older messages: count more than the context has loaded, up to the whole
     * conversation; the context tells the observers, as the host does once a page is read.
     */
    public void loadMoreMessages(String uin, int type, int count, RefreshMessageContext context) {
        synchronized (this) {
            int size = of(uin, type).size();
            context.loadedCount = Math.min(size, context.loadedCount + count);
            context.noMoreMessages = context.loadedCount >= size;
            context.loadFinished = true;
        }
        setChanged();
        notifyObservers(context);
    }

    public synchronized void removeMessages(String uin, int type, boolean fromDb, boolean notify) {
        of(uin, type).clear();
    }

    /** Marks every message of the conversation read; the read stamp is the last message's time. */
    public synchronized void markMessagesRead(String uin, int type, boolean updateStamp, boolean notify) {
        List<MessageRecord> list = of(uin, type);
        for (MessageRecord record : list) record.isread = true;
        if (updateStamp && !list.isEmpty()) readStamps.put(key(uin, type), list.get(list.size() - 1).time);
    }

    public synchronized int getUnreadCount(String uin, int type) {
        int n = 0;
        for (MessageRecord record : of(uin, type)) if (!record.isread) n++;
        return n;
    }

    /** Unread messages over all conversations. */
    public synchronized int getUnreadCount() {
        int n = 0;
        for (List<MessageRecord> list : messages.values()) {
            for (MessageRecord record : list) if (!record.isread) n++;
        }
        return n;
    }

    /** The read stamp of a conversation, 0 when none was kept. */
    public synchronized long getLastReadStamp(String uin, int type) {
        Long stamp = readStamps.get(key(uin, type));
        return stamp == null ? 0L : stamp;
    }

    public synchronized void setRecentUserShow(String uin, int type, boolean show, boolean notify) {
        shownInRecent.put(key(uin, type), show);
    }

    public synchronized boolean isRecentUserShown(String uin, int type) {
        return Boolean.TRUE.equals(shownInRecent.get(key(uin, type)));
    }

    /** A command for the conversation list (its "actionType"), kept in the order given. */
    public synchronized void sendCommand(JSONObject command) {
        commands.add(command);
    }

    public synchronized List<JSONObject> getCommands() {
        return new ArrayList<>(commands);
    }

    public void onChatClosed() {
    }
}
