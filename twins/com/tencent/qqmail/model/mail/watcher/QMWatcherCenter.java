/*
 * Turns model-layer events into callbacks on watcher interfaces: sync, mail loading, search, mail
 * operations, downloads, contacts, cards, calendar, name lists and more. Nearly every method
 * fetches the object that Watchers.of returns for one watcher class and calls one matching method
 * on it. Code that raises an event therefore needs no reference to any listener. The three
 * mail-operation methods instead pick the watcher class from a MailOperationType, and the success
 * variant also sends an inbox-widget broadcast. The only state held here is a concurrent queue of
 * attachment-download listeners, which callers bind, unbind and look up by id outside the Watchers
 * lookup.
 */
package com.tencent.qqmail.model.mail.watcher;

import android.graphics.Bitmap;

import com.tencent.qqmail.account.watcher.GmailAuthWatcher;
import com.tencent.qqmail.activity.watcher.AppStatusWatcher;
import com.tencent.qqmail.activity.watcher.ForwardToWeiYunWatcher;
import com.tencent.qqmail.activity.watcher.SaveToMyFtnWatcher;
import com.tencent.qqmail.card.watcher.BatchCardListWatcher;
import com.tencent.qqmail.card.watcher.BirthdayFriendListWatcher;
import com.tencent.qqmail.card.watcher.CardContentWatcher;
import com.tencent.qqmail.card.watcher.CardListWatcher;
import com.tencent.qqmail.card.watcher.DeleteCardWatcher;
import com.tencent.qqmail.card.watcher.QQHotFriendWatcher;
import com.tencent.qqmail.card.watcher.SaveCardWatcher;
import com.tencent.qqmail.card.watcher.ThankCardWatcher;
import com.tencent.qqmail.card.watcher.ThankListWatcher;
import com.tencent.qqmail.download.watcher.DownloadWatcher;
import com.tencent.qqmail.folderlist.QMFolderManager;
import com.tencent.qqmail.ftn.watcher.FtnDownloadUrlWatcher;
import com.tencent.qqmail.ftn.watcher.FtnDownloadWatcher;
import com.tencent.qqmail.inquirymail.model.InquiryMail;
import com.tencent.qqmail.inquirymail.watcher.BlackListWatcher;
import com.tencent.qqmail.inquirymail.watcher.InquiryMailListWatcher;
import com.tencent.qqmail.inquirymail.watcher.RetrieveMailListWatcher;
import com.tencent.qqmail.inquirymail.watcher.WhiteListWatcher;
import com.tencent.qqmail.model.mail.QMMailManager;
import com.tencent.qqmail.model.qmdomain.ComposeData;
import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.MailBigAttach;
import com.tencent.qqmail.model.qmdomain.MailContact;
import com.tencent.qqmail.model.qmdomain.MailFolder;
import com.tencent.qqmail.model.qmdomain.MailGroupContactList;
import com.tencent.qqmail.model.qmdomain.MailTranslate;
import com.tencent.qqmail.namelist.watcher.NameListAddWatcher;
import com.tencent.qqmail.namelist.watcher.NameListDeleteWatcher;
import com.tencent.qqmail.namelist.watcher.NameListLoadWatcher;
import com.tencent.qqmail.statistics.report.StatisticsReporter;
import com.tencent.qqmail.utilities.broadcast.BroadcastSender;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;
import com.tencent.qqmail.utilities.qmnetwork.NetworkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import moai.core.watcher.Watchers;

/**
 * Declared final, with only static members and no instance state apart from the download-listener
 * queue, so callers use it purely through static calls and never construct it.
 */
public final class QMWatcherCenter {
  /**
   * Hands all six token values to GmailAuthWatcher.onGetTokenSuccess in the same order, without
   * checking or storing them. A null argument reaches the watcher unchanged.
   */
  public static void triggerGMailGetTokenSuccess(String email, String password, String desc,
                                                 long certainty, String publicEmail, String publicPwd) {
    Watchers.of(GmailAuthWatcher.class).onGetTokenSuccess(email, password, desc, certainty, publicEmail, publicPwd);
  }

  /**
   * Error counterpart of the token callback. The email is passed alongside the NetworkError so a
   * listener can tell which account's token request failed.
   */
  public static void triggerGMailGetTokenError(String email, NetworkError networkError) {
    Watchers.of(GmailAuthWatcher.class).onGetTokenError(email, networkError);
  }

  /**
   * The name parts and cover picture are forwarded exactly as received. No joining or defaulting
   * of surName, firstName and name happens here.
   */
  public static void triggerGMailGetUserInfoSuccess(String email, String surName, String firstName, String name, String qqCoverPic) {
    Watchers.of(GmailAuthWatcher.class).onGetUserInfoSuccess(email, surName, firstName, name, qqCoverPic);
  }

  public static void triggerGMailGetUserInfoError(String email, NetworkError networkError) {
    Watchers.of(GmailAuthWatcher.class).onGetUserInfoError(email, networkError);
  }

  /**
   * The five calendar-load triggers are named for a start, process, success or error, complete
   * sequence. This class does not enforce that order; each call is one independent forward keyed
   * by accountId.
   */
  public static void triggerCalendarLoadAllEventBegin(int accountId) {
    Watchers.of(QMCalendarLoadEventListWatcher.class).onStart(accountId);
  }

  /**
   * newEventCount is passed before accountId here, the reverse of the start and complete triggers,
   * so keep the argument order when adding calls.
   */
  public static void triggerCalendarLoadEventProcess(int newEventCount, int accountId) {
    Watchers.of(QMCalendarLoadEventListWatcher.class).onProcess(newEventCount, accountId);
  }

