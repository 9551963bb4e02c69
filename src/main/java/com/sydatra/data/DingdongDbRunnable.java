/*
 * Runs database work on feed rows, their concern rows and their attachment rows as Runnable jobs,
 * each of which reports back by sending one Message to a Handler. Every job holds the Handler
 * weakly, along with an EntityManager and a caller-chosen sequence number. Each job opens a
 * transaction, reads or writes rows keyed by sourceId, sourceType and feedId (plus fileId for
 * attachments), commits, and ends any transaction it obtained in a finally block. Only after that
 * does it build the Message: a WHAT_ code in what, the sequence in arg1, SUCCESS or ERROR in arg2
 * and an optional payload in obj. The Message is sent only if the Handler can still be retrieved.
 */
package com.sydatra.data;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import mqq.util.WeakReference;

@SuppressWarnings("static-access")
public class DingdongDbRunnable
{
    /**
     * Tag passed to every QLog call in the jobs below, so that all database errors from this class
     * can be filtered together.
     */
    public static final String TAG = "DingdongDbRunnable";

    /**
     * Result codes, carried in Message.arg2 of every reply so the receiver can tell whether the
     * database work went through.
     */
    public static final int ERROR = -1;
    public static final int SUCCESS = 0;

    /**
     * Intent extra keys. QuerySingleFeedAttachLocalPathRunnable uses them to return the attachment
     * key together with the path it found.
     */
    public static final String SOURCE_ID = "sourceId";
    public static final String SOURCE_TYPE = "sourceType";

    public static final String FEED_ID = "feedId";
    public static final String FILE_ID = "fileId";
    public static final String LOCAL_PATH = "localPath";

    /**
     * Message.what codes. Each job sends exactly one of these, and no two jobs share a code, so
     * one Handler can route all replies.
     */
    public static final int WHAT_QUERY_SINGLE_FEED = 0X0001;
    public static final int WHAT_QUERY_FEEDS_BY_TIME_END = 0X0002;
    public static final int WHAT_INSERT_OR_REPLACE_FEEDS = 0X0003;
    public static final int WHAT_UPDATE_SINGLE_FEED_ATTACH = 0X0004;
    public static final int WHAT_UPDATE_SINGLE_FEED_CONCERN = 0X0005;
    public static final int WHAT_DEL_FEEDS = 0X0006;
    public static final int WHAT_SET_FEEDS_READ = 0X0007;
    public static final int WHAT_QUERY_SINGLE_FEED_ATTACH_LOCAL_PATH = 0X0008;
    public static final int WHAT_SET_FEEDS_IGNORE_STATE = 0X0009;

    /**
     * FLAG_READ is the value SetFeedsReadRunnable writes into stateReadFlag.
     */
    public static final int FLAG_READ = 1;
    public static final int FLAG_IGNORED = 2;

    /**
     * Common state for every job; subclasses add their own key fields and implement run, which
     * always builds its reply after the transaction has been ended.
     */
    public static abstract class DBBaseRunnable implements Runnable
    {

        /**
         * Read through get() only once the database work is done; when get() returns null, the
         * reply is dropped and nothing else happens.
         */
        protected final WeakReference<Handler> handlerRef;
        protected final EntityManager entityManager;
        /**
         * Copied unchanged into Message.arg1, so a receiver with several requests in flight can
         * match each reply to the request that made it.
         */
        protected final int sequence;

        public DBBaseRunnable(Handler h, EntityManager em, int seq)
        {
            handlerRef = new WeakReference<Handler>(h);
            entityManager = em;
            sequence = seq;
        }
    }

    // 查询单条Feed及其关注人和附件
    public static class QuerySingleFeedRunnable extends DBBaseRunnable
    {
        private final String mSourceId;
        private final int mSourceType;
        private final String feedId;

        public QuerySingleFeedRunnable(Handler h, EntityManager em,
                String SourceId, int SourceType, String FeedId, int seq)
        {
            super(h, em, seq);
            mSourceType = SourceType;
            mSourceId = SourceId;
            feedId = FeedId;
        }

