/*
 * Turns the app's accounts, folders and events into requests for CalendarServiceRouter, and turns
 * protocol replies back into folder and event models. The request methods first require account
 * state 0, then build a CalendarAccount through buildLoginRequest. Its host, account type and SSL
 * come from a cached AccountConfig when one exists for the account id, and otherwise from a
 * LoginType picked by determineLoginType. Type 1 requests are filled with ActiveSync sync keys and
 * collection ids, and type 2 requests with CalDAV paths, tokens and time ranges. Each request is
 * then handed to the router with a callback object. The static parse and check helpers take the
 * manager as first argument, build FolderResult or FolderSyncResult values, or persist new hosts
 * and sync keys through QMCalendarManager.
 */
package com.tencent.qqmail.calendar.model;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.account.AccountManager;
import com.tencent.qqmail.account.auth.AccountAuthHelper;
import com.tencent.qqmail.account.model.Account;
import com.tencent.qqmail.accountlist.OAuthHelper;
import com.tencent.qqmail.calendar.data.AttendeeEntity;
import com.tencent.qqmail.calendar.data.CalDavSyncInfo;
import com.tencent.qqmail.calendar.data.CalendarAttendee;
import com.tencent.qqmail.calendar.data.CalendarEvent;
import com.tencent.qqmail.calendar.data.CalendarException;
import com.tencent.qqmail.calendar.data.CalendarFolder;
import com.tencent.qqmail.calendar.data.FolderResult;
import com.tencent.qqmail.calendar.data.FolderResultInfo;
import com.tencent.qqmail.calendar.data.FolderSyncItem;
import com.tencent.qqmail.calendar.data.FolderSyncResult;
import com.tencent.qqmail.calendar.data.FolderWithShares;
import com.tencent.qqmail.calendar.util.CalendarFilterUtil;
import com.tencent.qqmail.calendar.util.CalendarTimeUtil;
import com.tencent.qqmail.model.RequestCallback;
import com.tencent.qqmail.model.mail.QMMailManager;
import com.tencent.qqmail.protocol.calendar.CalendarServiceRouter;
import com.tencent.qqmail.utilities.encryptionalgorithm.Aes;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;
import com.tencent.qqmail.utilities.qmnetwork.QMProxy;
import com.tencent.qqmail.utilities.qmnetwork.QMProxyUtil;
import com.tencent.qqmail.utilities.text.TextUtil;