  public static void triggerCalendarLoadEventSuccess(int serverDynamicEventCount, int accountId) {
    Watchers.of(QMCalendarLoadEventListWatcher.class).onSuccess(serverDynamicEventCount, accountId);
  }

  public static void triggerCalendarLoadEventError(int error, int accountId) {
    Watchers.of(QMCalendarLoadEventListWatcher.class).onError(error, accountId);
  }

  public static void triggerCalendarLoadAllEventComplete(int accountId) {
    Watchers.of(QMCalendarLoadEventListWatcher.class).onComplete(accountId);
  }

  /**
   * Start and complete are the only two ICS sync events. Any failure signalling would have to go
   * through another watcher or be added here.
   */
  public static void triggerCalendarSyncICSStart(int accountId) {
    Watchers.of(QMCalendarSyncICSWatcher.class).onStart(accountId);
  }

  public static void triggerCalendarSyncICSComplete(int accountId) {
    Watchers.of(QMCalendarSyncICSWatcher.class).onComplete(accountId);
  }

  /**
   * tellInboxWidget is only forwarded to FolderUnreadCountWatcher. Unlike the mail-operation
   * success path, this method sends no widget broadcast itself.
   */
  public static void triggerFolderUnreadCountUpdate(int folderId, int unreadCount, boolean tellInboxWidget) {
    Watchers.of(FolderUnreadCountWatcher.class).onUpdateFolder(folderId, unreadCount, tellInboxWidget);
  }

  /**
   * Account-level twin of the folder update. It shares FolderUnreadCountWatcher but calls
   * onUpdateAccount, so the same listener receives both kinds of update.
   */
  public static void triggerAccountUnreadCountUpdate(int id, int unreadCount, boolean tellInboxWidget) {
    Watchers.of(FolderUnreadCountWatcher.class).onUpdateAccount(id, unreadCount, tellInboxWidget);
  }

  /**
   * The success, error and process image triggers all pass id, url and filePath first. A listener
   * can use them to match an event to the image it requested.
   */
  public static void triggerLoadImageSuccess(int accountId, long id, String url, String filePath, String cid, Bitmap bitmap, boolean isFirst) {
    Watchers.of(LoadImageWatcher.class).onSuccess(id, url, filePath, cid, bitmap, isFirst);
  }

  public static void triggerLoadImageError(int accountId, long id, String url, String filePath, int type, String errorMsg) {
    Watchers.of(LoadImageWatcher.class).onError(id, url, filePath, type, errorMsg);
  }

  /**
   * current and count are passed as raw numbers, and no fraction is computed here. For example,
   * 512 of 2048 arrives as those two values, and any percentage (25 in this case) is left to the
   * watcher.
   */
  public static void triggerLoadImageProcess(int accountId, long id, String url, String filePath, long current, long count) {
    Watchers.of(LoadImageWatcher.class).onProcess(id, url, filePath, current, count);
  }

  public static void triggerMailSentSuccess(int mailId) {
    Watchers.of(MailSentWatcher.class).onSendMailSuccess(mailId);
  }

  /**
   * Search progress is reported only by searchId. Results arrive through the success trigger as an
   * array of ids, with isLocal telling a local search from a remote one.
   */
  public static void triggerSearchMailProcess(long searchId) {
    Watchers.of(SearchMailWatcher.class).onProcess(searchId);
  }

  /**
   * The ids array reference is handed over as received, with no copy made here. A caller that
   * changes the array afterwards changes what listeners see.
   */
  public static void triggerSearchMailSuccess(long[] ids, boolean isLocal) {
    Watchers.of(SearchMailWatcher.class).onSuccess(ids, isLocal);
  }

  public static void triggerSearchMailError(NetworkError networkError, boolean isLocal) {
    Watchers.of(SearchMailWatcher.class).onError(networkError, isLocal);
  }

  public static void triggerSearchMailComplete() {
    Watchers.of(SearchMailWatcher.class).onComplete();
  }

  /**
   * Sent when a search hits a locked folder, identified by account and folder, so listeners can
   * ask for unlocking before results are shown.
   */
  public static void triggerSearchMailLock(int accountId, int folderId) {
    Watchers.of(SearchMailWatcher.class).onLock(accountId, folderId);
  }

  public static void triggerXqqwx(int accountId, String publicId) {
    Watchers.of(XqqwxPublicAccountWatcher.class).onX(accountId, publicId);
  }

  /**
   * The unlock success and error triggers both carry only accountId and folderId. No error detail
   * is passed on failure.
   */
  public static void triggerUnlockFolderSucc(int accountId, int folderId) {
    Watchers.of(QMUnlockFolderPwdWatcher.class).onSuccess(accountId, folderId);
  }

  public static void triggerUnlockFolderError(int accountId, int folderId) {
    Watchers.of(QMUnlockFolderPwdWatcher.class).onError(accountId, folderId);
  }

  /**
   * On success a listener gets the account and the id of the mail built from the EML. The error
   * trigger carries no arguments at all.
   */
  public static void triggerParseEmlSuccess(int accountId, long mailId) {
    Watchers.of(ParseEmlWatcher.class).onSuccess(accountId, mailId);
  }

  public static void triggerParseEmlError() {
    Watchers.of(ParseEmlWatcher.class).onError();
  }

  public static void triggerSubscribeMailSuccess(long mailId) {
    Watchers.of(SubscribeMailWatcher.class).onSuccess(mailId);
  }