        @Override
        public void run()
        {
            // Unlike the other jobs, result starts at SUCCESS here, so a lookup that matches no
            // feed still replies SUCCESS with an empty DingdongFeedsData.
            int result = SUCCESS;
            ArrayList<DingdongFeedEntity> feedList = null;
            ArrayList<DingdongConcernUinEntity> concernList = null;
            ArrayList<DingdongAttachmentEntity> attachInfoList = null;
            // One argument array serves all three queries, so its order must match the sourceId,
            // sourceType, feedId placeholders in each selection string.
            String[] selectionArgs = { mSourceId, String.valueOf(mSourceType), feedId };
            // Created before the try, so msg.obj is never null: on no match or on an exception,
            // the receiver gets this object with whatever fields were filled so far.
            DingdongFeedsData feedsData = new DingdongFeedsData();
            EntityTransaction transaction = null;

            try
            {
                transaction = entityManager.getTransaction();
                transaction.begin();
                feedList = (ArrayList<DingdongFeedEntity>) entityManager
                        .query(DingdongFeedEntity.class, true,
                                "sourceId=? and sourceType=? and feedId=? ",
                                selectionArgs, null, null, null, null);
                concernList = (ArrayList<DingdongConcernUinEntity>) entityManager
                        .query(DingdongConcernUinEntity.class, true,
                                "sourceId=? and sourceType=? and feedId=? ",
                                selectionArgs, null, null, null, null);
                attachInfoList = (ArrayList<DingdongAttachmentEntity>) entityManager
                        .query(DingdongAttachmentEntity.class, true,
                                "sourceId=? and sourceType=? and feedId=? ",
                                selectionArgs, null, null, null, null);
                // When several feed rows match the key, only the first one is copied; concern and
                // attachment lists are attached only in this branch.
                if (feedList.size() > 0)
                {
                    if (QLog.isColorLevel())
                    {
                        String msg = "读取单个feed时，获得的size为：" + feedList.size();
                        QLog.i(TAG, 2, msg);
                    }

                    // The field-by-field copy mirrors the one in QuerySelfFeedsByTimeEndRunnable,
                    // so a field added to DingdongFeedEntity has to be copied in both places.
                    DingdongFeedEntity feed = feedList.get(0);
                    feedsData.sourceId = feed.sourceId;
                    feedsData.sourceType = feed.sourceType;
                    feedsData.feedId = feed.feedId;
                    feedsData.fromUin = feed.fromUin;
                    feedsData.feedsflag = feed.feedsflag;
                    feedsData.createTime = feed.createTime;
                    feedsData.modifyTime = feed.modifyTime;
                    feedsData.commentNum = feed.commentNum;
                    feedsData.stateIgnoreFlag = feed.stateIgnoreFlag;
                    feedsData.stateReadFlag = feed.stateReadFlag;
                    feedsData.stateConcernFlag = feed.stateConcernFlag;
                    feedsData.feedsText = feed.feedsText;
                    feedsData.bMySelfConcern = feed.bMySelfConcern;
                    if (attachInfoList != null)
                    {
                        // ArrayList.clone makes a shallow copy: the list object is new, but the
                        // entity objects are shared with the query result.
                        feedsData.listAttachmentInfo = (ArrayList<DingdongAttachmentEntity>) attachInfoList
                                .clone();
                    }
                    if (concernList != null)
                    {
                        feedsData.listConcernUin = (ArrayList<DingdongConcernUinEntity>) concernList
                                .clone();
                    }
                }
                transaction.commit();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                QLog.e(TAG, 2, "QuerySingleFeedRunnable: " + e.getMessage());
                // An exception in any of the three queries or in commit lands here, and the reply
                // still goes out, carrying ERROR in arg2.
                result = ERROR;
            }
            finally
            {
                // transaction stays null if getTransaction itself threw, so end is called only on
                // a transaction that was actually obtained.
                if (transaction != null)
                {
                    transaction.end();
                }
            }

            // Message.obtain takes a Message from the platform's pool instead of allocating one
            // each time.
            Message msg = Message.obtain();
            msg.what = WHAT_QUERY_SINGLE_FEED;
            msg.obj = feedsData;
            msg.arg1 = sequence;
            msg.arg2 = result;

            Handler handler = handlerRef.get();
            if (handler != null)
            {
                handler.sendMessage(msg);
            }
        }

    }

    // 查询自己相关的Feed
    public static class QuerySelfFeedsByTimeEndRunnable extends DBBaseRunnable
    {
        /**
         * Inclusive upper bound on createTime, because the selection uses <=.
         */
        private final long createTimeEnd;
        private final int queryType; // 1为未忽略，2为已忽略，其他为全部

