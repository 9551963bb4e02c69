/*
 * Translates between the app's calendar models and the request and result objects of
 * CalendarServiceRouter, for two server families: an ActiveSync path (account type 1) and a CalDAV
 * path (account type 2). Each public network method follows the same order: it rejects an account
 * whose status is not 0, builds a CalendarInfo with buildCalendarInfo, attaches the payload for
 * that operation, calls the router, and in the router callback converts the result and passes it
 * to the MailManagerDelegate through handleData or handleError. The accountConfigs map, keyed by
 * account id, is the shared state. Login fills it, buildCalendarInfo reads host, protocol and keys
 * from it, and ActiveSync results write the server host back into it. Outgoing events pass through
 * toCCalendar and incoming ones through toCalendarEvent, and the two mirror each other's time,
 * recurrence, lunar and relation encodings.
 */
package com.tencent.qqmail.calendar.model;

import android.util.Log;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.account.AccountManager;
import com.tencent.qqmail.account.helper.QMWtLoginManager;
import com.tencent.qqmail.account.model.Account;
import com.tencent.qqmail.accountlist.QMAccountHelper;
import com.tencent.qqmail.calendar.data.AddEventReturnData;
import com.tencent.qqmail.calendar.data.Attendee;
import com.tencent.qqmail.calendar.data.CalendarEventSyncData;
import com.tencent.qqmail.calendar.data.CalendarFolderChangeSyncData;
import com.tencent.qqmail.calendar.data.CalendarFolderSyncData;
import com.tencent.qqmail.calendar.data.CalendarFolderSyncItemData;
import com.tencent.qqmail.calendar.data.QMCalendarEvent;
import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import com.tencent.qqmail.calendar.data.QMCalendarShare;
import com.tencent.qqmail.calendar.data.RecurringException;
import com.tencent.qqmail.calendar.util.CalendarUtils;
import com.tencent.qqmail.calendar.util.QMCalendarUtil;
import com.tencent.qqmail.model.MailManagerDelegate;
import com.tencent.qqmail.model.mail.QMMailManager;
import com.tencent.qqmail.protocol.calendar.CalendarCallback;
import com.tencent.qqmail.protocol.calendar.CalendarServiceRouter;
import com.tencent.qqmail.utilities.encryptionalgorithm.Aes;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import com.tencent.qqmail.utilities.qmnetwork.QMProxy;
import com.tencent.qqmail.utilities.qmnetwork.QMProxyUtil;
import com.tencent.qqmail.utilities.qmnetwork.QMSslError;
import com.tencent.qqmail.utilities.stringextention.StringExtention;
import com.tencent.qqmail.utilities.validate.ValidateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class QMCalendarProtocolManager {
    private static final String TAG = "QMCalendarProtocolManager";

    /**
     * Every public network method reports these codes and messages before any request is sent:
     * -1001 when isAccountHealthy rejects the account, and -1000 when login finds no host for the
     * chosen login type. The fields are static but not final, so assigning one changes it for all
     * instances.
     */
    private static int unhealthyAccountErrorCode = -1001;
    private static String unhealthyAccountErrorMessage = "calendar login status error";
    private static int configMissingErrorCode = -1000;
    private static String configMissingErrorMessage = "calendar login config not define";

    /**
     * Calendar settings per account, keyed by account id, so an account holds at most one config,
     * and putting a new one replaces the old one even when its protocol differs.
     * buildCalendarInfo, getAccountProtocol, updateConfigHost and the folder operations read from
     * here. A missing entry makes requests fall back to LoginType defaults.
     */
    private HashMap<Integer, CalendarAccountConfig> accountConfigs;

    /**
     * Starts with no configs, so login or putAccountConfigs must run before any operation can use
     * a stored host, sync key or policy key.
     */
    public QMCalendarProtocolManager() {
        accountConfigs = new HashMap<>();
    }

    /**
     * Resolves the login type for the account's own protocol, with 0 meaning "no explicit protocol
     * preference". Only a result with account type 0 (UserDefine) is adjusted: it becomes Exchange
     * (1) when the account protocol is 14 and CalDAV (2) otherwise; the shared UserDefine
     * constant itself is left unchanged.
     */
    public static LoginType resolveAccountLoginType(Account account) {
        // Protocol hint 0 means QQ-family accounts get their ActiveSync constants and the suffix
        // groups that test the hint get their CalDav constants, because only the values 2 and 1
        // select the other branch.
        LoginType loginType = resolveLoginType(account, 0);
        if (loginType.getAccountType() == 0) {
            if (account.getProtocol() == 14) {
                loginType = LoginType.Exchange;
            } else {
                loginType = LoginType.CalDAV;
            }
        }
        return loginType;
    }

    /**
     * Picks a LoginType from account flags first and the email suffix second, and the first match
     * wins: the QQ-family flags, then isGmail, isICloud and isTencentMail, then the suffix lists,
     * then the Exchange and ActiveSync flags, with UserDefine as the last resort. The protocol
     * hint matters only in the branches that test it. Suffix tests use endsWith, so they are
     * case-sensitive.
     */
    public static LoginType resolveLoginType(Account account, int protocol) {
        // Within this branch, hint 2 selects a CalDav constant and any other hint selects an
        // ActiveSync constant, and isBizMail picks the BIZMAIL variant in both cases. Plain QQ and
        // QQ-domain accounts share the non-BIZMAIL constants.
        if (account.isQQMail() || account.isBizMail() || account.isQQDomainMail()) {
            if (protocol == 2) {
                if (account.isBizMail()) {
                    return LoginType.CalDavQQBIZMAIL;
                } else {
                    return LoginType.CalDavQQ;
                }
            } else {
                if (account.isBizMail()) {
                    return LoginType.ActiveSyncQQBIZMAIL;
                } else {
                    return LoginType.ActiveSyncQQ;
                }
            }
        } else if (account.isGmail()) {
            return LoginType.Gmail;
        } else if (account.isICloud()) {
            return LoginType.iCloud;
        } else if (account.isTencentMail()) {
            return LoginType.Tencent;
        } else if (account.getEmail().endsWith("@outlook.com")
                || account.getEmail().endsWith("@hotmail.com")
                || account.getEmail().endsWith("@live.cn")
                || account.getEmail().endsWith("@live.com")
                || account.getEmail().endsWith("@msn.com")) {
            // All five suffixes map to the same Outlook constant, whatever the protocol hint.
            return LoginType.Outlook;
        } else if (account.getEmail().endsWith("@163.com")) {
            // Example: an address with this suffix and hint 1 gets ActiveSync163 (account type 1),
            // and with hint 0 or 2 it gets CalDav163 (account type 2). The next two suffix
            // branches follow the same rule.
            if (protocol == 1) {
                return LoginType.ActiveSync163;
            } else {
                return LoginType.CalDav163;
            }
        } else if (account.getEmail().endsWith("@126.com")) {
            if (protocol == 1) {
                return LoginType.ActiveSync126;
            } else {
                return LoginType.CalDav126;
            }
        } else if (account.getEmail().endsWith("@139.com")) {
            if (protocol == 1) {
                return LoginType.ActiveSync139;
            } else {
                return LoginType.CalDav139;
            }
        } else if (account.getEmail().endsWith("@yahoo.com")) {
            return LoginType.Yahoo;
        } else if (account.getEmail().endsWith("@aol.com")) {
            return LoginType.AOL;
        } else if (account.isExchange() || account.isActiveSync()) {
            // Reached only when no flag or suffix above matched, so an Exchange or ActiveSync
            // account on one of the listed domains still gets that domain's constant.
            return LoginType.Exchange;
        } else {
            // UserDefine carries account type 0 and no host. resolveAccountLoginType turns it into
            // Exchange or CalDAV, but buildCalendarInfo leaves it at 0 and therefore takes its
            // CalDAV-style branch.
            return LoginType.UserDefine;
        }
    }

    /**
     * Checks the credentials for loginType and, on success, records a CalendarAccountConfig for
     * the account. loginType supplies the host and account type only when no config is stored yet,
     * because an existing config wins inside buildCalendarInfo. The two early-return paths call
     * the callback without a null check, so callers must pass one, although the result handler
     * tolerates null.
     */
    public void login(Account account, LoginType loginType, MailManagerDelegate callback) {
        if (!isAccountHealthy(account)) {
            QMLog.log(Log.ERROR, TAG, "login with unHealthy account accountStatus = " + account.getAccountStatus());
            callback.handleError(new QMNetworkError(5, unhealthyAccountErrorCode, unhealthyAccountErrorMessage));
            return;
        }
        final CalendarInfo calendarInfo = buildCalendarInfo(account, loginType);
        // A null host means neither a stored config nor the LoginType had one. This is the case
        // for the Exchange, CalDAV and UserDefine constants unless their host was set through the
        // enum setter.
        if (calendarInfo.host == null) {
            callback.handleError(new QMNetworkError(5, configMissingErrorCode, configMissingErrorMessage));
            return;
        }
        QMLog.log(Log.INFO, TAG, "login? " + account.getEmail() + "; "
                + (calendarInfo.accountType == 1));
        // The router reports success as code 0. Every other code becomes a QMNetworkError or
        // QMSslError, built with 5 as the first argument.
        CalendarServiceRouter.login(calendarInfo, new CalendarCallback() {
            @Override
            public void onResult(CalendarResult calendarResult) {
                QMLog.log(Log.INFO, TAG, "ok? " + calendarResult.code + "; "
                        + account.getEmail() + "; "
                        + (calendarInfo.accountType == 1));
                if (calendarResult.code == 0) {
                    // The config id combines the account id and account type through generateId,
                    // while the map key is the account id alone.
                    CalendarAccountConfig config = new CalendarAccountConfig();
                    config.setId(CalendarAccountConfig.generateId(account.getId(), calendarInfo.accountType));
                    config.setAccountId(account.getId());
                    // The stored password comes from account.getPwd(), even when buildCalendarInfo
                    // sent a protocol-specific profile password in the request.
                    config.setPassword(account.getPwd());
                    config.setHost(calendarInfo.host);
                    config.setProtocol(calendarInfo.accountType);
                    // For ActiveSync, a non-blank host in the result replaces the requested host,
                    // so later requests go to the host the result reported. A blank host keeps
                    // calendarInfo.host.
                    if (calendarInfo.accountType == 1) {
                        ActiveSyncResult activeSyncResult = calendarResult.activeSyncResult;
                        if (activeSyncResult != null && activeSyncResult.errorCode == 0) {
                            if (!StringUtils.isBlank(calendarResult.activeSyncResult.host)) {
                                config.setHost(calendarResult.activeSyncResult.host);
                            }
                            config.setPolicyKey(calendarResult.activeSyncResult.policyKey);
                        }
                    }
                    // The config is stored before the remaining setters run. The map holds the
                    // same object, so the protocol version, SSL flag and CalDAV paths set below
                    // are still seen through getAccountConfig.
                    putAccountConfig(config);
                    // When the result has no usable ActiveSync or CalDAV part, those later fields
                    // stay unset and only ValidateHelper.fail is called; the callback still
                    // receives handleData with the partial config.
                    if (calendarInfo.accountType == 1) {
                        ActiveSyncResult activeSyncResult = calendarResult.activeSyncResult;
                        if (activeSyncResult != null && activeSyncResult.errorCode == 0) {
                            config.setProtocolVersion(activeSyncResult.protocolVersion);
                            // The SSL flag is copied from the request's ActiveSyncInfo, which
                            // buildCalendarInfo took from the LoginType or the previous config,
                            // not from the server result.
                            config.setSSLSupported(calendarInfo.activeSyncInfo.isActiveSyncUsingSSL());
                        } else {
                            ValidateHelper.fail("wrong activesync result");
                        }
                    } else {
                        CalDavResult caldavResult = calendarResult.calDavResult;
                        if (caldavResult != null && caldavResult.errorCode == 0) {
                            config.setHomePath(caldavResult.homePath);
                            config.setPrincipalPath(caldavResult.principalPath);
                            // This stores the account-level CalDAV sync token. Event sync in
                            // loadCalendarEventList sends the folder's own token instead.
                            config.setSyncToken(caldavResult.syncToken);
                        } else {
                            ValidateHelper.fail("wrong caldav result");
                        }
                    }
                    if (callback != null) {
                        // Here handleData receives the new config first and the request info
                        // second; the other operations pass calendarInfo first.
                        callback.handleData(config, calendarInfo);
                    }
                } else if (calendarResult.code == 5) {
                    QMNetworkError error = new QMNetworkError(5, 5);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                } else if (calendarResult.code == 10) {
                    // Code 10 is the only case that becomes a QMSslError, and it carries
                    // calendarInfo.host, the host that was contacted.
                    QMSslError error = new QMSslError(5, 10, "", "", calendarInfo.host);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                } else if (calendarResult.code == 4) {
                    QMNetworkError error = new QMNetworkError(5, 4);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                } else if (calendarResult.code == 2) {
                    QMNetworkError error = new QMNetworkError(5, 2);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                } else {
                    // Example: a result with code 7 and message "x" becomes QMNetworkError(5, 7,
                    // "x").
                    QMNetworkError error = new QMNetworkError(5, calendarResult.code, calendarResult.msg);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                }
            }
        });
    }

    /**
     * Copies the folder's ActiveSync identity into the wire object. The shared flag is copied only
     * when includeShare is true: add and remove requests never send it, and update requests send
     * it only when asked. Share lists are not set here; updateCalendarFolder attaches them
     * afterwards.
     */
    private CActiveSyncFolder toActiveSyncFolder(QMCalendarFolder folder, boolean includeShare) {
        CActiveSyncFolder result = new CActiveSyncFolder();
        result.displayName = folder.getName();
        result.parentId = folder.getParentId();
        result.collectionId = folder.getCollectionId();
        result.syncKey = folder.getSyncKey();
        result.folderType = folder.getType();
        if (includeShare) {
            result.shared = folder.isShared();
        }
        return result;
    }

    /**
     * Builds a local folder from a server folder and classifies it by owner. A non-empty
     * ownerEmail gives category 3 with that owner; otherwise a shared folder gives 2 and an
     * unshared one gives 0, both with an empty owner. The id is generated after the name,
     * collection id, parent id, sync key, type and account id are set, and before category and
     * owner are assigned.
     */
    private QMCalendarFolder fromActiveSyncFolder(CActiveSyncFolder folder, int accountId) {
        QMCalendarFolder targetFolder = new QMCalendarFolder();
        targetFolder.setName(folder.displayName);
        targetFolder.setCollectionId(folder.collectionId);
        targetFolder.setParentId(folder.parentId);
        targetFolder.setSyncKey(folder.syncKey);
        targetFolder.setType(folder.folderType);
        targetFolder.setAccountId(accountId);
        targetFolder.setId(QMCalendarFolder.generateId(targetFolder));
        if (StringExtention.isNullOrEmpty(folder.ownerEmail)) {
            if (folder.shared) {
                targetFolder.setCategory(2);
                targetFolder.setOwnerEmail("");
            } else {
                targetFolder.setCategory(0);
                targetFolder.setOwnerEmail("");
            }
        } else {
            targetFolder.setCategory(3);
            targetFolder.setOwnerEmail(folder.ownerEmail);
        }
        return targetFolder;
    }

    /**
     * Maps a CalDAV calendar to a folder with name, path and ctag. The id is generated before any
     * account id is set, and callers set the account id afterwards. The folder becomes read-only
     * only when both canWrite and canWriteContent are false; if either is true, the folder keeps
     * the default editability of a new QMCalendarFolder.
     */
    private QMCalendarFolder fromCalDavCalendar(CalDavCalendar calendar) {
        QMCalendarFolder targetFolder = new QMCalendarFolder();
        targetFolder.setName(calendar.name);
        targetFolder.setPath(calendar.path);
        targetFolder.setCtag(calendar.ctag);
        targetFolder.setId(QMCalendarFolder.generateId(targetFolder));
        if (!calendar.canWrite && !calendar.canWriteContent) {
            targetFolder.setEditable(false);
        }
        return targetFolder;
    }

    /**
     * Returns an empty list, never null, for null or empty input, so the ActiveSync update request
     * always carries three list objects.
     */
    private LinkedList<QMShareItem> toShareItems(ArrayList<QMCalendarShare> array) {
        LinkedList<QMShareItem> result = new LinkedList<>();
        if (array != null && array.size() > 0) {
            for (QMCalendarShare share : array) {
                result.add(toShareItem(share));
            }
        }
        return result;
    }

    /**
     * Copies only email, name and state; the folder id and share id are not part of the wire item.
     */
    private QMShareItem toShareItem(QMCalendarShare share) {
        QMShareItem shareItem = new QMShareItem();
        shareItem.email = share.getEmail();
        shareItem.name = share.getName();
        shareItem.state = share.getState();
        return shareItem;
    }

    /**
     * Converts the server folder's added-share list into local shares tied to folderId. A null or
     * empty list yields an empty ArrayList, never null.
     */
    private ArrayList<QMCalendarShare> addedShares(CActiveSyncFolder folder, int folderId) {
        ArrayList<QMCalendarShare> result = new ArrayList<>();
        if (folder.addShareList != null && folder.addShareList.size() > 0) {
            for (QMShareItem shareItem : folder.addShareList) {
                result.add(toCalendarShare(shareItem, folderId));
            }
        }
        return result;
    }

    /**
     * Same conversion as addedShares, applied to the folder's updateShareList.
     */
    private ArrayList<QMCalendarShare> updatedShares(CActiveSyncFolder folder, int folderId) {
        ArrayList<QMCalendarShare> result = new ArrayList<>();
        if (folder.updateShareList != null && folder.updateShareList.size() > 0) {
            for (QMShareItem shareItem : folder.updateShareList) {
                result.add(toCalendarShare(shareItem, folderId));
            }
        }
        return result;
    }

    /**
     * Same conversion as addedShares, applied to the folder's removeShareList.
     */
    private ArrayList<QMCalendarShare> removedShares(CActiveSyncFolder folder, int folderId) {
        ArrayList<QMCalendarShare> result = new ArrayList<>();
        if (folder.removeShareList != null && folder.removeShareList.size() > 0) {
            for (QMShareItem shareItem : folder.removeShareList) {
                result.add(toCalendarShare(shareItem, folderId));
            }
        }
        return result;
    }

    /**
     * The id is derived from the folder id and the email, so the folder id is set before
     * generateId is called, as it is here.
     */
    private QMCalendarShare toCalendarShare(QMShareItem shareItem, int folderId) {
        QMCalendarShare share = new QMCalendarShare();
        share.setFolderId(folderId);
        share.setEmail(shareItem.email);
        share.setName(shareItem.name);
        share.setState(shareItem.state);
        share.setId(QMCalendarShare.generateId(share.getFolderId(), share.getEmail()));
        return share;
    }

    /**
     * Converts a local event into the router's CCalendar. Millisecond times become whole seconds
     * by integer division, dt_stamp is the current time in seconds, and recurrence, lunar,
     * attendee, exception and relation data are encoded in the forms toCalendarEvent reads back.
     * The event's account is looked up to apply the all-day and relation rules.
     */
    private CCalendar toCCalendar(QMCalendarEvent calendarEvent) {
        long currentTimeStamp = System.currentTimeMillis() / 1000l;
        CCalendar calendarEventItem = new CCalendar();
        calendarEventItem.etag_ = calendarEvent.geteTag();
        calendarEventItem.server_id = calendarEvent.getSvrId();
        calendarEventItem.account_id = calendarEvent.getAccountId();
        calendarEventItem.uid = calendarEvent.getUid();
        calendarEventItem.allday_event = calendarEvent.isAllDay();
        calendarEventItem.sensitivity = calendarEvent.getSensivity();
        calendarEventItem.time_zone_ = calendarEvent.getTimezone();
        calendarEventItem.body = calendarEvent.getBody();
        calendarEventItem.subject = calendarEvent.getSubject();
        calendarEventItem.location = calendarEvent.getLocation();
        calendarEventItem.reminder = calendarEvent.getReminder();
        // Example: a start of 1,700,000,000,999 ms becomes 1,700,000,000 s. The sub-second part is
        // dropped, so a round trip through toCalendarEvent gives back 1,700,000,000,000 ms.
        calendarEventItem.start_time = calendarEvent.getStartTime() / 1000l;
        calendarEventItem.end_time = calendarEvent.getEndTime() / 1000l;
        calendarEventItem.modified_time = calendarEvent.getModifyTime() / 1000l;
        calendarEventItem.create_time = calendarEvent.getCreateTime() / 1000l;
        calendarEventItem.dt_stamp = currentTimeStamp;
        calendarEventItem.etag_ = calendarEvent.geteTag();
        // For accounts where isQQMail is true, an all-day end is moved back by one second, e.g. an
        // end of 86,400 s becomes 86,399 s. toCalendarEvent does not add the second back; it
        // treats every ActiveSync all-day event from such an account as all-day, whatever the
        // span.
        if (calendarEventItem.allday_event) {
            if (AccountManager.shareInstance().getAccountList().getAccountById(calendarEvent.getAccountId()).isQQMail()) {
                calendarEventItem.end_time -= 1;
            }
        }
        if (calendarEvent.isRecurring()) {
            calendarEventItem.recurrence = new CRecurrence();
            // Recurrence type 7 is sent as type 1 together with the event's own day-of-week mask.
            // toCalendarEvent turns type 1 back into 7 only when that mask equals 0x3E, so a type
            // 7 event keeps its type on a round trip only if its mask is 0x3E.
            if (calendarEvent.getRecurrenceType() == 7) {
                calendarEventItem.recurrence.type = 1;
            } else {
                calendarEventItem.recurrence.type = calendarEvent.getRecurrenceType();
            }
            calendarEventItem.recurrence.interval = calendarEvent.getInterval();
            calendarEventItem.recurrence.day_of_month = calendarEvent.getDayOfMonth();
            calendarEventItem.recurrence.day_of_week = calendarEvent.getDayOfWeek();
            calendarEventItem.recurrence.week_of_month = calendarEvent.getWeekOfMonth();
            calendarEventItem.recurrence.month_of_year = calendarEvent.getMonthOfYear();
            calendarEventItem.recurrence.until = calendarEvent.getUntil() / 1000l;
            // Lunar events are marked with calendar type 15. For recurring events the mark goes on
            // the recurrence, and for single events on the event itself. toCalendarEvent reads
            // both places.
            if (calendarEvent.isLunarCalendar()) {
                calendarEventItem.recurrence.calendar_type = 15;
                if (calendarEvent.isLeapMonth()) {
                    calendarEventItem.recurrence.is_leap_month = true;
                }
            }
        } else {
            if (calendarEvent.isLunarCalendar()) {
                calendarEventItem.calendar_type = 15;
            }
            // A single event is sent with recurrence explicitly null. toCalendarEvent uses that
            // null to recognise it and sets recurrence type -1.
            calendarEventItem.recurrence = null;
        }
        calendarEventItem.organizer_email = calendarEvent.getOrganizerEmail();
        calendarEventItem.organizer_name = calendarEvent.getOrganizerName();
        calendarEventItem.response_type = calendarEvent.getResponseType();
        calendarEventItem.meeting_status = calendarEvent.getMeetingStatus();
        // Attendees and exceptions are attached only when the lists are non-empty; otherwise those
        // fields keep the initial values of a new CCalendar.
        if (calendarEvent.getAttendees() != null && calendarEvent.getAttendees().size() > 0) {
            calendarEventItem.attendees = new LinkedList<>();
            for (int i = 0; i < calendarEvent.getAttendees().size(); i++) {
                Attendee attendee = calendarEvent.getAttendees().get(i);
                CAttendee cAttendee = new CAttendee();
                cAttendee.status = attendee.getStatus();
                cAttendee.name = attendee.getName();
                cAttendee.email = attendee.getEmail();
                cAttendee.type = attendee.getType();
                calendarEventItem.attendees.add(cAttendee);
            }
        }
        if (calendarEvent.getExceptions() != null && calendarEvent.getExceptions().size() > 0) {
            calendarEventItem.exceptions = new LinkedList<>();
            for (int i = 0; i < calendarEvent.getExceptions().size(); i++) {
                RecurringException recurringException = calendarEvent.getExceptions().get(i);
                CException cException = new CException();
                // The exception is added to the list before its fields are filled. The list holds
                // the same object, so this order does not change what is sent.
                calendarEventItem.exceptions.add(cException);
                cException.deleted = recurringException.isDelete();
                cException.allday_event = recurringException.isAllDay();
                cException.subject = recurringException.getSubject();
                cException.body = recurringException.getBody();
                cException.location = recurringException.getLocation();
                cException.reminder = recurringException.getReminder();
                // Every exception shares the parent's dt_stamp. Its exception_start_time, the
                // original occurrence start, is what toCalendarEvent later uses to key the
                // exception by date.
                cException.dt_stamp = currentTimeStamp;
                cException.start_time = recurringException.getStartTime() / 1000;
                cException.end_time = recurringException.getEndTime() / 1000;
                cException.exception_start_time = recurringException.getOriginalStartTime() / 1000;
            }
        }
        // Relation ids are written only for isQQMail accounts whose event relates to its own
        // account. Relate type 2 becomes "noteid:" plus the id and type 1 becomes "mailid:" plus
        // the id, e.g. type 1 with id 42 gives "mailid:42". In any other case relative_id stays
        // unset.
        Account account = AccountManager.shareInstance().getAccountList().getAccountById(calendarEvent.getAccountId());
        if (account != null
                && account.isQQMail()
                && calendarEvent.getAccountId() == calendarEvent.getRelateAccountId()
                && calendarEvent.getRelateType() == 2) {
            calendarEventItem.relative_id = "noteid:" + calendarEvent.getRelatedId();
        } else if (account != null
                && account.isQQMail()
                && calendarEvent.getAccountId() == calendarEvent.getRelateAccountId()
                && calendarEvent.getRelateType() == 1) {
            calendarEventItem.relative_id = "mailid:" + calendarEvent.getRelatedId();
        }
        return calendarEventItem;
    }

    /**
     * Converts a server CCalendar into a local event for the given account, folder and folder
     * category, reversing toCCalendar. Second timestamps are multiplied by 1000, recurrence and
     * lunar markers are decoded, the relation prefix is parsed, and the id is generated before
     * organizer, attendees and exceptions are attached. accountType is the CalendarInfo account
     * type and affects only the all-day rule.
     */
    public QMCalendarEvent toCalendarEvent(int accountId, int folderId, int folderCategory, CCalendar calendarEventItem, int accountType) {
        QMCalendarEvent calendarEvent = new QMCalendarEvent();
        calendarEvent.setUid(calendarEventItem.uid);
        calendarEvent.setAccountId(accountId);
        calendarEvent.setCalderFolderId(folderId);
        calendarEvent.setCategory(folderCategory);
        calendarEvent.setReminder((int) calendarEventItem.reminder);
        calendarEvent.setSubject(calendarEventItem.subject);
        calendarEvent.setBody(calendarEventItem.body);
        calendarEvent.setLocation(calendarEventItem.location);
        // For ActiveSync all-day events the flag is kept for isQQMail accounts, or when the span
        // is a whole number of days. Example: start 0 and end 86,400 give (0 - 86,400) % 86,400 =
        // 0, so the event is all-day, while end 90,000 gives -90,000 % 86,400 = -3,600, so it is
        // stored as timed. CalDAV events keep the server flag unchanged.
        if (calendarEventItem.allday_event && accountType == 1) {
            if (AccountManager.shareInstance().getAccountList().getAccountById(calendarEvent.getAccountId()).isQQMail()
                    || (calendarEventItem.start_time - calendarEventItem.end_time) % 86400 == 0) {
                calendarEvent.setIsAllDay(true);
            } else {
                calendarEvent.setIsAllDay(false);
            }
        } else {
            calendarEvent.setIsAllDay(calendarEventItem.allday_event);
        }
        calendarEvent.setSensivity(calendarEventItem.sensitivity);
        calendarEvent.setTimezone(calendarEventItem.time_zone_);
        calendarEvent.setCreateTime(calendarEventItem.create_time * 1000);
        calendarEvent.setModifyTime(calendarEventItem.modified_time * 1000);
        calendarEvent.setStartTime(calendarEventItem.start_time * 1000);
        calendarEvent.setEndTime(calendarEventItem.end_time * 1000);
        calendarEvent.setPath(calendarEventItem.path_);
        calendarEvent.seteTag(calendarEventItem.etag_);
        calendarEvent.setSvrId(calendarEventItem.server_id);
        // No recurrence means a single event, stored with recurrence type -1. Its lunar flag is
        // read from the event-level calendar_type.
        if (calendarEventItem.recurrence == null) {
            if (calendarEventItem.calendar_type == 15) {
                calendarEvent.setIsLunarCalendar(true);
            }
            calendarEvent.setRecurrenceType(-1);
        } else {
            // Example: type 1 with day_of_week 0x3E (bits 1 to 5 set) is stored as type 7; type 1
            // with any other mask stays 1, and every other type is copied as is.
            if (calendarEventItem.recurrence.type == 1 && calendarEventItem.recurrence.day_of_week == 0x3E) {
                calendarEvent.setRecurrenceType(7);
            } else {
                calendarEvent.setRecurrenceType(calendarEventItem.recurrence.type);
            }
            calendarEvent.setDayOfMonth((int) calendarEventItem.recurrence.day_of_month);
            calendarEvent.setDayOfWeek((int) calendarEventItem.recurrence.day_of_week);
            calendarEvent.setWeekOfMonth((int) calendarEventItem.recurrence.week_of_month);
            calendarEvent.setMonthOfYear((int) calendarEventItem.recurrence.month_of_year);
            // The recurrence end goes back to milliseconds like the other times, and the numeric
            // recurrence fields are narrowed to int by casts.
            calendarEvent.setUntil(calendarEventItem.recurrence.until * 1000);
            calendarEvent.setInterval((int) calendarEventItem.recurrence.interval);
            calendarEvent.setLeapMonth(calendarEventItem.recurrence.is_leap_month);
            if (calendarEventItem.recurrence.calendar_type == 15) {
                calendarEvent.setIsLunarCalendar(true);
            }
        }
        // The prefix decides the relation type: "mailid:42" gives type 1 with related id "42", and
        // "noteid:7" gives type 2 with "7". Both record this account as the related account.
        // replace removes every occurrence of the prefix text, not only the leading one. Any other
        // value, and null, clears the relation to type 0, an empty id and account 0.
        if (calendarEventItem.relative_id != null) {
            if (calendarEventItem.relative_id.startsWith("mailid:")) {
                calendarEvent.setRelateType(1);
                calendarEvent.setRelatedId(calendarEventItem.relative_id.replace("mailid:", ""));
                calendarEvent.setRelateAccountId(accountId);
            } else if (calendarEventItem.relative_id.startsWith("noteid:")) {
                calendarEvent.setRelateType(2);
                calendarEvent.setRelatedId(calendarEventItem.relative_id.replace("noteid:", ""));
                calendarEvent.setRelateAccountId(accountId);
            } else {
                calendarEvent.setRelateType(0);
                calendarEvent.setRelatedId("");
                calendarEvent.setRelateAccountId(0);
            }
        } else {
            calendarEvent.setRelateType(0);
            calendarEvent.setRelatedId("");
            calendarEvent.setRelateAccountId(0);
        }
        // The id must be generated before the exception loop below, which copies it into each
        // exception as its event id. The organizer and attendee fields set afterwards cannot
        // change the id, because it is already computed.
        calendarEvent.setId(QMCalendarEvent.generateId(calendarEvent));
        applyOrganizerAndAttendees(accountId, calendarEvent, calendarEventItem);
        if (calendarEventItem.exceptions != null && calendarEventItem.exceptions.size() > 0) {
            ArrayList<RecurringException> list = new ArrayList<RecurringException>();
            // Exceptions are kept in two forms: a list in server order, and a map keyed by the
            // date of their original start, computed with CalendarUtils.toDateInt in the device's
            // default time zone. If two exceptions fall on the same date, both stay in the list
            // but only the later one remains in the map.
            HashMap<Integer, RecurringException> map = new HashMap<Integer, RecurringException>();
            calendarEvent.setExceptions(list);
            calendarEvent.setExceptionHashMap(map);
            Calendar calendar = new GregorianCalendar();
            for (CException cException : calendarEventItem.exceptions) {
                RecurringException recurringException = new RecurringException();
                list.add(recurringException);
                recurringException.setEventId(calendarEvent.getId());
                recurringException.setIsAllDay(cException.allday_event);
                recurringException.setBody(cException.body);
                recurringException.setIsDelete(cException.deleted);
                recurringException.setEndTime(cException.end_time * 1000);
                recurringException.setStartTime(cException.start_time * 1000);
                recurringException.setOriginalStartTime(cException.exception_start_time * 1000);
                recurringException.setLocation(cException.location);
                // A blank exception subject inherits the parent event's subject.
                if (StringUtils.isBlank(cException.subject)) {
                    recurringException.setSubject(calendarEventItem.subject);
                } else {
                    recurringException.setSubject(cException.subject);
                }
                recurringException.setId(RecurringException.generateId(recurringException));
                calendar.setTimeInMillis(recurringException.getOriginalStartTime());
                map.put(CalendarUtils.toDateInt(calendar), recurringException);
            }
        }
        return calendarEvent;
    }

    /**
     * Returns the account type stored in the account's config, or 0 when no config is stored.
     * applyOrganizerAndAttendees uses this to decide whether response_type is consulted.
     */
    public int getAccountProtocol(int accountId) {
        CalendarAccountConfig config = getAccountConfig(accountId);
        return (config != null) ? config.getProtocol() : 0;
    }

    private boolean hasAttendees(CCalendar calendarEventItem) {
        return calendarEventItem != null
                && calendarEventItem.attendees != null
                && calendarEventItem.attendees.size() > 0;
    }

    /**
     * Sets the event's appointment type, organizer, response and meeting fields, and its attendee
     * list. The appointment type starts at 1, and becomes 0 when the account is unknown or the
     * event has no attendees. An empty organizer is filled with the account and keeps 1. An
     * organizer other than the account gives a reply status taken from response_type (protocol 1
     * configs only) or from the account's own attendee entry.
     */
    private void applyOrganizerAndAttendees(int accountId,
                                            QMCalendarEvent calendarEvent,
                                            CCalendar calendarEventItem) {
        Account account = AccountManager.shareInstance().getAccountList().getAccountById(accountId);
        int protocol = getAccountProtocol(accountId);
        int appointmentType = 1;
        String organizerEmail = calendarEventItem.organizer_email;
        String organizerName = calendarEventItem.organizer_name;
        LinkedList<CAttendee> attendees = calendarEventItem.attendees;
        // Without an account or attendees the type is 0, and the organizer fields are copied from
        // the server unchanged.
        if (account == null || !hasAttendees(calendarEventItem)) {
            appointmentType = 0;
        } else if (organizerEmail == null || organizerEmail.equals("")) {
            organizerEmail = account.getEmail();
            organizerName = account.getName();
        } else if (!organizerEmail.equals(account.getEmail())) {
            // invited by someone else: take the reply from the response type, else from the account's attendee entry
            appointmentType = 0;
            // Only a config with protocol 1 uses response_type. Values 0 and 5 map to 5, and 2, 3
            // and 4 map to themselves; 1 or any other value leaves 0 and falls through to the
            // attendee scan. Example: response_type 3 gives 3 without looking at the attendees.
            if (protocol == 1) {
                switch (calendarEventItem.response_type) {
                    case 0: {
                        appointmentType = 5;
                    }
                    break;
                    case 2: {
                        appointmentType = 2;
                    }
                    break;
                    case 3: {
                        appointmentType = 3;
                    }
                    break;
                    case 4: {
                        appointmentType = 4;
                    }
                    break;
                    case 5: {
                        appointmentType = 5;
                    }
                    break;
                    default: {
                        appointmentType = 0;
                    }
                }
            }
            // The scan stops at the first attendee whose email equals the account email exactly
            // (case-sensitive) and maps its status with the same table. If no attendee matches, or
            // the status is 1 or unlisted, the type stays 0.
            if (appointmentType == 0) {
                for (CAttendee attendee : attendees) {
                    if (attendee.email.equals(account.getEmail())) {
                        switch (attendee.status) {
                            case 0: {
                                appointmentType = 5;
                            }
                            break;
                            case 2: {
                                appointmentType = 2;
                            }
                            break;
                            case 3: {
                                appointmentType = 3;
                            }
                            break;
                            case 4: {
                                appointmentType = 4;
                            }
                            break;
                            case 5: {
                                appointmentType = 5;
                            }
                            break;
                        }
                        break;
                    }
                }
            }
        }
        calendarEvent.setAppointmentType(appointmentType);
        calendarEvent.setOrganizerEmail(organizerEmail);
        calendarEvent.setOrganizerName(organizerName);
        // response_type and meeting_status are copied as received, even when they played no part
        // in the appointment type.
        calendarEvent.setResponseType(calendarEventItem.response_type);
        calendarEvent.setMeetingStatus(calendarEventItem.meeting_status);
        // The attendee list is set only when the server sent attendees; otherwise the event keeps
        // its initial list.
        if (attendees != null && attendees.size() > 0) {
            ArrayList<Attendee> list = new ArrayList<Attendee>();
            for (CAttendee cAttendee : attendees) {
                Attendee attendee = new Attendee();
                attendee.setName(cAttendee.name);
                attendee.setEmail(cAttendee.email);
                attendee.setType(cAttendee.type);
                attendee.setStatus(cAttendee.status);
                list.add(attendee);
            }
            calendarEvent.setAttendees(list);
        }
    }

    /**
     * Writes a non-blank host from an ActiveSync result into the stored config and saves it
     * through QMCalendarManager, so the next buildCalendarInfo targets that host. result must be
     * non-null. A missing config or a blank host leaves everything unchanged.
     */
    private void updateConfigHost(Account account, ActiveSyncResult result) {
        CalendarAccountConfig config = getAccountConfig(account.getId());
        if (!StringUtils.isBlank(result.host) && config != null) {
            config.setHost(result.host);
            QMCalendarManager.getInstance().saveAccountConfig(config);
            QMLog.log(Log.INFO, TAG, "checkAccountConfigHost" + " accountId:"
                    + account.getId() + " configHost:" + result.host);
        }
    }

    /**
     * Saves a non-blank sync key from the result for the folder through QMCalendarManager. For
     * accounts flagged isActiveSync it also passes the same key to QMMailManager. A null result, a
     * missing syncResult or a blank key changes nothing, and the folder keeps its previous key.
     */
    private void updateFolderSyncKey(QMCalendarFolder folder, ActiveSyncResult result) {
        if (result != null && result.syncResult != null
                && !StringUtils.isBlank(result.syncResult.syncKey)) {
            QMCalendarManager.getInstance().updateFolderSyncKey(folder.getAccountId(), folder.getId(),
                    result.syncResult.syncKey);
            Account account = AccountManager.shareInstance().getAccountList().getAccountById(folder.getAccountId());
            if (account != null && account.isActiveSync()) {
                QMMailManager.sharedInstance().updateCalendarFolderSyncKey(folder.getId(), result.syncResult.syncKey);
            }
            QMLog.log(Log.INFO, TAG, "checkFolderSyncKey" + " folderId:"
                    + folder.getId() + " syncKey:" + result.syncResult.syncKey);
        }
    }

    /**
     * Chooses the sync key sent with folder add, remove and update requests. When the config
     * protocol is 1 and the account protocol is 14, the key comes from the account list, and an
     * empty key becomes "0"; otherwise the config's own key is used. config must be non-null,
     * because its protocol is read first.
     */
    public String resolveSyncKey(Account account, CalendarAccountConfig config) {
        String syncKey = "";
        if (config.getProtocol() == 1 && account.getProtocol() == 14) {
            syncKey = AccountManager.shareInstance().loadAccountList(true).getCalendarSyncKey(account.getId());
            if (StringUtils.isEmpty(syncKey)) {
                syncKey = "0";
            }
        } else {
            syncKey = config.getSyncKey();
        }
        return syncKey;
    }

    /**
     * Creates a folder on the server. Only the ActiveSync path attaches a folder-change payload,
     * with the resolved sync key and the folder without its shared flag; other account types send
     * the CalendarInfo as built. On success, ActiveSync results become a
     * CalendarFolderChangeSyncData, and other types pass null as the second handleData argument.
     */
    public void addCalendarFolder(final Account account, QMCalendarFolder folder, final MailManagerDelegate callback) {
        if (!isAccountHealthy(account)) {
            QMLog.log(Log.ERROR, TAG, "addCalendarFolder with unHealthy account accountStatus = " + account.getAccountStatus());
            callback.handleError(new QMNetworkError(5, unhealthyAccountErrorCode, unhealthyAccountErrorMessage));
            return;
        }
        final CalendarInfo calendarInfo = buildCalendarInfo(account, null);
        if (calendarInfo.accountType == 1) {
            // This path needs a stored config, because resolveSyncKey reads its protocol.
            CalendarAccountConfig config = getAccountConfig(account.getId());
            calendarInfo.activeSyncInfo.folderChangeInfo = new CActiveSyncFolderChangeInfo();
            calendarInfo.activeSyncInfo.folderChangeInfo.syncKey = resolveSyncKey(account, config);
            calendarInfo.activeSyncInfo.folderChangeInfo.folder = toActiveSyncFolder(folder, false);
            QMLog.log(Log.INFO, TAG, "addCalendarFolder account:" + account.getEmail() + " sync key:"
                    + calendarInfo.activeSyncInfo.folderChangeInfo.syncKey);
        }
        CalendarServiceRouter.addCalendarFolder(calendarInfo, new CalendarCallback() {
            @Override
            public void onResult(CalendarResult calendarResult) {
                QMLog.log(Log.INFO, TAG, "addCalendarFolder ok? " + calendarResult.code);
                if (calendarResult.code == 0) {
                    CalendarFolderChangeSyncData syncData = null;
                    if (calendarInfo.accountType == 1) {
                        syncData = buildFolderChangeSyncData(calendarResult, account.getId());
                    }
                    if (callback != null) {
                        callback.handleData(calendarInfo, syncData);
                    }
                } else {
                    QMNetworkError error = new QMNetworkError(5, calendarResult.code, calendarResult.msg);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                }
            }
        });
    }

    /**
     * Deletes a folder through deleteCalendarFolder, with the same payload setup and result
     * handling as addCalendarFolder.
     */
    public void removeCalendarFolder(
            final Account account, QMCalendarFolder folder, final MailManagerDelegate callback) {
        if (!isAccountHealthy(account)) {
            QMLog.log(Log.ERROR, TAG, "removeCalendarFolder with unHealthy account accountStatus = " + account.getAccountStatus());
            callback.handleError(new QMNetworkError(5, unhealthyAccountErrorCode, unhealthyAccountErrorMessage));
            return;
        }
        final CalendarInfo calendarInfo = buildCalendarInfo(account, null);
        if (calendarInfo.accountType == 1) {
            CalendarAccountConfig config = getAccountConfig(account.getId());
            calendarInfo.activeSyncInfo.folderChangeInfo = new CActiveSyncFolderChangeInfo();
            calendarInfo.activeSyncInfo.folderChangeInfo.syncKey = resolveSyncKey(account, config);
            calendarInfo.activeSyncInfo.folderChangeInfo.folder = toActiveSyncFolder(folder, false);
            QMLog.log(Log.INFO, TAG, "removeCalendarFolder account:" + account.getEmail() + " sync key:"
                    + calendarInfo.activeSyncInfo.folderChangeInfo.syncKey);
        }
        CalendarServiceRouter.deleteCalendarFolder(calendarInfo, new CalendarCallback() {
            @Override
            public void onResult(CalendarResult calendarResult) {
                QMLog.log(Log.INFO, TAG, "removeCalendarFolder ok? " + calendarResult.code);
                if (calendarResult.code == 0) {
                    CalendarFolderChangeSyncData syncData = null;
                    if (calendarInfo.accountType == 1) {
                        syncData = buildFolderChangeSyncData(calendarResult, account.getId());
                    }
                    if (callback != null) {
                        callback.handleData(calendarInfo, syncData);
                    }
                } else {
                    QMNetworkError error = new QMNetworkError(5, calendarResult.code, calendarResult.msg);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                }
            }
        });
    }

    /**
     * Updates a folder and, on the ActiveSync path, its sharing. The three share lists are
     * converted to share items and attached to the outgoing folder, each as an empty list when
     * null. The shared flag is sent only when includeShares is true. Result handling matches
     * addCalendarFolder.
     */
    public void updateCalendarFolder(final Account account, QMCalendarFolder folder,
                                     boolean includeShares,
                                     ArrayList<QMCalendarShare> addShareList,
                                     ArrayList<QMCalendarShare> updateShareList,
                                     ArrayList<QMCalendarShare> removeShareList,
                                     final MailManagerDelegate callback) {
        if (!isAccountHealthy(account)) {
            QMLog.log(Log.ERROR, TAG, "updateCalendarFolder with unHealthy account accountStatus = " + account.getAccountStatus());
            callback.handleError(new QMNetworkError(5, unhealthyAccountErrorCode, unhealthyAccountErrorMessage));
            return;
        }
        final CalendarInfo calendarInfo = buildCalendarInfo(account, null);
        if (calendarInfo.accountType == 1) {
            CalendarAccountConfig config = getAccountConfig(account.getId());
            calendarInfo.activeSyncInfo.folderChangeInfo = new CActiveSyncFolderChangeInfo();
            calendarInfo.activeSyncInfo.folderChangeInfo.syncKey = resolveSyncKey(account, config);
            calendarInfo.activeSyncInfo.folderChangeInfo.folder = toActiveSyncFolder(folder, includeShares);
            calendarInfo.activeSyncInfo.folderChangeInfo.folder.addShareList = toShareItems(addShareList);
            calendarInfo.activeSyncInfo.folderChangeInfo.folder.updateShareList = toShareItems(updateShareList);
            calendarInfo.activeSyncInfo.folderChangeInfo.folder.removeShareList = toShareItems(removeShareList);
            QMLog.log(Log.INFO, TAG, "updateCalendarFolder account:" + account.getEmail() + " sync key:"
                    + calendarInfo.activeSyncInfo.folderChangeInfo.syncKey);
        }
        CalendarServiceRouter.updateCalendarFolder(calendarInfo, new CalendarCallback() {
            @Override
            public void onResult(CalendarResult calendarResult) {
                QMLog.log(Log.INFO, TAG, "updateCalendarFolder ok? " + calendarResult.code);
                if (calendarResult.code == 0) {
                    CalendarFolderChangeSyncData syncData = null;
                    if (calendarInfo.accountType == 1) {
                        syncData = buildFolderChangeSyncData(calendarResult, account.getId());
                    }
                    if (callback != null) {
                        callback.handleData(calendarInfo, syncData);
                    }
                } else {
                    QMNetworkError error = new QMNetworkError(5, calendarResult.code, calendarResult.msg);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                }
            }
        });
    }

    /**
     * Fetches the folder list. The ActiveSync request takes the config's own sync key directly,
     * without the account-list lookup in resolveSyncKey, so a config must exist here. Results are
     * converted by buildFolderSyncData for type 1 and buildCalDavFolderSyncData for type 2; for
     * any other type handleData receives null.
     */
    public void loadFolderList(final Account account, final MailManagerDelegate callback) {
        if (!isAccountHealthy(account)) {
            QMLog.log(Log.ERROR, TAG, "loadFolderList with unHealthy account accountStatus = " + account.getAccountStatus());
            callback.handleError(new QMNetworkError(5, unhealthyAccountErrorCode, unhealthyAccountErrorMessage));
            return;
        }
        final CalendarInfo calendarInfo = buildCalendarInfo(account, null);
        if (calendarInfo.accountType == 1) {
            CalendarAccountConfig config = getAccountConfig(account.getId());
            calendarInfo.activeSyncInfo.folderSyncInfo = new CActiveSyncFolderSyncInfo();
            calendarInfo.activeSyncInfo.folderSyncInfo.syncKey = config.getSyncKey();
            QMLog.log(Log.INFO, TAG, "loadFolderList account:" + account.getEmail() + " sync key:"
                    + calendarInfo.activeSyncInfo.folderSyncInfo.syncKey);
        }
        CalendarServiceRouter.loadFolderList(calendarInfo, new CalendarCallback() {
            @Override
            public void onResult(CalendarResult calendarResult) {
                QMLog.log(Log.INFO, TAG, "loadFolderList ok? " + calendarResult.code);
                if (calendarResult.code == 0) {
                    CalendarFolderSyncData syncData = null;
                    if (calendarInfo.accountType == 1) {
                        syncData = buildFolderSyncData(calendarResult, account.getId());
                    } else if (calendarInfo.accountType == 2) {
                        syncData = buildCalDavFolderSyncData(calendarResult, account.getId());
                    }
                    if (callback != null) {
                        callback.handleData(calendarInfo, syncData);
                    }
                } else {
                    QMNetworkError error = new QMNetworkError(5, calendarResult.code, calendarResult.msg);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                }
            }
        });
    }

    /**
     * Wraps a folder-change result as the new sync key plus, when the server returned one, the
     * converted folder. A missing result or change part yields sync data holding only the account
     * id and an empty ActiveSyncData.
     */
    private CalendarFolderChangeSyncData buildFolderChangeSyncData(CalendarResult calendarResult, int accountId) {
        CalendarFolderChangeSyncData syncData = new CalendarFolderChangeSyncData();
        syncData.setAccountId(accountId);
        CalendarFolderChangeSyncData.ActiveSyncData activeSyncData = new CalendarFolderChangeSyncData.ActiveSyncData();
        syncData.setActiveSyncData(activeSyncData);
        ActiveSyncResult activeSyncResult = calendarResult.activeSyncResult;
        if (activeSyncResult != null
                && activeSyncResult.folderChangeResult != null) {
            activeSyncData.setSyncKey(activeSyncResult.folderChangeResult.syncKey);
            CActiveSyncFolder cloudFolder = activeSyncResult.folderChangeResult.folder;
            if (cloudFolder != null) {
                QMCalendarFolder newCalendarFodler = fromActiveSyncFolder(cloudFolder, accountId);
                syncData.setFolder(newCalendarFodler);
            }
        }
        return syncData;
    }

    /**
     * Turns an ActiveSync folder-sync result into added, updated and removed lists. Only folder
     * types 8 and 13 are kept from the added and updated lists, and other types are dropped;
     * removed ids are passed on whatever their type. A list the server did not send stays unset,
     * and the server host is recorded for the caller.
     */
    private CalendarFolderSyncData buildFolderSyncData(CalendarResult calendarResult, int accountId) {
        CalendarFolderSyncData syncData = new CalendarFolderSyncData();
        syncData.setAccountId(accountId);
        CalendarFolderSyncData.ActiveSyncData activeSyncData = new CalendarFolderSyncData.ActiveSyncData();
        syncData.setActiveSyncData(activeSyncData);
        ActiveSyncResult activeSyncResult = calendarResult.activeSyncResult;
        if (activeSyncResult != null
                && activeSyncResult.folderSyncResult != null) {
            activeSyncData.setHost(activeSyncResult.host);
            activeSyncData.setSyncKey(activeSyncResult.folderSyncResult.syncKey);
            LinkedList<CActiveSyncFolder> addedCloudFolders = activeSyncResult.folderSyncResult.addedList;
            LinkedList<CActiveSyncFolder> updatedCloudFolders = activeSyncResult.folderSyncResult.updatedList;
            LinkedList<String> removedCloudFolders = activeSyncResult.folderSyncResult.removedList;
            if (addedCloudFolders != null
                    && addedCloudFolders.size() > 0) {
                ArrayList<CalendarFolderSyncItemData> addedItemList = new ArrayList<CalendarFolderSyncItemData>();
                syncData.setAddList(addedItemList);
                Iterator<CActiveSyncFolder> iterator = addedCloudFolders.iterator();
                while (iterator.hasNext()) {
                    CActiveSyncFolder cloudFolder = iterator.next();
                    if (cloudFolder.folderType == 8
                            || cloudFolder.folderType == 13) {
                        CalendarFolderSyncItemData itemData = new CalendarFolderSyncItemData();
                        QMCalendarFolder newCalendarFodler = fromActiveSyncFolder(cloudFolder, accountId);
                        String name = newCalendarFodler.getName();
                        // An added folder whose name contains this literal marker is made
                        // read-only. Updated folders get no such check and keep the default
                        // editability.
                        if (!StringUtils.isBlank(name) && name.contains("只读")) {
                            newCalendarFodler.setEditable(false);
                        }
                        // Share changes are tied to the id generated for the new folder, so they
                        // match the folder carried by the same item.
                        ArrayList<QMCalendarShare> addShareList = addedShares(cloudFolder, newCalendarFodler.getId());
                        ArrayList<QMCalendarShare> updateShareList = updatedShares(cloudFolder, newCalendarFodler.getId());
                        ArrayList<QMCalendarShare> removeShareList = removedShares(cloudFolder, newCalendarFodler.getId());
                        itemData.setFolder(newCalendarFodler);
                        itemData.setAddShareList(addShareList);
                        itemData.setUpdateShareList(updateShareList);
                        itemData.setRemoveShareList(removeShareList);
                        addedItemList.add(itemData);
                        QMLog.log(Log.INFO, TAG, "parseActiveSyncFolderSyncData add : "
                                + accountId + ":" + newCalendarFodler.getName()
                                + " addShareList:" + addShareList.size()
                                + " updateShareList:" + updateShareList
                                + " removeShareList:" + removeShareList);
                    }
                }
            }
            if (updatedCloudFolders != null
                    && updatedCloudFolders.size() > 0) {
                ArrayList<CalendarFolderSyncItemData> updatedItemList = new ArrayList<CalendarFolderSyncItemData>();
                syncData.setUpdateList(updatedItemList);
                Iterator<CActiveSyncFolder> iterator = updatedCloudFolders.iterator();
                while (iterator.hasNext()) {
                    CActiveSyncFolder cloudFolder = iterator.next();
                    if (cloudFolder.folderType == 8
                            || cloudFolder.folderType == 13) {
                        CalendarFolderSyncItemData itemData = new CalendarFolderSyncItemData();
                        QMCalendarFolder newCalendarFodler = fromActiveSyncFolder(cloudFolder, accountId);
                        ArrayList<QMCalendarShare> addShareList = addedShares(cloudFolder, newCalendarFodler.getId());
                        ArrayList<QMCalendarShare> updateShareList = updatedShares(cloudFolder, newCalendarFodler.getId());
                        ArrayList<QMCalendarShare> removeShareList = removedShares(cloudFolder, newCalendarFodler.getId());
                        itemData.setFolder(newCalendarFodler);
                        itemData.setAddShareList(addShareList);
                        itemData.setUpdateShareList(updateShareList);
                        itemData.setRemoveShareList(removeShareList);
                        updatedItemList.add(itemData);
                        QMLog.log(Log.INFO, TAG, "parseActiveSyncFolderSyncData update : "
                                + accountId + ":" + newCalendarFodler.getName()
                                + " addShareList:" + addShareList.size()
                                + " updateShareList:" + updateShareList
                                + " removeShareList:" + removeShareList);
                    }
                }
            }
            if (removedCloudFolders != null
                    && removedCloudFolders.size() > 0) {
                // Removed entries are the id strings the server sent, not local folder ids.
                syncData.setRemoveIds(removedCloudFolders.toArray(new String[removedCloudFolders.size()]));
                QMLog.log(Log.INFO, TAG, "parseActiveSyncFolderSyncData remove : " + removedCloudFolders.size());
            }
        }
        return syncData;
    }

    /**
     * Compares the server's calendars with a copy of the account's local folder map. An id not in
     * the map is added; an id present with a different ctag is updated; an id present with the
     * same ctag produces nothing. Each matched id is removed from the copy, and the ids left over
     * are reported for removal. Example: local A, B, C and server A with a new ctag plus D give
     * add D, update A, remove B and C.
     */
    private CalendarFolderSyncData buildCalDavFolderSyncData(CalendarResult calendarResult, int accountId) {
        CalendarFolderSyncData syncData = new CalendarFolderSyncData();
        syncData.setAccountId(accountId);
        CalDavResult caldavResult = calendarResult.calDavResult;
        CalendarFolderSyncData.CalDavData calDavData = new CalendarFolderSyncData.CalDavData();
        syncData.setCalDavData(calDavData);
        // calDavResult is read without a null check, so a successful type 2 folder load must carry
        // one.
        calDavData.setHomePath(caldavResult.homePath);
        Map<Integer, QMCalendarFolder> oldFolderMap = QMCalendarManager.getInstance().getFolderMap(accountId);
        Map<Integer, QMCalendarFolder> tempFolderMap = null;
        if (oldFolderMap == null) {
            tempFolderMap = new HashMap<Integer, QMCalendarFolder>();
        } else {
            // The map is copied, so removing matched entries below leaves QMCalendarManager's own
            // map untouched.
            tempFolderMap = new HashMap<Integer, QMCalendarFolder>(oldFolderMap);
        }
        LinkedList<CalDavCalendar> cloudFolders = caldavResult.calendars;
        // When the server returns no calendars, none of the three lists is set, so no local folder
        // is reported as removed.
        if (cloudFolders != null
                && cloudFolders.size() > 0) {
            ArrayList<CalendarFolderSyncItemData> addItemList = new ArrayList<CalendarFolderSyncItemData>();
            ArrayList<CalendarFolderSyncItemData> updateItemList = new ArrayList<CalendarFolderSyncItemData>();
            String[] deleteItemList = null;
            Iterator<CalDavCalendar> iterator = cloudFolders.iterator();
            while (iterator.hasNext()) {
                CalDavCalendar cloudFolder = iterator.next();
                CalendarFolderSyncItemData itemData = new CalendarFolderSyncItemData();
                QMCalendarFolder newCalendarFodler = fromCalDavCalendar(cloudFolder);
                newCalendarFodler.setAccountId(accountId);
                ArrayList<QMCalendarShare> addShareList = new ArrayList<QMCalendarShare>();
                ArrayList<QMCalendarShare> updateShareList = new ArrayList<QMCalendarShare>();
                ArrayList<QMCalendarShare> removeShareList = new ArrayList<QMCalendarShare>();
                itemData.setFolder(newCalendarFodler);
                itemData.setAddShareList(addShareList);
                itemData.setUpdateShareList(updateShareList);
                itemData.setRemoveShareList(removeShareList);
                // Matching uses the id generated for the fresh folder, so a server calendar is
                // recognised only if that id equals the key of a stored folder.
                QMCalendarFolder oldFolder = tempFolderMap.get(newCalendarFodler.getId());
                if (oldFolder == null) {
                    addItemList.add(itemData);
                } else {
                    // StringUtils.equals treats two null ctags as equal, and a null ctag as
                    // different from any non-null one.
                    if (!StringUtils.equals(oldFolder.getCtag(), newCalendarFodler.getCtag())) {
                        updateItemList.add(itemData);
                    }
                    tempFolderMap.remove(newCalendarFodler.getId());
                }
            }
            // folders left in the local map no longer exist on the server
            if (!tempFolderMap.isEmpty()) {
                deleteItemList = new String[tempFolderMap.size()];
                int i = 0;
                for (Map.Entry<Integer, QMCalendarFolder> entry : tempFolderMap.entrySet()) {
                    QMCalendarFolder value = entry.getValue();
                    deleteItemList[i] = String.valueOf(value.getId());
                    i++;
                }
            }
            syncData.setAddList(addItemList);
            syncData.setUpdateList(updateItemList);
            syncData.setRemoveIds(deleteItemList);
        }
        return syncData;
    }

    /**
     * Creates an event on the server. The event's server id and path are cleared first, even when
     * the call is then rejected for an unhealthy account, so the caller's object changes either
     * way. ActiveSync sends the folder's sync key, collection id and a filter type from the
     * default view mode; CalDAV sends the event at a path built from the folder path and the uid.
     */
    public void addCalendarEvent(
            final Account account, final QMCalendarFolder folder, final QMCalendarEvent event, final MailManagerDelegate callback) {
        event.setSvrId("");
        event.setPath("");
        if (!isAccountHealthy(account)) {
            QMLog.log(Log.ERROR, TAG, "addCalendarEvent with unHealthy account accountStatus = " + account.getAccountStatus());
            callback.handleError(new QMNetworkError(5, unhealthyAccountErrorCode, unhealthyAccountErrorMessage));
            return;
        }
        final CalendarInfo calendarInfo = buildCalendarInfo(account, null);
        // toCCalendar runs for every account type, but its result is attached only for types 1 and
        // 2.
        CCalendar calendarEventItem = toCCalendar(event);
        if (calendarInfo.accountType == 1) {
            CActiveSyncFolderSyncInfo syncInfo = new CActiveSyncFolderSyncInfo();
            syncInfo.syncKey = folder.getSyncKey();
            calendarInfo.activeSyncInfo.folderSyncInfo = syncInfo;
            CActiveSyncSyncInfo addSyncInfo = new CActiveSyncSyncInfo();
            addSyncInfo.syncKey = folder.getSyncKey();
            addSyncInfo.collectionId = String.valueOf(folder.getCollectionId());
            addSyncInfo.filterType = QMCalendarUtil.getFilterType(QMCalendarManager.getInstance().getDefaultViewMode());
            calendarInfo.activeSyncInfo.syncInfo = addSyncInfo;
            calendarInfo.activeSyncInfo.calendar = calendarEventItem;
            QMLog.log(Log.INFO, TAG, "addCalendarEvent folder:" + folder.getName() + " sync key: " + addSyncInfo.syncKey
                    + " collection id:" + addSyncInfo.collectionId + " filter type:" + addSyncInfo.filterType);
        } else if (calendarInfo.accountType == 2) {
            calendarInfo.calDavInfo.calendar = calendarEventItem;
            // No separator is inserted: folder path "/cal/" and uid "abc" give "/cal/abc.ics", so
            // the folder path is expected to end with one.
            calendarInfo.calDavInfo.calendar.path_ = folder.getPath() + event.getUid() + ".ics";
            calendarInfo.calDavInfo.calendarPath = folder.getPath();
        }
        CalendarServiceRouter.addCalendarEvent(calendarInfo, new CalendarCallback() {
            @Override
            public void onResult(CalendarResult calendarResult) {
                QMLog.log(Log.INFO, TAG, "addCalendarEvent : " + event.getSubject() + "; " + calendarResult.code);
                if (calendarResult.code == 0) {

                    AddEventReturnData returnData = new AddEventReturnData();
                    if (calendarInfo.accountType == 1) {
                        // The host and folder sync key are saved first, then syncResult is read
                        // directly, so a successful ActiveSync add must carry both
                        // activeSyncResult and syncResult.
                        updateConfigHost(account, calendarResult.activeSyncResult);
                        updateFolderSyncKey(folder, calendarResult.activeSyncResult);
                        returnData.setSyncKey(calendarResult.activeSyncResult.syncResult.syncKey);
                        LinkedList<String> addResultList = calendarResult.activeSyncResult.syncResult.addedServerIds;
                        // Only the first added server id is used, paired with the event's local
                        // uid; without one, the return data holds no server id or uid.
                        if (addResultList != null && addResultList.size() > 0) {
                            returnData.setServerId(addResultList.get(0));
                            returnData.setUid(event.getUid());
                        }
                    } else if (calendarInfo.accountType == 2) {
                        CalDavResult caldavResult = calendarResult.calDavResult;
                        if (caldavResult != null
                                && caldavResult.calendar != null) {
                            CCalendar resultCalendarEvent = caldavResult.calendar;
                            String uid = resultCalendarEvent.uid;
                            // Each CalDAV field is taken from the server's copy only when it is
                            // non-blank; otherwise the return data keeps its default.
                            if (!StringUtils.isBlank(uid)) {
                                returnData.setUid(uid);
                            }
                            String path = resultCalendarEvent.path_;
                            if (!StringUtils.isBlank(path)) {
                                returnData.setPath(path);
                            }
                            String eTag = resultCalendarEvent.etag_;
                            if (!StringUtils.isBlank(eTag)) {
                                returnData.seteTag(eTag);
                            }
                        }
                    }
                    if (callback != null) {
                        callback.handleData(calendarInfo, returnData);
                    }
                } else {
                    QMNetworkError error = new QMNetworkError(5, calendarResult.code, calendarResult.msg);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                }
            }
        });
    }

    /**
     * Deletes an event with the same request setup as addCalendarEvent, but the event's server id
     * and path are sent as they are. On success, ActiveSync saves the reported host and folder
     * sync key, and the callback receives handleData(null, null).
     */
    public void removeCalendarEvent(
            final Account account, final QMCalendarFolder folder, final QMCalendarEvent event, final MailManagerDelegate callback) {
        if (!isAccountHealthy(account)) {
            QMLog.log(Log.ERROR, TAG, "removeEvent with unHealthy account accountStatus = " + account.getAccountStatus());
            callback.handleError(new QMNetworkError(5, unhealthyAccountErrorCode, unhealthyAccountErrorMessage));
            return;
        }
        final CalendarInfo calendarInfo = buildCalendarInfo(account, null);
        CCalendar calendarEventItem = toCCalendar(event);
        if (calendarInfo.accountType == 1) {
            CActiveSyncFolderSyncInfo syncInfo = new CActiveSyncFolderSyncInfo();
            syncInfo.syncKey = folder.getSyncKey();
            calendarInfo.activeSyncInfo.folderSyncInfo = syncInfo;
            CActiveSyncSyncInfo deleteSyncInfo = new CActiveSyncSyncInfo();
            deleteSyncInfo.syncKey = folder.getSyncKey();
            deleteSyncInfo.collectionId = String.valueOf(folder.getCollectionId());
            deleteSyncInfo.filterType = QMCalendarUtil.getFilterType(QMCalendarManager.getInstance().getDefaultViewMode());
            calendarInfo.activeSyncInfo.syncInfo = deleteSyncInfo;
            calendarInfo.activeSyncInfo.calendar = calendarEventItem;
            QMLog.log(Log.INFO, TAG, "removeEvent folder:" + folder.getName() + " sync key: " + deleteSyncInfo.syncKey
                    + " collection id:" + deleteSyncInfo.collectionId + " filter type:" + deleteSyncInfo.filterType);
        } else if (calendarInfo.accountType == 2) {
            calendarInfo.calDavInfo.calendar = calendarEventItem;
            // The CalDAV path is rebuilt from the folder path and uid rather than taken from
            // event.getPath().
            calendarInfo.calDavInfo.calendar.path_ = folder.getPath() + event.getUid() + ".ics";
            calendarInfo.calDavInfo.calendarPath = folder.getPath();
        }
        CalendarServiceRouter.deleteCalendar(calendarInfo, new CalendarCallback() {
            @Override
            public void onResult(CalendarResult calendarResult) {
                QMLog.log(Log.INFO, TAG, "removeEvent ok? " + calendarResult.code);
                if (calendarResult.code == 0) {
                    if (calendarInfo.accountType == 1) {
                        updateConfigHost(account, calendarResult.activeSyncResult);
                        updateFolderSyncKey(folder, calendarResult.activeSyncResult);
                    }
                    if (callback != null) {
                        callback.handleData(null, null);
                    }
                } else {
                    QMNetworkError error = new QMNetworkError(5, calendarResult.code, calendarResult.msg);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                }
            }
        });
    }

    /**
     * Sends the whole converted event through updateCalendar, with the same request setup and
     * success handling as removeCalendarEvent.
     */
    public void updateCalendarEvent(
            final Account account, final QMCalendarFolder folder, final QMCalendarEvent event, final MailManagerDelegate callback) {
        if (!isAccountHealthy(account)) {
            QMLog.log(Log.ERROR, TAG, "updateEvent with unHealthy account accountStatus = " + account.getAccountStatus());
            callback.handleError(new QMNetworkError(5, unhealthyAccountErrorCode, unhealthyAccountErrorMessage));
            return;
        }
        final CalendarInfo calendarInfo = buildCalendarInfo(account, null);
        CCalendar calendarEventItem = toCCalendar(event);
        if (calendarInfo.accountType == 1) {
            CActiveSyncFolderSyncInfo syncInfo = new CActiveSyncFolderSyncInfo();
            syncInfo.syncKey = folder.getSyncKey();
            calendarInfo.activeSyncInfo.folderSyncInfo = syncInfo;
            CActiveSyncSyncInfo updateSyncInfo = new CActiveSyncSyncInfo();
            updateSyncInfo.syncKey = folder.getSyncKey();
            updateSyncInfo.collectionId = String.valueOf(folder.getCollectionId());
            updateSyncInfo.filterType = QMCalendarUtil.getFilterType(QMCalendarManager.getInstance().getDefaultViewMode());
            calendarInfo.activeSyncInfo.syncInfo = updateSyncInfo;
            calendarInfo.activeSyncInfo.calendar = calendarEventItem;
            QMLog.log(Log.INFO, TAG, "updateEvent folder:" + folder.getName() + " sync key: " + updateSyncInfo.syncKey
                    + " collection id:" + updateSyncInfo.collectionId + " filter type:" + updateSyncInfo.filterType);
        } else if (calendarInfo.accountType == 2) {
            calendarInfo.calDavInfo.calendar = calendarEventItem;
            calendarInfo.calDavInfo.calendar.path_ = folder.getPath() + event.getUid() + ".ics";
            calendarInfo.calDavInfo.calendarPath = folder.getPath();
        }
        CalendarServiceRouter.updateCalendar(calendarInfo, new CalendarCallback() {
            @Override
            public void onResult(CalendarResult calendarResult) {
                QMLog.log(Log.INFO, TAG, "updateEvent ok? " + calendarResult.code);
                if (calendarResult.code == 0) {
                    if (calendarInfo.accountType == 1) {
                        updateConfigHost(account, calendarResult.activeSyncResult);
                        updateFolderSyncKey(folder, calendarResult.activeSyncResult);
                    }
                    if (callback != null) {
                        callback.handleData(null, null);
                    }
                } else {
                    QMNetworkError error = new QMNetworkError(5, calendarResult.code, calendarResult.msg);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                }
            }
        });
    }

    /**
     * Answers a meeting invitation with the given status. Only the ActiveSync path builds a
     * payload: a meeting response for the event's server id in the folder's collection, plus a
     * reply mail from the account to the organizer. Its subject is the localized prefix followed
     * by the event subject, and its body is empty. Other account types call the router with the
     * CalendarInfo as built. On success the raw CalendarResult goes to handleData.
     */
    public void updateAppointmentStatus(
            final Account account, final QMCalendarFolder folder, final QMCalendarEvent event, int status, final MailManagerDelegate callback) {
        if (!isAccountHealthy(account)) {
            QMLog.log(Log.ERROR, TAG, "updateActiveSyncAppointmentStatus with unHealthy account accountStatus = " + account.getAccountStatus());
            callback.handleError(new QMNetworkError(5, unhealthyAccountErrorCode, unhealthyAccountErrorMessage));
            return;
        }
        final CalendarInfo calendarInfo = buildCalendarInfo(account, null);
        CCalendar calendarEventItem = toCCalendar(event);
        if (calendarInfo.accountType == 1) {
            CActiveSyncFolderSyncInfo syncInfo = new CActiveSyncFolderSyncInfo();
            syncInfo.syncKey = folder.getSyncKey();
            calendarInfo.activeSyncInfo.folderSyncInfo = syncInfo;
            CActiveSyncSyncInfo responseSyncInfo = new CActiveSyncSyncInfo();
            responseSyncInfo.syncKey = folder.getSyncKey();
            responseSyncInfo.collectionId = String.valueOf(folder.getCollectionId());
            responseSyncInfo.filterType = QMCalendarUtil.getFilterType(QMCalendarManager.getInstance().getDefaultViewMode());
            calendarInfo.activeSyncInfo.syncInfo = responseSyncInfo;
            ActiveSyncMeetingResponseInfo activeSyncMeetingResponseInfo = new ActiveSyncMeetingResponseInfo();
            activeSyncMeetingResponseInfo.collectionId = String.valueOf(folder.getCollectionId());
            activeSyncMeetingResponseInfo.serverId = event.getSvrId();
            activeSyncMeetingResponseInfo.userResponse = status;
            calendarInfo.activeSyncInfo.meetingResponseInfo = activeSyncMeetingResponseInfo;
            CActiveSyncSendMailInfo responseMailInfo = new CActiveSyncSendMailInfo();
            responseMailInfo.from = account.getEmail();
            LinkedList<String> toEmail = new LinkedList<String>();
            // The reply has a single recipient, the organizer email stored on the event.
            toEmail.add(event.getOrganizerEmail());
            responseMailInfo.toList = toEmail;
            responseMailInfo.subject = QMApplicationContext.sharedInstance().getString(R.string.calendar_appointment_reponse_subject_sufix)
                    + event.getSubject();
            responseMailInfo.body = "";
            calendarInfo.activeSyncInfo.sendMailInfo = responseMailInfo;
            calendarInfo.activeSyncInfo.calendar = calendarEventItem;
            QMLog.log(Log.INFO, TAG, "updateActiveSyncAppointmentStatus folder:" + folder.getName() + " sync key: " + responseSyncInfo.syncKey
                    + " collection id:" + responseSyncInfo.collectionId + " filter type:" + responseSyncInfo.filterType);
        }
        CalendarServiceRouter.responseCalendarEvent(calendarInfo, new CalendarCallback() {
            @Override
            public void onResult(CalendarResult calendarResult) {
                QMLog.log(Log.INFO, TAG, "updateActiveSyncAppointmentStatus ok? " + calendarResult.code);
                if (calendarResult.code == 0) {
                    if (callback != null) {
                        callback.handleData(calendarResult, null);
                    }
                } else {
                    QMNetworkError error = new QMNetworkError(5, calendarResult.code, calendarResult.msg);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                }
            }
        });
    }

    /**
     * Syncs a folder's events. A null folder returns right after the log line, without calling the
     * callback. Codes 0 and 3 are both handled as success, and the code is stored in the sync data
     * through setReturnCode.
     */
    public void loadCalendarEventList(final QMCalendarFolder folder, final Account account, final MailManagerDelegate callback) {
        QMLog.log(Log.INFO, TAG, "loadCalendarEventList sync key : "
                + ((folder != null) ? folder.getSyncKey() : "") + "; " + QMCalendarManager.getInstance().getDefaultViewMode());
        if (folder == null) {
            return;
        }
        if (!isAccountHealthy(account)) {
            QMLog.log(Log.ERROR, TAG, "loadCalendarEventList with unHealthy account accountStatus = " + account.getAccountStatus());
            callback.handleError(new QMNetworkError(5, unhealthyAccountErrorCode, unhealthyAccountErrorMessage));
            return;
        }
        final CalendarInfo calendarInfo = buildCalendarInfo(account, null);
        if (calendarInfo.accountType == 1) {
            CActiveSyncSyncInfo syncInfo = new CActiveSyncSyncInfo();
            syncInfo.collectionId = String.valueOf(folder.getCollectionId());
            syncInfo.syncKey = folder.getSyncKey();
            syncInfo.filterType = QMCalendarUtil.getFilterType(QMCalendarManager.getInstance().getDefaultViewMode());
            calendarInfo.activeSyncInfo.syncInfo = syncInfo;
            QMLog.log(Log.INFO, TAG, "loadCalendarEventList folder:" + folder.getName() + " sync key: " + syncInfo.syncKey
                    + " collection id:" + syncInfo.collectionId + " filter type:" + syncInfo.filterType);
        } else if (calendarInfo.accountType == 2) {
            // CalDAV sends the folder's sync token and path, the time range for the default view
            // mode, and the local path and eTag of selected events.
            calendarInfo.calDavInfo.syncToken = folder.getSyncToken();
            calendarInfo.calDavInfo.calendarPath = folder.getPath();
            long[] intervals = QMCalendarUtil.getSyncTimeRange(QMCalendarManager.getInstance().getDefaultViewMode());
            calendarInfo.calDavInfo.startTime = intervals[0];
            calendarInfo.calDavInfo.endTime = intervals[1];
            ArrayList<QMCalendarEvent> list = folder.getEvents();
            if (list != null && list.size() > 0) {
                LinkedList<CCalendar> etagList = new LinkedList<CCalendar>();
                for (int i = 0; i < list.size(); i++) {
                    QMCalendarEvent calendarEvent = list.get(i);
                    // Events that start at or after the range start are sent, and so are events
                    // with start time 0. Example: with a range starting at 1,000 ms, an event at
                    // 999 ms is left out, while events at 0 ms and 1,000 ms are sent.
                    if (calendarEvent.getStartTime() >= intervals[0] || calendarEvent.getStartTime() == 0) {
                        CCalendar caldavEtag = new CCalendar();
                        etagList.add(caldavEtag);
                        caldavEtag.path_ = calendarEvent.getPath();
                        caldavEtag.etag_ = calendarEvent.geteTag();
                    }
                }
                calendarInfo.calDavInfo.localEvents = etagList;
            } else {
                // A folder without events sends null rather than an empty list.
                calendarInfo.calDavInfo.localEvents = null;
            }
        }
        CalendarServiceRouter.loadCalendarEventList(calendarInfo, new CalendarCallback() {
            @Override
            public void onResult(final CalendarResult calendarResult) {
                QMLog.log(Log.INFO, TAG, " loadCalendarEventList ok? " + calendarResult.code);
                if ((calendarResult.code == 0
                        || calendarResult.code == 3)) {
                    CalendarEventSyncData calendarEventSyncData = new CalendarEventSyncData();
                    calendarEventSyncData.setReturnCode(calendarResult.code);
                    calendarEventSyncData.setAccountId(account.getId());
                    LinkedList<CCalendar> addedEventList = null;
                    LinkedList<CCalendar> updatedEventList = null;
                    LinkedList<String> removedEventList = null;
                    if (calendarInfo.accountType == 1) {
                        // The reported host and the folder sync key are saved here, inside the
                        // router callback, before the delegate is told about the result.
                        if (calendarResult.activeSyncResult != null) {
                            updateConfigHost(account, calendarResult.activeSyncResult);
                            updateFolderSyncKey(folder, calendarResult.activeSyncResult);
                            CActiveSyncSyncResult syncResult = calendarResult.activeSyncResult.syncResult;
                            if (syncResult != null) {
                                calendarEventSyncData.setSyncKey(syncResult.syncKey);
                                QMLog.log(Log.INFO, TAG, "update list syncKey : " + syncResult.syncKey);
                                addedEventList = syncResult.addedList;
                                updatedEventList = syncResult.updatedList;
                                removedEventList = syncResult.removedList;
                            }
                        }
                    } else if (calendarInfo.accountType == 2) {
                        CalDavResult caldavResult = calendarResult.calDavResult;
                        if (caldavResult != null) {
                            calendarEventSyncData.setSyncToken(caldavResult.syncToken);
                            QMLog.log(Log.INFO, TAG, "update list syncToken : " + folder.getSyncToken()
                                    + "/" + caldavResult.syncToken + "; " + folder.getPath()
                                    + "; " + caldavResult.homePath);
                            addedEventList = caldavResult.addedList;
                            updatedEventList = caldavResult.updatedList;
                            removedEventList = caldavResult.removedList;
                        }
                    }
                    // Added and updated server events are converted with toCalendarEvent using
                    // this account, folder id and folder category. Removed entries stay as the
                    // server's id strings.
                    if (addedEventList != null
                            && addedEventList.size() > 0) {
                        QMLog.log(Log.INFO, TAG, "LoadCalendarEventList add : "
                                + account.getEmail() + "; " + folder.getName() + "; " + addedEventList.size());
                        ArrayList<QMCalendarEvent> addedECalendarEventList = new ArrayList<QMCalendarEvent>();
                        calendarEventSyncData.setAddList(addedECalendarEventList);
                        for (CCalendar calendarEventItem : addedEventList) {
                            addedECalendarEventList.add(toCalendarEvent(account.getId(), folder.getId(),
                                    folder.getCategory(), calendarEventItem, calendarInfo.accountType));
                        }
                    }
                    if (updatedEventList != null
                            && updatedEventList.size() > 0) {
                        QMLog.log(Log.INFO, TAG, "LoadCalendarEventList update : "
                                + account.getEmail() + "; " + folder.getName() + "; " + updatedEventList.size());
                        ArrayList<QMCalendarEvent> updatedECalendarEventList = new ArrayList<QMCalendarEvent>();
                        calendarEventSyncData.setUpdateList(updatedECalendarEventList);
                        for (CCalendar calendarEventItem : updatedEventList) {
                            updatedECalendarEventList.add(toCalendarEvent(account.getId(), folder.getId(),
                                    folder.getCategory(), calendarEventItem, calendarInfo.accountType));
                        }
                    }
                    if (removedEventList != null
                            && removedEventList.size() > 0) {
                        QMLog.log(Log.INFO, TAG, "LoadCalendarEventList remove : "
                                + account.getEmail() + "; " + folder.getName() + "; " + removedEventList.size());
                        calendarEventSyncData.setRemoveIds(removedEventList.toArray(new String[removedEventList.size()]));
                    }
                    if (callback != null) {
                        callback.handleData(calendarInfo, calendarEventSyncData);
                    }
                } else {
                    QMNetworkError error = new QMNetworkError(5, calendarResult.code, calendarResult.msg);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                }
            }
        });
    }

    /**
     * Fetches full CalDAV events for the given paths, with page size 20, and returns them as the
     * update list for this folder. For other account types no paths are sent and the update list
     * stays empty. Unlike the other callbacks, handleData here is called without a null check, so
     * callback must be non-null.
     */
    public void loadMultiCalendarEvent(String[] path, final QMCalendarFolder folder, final Account account, final MailManagerDelegate callback) {
        if (!isAccountHealthy(account)) {
            QMLog.log(Log.ERROR, TAG, "loadMultiCalendarEvent with unHealthy account accountStatus = " + account.getAccountStatus());
            callback.handleError(new QMNetworkError(5, unhealthyAccountErrorCode, unhealthyAccountErrorMessage));
            return;
        }
        final CalendarInfo calendarInfo = buildCalendarInfo(account, null);
        if (calendarInfo.accountType == 2) {
            calendarInfo.calDavInfo.pageSize = 20;
            calendarInfo.calDavInfo.syncToken = folder.getSyncToken();
            calendarInfo.calDavInfo.calendarPath = folder.getPath();
            calendarInfo.calDavInfo.eventPaths = new LinkedList<String>();
            // path must be non-null; its entries are copied in order.
            for (String pathItem : path) {
                calendarInfo.calDavInfo.eventPaths.add(pathItem);
            }
        }
        CalendarServiceRouter.loadMultiCalendarEvent(calendarInfo, new CalendarCallback() {

            @Override
            public void onResult(final CalendarResult calendarResult) {
                QMLog.log(Log.INFO, TAG, "loadMultiCalendarEvent result " + calendarResult.code);
                if ((calendarResult.code == 0
                        || calendarResult.code == 3)) {
                    ArrayList<QMCalendarEvent> addedECalendarEventList = new ArrayList<QMCalendarEvent>();
                    CalendarEventSyncData syncData = new CalendarEventSyncData();
                    syncData.setAccountId(account.getId());
                    syncData.setUpdateList(addedECalendarEventList);
                    syncData.setFolderId(folder.getId());
                    if (calendarInfo.accountType == 2) {
                        // Fetched events come from calDavResult.updatedList, and the variable
                        // named for additions is placed in the sync data's update list.
                        LinkedList<CCalendar> addedEventList = calendarResult.calDavResult.updatedList;
                        if (addedEventList != null
                                && addedEventList.size() > 0) {
                            for (CCalendar calendarEventItem : addedEventList) {
                                addedECalendarEventList.add(toCalendarEvent(account.getId(), folder.getId(),
                                        folder.getCategory(), calendarEventItem, calendarInfo.accountType));
                            }
                        }
                    }
                    callback.handleData(calendarInfo, syncData);
                } else {
                    QMNetworkError error = new QMNetworkError(5, calendarResult.code, calendarResult.msg);
                    if (callback != null) {
                        callback.handleError(error);
                    }
                }
            }
        });
    }

    /**
     * Stores each config under its account id; if two configs share an account id, the later one
     * in the list wins.
     */
    public void putAccountConfigs(ArrayList<CalendarAccountConfig> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                CalendarAccountConfig config = arrayList.get(i);
                putAccountConfig(config);
            }
        }
    }

    /**
     * Dropping the config makes later requests fall back to LoginType defaults in
     * buildCalendarInfo.
     */
    public void removeAccountConfig(int accountId) {
        if (this.accountConfigs != null) {
            this.accountConfigs.remove(accountId);
        }
    }

    public void putAccountConfig(CalendarAccountConfig config) {
        // A config with the same account id replaces the previous one; config must be non-null.
        this.accountConfigs.put(config.getAccountId(), config);
    }

    public CalendarAccountConfig getAccountConfig(int accountId) {
        if (this.accountConfigs == null) return null;
        return this.accountConfigs.get(accountId);
    }

    /**
     * Only status 0 counts as healthy. Every public method that calls the router checks this first
     * and reports -1001 otherwise. account must be non-null.
     */
    public boolean isAccountHealthy(Account account) {
        int accountStatus = account.getAccountStatus();
        return accountStatus == 0;
    }

    /**
     * Builds the request context that every operation sends. Without an explicit loginType it
     * resolves one with protocol hint 0. A stored config overrides the LoginType for host and
     * account type, and on the ActiveSync path it also supplies SSL, protocol version and policy
     * key. Account type 1 gets an ActiveSyncInfo; any other value, including 0, gets a CalDavInfo.
     */
    public CalendarInfo buildCalendarInfo(Account account, LoginType loginType) {
        int accountProtocol = account.getProtocol();
        if (loginType == null) {
            loginType = QMCalendarProtocolManager.resolveLoginType(account, 0);
        }
        CalendarInfo calendarInfo = new CalendarInfo();
        calendarInfo.accountId = account.getId();
        calendarInfo.email = account.getEmail();
        // The password source depends on the account protocol: the profile's pop3Password,
        // imapPassword, activeSyncPassword or exchangePassword for 11, 12, 14 or 13, and getPwd()
        // for anything else.
        if (accountProtocol == 11) {
            calendarInfo.password = account.getProfile().pop3Password;
        } else if (accountProtocol == 12) {
            calendarInfo.password = account.getProfile().imapPassword;
        } else if (accountProtocol == 14) {
            calendarInfo.password = account.getProfile().activeSyncPassword;
        } else if (accountProtocol == 13) {
            calendarInfo.password = account.getProfile().exchangePassword;
        } else {
            calendarInfo.password = account.getPwd();
        }
        CalendarAccountConfig calendarAccountConfig = getAccountConfig(account.getId());
        if (calendarAccountConfig != null) {
            calendarInfo.host = calendarAccountConfig.getHost();
            calendarInfo.accountType = calendarAccountConfig.getProtocol();
        } else {
            calendarInfo.host = loginType.getHost();
            calendarInfo.accountType = loginType.getAccountType();
        }
        if (calendarInfo.accountType == 1) {
            ActiveSyncInfo activeSyncInfo = new ActiveSyncInfo();
            // Device type and id always come from the account profile. Server, SSL and policy key
            // come from the config when one exists, and otherwise from the LoginType and the
            // profile's activeSyncPolicyKey; the protocol version is set only from a config.
            activeSyncInfo.setDeviceType(account.getProfile().deviceType);
            activeSyncInfo.setDeviceId(account.getProfile().deviceId);
            if (calendarAccountConfig != null) {
                activeSyncInfo.setActiveSyncServer(calendarAccountConfig.getHost());
                activeSyncInfo.setActiveSyncUsingSSL(calendarAccountConfig.isSSLSupported());
                activeSyncInfo.setProtocolVersion(calendarAccountConfig.getProtocolVersion());
                activeSyncInfo.setPolicyKey(calendarAccountConfig.getPolicyKey());
            } else {
                activeSyncInfo.setActiveSyncServer(loginType.getHost());
                activeSyncInfo.setActiveSyncUsingSSL(loginType.getSSLSupported());
                activeSyncInfo.setPolicyKey(account.getProfile().activeSyncPolicyKey);
            }
            // isQQMail accounts replace the credential. Business accounts use auth type 3: the
            // password is replaced by its Aes encoding under the server key, and the token is
            // computed from that replaced value. Other accounts use auth type 1 with the A2 token
            // QMWtLoginManager holds for the account uin. This step must follow the password
            // choice above, because it reads calendarInfo.password.
            if (account.isQQMail()) {
                if (account.isBizMail()) {
                    calendarInfo.password = Aes.encode(calendarInfo.password, Aes.getServerKey());
                    activeSyncInfo.setAuthType(3);
                    activeSyncInfo.setAuthToken(Aes.encode(calendarInfo.password, Aes.getServerKey()));
                } else {
                    activeSyncInfo.setAuthType(1);
                    String a2 = QMWtLoginManager.sharedInstance().getA2(account.getUin());
                    activeSyncInfo.setAuthToken(a2);
                }
            }
            calendarInfo.activeSyncInfo = activeSyncInfo;
        } else {
            CalDavInfo caldavInfo = new CalDavInfo();
            // SSL starts from the LoginType and is overridden by the config when one exists. The
            // principal path defaults to an empty string, and the home path stays unset without a
            // config.
            caldavInfo.useSSL = loginType.getSSLSupported();
            if (calendarAccountConfig != null) {
                caldavInfo.useSSL = calendarAccountConfig.isSSLSupported();
            }
            caldavInfo.principalPath = "";
            if (calendarAccountConfig != null) {
                caldavInfo.principalPath = calendarAccountConfig.getPrincipalPath();
                caldavInfo.homePath = calendarAccountConfig.getHomePath();
            }
            // isGmail accounts authenticate with a formatted access token and the isOauth flag.
            // When QMProxyUtil.getGmailHttpProxy returns a proxy, its type, credentials, host and
            // port are copied onto the CalendarInfo.
            if (account.isGmail()) {
                caldavInfo.accessToken = QMAccountHelper.formatAccessToken(account.getAccessToken());
                caldavInfo.isOauth = true;
                QMProxy gmailProxy = QMProxyUtil.getGmailHttpProxy();
                if (gmailProxy != null) {
                    calendarInfo.proxyType = gmailProxy.transferCalendarProxyType();
                    calendarInfo.proxyUsername = gmailProxy.getProxyUserName();
                    calendarInfo.proxyPassword = gmailProxy.getProxyPassword();
                    calendarInfo.proxyServer = gmailProxy.getProxyHost();
                    calendarInfo.proxyPort = gmailProxy.getProxyPort();
                }
            }
            calendarInfo.calDavInfo = caldavInfo;
        }
        return calendarInfo;
    }

    /**
     * Known calendar endpoints. Each constant holds a default host, an SSL flag, an account type
     * (1 for the ActiveSync path, 2 for CalDAV, 0 only for UserDefine) and a display label.
     * Exchange, CalDAV and UserDefine have no host, so login reports -1000 for them unless a
     * stored config or the host setter supplies one. The setters change the shared enum constant,
     * so every later caller sees the change.
     */
    public enum LoginType {
        CalDavQQ("dav.qq.com", true, 2, "QQ"),
        CalDavQQBIZMAIL("dav.exmail.qq.com", true, 2, "QQ"),
        ActiveSyncQQ("ex.qq.com", true, 1, "QQ"),
        ActiveSyncQQBIZMAIL("ex.exmail.qq.com", true, 1, "QQ"),
        Tencent("mm.tencent.com", true, 1, "Tencent"),
        Outlook("s.outlook.com", true, 1, "Outlook"),
        iCloud("p04-caldav.icloud.com", true, 2, "iCloud"),
        Gmail("calendar.google.com", true, 2, "Gmail"),
        CalDav163("caldav.163.com", true, 2, "CalDAV"),
        ActiveSync163("i.163.com", true, 1, "Exchange"),
        CalDav126("caldav.163.com", true, 2, "CalDAV"),
        ActiveSync126("i.163.com", true, 1, "Exchange"),
        CalDav139("cal.mail.10086.cn", true, 2, "CalDAV"),
        ActiveSync139("ex.mail.10086.cn", true, 1, "Exchange"),
        Yahoo("caldav.calendar.yahoo.com", true, 2, "CalDAV"),
        AOL("caldav.aol.com", true, 2, "CalDAV"),
        Exchange(null, false, 1, "Exchange"),
        CalDAV(null, false, 2, "CalDAV"),
        UserDefine(null, false, 0, "Other");
        private String host;
        private boolean ssl;
        private int accountType;
        private String name;

        LoginType(String host, boolean ssl, int accountType, String name) {
            this.host = host;
            this.ssl = ssl;
            this.accountType = accountType;
            this.name = name;
        }

        public String getHost() {
            return host;
        }

        /**
         * Changes the host of the constant itself for the whole process; buildCalendarInfo then
         * uses it for every account of this type that has no stored config.
         */
        public void setHost(String host) {
            this.host = host;
        }

        public boolean getSSLSupported() {
            return ssl;
        }

        public void setSSLSupported(boolean ssl) {
            this.ssl = ssl;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