  public static void triggerSubscribeMailError(int accountId, NetworkError networkError) {
    Watchers.of(SubscribeMailWatcher.class).onError(accountId, networkError);
  }

  /**
   * The sync success/error pair and the begin/end pair all go to SyncWatcher. Begin and end also
   * carry isFirst, so a listener can tell a first sync from later ones.
   */
  public static void triggerSyncSuccess(int accountId) {
    Watchers.of(SyncWatcher.class).onSuccess(accountId);
  }

  public static void triggerSyncError(int accountId, NetworkError networkError) {
    Watchers.of(SyncWatcher.class).onError(accountId, networkError);
  }

  public static void triggerSyncBegin(int accountId, boolean isFirst) {
    Watchers.of(SyncWatcher.class).onSyncBegin(accountId, isFirst);
  }

  public static void triggerSyncEnd(int accountId, boolean isFirst) {
    Watchers.of(SyncWatcher.class).onSyncEnd(accountId, isFirst);
  }

  /**
   * LoadListWatcher.onSuccess receives accountId, localCount and needSync. The load type parameter
   * is accepted here and not passed on.
   */
  public static void triggerLoadListSuccess(int accountId, QMMailManager.LoadListType loadType, int localCount, boolean needSync) {
    Watchers.of(LoadListWatcher.class).onSuccess(accountId, localCount, needSync);
  }

  public static void triggerLoadListError(int accountId, NetworkError networkError) {
    Watchers.of(LoadListWatcher.class).onError(accountId, networkError);
  }

  /**
   * Carries a mail id together with its local mid string, both forwarded unchanged to
   * LoadListWatcher.onPopIn.
   */
  public static void triggerLoadListPopIn(long mailId, String localMid) {
    Watchers.of(LoadListWatcher.class).onPopIn(mailId, localMid);
  }

  public static void triggerLoadListProcess(int folderId, boolean isTmpFnFirstSyncEnd) {
    Watchers.of(LoadListWatcher.class).onProcess(folderId, isTmpFnFirstSyncEnd);
  }

  /**
   * Arguments go out as id, max, current, with the total before the progress. This is the reverse
   * of the image and FTN progress triggers, which pass current before the total.
   */
  public static void triggerLoadMailProcess(long id, long max, long current) {
    Watchers.of(LoadMailWatcher.class).onProcess(id, max, current);
  }

  /**
   * The remote read reports only a mail id, while the local read passes the whole Mail object. A
   * listener must load the remote mail itself after a success.
   */
  public static void triggerReadRemoteMailSuccess(long mailId) {
    Watchers.of(LoadMailWatcher.class).onSuccess(mailId);
  }

  public static void triggerReadLocalMailSuccess(Mail mail) {
    Watchers.of(LoadMailWatcher.class).onLocalSuccess(mail);
  }

  public static void triggerReadMailError(long mailId, NetworkError networkError) {
    Watchers.of(LoadMailWatcher.class).onError(mailId, networkError);
  }

  /**
   * Foreground and background changes carry no arguments. Each calls one no-argument method on
   * AppStatusWatcher.
   */
  public static void triggerAppGotoForground(){
    Watchers.of(AppStatusWatcher.class).gotoForGround();
  }

  public static void triggerAppGotoBackground(){
    Watchers.of(AppStatusWatcher.class).gotoBackGround();
  }
  /**
   * The begin, success and error calls for saving to FTN share SaveToMyFtnWatcher. Only the error
   * call carries data, an int error code.
   */
  public static void triggerWtchatFtnBegin() {
    Watchers.of(SaveToMyFtnWatcher.class).onBegin();
  }
  public static void triggerWtchatFtnSuccess() {
    Watchers.of(SaveToMyFtnWatcher.class).onSuccess();
  }
  public static void triggerWtchatFtnError(int errorCode) {
    Watchers.of(SaveToMyFtnWatcher.class).onError(errorCode);
  }

  /**
   * Passes the operation type, the affected MailFolder and the hide flag. The error variant passes
   * the type and NetworkError but no folder.
   */
  public static void triggrFolderOpertionSuccess(QMFolderManager.FolderOperationType operationType, MailFolder folder, boolean hide){
    Watchers.of(FolderOperationWatcher.class).onSuccess(operationType, folder, hide);
  }
  public static void triggrFolderOpertionError(QMFolderManager.FolderOperationType operationType, NetworkError networkError){
    Watchers.of(FolderOperationWatcher.class).onError(operationType, networkError);
  }

  /**
   * Maps a MailOperationType to the watcher class for that operation and calls its onProcess with
   * the ids. Each enum value has its own branch, and the success and error methods repeat the same
   * mapping.
   */
  public static void triggerMailOpertionProcess(MailOperationType attachType,
                                          long[] ids) {
    // A null type falls through and notifies nobody. Any value missing from the branch chain is
    // also dropped without any notice.
    if (attachType != null) {
      if (attachType == MailOperationType.MOVE) {
        Watchers.of(MailMoveWatcher.class).onProcess(ids);
      } else if (attachType == MailOperationType.TAG){
        Watchers.of(MailTagWatcher.class).onProcess(ids);
      } else if (attachType == MailOperationType.DELETE){
        Watchers.of(MailDeleteWatcher.class).onProcess(ids);
      } else if (attachType == MailOperationType.PURGE_DELETE){
        Watchers.of(MailPurgeDeleteWatcher.class).onProcess(ids);
      } else if (attachType == MailOperationType.UNREAD){
        Watchers.of(MailUnReadWatcher.class).onProcess(ids);
      } else if (attachType == MailOperationType.STAR){
        // STAR is routed to MailStartWatcher; keep this pairing in line with the matching branches
        // in the success and error methods.
        Watchers.of(MailStartWatcher.class).onProcess(ids);
      } else if (attachType == MailOperationType.REJECT){
        Watchers.of(MailRejectWatcher.class).onProcess(ids);
      } else if (attachType == MailOperationType.SPAM){
        Watchers.of(MailSpamWatcher.class).onProcess(ids);
      } else if (attachType == MailOperationType.TOP){
        Watchers.of(MailTopWatcher.class).onProcess(ids);
      }
    }
  }