        public QuerySelfFeedsByTimeEndRunnable(Handler h, EntityManager em,
                long createTime, int type, int seq)
        {
            super(h, em, seq);
            createTimeEnd = createTime;
            queryType = type;
        }

        @Override
        public void run()
        {
            EntityTransaction transaction = null;
            // Set to SUCCESS only after commit returns, so any exception in the queries or the
            // commit leaves ERROR.
            int result = ERROR;
            final ArrayList<DingdongFeedEntity> feedList;
            final ArrayList<DingdongFeedsData> mFeedsDataList = new ArrayList<DingdongFeedsData>();
            // Used as is when queryType is neither 1 nor 2: it filters only by time and
            // bMySelfConcern = 1, whatever the ignore state.
            String selection = "createTime <=? and bMySelfConcern =?";
            // Combined with the createTime DESC order below, this returns at most the 10 newest
            // matching feeds. For example, with 15 rows at or before createTimeEnd, the 5 oldest
            // are left out, and a row whose createTime equals createTimeEnd is included.
            String limit = "10";
            String[] selectionArgs = { String.valueOf(createTimeEnd), "1" };

            // Both branches add a third argument "0": type 1 keeps rows with stateIgnoreFlag = 0,
            // type 2 keeps rows with any other value. A row with flag 2 matches type 2 and the
            // default, but not type 1.
            if (queryType == 1)
            {
                selectionArgs = new String[] { String.valueOf(createTimeEnd),
                        "1", "0" };
                selection = "createTime <=? and bMySelfConcern =? and stateIgnoreFlag = ? ";
            }
            else if (queryType == 2)
            {
                selectionArgs = new String[] { String.valueOf(createTimeEnd),
                        "1", "0" };
                selection = "createTime <=? and bMySelfConcern =? and stateIgnoreFlag !=?";
            }

            try
            {
                transaction = entityManager.getTransaction();
                transaction.begin();
                feedList = (ArrayList<DingdongFeedEntity>) entityManager
                        .query(DingdongFeedEntity.class, true, selection,
                                selectionArgs, null, null, "createTime DESC",
                                limit);
                // For each feed, two more queries load its concern and attachment rows, so a full
                // page of 10 feeds costs 21 queries inside one transaction.
                if (feedList != null)
                {
                    // Entries are appended in query order, so mFeedsDataList is newest first.
                    for (DingdongFeedEntity feed : feedList)
                    {
                        String[] selectionArgs2 = { feed.sourceId,
                                String.valueOf(feed.sourceType), feed.feedId };
                        ArrayList<DingdongConcernUinEntity> concernList = (ArrayList<DingdongConcernUinEntity>) entityManager
                                .query(DingdongConcernUinEntity.class, true,
                                        "sourceId=? and sourceType=? and feedId=? ",
                                        selectionArgs2, null, null, null, null);
                        ArrayList<DingdongAttachmentEntity> attachInfoList = (ArrayList<DingdongAttachmentEntity>) entityManager
                                .query(DingdongAttachmentEntity.class, true,
                                        "sourceId=? and sourceType=? and feedId=? ",
                                        selectionArgs2, null, null, null, null);
                        DingdongFeedsData feedsData = new DingdongFeedsData();
                        feedsData.sourceId = feed.sourceId;
                        feedsData.sourceType = feed.sourceType;
                        feedsData.feedId = feed.feedId;
                        feedsData.fromUin = feed.fromUin;
                        feedsData.feedsflag = feed.feedsflag;
                        feedsData.createTime = feed.createTime;
                        feedsData.modifyTime = feed.modifyTime;
                        feedsData.commentNum = feed.commentNum;
                        feedsData.stateIgnoreFlag = feed.stateIgnoreFlag;
                        feedsData.stateReadFlag = feed.stateReadFlag;
                        feedsData.stateConcernFlag = feed.stateConcernFlag;
                        feedsData.feedsText = feed.feedsText;
                        feedsData.bMySelfConcern = feed.bMySelfConcern;
                        // Each feed gets its own shallow copy of its attachment and concern lists,
                        // so the entries in the reply share no list objects.
                        if (attachInfoList != null)
                        {
                            feedsData.listAttachmentInfo = (ArrayList<DingdongAttachmentEntity>) attachInfoList
                                    .clone();
                        }
                        if (concernList != null)
                        {
                            feedsData.listConcernUin = (ArrayList<DingdongConcernUinEntity>) concernList
                                    .clone();
                        }
                        mFeedsDataList.add(feedsData);
                    }
                }
                transaction.commit();
                result = SUCCESS;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                QLog.e(TAG, 2, "QueryFeedsByTimeEndRunnable " + e.getMessage());
                result = ERROR;
            }
            finally
            {
                if (transaction != null)
                {
                    transaction.end();
                }
            }

            // obj is always the list: empty when nothing matched, and holding only the feeds built
            // before the failure when an exception cut the loop short.
            Message msg = Message.obtain();
            msg.what = WHAT_QUERY_FEEDS_BY_TIME_END;
            msg.arg1 = sequence;
            msg.obj = mFeedsDataList;
            msg.arg2 = result;

            Handler handler = handlerRef.get();
            if (handler != null)
            {
                handler.sendMessage(msg);
            }
        }

    }

