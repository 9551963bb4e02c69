/*
 * Routes application events to listener interfaces. Each static trigger method gets the dispatcher
 * for one watcher type from Watchers.of and calls the matching callback, usually with its own
 * arguments in the same order. The only shared state is the download-attachment queue, so every
 * other trigger can be called in any order and is forwarded at once, with no check that a begin
 * preceded a success or error. The mail-operation triggers choose the watcher type from a
 * MailOperationType value, and their success path also posts an inbox-widget broadcast through
 * QMNotification. The translation triggers first clear a per-mail key in RequestFilter, and
 * attachment download watchers can also be bound into a queue and found by attachment id.
 */
package com.tencent.qqmail.model.mail.watcher;

import android.graphics.Bitmap;

import com.tencent.qqmail.account.watcher.GMailAuthWatcher;
import com.tencent.qqmail.activity.watcher.AppStatusWatcher;
import com.tencent.qqmail.activity.watcher.ForwardToWeiYunWatcher;
import com.tencent.qqmail.activity.watcher.SaveToMyFtnWatcher;
import com.tencent.qqmail.card.watcher.BatchLoadCardListWatch;
import com.tencent.qqmail.card.watcher.DeleteCardWatcher;
import com.tencent.qqmail.card.watcher.LoadBirthdayFriendListWatcher;
import com.tencent.qqmail.card.watcher.LoadCardContentWatcher;
import com.tencent.qqmail.card.watcher.LoadCardListWatcher;
import com.tencent.qqmail.card.watcher.LoadQQHotFriendWatcher;
import com.tencent.qqmail.card.watcher.LoadThankListWatcher;
import com.tencent.qqmail.card.watcher.SaveCardWatcher;
import com.tencent.qqmail.card.watcher.ThankCardWatcher;
import com.tencent.qqmail.download.watcher.DownloadWatcher;
import com.tencent.qqmail.folderlist.QMFolderManager;
import com.tencent.qqmail.ftn.watcher.FtnDownloadWatcher;
import com.tencent.qqmail.ftn.watcher.FtnGetDownloadUrlWatcher;
import com.tencent.qqmail.inquirymail.model.InquiryMail;
import com.tencent.qqmail.inquirymail.watcher.AddToWhiteListWatcher;
import com.tencent.qqmail.inquirymail.watcher.LoadInquiryMailWatcher;
import com.tencent.qqmail.inquirymail.watcher.RemoveBlackListWatcher;
import com.tencent.qqmail.inquirymail.watcher.RetrieveMailWatcher;
import com.tencent.qqmail.model.mail.QMMailManager;
import com.tencent.qqmail.model.qmdomain.ComposeData;
import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.MailBigAttach;
import com.tencent.qqmail.model.qmdomain.MailContact;
import com.tencent.qqmail.model.qmdomain.MailGroupContactList;
import com.tencent.qqmail.model.qmdomain.MailTranslate;
import com.tencent.qqmail.model.qmdomain.QMFolder;
import com.tencent.qqmail.namelist.watcher.AddNameListWatcher;
import com.tencent.qqmail.namelist.watcher.DeleteNameListWatcher;
import com.tencent.qqmail.namelist.watcher.LoadNameListWatcher;
import com.tencent.qqmail.network.filter.RequestFilter;
import com.tencent.qqmail.utilities.observer.QMNotification;
import com.tencent.qqmail.utilities.qmnetwork.QMCGIError;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import moai.core.watcher.Watchers;

/**
 * Static facade that turns each app event into a call on the watcher type registered with
 * Watchers.of. Every trigger method fans its event out to whatever that call returns, so callers
 * never need to hold references to the listening screens. No instance is ever created and every
 * member is static.
 */
public final class QMWatcherCenter  {

    /**
     * The six values reach onGetTokenSuccess unchanged and in the same order, so any change to
     * that callback's parameter list has to be made here as well.
     */
    public static void triggerGMailGetTokenSuccess(String id, String userID, String email, long expireTime, String access_token, String openid) {
        Watchers.of(GMailAuthWatcher.class).onGetTokenSuccess(id, userID, email, expireTime, access_token, openid);
    }

    /**
     * The four GMail triggers all target GMailAuthWatcher, so one registered implementation
     * receives token and user-info outcomes alike, successes and errors both.
     */
    public static void triggerGMailGetTokenError(String id, QMNetworkError error) {
        Watchers.of(GMailAuthWatcher.class).onGetTokenError(id, error);
    }

    public static void triggerGMailGetUserInfoSuccess(String id, String email, String name, String firstName, String lastName) {
        Watchers.of(GMailAuthWatcher.class).onGetUserInfoSuccess(id, email, name, firstName, lastName);
    }

    public static void triggerGMailGetUserInfoError(String id, QMNetworkError error) {
        Watchers.of(GMailAuthWatcher.class).onGetUserInfoError(id, error);
    }

    /**
     * The five event-list triggers from here down to the complete trigger all reach
     * QMCalendarLoadEventListWatcher. This class keeps no progress state for them, so a process or
     * success call is forwarded even if no begin call came first.
     */
    public static void triggerCalendarLoadAllEventBegin(int acctId) {
        Watchers.of(QMCalendarLoadEventListWatcher.class).onStart(acctId);
    }

    /**
     * count is passed straight to onProcess; nothing here sums it across calls or compares it with
     * the dayCount later given to onSuccess.
     */
    public static void triggerCalendarLoadEventProcess(int acctId, int count) {
        Watchers.of(QMCalendarLoadEventListWatcher.class).onProcess(acctId, count);
    }

    public static void triggerCalendarLoadEventSuccess(int acctId, int dayCount) {
        Watchers.of(QMCalendarLoadEventListWatcher.class).onSuccess(acctId, dayCount);
    }

