/*
 * Keeps the mail-binding state for the current account. It caches each email's block status in an
 * LRU map backed by the entity database, and it loads the bound-mailbox records once into a list
 * that is reloaded after changes. Per-account flags and timestamps live in SharedPreferences, in a
 * file named by the current account uin. Each call forwarded to MailSDKWrapper first builds a
 * cookie through getCookie. openMailEntrance either starts SDK init with a callback or goes
 * straight to jumpToMailPage, which picks the settings page or startMailActivity. Several getters
 * read preferences once into a field, and the matching setters write both the field and
 * preferences, so changes must go through them to stay visible. doTimingRefresh schedules a
 * delayed message on mHandler, and onDestroy removes it and closes the entity manager.
 */
package com.tencent.biz.bindqqemail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.biz.bindqqemail.activity.MailBindListActivity;
import com.tencent.biz.bindqqemail.activity.MailListActivity;
import com.tencent.biz.bindqqemail.activity.MailSettingActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.biz.common.util.Util;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.XMLMessageUtils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.app.proxy.RecentUserProxy;
import com.tencent.mobileqq.data.PAMessage;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.RoamBlockEmail;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.utils.SharedPreUtils;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.LRULinkedHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mqq.manager.Manager;
import mqq.manager.TicketManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SdkInitCallback;
import unnamed.SaveBlockEmailTask;
import unnamed.SaveBindEmailListTask;
import unnamed.RemoveBindEmailListTask;
import unnamed.SdkQueryCallback;
import unnamed.MailMessageHandler;