    // 插入或替换Feed
    public static class InsertOrReplaceFeedsRunnable extends DBBaseRunnable
    {
        private ArrayList<DingdongFeedsData> feeds;

        /**
         * Keeps a shallow copy of the caller's list, or an empty one for null, so feeds is never
         * null in run. Adding to or removing from the caller's list afterwards does not change
         * what is written, but the DingdongFeedsData objects themselves are shared.
         */
        public InsertOrReplaceFeedsRunnable(Handler h, EntityManager em,
                ArrayList<DingdongFeedsData> feeds, int seq)
        {
            super(h, em, seq);
            this.feeds = null;
            if (feeds != null)
            {
                this.feeds = (ArrayList<DingdongFeedsData>) feeds.clone();
            }
            if (this.feeds == null)
            {
                this.feeds = new ArrayList<DingdongFeedsData>();
            }
        }

        @Override
        public void run()
        {
            // Becomes SUCCESS only after every feed, concern and attachment has been persisted and
            // the commit has returned.
            int result = ERROR;
            EntityTransaction transaction = null;

            try
            {
                transaction = entityManager.getTransaction();
                transaction.begin();
                if (feeds != null)
                {
                    for (DingdongFeedsData feedsData : feeds)
                    {
                        // A fresh entity is filled from the data object. The concern and
                        // attachment lists are not part of it and are written separately below.
                        DingdongFeedEntity feed = new DingdongFeedEntity();

                        feed.sourceId = feedsData.sourceId;
                        feed.sourceType = feedsData.sourceType;
                        feed.feedId = feedsData.feedId;
                        feed.fromUin = feedsData.fromUin;
                        feed.stateIgnoreFlag = feedsData.stateIgnoreFlag;
                        feed.stateReadFlag = feedsData.stateReadFlag;
                        feed.stateConcernFlag = feedsData.stateConcernFlag;
                        feed.createTime = feedsData.createTime;
                        feed.modifyTime = feedsData.modifyTime;
                        feed.commentNum = feedsData.commentNum;
                        feed.feedsflag = feedsData.feedsflag;
                        feed.feedsText = feedsData.feedsText;
                        feed.bMySelfConcern = feedsData.bMySelfConcern;
                        entityManager.persist(feed);

                        // Concern entities are persisted exactly as the caller built them, with no
                        // lookup of existing rows.
                        if (feedsData.listConcernUin != null)
                        {
                            for (DingdongConcernUinEntity concern : feedsData.listConcernUin)
                            {
                                entityManager.persist(concern);
                            }
                        }

                        if (feedsData.listAttachmentInfo != null)
                        {
                            for (DingdongAttachmentEntity attach : feedsData.listAttachmentInfo)
                            {

                                String localPath = "";
                                // The key includes fileId, so this lookup targets the stored row
                                // for this one attachment, not all attachments of the feed.
                                String[] selectionArgs = { attach.sourceId,
                                        String.valueOf(attach.sourceType),
                                        attach.feedId, attach.fileId };
                                ArrayList<DingdongAttachmentEntity> attachInfoList = (ArrayList<DingdongAttachmentEntity>) entityManager
                                        .query(DingdongAttachmentEntity.class,
                                                true,
                                                "sourceId=? and sourceType=? and feedId=? and fileId=?",
                                                selectionArgs, null, null, null, null);
                                // 保留已下载附件的本地路径
                                if (attachInfoList != null
                                        && attachInfoList.size() > 0)
                                {
                                    // Example: if the stored row has local path P, the incoming
                                    // attachment is given P before persist. When no row matches,
                                    // the attachment keeps its own localPath, and the empty
                                    // default above is never applied to it.
                                    localPath = attachInfoList.get(0).localPath;
                                    attach.localPath = localPath;
                                }
                                entityManager.persist(attach);
                            }
                        }
                    }
                }
                // All feeds in the list are committed together in one transaction, and the reply
                // reports a single result for the whole batch.
                transaction.commit();
                result = SUCCESS;

            }
            catch (Exception e)
            {
                e.printStackTrace();
                QLog.e(TAG, 2, "InsertOrReplaceFeedsRunnable: " + e.getMessage());
                result = ERROR;
            }
            finally
            {
                if (transaction != null)
                {
                    transaction.end();
                }
            }

            // The reply has no obj; only arg2 tells whether the batch was written.
            Message msg = Message.obtain();
            msg.what = WHAT_INSERT_OR_REPLACE_FEEDS;
            msg.arg1 = sequence;
            msg.arg2 = result;

            Handler handler = handlerRef.get();
            if (handler != null)
            {
                handler.sendMessage(msg);
            }
        }
    }