    /**
     * The error code is an int handed on as given, unlike most error triggers in this class, which
     * carry a QMNetworkError object.
     */
    public static void triggerCalendarLoadEventError(int acctId, int errCode) {
        Watchers.of(QMCalendarLoadEventListWatcher.class).onError(acctId, errCode);
    }

    public static void triggerCalendarLoadAllEventComplete(int acctId) {
        Watchers.of(QMCalendarLoadEventListWatcher.class).onComplete(acctId);
    }

    /**
     * ICS sync start and complete go to a watcher type of their own, separate from the event-list
     * loading triggers above.
     */
    public static void triggerCalendarSyncICSStart(int acctId) {
        Watchers.of(QMCalendarSyncICSWatcher.class).onStart(acctId);
    }

    public static void triggerCalendarSyncICSComplete(int acctId) {
        Watchers.of(QMCalendarSyncICSWatcher.class).onComplete(acctId);
    }

    /**
     * The folder variant fills the second slot with a folder id, while the account variant below
     * puts a folder type in the same slot. Both go to FolderUnreadCountWatcher with noCount
     * unchanged.
     */
    public static void triggerFolderUnreadCountUpdate(int accountId, int folderId, boolean noCount) {
        Watchers.of(FolderUnreadCountWatcher.class).onUpdateFolder(accountId, folderId, noCount);

    }

    public static void triggerAccountUnreadCountUpdate(int accountId, int folderType, boolean noCount) {
        Watchers.of(FolderUnreadCountWatcher.class).onUpdateAccount(accountId, folderType, noCount);

    }

    public static void triggerLoadImageSuccess(int accountId, long mailId, String url, String cid, String fileName, Bitmap bitmap, boolean isLocal) {

        Watchers.of(LoadImageWatcher.class).onSuccess(mailId, url, cid, fileName, bitmap, isLocal);

    }

    /**
     * The error code and message are handed on as separate int and String values, not wrapped in a
     * network error object.
     */
    public static void triggerLoadImageError(int accountId, long mailId, String url, String cid, int errCode, String errorMessage) {
        Watchers.of(LoadImageWatcher.class).onError(mailId, url, cid, errCode, errorMessage);


    }

    /**
     * totalSize and currentSize are raw counts, not a ratio. A listener that turns them into a
     * percentage has to handle a totalSize of zero itself, since this method does no arithmetic.
     */
    public static void triggerLoadImageProcess(int accountId, long mailId, String url, String cid, long totalSize, long currentSize) {
        Watchers.of(LoadImageWatcher.class).onProcess(mailId, url, cid, totalSize, currentSize);
    }


    public static void triggerMailSentSuccess(int accountId) {
         Watchers.of(MailSentWatcher.class).onSendMailSuccess(accountId);
    }

    public static void triggerSearchMailProcess(long mailId) {
         Watchers.of(SearchMailWatcher.class).onProcess(mailId);
    }

    /**
     * loadMore goes to both onSuccess and onError, so a listener gets the same flag whichever way
     * the search ends.
     */
    public static void triggerSearchMailSuccess(long[] mailIds, boolean loadMore) {
         Watchers.of(SearchMailWatcher.class).onSuccess(mailIds, loadMore);
    }

    public static void triggerSearchMailError(QMNetworkError error, boolean loadMore) {
         Watchers.of(SearchMailWatcher.class).onError(error, loadMore);
    }

    public static void triggerSearchMailComplete() {
         Watchers.of(SearchMailWatcher.class).onComplete();
    }

    /**
     * The lock time is passed as an int exactly as received, with no unit conversion here.
     */
    public static void triggerSearchMailLock(int accountId, int time) {
        Watchers.of(SearchMailWatcher.class).onLock(accountId, time);
    }

    public static void triggerXqqwx(int id, String url) {
        Watchers.of(XqqwxPublicAccountWatcher.class).onX(id, url);
    }

    public static void triggerUnlockFolderSucc(int id, int folderId) {
        Watchers.of(QMUnlockFolderPwdWatcher.class).onSuccess(id, folderId);
    }

    public static void triggerUnlockFolderError(int id, int folderId) {
        Watchers.of(QMUnlockFolderPwdWatcher.class).onError(id, folderId);
    }

    /**
     * Success carries an id and a mail id, but the error trigger below takes no arguments, so an
     * error listener cannot tell from this call which parse failed.
     */
    public static void triggerParseEmlSuccess(int id, long mailId) {
        Watchers.of(ParseEmlWatcher.class).onSuccess(id, mailId);
    }

    public static void triggerParseEmlError() {
        Watchers.of(ParseEmlWatcher.class).onError();
    }

    public static void triggerSubscribeMailSuccess(long folderId) {
        Watchers.of(SubscribeMailWatcher.class).onSuccess(folderId);
    }

    public static void triggerSubscribeMailError(int accountId, QMNetworkError error) {
        Watchers.of(SubscribeMailWatcher.class).onError(accountId, error);
    }

    /**
     * Success and error identify only the account. Begin and end also carry isForce, so a listener
     * can pair a begin with its end by account and flag.
     */
    public static void triggerSyncSuccess(int accountId)  {
        Watchers.of(SyncWatcher.class).onSuccess(accountId);
    }

    public static void triggerSyncError(int accountId, QMNetworkError error) {
        Watchers.of(SyncWatcher.class).onError(accountId, error);
    }

    public static void triggerSyncBegin(int acctId, boolean isForce) {
        Watchers.of(SyncWatcher.class).onSyncBegin(acctId, isForce);
    }

    public static void triggerSyncEnd(int acctId, boolean isForce) {
        Watchers.of(SyncWatcher.class).onSyncEnd(acctId, isForce);
    }