import org.apache.commons.b.h;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public final class QMCalendarProtocolManager {
    /**
     * Error code and message sent through onError when buildLoginRequest yields a null host. That
     * happens for Exchange, CalDAV and UserDefine when no AccountConfig is cached. It is always
     * wrapped in a NetworkError whose first argument is 5.
     */
    private static int configMissingErrorCode = -1000;
    private static String configMissingErrorMessage = "calendar login config not define";
    /**
     * Reported by the request methods when the account state is not 0, before any request object
     * is built.
     */
    private static int unhealthyErrorCode = -1001;
    private static String unhealthyErrorMessage = "calendar login status error";
    /**
     * Per-account AccountConfig cache keyed by account id. buildLoginRequest prefers these values
     * over LoginType defaults. checkAccountConfigHost changes the cached object in place, so a new
     * host reaches the next request at once.
     */
    private HashMap<Integer, AccountConfig> accountConfigs = new HashMap<Integer, AccountConfig>();

    /**
     * Builds a FolderResult for one folder operation reply. The account id and an attached
     * FolderResultInfo are always set. The sync key is copied only when the reply has a
     * folderResponse, and the folder only when that response carries one. With a null
     * activeSyncResponse the result holds just the account id and an empty info object.
     */
    static FolderResult parseActiveSyncFolderData(QMCalendarProtocolManager paramQMCalendarProtocolManager, ProtocolResult paramProtocolResult, int paramInt) {
        FolderResult localFolderResult = new FolderResult();
        localFolderResult.setAccountId(paramInt);
        FolderResultInfo localFolderResultInfo = new FolderResultInfo();
        localFolderResult.setResultInfo(localFolderResultInfo);
        SyncResponse localSyncResponse = paramProtocolResult.activeSyncResponse;
        if ((localSyncResponse != null) && (localSyncResponse.folderResponse != null)) {
            localFolderResultInfo.setSyncKey(localSyncResponse.folderResponse.syncKey);
            FolderInfo localFolderInfo = localSyncResponse.folderResponse.folder;
            if (localFolderInfo != null) {
                localFolderResult.setFolder(toCalendarFolder(localFolderInfo, paramInt));
            }
        }
        return localFolderResult;
    }

    /**
     * Applies a host that the server returned in configHost to the cached AccountConfig and
     * persists it through QMCalendarManager, so later requests built by buildLoginRequest use it.
     * Nothing happens when h.q holds for configHost or when no config is cached for the account.
     */
    static void checkAccountConfigHost(QMCalendarProtocolManager paramQMCalendarProtocolManager, Account paramAccount, SyncResponse paramSyncResponse) {
        AccountConfig localAccountConfig = paramQMCalendarProtocolManager.getAccountConfig(paramAccount.getId());
        if ((!h.q(paramSyncResponse.configHost)) && (localAccountConfig != null)) {
            localAccountConfig.setHost(paramSyncResponse.configHost);
            // updateAccountConfig receives the same object that sits in accountConfigs, so the
            // cache and the persisted copy carry the same host.
            QMCalendarManager.getInstance().updateAccountConfig(localAccountConfig);
            QMLog.log(4, "QMCalendarProtocolManager", "checkAccountConfigHost accountId:" + paramAccount.getId() + " configHost:" + paramSyncResponse.configHost);
        }
    }

    /**
     * Stores the event sync key from a sync reply for the folder. For accounts where isExchange is
     * true, the key is also written through QMMailManager, so both stores hold the same key. A
     * null reply, a null syncState, or a key for which h.q holds changes nothing.
     */
    static void checkFolderSyncKey(QMCalendarProtocolManager paramQMCalendarProtocolManager, CalendarFolder paramCalendarFolder, SyncResponse paramSyncResponse) {
        if ((paramSyncResponse != null) && (paramSyncResponse.syncState != null) && (!h.q(paramSyncResponse.syncState.syncKey))) {
            QMCalendarManager.getInstance().updateFolderSyncKey(paramCalendarFolder.getAccountId(), paramCalendarFolder.getId(), paramSyncResponse.syncState.syncKey);
            // The account is looked up again by the folder's account id. A missing account only
            // skips the QMMailManager write; the QMCalendarManager update above has already
            // happened.
            Account localAccount = AccountManager.sharedInstance().getAccountList().getAccountById(paramCalendarFolder.getAccountId());
            if ((localAccount != null) && (localAccount.isExchange())) {
                QMMailManager.sharedInstance().updateCalendarFolderSyncKey(paramCalendarFolder.getId(), paramSyncResponse.syncState.syncKey);
            }
            QMLog.log(4, "QMCalendarProtocolManager", "checkFolderSyncKey folderId:" + paramCalendarFolder.getId() + " syncKey:" + paramSyncResponse.syncState.syncKey);
        }
    }

    /**
     * Splits a folder-sync reply into added, updated and removed folders for one account. Each
     * added or updated entry is converted with toCalendarFolder and paired with its three share
     * lists. Removed ids are passed through as strings. A list is only set on the result when the
     * reply's list is non-null and non-empty, so an empty reply leaves those fields at the
     * FolderSyncResult defaults.
     */
    static FolderSyncResult parseActiveSyncFolderSyncData(QMCalendarProtocolManager paramQMCalendarProtocolManager, ProtocolResult paramProtocolResult, int paramInt) {
        FolderSyncResult localFolderSyncResult = new FolderSyncResult();
        localFolderSyncResult.setAccountId(paramInt);
        FolderSyncItem localFolderSyncItem = new FolderSyncItem();
        localFolderSyncResult.setActiveSyncInfo(localFolderSyncItem);
        SyncResponse localSyncResponse = paramProtocolResult.activeSyncResponse;
        if ((localSyncResponse != null) && (localSyncResponse.folderSync != null)) {
            // Host and folder sync key are copied even when all three lists are empty, so the
            // caller still gets the new sync state.
            localFolderSyncItem.setHost(localSyncResponse.configHost);
            localFolderSyncItem.setSyncKey(localSyncResponse.folderSync.syncKey);
            LinkedList<FolderInfo> localAddedFolders = localSyncResponse.folderSync.addedFolders;
            LinkedList<FolderInfo> localLinkedList1 = localSyncResponse.folderSync.updatedFolders;
            LinkedList localLinkedList2 = localSyncResponse.folderSync.removedFolderIds;
            if ((localAddedFolders != null) && (localAddedFolders.size() > 0)) {
                ArrayList<FolderWithShares> localArrayList = new ArrayList<FolderWithShares>();
                localFolderSyncResult.setAddedFolders(localArrayList);
                for (FolderInfo localFolderInfo : localAddedFolders) {
                    // Only folders of type 8 or 13 are kept. Any other type in the reply is left
                    // out of the result and is not logged.
                    if ((localFolderInfo.folderType != 8) && (localFolderInfo.folderType != 13)) {
                        continue;
                    }
                    FolderWithShares localFolderWithShares = new FolderWithShares();
                    CalendarFolder localCalendarFolder = toCalendarFolder(localFolderInfo, paramInt);
                    String str = localCalendarFolder.getName();
                    // folders whose name marks them read-only are not editable
                    if ((!h.q(str)) && (str.contains("只读"))) {
                        localCalendarFolder.setEditable(false);
                    }
                    // The share lists use the generated folder id, so each CalendarAttendee id is
                    // derived from that id plus the recipient email.
                    ArrayList<CalendarAttendee> localArrayList1 = paramQMCalendarProtocolManager.buildAddShares(localFolderInfo, localCalendarFolder.getId());
                    ArrayList<CalendarAttendee> localArrayList2 = paramQMCalendarProtocolManager.updateShares(localFolderInfo, localCalendarFolder.getId());
                    ArrayList<CalendarAttendee> localArrayList3 = paramQMCalendarProtocolManager.buildRemoveShares(localFolderInfo, localCalendarFolder.getId());
                    localFolderWithShares.setFolder(localCalendarFolder);
                    localFolderWithShares.setAddedShares(localArrayList1);
                    localFolderWithShares.setUpdatedShares(localArrayList2);
                    localFolderWithShares.setRemovedShares(localArrayList3);
                    localArrayList.add(localFolderWithShares);
                    QMLog.log(4, "QMCalendarProtocolManager", "parseActiveSyncFolderSyncData add : " + paramInt + ":" + localCalendarFolder.getName() + " addShareList:" + localArrayList1.size() + " updateShareList:" + localArrayList2 + " removeShareList:" + localArrayList3);
                }
            }
            if ((localLinkedList1 != null) && (localLinkedList1.size() > 0)) {
                ArrayList<FolderWithShares> localUpdatedList = new ArrayList<FolderWithShares>();
                localFolderSyncResult.setUpdatedFolders(localUpdatedList);
                // Updated folders go through the same conversion as added ones, but the read-only
                // name check is not applied here. An updated folder therefore keeps whatever
                // editable value a new CalendarFolder starts with.
                for (FolderInfo localFolderInfo : localLinkedList1) {
                    if ((localFolderInfo.folderType != 8) && (localFolderInfo.folderType != 13)) {
                        continue;
                    }
                    FolderWithShares localFolderWithShares = new FolderWithShares();
                    CalendarFolder localCalendarFolder = toCalendarFolder(localFolderInfo, paramInt);
                    ArrayList<CalendarAttendee> localArrayList = paramQMCalendarProtocolManager.buildAddShares(localFolderInfo, localCalendarFolder.getId());
                    ArrayList<CalendarAttendee> localArrayList2 = paramQMCalendarProtocolManager.updateShares(localFolderInfo, localCalendarFolder.getId());
                    ArrayList<CalendarAttendee> localArrayList3 = paramQMCalendarProtocolManager.buildRemoveShares(localFolderInfo, localCalendarFolder.getId());
                    localFolderWithShares.setFolder(localCalendarFolder);
                    localFolderWithShares.setAddedShares(localArrayList);
                    localFolderWithShares.setUpdatedShares(localArrayList2);
                    localFolderWithShares.setRemovedShares(localArrayList3);
                    localUpdatedList.add(localFolderWithShares);
                    QMLog.log(4, "QMCalendarProtocolManager", "parseActiveSyncFolderSyncData update : " + paramInt + ":" + localCalendarFolder.getName() + " addShareList:" + localArrayList.size() + " updateShareList:" + localArrayList2 + " removeShareList:" + localArrayList3);
                }
            }
            if ((localLinkedList2 != null) && (localLinkedList2.size() > 0)) {
                // The raw LinkedList is copied into a String array sized to the list. The ids are
                // not matched against local folders here.
                localFolderSyncResult.setRemovedFolderIds((String[])localLinkedList2.toArray(new String[localLinkedList2.size()]));
                QMLog.log(4, "QMCalendarProtocolManager", "parseActiveSyncFolderSyncData remove : " + localLinkedList2.size());
            }
        }
        return localFolderSyncResult;
    }

    /**
     * Works out folder changes for a CalDAV account by comparing the server's folder list with the
     * folders QMCalendarManager holds for the account. A folder whose generated id is unknown
     * locally is added, and one whose ctag differs is updated. Every known folder the server did
     * not list is reported as removed. The sync token is always copied; calDavResponse must be
     * non-null, since its syncToken is read without a check.
     */
    static FolderSyncResult parseCalDavFolderSyncData(QMCalendarProtocolManager paramQMCalendarProtocolManager, ProtocolResult paramProtocolResult, int paramInt) {
        FolderSyncResult localFolderSyncResult = new FolderSyncResult();
        localFolderSyncResult.setAccountId(paramInt);
        CalDavResponse localCalDavResponse = paramProtocolResult.calDavResponse;
        CalDavSyncInfo localCalDavSyncInfo = new CalDavSyncInfo();
        localFolderSyncResult.setCalDavInfo(localCalDavSyncInfo);
        localCalDavSyncInfo.setSyncToken(localCalDavResponse.syncToken);
        Map localFolderMap = QMCalendarManager.getInstance().getFolderMap(paramInt);
        Map localRemainingFolders;
        // A null folder map is treated as empty, so every server folder then counts as added.
        if (localFolderMap == null) {
            localRemainingFolders = new HashMap();
        } else {
            // Copying the stored map lets matched folders be removed from the copy without
            // touching QMCalendarManager's own map. What remains after the loop is the removal
            // set.
            localRemainingFolders = new HashMap(localFolderMap);
        }
        LinkedList<CalDavFolder> localFolders = localCalDavResponse.folders;
        // When the server list is null or empty, none of the three lists is set, so an empty reply
        // never marks local folders as removed.
        if ((localFolders != null) && (localFolders.size() > 0)) {
            ArrayList<FolderWithShares> localAddedList = new ArrayList<FolderWithShares>();
            ArrayList<FolderWithShares> localUpdatedList = new ArrayList<FolderWithShares>();
            for (CalDavFolder localCalDavFolder : localFolders) {
                FolderWithShares localFolderWithShares = new FolderWithShares();
                CalendarFolder localCalendarFolder = new CalendarFolder();
                localCalendarFolder.setName(localCalDavFolder.name);
                localCalendarFolder.setPath(localCalDavFolder.path);
                localCalendarFolder.setCtag(localCalDavFolder.ctag);
                // The id comes from CalendarFolder.generateId over the fields set so far. The
                // lookup below depends on it matching the id under which the folder was stored.
                localCalendarFolder.setId(CalendarFolder.generateId(localCalendarFolder));
                // A folder stays editable if either writable or modifiable is true. Only when both
                // are false is it marked read-only.
                if ((!localCalDavFolder.writable) && (!localCalDavFolder.modifiable)) {
                    localCalendarFolder.setEditable(false);
                }
                localCalendarFolder.setAccountId(paramInt);
                // CalDAV replies carry no share data here, so all three share lists are empty but
                // non-null.
                ArrayList<CalendarAttendee> localAddShares = new ArrayList<CalendarAttendee>();
                ArrayList<CalendarAttendee> localUpdateShares = new ArrayList<CalendarAttendee>();
                ArrayList<CalendarAttendee> localRemoveShares = new ArrayList<CalendarAttendee>();
                localFolderWithShares.setFolder(localCalendarFolder);
                localFolderWithShares.setAddedShares(localAddShares);
                localFolderWithShares.setUpdatedShares(localUpdateShares);
                localFolderWithShares.setRemovedShares(localRemoveShares);
                CalendarFolder localStoredFolder = (CalendarFolder)localRemainingFolders.get(localCalendarFolder.getId());
                if (localStoredFolder == null) {
                    // New folders skip the ctag check and are not in the remaining map, so nothing
                    // has to be removed from it.
                    localAddedList.add(localFolderWithShares);
                    continue;
                }
                // a changed ctag means the folder was modified on the server
                if (!h.equals(localStoredFolder.getCtag(), localCalendarFolder.getCtag())) {
                    localUpdatedList.add(localFolderWithShares);
                }
                // The folder is removed from the remaining map whether or not the ctag changed, so
                // an unchanged folder is neither updated nor removed. Example: local folders 1, 2
                // and 3 against server folders 1 (same ctag), 2 (new ctag) and 4 give added [4],
                // updated [2] and removed ["3"].
                localRemainingFolders.remove(Integer.valueOf(localCalendarFolder.getId()));
            }
            // folders known locally but not returned by the server are removed
            String[] arrayOfString;
            if (!localRemainingFolders.isEmpty()) {
                arrayOfString = new String[localRemainingFolders.size()];
                Iterator localIterator = localRemainingFolders.entrySet().iterator();
                int i = 0;
                while (localIterator.hasNext()) {
                    // Ids are taken from the stored folders' getId, not from the map keys. The
                    // order follows HashMap iteration, which is unspecified.
                    arrayOfString[i] = String.valueOf(((CalendarFolder)((Map.Entry)localIterator.next()).getValue()).getId());
                    i++;
                }
            } else {
                // A null array, not an empty one, is set when every local folder was matched.
                arrayOfString = null;
            }
            localFolderSyncResult.setAddedFolders(localAddedList);
            localFolderSyncResult.setUpdatedFolders(localUpdatedList);
            localFolderSyncResult.setRemovedFolderIds(arrayOfString);
        }
        return localFolderSyncResult;
    }

    /**
     * Checks the account state and builds the request with the given login type. It fails with the
     * config-missing error when the resolved host is null. Otherwise it calls
     * CalendarServiceRouter.login with a LoginCallback that holds the account, the request and the
     * caller's callback. A cached config overrides the passed type's host and account type.
     * Example: a UserDefine type with no cached AccountConfig has a null host and never reaches
     * the router.
     */
    public final void login(Account paramAccount, QMCalendarProtocolManager$LoginType paramLoginType, RequestCallback paramCallback) {
        if (!isAccountHealthy(paramAccount)) {
            QMLog.log(6, "QMCalendarProtocolManager", "login with unHealthy account accountStatus = " + paramAccount.getAccountState());
            paramCallback.onError(new NetworkError(5, unhealthyErrorCode, unhealthyErrorMessage));
        } else {
            CalendarAccount localCalendarAccount = buildLoginRequest(paramAccount, paramLoginType);
            if (localCalendarAccount.host == null) {
                paramCallback.onError(new NetworkError(5, configMissingErrorCode, configMissingErrorMessage));
            } else {
                QMLog.log(4, "QMCalendarProtocolManager", "login? " + paramAccount.getEmail() + "; " + (localCalendarAccount.accountType == 1));
                CalendarServiceRouter.login(localCalendarAccount, new LoginCallback(this, paramAccount, localCalendarAccount, paramCallback));
            }
        }
    }

    /**
     * Copies the folder fields a folder request needs. The shared flag is copied only when the
     * boolean is true. addFolder and removeFolder pass false, so their FolderInfo keeps the
     * default shared value, while updateFolder forwards its caller's flag.
     */
    private static FolderInfo buildFolderInfo(CalendarFolder paramCalendarFolder, boolean paramBoolean) {
        FolderInfo localFolderInfo = new FolderInfo();
        localFolderInfo.displayName = paramCalendarFolder.getName();
        localFolderInfo.parentId = paramCalendarFolder.getParentId();
        localFolderInfo.collectionId = paramCalendarFolder.getCollectionId();
        localFolderInfo.syncKey = paramCalendarFolder.getSyncKey();
        localFolderInfo.folderType = paramCalendarFolder.getType();
        if (paramBoolean) {
            localFolderInfo.shared = paramCalendarFolder.isShared();
        }
        return localFolderInfo;
    }

    /**
     * Converts a server FolderInfo into a CalendarFolder for the account and generates its id once
     * the identifying fields are set. Share type is chosen in order: a non-empty ownerEmail gives
     * 3 with that owner, otherwise the shared flag gives 2, otherwise 0. Both later cases set the
     * owner to an empty string rather than null.
     */
    private static CalendarFolder toCalendarFolder(FolderInfo paramFolderInfo, int paramInt) {
        CalendarFolder localCalendarFolder = new CalendarFolder();
        localCalendarFolder.setName(paramFolderInfo.displayName);
        localCalendarFolder.setCollectionId(paramFolderInfo.collectionId);
        localCalendarFolder.setParentId(paramFolderInfo.parentId);
        localCalendarFolder.setSyncKey(paramFolderInfo.syncKey);
        localCalendarFolder.setType(paramFolderInfo.folderType);
        localCalendarFolder.setAccountId(paramInt);
        localCalendarFolder.setId(CalendarFolder.generateId(localCalendarFolder));
        if (!TextUtil.isEmpty(paramFolderInfo.ownerEmail)) {
            localCalendarFolder.setShareType(3);
            localCalendarFolder.setShareOwner(paramFolderInfo.ownerEmail);
        }
        else if (paramFolderInfo.shared) {
            localCalendarFolder.setShareType(2);
            localCalendarFolder.setShareOwner("");
        }
        else {
            localCalendarFolder.setShareType(0);
            localCalendarFolder.setShareOwner("");
        }
        return localCalendarFolder;
    }

    /**
     * Converts attendees into ShareRecipient entries that carry email, name and state. Null or
     * empty input yields an empty list, never null, so updateFolder always sends three lists.
     */
    private LinkedList<ShareRecipient> toContactList(ArrayList<CalendarAttendee> paramArrayList) {
        LinkedList<ShareRecipient> localLinkedList = new LinkedList<ShareRecipient>();
        if ((paramArrayList != null) && (paramArrayList.size() > 0)) {
            for (CalendarAttendee localCalendarAttendee : paramArrayList) {
                ShareRecipient localShareRecipient = new ShareRecipient();
                localShareRecipient.email = localCalendarAttendee.getEmail();
                localShareRecipient.name = localCalendarAttendee.getName();
                localShareRecipient.state = localCalendarAttendee.getState();
                localLinkedList.add(localShareRecipient);
            }
        }
        return localLinkedList;
    }

    /**
     * Converts the folder's addedShares into attendees bound to the given folder id; a null or
     * empty list gives an empty result. updateShares and buildRemoveShares do the same for the
     * updated and removed lists.
     */
    private ArrayList<CalendarAttendee> buildAddShares(FolderInfo paramFolderInfo, int paramInt) {
        ArrayList<CalendarAttendee> localArrayList = new ArrayList<CalendarAttendee>();
        if ((paramFolderInfo.addedShares != null) && (paramFolderInfo.addedShares.size() > 0)) {
            for (ShareRecipient localShareRecipient : paramFolderInfo.addedShares) {
                localArrayList.add(toShareEntry(localShareRecipient, paramInt));
            }
        }
        return localArrayList;
    }

    final ArrayList<CalendarAttendee> updateShares(FolderInfo paramFolderInfo, int paramInt) {
        ArrayList<CalendarAttendee> localArrayList = new ArrayList<CalendarAttendee>();
        if ((paramFolderInfo.updatedShares != null) && (paramFolderInfo.updatedShares.size() > 0)) {
            for (ShareRecipient localShareRecipient : paramFolderInfo.updatedShares) {
                localArrayList.add(toShareEntry(localShareRecipient, paramInt));
            }
        }
        return localArrayList;
    }

    private ArrayList<CalendarAttendee> buildRemoveShares(FolderInfo paramFolderInfo, int paramInt) {
        ArrayList<CalendarAttendee> localArrayList = new ArrayList<CalendarAttendee>();
        if ((paramFolderInfo.removedShares != null) && (paramFolderInfo.removedShares.size() > 0)) {
            for (ShareRecipient localShareRecipient : paramFolderInfo.removedShares) {
                localArrayList.add(toShareEntry(localShareRecipient, paramInt));
            }
        }
        return localArrayList;
    }

    /**
     * The attendee id is generated from folder id and email. The same email shared on the same
     * folder always maps to the same id, so a recipient repeated in one reply produces duplicate
     * ids.
     */
    private static CalendarAttendee toShareEntry(ShareRecipient paramShareRecipient, int paramInt) {
        CalendarAttendee localCalendarAttendee = new CalendarAttendee();
        localCalendarAttendee.setFolderId(paramInt);
        localCalendarAttendee.setEmail(paramShareRecipient.email);
        localCalendarAttendee.setName(paramShareRecipient.name);
        localCalendarAttendee.setState(paramShareRecipient.state);
        localCalendarAttendee.setId(CalendarAttendee.generateId(localCalendarAttendee.getFolderId(), localCalendarAttendee.getEmail()));
        return localCalendarAttendee;
    }

    /**
     * Converts an event into the protocol record. Times go from milliseconds to whole seconds by
     * integer division, so 1,700,000,000,999 ms becomes 1,700,000,000 s and the sub-second part is
     * lost. dt_stamp and every exception's dt_stamp share one timestamp taken at the start. The
     * event's account, looked up by id, decides the all-day and relation rules.
     */
    private static CCalendar toCCalendar(CalendarEvent paramCalendarEvent) {
        long l2 = System.currentTimeMillis() / 1000L;
        CCalendar localCCalendar = new CCalendar();
        localCCalendar.etag_ = paramCalendarEvent.getEtag();
        localCCalendar.server_id = paramCalendarEvent.getServerId();
        localCCalendar.account_id = paramCalendarEvent.getAccountId();
        localCCalendar.uid = paramCalendarEvent.getUid();
        localCCalendar.allday_event = paramCalendarEvent.isAllDay();
        localCCalendar.sensitivity = paramCalendarEvent.getSensitivity();
        localCCalendar.time_zone_ = paramCalendarEvent.getTimeZone();
        localCCalendar.body = paramCalendarEvent.getBody();
        localCCalendar.subject = paramCalendarEvent.getSubject();
        localCCalendar.location = paramCalendarEvent.getLocation();
        localCCalendar.reminder = paramCalendarEvent.getReminder();
        localCCalendar.start_time = (paramCalendarEvent.getStartTime() / 1000L);
        localCCalendar.end_time = (paramCalendarEvent.getEndTime() / 1000L);
        localCCalendar.modified_time = (paramCalendarEvent.getModifyTime() / 1000L);
        localCCalendar.create_time = (paramCalendarEvent.getCreateTime() / 1000L);
        localCCalendar.dt_stamp = l2;
        localCCalendar.etag_ = paramCalendarEvent.getEtag();
        // For all-day events on accounts where isQQMail is true, the end is moved back one second,
        // so an end of 1,700,086,400 s is sent as 1,700,086,399. buildCalendarEvent does not add
        // the second back.
        if ((localCCalendar.allday_event) && (AccountManager.sharedInstance().getAccountList().getAccountById(paramCalendarEvent.getAccountId()).isQQMail()))
            localCCalendar.end_time -= 1L;
        if (paramCalendarEvent.isRecurring()) {
            localCCalendar.recurrence = new CRecurrence();
            // Recurrence type 7 is sent as type 1. buildCalendarEvent maps type 1 back to 7 only
            // when day_of_week is 62, so the round trip depends on the event's day-of-week value.
            if (paramCalendarEvent.getRecurrenceType() == 7) {
                localCCalendar.recurrence.type = 1;
            } else {
                localCCalendar.recurrence.type = paramCalendarEvent.getRecurrenceType();
            }
            // Interval, day of month, day of week, week of month and month of year are copied
            // unchanged. until is turned into seconds like the other times.
            localCCalendar.recurrence.interval = paramCalendarEvent.getInterval();
            localCCalendar.recurrence.day_of_month = paramCalendarEvent.getDayOfMonth();
            localCCalendar.recurrence.day_of_week = paramCalendarEvent.getDayOfWeek();
            localCCalendar.recurrence.week_of_month = paramCalendarEvent.getWeekOfMonth();
            localCCalendar.recurrence.month_of_year = paramCalendarEvent.getMonthOfYear();
            localCCalendar.recurrence.until = (paramCalendarEvent.getUntil() / 1000L);
            // For recurring events the lunar marker 15 goes on the recurrence, and the leap-month
            // flag is set only when true. Non-recurring lunar events carry 15 on the calendar
            // itself instead, and buildCalendarEvent reads it from the same place.
            if (paramCalendarEvent.isLunar()) {
                localCCalendar.recurrence.calendar_type = 15;
                if (paramCalendarEvent.isLeapMonth()) {
                    localCCalendar.recurrence.is_leap_month = true;
                }
            }
        }
        else {
            if (paramCalendarEvent.isLunar()) {
                localCCalendar.calendar_type = 15;
            }
            localCCalendar.recurrence = null;
        }
        localCCalendar.organizer_email = paramCalendarEvent.getOrganizerEmail();
        localCCalendar.organizer_name = paramCalendarEvent.getOrganizerName();
        localCCalendar.response_type = paramCalendarEvent.getResponseType();
        localCCalendar.meeting_status = paramCalendarEvent.getMeetingStatus();
        // The attendee and exception lists are created only when the event has entries. An event
        // without them leaves those fields at the CCalendar defaults.
        if ((paramCalendarEvent.getAttendees() != null) && (paramCalendarEvent.getAttendees().size() > 0)) {
            localCCalendar.attendees = new LinkedList<CAttendee>();
            for (int i = 0; i < paramCalendarEvent.getAttendees().size(); i++) {
                AttendeeEntity localAttendeeEntity = (AttendeeEntity)paramCalendarEvent.getAttendees().get(i);
                CAttendee localCAttendee = new CAttendee();
                localCAttendee.status = localAttendeeEntity.getStatus();
                localCAttendee.name = localAttendeeEntity.getName();
                localCAttendee.email = localAttendeeEntity.getEmail();
                localCAttendee.type = localAttendeeEntity.getType();
                localCCalendar.attendees.add(localCAttendee);
            }
        }
        // Each exception gets the shared dt_stamp and second-based start, end and exception start
        // times. Its deleted flag comes from isDelete.
        if ((paramCalendarEvent.getExceptions() != null) && (paramCalendarEvent.getExceptions().size() > 0)) {
            localCCalendar.exceptions = new LinkedList<CException>();
            for (int i = 0; i < paramCalendarEvent.getExceptions().size(); i++) {
                CalendarException localCalendarException = (CalendarException)paramCalendarEvent.getExceptions().get(i);
                CException localCException = new CException();
                localCCalendar.exceptions.add(localCException);
                localCException.deleted = localCalendarException.isDelete();
                localCException.allday_event = localCalendarException.isAllDay();
                localCException.subject = localCalendarException.getSubject();
                localCException.body = localCalendarException.getBody();
                localCException.location = localCalendarException.getLocation();
                localCException.reminder = localCalendarException.getReminder();
                localCException.dt_stamp = l2;
                localCException.start_time = (localCalendarException.getStartTime() / 1000L);
                localCException.end_time = (localCalendarException.getEndTime() / 1000L);
                localCException.exception_start_time = (localCalendarException.getExceptionStartTime() / 1000L);
            }
        }
        Account localAccount = AccountManager.sharedInstance().getAccountList().getAccountById(paramCalendarEvent.getAccountId());
        // A relation is sent only for accounts where isQQMail is true and only when the event's
        // relate account is its own account. Relate type 2 becomes "noteid:" plus the id, and type
        // 1 becomes "mailid:" plus the id. Any other case leaves relative_id unset. Example:
        // relate type 1 with id 42 gives "mailid:42".
        if ((localAccount != null) && (localAccount.isQQMail()) && (paramCalendarEvent.getAccountId() == paramCalendarEvent.getRelateAccountId()) && (paramCalendarEvent.getRelateType() == 2)) {
            localCCalendar.relative_id = ("noteid:" + paramCalendarEvent.getRelatedId());
        } else if ((localAccount != null) && (localAccount.isQQMail()) && (paramCalendarEvent.getAccountId() == paramCalendarEvent.getRelateAccountId()) && (paramCalendarEvent.getRelateType() == 1)) {
            localCCalendar.relative_id = ("mailid:" + paramCalendarEvent.getRelatedId());
        }
        return localCCalendar;
    }

    /**
     * Rebuilds a CalendarEvent from a protocol record for the given account, folder and category;
     * the last argument only affects the all-day check. Times are multiplied back to milliseconds,
     * recurrence and lunar data are restored, a relation prefix is parsed and the event id is
     * generated. The account's own response status is then worked out from organizer and attendee
     * data, before attendees and exceptions are copied.
     */
    public final CalendarEvent buildCalendarEvent(int paramInt1, int paramInt2, int paramInt3, CCalendar paramCCalendar, int paramInt4) {
        CalendarEvent localCalendarEvent = new CalendarEvent();
        localCalendarEvent.setUid(paramCCalendar.uid);
        localCalendarEvent.setAccountId(paramInt1);
        localCalendarEvent.setFolderId(paramInt2);
        localCalendarEvent.setCategory(paramInt3);
        // reminder is narrowed to int with a cast, and so are the recurrence fields below.
        localCalendarEvent.setReminder((int)paramCCalendar.reminder);
        localCalendarEvent.setSubject(paramCCalendar.subject);
        localCalendarEvent.setBody(paramCCalendar.body);
        localCalendarEvent.setLocation(paramCCalendar.location);
        // When the record is all-day and the last argument is 1, the flag is kept only for
        // accounts where isQQMail is true or when the span is a whole number of days. Example:
        // start 0 and end 86400 give -86400 % 86400 = 0, so the event is all-day; end 86399 gives
        // -86399, so it is not. Otherwise allday_event is copied as it is.
        if ((paramCCalendar.allday_event) && (paramInt4 == 1)) {
            if ((AccountManager.sharedInstance().getAccountList().getAccountById(localCalendarEvent.getAccountId()).isQQMail()) || ((paramCCalendar.start_time - paramCCalendar.end_time) % 86400L == 0L)) {
                localCalendarEvent.setAllDay(true);
            } else {
                localCalendarEvent.setAllDay(false);
            }
        } else {
            localCalendarEvent.setAllDay(paramCCalendar.allday_event);
        }
        localCalendarEvent.setSensitivity(paramCCalendar.sensitivity);
        localCalendarEvent.setTimeZone(paramCCalendar.time_zone_);
        // Protocol seconds are multiplied by 1000, so 1,700,000,000 s becomes 1,700,000,000,000
        // ms. Milliseconds dropped by toCCalendar are not recovered.
        localCalendarEvent.setCreateTime(paramCCalendar.create_time * 1000L);
        localCalendarEvent.setModifyTime(paramCCalendar.modified_time * 1000L);
        localCalendarEvent.setStartTime(paramCCalendar.start_time * 1000L);
        localCalendarEvent.setEndTime(paramCCalendar.end_time * 1000L);
        localCalendarEvent.setPath(paramCCalendar.path_);
        localCalendarEvent.setEtag(paramCCalendar.etag_);
        localCalendarEvent.setServerId(paramCCalendar.server_id);
        // With no recurrence the type is -1, and lunar comes from the record's own calendar_type.
        // With a recurrence every field is copied, and lunar comes from the recurrence's
        // calendar_type, matching where toCCalendar writes the 15 marker.
        if (paramCCalendar.recurrence == null) {
            if (paramCCalendar.calendar_type == 15) {
                localCalendarEvent.setLunar(true);
            }
            localCalendarEvent.setRecurrenceType(-1);
        }
        else {
            // Type 1 with day_of_week 62 is restored as type 7, the value that toCCalendar sends
            // as type 1. Any other type 1 stays 1.
            if ((paramCCalendar.recurrence.type == 1) && (paramCCalendar.recurrence.day_of_week == 62L)) {
                localCalendarEvent.setRecurrenceType(7);
            } else {
                localCalendarEvent.setRecurrenceType(paramCCalendar.recurrence.type);
            }
            localCalendarEvent.setDayOfMonth((int)paramCCalendar.recurrence.day_of_month);
            localCalendarEvent.setDayOfWeek((int)paramCCalendar.recurrence.day_of_week);
            localCalendarEvent.setWeekOfMonth((int)paramCCalendar.recurrence.week_of_month);
            localCalendarEvent.setMonthOfYear((int)paramCCalendar.recurrence.month_of_year);
            localCalendarEvent.setUntil(paramCCalendar.recurrence.until * 1000L);
            localCalendarEvent.setInterval((int)paramCCalendar.recurrence.interval);
            localCalendarEvent.setLeapMonth(paramCCalendar.recurrence.is_leap_month);
            if (paramCCalendar.recurrence.calendar_type == 15) {
                localCalendarEvent.setLunar(true);
            }
        }
        // The prefix is stripped with replace, and the relate account becomes this account. An
        // unknown prefix or a null relative_id clears the relation to type 0, an empty id and
        // account 0. Example: "noteid:7" gives type 2 and id "7".
        if (paramCCalendar.relative_id != null) {
            if (paramCCalendar.relative_id.startsWith("mailid:")) {
                localCalendarEvent.setRelateType(1);
                localCalendarEvent.setRelatedId(paramCCalendar.relative_id.replace("mailid:", ""));
                localCalendarEvent.setRelateAccountId(paramInt1);
            } else if (paramCCalendar.relative_id.startsWith("noteid:")) {
                localCalendarEvent.setRelateType(2);
                localCalendarEvent.setRelatedId(paramCCalendar.relative_id.replace("noteid:", ""));
                localCalendarEvent.setRelateAccountId(paramInt1);
            } else {
                localCalendarEvent.setRelateType(0);
                localCalendarEvent.setRelatedId("");
                localCalendarEvent.setRelateAccountId(0);
            }
        } else {
            localCalendarEvent.setRelateType(0);
            localCalendarEvent.setRelatedId("");
            localCalendarEvent.setRelateAccountId(0);
        }
        // The id is generated after the relation and recurrence fields are set and before
        // exceptions are built, because each exception copies this id as its event id.
        localCalendarEvent.setId(CalendarEvent.generateId(localCalendarEvent));
        Account localAccount = AccountManager.sharedInstance().getAccountList().getAccountById(paramInt1);
        // accountKind is 0 when no AccountConfig is cached. Only kind 1 lets response_type decide
        // the status below.
        int accountKind = getAccountKind(paramInt1);
        // 1 marks the account as organizer; other values mirror the account's response status
        int attendeeStatus = 0;
        String localOrganizerEmail = paramCCalendar.organizer_email;
        String localOrganizerName = paramCCalendar.organizer_name;
        LinkedList<CAttendee> localAttendees = paramCCalendar.attendees;
        // Status is only worked out when the account exists and the record has attendees. An event
        // without attendees keeps status 0 and the organizer fields as received.
        if ((localAccount != null) && (paramCCalendar != null) && (paramCCalendar.attendees != null) && (paramCCalendar.attendees.size() > 0)) {
            // A null or empty organizer is treated as this account. The organizer fields are
            // filled from the account, so the stored event names it as organizer.
            if ((localOrganizerEmail == null) || (localOrganizerEmail.equals(""))) {
                localOrganizerEmail = localAccount.getEmail();
                localOrganizerName = localAccount.getName();
                attendeeStatus = 1;
            } else if (localOrganizerEmail.equals(localAccount.getEmail())) {
                attendeeStatus = 1;
            }
            else {
                // For kind 1 accounts response_type is mapped: 0 and 5 both become 5, while 2, 3
                // and 4 pass through. Anything else leaves 0. Example: response_type 0 gives
                // status 5.
                if (accountKind == 1) {
                    switch (paramCCalendar.response_type)
                    {
                        case 0:
                        case 5:
                            attendeeStatus = 5;
                            break;
                        case 2:
                            attendeeStatus = 2;
                            break;
                        case 3:
                            attendeeStatus = 3;
                            break;
                        case 4:
                            attendeeStatus = 4;
                            break;
                        default:
                            break;
                    }
                }
                // If response_type gave nothing, the account's own attendee entry is found by
                // exact email match and its status is mapped the same way. With no matching entry,
                // the status stays 0.
                if (attendeeStatus == 0) {
                    CAttendee localSelf = null;
                    for (CAttendee localCAttendee : localAttendees) {
                        if (localCAttendee.email.equals(localAccount.getEmail())) {
                            localSelf = localCAttendee;
                            break;
                        }
                    }
                    if (localSelf != null) {
                        switch (localSelf.status)
                        {
                            case 0:
                            case 5:
                                attendeeStatus = 5;
                                break;
                            case 2:
                                attendeeStatus = 2;
                                break;
                            case 3:
                                attendeeStatus = 3;
                                break;
                            case 4:
                                attendeeStatus = 4;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        localCalendarEvent.setAttendeeStatus(attendeeStatus);
        localCalendarEvent.setOrganizerEmail(localOrganizerEmail);
        localCalendarEvent.setOrganizerName(localOrganizerName);
        localCalendarEvent.setResponseType(paramCCalendar.response_type);
        localCalendarEvent.setMeetingStatus(paramCCalendar.meeting_status);
        // Attendees are copied one to one. A record without attendees leaves the event's attendee
        // list unset.
        if ((localAttendees != null) && (localAttendees.size() > 0)) {
            ArrayList<AttendeeEntity> localAttendeeList = new ArrayList<AttendeeEntity>();
            for (CAttendee localCAttendee : localAttendees) {
                AttendeeEntity localAttendeeEntity = new AttendeeEntity();
                localAttendeeEntity.setName(localCAttendee.name);
                localAttendeeEntity.setEmail(localCAttendee.email);
                localAttendeeEntity.setType(localCAttendee.type);
                localAttendeeEntity.setStatus(localCAttendee.status);
                localAttendeeList.add(localAttendeeEntity);
            }
            localCalendarEvent.setAttendees(localAttendeeList);
        }
        LinkedList<CException> localExceptions = paramCCalendar.exceptions;
        // Exceptions are kept twice: in list order, and in a map keyed by
        // CalendarTimeUtil.toDayKey of each exception's start time. Two exceptions with the same
        // day key both stay in the list, but the map keeps only the later one.
        if ((localExceptions != null) && (localExceptions.size() > 0)) {
            ArrayList<CalendarException> localExceptionList = new ArrayList<CalendarException>();
            HashMap<Integer, CalendarException> localExceptionMap = new HashMap<Integer, CalendarException>();
            localCalendarEvent.setExceptions(localExceptionList);
            localCalendarEvent.setExceptionMap(localExceptionMap);
            // One GregorianCalendar is reused and reset with setTimeInMillis for each exception
            // before its day key is taken.
            Calendar localCalendar = new GregorianCalendar();
            for (CException localCException : localExceptions) {
                CalendarException localCalendarException = new CalendarException();
                localExceptionList.add(localCalendarException);
                localCalendarException.setEventId(localCalendarEvent.getId());
                localCalendarException.setAllDay(localCException.allday_event);
                localCalendarException.setBody(localCException.body);
                localCalendarException.setDeleted(localCException.deleted);
                localCalendarException.setEndTime(localCException.end_time * 1000L);
                localCalendarException.setStartTime(localCException.start_time * 1000L);
                localCalendarException.setExceptionStartTime(localCException.exception_start_time * 1000L);
                localCalendarException.setLocation(localCException.location);
                // When h.q holds for the exception's subject, the parent record's subject is used
                // instead.
                if (h.q(localCException.subject)) {
                    localCalendarException.setSubject(paramCCalendar.subject);
                } else {
                    localCalendarException.setSubject(localCException.subject);
                }
                // The exception id is generated after its fields are set. The day key is computed
                // from the millisecond exception start time set above.
                localCalendarException.setId(CalendarException.generateId(localCalendarException));
                localCalendar.setTimeInMillis(localCalendarException.getExceptionStartTime());
                localExceptionMap.put(CalendarTimeUtil.toDayKey(localCalendar), localCalendarException);
            }
        }
        return localCalendarEvent;
    }

    /**
     * Returns the cached AccountConfig's account type, or 0 when none is cached for the id. Among
     * the LoginType constants, only UserDefine uses 0.
     */
    public final int getAccountKind(int paramInt) {
        AccountConfig localAccountConfig = getAccountConfig(paramInt);
        int i;
        if (localAccountConfig != null) {
            i = localAccountConfig.getAccountType();
        }
        else {
            i = 0;
        }
        return i;
    }

    /**
     * Chooses the folder-request sync key. For account type 1 on protocol 14, it is read from
     * account settings by account id, with "0" when h.isEmpty holds for it. Otherwise the config's
     * own sync key is used. The config must be non-null, since its account type is read first.
     */
    private static String resolveSyncKey(Account paramAccount, AccountConfig paramAccountConfig) {
        String str1;
        if ((paramAccountConfig.getAccountType() == 1) && (paramAccount.getProtocol() == 14)) {
            str1 = AccountManager.sharedInstance().getAccountSettings(true).getCalendarSyncKey(paramAccount.getId());
            if (h.isEmpty(str1)) {
                str1 = "0";
            }
        } else {
            str1 = paramAccountConfig.getSyncKey();
        }
        return str1;
    }

    /**
     * Sends a create-folder request. Only account type 1 gets a folderRequest, with a resolved
     * sync key and a FolderInfo built without the shared flag. For other types the router receives
     * the bare request from buildLoginRequest. The AddFolderCallback keeps the request and the
     * account for handling the reply.
     */
    public final void addFolder(Account paramAccount, CalendarFolder paramCalendarFolder, RequestCallback paramCallback) {
        boolean bool = isAccountHealthy(paramAccount);
        if (!bool) {
            QMLog.log(6, "QMCalendarProtocolManager", "addCalendarFolder with unHealthy account accountStatus = " + paramAccount.getAccountState());
            paramCallback.onError(new NetworkError(5, unhealthyErrorCode, unhealthyErrorMessage));
        }
        else {
            CalendarAccount localCalendarAccount = buildLoginRequest(paramAccount, null);
            // buildLoginRequest always sets activeSyncConfig for type 1, so folderRequest can be
            // attached here without a null check.
            if (localCalendarAccount.accountType == 1) {
                AccountConfig localAccountConfig = getAccountConfig(paramAccount.getId());
                localCalendarAccount.activeSyncConfig.folderRequest = new FolderSyncPayload();
                localCalendarAccount.activeSyncConfig.folderRequest.syncKey = resolveSyncKey(paramAccount, localAccountConfig);
                localCalendarAccount.activeSyncConfig.folderRequest.folder = buildFolderInfo(paramCalendarFolder, false);
                QMLog.log(4, "QMCalendarProtocolManager", "addCalendarFolder account:" + paramAccount.getEmail() + " sync key:" + localCalendarAccount.activeSyncConfig.folderRequest.syncKey);
            }
            CalendarServiceRouter.addCalendarFolder(localCalendarAccount, new AddFolderCallback(this, localCalendarAccount, paramAccount, paramCallback));
        }
    }

    /**
     * Follows the same flow as addFolder but is routed to deleteCalendarFolder with a
     * RemoveFolderCallback. Folder fields are sent for type 1 accounts only.
     */
    public final void removeFolder(Account paramAccount, CalendarFolder paramCalendarFolder, RequestCallback paramCallback) {
        boolean bool = isAccountHealthy(paramAccount);
        if (!bool) {
            QMLog.log(6, "QMCalendarProtocolManager", "removeCalendarFolder with unHealthy account accountStatus = " + paramAccount.getAccountState());
            paramCallback.onError(new NetworkError(5, unhealthyErrorCode, unhealthyErrorMessage));
        }
        else {
            CalendarAccount localCalendarAccount = buildLoginRequest(paramAccount, null);
            if (localCalendarAccount.accountType == 1) {
                AccountConfig localAccountConfig = getAccountConfig(paramAccount.getId());
                localCalendarAccount.activeSyncConfig.folderRequest = new FolderSyncPayload();
                localCalendarAccount.activeSyncConfig.folderRequest.syncKey = resolveSyncKey(paramAccount, localAccountConfig);
                localCalendarAccount.activeSyncConfig.folderRequest.folder = buildFolderInfo(paramCalendarFolder, false);
                QMLog.log(4, "QMCalendarProtocolManager", "removeCalendarFolder account:" + paramAccount.getEmail() + " sync key:" + localCalendarAccount.activeSyncConfig.folderRequest.syncKey);
            }
            CalendarServiceRouter.deleteCalendarFolder(localCalendarAccount, new RemoveFolderCallback(this, localCalendarAccount, paramAccount, paramCallback));
        }
    }

    /**
     * Follows the same flow as addFolder, routed to updateCalendarFolder. The boolean decides
     * whether the folder's shared flag is copied into the request. For type 1 accounts the three
     * attendee lists become the share changes, each empty rather than null when the caller passes
     * null.
     */
    public final void updateFolder(Account paramAccount, CalendarFolder paramCalendarFolder, boolean paramBoolean, ArrayList<CalendarAttendee> paramArrayList1, ArrayList<CalendarAttendee> paramArrayList2, ArrayList<CalendarAttendee> paramArrayList3, RequestCallback paramCallback) {
        boolean bool = isAccountHealthy(paramAccount);
        if (!bool) {
            QMLog.log(6, "QMCalendarProtocolManager", "updateCalendarFolder with unHealthy account accountStatus = " + paramAccount.getAccountState());
            paramCallback.onError(new NetworkError(5, unhealthyErrorCode, unhealthyErrorMessage));
        }
        else {
            CalendarAccount localCalendarAccount = buildLoginRequest(paramAccount, null);
            if (localCalendarAccount.accountType == 1) {
                AccountConfig localAccountConfig = getAccountConfig(paramAccount.getId());
                localCalendarAccount.activeSyncConfig.folderRequest = new FolderSyncPayload();
                localCalendarAccount.activeSyncConfig.folderRequest.syncKey = resolveSyncKey(paramAccount, localAccountConfig);
                localCalendarAccount.activeSyncConfig.folderRequest.folder = buildFolderInfo(paramCalendarFolder, paramBoolean);
                // Added, updated and removed shares are converted from paramArrayList1,
                // paramArrayList2 and paramArrayList3.
                localCalendarAccount.activeSyncConfig.folderRequest.folder.addedShares = toContactList(paramArrayList1);
                localCalendarAccount.activeSyncConfig.folderRequest.folder.updatedShares = toContactList(paramArrayList2);
                localCalendarAccount.activeSyncConfig.folderRequest.folder.removedShares = toContactList(paramArrayList3);
                QMLog.log(4, "QMCalendarProtocolManager", "updateCalendarFolder account:" + paramAccount.getEmail() + " sync key:" + localCalendarAccount.activeSyncConfig.folderRequest.syncKey);
            }
            CalendarServiceRouter.updateCalendarFolder(localCalendarAccount, new UpdateFolderCallback(this, localCalendarAccount, paramAccount, paramCallback));
        }
    }

    /**
     * Requests the folder list. For type 1 accounts the sync key comes straight from the cached
     * AccountConfig, without the protocol-14 lookup that resolveSyncKey does. Other types send the
     * bare request.
     */
    public final void loadFolderList(Account paramAccount, RequestCallback paramCallback) {
        boolean bool = isAccountHealthy(paramAccount);
        if (!bool) {
            QMLog.log(6, "QMCalendarProtocolManager", "loadFolderList with unHealthy account accountStatus = " + paramAccount.getAccountState());
            paramCallback.onError(new NetworkError(5, unhealthyErrorCode, unhealthyErrorMessage));
        }
        else {
            CalendarAccount localCalendarAccount = buildLoginRequest(paramAccount, null);
            if (localCalendarAccount.accountType == 1) {
                AccountConfig localAccountConfig = getAccountConfig(paramAccount.getId());
                localCalendarAccount.activeSyncConfig.folderListRequest = new FolderListRequest();
                localCalendarAccount.activeSyncConfig.folderListRequest.syncKey = localAccountConfig.getSyncKey();
                QMLog.log(4, "QMCalendarProtocolManager", "loadFolderList account:" + paramAccount.getEmail() + " sync key:" + localCalendarAccount.activeSyncConfig.folderListRequest.syncKey);
            }
            CalendarServiceRouter.loadFolderList(localCalendarAccount, new LoadFolderCallback(this, localCalendarAccount, paramAccount, paramCallback));
        }
    }

    /**
     * Clears the event's server id and path before anything else, so the caller's event is changed
     * even when the account check then fails. The event is converted with toCCalendar. Type 1
     * requests carry the folder's sync key, collection id and a filter type. Type 2 requests carry
     * the record with a path built from the folder path and the uid. Other types send no event
     * data.
     */
    public final void addEvent(Account paramAccount, CalendarFolder paramCalendarFolder, CalendarEvent paramCalendarEvent, RequestCallback paramCallback) {
        paramCalendarEvent.setServerId("");
        paramCalendarEvent.setPath("");
        boolean bool = isAccountHealthy(paramAccount);
        if (!bool) {
            QMLog.log(6, "QMCalendarProtocolManager", "addCalendarEvent with unHealthy account accountStatus = " + paramAccount.getAccountState());
            paramCallback.onError(new NetworkError(5, unhealthyErrorCode, unhealthyErrorMessage));
        }
        else {
            CalendarAccount localCalendarAccount = buildLoginRequest(paramAccount, null);
            CCalendar localCCalendar = toCCalendar(paramCalendarEvent);
            if (localCalendarAccount.accountType == 1) {
                // The folder list request and the event sync request both carry the folder's own
                // sync key, not the account-level key used for folder operations.
                FolderListRequest localFolderListRequest = new FolderListRequest();
                localFolderListRequest.syncKey = paramCalendarFolder.getSyncKey();
                localCalendarAccount.activeSyncConfig.folderListRequest = localFolderListRequest;
                EventSyncRequest localEventSyncRequest = new EventSyncRequest();
                localEventSyncRequest.syncKey = paramCalendarFolder.getSyncKey();
                localEventSyncRequest.collectionId = String.valueOf(paramCalendarFolder.getCollectionId());
                // The filter type is derived from the manager's sync period at call time, through
                // CalendarFilterUtil.
                localEventSyncRequest.filterType = CalendarFilterUtil.getFilterType(QMCalendarManager.getInstance().getSyncPeriod());
                localCalendarAccount.activeSyncConfig.eventSyncRequest = localEventSyncRequest;
                localCalendarAccount.activeSyncConfig.calendar = localCCalendar;
                QMLog.log(4, "QMCalendarProtocolManager", "addCalendarEvent folder:" + paramCalendarFolder.getName() + " sync key: " + localEventSyncRequest.syncKey + " collection id:" + localEventSyncRequest.collectionId + " filter type:" + localEventSyncRequest.filterType);
            } else if (localCalendarAccount.accountType == 2) {
                // Example: folder path "/cal/home/" and uid "abc" give the event path
                // "/cal/home/abc.ics". The folder path is used as it is, so whether it ends in a
                // separator shapes the result.
                localCalendarAccount.calDavConfig.calendar = localCCalendar;
                localCalendarAccount.calDavConfig.calendar.path_ = (paramCalendarFolder.getPath() + paramCalendarEvent.getUid() + ".ics");
                localCalendarAccount.calDavConfig.calendarPath = paramCalendarFolder.getPath();
            }
            CalendarServiceRouter.addCalendarEvent(localCalendarAccount, new AddEventCallback(this, paramCalendarEvent, localCalendarAccount, paramAccount, paramCalendarFolder, paramCallback));
        }
    }

    /**
     * Builds the same request shape as addEvent, routed to deleteCalendar. The event's server id
     * and path are not cleared here, so the converted record keeps the stored server id.
     */
    public final void removeEvent(Account paramAccount, CalendarFolder paramCalendarFolder, CalendarEvent paramCalendarEvent, RequestCallback paramCallback) {
        boolean bool = isAccountHealthy(paramAccount);
        if (!bool) {
            QMLog.log(6, "QMCalendarProtocolManager", "removeEvent with unHealthy account accountStatus = " + paramAccount.getAccountState());
            paramCallback.onError(new NetworkError(5, unhealthyErrorCode, unhealthyErrorMessage));
        }
        else {
            CalendarAccount localCalendarAccount = buildLoginRequest(paramAccount, null);
            CCalendar localCCalendar = toCCalendar(paramCalendarEvent);
            if (localCalendarAccount.accountType == 1) {
                FolderListRequest localFolderListRequest = new FolderListRequest();
                localFolderListRequest.syncKey = paramCalendarFolder.getSyncKey();
                localCalendarAccount.activeSyncConfig.folderListRequest = localFolderListRequest;
                EventSyncRequest localEventSyncRequest = new EventSyncRequest();
                localEventSyncRequest.syncKey = paramCalendarFolder.getSyncKey();
                localEventSyncRequest.collectionId = String.valueOf(paramCalendarFolder.getCollectionId());
                localEventSyncRequest.filterType = CalendarFilterUtil.getFilterType(QMCalendarManager.getInstance().getSyncPeriod());
                localCalendarAccount.activeSyncConfig.eventSyncRequest = localEventSyncRequest;
                localCalendarAccount.activeSyncConfig.calendar = localCCalendar;
                QMLog.log(4, "QMCalendarProtocolManager", "removeEvent folder:" + paramCalendarFolder.getName() + " sync key: " + localEventSyncRequest.syncKey + " collection id:" + localEventSyncRequest.collectionId + " filter type:" + localEventSyncRequest.filterType);
            } else if (localCalendarAccount.accountType == 2) {
                localCalendarAccount.calDavConfig.calendar = localCCalendar;
                localCalendarAccount.calDavConfig.calendar.path_ = (paramCalendarFolder.getPath() + paramCalendarEvent.getUid() + ".ics");
                localCalendarAccount.calDavConfig.calendarPath = paramCalendarFolder.getPath();
            }
            CalendarServiceRouter.deleteCalendar(localCalendarAccount, new RemoveEventCallback(this, localCalendarAccount, paramAccount, paramCalendarFolder, paramCallback));
        }
    }

    /**
     * Builds the same request shape as removeEvent, routed to updateCalendar with an
     * UpdateEventCallback.
     */
    public final void updateEvent(Account paramAccount, CalendarFolder paramCalendarFolder, CalendarEvent paramCalendarEvent, RequestCallback paramCallback) {
        boolean bool = isAccountHealthy(paramAccount);
        if (!bool) {
            QMLog.log(6, "QMCalendarProtocolManager", "updateEvent with unHealthy account accountStatus = " + paramAccount.getAccountState());
            paramCallback.onError(new NetworkError(5, unhealthyErrorCode, unhealthyErrorMessage));
        }
        else {
            CalendarAccount localCalendarAccount = buildLoginRequest(paramAccount, null);
            CCalendar localCCalendar = toCCalendar(paramCalendarEvent);
            if (localCalendarAccount.accountType == 1) {
                FolderListRequest localFolderListRequest = new FolderListRequest();
                localFolderListRequest.syncKey = paramCalendarFolder.getSyncKey();
                localCalendarAccount.activeSyncConfig.folderListRequest = localFolderListRequest;
                EventSyncRequest localEventSyncRequest = new EventSyncRequest();
                localEventSyncRequest.syncKey = paramCalendarFolder.getSyncKey();
                localEventSyncRequest.collectionId = String.valueOf(paramCalendarFolder.getCollectionId());
                localEventSyncRequest.filterType = CalendarFilterUtil.getFilterType(QMCalendarManager.getInstance().getSyncPeriod());
                localCalendarAccount.activeSyncConfig.eventSyncRequest = localEventSyncRequest;
                localCalendarAccount.activeSyncConfig.calendar = localCCalendar;
                QMLog.log(4, "QMCalendarProtocolManager", "updateEvent folder:" + paramCalendarFolder.getName() + " sync key: " + localEventSyncRequest.syncKey + " collection id:" + localEventSyncRequest.collectionId + " filter type:" + localEventSyncRequest.filterType);
            } else if (localCalendarAccount.accountType == 2) {
                localCalendarAccount.calDavConfig.calendar = localCCalendar;
                localCalendarAccount.calDavConfig.calendar.path_ = (paramCalendarFolder.getPath() + paramCalendarEvent.getUid() + ".ics");
                localCalendarAccount.calDavConfig.calendarPath = paramCalendarFolder.getPath();
            }
            CalendarServiceRouter.updateCalendar(localCalendarAccount, new UpdateEventCallback(this, localCalendarAccount, paramAccount, paramCalendarFolder, paramCallback));
        }
    }

    /**
     * Sends the account's reply to a meeting. Only type 1 accounts get a request body: the event
     * sync fields, a status request, and a reply mail from the account to the organizer. The
     * status request names the folder's collection id, the event's server id and the status
     * argument. Other types reach responseCalendarEvent with the bare request.
     */
    public final void updateAppointmentStatus(Account paramAccount, CalendarFolder paramCalendarFolder, CalendarEvent paramCalendarEvent, int paramInt, RequestCallback paramCallback) {
        boolean bool = isAccountHealthy(paramAccount);
        if (!bool) {
            QMLog.log(6, "QMCalendarProtocolManager", "updateActiveSyncAppointmentStatus with unHealthy account accountStatus = " + paramAccount.getAccountState());
            paramCallback.onError(new NetworkError(5, unhealthyErrorCode, unhealthyErrorMessage));
        }
        else {
            CalendarAccount localCalendarAccount = buildLoginRequest(paramAccount, null);
            CCalendar localCCalendar = toCCalendar(paramCalendarEvent);
            if (localCalendarAccount.accountType == 1) {
                FolderListRequest localFolderListRequest = new FolderListRequest();
                localFolderListRequest.syncKey = paramCalendarFolder.getSyncKey();
                localCalendarAccount.activeSyncConfig.folderListRequest = localFolderListRequest;
                EventSyncRequest localEventSyncRequest = new EventSyncRequest();
                localEventSyncRequest.syncKey = paramCalendarFolder.getSyncKey();
                localEventSyncRequest.collectionId = String.valueOf(paramCalendarFolder.getCollectionId());
                localEventSyncRequest.filterType = CalendarFilterUtil.getFilterType(QMCalendarManager.getInstance().getSyncPeriod());
                localCalendarAccount.activeSyncConfig.eventSyncRequest = localEventSyncRequest;
                // The collection id is sent twice, in the event sync request and in the status
                // request, and both values come from the folder.
                ResponseStatusRequest localResponseStatusRequest = new ResponseStatusRequest();
                localResponseStatusRequest.collectionId = String.valueOf(paramCalendarFolder.getCollectionId());
                localResponseStatusRequest.serverId = paramCalendarEvent.getServerId();
                localResponseStatusRequest.responseStatus = paramInt;
                localCalendarAccount.activeSyncConfig.responseStatusRequest = localResponseStatusRequest;
                ResponseMail localResponseMail = new ResponseMail();
                localResponseMail.from = paramAccount.getEmail();
                LinkedList<String> localRecipients = new LinkedList<String>();
                localRecipients.add(paramCalendarEvent.getOrganizerEmail());
                localResponseMail.to = localRecipients;
                // The subject is the localized string resource followed by the event subject, and
                // the body is always empty.
                localResponseMail.subject = QMApplicationContext.sharedInstance().getString(R.string.calendar_appointment_reponse_subject_sufix) + paramCalendarEvent.getSubject();
                localResponseMail.body = "";
                localCalendarAccount.activeSyncConfig.responseMail = localResponseMail;
                localCalendarAccount.activeSyncConfig.calendar = localCCalendar;
                QMLog.log(4, "QMCalendarProtocolManager", "updateActiveSyncAppointmentStatus folder:" + paramCalendarFolder.getName() + " sync key: " + localEventSyncRequest.syncKey + " collection id:" + localEventSyncRequest.collectionId + " filter type:" + localEventSyncRequest.filterType);
            }
            CalendarServiceRouter.responseCalendarEvent(localCalendarAccount, new AppointmentResponseCallback(this, paramCallback));
        }
    }

    /**
     * Requests events for one folder. A null folder only logs and returns without calling the
     * callback. Type 1 sends the folder's sync key, collection id and filter type. Type 2 sends
     * the folder token, the path and the sync-period time range, plus path and etag pairs for
     * stored events.
     */
    public final void loadEventList(CalendarFolder paramCalendarFolder, Account paramAccount, RequestCallback paramCallback) {
        QMLog.log(4, "QMCalendarProtocolManager", "loadCalendarEventList sync key : " + (paramCalendarFolder != null ? paramCalendarFolder.getSyncKey() : "") + "; " + QMCalendarManager.getInstance().getSyncPeriod());
        if (paramCalendarFolder != null) {
            boolean bool = isAccountHealthy(paramAccount);
            if (!bool) {
                QMLog.log(6, "QMCalendarProtocolManager", "loadCalendarEventList with unHealthy account accountStatus = " + paramAccount.getAccountState());
                paramCallback.onError(new NetworkError(5, unhealthyErrorCode, unhealthyErrorMessage));
            }
            else {
                CalendarAccount localCalendarAccount = buildLoginRequest(paramAccount, null);
                if (localCalendarAccount.accountType == 1) {
                    EventSyncRequest localEventSyncRequest = new EventSyncRequest();
                    localEventSyncRequest.collectionId = String.valueOf(paramCalendarFolder.getCollectionId());
                    localEventSyncRequest.syncKey = paramCalendarFolder.getSyncKey();
                    localEventSyncRequest.filterType = CalendarFilterUtil.getFilterType(QMCalendarManager.getInstance().getSyncPeriod());
                    localCalendarAccount.activeSyncConfig.eventSyncRequest = localEventSyncRequest;
                    QMLog.log(4, "QMCalendarProtocolManager", "loadCalendarEventList folder:" + paramCalendarFolder.getName() + " sync key: " + localEventSyncRequest.syncKey + " collection id:" + localEventSyncRequest.collectionId + " filter type:" + localEventSyncRequest.filterType);
                } else if (localCalendarAccount.accountType == 2) {
                    localCalendarAccount.calDavConfig.folderToken = paramCalendarFolder.getFolderToken();
                    localCalendarAccount.calDavConfig.calendarPath = paramCalendarFolder.getPath();
                    // getTimeRange's first element becomes startTime and its second becomes
                    // endTime for the current sync period.
                    long[] arrayOfLong = CalendarFilterUtil.getTimeRange(QMCalendarManager.getInstance().getSyncPeriod());
                    localCalendarAccount.calDavConfig.startTime = arrayOfLong[0];
                    localCalendarAccount.calDavConfig.endTime = arrayOfLong[1];
                    ArrayList<CalendarEvent> localEvents = paramCalendarFolder.getEvents();
                    if ((localEvents != null) && (localEvents.size() > 0)) {
                        LinkedList<CCalendar> localEventList = new LinkedList<CCalendar>();
                        int i = 0;
                        while (i < localEvents.size()) {
                            CalendarEvent localCalendarEvent = localEvents.get(i);
                            // An event is listed when it starts at or after the range start, or
                            // when its start time is 0. Example: with a range start of 1000,
                            // events starting at 500, 0 and 2000 give entries for the last two.
                            if ((localCalendarEvent.getStartTime() >= arrayOfLong[0]) || (localCalendarEvent.getStartTime() == 0L)) {
                                CCalendar localCCalendar = new CCalendar();
                                localEventList.add(localCCalendar);
                                localCCalendar.path_ = localCalendarEvent.getPath();
                                localCCalendar.etag_ = localCalendarEvent.getEtag();
                            }
                            i += 1;
                        }
                        localCalendarAccount.calDavConfig.eventList = localEventList;
                    } else {
                        // With no stored events, eventList is null rather than empty.
                        localCalendarAccount.calDavConfig.eventList = null;
                    }
                }
                CalendarServiceRouter.loadCalendarEventList(localCalendarAccount, new LoadEventsCallback(this, paramAccount, localCalendarAccount, paramCalendarFolder, paramCallback));
            }
        }
    }

    /**
     * Fetches specific CalDAV events by path. For type 2 accounts the paths are copied in order
     * into eventPaths with a batch size of 20, together with the folder token and path. Other
     * types reach the router with the bare request, and the paths are not used. For type 2 the
     * array must be non-null.
     */
    public final void loadMultiEvents(String[] paramArrayOfString, CalendarFolder paramCalendarFolder, Account paramAccount, RequestCallback paramCallback) {
        boolean bool = isAccountHealthy(paramAccount);
        if (!bool) {
            QMLog.log(6, "QMCalendarProtocolManager", "loadMultiCalendarEvent with unHealthy account accountStatus = " + paramAccount.getAccountState());
            paramCallback.onError(new NetworkError(5, unhealthyErrorCode, unhealthyErrorMessage));
        }
        else {
            CalendarAccount localCalendarAccount = buildLoginRequest(paramAccount, null);
            if (localCalendarAccount.accountType == 2) {
                // The batch size of 20 is fixed here; the paths themselves are not split by this
                // method.
                localCalendarAccount.calDavConfig.batchSize = 20;
                localCalendarAccount.calDavConfig.folderToken = paramCalendarFolder.getFolderToken();
                localCalendarAccount.calDavConfig.calendarPath = paramCalendarFolder.getPath();
                localCalendarAccount.calDavConfig.eventPaths = new LinkedList<String>();
                int j = paramArrayOfString.length;
                int i = 0;
                while (i < j) {
                    String str = paramArrayOfString[i];
                    localCalendarAccount.calDavConfig.eventPaths.add(str);
                    i += 1;
                }
            }
            CalendarServiceRouter.loadMultiCalendarEvent(localCalendarAccount, new LoadMultiEventsCallback(this, paramAccount, paramCalendarFolder, localCalendarAccount, paramCallback));
        }
    }

    /**
     * Drops the cached config, so the next buildLoginRequest falls back to LoginType defaults. An
     * unknown id is ignored.
     */
    public final void removeAccountConfig(int paramInt) {
        if (this.accountConfigs != null) {
            this.accountConfigs.remove(Integer.valueOf(paramInt));
        }
    }

    /**
     * Replaces any config already cached under the same account id.
     */
    public final void addAccountConfig(AccountConfig paramAccountConfig) {
        this.accountConfigs.put(paramAccountConfig.getAccountId(), paramAccountConfig);
    }

    /**
     * Returns null for an unknown id. buildLoginRequest and getAccountKind then fall back to
     * defaults.
     */
    public final AccountConfig getAccountConfig(int paramInt) {
        return this.accountConfigs == null ? null : this.accountConfigs.get(Integer.valueOf(paramInt));
    }

    public static QMCalendarProtocolManager$LoginType determineLoginType(Account paramAccount, int paramInt) {
        QMCalendarProtocolManager$LoginType localLoginType;
        // QQ, biz and QQ-domain accounts are tested first, so they never reach the email-suffix
        // rules below.
        if ((paramAccount.isQQMail()) || (paramAccount.isBizMail()) || (paramAccount.isQQDomainMail())) {
            if (paramInt == 2) {
                if (!paramAccount.isBizMail()) {
                    localLoginType = QMCalendarProtocolManager$LoginType.CalDavQQ;
                } else {
                    localLoginType = QMCalendarProtocolManager$LoginType.CalDavQQBIZMAIL;
                }
            } else if (!paramAccount.isBizMail()) {
                localLoginType = QMCalendarProtocolManager$LoginType.ActiveSyncQQ;
            } else {
                localLoginType = QMCalendarProtocolManager$LoginType.ActiveSyncQQBIZMAIL;
            }
        }
        else if (paramAccount.isGmail()) {
            localLoginType = QMCalendarProtocolManager$LoginType.Gmail;
        }
        else if (paramAccount.isICloud()) {
            localLoginType = QMCalendarProtocolManager$LoginType.iCloud;
        } else if (paramAccount.isTencentMail()) {
            localLoginType = QMCalendarProtocolManager$LoginType.Tencent;
        } else if ((paramAccount.getEmail().endsWith("@outlook.com")) || (paramAccount.getEmail().endsWith("@hotmail.com")) || (paramAccount.getEmail().endsWith("@live.cn")) || (paramAccount.getEmail().endsWith("@live.com")) || (paramAccount.getEmail().endsWith("@msn.com"))) {
            localLoginType = QMCalendarProtocolManager$LoginType.Outlook;
        } else if (paramAccount.getEmail().endsWith("@163.com")) {
            if (paramInt == 1) {
                localLoginType = QMCalendarProtocolManager$LoginType.ActiveSync163;
            } else {
                localLoginType = QMCalendarProtocolManager$LoginType.CalDav163;
            }
        } else if (paramAccount.getEmail().endsWith("@126.com")) {
            if (paramInt == 1) {
                localLoginType = QMCalendarProtocolManager$LoginType.ActiveSync126;
            } else {
                localLoginType = QMCalendarProtocolManager$LoginType.CalDav126;
            }
        } else if (paramAccount.getEmail().endsWith("@139.com")) {
            if (paramInt == 1) {
                localLoginType = QMCalendarProtocolManager$LoginType.ActiveSync139;
            } else {
                localLoginType = QMCalendarProtocolManager$LoginType.CalDav139;
            }
        } else if (paramAccount.getEmail().endsWith("@yahoo.com")) {
            localLoginType = QMCalendarProtocolManager$LoginType.Yahoo;
        } else if (paramAccount.getEmail().endsWith("@aol.com")) {
            localLoginType = QMCalendarProtocolManager$LoginType.AOL;
        } else if ((paramAccount.isActiveSync()) || (paramAccount.isExchange())) {
            localLoginType = QMCalendarProtocolManager$LoginType.Exchange;
        } else {
            localLoginType = QMCalendarProtocolManager$LoginType.UserDefine;
        }
        return localLoginType;
    }

    /**
     * UserDefine, the only type with account type 0, is answered with Exchange (protocol 14) or
     * CalDAV. The shared UserDefine constant itself is left unchanged.
     */
    public static QMCalendarProtocolManager$LoginType resolveLoginType(Account paramAccount) {
        QMCalendarProtocolManager$LoginType localLoginType = determineLoginType(paramAccount, 0);
        if (localLoginType.getAccountType() == 0) {
            if (paramAccount.getProtocol() == 14) {
                localLoginType = QMCalendarProtocolManager$LoginType.Exchange;
            }
            else {
                localLoginType = QMCalendarProtocolManager$LoginType.CalDAV;
            }
        }
        return localLoginType;
    }

    /**
     * Only account state 0 counts as healthy. The request methods report the unhealthy error for
     * any other state.
     */
    private static boolean isAccountHealthy(Account paramAccount) {
        return paramAccount.getAccountState() == 0;
    }

    /**
     * Builds the protocol request that all operations share. A null login type is replaced by
     * determineLoginType with 0. The password is chosen by protocol, and a cached AccountConfig
     * wins over the login type for host, account type and SSL. Account type 1 gets an
     * activeSyncConfig. Every other type, 0 included, gets a calDavConfig, so callers branch on
     * accountType before touching either.
     */
    private CalendarAccount buildLoginRequest(Account paramAccount, QMCalendarProtocolManager$LoginType paramLoginType) {
        int protocol = paramAccount.getProtocol();
        if (paramLoginType == null) {
            paramLoginType = determineLoginType(paramAccount, 0);
        }
        CalendarAccount localCalendarAccount = new CalendarAccount();
        localCalendarAccount.accountId = paramAccount.getId();
        localCalendarAccount.email = paramAccount.getEmail();
        // Protocols 11, 12, 14 and 13 read the profile's pop3, imap, activeSync and exchange
        // passwords. Any other protocol uses getPassword.
        if (protocol == 11) {
            localCalendarAccount.password = paramAccount.getProfile().pop3Password;
        }
        else if (protocol == 12) {
            localCalendarAccount.password = paramAccount.getProfile().imapPassword;
        }
        else if (protocol == 14) {
            localCalendarAccount.password = paramAccount.getProfile().activeSyncPassword;
        }
        else if (protocol == 13) {
            localCalendarAccount.password = paramAccount.getProfile().exchangePassword;
        } else {
            localCalendarAccount.password = paramAccount.getPassword();
        }
        AccountConfig localAccountConfig = getAccountConfig(paramAccount.getId());
        int accountType;
        if (localAccountConfig != null) {
            // A cached host is used even when it is null, so login's null-host check applies to
            // configs as well.
            localCalendarAccount.host = localAccountConfig.getHost();
            accountType = localAccountConfig.getAccountType();
        }
        else {
            localCalendarAccount.host = paramLoginType.getHost();
            accountType = paramLoginType.getAccountType();
        }
        localCalendarAccount.accountType = accountType;
        if (accountType == 1) {
            ActiveSyncConfig localActiveSyncConfig = new ActiveSyncConfig();
            localActiveSyncConfig.setDeviceType(paramAccount.getProfile().deviceType);
            localActiveSyncConfig.setDeviceId(paramAccount.getProfile().deviceId);
            // With a cached config, the protocol version and policy key come from it. Without one,
            // only the profile's activeSyncPolicyKey is set and no protocol version is given.
            if (localAccountConfig != null) {
                localActiveSyncConfig.setHost(localAccountConfig.getHost());
                if (localAccountConfig.isSSLSupported()) {
                    localActiveSyncConfig.setSSLSupported(true);
                } else {
                    localActiveSyncConfig.setSSLSupported(false);
                }
                localActiveSyncConfig.setProtocolVersion(localAccountConfig.getProtocolVersion());
                localActiveSyncConfig.setPolicyKey(localAccountConfig.getPolicyKey());
            }
            else {
                localActiveSyncConfig.setHost(paramLoginType.getHost());
                if (paramLoginType.getSSLSupported()) {
                    localActiveSyncConfig.setSSLSupported(true);
                } else {
                    localActiveSyncConfig.setSSLSupported(false);
                }
                localActiveSyncConfig.setPolicyKey(paramAccount.getProfile().activeSyncPolicyKey);
            }
            // Accounts where isQQMail is true switch the auth type. Biz accounts use type 3 with a
            // token derived through Aes and the server key. The others use type 1 with the A2
            // value for the account's uin. Other accounts set neither field.
            if (paramAccount.isQQMail()) {
                if (paramAccount.isBizMail()) {
                    localCalendarAccount.password = Aes.encode(localCalendarAccount.password, Aes.getServerKey());
                    localActiveSyncConfig.setAuthType(3);
                    localActiveSyncConfig.setAuthToken(Aes.encode(localCalendarAccount.password, Aes.getServerKey()));
                } else {
                    localActiveSyncConfig.setAuthType(1);
                    AccountAuthHelper.getInstance();
                    localActiveSyncConfig.setAuthToken(AccountAuthHelper.getA2(paramAccount.getUin()));
                }
            }
            localCalendarAccount.activeSyncConfig = localActiveSyncConfig;
        }
        else {
            ProtocolParams localProtocolParams = new ProtocolParams();
            if (localAccountConfig != null) {
                if (localAccountConfig.isSSLSupported()) {
                    localProtocolParams.ssl = true;
                } else {
                    localProtocolParams.ssl = false;
                }
            } else if (paramLoginType.getSSLSupported()) {
                localProtocolParams.ssl = true;
            } else {
                localProtocolParams.ssl = false;
            }
            // principalPath starts as an empty string and is replaced, together with syncToken,
            // only when a config is cached. Without a config, syncToken is not set.
            localProtocolParams.principalPath = "";
            if (localAccountConfig != null) {
                localProtocolParams.principalPath = localAccountConfig.getPrincipalPath();
                localProtocolParams.syncToken = localAccountConfig.getSyncToken();
            }
            // Accounts where isGmail is true authenticate with an OAuth access token formatted by
            // OAuthHelper. When QMProxyUtil returns a proxy, its type, credentials, host and port
            // are copied onto the request.
            if (paramAccount.isGmail()) {
                localProtocolParams.oauthToken = OAuthHelper.formatAccessToken(paramAccount.getAccessToken());
                localProtocolParams.isOauth = true;
                QMProxy gmailHttpProxy = QMProxyUtil.getGmailHttpProxy();
                if (gmailHttpProxy != null) {
                    localCalendarAccount.proxyType = gmailHttpProxy.transferCalendarProxyType();
                    localCalendarAccount.proxyUsername = gmailHttpProxy.getProxyUserName();
                    localCalendarAccount.proxyPassword = gmailHttpProxy.getProxyPassword();
                    localCalendarAccount.proxyServer = gmailHttpProxy.getProxyHost();
                    localCalendarAccount.proxyPort = gmailHttpProxy.getProxyPort();
                }
            }
            localCalendarAccount.calDavConfig = localProtocolParams;
        }
        return localCalendarAccount;
    }
}