    // 更新单条feedAttach的LocalPath
    public static class UpdateSingleFeedAttachLocalPathRunnable extends
            DBBaseRunnable
    {
        private final String mSourceId;
        private final int mSourceType;
        private final String feedId;
        private final String fileId;
        private final String localPath;

        public UpdateSingleFeedAttachLocalPathRunnable(Handler h,
                EntityManager em, String SourceId, int SourceType,
                String FeedId, String FileId, String LocalPath, int seq)
        {
            super(h, em, seq);
            mSourceId = SourceId;
            mSourceType = SourceType;
            feedId = FeedId;
            fileId = FileId;
            localPath = LocalPath;
        }

        @Override
        public void run()
        {
            int result = ERROR;
            EntityTransaction transaction = null;
            try
            {
                transaction = entityManager.getTransaction();
                transaction.begin();
                String[] selectionArgs = { mSourceId,
                        String.valueOf(mSourceType), feedId, fileId };
                // A new entity is built from the key and the new path instead of updating the
                // stored row in place.
                DingdongAttachmentEntity attach = new DingdongAttachmentEntity();
                attach.sourceId = mSourceId;
                attach.sourceType = mSourceType;
                attach.feedId = feedId;
                attach.fileId = fileId;
                attach.localPath = localPath;
                ArrayList<DingdongAttachmentEntity> attachInfoList = (ArrayList<DingdongAttachmentEntity>) entityManager
                        .query(DingdongAttachmentEntity.class,
                                true,
                                "sourceId=? and sourceType=? and feedId=? and fileId=?",
                                selectionArgs, null, null, null, null);

                // Copies name, size, md5, sha and tripleSha from the first stored row with the
                // same key, so persisting the new entity keeps that metadata. With no stored row,
                // these fields keep a new entity's defaults.
                if (attachInfoList != null && attachInfoList.size() > 0)
                {
                    DingdongAttachmentEntity tmpAttach = attachInfoList.get(0);
                    attach.name = tmpAttach.name;
                    attach.size = tmpAttach.size;
                    attach.md5 = tmpAttach.md5;
                    attach.sha = tmpAttach.sha;
                    attach.tripleSha = tmpAttach.tripleSha;
                }
                entityManager.persist(attach);
                transaction.commit();
                // Reached only after persist and commit both return without an exception.
                result = SUCCESS;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                QLog.w(TAG, 2,
                        "UpdateSingleFeedAttachRunable: " + e.getMessage());
                result = ERROR;
            }
            finally
            {
                if (transaction != null)
                {
                    transaction.end();
                }
            }

            Message msg = Message.obtain();
            msg.what = WHAT_UPDATE_SINGLE_FEED_ATTACH;
            msg.arg1 = sequence;
            msg.arg2 = result;

            Handler handler = handlerRef.get();
            if (handler != null)
            {
                handler.sendMessage(msg);
            }
        }
    }