    public static void triggerLoadListSuccess(int acctId, QMMailManager.LoadListType loadListType, int folderId, boolean hasMore) {
        Watchers.of(LoadListWatcher.class).onSuccess(acctId, folderId, hasMore);
    }

    public static void triggerLoadListError(int accountId, QMNetworkError error) {
        Watchers.of(LoadListWatcher.class).onError(accountId, error);
    }

    /**
     * Here the folder id is a long and the unread count a String, unlike the int folder id used by
     * the process trigger below. Both are passed without conversion.
     */
    public static void triggerLoadListPopIn(long folderId, String unreadCount) {
        Watchers.of(LoadListWatcher.class).onPopIn(folderId, unreadCount);
    }

    public static void triggerLoadListProcess(int folderId, boolean isLoading) {
        Watchers.of(LoadListWatcher.class).onProcess(folderId, isLoading);
    }

    public static void triggerLoadMailProcess(long accountId, long mailId, long progress) {
        Watchers.of(LoadMailWatcher.class).onProcess(accountId, mailId, progress);
    }

    /**
     * A remote read reports only the mail id, while the local read below passes the whole Mail
     * object. A LoadMailWatcher therefore has to handle both shapes of success.
     */
    public static void triggerReadRemoteMailSuccess(long mailId) {
        Watchers.of(LoadMailWatcher.class).onSuccess(mailId);
    }

    public static void triggerReadLocalMailSuccess(Mail mail) {
        Watchers.of(LoadMailWatcher.class).onLocalSuccess(mail);
    }

    /**
     * The account id is a long here, matching onProcess above, even though most other triggers in
     * this class use int account ids.
     */
    public static void triggerReadMailError(long accountId, QMNetworkError error) {
        Watchers.of(LoadMailWatcher.class).onError(accountId, error);
    }

    /**
     * Foreground and background each map to a method of AppStatusWatcher that takes no arguments.
     */
    public static void triggerAppGotoForground() {
        Watchers.of(AppStatusWatcher.class).gotoForGround();
    }

    public static void triggerAppGotoBackground() {
        Watchers.of(AppStatusWatcher.class).gotoBackGround();
    }

    public static void triggerWtchatFtnBegin() {
        Watchers.of(SaveToMyFtnWatcher.class).onBegin();
    }

    public static void triggerWtchatFtnSuccess() {
        Watchers.of(SaveToMyFtnWatcher.class).onSuccess();
    }

    /**
     * The failure reaches onError only as the int result code; begin and success carry no data at
     * all.
     */
    public static void triggerWtchatFtnError(int result) {
        Watchers.of(SaveToMyFtnWatcher.class).onError(result);
    }

    /**
     * Success passes the operation type, the affected folder and the sync flag. Error passes only
     * the type and the network error, so the folder is not available to an error listener.
     */
    public static void triggrFolderOpertionSuccess(QMFolderManager.FolderOperationType type, QMFolder folder, boolean sync) {
        Watchers.of(FolderOperationWatcher.class).onSuccess(type, folder, sync);
    }

    public static void triggrFolderOpertionError(QMFolderManager.FolderOperationType type, QMNetworkError err) {
        Watchers.of(FolderOperationWatcher.class).onError(type, err);
    }

    /**
     * Each value maps to one watcher type in the three dispatch methods below, and the same
     * mapping is repeated in each. A new value needs a branch in all three methods, or its events
     * are silently dropped.
     */
    public enum MailOperationType {
        MOVE,
        TAG,
        DELETE,
        PURGE_DELETE,
        UNREAD,
        STAR,
        REJECT,
        SPAM,
        TOP
    }

    /**
     * A null type sends nothing. Otherwise exactly one branch matches, so, for example, STAR with
     * ids {5, 9} calls only MailStartWatcher.onProcess with that same array. No widget broadcast
     * is posted for progress.
     */
    public static void triggerMailOpertionProcess(MailOperationType type, long[] mailIds) {

        if (type != null) {
            if (type == MailOperationType.MOVE) {
                Watchers.of(MailMoveWatcher.class).onProcess(mailIds);
            } else  if (type == MailOperationType.TAG) {
                Watchers.of(MailTagWatcher.class).onProcess(mailIds);
            } else  if (type == MailOperationType.DELETE) {
                Watchers.of(MailDeleteWatcher.class).onProcess(mailIds);
            } else  if (type == MailOperationType.PURGE_DELETE) {
                Watchers.of(MailPurgeDeleteWatcher.class).onProcess(mailIds);
            } else if (type == MailOperationType.UNREAD) {
                Watchers.of(MailUnReadWatcher.class).onProcess(mailIds);
            } else if (type == MailOperationType.STAR) {
                Watchers.of(MailStartWatcher.class).onProcess(mailIds);
            } else if (type == MailOperationType.REJECT) {
                Watchers.of(MailRejectWatcher.class).onProcess(mailIds);
            } else if (type == MailOperationType.SPAM) {
                Watchers.of(MailSpamWatcher.class).onProcess(mailIds);
            } else if (type == MailOperationType.TOP) {
                Watchers.of(MailTopWatcher.class).onProcess(mailIds);
            }
        }
    }