public class MailManager
  implements Manager
{
  /**
   * Message code of the timing-refresh message; doTimingRefresh and onDestroy use it to replace or
   * drop a pending one.
   */
  private static final int MSG_TIMING_REFRESH = 112233;
  public static String TAG = "MailManager";
  /**
   * Bound-mailbox records filled by loadBindEmails and emptied by updateEntityStatus when it is
   * given a BindQQEmailData.
   */
  private ArrayList bindEmailList;
  /**
   * Set once loadBindEmails has queried, even if nothing came back; cleared together with
   * bindEmailList.
   */
  private boolean mBindEmailsLoaded;
  private QQAppInterface mApp;
  private EntityManager mEntityManager;
  /**
   * Block-status cache keyed by email, capacity 100 as set in the constructor; getBlockStatus also
   * stores placeholder entries here for addresses with no stored record.
   */
  private LRULinkedHashMap emailCache;
  /**
   * When false, openMailEntrance starts SDK init and hands the jump to its callback instead of
   * opening a page.
   */
  private boolean mSdkReady;
  private long mSequence = 1L;
  private final HashMap mRequestMap = new HashMap();
  /**
   * Time of the message captured by refreshUnNotifyMsg, mirrored in preferences and loaded in the
   * constructor.
   */
  private long lastUnNotifyTime;
  /**
   * -1 means not yet read; getBlockMailSeq loads the stored value on first use.
   */
  private long blockMailSeq = -1L;
  /**
   * Built on the main looper, so the delayed timing-refresh messages are delivered on the UI
   * thread.
   */
  public Handler mHandler = new MailMessageHandler(this, Looper.getMainLooper());
  private long lastReadTime;
  /**
   * -1 means not yet read; getBlockMailLastGetTime loads the stored value on first use.
   */
  private int blockMailLastGetTime = -1;
  /**
   * Summary text of the message captured by refreshUnNotifyMsg; starts empty.
   */
  private String lastUnNotifyMsg;
  private boolean mDone;
  private boolean mNoDisturb;
  private boolean mNoDisturbLoaded;
  /**
   * In-memory value returned by getTwiceCode; the stored form is separate bytes kept
   * Base64-encoded under bindqq_mail_twice_code.
   */
  private String twiceCode;
  private boolean notifyMsg;
  /**
   * Guards receiveMsg and notifyMsg, which start true in the constructor and are replaced from
   * preferences on the first getMsgReceiveState.
   */
  private boolean mMsgSettingsLoaded;
  private boolean receiveMsg;
  
  static
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  /**
   * The caches exist before anything reads them. The entity manager opened here is closed only by
   * onDestroy. Un-notify state and read time load eagerly, and SDK init starts with the current
   * uin parsed as a long, which throws NumberFormatException for a non-numeric uin.
   */
  public MailManager(QQAppInterface paramQQAppInterface)
  {
    this.receiveMsg = true;
    this.notifyMsg = true;
    this.lastUnNotifyMsg = "";
    this.twiceCode = "";
    this.emailCache = new LRULinkedHashMap(100);
    this.bindEmailList = new ArrayList();
    this.mApp = paramQQAppInterface;
    this.mEntityManager = paramQQAppInterface.getEntityManagerFactory().createEntityManager();
    loadUnNotifyState();
    loadReadTime();
    MailSDKWrapper.getInstance().init(Long.valueOf(this.mApp.getCurrentUin()).longValue(), new SdkInitCallback(this));
  }
  
  @Override
  public void onDestroy()
  {
    // Closes only an open manager, and drops any pending timing refresh so the main-looper handler
    // gets no message after teardown.
    if ((this.mEntityManager != null) && (this.mEntityManager.isOpen())) {
      this.mEntityManager.close();
    }
    if ((this.mHandler != null) && (this.mHandler.hasMessages(MSG_TIMING_REFRESH))) {
      this.mHandler.removeMessages(MSG_TIMING_REFRESH);
    }
  }
  
  /**
   * Returns true only if the entity ends up stored. A new entity (status 1000) counts only if
   * persist moves it to 1001. Entities with status 1001 or 1002 are updated. Any other status, or
   * a closed manager, gives false. A bound mailbox, kept or removed, makes the next loadBindEmails
   * read the list again.
   */
  public boolean updateEntityStatus(Entity entity)
  {
    boolean saved = false;
    if (entity instanceof BindQQEmailData) {
      // The cache is dropped before the open check, so even when the manager is closed and nothing
      // is saved, the next loadBindEmails queries again.
      this.mBindEmailsLoaded = false;
      this.bindEmailList.clear();
    }
    if (this.mEntityManager.isOpen()) {
      if (entity.getStatus() == 1000)
      {
        this.mEntityManager.persist(entity);
        if (entity.getStatus() == 1001) {
          saved = true;
        }
      }
      else if ((entity.getStatus() == 1001) || (entity.getStatus() == 1002))
      {
        saved = this.mEntityManager.update(entity);
      }
    }
    return saved;
  }
  
  /**
   * Looks in emailCache first, then in the database, and caches a found record under its key. For
   * an address with no usable record it caches a placeholder new RoamBlockEmail(email, 0, 1) and
   * returns 0. Later calls for that address then hit the cache and skip the database until
   * saveBlockEmail replaces the entry or the LRU evicts it. A null email returns 0 without
   * touching either store.
   */
  public int getBlockStatus(String email)
  {
    if (email == null) {
      return 0;
    }
    RoamBlockEmail localRoamBlockEmail = (RoamBlockEmail)this.emailCache.get(email);
    if (localRoamBlockEmail == null)
    {
      localRoamBlockEmail = (RoamBlockEmail)this.mEntityManager.find(RoamBlockEmail.class, email);
      if ((localRoamBlockEmail != null) && (localRoamBlockEmail.key != null)) {
        this.emailCache.put(localRoamBlockEmail.key, localRoamBlockEmail);
      }
    }
    if ((localRoamBlockEmail == null) || (localRoamBlockEmail.key == null))
    {
      localRoamBlockEmail = new RoamBlockEmail(email, 0, 1);
      this.emailCache.put(email, localRoamBlockEmail);
      return 0;
    }
    return localRoamBlockEmail.isBlocked;
  }
  
  /**
   * The cache is updated on the calling thread, so getBlockStatus sees the new value before the
   * posted SaveBlockEmailTask runs. Null or keyless entries are dropped.
   */
  public void saveBlockEmail(RoamBlockEmail blockEmail)
  {
    if ((blockEmail == null) || (blockEmail.key == null)) {
      return;
    }
    this.emailCache.put(blockEmail.key, blockEmail);
    ThreadManager.post(new SaveBlockEmailTask(this, blockEmail), 5, null, false);
  }
  
  /**
   * Null or empty lists are ignored; otherwise SaveBindEmailListTask runs on a sub thread, so this
   * returns before anything is stored.
   */
  public void saveBindEmailList(List bindEmails)
  {
    if ((bindEmails == null) || (bindEmails.size() == 0)) {
      return;
    }
    ThreadManager.executeOnSubThread(new SaveBindEmailListTask(this, bindEmails));
  }
  
  /**
   * Unlike saveBindEmailList, an empty list still posts a task; only null is ignored.
   */
  public void removeBindEmailList(List bindEmails)
  {
    if (bindEmails == null) {
      return;
    }
    ThreadManager.executeOnSubThread(new RemoveBindEmailListTask(this, bindEmails));
  }
  
  /**
   * The database is read once until updateEntityStatus is given a bound mailbox. The flag stays set
   * even when the query returns nothing, so an empty table is not queried again in between.
   */
  public ArrayList loadBindEmails()
  {
    if ((this.bindEmailList.size() == 0) && (!this.mBindEmailsLoaded)) {
      synchronized (this)
      {
        ArrayList localList = (ArrayList)this.mEntityManager.query(BindQQEmailData.class, BindQQEmailData.class.getSimpleName(), false, null, null, null, null, null, null);
        if (localList != null) {
          this.bindEmailList.addAll(localList);
        }
        this.mBindEmailsLoaded = true;
      }
    }
    // A shallow clone: callers may add to or remove from it without changing the cache, but the
    // record objects are shared.
    return (ArrayList)this.bindEmailList.clone();
  }
  
  /**
   * Builds the cookie from the formatted uin and the ticket manager's key for that uin. It returns
   * "" when either the uin or the key is empty. For uin "12345" and key K the result is
   * "p_uin=o0000012345;uin=o0000012345;p_skey=K;". The filtered copy is used only for the log
   * line.
   */
  public String getCookie(String uin)
  {
    if (TextUtils.isEmpty(uin)) {
      return "";
    }
    String pskey = ((TicketManager)BaseApplicationImpl.getInstance().getAppRuntime().getManager(2)).getPskey(uin, "mail.qq.com");
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("p_uin=").append(formatUin(uin)).append(';').append("uin=").append(formatUin(uin)).append(';').append("p_skey=").append(pskey);
    if (TextUtils.isEmpty(pskey)) {
      return "";
    }
    String cookie = localStringBuilder.toString();
    String filteredCookie = Util.filterKeyForLog(cookie, new String[0]);
    if (QLog.isColorLevel()) {
      QLog.i(TAG, 2, "get cookie filtered : " + filteredCookie);
    }
    return cookie + ";";
  }
  
  /**
   * Prefixes "o" and left-pads with zeros to ten digits, so "12345" gives "o0000012345". A uin of
   * ten or more characters only gets the prefix, so "1234567890" gives "o1234567890". A null or
   * empty uin comes back unchanged.
   */
  private String formatUin(String uin)
  {
    if (!TextUtils.isEmpty(uin)) {
      if (uin.length() < 10)
      {
        StringBuilder localStringBuilder = new StringBuilder("o");
        for (int i = uin.length(); i < 10; i++) {
          localStringBuilder.append("0");
        }
        localStringBuilder.append(uin);
        uin = localStringBuilder.toString();
      }
      else
      {
        uin = "o" + uin;
      }
    }
    return uin;
  }
  
  /**
   * Entrance 1 first makes the recent entry for "2010741172"/1008 visible. When the SDK is not
   * ready, context and entrance go to a SdkQueryCallback passed to init, and this method opens no
   * page itself.
   */
  public void openMailEntrance(Context context, int entrance)
  {
    if (entrance == 1) {
      this.mApp.getMessageFacade().setRecentUserShow("2010741172", 1008, true, true);
    }
    if (!this.mSdkReady)
    {
      MailSDKWrapper.getInstance().init(Long.valueOf(this.mApp.getCurrentUin()).longValue(), new SdkQueryCallback(this, context, entrance));
      return;
    }
    jumpToMailPage(context, entrance);
  }
  
  /**
   * A null context does nothing. A receive state of 2 overrides the caller's entrance: the recent
   * entry is shown and the settings page opens with entrance 117 instead.
   */
  public void jumpToMailPage(Context context, int entrance)
  {
    if (context == null) {
      return;
    }
    if (getMsgReceiveState() == 2)
    {
      this.mApp.getMessageFacade().setRecentUserShow("2010741172", 1008, true, true);
      Intent localIntent = new Intent(context, MailSettingActivity.class);
      localIntent.putExtra("entrance", 117);
      context.startActivity(localIntent);
      return;
    }
    startMailActivity(context, entrance);
  }
  
  /**
   * True only while the stored count is below 1, that is, until increaseShowCount has run once for
   * this account.
   */
  public boolean shouldShowBindTip()
  {
    SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    return localSharedPreferences.getInt("bindqq_mail_showcount", 0) < 1;
  }
  
  /**
   * Adds one to the stored count; a single call makes shouldShowBindTip false from then on.
   */
  public void increaseShowCount()
  {
    SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    int i = localSharedPreferences.getInt("bindqq_mail_showcount", 0);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putInt("bindqq_mail_showcount", i + 1);
    localEditor.commit();
  }
  
  /**
   * Uses init to attach the listener and returns init's result; a non-numeric uin makes
   * Long.parseLong throw.
   */
  public int registerSdkListener(MailSDKWrapper.OnMailSDKListener listener)
  {
    String uin = this.mApp.getCurrentUin();
    return MailSDKWrapper.getInstance().init(Long.parseLong(uin), listener);
  }
  
  /**
   * The uin goes to the SDK both as a long and as a string. The cookie is passed even when
   * getCookie returned "".
   */
  public int bindThirdPartyMail(String account, String password, String twiceCode, String server, int port, boolean ssl, MailSDKWrapper.OnMailSDKListener listener)
  {
    long uin = this.mApp.getLongAccountUin();
    String cookie = getCookie(String.valueOf(uin));
    String uinString = String.valueOf(uin);
    return MailSDKWrapper.getInstance().bindMail(uin, cookie, uinString, "", account, password, twiceCode, server, port, ssl, listener);
  }
  
  /**
   * When the account uin is 0, the listener is called at once with zeros, "" and null, and no
   * request is made. Otherwise the SDK's current uin is set before the fetch.
   */
  public void fetchMailAccountInfo(MailSDKWrapper.OnMailSDKListener listener)
  {
    long uin = this.mApp.getLongAccountUin();
    if (uin == 0L) {
      listener.onResult(0, 0, 0, "", null);
    } else {
      String cookie = getCookie(String.valueOf(uin));
      MailSDKWrapper.getInstance().setCurrentUin(uin);
      MailSDKWrapper.getInstance().fetchAccountInfo(cookie, listener);
    }
  }
  
  public int requestThirdPartyMail(String account, MailSDKWrapper.OnMailSDKListener listener)
  {
    long uin = this.mApp.getLongAccountUin();
    String cookie = getCookie(String.valueOf(uin));
    String uinString = String.valueOf(uin);
    return MailSDKWrapper.getInstance().requestThirdPartyMail(uin, cookie, uinString, account, "", listener);
  }
  
  public int updateMailInfo(int folderId, String folderName, MailSDKWrapper.OnMailSDKListener listener)
  {
    long uin = this.mApp.getLongAccountUin();
    String cookie = getCookie(String.valueOf(uin));
    String uinString = String.valueOf(uin);
    return MailSDKWrapper.getInstance().updateMailInfo(uin, cookie, uinString, folderName, folderId, listener);
  }
  
  /**
   * Returns -1 without calling the SDK when the account uin is 0.
   */
  public int queryThirdPartyMailInfo(String account, MailSDKWrapper.OnMailSDKListener listener)
  {
    long uin = this.mApp.getLongAccountUin();
    String cookie = getCookie(String.valueOf(uin));
    String uinString = String.valueOf(uin);
    if (uin == 0L)
    {
      if (QLog.isColorLevel()) {
        QLog.i(TAG, 2, "QueryThirdPartyMailInfo uin null");
      }
      return -1;
    }
    return MailSDKWrapper.getInstance().queryThirdPartyMailInfo(uin, cookie, uinString, account, listener);
  }
  
  /**
   * The shown flag is written only at the end of addToRecentList, so if that method returns early
   * on a JSONException, the next call tries again.
   */
  public void showInRecentListOnce()
  {
    if (!isShownInRecentList()) {
      addToRecentList();
    }
  }
  
  /**
   * Stamps the recent entry with server time in whole seconds (5,250 ms gives 5), sets msgType
   * -3006 and a resource display name, and saves it. It then sets unread count 1 and sends a
   * command with actionType 1 before marking the entry as shown.
   */
  private void addToRecentList()
  {
    long serverTimeMillis = NetConnInfoCenter.getServerTimeMillis();
    RecentUserProxy localRecentUserProxy = this.mApp.getProxyManager().getRecentUserProxy();
    RecentUser localRecentUser = localRecentUserProxy.findRecentUser("2010741172", 1008);
    localRecentUser.lastmsgtime = (serverTimeMillis / 1000L);
    localRecentUser.msgType = -3006;
    localRecentUser.displayName = this.mApp.getApplication().getString(2131369748);
    localRecentUserProxy.saveRecentUser(localRecentUser);
    this.mApp.getConversationFacade().setUnreadCount("2010741172", 1008, 1);
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("actionType", 1);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      return;
    }
    this.mApp.getMessageFacade().sendCommand(localJSONObject);
    markShownInRecentList();
  }
  
  private void markShownInRecentList()
  {
    SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putBoolean("bindqq_mail_show_in_recentlist_first", true);
    localEditor.commit();
  }
  
  private boolean isShownInRecentList()
  {
    SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    return localSharedPreferences.getBoolean("bindqq_mail_show_in_recentlist_first", false);
  }
  
  /**
   * Returns 995 when the stored account equals the current uin, else 997, which includes the
   * default "" before markActive has run.
   */
  public int getActiveState()
  {
    String activeAccount = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE).getString("bindqq_mail_be_active", "");
    return activeAccount.equals(this.mApp.getCurrentAccountUin()) ? 995 : 997;
  }
  
  public void markActive()
  {
    SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putString("bindqq_mail_be_active", this.mApp.getCurrentAccountUin());
    localEditor.commit();
  }
  
  /**
   * With no bound mailboxes it opens MailListActivity on a synthetic BindQQEmailData(0,
   * "mail_all") marked as not coming from the bind list; otherwise it opens MailBindListActivity.
   */
  public void startMailActivity(Context context, int entrance)
  {
    List localList = loadBindEmails();
    Intent localIntent;
    if ((localList == null) || (localList.size() <= 0))
    {
      localIntent = new Intent(context, MailListActivity.class);
      localIntent.putExtra("_bind_mail_data", new BindQQEmailData(0, "mail_all"));
      localIntent.putExtra("from_bind_list", false);
    }
    else
    {
      localIntent = new Intent(context, MailBindListActivity.class);
    }
    localIntent.putExtra("uin", "2010741172");
    localIntent.putExtra("uintype", 1008);
    // The report value is 2 for entrance 1 and 1 for any other entrance.
    if (entrance == 1) {
      ReportUtils.reportWithValue(this.mApp, "dc01109", "OfficeApp", "Mail", "0X8006A24", 2);
    } else {
      ReportUtils.reportWithValue(this.mApp, "dc01109", "OfficeApp", "Mail", "0X8006A24", 1);
    }
    localIntent.putExtra("entrance", entrance);
    context.startActivity(localIntent);
  }
  
  /**
   * Folds the two flags into one code: receiving off gives 2 whatever notify is, receiving on with
   * notify off gives 1, and both on gives 0. Preferences are read once per manager, so later
   * changes are seen only through setReceiveMsg and setNotifyMsg.
   */
  public int getMsgReceiveState()
  {
    if (!this.mMsgSettingsLoaded)
    {
      SharedPreferences localSharedPreferences = BaseApplication.getContext().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
      this.receiveMsg = localSharedPreferences.getBoolean("mail_msg_receive", true);
      this.notifyMsg = localSharedPreferences.getBoolean("mail_msg_notify", true);
      this.mMsgSettingsLoaded = true;
    }
    int state = 0;
    if (!this.receiveMsg) {
      state = 2;
    } else if (!this.notifyMsg) {
      state = 1;
    }
    return state;
  }
  
  /**
   * Read from preferences once, defaulting to false; setNoDisturb keeps the field and preferences
   * in step afterwards.
   */
  public boolean isNoDisturb()
  {
    if (!this.mNoDisturbLoaded)
    {
      SharedPreferences localSharedPreferences = BaseApplication.getContext().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
      this.mNoDisturb = localSharedPreferences.getBoolean("mail_msg_no_disturb", false);
      this.mNoDisturbLoaded = true;
    }
    return this.mNoDisturb;
  }
  
  public void setReceiveMsg(boolean receive)
  {
    this.receiveMsg = receive;
    SharedPreferences localSharedPreferences = BaseApplication.getContext().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putBoolean("mail_msg_receive", receive);
    localEditor.commit();
  }
  
  /**
   * Turning notifications off snapshots the latest message into the un-notify fields; turning them
   * on leaves the old snapshot as it is.
   */
  public void setNotifyMsg(boolean notify)
  {
    this.notifyMsg = notify;
    SharedPreferences localSharedPreferences = BaseApplication.getContext().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putBoolean("mail_msg_notify", notify);
    localEditor.commit();
    if (!notify) {
      refreshUnNotifyMsg();
    }
  }
  
  public void setNoDisturb(boolean noDisturb)
  {
    this.mNoDisturb = noDisturb;
    SharedPreferences localSharedPreferences = BaseApplication.getContext().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putBoolean("mail_msg_no_disturb", noDisturb);
    localEditor.commit();
  }
  
  private void loadUnNotifyState()
  {
    SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    this.lastUnNotifyMsg = localSharedPreferences.getString("bindqq_mail_un_notify_last_msg", "");
    this.lastUnNotifyTime = localSharedPreferences.getLong("bindqq_mail_un_notify_last_time", 0L);
  }
  
  /**
   * Nothing changes when there is no last message. The time is always taken from the message, but
   * the text changes only when the message parses to at least one item. Otherwise the previous
   * text is saved with the new time. The text is the first item's title, joined with "：" to its
   * first digest when that item has no cover and has a digest. apply writes asynchronously, unlike
   * the commit calls used elsewhere.
   */
  private void refreshUnNotifyMsg()
  {
    QQMessageFacade.Message localMessage = this.mApp.getMessageFacade().getLastMessage("2010741172", 1008);
    if (localMessage != null)
    {
      this.lastUnNotifyTime = localMessage.time;
      PAMessage localPAMessage = XMLMessageUtils.getPAMessage(localMessage);
      if ((localPAMessage != null) && (localPAMessage.items != null) && (localPAMessage.items.size() != 0))
      {
        String title = ((PAMessage.Item)localPAMessage.items.get(0)).title;
        if ((((PAMessage.Item)localPAMessage.items.get(0)).cover == null) && (((PAMessage.Item)localPAMessage.items.get(0)).digestList != null) && (((PAMessage.Item)localPAMessage.items.get(0)).digestList.size() > 0)) {
          this.lastUnNotifyMsg = (title + "：" + (String)((PAMessage.Item)localPAMessage.items.get(0)).digestList.get(0));
        } else {
          this.lastUnNotifyMsg = title;
        }
      }
      SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putString("bindqq_mail_un_notify_last_msg", this.lastUnNotifyMsg);
      localEditor.putLong("bindqq_mail_un_notify_last_time", this.lastUnNotifyTime);
      localEditor.apply();
    }
  }
  
  /**
   * Calls setRecentUserShow with false as its last argument, where the entry paths pass true. It
   * then turns receiving and notifying back on, which leaves the un-notify snapshot untouched, and
   * clears the code and read time in both memory and preferences. No-disturb, the active mark and
   * the show count are kept.
   */
  public void resetBindState()
  {
    this.mApp.getMessageFacade().setRecentUserShow("2010741172", 1008, true, false);
    setReceiveMsg(true);
    setNotifyMsg(true);
    clearTwiceCode();
    clearReadTime();
  }
  
  private void clearReadTime()
  {
    this.lastReadTime = 0L;
    SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.remove("bindqq_mail_readed_time");
    localEditor.commit();
  }
  
  public String getUnNotifyMsg()
  {
    return this.lastUnNotifyMsg;
  }
  
  public long getUnNotifyTime()
  {
    return this.lastUnNotifyTime;
  }
  
  public boolean isDone()
  {
    return this.mDone;
  }
  
  public void markDone()
  {
    this.mDone = true;
  }
  
  /**
   * There are three outcomes. A cached code is returned; "" means nothing is cached or stored;
   * null means the stored bytes were sent to the handler from getBusinessHandler(98) for
   * decryption. Callers must handle null separately from "".
   */
  public String getTwiceCode()
  {
    if (!TextUtils.isEmpty(this.twiceCode)) {
      return this.twiceCode;
    }
    byte[] arrayOfByte = loadTwiceCodeBytes();
    if ((arrayOfByte == null) || (arrayOfByte.length == 0)) {
      return "";
    }
    ((MailHandler)this.mApp.getBusinessHandler(98)).requestDecryptPsw(arrayOfByte);
    return null;
  }
  
  /**
   * Stores the bytes Base64-encoded. Null or empty input leaves any earlier stored value, and the
   * in-memory twiceCode is not changed.
   */
  public void saveTwiceCode(byte[] cipherText)
  {
    String encoded = "";
    if ((cipherText != null) && (cipherText.length > 0)) {
      encoded = Base64.encodeToString(cipherText, Base64.DEFAULT);
    }
    if (TextUtils.isEmpty(encoded)) {
      return;
    }
    SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putString("bindqq_mail_twice_code", encoded);
    localEditor.commit();
  }
  
  public void clearTwiceCode()
  {
    this.twiceCode = "";
    SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.remove("bindqq_mail_twice_code");
    localEditor.commit();
  }
  
  /**
   * Returns null, not an empty array, when nothing is stored; Base64.decode throws
   * IllegalArgumentException on malformed text.
   */
  public byte[] loadTwiceCodeBytes()
  {
    SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    String encoded = localSharedPreferences.getString("bindqq_mail_twice_code", "");
    if (!TextUtils.isEmpty(encoded)) {
      return Base64.decode(encoded, Base64.DEFAULT);
    }
    return null;
  }
  
  /**
   * The report is sent even for a null code, and null keeps the previous value.
   */
  public void setTwiceCode(String code)
  {
    ReportUtils.report(this.mApp, "dc01109", "OfficeApp", "Mail", "0X8007056");
    if (code != null) {
      this.twiceCode = code;
    }
  }
  
  /**
   * Maps switch ids to setters and ignores unknown ids. 40342 acts only when enabled, since
   * setSucAddThirdMail can only set its flag to true.
   */
  public void handleSwitchChange(int switchType, boolean enabled)
  {
    if ((switchType == 40342) && (enabled)) {
      setSucAddThirdMail();
    } else if (switchType == 40344) {
      setReceiveMsg(enabled);
    } else if (switchType == 40343) {
      setNotifyMsg(enabled);
    } else if (switchType == 40532) {
      setNoDisturb(enabled);
    }
  }
  
  public boolean isSucAddThirdMail()
  {
    return this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE).getBoolean("bindqq_mail_suc_add_third_mail", false);
  }
  
  public void setSucAddThirdMail()
  {
    SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putBoolean("bindqq_mail_suc_add_third_mail", true);
    localEditor.commit();
  }
  
  private void loadReadTime()
  {
    this.lastReadTime = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE).getLong("bindqq_mail_readed_time", 0L);
  }
  
  public long getLastReadTime()
  {
    if (QLog.isColorLevel()) {
      QLog.i(TAG, 2, "lastReadTime " + this.lastReadTime);
    }
    return this.lastReadTime;
  }
  
  /**
   * Persists the facade's last read stamp only when it is not 0, -1 or Long.MAX_VALUE and differs
   * from lastReadTime, so preferences are written only on a real change.
   */
  public void syncReadTime()
  {
    long readStamp = this.mApp.getMessageFacade().getLastReadStamp("2010741172", 1008);
    if (QLog.isColorLevel()) {
      QLog.i(TAG, 2, "stamp " + readStamp);
    }
    if ((readStamp != 0L) && (readStamp != -1L) && (readStamp != Long.MAX_VALUE) && (readStamp != this.lastReadTime))
    {
      this.lastReadTime = readStamp;
      SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putLong("bindqq_mail_readed_time", this.lastReadTime);
      localEditor.commit();
    }
  }
  
  /**
   * Does nothing when the account uin is 0.
   */
  public void updateSdkSwitch(int type, boolean on)
  {
    long uin = this.mApp.getLongAccountUin();
    if (uin != 0L) {
      MailSDKWrapper.getInstance().updateSwitch(uin, type, on);
    }
  }
  
  /**
   * Unlike queryThirdPartyMailInfo, this has no guard for a uin of 0.
   */
  public int deleteMailAccount(String account, MailSDKWrapper.OnMailSDKListener listener)
  {
    long uin = this.mApp.getLongAccountUin();
    String cookie = getCookie(String.valueOf(uin));
    String uinString = String.valueOf(uin);
    return MailSDKWrapper.getInstance().deleteMailAccount(uin, cookie, uinString, account, listener);
  }
  
  public long getBlockMailSeq()
  {
    // Once loaded, the value is served from memory; the stored default is 0.
    if (this.blockMailSeq == -1L) {
      this.blockMailSeq = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE).getLong("sp_block_mail_seq", 0L);
    }
    return this.blockMailSeq;
  }
  
  public void setBlockMailSeq(long seq)
  {
    // Updates the field and preferences together so getBlockMailSeq never reads a stale value.
    this.blockMailSeq = seq;
    SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putLong("sp_block_mail_seq", this.blockMailSeq);
    localEditor.commit();
  }
  
  public int getBlockMailLastGetTime()
  {
    // Once loaded, the value is served from memory; the stored default is 0.
    if (this.blockMailLastGetTime == -1) {
      this.blockMailLastGetTime = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE).getInt("sp_block_mail_last_get_time", 0);
    }
    return this.blockMailLastGetTime;
  }
  
  public void setBlockMailLastGetTime(int lastGetTime)
  {
    // Updates the field and preferences together so getBlockMailLastGetTime stays consistent.
    this.blockMailLastGetTime = lastGetTime;
    SharedPreferences localSharedPreferences = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putInt("sp_block_mail_last_get_time", this.blockMailLastGetTime);
    localEditor.commit();
  }
  
  /**
   * Reads the JSON config stored under "initiative_email_timing" and schedules only when
   * "initiative" is "1" and "timing" is at least 60 seconds. For example,
   * {"initiative":"1","timing":"300"} replaces any pending refresh with one delayed 300000 ms. An
   * empty config changes nothing and leaves a pending message in place. A config that is present
   * but disabled, too short or unparsable cancels the pending message.
   */
  public void doTimingRefresh()
  {
    int i = 0;
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "doTimingRefresh init");
    }
    String timingConfig = SharedPreUtils.getSpString(BaseApplicationImpl.getInstance().getApplicationContext(), this.mApp.getCurrentUin(), "initiative_email_timing");
    boolean enabled;
    if (!TextUtils.isEmpty(timingConfig))
    {
      enabled = false;
      try
      {
        JSONObject localJSONObject = new JSONObject(timingConfig);
        if (localJSONObject.has("initiative"))
        {
          String initiative = localJSONObject.getString("initiative");
          if (!TextUtils.isEmpty(initiative))
          {
            if (QLog.isColorLevel()) {
              QLog.d(TAG, 2, "doTimingRefresh: strSwitch:" + initiative);
            }
            if ("1".equals(initiative)) {
              enabled = true;
            }
          }
        }
        if (localJSONObject.has("timing"))
        {
          String timing = localJSONObject.getString("timing");
          if (!TextUtils.isEmpty(timing))
          {
            if (QLog.isColorLevel()) {
              QLog.d(TAG, 2, "doTimingRefresh: strTime:" + timing);
            }
            // A parse failure here leaves i at 0 and so cancels the refresh. A large value wraps
            // in int arithmetic, for example 3000000 × 1000 becomes -1294967296, which also fails
            // the 60000 check.
            i = Integer.valueOf(timing).intValue() * 1000;
          }
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      if ((enabled) && (i >= 60000))
      {
        if (this.mHandler.hasMessages(MSG_TIMING_REFRESH)) {
          this.mHandler.removeMessages(MSG_TIMING_REFRESH);
        }
        Message localMessage = Message.obtain();
        // arg1 carries the same interval in milliseconds as the delay.
        localMessage.arg1 = i;
        localMessage.what = MSG_TIMING_REFRESH;
        this.mHandler.sendMessageDelayed(localMessage, i);
      }
      else if (this.mHandler.hasMessages(MSG_TIMING_REFRESH))
      {
        this.mHandler.removeMessages(MSG_TIMING_REFRESH);
      }
    }
  }
}