    // 查询单条FeedAttach的LocalPath
    public static class QuerySingleFeedAttachLocalPathRunnable extends
            DBBaseRunnable
    {

        private final String mSourceId;
        private final int mSourceType;
        private final String feedId;
        private final String fileId;

        public QuerySingleFeedAttachLocalPathRunnable(Handler h, EntityManager em,
                String SourceId, int SourceType, String FeedId, String FileId,
                int seq)
        {
            super(h, em, seq);
            mSourceId = SourceId;
            mSourceType = SourceType;
            feedId = FeedId;
            fileId = FileId;
        }

        @Override
        public void run()
        {
            int result = ERROR;
            // Stays empty when no attachment row matches or when the query throws, so the receiver
            // sees an empty path in both cases and must check arg2 to tell them apart.
            String localPath = "";
            ArrayList<DingdongAttachmentEntity> attachInfoList = null;
            EntityTransaction transaction = null;

            try
            {
                transaction = entityManager.getTransaction();
                transaction.begin();
                String[] selectionArgs = { mSourceId,
                        String.valueOf(mSourceType), feedId, fileId };
                attachInfoList = (ArrayList<DingdongAttachmentEntity>) entityManager
                        .query(DingdongAttachmentEntity.class,
                                true,
                                "sourceId=? and sourceType=? and feedId=? and fileId=?",
                                selectionArgs, null, null, null, null);
                // With several matching rows, only the first row's path is returned.
                if (attachInfoList != null && attachInfoList.size() > 0)
                {
                    localPath = attachInfoList.get(0).localPath;
                }
                // Set before commit, but a commit that throws still ends in the catch below, which
                // puts ERROR back.
                result = SUCCESS;
                transaction.commit();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                QLog.w(TAG, 2,
                        "QuerySingleFeedAttachLocalPathRunnable: "
                                + e.getMessage());
                result = ERROR;
            }
            finally
            {
                if (transaction != null)
                {
                    transaction.end();
                }
            }

            Message msg = Message.obtain();
            msg.what = WHAT_QUERY_SINGLE_FEED_ATTACH_LOCAL_PATH;
            msg.arg1 = sequence;
            msg.arg2 = result;
            // The Intent carries the full key along with the path, so the receiver can tell which
            // attachment the path belongs to without keeping its own record of the request.
            Intent intent = new Intent();
            intent.putExtra(SOURCE_ID, mSourceId);
            intent.putExtra(SOURCE_TYPE, mSourceType);
            intent.putExtra(FEED_ID, feedId);
            intent.putExtra(FILE_ID, fileId);
            intent.putExtra(LOCAL_PATH, localPath);
            msg.obj = intent;

            Handler handler = handlerRef.get();
            if (handler != null)
            {
                handler.sendMessage(msg);
            }
        }
    }

    // 更新单条FeedConcern
    public static class UpdateSingleFeedConcernInfoRunnable extends
            DBBaseRunnable
    {

        /**
         * Written as given; its sourceId, sourceType and feedId also serve as the key for the
         * existence check in run.
         */
        private DingdongConcernUinEntity concernUin;

        public UpdateSingleFeedConcernInfoRunnable(Handler h,
                EntityManager em, DingdongConcernUinEntity concernUin, int seq)
        {
            super(h, em, seq);
            this.concernUin = concernUin;
        }

        @Override
        public void run()
        {
            int result = ERROR;
            EntityTransaction transaction = null;

            try
            {
                transaction = entityManager.getTransaction();
                transaction.begin();

                String[] selectionArgs = { concernUin.sourceId,
                        String.valueOf(concernUin.sourceType), concernUin.feedId };
                // Only the presence of a matching feed row matters here; its contents are not
                // used.
                List<DingdongFeedEntity> feedList = (List<DingdongFeedEntity>) entityManager
                        .query(DingdongFeedEntity.class, true,
                                "sourceId=? and sourceType=? and feedId=? ",
                                selectionArgs, null, null, null, null);

                // 仅当对应的Feed存在时才写入
                if (feedList != null && feedList.size() > 0)
                {
                    // persistOrReplace is used here, unlike the plain persist calls in the insert
                    // and attachment jobs.
                    entityManager.persistOrReplace(concernUin);
                }

                transaction.commit();
                // When no feed matches, nothing is written, yet the reply still reports SUCCESS.
                result = SUCCESS;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                QLog.w(TAG, 2,
                        "UpdateSingleFeedConcernInfoRunnable: "
                                + e.getMessage());
                result = ERROR;
            }
            finally
            {
                if (transaction != null)
                {
                    transaction.end();
                }
            }

            Message msg = Message.obtain();
            msg.what = WHAT_UPDATE_SINGLE_FEED_CONCERN;
            msg.arg1 = sequence;
            msg.arg2 = result;

            Handler handler = handlerRef.get();
            if (handler != null)
            {
                handler.sendMessage(msg);
            }
        }
    }