    /**
     * The chain of branches here is the same as in the process method, but it calls onSuccess on
     * the chosen watcher type.
     */
    public static void triggerMailOpertionSuccess(MailOperationType type, long[] mailIds) {

        if (type != null) {
            if (type == MailOperationType.MOVE) {
                Watchers.of(MailMoveWatcher.class).onSuccess(mailIds);
            } else  if (type == MailOperationType.TAG) {
                Watchers.of(MailTagWatcher.class).onSuccess(mailIds);
            } else  if (type == MailOperationType.DELETE) {
                Watchers.of(MailDeleteWatcher.class).onSuccess(mailIds);
            } else  if (type == MailOperationType.PURGE_DELETE) {
                Watchers.of(MailPurgeDeleteWatcher.class).onSuccess(mailIds);
            } else if (type == MailOperationType.UNREAD) {
                Watchers.of(MailUnReadWatcher.class).onSuccess(mailIds);
            } else if (type == MailOperationType.STAR) {
                Watchers.of(MailStartWatcher.class).onSuccess(mailIds);
            } else if (type == MailOperationType.REJECT) {
                Watchers.of(MailRejectWatcher.class).onSuccess(mailIds);
            } else if (type == MailOperationType.SPAM) {
                Watchers.of(MailSpamWatcher.class).onSuccess(mailIds);
            } else if (type == MailOperationType.TOP) {
                Watchers.of(MailTopWatcher.class).onSuccess(mailIds);
            }

            // The broadcast is posted after the watcher call and only inside the non-null check.
            // So every successful operation of any type refreshes the inbox widget data, with a
            // null payload, while a null type posts nothing.
            QMNotification.postNotification("BROADCAST_UPDATE_INBOX_WIDGET_DATA", null);
        }
    }

    /**
     * Errors use the same type-to-watcher mapping as the other two methods and pass the network
     * error with the ids. Unlike the success path, no widget broadcast follows.
     */
    public static void triggerMailOpertionError(MailOperationType type, long[] mailIds, QMNetworkError err) {
        if (type != null) {
            if (type == MailOperationType.MOVE) {
                Watchers.of(MailMoveWatcher.class).onError(mailIds, err);
            } else  if (type == MailOperationType.TAG) {
                Watchers.of(MailTagWatcher.class).onError(mailIds, err);
            } else  if (type == MailOperationType.DELETE) {
                Watchers.of(MailDeleteWatcher.class).onError(mailIds, err);
            } else  if (type == MailOperationType.PURGE_DELETE) {
                Watchers.of(MailPurgeDeleteWatcher.class).onError(mailIds, err);
            } else if (type == MailOperationType.UNREAD) {
                Watchers.of(MailUnReadWatcher.class).onError(mailIds, err);
            } else if (type == MailOperationType.STAR) {
                Watchers.of(MailStartWatcher.class).onError(mailIds, err);
            } else if (type == MailOperationType.REJECT) {
                Watchers.of(MailRejectWatcher.class).onError(mailIds, err);
            } else if (type == MailOperationType.SPAM) {
                Watchers.of(MailSpamWatcher.class).onError(mailIds, err);
            } else if (type == MailOperationType.TOP) {
                Watchers.of(MailTopWatcher.class).onError(mailIds, err);
            }
        }

    }

    /**
     * FAVORITE is the only value. The three attach-folder triggers below send every event to
     * OperationAttachFolderWatcher.
     */
    public enum AttachFolderOperationType {
        FAVORITE
    }

    /**
     * The id array is passed to onProcess as given; the type argument plays no part in choosing
     * the watcher.
     */
    public static void triggerAttachFolderOpertionProcess(AttachFolderOperationType type, long[] objectIds) {
        Watchers.of(OperationAttachFolderWatcher.class).onProcess(objectIds);
    }

    public static void triggerAttachFolderOpertionSuccess(AttachFolderOperationType type, long[] resultIds) {
        Watchers.of(OperationAttachFolderWatcher.class).onSuccess(resultIds);
    }


    public static void triggerAttachFolderOpertionError(AttachFolderOperationType type, long[] resultIds, QMNetworkError err) {
        Watchers.of(OperationAttachFolderWatcher.class).onError(resultIds, err);

    }


    /**
     * These three triggers reach DownloadAttachWatcher only through Watchers.of and never read the
     * id-keyed queue below. Binding a watcher into that queue affects only what
     * getDownloadWatcherById returns.
     */
    public static void triggerDownloadAttachProgress(long accountId, long mailId, long attachId, long progress, int attType) {
        Watchers.of(DownloadAttachWatcher.class).onProcess(accountId, mailId, attachId, progress, attType);

    }

    public static void triggerDownloadAttachSuccess(long accountId, long mailId, String url, String returnValue, int attType) {
        Watchers.of(DownloadAttachWatcher.class).onSuccess(accountId, mailId, url, returnValue, attType);

    }


    /**
     * Errors are keyed by cid rather than an attachment id, and destId travels as an untyped
     * Object, unchanged, for the listener to interpret.
     */
    public static void triggerDownloadAttachError(long accountId, long mailId, String cid, String message, int errCode, Object destId) {
        Watchers.of(DownloadAttachWatcher.class).onError(accountId, mailId, cid, message, errCode, destId);

    }

    /**
     * Holds the attachment-download watchers that are found by id through getDownloadWatcherById.
     * These are not reached through Watchers.of. A ConcurrentLinkedQueue lets bind and unbind run
     * on one thread while a lookup iterates on another, with no ConcurrentModificationException.
     * Duplicates are allowed, so binding the same watcher twice stores it twice.
     */
    private static final ConcurrentLinkedQueue<DownloadAttachWatcher> downloadAttachWatchers = new ConcurrentLinkedQueue<DownloadAttachWatcher>();

    /**
     * true adds and false removes; add on this unbounded queue always succeeds. Removing a watcher
     * that was never bound leaves the queue as it was.
     */
    public static void bindDownloadAttachListener(final DownloadAttachWatcher watcher, final boolean binded) {
        if (binded) {
            downloadAttachWatchers.add(watcher);
        } else {
            // remove takes out one matching entry, found by equals. A watcher bound twice stays in
            // the queue, and can still be found by id, until it has been unbound twice.
            downloadAttachWatchers.remove(watcher);
        }
    }