  /**
   * Same type-to-watcher mapping as the process method, but calls onSuccess. It then always sends
   * the inbox-widget broadcast for any non-null type.
   */
  public static void triggerMailOpertionSuccess(MailOperationType attachType,
                                               long[] ids) {
    if (attachType != null) {
      if (attachType == MailOperationType.MOVE) {
        Watchers.of(MailMoveWatcher.class).onSuccess(ids);
      } else if (attachType == MailOperationType.TAG){
        Watchers.of(MailTagWatcher.class).onSuccess(ids);
      } else if (attachType == MailOperationType.DELETE){
        Watchers.of(MailDeleteWatcher.class).onSuccess(ids);
      } else if (attachType == MailOperationType.PURGE_DELETE){
        Watchers.of(MailPurgeDeleteWatcher.class).onSuccess(ids);
      } else if (attachType == MailOperationType.UNREAD){
        Watchers.of(MailUnReadWatcher.class).onSuccess(ids);
      } else if (attachType == MailOperationType.STAR){
        Watchers.of(MailStartWatcher.class).onSuccess(ids);
      } else if (attachType == MailOperationType.REJECT){
        Watchers.of(MailRejectWatcher.class).onSuccess(ids);
      } else if (attachType == MailOperationType.SPAM){
        Watchers.of(MailSpamWatcher.class).onSuccess(ids);
      } else if (attachType == MailOperationType.TOP){
        Watchers.of(MailTopWatcher.class).onSuccess(ids);
      }
      // Sent after the watcher callback and inside the null check, so a null type produces
      // neither. It fires even for a type no branch matched, and the extra data argument is null.
      BroadcastSender.send("BROADCAST_UPDATE_INBOX_WIDGET_DATA", null);
    }
  }

  /**
   * Failure path of the same mapping. It passes the NetworkError with the ids and sends no widget
   * broadcast, unlike the success path.
   */
  public static void triggerMailOpertionError(MailOperationType attachType,
                                             long[] ids, NetworkError error) {
    if (attachType != null) {
      if (attachType == MailOperationType.MOVE) {
        Watchers.of(MailMoveWatcher.class).onError(ids, error);
      } else if (attachType == MailOperationType.TAG){
        Watchers.of(MailTagWatcher.class).onError(ids, error);
      } else if (attachType == MailOperationType.DELETE){
        Watchers.of(MailDeleteWatcher.class).onError(ids, error);
      } else if (attachType == MailOperationType.PURGE_DELETE){
        Watchers.of(MailPurgeDeleteWatcher.class).onError(ids, error);
      } else if (attachType == MailOperationType.UNREAD){
        Watchers.of(MailUnReadWatcher.class).onError(ids, error);
      } else if (attachType == MailOperationType.STAR){
        Watchers.of(MailStartWatcher.class).onError(ids, error);
      } else if (attachType == MailOperationType.REJECT){
        Watchers.of(MailRejectWatcher.class).onError(ids, error);
      } else if (attachType == MailOperationType.SPAM){
        Watchers.of(MailSpamWatcher.class).onError(ids, error);
      } else if (attachType == MailOperationType.TOP){
        Watchers.of(MailTopWatcher.class).onError(ids, error);
      }
    }
  }

  /**
   * Each constant selects one watcher class in the three mail-operation methods. A new constant
   * needs a branch in all three, or its events reach no watcher (although success still
   * broadcasts).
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
   * All three attach-folder triggers send every AttachFolderOperationType to
   * OperationAttachFolderWatcher. The type is not passed on, and only the ids and, on error, the
   * NetworkError are.
   */
  public static void triggerAttachFolderOpertionProcess(AttachFolderOperationType attachType,
                                                        long[] ids) {
    Watchers.of(OperationAttachFolderWatcher.class).onProcess(ids);
  }

  public static void triggerAttachFolderOpertionSuccess(AttachFolderOperationType attachType,
                                                        long[] ids) {
    Watchers.of(OperationAttachFolderWatcher.class).onSuccess(ids);
  }

  public static void triggerAttachFolderOpertionError(AttachFolderOperationType attachType,
                                                      long[] ids, NetworkError error) {
    Watchers.of(OperationAttachFolderWatcher.class).onError(ids, error);
  }

  /**
   * reportToDownloadInbox travels unchanged through the progress, success and error calls to
   * DownloadAttachWatcher. Sizes are passed as total first, then bytes downloaded.
   */
  public static void triggerDownloadAttachProgress(long mailId, long attachId, long allSize,
                                                   long downloadSize, int reportToDownloadInbox) {
    Watchers.of(DownloadAttachWatcher.class).onProcess(mailId, attachId, allSize, downloadSize, reportToDownloadInbox);
  }

  public static void triggerDownloadAttachSuccess(long mailId, long attachId, String attachPath, String savePath, int reportToDownloadInbox) {
    Watchers.of(DownloadAttachWatcher.class).onSuccess(mailId, attachId, attachPath, savePath, reportToDownloadInbox);
  }