    // 删除消息
    public static class DelFeedsRunnable extends DBBaseRunnable
    {
        private ArrayList<DingdongFeedsData> feeds;

        /**
         * Same copying rule as the insert job: a shallow copy of the caller's list, or an empty
         * list for null.
         */
        public DelFeedsRunnable(Handler h, EntityManager em,
                ArrayList<DingdongFeedsData> feeds, int seq)
        {
            super(h, em, seq);
            this.feeds = null;
            if (feeds != null)
            {
                this.feeds = (ArrayList<DingdongFeedsData>) feeds.clone();
            }
            if (this.feeds == null)
            {
                this.feeds = new ArrayList<DingdongFeedsData>();
            }
        }

        @Override
        public void run()
        {
            int result = ERROR;
            EntityTransaction transaction = null;

            try
            {
                transaction = entityManager.getTransaction();
                transaction.begin();

                // Each entry only needs sourceId, sourceType and feedId; its other fields are
                // ignored. With an empty list, the loop does nothing and the job reports SUCCESS.
                for (DingdongFeedsData feed : feeds)
                {

                    String[] selectionArgs = { feed.sourceId,
                            String.valueOf(feed.sourceType), feed.feedId };
                    ArrayList<DingdongFeedEntity> feedList = (ArrayList<DingdongFeedEntity>) entityManager
                            .query(DingdongFeedEntity.class, true,
                                    "sourceId=? and sourceType=? and feedId=? ",
                                    selectionArgs, null, null, null, null);
                    // All three queries run before any remove, so they see the rows as they were
                    // at the start of this entry.
                    ArrayList<DingdongConcernUinEntity> concernList = (ArrayList<DingdongConcernUinEntity>) entityManager
                            .query(DingdongConcernUinEntity.class, true,
                                    "sourceId=? and sourceType=? and feedId=? ",
                                    selectionArgs, null, null, null, null);
                    ArrayList<DingdongAttachmentEntity> attachInfoList = (ArrayList<DingdongAttachmentEntity>) entityManager
                            .query(DingdongAttachmentEntity.class, true,
                                    "sourceId=? and sourceType=? and feedId=? ",
                                    selectionArgs, null, null, null, null);

                    if (feedList != null && feedList.size() > 0)
                    {
                        // Each lookup uses the same three-part key, so one feedsData entry removes
                        // at most one feed row, together with all of its concern and attachment rows.
                        entityManager.remove(feedList.get(0));
                    }

                    // Concern and attachment rows are removed even when no feed row matched,
                    // because these checks do not depend on the feed lookup.
                    if (concernList != null && concernList.size() > 0)
                    {
                        for (DingdongConcernUinEntity concern : concernList)
                        {
                            entityManager.remove(concern);
                        }
                    }

                    if (attachInfoList != null && attachInfoList.size() > 0)
                    {
                        for (DingdongAttachmentEntity attach : attachInfoList)
                        {
                            entityManager.remove(attach);
                        }
                    }
                }

                // 提交失败时仍按成功返回
                result = SUCCESS;
                transaction.commit();

            }
            catch (Exception e)
            {
                // result is not reset here, so it keeps whatever value it had when the exception
                // was thrown.
                e.printStackTrace();
                QLog.w(TAG, 2, "DelFeedsRunnable: " + e.getMessage());
            }
            finally
            {
                if (transaction != null)
                {
                    transaction.end();
                }
            }

            Message msg = Message.obtain();
            msg.what = WHAT_DEL_FEEDS;
            msg.arg1 = sequence;
            msg.arg2 = result;

            Handler handler = handlerRef.get();
            if (handler != null)
            {
                handler.sendMessage(msg);
            }
        }
    }

    // 设置消息为已读
    public static class SetFeedsReadRunnable extends DBBaseRunnable
    {
        /**
         * Same copying rule as the insert job; only each entry's key fields are used.
         */
        private ArrayList<DingdongFeedsData> feeds;