    /**
     * Runs in O(n) over the bound watchers, in the order they were bound. The iterator is weakly
     * consistent, so a bind or unbind happening on another thread may or may not be seen during
     * the scan.
     */
    public static DownloadAttachWatcher getDownloadWatcherById(long attachId) {
        for (final DownloadAttachWatcher downloadAttachWatcher : downloadAttachWatchers) {
            // The first watcher whose isMatch accepts the id wins. If two bound watchers match the
            // same attachment, the one bound earlier is returned.
            if (downloadAttachWatcher.isMatch(attachId)) {
                return downloadAttachWatcher;
            }
        }
        // Returned when the queue is empty or no bound watcher matches, so callers must handle
        // null.
        return null;
    }

    /**
     * offset and size go to onProgress unchanged, with no percentage or bounds check done here.
     */
    public static void triggerDownloadProgress(int accountId, long id, long offset, long size) {
        Watchers.of(DownloadWatcher.class).onProgress(accountId, id, offset, size);
    }

    public static void triggerDownloadSuccess(int accountId, long id, String path, String contentType) {
        Watchers.of(DownloadWatcher.class).onSuccess(accountId, id, path, contentType);
    }

    /**
     * The error is an untyped Object passed as received; the listener has to work out its concrete
     * type.
     */
    public static void triggerDownloadError(int accountId, long id, Object errObj) {
        Watchers.of(DownloadWatcher.class).onError(accountId, id, errObj);
    }

    /**
     * Results are keyed by a String rather than a numeric id. The error variant passes type,
     * errCode, accountId and errMsg in that order, which differs from the download triggers'
     * order.
     */
    public static void triggerFtnGetDownloadUrlSuccess(String key, String url) {
        Watchers.of(FtnGetDownloadUrlWatcher.class).onSuccess(key, url);
    }

    public static void triggerFtnGetDownloadUrlError(String key, int type, int errCode, int accountId, String errMsg) {
        Watchers.of(FtnGetDownloadUrlWatcher.class).onError(key, type, errCode, accountId, errMsg);
    }

    /**
     * All three FTN download triggers put the account id first and the String key second, then the
     * path, the offset and size, or the error code.
     */
    public static void triggerFtnDownloadSuccess(int accountId, String key, String downloadPath) {
        Watchers.of(FtnDownloadWatcher.class).onSuccess(accountId, key, downloadPath);
    }

    public static void triggerFtnDownloadProgress(int accountId, String key, long offset, long size) {
        Watchers.of(FtnDownloadWatcher.class).onProgress(accountId, key, offset, size);
    }

    public static void triggerFtnDownloadError(int accountId, String key, int errCode) {
        Watchers.of(FtnDownloadWatcher.class).onError(accountId, key, errCode);
    }

    /**
     * The second argument, a boolean named offset, goes to onSuccess in the same slot.
     * swapAndClean appears on both success and error, so a listener sees the flag on either
     * outcome.
     */
    public static void triggerLoadAttachFolderListSuccess(final int accountId, final boolean offset, final boolean isSync, final boolean swapAndClean) {
        Watchers.of(LoadAttachFolderListWatcher.class).onSuccess(accountId, offset, isSync, swapAndClean);

    }
    public static void triggerLoadAttachFolderListError(final int accountId, final boolean swapAndClean, final QMNetworkError error) {
        Watchers.of(LoadAttachFolderListWatcher.class).onError(accountId, swapAndClean, error);

    }

    /**
     * total is an int count handed to onProcess; nothing here keeps or accumulates it.
     */
    public static void triggerLoadAttachFolderListProcess(final int accountId, final int total) {
        Watchers.of(LoadAttachFolderListWatcher.class).onProcess(accountId, total);
    }

    /**
     * The two list references are passed as they are, so a listener works on the caller's own
     * ArrayList objects.
     */
    public static void triggerCalendarNotifyWatcher(int opType, ArrayList<Integer> objs, ArrayList<String> str) {
        Watchers.of(CalendarNotifyWatcher.class).onNotify(opType, objs, str);
    }

    public static void triggerBottleOpenNotifyWatcher(boolean isOpen) {
        Watchers.of(BottleOpenNotifyWatcher.class).onNotify(isOpen);
    }

    public static void triggerSecAppWatcher(String bundleId) {
        Watchers.of(SecurityAppWatcher.class).onSecAppHappen(bundleId);
    }

    public static void triggerForwardToVelneLiaSuccess() {
        Watchers.of(ForwardToWeiYunWatcher.class).onSuccess();
    }

    public static void triggerForwardToVelneLiaError(int errCode) {
        Watchers.of(ForwardToWeiYunWatcher.class).onError(errCode);
    }
    /**
     * The recall triggers from here down to the query error trigger all reach RecallMailWatcher.
     * The first three report the recall request, and the query* three report a status check
     * through the onQuery callbacks. Only recall success carries a mail id as well as the request
     * id.
     */
    public static void triggerRecallMailProcess(long id) {
        Watchers.of(RecallMailWatcher.class).onProcess(id);
    }

    public static void triggerRecallMailSuccess(long id, long mailId) {
        Watchers.of(RecallMailWatcher.class).onSuccess(id, mailId);
    }

    public static void triggerRecallMailError(long id, QMNetworkError error) {
        Watchers.of(RecallMailWatcher.class).onError(id, error);
    }

    public static void triggerQueryRecallMailProcess(long id) {
        Watchers.of(RecallMailWatcher.class).onQueryProcess(id);
    }

    public static void triggerQueryRecallMailSuccess(long id) {
        Watchers.of(RecallMailWatcher.class).onQuerySuccess(id);
    }