  /**
   * The final Object is forwarded untyped. Its meaning is fixed only by the caller and the watcher
   * implementation.
   */
  public static void triggerDownloadAttachError(long mailId, long attachId, String attachPath, String savePath, int reportToDownloadInbox, Object object) {
    Watchers.of(DownloadAttachWatcher.class).onError(mailId, attachId, attachPath , savePath, reportToDownloadInbox, object);
  }

  //下载文件的监听器，不直接加入到watcher中
  private static final ConcurrentLinkedQueue<DownloadAttachWatcher> downloadAttachWatchers
      = new ConcurrentLinkedQueue<DownloadAttachWatcher>();
  /**
   * bond true registers the listener and false unregisters it. The queue is separate from
   * Watchers, so these listeners get the DownloadAttachWatcher triggers above only if that lookup
   * also includes them.
   */
  public static void bindDownloadAttachListener(DownloadAttachWatcher watcher, boolean bond) {
    if (bond) {
      // ConcurrentLinkedQueue allows duplicates, so binding the same listener twice stores it
      // twice. Passing null throws NullPointerException.
      downloadAttachWatchers.add(watcher);
    } else {
      // Removes one occurrence matched by equals. A listener bound twice needs two unbind calls to
      // leave the queue completely.
      downloadAttachWatchers.remove(watcher);
    }
  }
  /**
   * Returns the first bound listener, in binding order, whose isMatch accepts the id. Later
   * matches are ignored.
   */
  public static DownloadAttachWatcher getDownloadWatcherById(long id) {
    DownloadAttachWatcher result = null;
    // The queue's iterator is weakly consistent, so binding or unbinding on another thread during
    // the scan causes no ConcurrentModificationException. The scan may or may not see those
    // changes.
    for (DownloadAttachWatcher item : downloadAttachWatchers) {
      if (item.isMatch(id)) {
        result = item;
        break;
      }
    }
    // Null when no bound listener matches, including when the queue is empty, so callers must
    // check before use.
    return result;
  }

  /**
   * General download events for a mail go to DownloadWatcher. Progress passes total size before
   * bytes downloaded, and the success and error calls key only on mailId.
   */
  public static void triggerDownloadProgress(int accountId, long mailId , long allSize , long downloadSize){
    Watchers.of(DownloadWatcher.class).onProgress(accountId, mailId, allSize, downloadSize);
  }

  public static void triggerDownloadSuccess(int accountId, long mailId, String attachPath, String savePath){
    Watchers.of(DownloadWatcher.class).onSuccess(mailId, attachPath, savePath);
  }

  public static void triggerDownloadError(int accountId, long mailId, Object downInfo){
    Watchers.of(DownloadWatcher.class).onError(mailId, downInfo);
  }

  /**
   * 中转站文件下载触发器
   */
  public static void triggerFtnGetDownloadUrlSuccess(String data, String url) {
    // The success and error calls for fetching an FTN download URL both pass the same data string
    // first. A listener can use it to match a reply to its request; errors add ret, errCode and
    // errMsg.
    Watchers.of(FtnDownloadUrlWatcher.class).onSuccess(data, url);
  }
  public static void triggerFtnGetDownloadUrlError(String data, int accountId, int ret, int errCode, String errMsg) {
    Watchers.of(FtnDownloadUrlWatcher.class).onError(data, accountId, ret, errCode, errMsg);
  }

  /**
   * FTN download success passes only the URL and path. Progress also includes accountId, with
   * bytesWritten before totalSize, for example 300 of 1200 bytes.
   */
  public static void triggerFtnDownloadSuccess(int accountId, String downloadUrl, String path) {
    Watchers.of(FtnDownloadWatcher.class).onSuccess(downloadUrl, path);
  }
  public static void triggerFtnDownloadProgress(int accountId, String downloadUrl,
                                                long bytesWritten, long totalSize) {
    Watchers.of(FtnDownloadWatcher.class).onProcess(accountId, downloadUrl, bytesWritten, totalSize);
  }
  public static void triggerFtnDownloadError(int accountId, String downloadUrl, int errorCode) {
    Watchers.of(FtnDownloadWatcher.class).onError(downloadUrl, errorCode);
  }

  /**
   * Success passes bond, isOver and isTmp flags as given. The process call reports count and total
   * with no account id.
   */
  public static void triggerLoadAttachFolderListSuccess(int accountId, boolean bond, boolean isOver, boolean isTmp) {
    Watchers.of(LoadAttachFolderListWatcher.class).onSuccess(accountId, bond, isOver, isTmp);
  }
  public static void triggerLoadAttachFolderListError(int accountId, boolean isTmp, NetworkError networkError){
    Watchers.of(LoadAttachFolderListWatcher.class).onError(accountId, isTmp, networkError);
  }
  public static void triggerLoadAttachFolderListProcess(int count, int total){
    Watchers.of(LoadAttachFolderListWatcher.class).onProcess(count, total);
  }

  /**
   * Both lists are passed by reference, unchanged and uncopied, together with the accountId.
   */
  public static void triggerCalendarNotifyWatcher(int accountId, ArrayList<Integer> notifyIds, ArrayList<String> notifyInfos){
    Watchers.of(CalendarNotifyWatcher.class).onNotify(accountId, notifyIds, notifyInfos);
  }

  public static void triggerBottleOpenNotifyWatcher(boolean isShow){
    Watchers.of(BottleOpenNotifyWatcher.class).onNotify(isShow);
  }

