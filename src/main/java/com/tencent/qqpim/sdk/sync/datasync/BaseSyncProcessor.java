/*
 * Shared base for sync processors: it keeps per-sync state (stop flag, request settings, start and
 * end times, upload and download byte counts) and the queue of started tasks.
 * sendRequestWithOptions checks the key arguments, resets that state through initData and then
 * stores the request settings. Subclasses send progress as PMessages through the notify methods.
 * Each message is first counted in statistics, then recorded by SyncRecorder outside legacy mode,
 * and then passed to the observer. reportResults turns the first DataSyncResult of a finished sync
 * into a sync log entry, using this processor's times and account.
 */
package com.tencent.qqpim.sdk.sync.datasync;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.SyncLogMgrFactory;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ESDKPRODUCT;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.report.sync.SyncRecorder;
import com.tencent.qqpim.sdk.stats.report.StatsCollector;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSyncProcessor
  implements ISyncProcessor
{
  private static final String TAG = "BaseSyncProcessor";
  protected String mAccount = null;
  protected Context mContext = null;
  protected ISyncProcessorObsv observer = null;
  /**
   * Cleared by initData and read by subclasses through isNeedStop; both accessors log every
   * access.
   */
  private boolean needStop = false;
  protected SyncSettings syncSettings = null;
  /**
   * startTask appends to it and getTaskList returns this same list, not a copy; nothing in this
   * class removes entries.
   */
  private final List taskList = new ArrayList();
  private long startTime = 0L;
  private long endTime = 0L;
  private long uploadBytes = 0L;
  private long downloadBytes = 0L;
  
  public BaseSyncProcessor(Context paramContext, ISyncProcessorObsv paramISyncProcessorObsv)
  {
    this.syncSettings = new SyncSettings();
    this.observer = paramISyncProcessorObsv;
    this.mContext = paramContext;
  }
  
  /**
   * Called only after sendRequestWithOptions has accepted its arguments, so a rejected call leaves
   * the previous settings, times and counters as they were.
   */
  private void initData()
  {
    setNeedStop(false);
    this.syncSettings.clear();
    setStartTime(0L);
    setEndTime(0L);
    setUploadBytes(0L);
    setDownloadBytes(0L);
  }
  
  private void setDownloadBytes(long paramLong)
  {
    this.downloadBytes = paramLong;
  }
  
  /**
   * The counters add up across calls until initData sets them back to 0.
   */
  protected void addDownloadBytes(long paramLong)
  {
    this.downloadBytes += paramLong;
  }
  
  protected void setEndTime(long paramLong)
  {
    this.endTime = paramLong;
  }
  
  protected void setNeedStop(boolean needStop)
  {
    Plog.i("BaseSyncProcessor", "setNeedStop=" + needStop);
    this.needStop = needStop;
  }
  
  protected void setStartTime(long paramLong)
  {
    this.startTime = paramLong;
  }
  
  private void setUploadBytes(long paramLong)
  {
    this.uploadBytes = paramLong;
  }
  
  protected void addUploadBytes(long paramLong)
  {
    this.uploadBytes += paramLong;
  }
  
  protected void addTraffic(long uploadedBytes, long downloadedBytes)
  {
    addUploadBytes(uploadedBytes);
    addDownloadBytes(downloadedBytes);
  }
  
  /**
   * Builds a one-element list, which fits reportResults because it reads only the first element.
   */
  protected List createResultList(int result)
  {
    List localList = new ArrayList();
    localList.add(new DataSyncResult(result));
    return localList;
  }
  
  @Override
  public boolean startTask(SyncTask paramSyncTask)
  {
    return this.taskList.add(paramSyncTask);
  }
  
  protected long getDownloadBytes()
  {
    return this.downloadBytes;
  }
  
  protected long getEndTime()
  {
    return this.endTime;
  }
  
  protected boolean isNeedStop()
  {
    Plog.i("BaseSyncProcessor", "isNeedStop=" + this.needStop);
    return this.needStop;
  }
  
  /**
   * These three sync types make writeSyncLog take its add, modify and delete counts from the
   * server counters instead of the local ones.
   */
  protected boolean isUpdateResult(int syncType)
  {
    return (202 == syncType) || (203 == syncType) || (215 == syncType);
  }
  
  protected void notifyObserver(PMessage paramPMessage)
  {
    // Statistics run before the null-observer check, so messages are counted even when nobody
    // listens.
    statistics2(paramPMessage);
    if (this.observer == null) {
      return;
    }
    if (!BelnoNorUtils.isLegacyMode())
    {
      SyncSettings localSyncSettings = this.syncSettings;
      // The account is set before recording so the record belongs to it; an empty string is used
      // if the settings object is null.
      SyncRecorder.setAccount(localSyncSettings == null ? "" : localSyncSettings.getAccount());
      SyncRecorder.record(paramPMessage);
    }
    this.observer.onMessage(paramPMessage);
  }
  
  protected void notifyObserverStateChanged(int msgId, int arg1, int arg2, int arg3, Object payload, Object extraPayload)
  {
    // Packs the six values into a new PMessage; obj gets the payload and obj2 gets the extra
    // payload.
    Plog.i("BaseSyncProcessor", "notifyObsrvStateChanged msgId=" + msgId + " arg1=" + arg1 + " arg2=" + arg2 + " arg3=" + arg3);
    PMessage localPMessage = new PMessage();
    localPMessage.what = msgId;
    localPMessage.arg1 = arg1;
    localPMessage.arg2 = arg2;
    localPMessage.arg3 = arg3;
    localPMessage.obj = payload;
    localPMessage.obj2 = extraPayload;
    notifyObserver(localPMessage);
  }
  
  protected void notifyState(int msgId, int arg1, int arg2, Object payload, Object extraPayload)
  {
    // The same as notifyObserverStateChanged with arg3 fixed at 0.
    notifyObserverStateChanged(msgId, arg1, arg2, 0, payload, extraPayload);
  }
  
  @Override
  public boolean isProductSupported(ESDKPRODUCT paramESDKPRODUCT)
  {
    int i;
    // Maps the product to a numeric product type, e.g. VELNELIA gives 11. Unlisted products give 1.
    switch (paramESDKPRODUCT)
    {
    case MOLE: 
      i = 5;
      break;
    case LEWA: 
      i = 7;
      break;
    case QROM: 
      i = 9;
      break;
    case TMS: 
      i = 10;
      break;
    case VELNELIA: 
      i = 11;
      break;
    case WEIXIN_PHONEBOOK: 
      i = 12;
      break;
    default: 
      i = 1;
      break;
    }
    // Account data is read at call time from AccountInfoFactory, together with the dynamic key
    // data, IMEI and IMSI.
    IAccountInfo localIAccountInfo = AccountInfoFactory.getAccountInfo();
    // Returns false when the account, the login key or the IMEI is empty, because
    // sendRequestWithOptions rejects those; otherwise it stores settings carrying the product
    // number and returns true.
    return sendRequestWithOptions(localIAccountInfo.getAccountType(), localIAccountInfo.getAccount(), localIAccountInfo.getLoginKey(), DynamicKey.getEncryptedData(), BelnoNorUtils.getImei(), BelnoNorUtils.getImsi(), "YOUR_LC_STRING", true, true, true, i);
  }
  
  @Override
  public abstract void resetState();
  
  protected void reportResults(List paramList)
  {
    // A null or empty list, a null first entry or a result code of 1 all skip the log entry.
    if ((paramList == null) || (paramList.size() <= 0)) {
      return;
    }
    DataSyncResult localDataSyncResult = (DataSyncResult)paramList.get(0);
    if (localDataSyncResult == null) {
      return;
    }
    if (localDataSyncResult.getResult() == 1) {
      return;
    }
    // The times come from this processor, but the sizes come from the result object rather than
    // from the accumulated upload and download counters.
    writeSyncLog(localDataSyncResult, getStartTime(), getEndTime(), localDataSyncResult.getUploadSize(), localDataSyncResult.getDownloadSize());
  }
  
  @Override
  public boolean sendRequestWithServerAddr(int paramInt, String account, String paramString2, byte[] paramArrayOfByte, String paramString3, String paramString4)
  {
    // Uses the same fixed flags as isProductSupported, with product number 5.
    return sendRequestWithOptions(paramInt, account, paramString2, paramArrayOfByte, paramString3, paramString4, "YOUR_LC_STRING", true, true, true, 5);
  }
  
  @Override
  public boolean sendRequestWithOptions(int accountType, String account, String paramString2, byte[] paramArrayOfByte, String paramString3, String paramString4, String lcString, boolean encrypt, boolean compress, boolean useDynamicKey, int paramInt2)
  {
    Plog.i("BaseSyncProcessor", "initSyncSettings accountType=" + accountType + " account=" + account + " lcString=" + lcString + " isEncrypt=" + encrypt + " isCompress=" + compress + " isUseDynamicKeyRequest=" + useDynamicKey);
    // Stored before validation, so even a rejected call changes the account that writeSyncLog
    // later uses.
    this.mAccount = account;
    if ((TextUtils.isEmpty(account)) || (TextUtils.isEmpty(paramString2)) || (TextUtils.isEmpty(paramString3)) || (TextUtils.isEmpty(lcString)))
    {
      Plog.e("BaseSyncProcessor", "initSyncSettings failed key arguments invalid!");
      return false;
    }
    initData();
    // bit 0x2: encrypt, bit 0x1: compress
    int encryptBit = 0;
    if (encrypt) {
      encryptBit = 2;
    }
    // Examples: encrypt and compress give 3, encrypt alone gives 2, compress alone gives 1, and
    // neither gives 0.
    int transferFlags = compress ? encryptBit | 0x1 : encryptBit;
    this.syncSettings.setRequestSettings(accountType, account, paramString2, paramArrayOfByte, lcString, paramString3, paramString4, transferFlags, useDynamicKey, paramInt2);
    return true;
  }
  
  @Override
  public abstract void stopSync();
  
  /**
   * Listed message ids each report one event. 8195 also reports arg1 and arg2, cast to short, so
   * values above the short range lose their high bits; for example 70000 becomes 4464. Any other
   * id reports nothing.
   */
  private void statistics2(PMessage paramPMessage)
  {
    Plog.i("BaseSyncProcessor", "statistics():id=" + paramPMessage.what + ",arg1 = " + paramPMessage.arg1);
    switch (paramPMessage.what)
    {
    default: 
      return;
    case 8201: 
      StatsCollector.reportEvent((short)8201);
      return;
    case 8195: 
      StatsCollector.reportEvent((short)8195);
      StatsCollector.reportEventArg1((short)paramPMessage.arg1);
      StatsCollector.reportEventArg2((short)paramPMessage.arg2);
      return;
    case 8208: 
      StatsCollector.reportEvent((short)8208);
      return;
    case 8209: 
      StatsCollector.reportEvent((short)8209);
      return;
    case 8210: 
      StatsCollector.reportEvent((short)8210);
      return;
    case 8211: 
      StatsCollector.reportEvent((short)8211);
      return;
    case 8212: 
      StatsCollector.reportEvent((short)8212);
      return;
    case 8213: 
      StatsCollector.reportEvent((short)8213);
      return;
    case 8214: 
      StatsCollector.reportEvent((short)8214);
      return;
    case 8215: 
      StatsCollector.reportEvent((short)8215);
      return;
    case 8192: 
      StatsCollector.reportEvent((short)8192);
      return;
    case 8193: 
      StatsCollector.reportEvent((short)8193);
      return;
    case 8194: 
      StatsCollector.reportEvent((short)8194);
      return;
    case 8196: 
      StatsCollector.reportEvent((short)8196);
      return;
    case 8197: 
      StatsCollector.reportEvent((short)8197);
      return;
    }
  }
  
  protected List getTaskList()
  {
    return this.taskList;
  }
  
  protected long getStartTime()
  {
    return this.startTime;
  }
  
  protected long getUploadBytes()
  {
    return this.uploadBytes;
  }
  
  private void writeSyncLog(DataSyncResult paramDataSyncResult, long syncStartTime, long syncEndTime, long uploadedBytes, long downloadedBytes)
  {
    if (paramDataSyncResult == null) {
      return;
    }
    // Maps the data type, sync type and result into log codes through SyncLogMgrFactory.
    int logDataType = SyncLogMgrFactory.mapSyncFlagToIndex(paramDataSyncResult.getDataType());
    int logOpType = SyncLogMgrFactory.mapSyncErrorCode(paramDataSyncResult.getSyncType());
    int logResult = SyncLogMgrFactory.mapSyncResultType(paramDataSyncResult.getResult());
    boolean updateResult = isUpdateResult(paramDataSyncResult.getSyncType());
    // The summary counts come from one side only, chosen by isUpdateResult, while all six local
    // and server counts are also passed to insertLogFull.
    int addCount = updateResult ? paramDataSyncResult.getServerAddCount() : paramDataSyncResult.getLocalAddCount();
    int modifyCount = updateResult ? paramDataSyncResult.getServerModifyCount() : paramDataSyncResult.getLocalModifyCount();
    int deleteCount = updateResult ? paramDataSyncResult.getServerDeleteCount() : paramDataSyncResult.getLocalDeleteCount();
    Plog.i("BaseSyncProcessor", "writeSyncLog logResult=" + logResult + " syncLogDataType=" + logDataType + " syncLogOpType=" + logOpType + " startTime=" + syncStartTime + " endTime add=" + addCount + " mdf=" + modifyCount + " del=" + deleteCount + " uploadBytes=" + uploadedBytes + " downloadBytes=" + downloadedBytes);
    SyncLogMgrFactory.getSyncLogMgr().insertLogFull(this.mAccount, logDataType, syncStartTime, syncEndTime, addCount, modifyCount, deleteCount, logOpType, uploadedBytes, downloadedBytes, logResult, paramDataSyncResult.getLocalAddCount(), paramDataSyncResult.getLocalModifyCount(), paramDataSyncResult.getLocalDeleteCount(), paramDataSyncResult.getServerAddCount(), paramDataSyncResult.getServerModifyCount(), paramDataSyncResult.getServerDeleteCount());
  }
}