    public static void triggerQueryRecallMailError(long id, QMNetworkError error) {
        Watchers.of(RecallMailWatcher.class).onQueryError(id, error);
    }
    public static void triggerDeleteMailSyncRemoteSuccess() {
        Watchers.of(DeleteMailSyncRemoteWatcher.class).onSuccess();
    }
    /**
     * Success identifies just the account; the list itself is not passed and has to be read
     * elsewhere.
     */
    public static void triggerLoadContactListSuccess(int accountId) {
        Watchers.of(LoadContactListWatcher.class).onSuccess(accountId);
    }
    public static void triggerLoadContactListError(int accountId, QMNetworkError error) {
        Watchers.of(LoadContactListWatcher.class).onError(accountId, error);
    }

    /**
     * Add, edit and delete results all go to SyncContactWatcher. Add carries folder ids and
     * contacts, edit only contacts, and delete a list of Long ids. Each error call passes the same
     * lists as its success call, plus the network error.
     */
    public static void triggerAddContactListSuccess(int accountId, ArrayList<Long> folderIds, ArrayList<MailContact> mailContacts) {
        Watchers.of(SyncContactWatcher.class).onAddSuccess(accountId, folderIds, mailContacts);
    }
    public static void triggerAddContactListError(int accountId, ArrayList<Long> folderIds,
            ArrayList<MailContact> mailContacts, QMNetworkError error) {
        Watchers.of(SyncContactWatcher.class).onAddError(accountId, folderIds, mailContacts, error);
    }
    public static void triggerEditContactListSuccess(int acctId, ArrayList<MailContact> contacts) {
        Watchers.of(SyncContactWatcher.class).onEditSuccess(acctId, contacts);
    }
    public static void triggerEditContactListError(int accountId,
            ArrayList<MailContact> mailContacts, QMNetworkError error) {
        Watchers.of(SyncContactWatcher.class).onEditError(accountId, mailContacts, error);
    }
    public static void triggerDeleteContactListSuccess(int acctId, ArrayList<Long> ids) {
        Watchers.of(SyncContactWatcher.class).onDeleteSuccess(acctId, ids);
    }
    public static void triggerDeleteContactListError(int accountId,
            ArrayList<Long> folderIds, QMNetworkError error) {
        // The delete error passes its Long list in the same slot where delete success passes its
        // ids.
        Watchers.of(SyncContactWatcher.class).onDeleteError(accountId, folderIds, error);
    }

    public static void triggerLoadVipContactListSuccess(int accountId) {
        Watchers.of(LoadVipContactListWatcher.class).onSuccess(accountId);
    }

    public static void triggerLoadVipContactListError(int accountId, QMNetworkError error) {
        Watchers.of(LoadVipContactListWatcher.class).onError(accountId, error);
    }

    public static void triggerLoadGroupContactListSuccess(int accountId, MailGroupContactList list) {
        // Unlike the plain and VIP contact triggers, group success hands the loaded
        // MailGroupContactList object to the listener directly.
        Watchers.of(LoadGroupContactListWatcher.class).onSuccess(accountId, list);
    }

    public static void triggerLoadGroupContactListError(int accountId, QMNetworkError error) {
        Watchers.of(LoadGroupContactListWatcher.class).onError(accountId, error);
    }

    public static void triggerLoadComposeDataSuccess(int id, ComposeData composeData) {
        // The int id is passed with the ComposeData on success and with the network error on
        // failure, so a listener can match the result to its request.
        Watchers.of(LoadComposeDataWatcher.class).onSuccess(id, composeData);
    }

    public static void triggerLoadComposeDataError(int id, QMNetworkError error) {
        Watchers.of(LoadComposeDataWatcher.class).onError(id, error);
    }

    /* VIP */
    public static void triggerVipContactSuccess(final HashMap<Long, Boolean> data) {
        // The same HashMap reference reaches the watcher, so any change a listener makes to the
        // map is visible to the caller as well.
        Watchers.of(VipContactWatcher.class).onSuccess(data);
    }

    public static void triggerVipContactError(final HashMap<Long, Boolean> data, final QMNetworkError error) {
        Watchers.of(VipContactWatcher.class).onError(data, error);
    }

    /**
     * 翻译
     */
    public static void triggerLoadTranslateMailSuccess(final long mailId) {
        // The filter key is built as "translate_mail_" plus the mail id, so mail 42 clears
        // "translate_mail_42". The key is cleared before the watcher is notified, so it is already
        // gone when any listener runs.
        RequestFilter.removeRequest("translate_mail_" + mailId);
        Watchers.of(TranslateMailWatcher.class).onSuccess(mailId);
    }

    public static void triggerReadLocalTranslateMailSuccess(final MailTranslate mailTranslate) {
        // The mail id comes from the MailTranslate object, so a null argument throws
        // NullPointerException before the filter or any watcher is reached.
        RequestFilter.removeRequest("translate_mail_" + mailTranslate.getMailId());
        Watchers.of(TranslateMailWatcher.class).onLocalSuccess(mailTranslate);
    }

    public static void triggerLoadTranslateMailError(final long mailId, QMNetworkError error) {
        // Errors clear the same key as success, so the filter entry for a mail is removed
        // whichever way its translation ends.
        RequestFilter.removeRequest("translate_mail_" + mailId);
        Watchers.of(TranslateMailWatcher.class).onError(mailId, error);
    }

    /**
     * 信息轨迹修改sendUtc
     */
    public static void triggerModifySendUtcProcess(long errCode) {
        // The long value is handed to onProcess unchanged, and the success trigger below forwards
        // it the same way.
        Watchers.of(MailModifySendUtcWatcher.class).onProcess(errCode);
    }

    public static void triggerModifySendUtcSuccess(long errCode) {
        Watchers.of(MailModifySendUtcWatcher.class).onSuccess(errCode);
    }

