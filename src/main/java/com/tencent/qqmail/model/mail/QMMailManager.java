/*
 * Sends the calendar's mail-server requests for an account and turns their JSON answers into
 * callbacks. Most calls go through send, which tells the delegate first, then passes a "ret" of 0
 * to a per-call Answer and any other "ret" to a per-call CgiError that builds the error the
 * delegate gets. Network failures always arrive as QMNetworkError. loadFolderList uses a
 * FolderListCallback instead and reports both kinds of failure as QMProtocolError. Sync keys live
 * in memory under this object's lock; sign-in state goes to settings.
 */
package com.tencent.qqmail.model.mail;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.account.model.Account;
import com.tencent.qqmail.calendar.data.CalendarShareError;
import com.tencent.qqmail.model.MailManagerDelegate;
import com.tencent.qqmail.model.mail.callback.FolderListCallback;
import com.tencent.qqmail.model.qmdomain.QMFolder;
import com.tencent.qqmail.model.verify.QMVerify;
import com.tencent.qqmail.utilities.qmnetwork.NetworkCallbacks;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;
import com.tencent.qqmail.utilities.qmnetwork.NetworkErrorListener;
import com.tencent.qqmail.utilities.qmnetwork.NetworkResponseListener;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkManager;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse;
import com.tencent.qqmail.utilities.qmnetwork.QMProtocolError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * The mail accounts' server work the calendar needs: the mail folder list (CGI "folderlist"),
 * sharing calendars, following shared ones, their QR and messaging-app links and verify images (CGI
 * "calendar", t=share (the addresses comma-joined), follow, qrurl, wxurl, verify; a CGI error answers
 * {"ret", "msg"}), removing
 * a meeting's invite mail (CGI "mail", t=delinvite), and the accounts' calendar sync keys and
 * sign-in state (settings file "qm_calendar", "logout_ID").
 */
public final class QMMailManager {
    private static final QMMailManager instance = new QMMailManager();

    /**
     * Keyed by account id; updates merge in, overwriting an account's earlier key.
     */
    private final HashMap<Integer, String> calendarSyncKeys = new HashMap<>();
    /**
     * Keyed by folder id, not account id.
     */
    private final HashMap<Integer, String> calendarFolderSyncKeys = new HashMap<>();

    public enum LoadListType {
    }

    private QMMailManager() {
    }

    public static QMMailManager sharedInstance() {
        return instance;
    }

    /**
     * putAll keeps accounts that are not in syncKeys; nothing here removes an entry.
     */
    public synchronized void updateCalendarSyncKeys(HashMap<Integer, String> syncKeys) {
        calendarSyncKeys.putAll(syncKeys);
    }

    public synchronized void updateCalendarSyncKey(int accountId, String syncKey) {
        calendarSyncKeys.put(accountId, syncKey);
    }

    public synchronized void updateCalendarFolderSyncKey(int folderId, String syncKey) {
        calendarFolderSyncKeys.put(folderId, syncKey);
    }

    public void updateCalendarLoginState(int accountId, boolean logout) {
        // commit writes to disk before returning, unlike apply; the key is per account, so account
        // 7 uses "logout_7".
        QMApplicationContext.sharedInstance().getSharedPreferences("qm_calendar", Context.MODE_PRIVATE).edit()
                .putBoolean("logout_" + accountId, logout).commit();
    }

