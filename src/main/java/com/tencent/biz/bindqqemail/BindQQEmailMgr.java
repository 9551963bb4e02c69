/*
 * Manages the mail assistant conversation and the third-party mail features of one logged-in
 * account, holding per-account settings in SharedPreferences named by the current account uin. The
 * constructor restores cached state and either starts the mail SDK library download or marks the
 * manager ready; openMailEntry checks that readiness before openMailPage routes the user to the
 * settings page, the guide page or the chat. Password encode and decode requests go out through a
 * business handler with a sequence number, and onEncodeResult or onDecodeResult later match that
 * number to the waiting callback. Blocked-address records are cached in memory in front of an
 * EntityManager, and mail SDK calls get a cookie built from the account uin and its mail pskey.
 */
package com.tencent.biz.bindqqemail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.biz.bindqqemail.activity.BindQQEmailSettingActivity;
import com.tencent.biz.bindqqemail.activity.BindQQUserActivity;
import com.tencent.biz.bindqqemail.activity.MailSoLoadingBridgeActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.biz.common.util.Util;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.aio.XMLMessageUtils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.app.proxy.RecentUserProxy;
import com.tencent.mobileqq.data.MessageForText;
import com.tencent.mobileqq.data.PAMessage;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.RoamBlockEmail;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.mobileqq.service.MobileQQService;
import com.tencent.mobileqq.service.message.MessageUtils;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.LRULinkedHashMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import mqq.manager.Manager;
import mqq.manager.TicketManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MailDownloadListener;
import unnamed.UpdateBlockEmailTask;