    public static void triggerModifySendUtcError(long errCode, QMNetworkError error) {
        Watchers.of(MailModifySendUtcWatcher.class).onError(errCode, error);
    }

    /**
     * The op code reaches updateHook as given; this class attaches no meaning to it.
     */
    public static void triggerCalendarScheduleTableHook(int op) {
        Watchers.of(CalendarScheduleTableHookWatcher.class).updateHook(op);
    }

    /**
     * 邮箱检测
     */
    public static void triggerLoadInquiryMailListBefore(final int accountId) {
        // Load, retrieve, add-to-whitelist and remove-blacklist each follow the same shape: a
        // before trigger mapped to onBefore, then onSuccess or onError with the same leading
        // arguments.
        Watchers.of(LoadInquiryMailWatcher.class).onBefore(accountId);
    }

    public static void triggerLoadInquiryMailListSuccess(final int accountId, final ArrayList<InquiryMail> list) {
        Watchers.of(LoadInquiryMailWatcher.class).onSuccess(accountId, list);
    }

    public static void triggerLoadInquiryMailListError(final int accountId, final QMNetworkError error) {
        Watchers.of(LoadInquiryMailWatcher.class).onError(accountId, error);
    }

    /**
     * 问询
     */
    public static void triggerRetrieveMailListBefore(final int accountId, final InquiryMail inquiryMail) {
        // The InquiryMail object goes to all three callbacks, so a listener can match each outcome
        // to the item it acted on.
        Watchers.of(RetrieveMailWatcher.class).onBefore(accountId, inquiryMail);
    }

    public static void triggerRetrieveMailListSuccess(final int accountId, final InquiryMail inquiryMail) {
        Watchers.of(RetrieveMailWatcher.class).onSuccess(accountId, inquiryMail);
    }

    public static void triggerRetrieveMailListError(final int accountId, final InquiryMail inquiryMail, final QMNetworkError error) {
        Watchers.of(RetrieveMailWatcher.class).onError(accountId, inquiryMail, error);
    }

    /**
     * 添加白名单
     */
    public static void triggerAddToWhiteListBefore(final int accountId, final String from) {
        // from is passed unchanged to all three whitelist callbacks, and the blacklist triggers
        // below do the same.
        Watchers.of(AddToWhiteListWatcher.class).onBefore(accountId, from);
    }

    public static void triggerAddToWhiteListSuccess(final int accountId, final String from) {
        Watchers.of(AddToWhiteListWatcher.class).onSuccess(accountId, from);
    }

    public static void triggerAddToWhiteListError(final int accountId, final String from, final QMNetworkError error) {
        Watchers.of(AddToWhiteListWatcher.class).onError(accountId, from, error);
    }

    /**
     * 移除黑名单
     */
    public static void triggerRemoveBlackListBefore(final int accountId, final String from) {
        Watchers.of(RemoveBlackListWatcher.class).onBefore(accountId, from);
    }

    public static void triggerRemoveBlackListSuccess(final int accountId, final String from) {
        Watchers.of(RemoveBlackListWatcher.class).onSuccess(accountId, from);
    }

    public static void triggerRemoveBlackListError(final int accountId, final String from, final QMNetworkError error) {
        Watchers.of(RemoveBlackListWatcher.class).onError(accountId, from, error);
    }

    /**
     * 贺卡列表拉取
     */
    public static void triggerLoadCardListBefore(final int accountId) {
        // Here the before trigger maps to onLoading, not onBefore as in the inquiry triggers
        // above.
        Watchers.of(LoadCardListWatcher.class).onLoading(accountId);
    }

    public static void triggerLoadCardListSuccess(final int accountId) {
        Watchers.of(LoadCardListWatcher.class).onSuccess(accountId);
    }

    public static void triggerLoadCardListError(final int accountId, final QMNetworkError error) {
        Watchers.of(LoadCardListWatcher.class).onError(accountId, error);
    }

    /**
     * 保存贺卡
     */
    public static void triggerSaveCardBefore() {
        // For card saves, and for the birthday, thank and batch triggers below, the before trigger
        // maps to onStart and passes no arguments.
        Watchers.of(SaveCardWatcher.class).onStart();
    }

    public static void triggerSaveCardSuccess(final String cardId, final String url, final int accountId) {
        Watchers.of(SaveCardWatcher.class).onSuccess(cardId, url, accountId);
    }

    /**
     * Note the argument order: the error comes before the account id, matching onError's order
     * rather than the account-first order of most other triggers here.
     */
    public static void triggerSaveCardError(final QMNetworkError error, final int accountId) {
        Watchers.of(SaveCardWatcher.class).onError(error, accountId);
    }

    /**
     * 删除贺卡
     */
    public static void triggerDeleteCardLocalSuccess(final String cardId) {
        // A local deletion goes to onDelete, separate from onSuccess, so a listener can update its
        // view before the server result arrives through the success or error trigger.
        Watchers.of(DeleteCardWatcher.class).onDelete(cardId);
    }

    public static void triggerDeleteCardSuccess(final String cardId) {
        Watchers.of(DeleteCardWatcher.class).onSuccess(cardId);
    }

    public static void triggerDeleteCardError(final String cardId, final QMNetworkError error) {
        Watchers.of(DeleteCardWatcher.class).onError(cardId, error);
    }

    /**
     * 获取贺卡详细信息
     */
    public static void triggerLoadCardContentSuccess(final String cardId, final String weAPPId) {
        // Both Strings go to onSuccess in the same order; the error variant drops the second one
        // and adds the network error.
        Watchers.of(LoadCardContentWatcher.class).onSuccess(cardId, weAPPId);
    }

    public static void triggerLoadCardContentError(final String cardId, final QMNetworkError error) {
        Watchers.of(LoadCardContentWatcher.class).onError(cardId, error);
    }