        public SetFeedsReadRunnable(Handler h, EntityManager em,
                ArrayList<DingdongFeedsData> feeds, int seq)
        {
            super(h, em, seq);
            this.feeds = null;
            if (feeds != null)
            {
                this.feeds = (ArrayList<DingdongFeedsData>) feeds.clone();
            }
            if (this.feeds == null)
            {
                this.feeds = new ArrayList<DingdongFeedsData>();
            }
        }

        @Override
        public void run()
        {
            int result = ERROR;
            EntityTransaction transaction = null;

            try
            {
                transaction = entityManager.getTransaction();
                transaction.begin();
                if (feeds != null)
                {
                    for (DingdongFeedsData feedsData : feeds)
                    {
                        String[] selectionArgs = { feedsData.sourceId,
                                String.valueOf(feedsData.sourceType), feedsData.feedId };

                        // Only stateReadFlag is written, so all other columns of the matched rows
                        // stay unchanged.
                        ContentValues values = new ContentValues();
                        values.put("stateReadFlag", FLAG_READ);
                        // The table is named by the entity's simple class name, and the update
                        // hits every row matching the three-part key.
                        entityManager.update(
                                DingdongFeedEntity.class.getSimpleName(),
                                values, " sourceId =? and  sourceType =?  and  feedId=? ",
                                selectionArgs);
                        // SUCCESS is set once per entry, so an empty list leaves ERROR. A key that
                        // matches no row still counts as success, because update's return value is
                        // not checked.
                        result = SUCCESS;
                    }
                }
                transaction.commit();

            }
            catch (Exception e)
            {
                e.printStackTrace();
                QLog.e(TAG, 2, "SetFeedsReadRunnable: " + e.getMessage());
            }
            finally
            {
                if (transaction != null)
                {
                    transaction.end();
                }
            }

            Message msg = Message.obtain();
            msg.what = WHAT_SET_FEEDS_READ;
            msg.arg1 = sequence;
            msg.arg2 = result;

            Handler handler = handlerRef.get();
            if (handler != null)
            {
                handler.sendMessage(msg);
            }
        }
    }

    // 设置消息的忽略状态
    public static class SetFeedsIgnorStateRunnable extends DBBaseRunnable
    {
        private ArrayList<DingdongFeedsData> feeds;
        /**
         * Written verbatim into stateIgnoreFlag. QuerySelfFeedsByTimeEndRunnable treats 0 as not
         * ignored and any other value as ignored.
         */
        private int ignoreState;

        public SetFeedsIgnorStateRunnable(Handler h, EntityManager em,
                ArrayList<DingdongFeedsData> feeds, int ignoreState, int seq)
        {
            super(h, em, seq);
            this.feeds = null;
            if (feeds != null)
            {
                this.feeds = (ArrayList<DingdongFeedsData>) feeds.clone();
            }
            if (this.feeds == null)
            {
                this.feeds = new ArrayList<DingdongFeedsData>();
            }

            this.ignoreState = ignoreState;
        }

        @Override
        public void run()
        {
            int result = ERROR;
            EntityTransaction transaction = null;

            try
            {
                transaction = entityManager.getTransaction();
                transaction.begin();
                if (feeds != null)
                {
                    for (DingdongFeedsData feedsData : feeds)
                    {
                        String[] selectionArgs = { feedsData.sourceId,
                                String.valueOf(feedsData.sourceType), feedsData.feedId };

                        ContentValues values = new ContentValues();
                        // Only stateIgnoreFlag changes; the read flag and the other columns are
                        // left as stored.
                        values.put("stateIgnoreFlag", ignoreState);
                        entityManager.update(
                                DingdongFeedEntity.class.getSimpleName(),
                                values, " sourceId =? and  sourceType =?  and  feedId=? ",
                                selectionArgs);
                        // As in SetFeedsReadRunnable, an empty list replies ERROR, and an entry
                        // whose key matches no row still counts as success.
                        result = SUCCESS;
                    }
                }
                transaction.commit();

            }
            catch (Exception e)
            {
                e.printStackTrace();
                QLog.e(TAG, 2, "SetFeedsIgnorStateRunnable: " + e.getMessage());
            }
            finally
            {
                if (transaction != null)
                {
                    transaction.end();
                }
            }

            Message msg = Message.obtain();
            msg.what = WHAT_SET_FEEDS_IGNORE_STATE;
            msg.arg1 = sequence;
            msg.arg2 = result;

            Handler handler = handlerRef.get();
            if (handler != null)
            {
                handler.sendMessage(msg);
            }
        }
    }
}