    private static String encode(String value) {
        try {
            // A null value is sent as an empty parameter, such as "cal=". Form encoding turns a
            // space into "+" and a comma into "%2C".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only turns a checked exception into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject json(QMNetworkResponse response) {
        Object json = response.getResponseJson();
        // Any answer that is not a JSON object becomes an empty one, whose "ret" reads as 0, so
        // callers treat it as a success with no fields.
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
    }

    /**
     * Sends a CGI request; the delegate hears it go, then the answer (JSON with "ret" 0) or the
     * error: a CGI refusal as made by cgiError, a network error as QMNetworkError.
     */
    private void send(int accountId, String cgi, String params, final MailManagerDelegate delegate,
                      final Answer answer, final CgiError cgiError) {
        NetworkCallbacks callbacks = new NetworkCallbacks();
        callbacks.setOnSuccess(new NetworkResponseListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response) {
                JSONObject result = json(response);
                // getIntValue gives 0 for a missing key, so an answer without "ret" goes to the
                // Answer.
                if (result.getIntValue("ret") != 0) {
                    delegate.handleError(cgiError.make(result));
                } else {
                    answer.run(result);
                }
            }
        });
        callbacks.setOnError(new NetworkErrorListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response, NetworkError error) {
                delegate.handleError(new QMNetworkError(error.code, error.message));
            }
        });
        // Called before the request is handed off, so the delegate always hears this before any
        // answer or error for the call.
        delegate.handleBeforeSend(null);
        QMNetworkManager.sendRequest(accountId, cgi, params, callbacks);
    }

    private interface Answer {
        void run(JSONObject result);
    }

    private interface CgiError {
        Object make(JSONObject result);
    }

    /**
     * Shared error builder for calls whose refusal carries only "ret" and "msg"; it passes them on
     * as a QMNetworkError.
     */
    private static final CgiError NETWORK_ERROR = new CgiError() {
        @Override
        public Object make(JSONObject result) {
            return new QMNetworkError(result.getIntValue("ret"), result.getString("msg"));
        }
    };

    private static QMFolder[] folders(JSONArray list) {
        // A missing array gives an empty array, never null, so the callback can loop over all
        // three.
        QMFolder[] folders = new QMFolder[list == null ? 0 : list.size()];
        for (int i = 0; i < folders.length; i++) {
            JSONObject item = list.getJSONObject(i);
            // An item with no "id" gets 0.
            folders[i] = new QMFolder(item.getIntValue("id"), item.getString("name"));
        }
        return folders;
    }

    public void loadFolderList(Account account, final FolderListCallback callback) {
        NetworkCallbacks callbacks = new NetworkCallbacks();
        callbacks.setOnSuccess(new NetworkResponseListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response) {
                JSONObject result = json(response);
                if (result.getIntValue("ret") != 0) {
                    // Unlike send, a nonzero "ret" becomes a QMProtocolError, and no folders are
                    // reported.
                    callback.onError(new QMProtocolError(result.getIntValue("ret"), result.getString("msg")));
                    return;
                }
                // The three arrays are read one by one; an answer with only two "folders" gives
                // arrays of two, zero and zero.
                callback.onSuccess(folders(result.getJSONArray("folders")), folders(result.getJSONArray("subfolders")),
                        folders(result.getJSONArray("others")));
            }
        });
        callbacks.setOnError(new NetworkErrorListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response, NetworkError error) {
                callback.onError(new QMProtocolError(error.code, error.message));
            }
        });
        // There is no delegate here, so nobody is told before the request goes out.
        QMNetworkManager.sendRequest(account.getId(), "folderlist", "t=list", callbacks);
    }

    /**
     * Shares the calendar with the addresses (with the verify typed, when one was asked for). A
     * refusal is a CalendarShareError: its code, message, the addresses refused and the verify
     * asked for.
     */
    public void shareCalendar(int accountId, String identifier, String[] emails, QMVerify verify,
                              final MailManagerDelegate delegate) {
        // A null emails array makes String.join throw; an empty one sends "emails=". For example,
        // identifier "my cal" goes out as "cal=my+cal", and the commas between addresses go out as
        // %2C.
        StringBuilder params = new StringBuilder("t=share&cal=").append(encode(identifier))
                .append("&emails=").append(encode(String.join(",", emails)));
        // Key and code are sent together; a verify with a null code still sends an empty
        // "verifycode=".
        if (verify != null) {
            params.append("&verifykey=").append(encode(verify.getVerifyKey()))
                    .append("&verifycode=").append(encode(verify.getVerifyCode()));
        }
        send(accountId, "calendar", params.toString(), delegate, new Answer() {
            @Override
            public void run(JSONObject result) {
                // Success carries no data, only the signal.
                delegate.handleData(null, null);
            }
        }, new CgiError() {
            @Override
            public Object make(JSONObject result) {
                // The refused addresses; when the answer has none, the error gets null, not an
                // empty array.
                JSONArray addrs = result.getJSONArray("addrs");
                QMVerify asked = null;
                // A "verifykey" in the refusal means a verify is wanted; the QMVerify holds only
                // that key, which is what getVerifyImage takes.
                if (result.getString("verifykey") != null) {
                    asked = new QMVerify();
                    asked.setVerifyKey(result.getString("verifykey"));
                }
                return new CalendarShareError(result.getIntValue("ret"), result.getString("msg"),
                        addrs == null ? null : addrs.toArray(new String[0]), asked);
            }
        });
    }

    /**
     * Fetches a new verify image for the key; the delegate's data is the QMVerify (id, key, image).
     */
    public void getVerifyImage(int accountId, String verifyKey, final MailManagerDelegate delegate) {
        send(accountId, "calendar", "t=verify&verifykey=" + encode(verifyKey), delegate, new Answer() {
            @Override
            public void run(JSONObject result) {
                // Any field missing from the answer is stored as null on this QMVerify.
                QMVerify verify = new QMVerify();
                verify.setVerifyId(result.getString("verifyid"));
                verify.setVerifyKey(result.getString("verifykey"));
                verify.setImageUrl(result.getString("url"));
                delegate.handleData(null, verify);
            }
        }, NETWORK_ERROR);
    }

    /**
     * Follows the calendar another account shares; a refusal is the server's message.
     */
    public void followShareCalendar(int accountId, boolean checkEmail, String followedAccount, String verifyStr,
                                    final MailManagerDelegate delegate) {
        // checkEmail is sent as check=1 or check=0; followedAccount and verifyStr are encoded, and
        // null becomes empty.
        send(accountId, "calendar", "t=follow&check=" + (checkEmail ? 1 : 0) + "&account=" + encode(followedAccount)
                + "&verify=" + encode(verifyStr), delegate, new Answer() {
            @Override
            public void run(JSONObject result) {
                delegate.handleData(null, null);
            }
        }, new CgiError() {
            @Override
            public Object make(JSONObject result) {
                // For this call, handleError receives a plain String, not an error object.
                return result.getString("msg");
            }
        });
    }

    private void shareUrl(int accountId, String type, String identifier, final MailManagerDelegate delegate) {
        // type is put into the query without encoding; only the two fixed values below are passed.
        send(accountId, "calendar", "t=" + type + "&cal=" + encode(identifier), delegate, new Answer() {
            @Override
            public void run(JSONObject result) {
                // The data is the "url" string, or null when the answer has none.
                delegate.handleData(null, result.getString("url"));
            }
        }, NETWORK_ERROR);
    }

    public void getShareCalendarQRUrl(int accountId, String identifier, MailManagerDelegate delegate) {
        shareUrl(accountId, "qrurl", identifier, delegate);
    }

    public void getShareCalendarWXUrl(int accountId, String identifier, MailManagerDelegate delegate) {
        shareUrl(accountId, "wxurl", identifier, delegate);
    }

    /**
     * Removes the invite mail of a meeting (by the event's uid) from the account's mailbox.
     */
    public void deleteInviteMail(String uid, int accountId) {
        // The callbacks are empty, so neither the result nor an error reaches anyone.
        QMNetworkManager.sendRequest(accountId, "mail", "t=delinvite&uid=" + encode(uid), new NetworkCallbacks());
    }
}