    /**
     * 贺卡生日好友列表加载
     */
    public static void triggerLoadBirthdayFriendListBefore() {
        Watchers.of(LoadBirthdayFriendListWatcher.class).onStart();
    }

    public static void triggerLoadBirthdayFriendListSuccess() {
        Watchers.of(LoadBirthdayFriendListWatcher.class).onSuccess();
    }

    public static void triggerLoadBirthdayFriendListError(final QMNetworkError error) {
        Watchers.of(LoadBirthdayFriendListWatcher.class).onError(error);
    }

    /**
     * 贺卡向朋友发送感谢卡片
     */
    public static void triggerThankCardBefore() {
        Watchers.of(ThankCardWatcher.class).onStart();
    }

    /**
     * Success and error both carry the card id and the mail id, so a listener can find the thank
     * card concerned whichever way it ends.
     */
    public static void triggerThankCardSuccess(final String cardId, final long mailId) {
        Watchers.of(ThankCardWatcher.class).onSuccess(cardId, mailId);
    }

    public static void triggerThankCardError(final String cardId, final long mailId, final QMNetworkError error) {
        Watchers.of(ThankCardWatcher.class).onError(cardId, mailId, error);
    }

    /**
     * 贺卡获取感谢卡片
     */
    public static void triggerLoadThankListBefore() {
        Watchers.of(LoadThankListWatcher.class).onStart();
    }

    public static void triggerLoadThankListSuccess(final String cardId) {
        Watchers.of(LoadThankListWatcher.class).onSuccess(cardId);
    }

    public static void triggerLoadThankListError(final String cardId, final QMNetworkError error) {
        Watchers.of(LoadThankListWatcher.class).onError(cardId, error);
    }

    /**
     * 贺卡批量加载
     */
    public static void triggerBatchLoadCardListBefore() {
        Watchers.of(BatchLoadCardListWatch.class).onStart();
    }

    /**
     * The id list reference is passed to the watcher on success and on error, so the listener sees
     * the caller's own ArrayList.
     */
    public static void triggerBatchLoadCardListSuccess(final ArrayList<String> cardIdList) {
        Watchers.of(BatchLoadCardListWatch.class).onSuccess(cardIdList);
    }

    public static void triggerBatchLoadCardListError(final ArrayList<String> cardIdList, final QMNetworkError error) {
        Watchers.of(BatchLoadCardListWatch.class).onError(cardIdList, error);
    }

    /**
     * 名单列表加载
     */
    public static void triggerLoadNameListSuccess(final int accountId, final boolean can_load_more) {
        // can_load_more goes to onSuccess as the second argument. The error variant carries only
        // the account and the error.
        Watchers.of(LoadNameListWatcher.class).onSuccess(accountId, can_load_more);
    }

    public static void triggerLoadNameListError(final int accountId, final QMNetworkError error) {
        Watchers.of(LoadNameListWatcher.class).onError(accountId, error);
    }

    /**
     * 添加白名单/黑名单
     */
    public static void triggerAddNameListSuccess(final int accountId, final int type, final String[] list) {
        // Add and delete results have the same shape: account, an int type, and the String array
        // of entries, passed unchanged. Errors append the network error.
        Watchers.of(AddNameListWatcher.class).onSuccess(accountId, type, list);
    }

    public static void triggerAddNameListError(final int accountId, final int type, final String[] list, final QMNetworkError error) {
        Watchers.of(AddNameListWatcher.class).onError(accountId, type, list, error);
    }

    /**
     * 删除白名单/黑名单
     */
    public static void triggerDeleteNameListSuccess(final int accountId, final int type, final String[] list) {
        Watchers.of(DeleteNameListWatcher.class).onSuccess(accountId, type, list);
    }

    public static void triggerDeleteNameListError(final int accountId, final int type, final String[] list, final QMNetworkError error) {
        Watchers.of(DeleteNameListWatcher.class).onError(accountId, type, list, error);
    }


    /**
     * QQ好友
     */
    public static void triggerLoadQQHotFriendSuccess(final int accountId, final List<MailContact> list) {
        // Success carries an account id and the contact list, but the error trigger below passes
        // only the error.
        Watchers.of(LoadQQHotFriendWatcher.class).onSuccess(accountId, list);
    }

    public static void triggerLoadQQHotFriendError(final QMNetworkError error) {
        Watchers.of(LoadQQHotFriendWatcher.class).onError(error);
    }

    /**
     * 刷新同步提示条
     */
    public static void triggerRenderSyncErrorBar() {
        // Neither render trigger carries data; a listener has to read whatever state it needs to
        // redraw from elsewhere.
        Watchers.of(RenderSyncErrorBarWatcher.class).onRender();
    }

    public static void triggerRenderAttach() {
        Watchers.of(RenderAttachWatcher.class).onRender();
    }

    /**
     * 改变记事默认分类
     */
    public static void triggerChangeNoteDefaultCategorySuccess(final String category) {
        Watchers.of(ChangeNoteDefaultCategoryWatcher.class).onSuccess(category);
    }

    /**
     * This error is a QMCGIError, not the QMNetworkError used by most other error triggers in this
     * class.
     */
    public static void triggerChangeNoteDefaultCategoryError(final QMCGIError error) {
        Watchers.of(ChangeNoteDefaultCategoryWatcher.class).onError(error);
    }

    /**
     * 修改Ftn过期时间
     */
    public static void triggerUpdateFtnExpireTimeSuccess(final int accountId, MailBigAttach attach, int lifeTime) {
        // The account id, the attachment object and the new lifetime value reach onSuccess
        // unchanged and in that order.
        Watchers.of(UpdateFtnExpireTimeWatcher.class).onSuccess(accountId, attach, lifeTime);
    }
}
