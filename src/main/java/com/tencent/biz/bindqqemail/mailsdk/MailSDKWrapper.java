/*
 * Wraps the local MailSdkService singleton in a callback style. Every call runs the service
 * synchronously, then answer takes the next request id, posts the result to the listener on the
 * main thread and returns the id at once, so the caller has the id before the listener fires. The
 * current account comes from init or setCurrentUin and is used only by fetchAccountInfo; the other
 * calls take uin as an argument. A JSONException from the service becomes MailSdkService.ERR_ARGS.
 */
package com.tencent.biz.bindqqemail.mailsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mailsdk.MailSdkService;
import com.tencent.qphone.base.util.QLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mail-notice screens' access to the mail service SDK. Each call returns a request id (0 or
 * more) or -1 when it cannot be sent; the answer reaches the listener on the main thread as
 * onResult(command, result code, request id, message, data). Result code 0 is success.
 */
public class MailSDKWrapper {
  public static final String TAG = "MailSDKWrapper";
  public static final int CMD_INIT = 1;
  public static final int CMD_ACCOUNT_INFO = 2;
  public static final int CMD_BIND = 3;
  public static final int CMD_REQUEST_MAIL = 4;
  public static final int CMD_UPDATE_INFO = 5;
  public static final int CMD_QUERY_INFO = 6;
  public static final int CMD_DELETE = 7;

  public interface OnMailSDKListener {
    void onResult(int cmd, int code, int requestId, String msg, Object data);
  }

  /**
   * Created lazily under the class lock by getInstance; nothing resets it.
   */
  private static MailSDKWrapper instance;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final MailSdkService service = MailSdkService.getInstance();
  private long currentUin;
  /**
   * Counts up from 0 across all commands; nextRequestId is synchronized, so two threads never get
   * the same id.
   */
  private int requestId;

  public static synchronized MailSDKWrapper getInstance() {
    if (instance == null) {
      instance = new MailSDKWrapper();
    }
    return instance;
  }

  private synchronized int nextRequestId() {
    return requestId++;
  }

  private int answer(final OnMailSDKListener listener, final int cmd, final int code, final Object data) {
    // The id is taken even when no listener is given, so every answered call gets its own id.
    final int id = nextRequestId();
    if (listener != null) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          // The message is empty on success and otherwise "error " plus the code; for example,
          // code 3 gives "error 3".
          listener.onResult(cmd, code, id, code == 0 ? "" : "error " + code, data);
        }
      });
    }
    return id;
  }

  /** The SDK's library is always present here (state 0); -2 would mean it must be downloaded. */
  public int getSoState(long uin) {
    return 0;
  }

  public int init(long uin, OnMailSDKListener listener) {
    // A zero or negative account is refused before anything is stored or posted, so the listener
    // never hears of the call.
    if (uin <= 0) {
      return -1;
    }
    this.currentUin = uin;
    return answer(listener, CMD_INIT, 0, null);
  }

  public void setCurrentUin(long uin) {
    this.currentUin = uin;
  }

  /** Answers the current account's bound mailboxes as a JSONArray of records. */
  public void fetchAccountInfo(String cookie, OnMailSDKListener listener) {
    // Returns no request id and uses whatever currentUin holds, which is 0 before init or
    // setCurrentUin.
    answer(listener, CMD_ACCOUNT_INFO, 0, service.list(this.currentUin));
  }

  /** Binds another mailbox by its POP server (host and port, SSL or not); twiceCode is the mail service's second password. */
  public int bindMail(long uin, String cookie, String uinStr, String sid, String account, String password, String twiceCode,
      String server, int port, boolean ssl, OnMailSDKListener listener) {
    // Only a zero uin is refused here, while init also refuses negative ones; a negative uin
    // reaches the service.
    if (uin == 0 || TextUtils.isEmpty(account)) {
      return -1;
    }
    // The service fills box with its result record, and box goes to the listener even when the
    // code reports a failure.
    JSONObject box = new JSONObject();
    int code;
    try {
      code = service.bind(uin, account, password, server, port, ssl, box);
    } catch (JSONException e) {
      code = MailSdkService.ERR_ARGS;
    }
    if (QLog.isColorLevel()) {
      QLog.i(TAG, 2, "bindMail " + account + " code=" + code);
    }
    return answer(listener, CMD_BIND, code, box);
  }

  public int requestThirdPartyMail(long uin, String cookie, String uinStr, String account, String sid, OnMailSDKListener listener) {
    return queryThirdPartyMailInfo(uin, cookie, uinStr, account, listener, CMD_REQUEST_MAIL);
  }

  /** Answers the record of a bound address, or for another key (the second password) every bound mailbox under "accounts". */
  public int queryThirdPartyMailInfo(long uin, String cookie, String uinStr, String account, OnMailSDKListener listener) {
    return queryThirdPartyMailInfo(uin, cookie, uinStr, account, listener, CMD_QUERY_INFO);
  }

  private int queryThirdPartyMailInfo(long uin, String cookie, String uinStr, String account, OnMailSDKListener listener, int cmd) {
    if (uin == 0) {
      return -1;
    }
    JSONObject box = new JSONObject();
    int code;
    try {
      // Both public query methods run the same lookup; only the command in the answer differs,
      // CMD_REQUEST_MAIL or CMD_QUERY_INFO.
      code = service.query(uin, account, box);
    } catch (JSONException e) {
      code = MailSdkService.ERR_ARGS;
    }
    return answer(listener, cmd, code, box);
  }

  /** Sets the folder name of the mailbox with folderId; an empty name drops the mailbox. */
  public int updateMailInfo(long uin, String cookie, String uinStr, String folderName, int folderId, OnMailSDKListener listener) {
    if (uin == 0) {
      return -1;
    }
    int code;
    try {
      code = service.rename(uin, folderId, folderName);
    } catch (JSONException e) {
      code = MailSdkService.ERR_ARGS;
    }
    // The listener gets the folder id back as an Integer, not a record.
    return answer(listener, CMD_UPDATE_INFO, code, Integer.valueOf(folderId));
  }

  public int deleteMailAccount(long uin, String cookie, String uinStr, String account, OnMailSDKListener listener) {
    if (uin == 0 || TextUtils.isEmpty(account)) {
      return -1;
    }
    // The service's return value is the result code, and the listener gets the deleted address as
    // its data.
    return answer(listener, CMD_DELETE, service.delete(uin, account), account);
  }

  public void updateSwitch(long uin, int type, boolean on) {
    // Gives no request id and no answer to any listener.
    service.setSwitch(uin, type, on);
  }
}