  public static void triggerSecAppWatcher(String packageName){
    Watchers.of(SecurityAppWatcher.class).onSecAppHappen(packageName);
  }
  /**
   * Success and failure for forwarding go to ForwardToWeiYunWatcher. Failure carries only an int
   * error code.
   */
  public static void triggerForwardToVelneLiaSuccess() {
    Watchers.of(ForwardToWeiYunWatcher.class).onSuccess();
  }
  public static void triggerForwardToVelneLiaError(int errorCode) {
    Watchers.of(ForwardToWeiYunWatcher.class).onError(errorCode);
  }

  /**
   * FAVORITE is the sole constant, and the attach-folder triggers do not branch on it.
   */
  public enum AttachFolderOperationType {
    FAVORITE
  }

  /**
   * 邮件撤回的生命周期监听
   */
  public static void triggerRecallMailProcess(long id) {
    // The recall process, success and error calls share RecallMailWatcher with the query calls
    // below. Success passes both the original id and the new id that results from the recall.
    Watchers.of(RecallMailWatcher.class).onProcess(id);
  }
  public static void triggerRecallMailSuccess(long id, long newId) {
    Watchers.of(RecallMailWatcher.class).onSuccess(id, newId);
  }
  public static void triggerRecallMailError(long id, NetworkError networkError) {
    Watchers.of(RecallMailWatcher.class).onError(id, networkError);
  }
  /**
   * The query calls use separate onQuery methods on the same watcher, so one listener gets both
   * recall and query-recall events.
   */
  public static void triggerQueryRecallMailProcess(long id) {
    Watchers.of(RecallMailWatcher.class).onQueryProcess(id);
  }
  public static void triggerQueryRecallMailSuccess(long id) {
    Watchers.of(RecallMailWatcher.class).onQuerySuccess(id);
  }
  public static void triggerQueryRecallMailError(long id, NetworkError networkError) {
    Watchers.of(RecallMailWatcher.class).onQueryError(id, networkError);
  }

  /**
   * Carries no data; listeners learn only that a remote delete sync finished.
   */
  public static void triggerDeleteMailSyncRemoteSuccess() {
    Watchers.of(DeleteMailSyncRemoteWatcher.class).onSuccess();
  }

  public static void triggerLoadContactListSuccess(int accountId) {
    Watchers.of(LoadContactListWatcher.class).onSuccess(accountId);
  }
  public static void triggerLoadContactListError(int accountId, NetworkError networkError) {
    Watchers.of(LoadContactListWatcher.class).onError(accountId, networkError);
  }

  /**
   * The add success passes both the Long id list and the MailContact list. Add error passes the
   * old and new lists with the NetworkError, so a listener has both sides.
   */
  public static void triggerAddContactListSuccess(int accountId, ArrayList<Long> contacts, ArrayList<MailContact> mailContacts) {
    Watchers.of(SyncContactWatcher.class).onAddSuccess(accountId, contacts, mailContacts);
  }
  public static void triggerAddContactListError(int accountId, ArrayList<Long> oldContacts, ArrayList<MailContact> newContacts, NetworkError networkError) {
    Watchers.of(SyncContactWatcher.class).onAddError(accountId, oldContacts, newContacts, networkError);
  }

  /**
   * The edit and delete contact triggers follow the same shape as add: a success call with the
   * lists, and an error call adding the NetworkError.
   */
  public static void triggerEditContactListSuccess(int accountId, ArrayList<MailContact> contacts) {
    Watchers.of(SyncContactWatcher.class).onEditSuccess(accountId, contacts);
  }
  public static void triggerEditContactListError(int accountId, ArrayList<MailContact> contacts, NetworkError networkError) {
    Watchers.of(SyncContactWatcher.class).onEditError(accountId, contacts, networkError);
  }

  public static void triggerDeleteContactListSuccess(int accountId, ArrayList<Long> contacts) {
    Watchers.of(SyncContactWatcher.class).onDeleteSuccess(accountId, contacts);
  }
  public static void triggerDeleteContactListError(int accountId, ArrayList<Long> contacts, NetworkError networkError) {
    Watchers.of(SyncContactWatcher.class).onDeleteError(accountId, contacts, networkError);
  }

  public static void triggerLoadVipContactListSuccess(int accountId) {
    Watchers.of(LoadVipContactListWatcher.class).onSuccess(accountId);
  }
  public static void triggerLoadVipContactListError(int accountId, NetworkError networkError) {
    Watchers.of(LoadVipContactListWatcher.class).onError(accountId, networkError);
  }

  /**
   * Group contacts arrive as one MailGroupContactList object, while the plain and VIP list loads
   * report only the accountId on success.
   */
  public static void triggerLoadGroupContactListSuccess(int accountId, MailGroupContactList mailGroupContactList) {
    Watchers.of(LoadGroupContactListWatcher.class).onSuccess(accountId, mailGroupContactList);
  }
  public static void triggerLoadGroupContactListError(int accountId, NetworkError networkError) {
    Watchers.of(LoadGroupContactListWatcher.class).onError(accountId, networkError);
  }

  public static void triggerLoadComposeDataSuccess(int accountId, ComposeData composeData) {
    Watchers.of(LoadComposeDataWatcher.class).onSuccess(accountId, composeData);
  }
  public static void triggerLoadComposeDataError(int accountId, NetworkError networkError) {
    Watchers.of(LoadComposeDataWatcher.class).onError(accountId, networkError);
  }