public class BindQQEmailMgr
	implements Manager
{
	/**
	 * Pending password callbacks keyed by the Long sequence from nextSeq; each value is a
	 * WeakReference, so a callback that is no longer strongly held elsewhere may be gone when its
	 * result arrives.
	 */
	private final HashMap callbackMap;
	private boolean checked;
	private boolean switchStateLoaded;
	/**
	 * Cache of RoamBlockEmail records keyed by address, filled by batchInsertBlockEmails,
	 * getBlockedStatus and updateBlockEmail, and checked before the database.
	 */
	private LRULinkedHashMap config = new LRULinkedHashMap(100);
	private QQAppInterface app;
	/**
	 * -1 means not yet read from preferences; getBlockMailLastGetTime loads it on first use.
	 */
	private int blockMailLastGetTime = -1;
	/**
	 * -1 means not yet read from preferences; getBlockMailSeq loads it on first use.
	 */
	private long blockMailSeq = -1L;
	private EntityManager entityManager;
	/**
	 * False while the mail SDK library still has to be downloaded; openMailEntry sends the user to
	 * the loading page until it is true.
	 */
	private boolean initDone = false;
	private String logTag = "emaillog";
	private boolean msgNotify = true;
	private boolean addedThirdMail;
	private boolean msgReceive = true;
	private long lastReadTime;
	/**
	 * Starts at 1, so a real request never gets -1, the value the result callbacks log as an
	 * error.
	 */
	private long seqCounter = 1L;
	private long unNotifyLastTime;
	private String unNotifyLastMsg = "";
	/**
	 * Plain code kept only in memory; the encoded form is what survives in preferences under
	 * bindqq_mail_twice_code.
	 */
	private String tmpCode = "";

	/**
	 * Static setter that takes the manager as an argument, so code holding only a reference to the
	 * manager can flip the ready flag; it returns the value it was given.
	 */
	public static boolean setInitDone(BindQQEmailMgr mgr, boolean done)
	{
		mgr.initDone = done;
		return done;
	}

	/**
	 * The order matters: unNotify state, read time and the third-mail flag are read from
	 * preferences before the library check, so the getters work even while the download is
	 * running.
	 */
	public BindQQEmailMgr(QQAppInterface paramQQAppInterface)
	{
		boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
		app = paramQQAppInterface;
		callbackMap = new HashMap();
		entityManager = paramQQAppInterface.getEntityManagerFactory().createEntityManager();
		loadUnNotifyState();
		loadReadTime();
		addedThirdMail = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).getBoolean("bindqq_mail_suc_add_third_mail", false);
		// -2 means the mail SDK library is not available yet and has to be downloaded
		if (MailSDKWrapper.getInstance().getSoState(Long.valueOf(app.getAccount()).longValue()) == -2)
		{
			// The listener gets this manager, and initDone stays false here, so openMailEntry
			// keeps showing the loading page until the flag is set through setInitDone.
			QLog.i("emaillog", 2, "startDownload");
			MailSDKWrapper.getInstance().startSoDownload(paramQQAppInterface, new MailDownloadListener(this));
		}
		else
		{
			initDone = true;
		}
	}

	// Builds the uin form used in the mail cookie: "o" followed by the uin padded to ten digits
	private String padUin(String uin)
	{
		// Example: "12345" has length 5, so the loop appends zeros for i = 5 to 9, which is five
		// zeros, giving "o0000012345"; a uin of ten or more digits only gets the "o" prefix, and
		// an empty or null uin is returned unchanged.
		String paddedUin = uin;
		if (!TextUtils.isEmpty(uin))
		{
			if (uin.length() < 10)
			{
				StringBuilder localStringBuilder = new StringBuilder();
				localStringBuilder.append("o");
				int i = uin.length();
				while (i < 10)
				{
					localStringBuilder.append("0");
					i += 1;
				}
				localStringBuilder.append(uin);
				paddedUin = localStringBuilder.toString();
			}
			else
			{
				paddedUin = "o" + uin;
			}
		}
		return paddedUin;
	}

	/**
	 * Moves the mail assistant conversation into the recent list: it stamps the entry with the
	 * server time in seconds, sets its type and display name, saves it, and adds one to its unread
	 * count.
	 */
	private void addRecentUserEntry()
	{
		long serverTime = NetConnInfoCenter.getServerTimeMillis();
		RecentUserProxy localRecentUserProxy = app.getProxyManager().getRecentUserProxy();
		RecentUser localRecentUser = localRecentUserProxy.findRecentUser("2010741172", 1008);
		localRecentUser.lastmsgtime = (serverTime / 1000L);
		localRecentUser.msgType = -3006;
		localRecentUser.displayName = app.getApplication().getString(2131369595);
		localRecentUserProxy.saveRecentUser(localRecentUser);
		app.getConversationFacade().updateUnreadCount("2010741172", 1008, 1);
		JSONObject localJSONObject = new JSONObject();
		try
		{
			localJSONObject.put("actionType", 1);
		}
		catch (JSONException localJSONException)
		{
			// On a JSON failure the method returns before the action and before
			// saveRecentFirstFlag, so ensureRecentEntry will try again on its next call.
			localJSONException.printStackTrace();
			return;
		}
		app.getMessageFacade().handleAction(localJSONObject);
		// Setting this flag is what stops ensureRecentEntry from adding the entry a second time.
		saveRecentFirstFlag();
	}

	private void saveRecentFirstFlag()
	{
		SharedPreferences.Editor localEditor = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).edit();
		localEditor.putBoolean("bindqq_mail_show_in_recentlist_first", true);
		localEditor.commit();
	}

	private void clearReadTime()
	{
		lastReadTime = 0L;
		SharedPreferences.Editor localEditor = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).edit();
		localEditor.remove("bindqq_mail_readed_time");
		localEditor.commit();
	}

	/**
	 * Post-increment, so calls hand out 1, 2, 3 and so on; it is not synchronized.
	 */
	private long nextSeq()
	{
		return seqCounter++;
	}

	/**
	 * Records the conversation's latest message as it stands when notifications are turned off, so
	 * getUnNotifyLastMsg and getUnNotifyLastTime can show it later. With no last message, neither
	 * field nor preferences change.
	 */
	private void refreshUnNotifyMessage()
	{
		QQMessageFacade.Message localMessage = app.getMessageFacade().getLastMessage("2010741172", 1008);
		if (localMessage != null)
		{
			// The time is updated even when the message does not parse; unNotifyLastMsg then keeps
			// its earlier text.
			unNotifyLastTime = localMessage.time;
			PAMessage localPAMessage = XMLMessageUtils.parsePAMessage(localMessage);
			if ((localPAMessage != null) && (localPAMessage.items != null) && (localPAMessage.items.size() != 0))
			{
				String title = ((PAMessage.Item)localPAMessage.items.get(0)).title;
				// With no cover image and a digest list, the first digest is added after the
				// title; an empty digest list leaves the title alone.
				unNotifyLastMsg = ((PAMessage.Item)localPAMessage.items.get(0)).cover == null
						&& ((PAMessage.Item)localPAMessage.items.get(0)).digestList != null
						&& !((PAMessage.Item)localPAMessage.items.get(0)).digestList.isEmpty()
						? title + "：" + (String)((PAMessage.Item)localPAMessage.items.get(0)).digestList.get(0) : title;
			}
			// Uses apply, so the write happens in the background, unlike the commit calls
			// elsewhere in this class.
			SharedPreferences.Editor localEditor = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).edit();
			localEditor.putString("bindqq_mail_un_notify_last_msg", unNotifyLastMsg);
			localEditor.putLong("bindqq_mail_un_notify_last_time", unNotifyLastTime);
			localEditor.apply();
		}
	}

	// Status 1000 is a new entity, 1001 and 1002 are already stored ones
	public boolean saveEntity(Entity paramEntity)
	{
		// Returns true only when the entity manager is open and the persist or update succeeds.
		// Any other status, or a closed manager, gives false without touching the database.
		boolean saved = false;
		if (entityManager.isOpen())
		{
			if (paramEntity.getStatus() == 1000)
			{
				entityManager.persist(paramEntity);
				// A successful persist changes the status to 1001, so checking it afterwards shows
				// whether the insert happened.
				if (paramEntity.getStatus() == 1001)
					saved = true;
			}
			else if ((paramEntity.getStatus() == 1001) || (paramEntity.getStatus() == 1002))
			{
				saved = entityManager.update(paramEntity);
			}
		}
		return saved;
	}

	/**
	 * Null entries and entries with a null key are skipped. The cache is updated before each save,
	 * so a record stays cached even if the transaction later fails.
	 */
	public void batchInsertBlockEmails(List paramList)
	{
		if ((paramList != null) && (paramList.size() != 0))
		{
			EntityTransaction localEntityTransaction = null;
			try
			{
				localEntityTransaction = entityManager.getTransaction();
				localEntityTransaction.begin();
				int i = 0;
				while (i < paramList.size())
				{
					RoamBlockEmail localRoamBlockEmail = (RoamBlockEmail)paramList.get(i);
					if ((localRoamBlockEmail != null) && (localRoamBlockEmail.key != null))
					{
						config.put(localRoamBlockEmail.key, localRoamBlockEmail);
						saveEntity(localRoamBlockEmail);
					}
					i += 1;
				}
				localEntityTransaction.commit();
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
				// Errors are logged and not rethrown, so callers cannot tell whether the batch was
				// committed.
				if (QLog.isColorLevel())
					QLog.w(logTag, 2, "insert write exception: " + localException.getMessage());
			}
			finally
			{
				// end runs in finally, so the transaction is closed after a commit and also after
				// an exception.
				if (localEntityTransaction != null)
					localEntityTransaction.end();
			}
		}
	}

	/**
	 * Lookup order is memory cache, then database, then a default record. A null address gives 0
	 * without touching the cache.
	 */
	public int getBlockedStatus(String address)
	{
		if (address == null)
			return 0;
		RoamBlockEmail localRoamBlockEmail = null;
		if (config != null)
			localRoamBlockEmail = (RoamBlockEmail)config.get(address);
		if (localRoamBlockEmail == null)
		{
			// Records found in the database are copied into the cache so the next lookup skips the
			// database.
			localRoamBlockEmail = (RoamBlockEmail)entityManager.find(RoamBlockEmail.class, address);
			if ((localRoamBlockEmail != null) && (localRoamBlockEmail.key != null))
				config.put(localRoamBlockEmail.key, localRoamBlockEmail);
		}
		if ((localRoamBlockEmail != null) && (localRoamBlockEmail.key != null))
			return localRoamBlockEmail.isBlocked;
		// Unknown addresses are cached as not blocked
		RoamBlockEmail localDefaultEmail = new RoamBlockEmail(address, 0, 1);
		config.put(address, localDefaultEmail);
		return 0;
	}

	/**
	 * Example: on the first call blockMailSeq is -1, so sp_block_mail_seq is read, defaulting to
	 * 0, and cached; later calls return the cached value until setBlockMailSeq changes it.
	 */
	public long getBlockMailSeq()
	{
		if (-1L == blockMailSeq)
		{
			blockMailSeq = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).getLong("sp_block_mail_seq", 0L);
			return blockMailSeq;
		}
		return blockMailSeq;
	}

	public int getBlockMailLastGetTime()
	{
		if (-1 == blockMailLastGetTime)
		{
			blockMailLastGetTime = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).getInt("sp_block_mail_last_get_time", 0);
			return blockMailLastGetTime;
		}
		return blockMailLastGetTime;
	}

	/**
	 * Returns -1 when there is no account, 995 when the account stored by markActive matches the
	 * current one, and 997 otherwise, including when another account was marked.
	 */
	public int getActiveState()
	{
		String account = app.getAccount();
		if (TextUtils.isEmpty(account))
			return -1;
		if (app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).getString("bindqq_mail_be_active", "").equals(account))
			return 995;
		return 997;
	}

	/**
	 * Example for uin "12345" with a non-empty pskey:
	 * "p_uin=o0000012345;uin=o0000012345;p_skey=<pskey>;". An empty uin or an empty pskey gives
	 * "", and callers pass that on to the SDK unchanged.
	 */
	public String getCookie(String paramString)
	{
		if (TextUtils.isEmpty(paramString))
			return "";
		String pskey = ((TicketManager)BaseApplicationImpl.getInstance().getRuntime().getManager(2)).getPskey(paramString, "mail.qq.com");
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("p_uin=").append(padUin(paramString)).append(';').append("uin=").append(padUin(paramString)).append(';').append("p_skey=").append(pskey);
		if (TextUtils.isEmpty(pskey))
			return "";
		paramString = localStringBuilder.toString();
		// The cookie is logged only after Util.filterSensitive has processed it, because it
		// contains the pskey.
		QLog.i(logTag, 2, "get cookie filtered : " + Util.filterSensitive(paramString, new String[0]));
		return paramString + ";";
	}

	public boolean isChecked()
	{
		return checked;
	}

	private boolean isShownInRecentFirst()
	{
		return app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).getBoolean("bindqq_mail_show_in_recentlist_first", false);
	}

	public boolean isThirdMailAdded()
	{
		return addedThirdMail;
	}

	/**
	 * Only the first call adds the entry, because addRecentUserEntry ends by setting the persisted
	 * flag that isShownInRecentFirst reads.
	 */
	public void ensureRecentEntry()
	{
		if (!isShownInRecentFirst())
			addRecentUserEntry();
	}

	private void loadReadTime()
	{
		lastReadTime = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).getLong("bindqq_mail_readed_time", 0L);
	}

	public long getLastReadTime()
	{
		QLog.i("emaillog", 2, "lastReadTime " + lastReadTime);
		return lastReadTime;
	}

	/**
	 * Copies the conversation's read time into the cached field and preferences. The values 0, -1
	 * and Long.MAX_VALUE are skipped, and so is an unchanged stamp, which saves a preferences
	 * write.
	 */
	public void updateReadTime()
	{
		long readStamp = app.getMessageFacade().getLastReadTime("2010741172", 1008);
		QLog.i("emaillog", 2, "stamp " + readStamp);
		if ((readStamp != 0L) && (readStamp != -1L) && (readStamp != Long.MAX_VALUE) && (readStamp != lastReadTime))
		{
			lastReadTime = readStamp;
			SharedPreferences.Editor localEditor = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).edit();
			localEditor.putLong("bindqq_mail_readed_time", lastReadTime);
			localEditor.commit();
		}
	}

	private void loadUnNotifyState()
	{
		SharedPreferences localSharedPreferences = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE);
		unNotifyLastMsg = localSharedPreferences.getString("bindqq_mail_un_notify_last_msg", "");
		unNotifyLastTime = localSharedPreferences.getLong("bindqq_mail_un_notify_last_time", 0L);
	}

	public String getUnNotifyLastMsg()
	{
		return unNotifyLastMsg;
	}

	public long getUnNotifyLastTime()
	{
		return unNotifyLastTime;
	}

	/**
	 * Stores the current account so getActiveState can tell whether the marker belongs to this
	 * account; an empty account writes nothing.
	 */
	public void markActive()
	{
		String account = app.getAccount();
		if (!TextUtils.isEmpty(account))
		{
			SharedPreferences.Editor localEditor = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).edit();
			localEditor.putString("bindqq_mail_be_active", account);
			localEditor.commit();
		}
	}

	public void markChecked()
	{
		checked = true;
	}

	/**
	 * One-way flag: once set, nothing in this class sets it back to false, and resetMailState
	 * leaves it as it is.
	 */
	public void markThirdMailAdded()
	{
		if (!addedThirdMail)
		{
			addedThirdMail = true;
			SharedPreferences.Editor localEditor = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).edit();
			localEditor.putBoolean("bindqq_mail_suc_add_third_mail", true);
			localEditor.commit();
		}
	}

	public String getTmpCode()
	{
		return tmpCode;
	}

	/**
	 * The report is sent even when code is null; in that case the earlier tmpCode is kept.
	 */
	public void saveTmpCode(String code)
	{
		ReportUtils.report(app, "dc01109", "OfficeApp", "Mail", "0X8006A36");
		if (code != null)
			tmpCode = code;
		QLog.i("emaillog", 2, "save tmp code");
	}

	/**
	 * Clears both the in-memory plain code and the stored encoded code, so queryTwiceCode will
	 * then report an empty code.
	 */
	public void clearTmpCode()
	{
		tmpCode = "";
		SharedPreferences.Editor localEditor = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).edit();
		localEditor.remove("bindqq_mail_twice_code");
		localEditor.commit();
	}

	/**
	 * Null or empty input writes nothing, so an earlier stored code is kept rather than erased.
	 */
	public void saveTwiceCode(byte[] cipherText)
	{
		String encoded = "";
		if ((cipherText != null) && (cipherText.length > 0))
			encoded = Base64.encodeToString(cipherText, Base64.DEFAULT);
		if (!TextUtils.isEmpty(encoded))
		{
			SharedPreferences.Editor localEditor = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).edit();
			localEditor.putString("bindqq_mail_twice_code", encoded);
			localEditor.commit();
		}
	}

	public byte[] loadTwiceCode()
	{
		String encoded = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).getString("bindqq_mail_twice_code", "");
		if (!TextUtils.isEmpty(encoded))
			return Base64.decode(encoded, Base64.DEFAULT);
		return null;
	}

	/**
	 * An empty password answers the callback at once with failure; otherwise the request is sent
	 * to the handler and the answer comes later through onEncodeResult.
	 */
	public void encodePsw(String password, BindQQHandler.TwicePswCallBack paramTwicePswCallBack)
	{
		if (TextUtils.isEmpty(password))
		{
			QLog.i(logTag, 2, "orgPsw is empty");
			if (paramTwicePswCallBack != null)
				paramTwicePswCallBack.onResult(false, "", null);
			return;
		}
		// getBytes with no argument uses the platform default charset.
		byte[] arrayOfByte = password.getBytes();
		Long localLong = nextSeq();
		// The callback is stored before the handler is called, so a result delivered right away
		// can still find it.
		callbackMap.put(localLong, new WeakReference<>(paramTwicePswCallBack));
		BindQQHandler localBindQQHandler = (BindQQHandler)app.getBusinessHandler(98);
		if (localBindQQHandler != null)
			localBindQQHandler.encodePsw(arrayOfByte, localLong);
	}

	/**
	 * The mirror of encodePsw: the callback is registered under a fresh sequence, and
	 * onDecodeResult delivers the answer; null or empty input fails at once.
	 */
	public void decodePsw(byte[] paramArrayOfByte, BindQQHandler.TwicePswCallBack paramTwicePswCallBack)
	{
		if ((paramArrayOfByte != null) && (paramArrayOfByte.length != 0))
		{
			Long localLong = nextSeq();
			callbackMap.put(localLong, new WeakReference<>(paramTwicePswCallBack));
			BindQQHandler localBindQQHandler = (BindQQHandler)app.getBusinessHandler(98);
			if (localBindQQHandler != null)
				localBindQQHandler.decodePsw(paramArrayOfByte, localLong);
			return;
		}
		QLog.i(logTag, 2, "EncodePsw is empty");
		if (paramTwicePswCallBack != null)
			paramTwicePswCallBack.onResult(false, "", null);
	}

	/**
	 * Called by the handler side with the sequence that decodePsw or encodePsw registered.
	 */
	public void onDecodeResult(boolean success, long seq, String code, byte[] encodedCode)
	{
		QLog.i("emaillog", 2, "OnGetDeCodeTwicePsw mgr2");
		if (seq != -1L)
		{
			WeakReference callbackRef = (WeakReference)callbackMap.get(seq);
			if (callbackRef != null)
			{
				// The entry is removed before the callback runs, so each sequence is answered at
				// most once, even if its callback has already been collected.
				callbackMap.remove(Long.valueOf(seq));
				BindQQHandler.TwicePswCallBack localTwicePswCallBack = (BindQQHandler.TwicePswCallBack)callbackRef.get();
				if (localTwicePswCallBack != null)
					localTwicePswCallBack.onResult(success, code, encodedCode);
			}
		}
		else
		{
			QLog.e(logTag, 2, "OnGetDeCodeTwicePsw seq  is -1");
		}
		// The decoded code is cached even when no callback was found, so a later queryTwiceCode
		// can answer from memory.
		if (success)
		{
			saveTmpCode(code);
			if ((encodedCode != null) && (encodedCode.length > 0))
				saveTwiceCode(encodedCode);
		}
	}

	public void onDestroy()
	{
		if ((entityManager != null) && (entityManager.isOpen()))
			entityManager.close();
	}

	public void onEncodeResult(boolean success, long seq, String code, byte[] encodedCode)
	{
		QLog.i("emaillog", 2, "OnGetEnCodeTwicePsw mgr 1");
		if (seq != -1L)
		{
			WeakReference callbackRef = (WeakReference)callbackMap.get(seq);
			if (callbackRef != null)
			{
				callbackMap.remove(Long.valueOf(seq));
				BindQQHandler.TwicePswCallBack localTwicePswCallBack = (BindQQHandler.TwicePswCallBack)callbackRef.get();
				if (localTwicePswCallBack != null)
					localTwicePswCallBack.onResult(success, code, encodedCode);
			}
		}
		else
		{
			QLog.e(logTag, 2, "OnGetEnCodeTwicePsw seq  is -1");
		}
		// Only the encoded bytes are saved here; saveTwiceCode ignores null or empty bytes.
		if (success)
			saveTwiceCode(encodedCode);
	}

	/**
	 * Switch 40342 only ever sets the third-mail flag and never clears it; 40344 and 40343 pass
	 * the value through in both directions.
	 */
	public void onSettingChanged(int switchType, boolean enabled)
	{
		if ((switchType == 40342) && (enabled))
			markThirdMailAdded();
		else if (switchType == 40344)
			setMsgReceive(enabled);
		else if (switchType == 40343)
			setMsgNotify(enabled);
	}

	/**
	 * Opening from the recent tab uses entrance 1 and report value 2; other callers use 117 and 1.
	 * The method always returns 0.
	 */
	public int openAioChat(Context paramContext, boolean fromRecentTab)
	{
		Intent localIntent = new Intent(paramContext, ChatActivity.class);
		localIntent.putExtra("uin", "2010741172");
		localIntent.putExtra("uintype", 1008);
		localIntent.putExtra("uinname", app.getApplication().getString(2131369636));
		int entrance;
		if (!fromRecentTab)
		{
			ReportUtils.reportClick(app, "dc01109", "OfficeApp", "Mail", "0X8006A24", 1);
			entrance = 117;
		}
		else
		{
			ReportUtils.reportClick(app, "dc01109", "OfficeApp", "Mail", "0X8006A24", 2);
			entrance = 1;
		}
		localIntent.putExtra("entrance", entrance);
		paramContext.startActivity(localIntent);
		return 0;
	}

	/**
	 * From the recent tab, messages are marked read before the library check, so the unread count
	 * clears even when the loading page is shown. Once the library is present, initDone is set and
	 * later calls go straight to openMailPage.
	 */
	public void openMailEntry(Context paramContext, boolean fromRecentTab)
	{
		if (!initDone)
		{
			if (fromRecentTab)
				app.getMessageFacade().markMessagesRead("2010741172", 1008, true, true);
			if (MailSDKWrapper.getInstance().getSoState(Long.valueOf(app.getAccount()).longValue()) == -2)
			{
				Intent localIntent = new Intent(paramContext, MailSoLoadingBridgeActivity.class);
				localIntent.putExtra("_be_from_recent_tab", fromRecentTab);
				paramContext.startActivity(localIntent);
				return;
			}
			initDone = true;
		}
		openMailPage(paramContext, fromRecentTab);
	}

	/**
	 * Checks run in this order: receiving stopped (only when not from the recent tab), third mail
	 * already added, guide not yet shown, and otherwise the chat.
	 */
	public void openMailPage(Context paramContext, boolean fromRecentTab)
	{
		if (paramContext == null)
			return;
		// getMsgSwitchState returns 2 when receiving is off, and then the settings page opens
		// instead of the chat.
		if ((!fromRecentTab) && (getMsgSwitchState() == 2))
		{
			app.getMessageFacade().markMessagesRead("2010741172", 1008, true, true);
			paramContext.startActivity(new Intent(paramContext, BindQQEmailSettingActivity.class));
			QLog.i(logTag, 2, "已绑定状态，停止了邮箱功能，从me进去设置页面");
		}
		else if (addedThirdMail)
		{
			openAioChat(paramContext, fromRecentTab);
			QLog.i("emaillog", 2, "已绑定状态，成功添加，aio");
		}
		else if (shouldShowAddGuide())
		{
			if (fromRecentTab)
				app.getMessageFacade().markMessagesRead("2010741172", 1008, true, true);
			// The count is raised before the guide starts, so shouldShowAddGuide turns false and
			// the next visit goes to the chat; the guide page is shown once per account.
			increaseShowCount();
			Intent localIntent = new Intent(paramContext, BindQQUserActivity.class);
			localIntent.putExtra("_be_from_recent_tab", fromRecentTab);
			paramContext.startActivity(localIntent);
			if ((paramContext instanceof Activity))
				((Activity)paramContext).overridePendingTransition(2130968784, 2130968589);
			QLog.i(logTag, 2, "已绑定状态，未添加过，userpage");
		}
		else
		{
			openAioChat(paramContext, fromRecentTab);
			QLog.i(logTag, 2, "已绑定状态，未添加过，展示过引导页，aio");
		}
	}

	/**
	 * Answers from the in-memory code first, then from the stored encoded code by decoding it.
	 * With neither, it reports success with an empty code rather than a failure.
	 */
	public void queryTwiceCode(BindQQHandler.TwicePswCallBack paramTwicePswCallBack)
	{
		if (paramTwicePswCallBack == null)
		{
			QLog.e("emaillog", 2, "QueryTwiceCode callback null");
			return;
		}
		if (!TextUtils.isEmpty(tmpCode))
		{
			QLog.i("emaillog", 2, "has tmp code");
			paramTwicePswCallBack.onResult(true, tmpCode, null);
			return;
		}
		byte[] arrayOfByte = loadTwiceCode();
		if ((arrayOfByte == null) || (arrayOfByte.length == 0))
		{
			paramTwicePswCallBack.onResult(true, "", null);
			QLog.i("emaillog", 2, "has no code");
			return;
		}
		// This path is asynchronous: the callback is answered later in onDecodeResult, while the
		// two earlier paths answer before returning.
		decodePsw(arrayOfByte, paramTwicePswCallBack);
		QLog.i("emaillog", 2, "do not has tmp code has encode code");
	}

	/**
	 * The arguments are passed to the SDK in a different order than they are received, and an
	 * empty string is put in one slot; a change on either side must keep that mapping.
	 */
	public int addThirdPartyMail(String paramString1, String paramString2, String paramString3, String paramString4, int paramInt, boolean paramBoolean, MailSDKWrapper.OnMailSDKListener listener)
	{
		long uin = getUin();
		String cookie = getCookie(String.valueOf(uin));
		String uinString = String.valueOf(uin);
		return MailSDKWrapper.getInstance().addThirdPartyMail(uin, cookie, uinString, paramString3, paramString1, paramString2, "", paramString4, paramInt, paramBoolean, listener);
	}

	/**
	 * A zero uin answers the listener at once with zeros and an empty string. Otherwise the
	 * account is reset before the sync starts.
	 */
	public void resetMailSdkSession(MailSDKWrapper.OnMailSDKListener listener)
	{
		long uin = getUin();
		if (uin == 0L)
		{
			listener.onResult(0, 0, 0, "", null);
			return;
		}
		String cookie = getCookie(String.valueOf(uin));
		MailSDKWrapper.getInstance().resetAccount(uin);
		MailSDKWrapper.getInstance().syncAccount(cookie, listener);
	}

	public int loginMailSdk(MailSDKWrapper.OnMailSDKListener listener)
	{
		return MailSDKWrapper.getInstance().login(Long.parseLong(app.getAccount()), listener);
	}

	public int modifyMailInfo(String paramString, MailSDKWrapper.OnMailSDKListener listener)
	{
		long uin = getUin();
		String cookie = getCookie(String.valueOf(uin));
		String uinString = String.valueOf(uin);
		return MailSDKWrapper.getInstance().modifyMailInfo(uin, cookie, uinString, paramString, listener);
	}

	public int queryMail(String paramString, MailSDKWrapper.OnMailSDKListener listener)
	{
		long uin = getUin();
		String cookie = getCookie(String.valueOf(uin));
		String uinString = String.valueOf(uin);
		return MailSDKWrapper.getInstance().queryMail(uin, cookie, uinString, paramString, "", listener);
	}

	public int queryMailByType(int paramInt, String paramString, MailSDKWrapper.OnMailSDKListener listener)
	{
		long uin = getUin();
		String cookie = getCookie(String.valueOf(uin));
		String uinString = String.valueOf(uin);
		return MailSDKWrapper.getInstance().queryMailByType(uin, cookie, uinString, paramString, paramInt, listener);
	}

	/**
	 * Long.parseLong throws NumberFormatException when the account string is not a number, so
	 * every SDK call built on getUin relies on a numeric account.
	 */
	public long getUin()
	{
		return Long.parseLong(app.getAccount());
	}

	public int queryThirdPartyMailInfo(String account, MailSDKWrapper.OnMailSDKListener listener)
	{
		long uin = getUin();
		String cookie = getCookie(String.valueOf(uin));
		String uinString = String.valueOf(uin);
		// The cookie is fetched before this check, so a zero uin still asks the TicketManager for
		// a pskey before the method returns -1.
		if (uin == 0L)
		{
			QLog.i("emaillog", 2, "QueryThirdPartyMailInfo uin 为 0");
			return -1;
		}
		return MailSDKWrapper.getInstance().queryThirdPartyMailInfo(uin, cookie, uinString, account, listener);
	}

	/**
	 * True until increaseShowCount has run once for this account.
	 */
	public boolean shouldShowAddGuide()
	{
		return app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).getInt("bindqq_mail_showcount", 0) < 1;
	}

	/**
	 * Read-modify-write of the counter with no lock, so two calls at the same time can lose one
	 * increment.
	 */
	public void increaseShowCount()
	{
		SharedPreferences localSharedPreferences = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE);
		int showCount = localSharedPreferences.getInt("bindqq_mail_showcount", 0);
		SharedPreferences.Editor localEditor = localSharedPreferences.edit();
		localEditor.putInt("bindqq_mail_showcount", showCount + 1);
		localEditor.commit();
	}

	// Adds a local tip message from the mail assistant to the conversation
	public void insertMailTipMessage(boolean paramBoolean)
	{
		// The flag picks one of two resource strings as the tip text.
		String tipText = paramBoolean ? app.getApplication().getString(2131369637) : app.getApplication().getString(2131369638);
		int random = Math.abs(new Random().nextInt());
		// Reading and incrementing the shared static MobileQQService.seq gives this message its
		// own sequence, which is also used to build shmsgseq.
		int seq = MobileQQService.seq;
		MobileQQService.seq = seq + 1;
		MessageForText localMessageForText = new MessageForText();
		// The timestamp is the current time in seconds plus one, and the message is stored as
		// unread and not sent by us, so it appears as a new incoming message.
		localMessageForText.init(app.getCurrentAccountUin(), "2010741172", "2010741172", tipText, System.currentTimeMillis() / 1000L + 1L, -1000, 1008, seq);
		localMessageForText.isread = false;
		localMessageForText.msgUid = MessageUtils.createMsgUid(random);
		localMessageForText.shmsgseq = MessageUtils.createShMsgSeq(seq, 1008);
		localMessageForText.issend = 0;
		ArrayList localArrayList = new ArrayList<>();
		localArrayList.add(localMessageForText);
		app.getMessageFacade().addMessages(localArrayList, app.getCurrentAccountUin(), true);
	}

	// 0: receive and notify, 1: receive without notification, 2: receiving stopped
	public int getMsgSwitchState()
	{
		int state = 0;
		// Both switches are read from preferences only once, and later calls use the fields;
		// setMsgReceive and setMsgNotify keep the fields and preferences in step.
		if (!switchStateLoaded)
		{
			SharedPreferences localSharedPreferences = BaseApplication.getContext().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE);
			msgReceive = localSharedPreferences.getBoolean("mail_msg_receive", true);
			msgNotify = localSharedPreferences.getBoolean("mail_msg_notify", true);
			switchStateLoaded = true;
		}
		// Example: receive=true and notify=false gives 1; receive=false gives 2 whatever notify
		// is; both true gives 0.
		if (msgReceive)
		{
			if (!msgNotify)
				state = 1;
		}
		else
		{
			state = 2;
		}
		return state;
	}

	/**
	 * Deletes the conversation's messages, turns both switches back on, and clears the temporary
	 * code and the read time. The third-mail flag, the guide count and the block-mail state are
	 * left as they are.
	 */
	public void resetMailState()
	{
		app.getMessageFacade().removeMessages("2010741172", 1008, true, false);
		setMsgReceive(true);
		setMsgNotify(true);
		clearTmpCode();
		clearReadTime();
	}

	public void setBlockMailLastGetTime(int lastGetTime)
	{
		blockMailLastGetTime = lastGetTime;
		SharedPreferences.Editor localEditor = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).edit();
		localEditor.putInt("sp_block_mail_last_get_time", lastGetTime);
		localEditor.commit();
	}

	public void setBlockMailSeq(long seq)
	{
		blockMailSeq = seq;
		SharedPreferences.Editor localEditor = app.getApplication().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).edit();
		localEditor.putLong("sp_block_mail_seq", seq);
		localEditor.commit();
	}

	public void setMsgNotify(boolean notify)
	{
		msgNotify = notify;
		SharedPreferences.Editor localEditor = BaseApplication.getContext().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).edit();
		localEditor.putBoolean("mail_msg_notify", notify);
		localEditor.commit();
		// Only turning notifications off captures the latest message; turning them on leaves the
		// earlier snapshot in place.
		if (!notify)
			refreshUnNotifyMessage();
	}

	public void setMsgReceive(boolean receive)
	{
		msgReceive = receive;
		SharedPreferences.Editor localEditor = BaseApplication.getContext().getSharedPreferences(app.getCurrentAccountUin(), Context.MODE_PRIVATE).edit();
		localEditor.putBoolean("mail_msg_receive", receive);
		localEditor.commit();
	}

	/**
	 * The cache is updated at once, and the database write runs later as a task on ThreadManager,
	 * so getBlockedStatus sees the change before it is stored.
	 */
	public void updateBlockEmail(RoamBlockEmail paramRoamBlockEmail)
	{
		if ((paramRoamBlockEmail != null) && (paramRoamBlockEmail.key != null))
		{
			config.put(paramRoamBlockEmail.key, paramRoamBlockEmail);
			ThreadManager.post(new UpdateBlockEmailTask(this, paramRoamBlockEmail), 5, null, false);
		}
	}

	/**
	 * A zero uin skips the SDK call, and nothing is reported back to the caller.
	 */
	public void updateMailFlag(int paramInt, boolean paramBoolean)
	{
		long uin = getUin();
		if (uin != 0L)
			MailSDKWrapper.getInstance().updateMailFlag(uin, paramInt, paramBoolean);
	}
}