  /**
   * The map of Long to Boolean is forwarded as-is on success and, with the error, on failure.
   * Listeners see the same map either way.
   */
  public static void triggerVipContactSuccess(HashMap<Long, Boolean> output) {
    Watchers.of(VipContactWatcher.class).onSuccess(output);
  }
  public static void triggerVipContactError(HashMap<Long, Boolean> output, NetworkError error) {
    Watchers.of(VipContactWatcher.class).onError(output, error);
  }

  /**
   * Each translate trigger first reports a statistics event named from the mail id, for example
   * "translate_mail_42" for id 42, and then notifies TranslateMailWatcher. The three outcomes
   * produce the same event name.
   */
  public static void triggerLoadTranslateMailSuccess(long mailId) {
    StatisticsReporter.reportEvent("translate_mail_"+mailId);
    Watchers.of(TranslateMailWatcher.class).onSuccess(mailId);
  }

  public static void triggerReadLocalTranslateMailSuccess(MailTranslate mailTranslate) {
    // getMailId is read before any watcher call, so a null mailTranslate throws
    // NullPointerException and no listener is notified.
    StatisticsReporter.reportEvent("translate_mail_"+mailTranslate.getMailId());
    Watchers.of(TranslateMailWatcher.class).onLocalSuccess(mailTranslate);
  }

  public static void triggerLoadTranslateMailError(long mailId, NetworkError networkError) {
    StatisticsReporter.reportEvent("translate_mail_"+mailId);
    Watchers.of(TranslateMailWatcher.class).onError(mailId, networkError);
  }

  /**
   * Process, success and error for changing a mail's send time share MailModifySendUtcWatcher and
   * are keyed by mail id.
   */
  public static void triggerModifySendUtcProcess(long mailId) {
    Watchers.of(MailModifySendUtcWatcher.class).onProcess(mailId);
  }

  public static void triggerModifySendUtcSuccess(long mailId) {
    Watchers.of(MailModifySendUtcWatcher.class).onSuccess(mailId);
  }

  public static void triggerModifySendUtcError(long mailId, NetworkError networkError) {
    Watchers.of(MailModifySendUtcWatcher.class).onError(mailId, networkError);
  }

  /**
   * Calls updateHook with only the account id.
   */
  public static void triggerCalendarScheduleTableHook(int accountId) {
    Watchers.of(CalendarScheduleTableHookWatcher.class).updateHook(accountId);
  }

  public static void triggerLoadInquiryMailListBefore(int folderId) {
    Watchers.of(InquiryMailListWatcher.class);
  }

  public static void triggerLoadInquiryMailListSuccess(int folderId, ArrayList<InquiryMail> inquiryMailList) {
    Watchers.of(InquiryMailListWatcher.class).onSuccess(folderId);
  }

  public static void triggerLoadInquiryMailListError(int folderId, NetworkError networkError) {
    Watchers.of(InquiryMailListWatcher.class).onError(folderId);
  }

  public static void triggerRetrieveMailListBefore(int accountId, InquiryMail inquiryMail) {
    Watchers.of(RetrieveMailListWatcher.class);
  }

  public static void triggerRetrieveMailListSuccess(int accountId, InquiryMail inquiryMail) {
    Watchers.of(RetrieveMailListWatcher.class).onSuccess(accountId);
  }

  public static void triggerRetrieveMailListError(int accountId, InquiryMail inquiryMail, NetworkError networkError) {
    Watchers.of(RetrieveMailListWatcher.class).onError(accountId);
  }

  public static void triggerAddToWhiteListBefore(int accountId, String cgi) {
    Watchers.of(WhiteListWatcher.class);
  }

  public static void triggerAddToWhiteListSuccess(int accountId, String cgi) {
    Watchers.of(WhiteListWatcher.class).onSuccess(accountId);
  }

  public static void triggerAddToWhiteListError(int accountId, String cgi, NetworkError networkError) {
    Watchers.of(WhiteListWatcher.class).onError(accountId);
  }
  
  public static void triggerRemoveBlackListBefore(int accountId, String cgi) {
    Watchers.of(BlackListWatcher.class);
  }

  public static void triggerRemoveBlackListSuccess(int accountId, String cgi) {
    Watchers.of(BlackListWatcher.class).onSuccess(accountId);
  }

  public static void triggerRemoveBlackListError(int accountId, String cgi, NetworkError networkError) {
    Watchers.of(BlackListWatcher.class).onError(accountId);
  }

  public static void triggerLoadCardListBefore(int accountId) {
    Watchers.of(CardListWatcher.class);
  }

  public static void triggerLoadCardListSuccess(int accountId) {
    Watchers.of(CardListWatcher.class).onSuccess(accountId);
  }

  public static void triggerLoadCardListError(int accountId, NetworkError networkError) {
    Watchers.of(CardListWatcher.class).onError(accountId);
  }

  public static void triggerSaveCardBefore() {
    Watchers.of(SaveCardWatcher.class);
  }

  /**
   * Card save success passes cardId, title and mailId; the error call passes the NetworkError and
   * mailId.
   */
  public static void triggerSaveCardSuccess(String cardId, String title, int mailId) {
    Watchers.of(SaveCardWatcher.class).onSuccess(cardId, title, mailId);
  }

  public static void triggerSaveCardError(NetworkError networkError, int mailId) {
    Watchers.of(SaveCardWatcher.class).onError(networkError, mailId);
  }

  /**
   * A local delete and a confirmed delete use separate callbacks keyed by card id, so a listener
   * can react to both steps.
   */
  public static void triggerDeleteCardLocalSuccess(String cardid) {
    Watchers.of(DeleteCardWatcher.class).onLocalSuccess(cardid);
  }

  public static void triggerDeleteCardSuccess(String cardid) {
    Watchers.of(DeleteCardWatcher.class).onSuccess(cardid);
  }

  public static void triggerDeleteCardError(String cardid, NetworkError networkError) {
    Watchers.of(DeleteCardWatcher.class).onError(cardid);
  }

  public static void triggerLoadCardContentSuccess(String cardid, String content) {
    Watchers.of(CardContentWatcher.class).onSuccess(cardid, content);
  }
  public static void triggerLoadCardContentError(String cardid, NetworkError networkError) {
    Watchers.of(CardContentWatcher.class).onError(cardid);
  }

  /**
   * The before, success and error calls use BirthdayFriendListWatcher. The NetworkError is not
   * passed to onError.
   */
  public static void triggerLoadBirthdayFriendListBefore() {
    Watchers.of(BirthdayFriendListWatcher.class).onBefore();
  }

  public static void triggerLoadBirthdayFriendListSuccess() {
    Watchers.of(BirthdayFriendListWatcher.class).onSuccess();
  }

  public static void triggerLoadBirthdayFriendListError(NetworkError networkError) {
    Watchers.of(BirthdayFriendListWatcher.class).onError();
  }

  public static void triggerThankCardBefore() {
    Watchers.of(ThankCardWatcher.class);
  }

  public static void triggerThankCardSuccess(String cardContext, long mailId) {
    Watchers.of(ThankCardWatcher.class);
  }

  public static void triggerThankCardError(String cardContext, long mailId,  NetworkError networkError) {
    Watchers.of(ThankCardWatcher.class);
  }

  public static void triggerLoadThankListBefore() {
    Watchers.of(ThankListWatcher.class).onBefore();
  }

  public static void triggerLoadThankListSuccess(String content) {
    Watchers.of(ThankListWatcher.class).onSuccess();
  }

  public static void triggerLoadThankListError(String content, NetworkError networkError) {
    Watchers.of(ThankListWatcher.class).onError();
  }

  /**
   * Success passes the mail id list to BatchCardListWatcher; onError gets no arguments.
   */
  public static void triggerBatchLoadCardListBefore() {
    Watchers.of(BatchCardListWatcher.class).onBefore();
  }

  public static void triggerBatchLoadCardListSuccess(ArrayList<String> mailIdList) {
    Watchers.of(BatchCardListWatcher.class).onSuccess(mailIdList);
  }

  public static void triggerBatchLoadCardListError(ArrayList<String> mailIdList, NetworkError networkError) {
    Watchers.of(BatchCardListWatcher.class).onError();
  }

  /**
   * Only isWhite reaches NameListLoadWatcher on success, and the error call passes nothing.
   */
  public static void triggerLoadNameListSuccess(int type, boolean isWhite) {
    Watchers.of(NameListLoadWatcher.class).onSuccess(isWhite);
  }
  public static void triggerLoadNameListError(int type, NetworkError networkError) {
    Watchers.of(NameListLoadWatcher.class).onError();
  }

  /**
   * Add success forwards type, nameId and the emails array reference; add error forwards only the
   * NetworkError.
   */
  public static void triggerAddNameListSuccess(int type, int nameId, String[] emails) {
    Watchers.of(NameListAddWatcher.class).onSuccess(type, nameId, emails);
  }

  public static void triggerAddNameListError(int type, int nameId, String[] emails, NetworkError networkError) {
    Watchers.of(NameListAddWatcher.class).onError(networkError);
  }

  public static void triggerDeleteNameListSuccess(int type, int nameId, String[] emails) {
    Watchers.of(NameListDeleteWatcher.class).onSuccess();
  }

  public static void triggerDeleteNameListError(int type, int nameId, String[] emails, NetworkError networkError) {
    Watchers.of(NameListDeleteWatcher.class).onError(networkError);
  }

  /**
   * Only the contact list reaches QQHotFriendWatcher. The error call carries no argument.
   */
  public static void triggerLoadQQHotFriendSuccess(int accountId, List<MailContact> mailContacts) {
    Watchers.of(QQHotFriendWatcher.class).onSuccess(mailContacts);
  }

  public static void triggerLoadQQHotFriendError(NetworkError networkError) {
    Watchers.of(QQHotFriendWatcher.class).onError();
  }

  /**
   * The sync-error-bar and attachment render triggers carry no data and call onRender on their own
   * watcher class.
   */
  public static void triggerRenderSyncErrorBar() {
    Watchers.of(RenderSyncErrorBarWatcher.class).onRender();
  }

  public static void triggerRenderAttach() {
    Watchers.of(RenderAttachWatcher.class).onRender();
  }

  /**
   * Unlike most error triggers here, the note-category error passes a NetworkException rather than
   * a NetworkError.
   */
  public static void triggerChangeNoteDefaultCategorySuccess(String noteCategoryId) {
    Watchers.of(ChangeNoteDefaultCategoryWatcher.class).onSuccess(noteCategoryId);
  }
  public static void triggerChangeNoteDefaultCategoryError(NetworkException networkException) {
    Watchers.of(ChangeNoteDefaultCategoryWatcher.class).onError(networkException);
  }
  /**
   * Passes the account id, the MailBigAttach object and the int year unchanged to
   * UpdateFtnExpireTimeWatcher.
   */
  public static void triggerUpdateFtnExpireTimeSuccess(int accountId, MailBigAttach bigAttach,
                                                       int year) {
    Watchers.of(UpdateFtnExpireTimeWatcher.class).onSuccess(accountId, bigAttach, year);
  }
}
