/*
 * Runs one data sync on the calling thread. start clears the stop flag, sets up a progress
 * strategy and runs syncDataSingle. That method may first delete all data, then connects through
 * DhwSyncNetHandler, runs the sub-sync handshake and syncs the registered data controllers in
 * order, and finally posts the result to the observer. The engine is also the listener and
 * observer for the SubSyncHandler it builds in setSyncType, so that handler's sends, receives,
 * acks and reconnects all go through the net handler. setSyncSettings must come before
 * setSyncType, and setSyncType and addDataCtrl must come before start; stop may be called from
 * another thread.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.report.sync.SyncRecorder;
import com.tencent.qqpim.sdk.report.error.SyncErrorReporter;
import com.tencent.qqpim.sdk.report.sync.SyncStatReporter;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DhwSyncEngine implements IDhwSyncEngine, ISubSyncHandlerObsrv, ISyncProtocolListener {
   /**
    * Receives every PMessage built by notifyStateChanged and onProtocolEvent; when it is null
    * those messages are dropped.
    */
   private IDhwSyncEngineObsrv observer = null;
   /**
    * Roles go by position: syncAllData reads index 0 as base data, 1 as groups and 2 as photos, so
    * the order of addDataCtrl calls matters.
    */
   private List dataCtrlList = null;
   /**
    * Starts at 200; subSyncWork overwrites it with the value the handshake leaves in its
    * AtomicInteger.
    */
   private int syncType;
   private int dataType;

   private SyncSettings settings;
   /**
    * Stays null until setSyncType runs, and the sync path dereferences it without a check.
    */
   private SubSyncHandler subSyncHandler = null;
   private DhwSyncNetHandler netHandler = null;
   /**
    * Set by subSyncWork after the handshake; adjustErrorCode consults it.
    */
   private boolean connected;

   /**
    * Non-null only while start is running, so protocol progress events outside a run are dropped.
    */
   private DhwEngineProgressStrategy progressStrategy = null;

   /**
    * Volatile so that a stop() from another thread is seen by the cancel checks between sync
    * stages.
    */
   private volatile boolean stopped;

   /**
    * Defaults are syncType 200 and dataType 1, which together are a case where subSyncWork runs
    * prepareSubSync.
    */
   public DhwSyncEngine(IDhwSyncEngineObsrv observer) {
      this.observer = null;
      this.dataCtrlList = null;
      this.syncType = 200;
      this.dataType = 1;
      this.settings = null;
      this.subSyncHandler = null;
      this.netHandler = null;
      this.connected = false;
      this.progressStrategy = null;
      this.stopped = false;
      this.observer = observer;
      this.netHandler = new DhwSyncNetHandler();
      this.dataCtrlList = new ArrayList();
   }

   private void setConnected(boolean connected) {
      this.connected = connected;
   }

   /**
    * Only syncType -213 with a non-null list runs delAllData2; every other case returns 0 so that
    * syncDataSingle goes on to the engine work.
    */
   private int delAllData(int syncType, List dataCtrls) {
      if (-213 == syncType) {
         if (dataCtrls != null) {
            return this.subSyncHandler.delAllData2(dataCtrls);
         }
      }

      return 0;
   }

   /**
    * The local total is invalid plus after-sync count; for example, 3 invalid and 100 after sync
    * gives 103. A null detail leaves all counts at DataSyncResult's defaults.
    */
   private DataSyncResult buildSyncResult(int resultCode, int errorCode, SyncOperateDetail detail, long uploadSize, long downloadSize) {
      DataSyncResult result = new DataSyncResult(resultCode);
      result.setDataType(this.getDataType());
      result.setSyncType(this.syncType);
      result.setErrorCode(errorCode);
      result.setUploadSize(uploadSize);
      result.setDownloadSize(downloadSize);
      if (detail != null) {
         result.setLocalAddNum(detail.getLocalAddNum());
         result.setLocalDelNum(detail.getLocalDelNum());
         result.setLocalModifyNum(detail.getLocalModifyNum());
         result.setLocalInvalidNum(detail.getLocalInvalidNum());
         result.setLocalTotalNum(detail.getLocalInvalidNum() + detail.getLocalTotalNumAfterSync());
         result.setServerAddNum(detail.getServerAddNum());
         result.setServerDelNum(detail.getServerDelNum());
         result.setServerModifyNum(detail.getServerModifyNum());
         result.setServerInvalidNum(detail.getServerInvalidNum());
         result.setServerTotalNum(detail.getServerTotalNum());
      }

      return result;
   }

   /**
    * The value returned is always the argument, but while connected is true the call still runs
    * syncCancel on the handler through getSubErrorCode.
    */
   private int adjustErrorCode(int errorCode) {
      if (this.isConnectedSet()) {
         int subErrorCode = this.getSubErrorCode(errorCode);
         if (errorCode == 16000 && subErrorCode == 0) {
            errorCode = 16000;
         }
      }

      return errorCode;
   }

   /**
    * Called only after all data synced with code 0; syncEnd2 turns that into the final code.
    */
   private int convertResultCode(int errorCode) {
      return this.subSyncHandler.syncEnd2(errorCode);
   }

   private int getSubErrorCode(int errorCode) {
      return this.subSyncHandler.syncCancel(errorCode);
   }

   private boolean isSuccess(int errorCode) {
      return 0 == errorCode;
   }

   private int syncBaseData(IDhwDataCtrl dataCtrl) {
      return this.subSyncHandler.syncMapData(dataCtrl);
   }

    /**
     * Reports one stat only when the server total differs from the local after-sync total; for
     * example, server 100 against local 98 sends every counter joined into one message.
     */
    private void logSyncMismatch(SyncOperateDetail detail) {
        if (detail != null && detail.getServerTotalNum() != detail.getLocalTotalNumAfterSync()) {
            String logDetail = " _LocalTotalNumBeforeSync " + detail.getLocalTotalNumBeforeSync() +
                    " _LocalAddNum " + detail.getLocalAddNum() +
                    " _LocalDelNum " + detail.getLocalDelNum() +
                    " _LocalTotalNumAfterSync " + detail.getLocalTotalNumAfterSync() +
                    " _LocalinvalidNum " + detail.getLocalInvalidNum() +
                    " _addFromServer " + detail.addFromServer +
                    " _delFromServer " + detail.delFromServer +
                    " _ServerTotalNum " + detail.getServerTotalNum() +
                    " _serverFailNum " + detail.getServerFailNum() +
                    " _ServerInvalidNum " + detail.getServerInvalidNum() +
                    " _addFromLocal " + detail.addFromLocal +
                    " _delFromLocal " + detail.delFromLocal +
                    " _ServerAddNum " + detail.getServerAddNum() +
                    " _ServerDelNum " + detail.getServerDelNum();
            SyncStatReporter.reportStat(1, 0, 4, "sync_local_server_conatct_num_not_equal|" + logDetail);
        }
    }

   private int syncGroupData(IDhwDataCtrl dataCtrl) {
      return this.subSyncHandler.syncContactGroup2(dataCtrl);
   }

   /**
    * Only a connect state of 0 goes on to syncReConnect2, which fills seqNo; any other state is
    * returned unchanged and seqNo is not touched.
    */
   private int connectAndSync(AtomicInteger seqNo) {
      int connectState = this.queryConnectState();
      int result;
      if (connectState == 0) {
         result = this.subSyncHandler.syncReConnect2(seqNo);
      } else {
         result = connectState;
      }

      return result;
   }

   /**
    * Posts 8197 to the observer, runs the work, and always ends by posting 8212 with a
    * DataSyncResult. A Throwable from the work stops the net task and becomes code 19000.
    */
   private void syncDataSingle() {
      Plog.i("DhwSyncEngine", "syncData single begin");
      this.onEvent(8197, this.getDataType(), this.syncType, null, null);

       int syncResultCode;
       int engineErrCode;
      try {
         engineErrCode = this.delAllData(this.syncType, this.dataCtrlList);
         if (engineErrCode == 0) {
            engineErrCode = this.syncEngineWork2();
         }
      } catch (Throwable e) {
         Plog.e("DhwSyncEngine", "DhwSyncThread t:", e);
         this.stopNetTask();
         SyncErrorReporter.report(e);
         engineErrCode = 19000;
      }

      this.releaseNetTask();
      // The result code is taken from the base engine code before the handler's sub-code is added.
      syncResultCode = SubSyncResultHandler.convertResultCode(engineErrCode);
      // For these four base codes the handler's error code is added; for example, 18000 plus 100
      // gives 18100, which alone waits 5 seconds before the result is posted.
      if ((engineErrCode == 18000 || engineErrCode == 20000 || engineErrCode == 23000 || engineErrCode == 14000)) {
         engineErrCode = subSyncHandler.getErrorCode() + engineErrCode;
         if (engineErrCode == 18100) {
            try {
               Thread.sleep(5000L);
            } catch (InterruptedException e) {
               Plog.e("DhwSyncEngine", "work()" + e.toString());
            }
         }
      }

      DataSyncResult syncResult = this.buildSyncResult(syncResultCode, engineErrCode,
              this.subSyncHandler.getSyncOperateDetail(),
              this.netHandler.getUploadSize(),
              this.netHandler.getDownloadSize());
       // The local/server count check runs only when the converted result is 0.
       if ((syncResult.getResult() == 0)) {
           logSyncMismatch(this.subSyncHandler.getSyncOperateDetail());
       }
      Plog.i("DhwSyncEngine", "syncData single finished syncResultCode=" + syncResultCode +
              " engineErrCode=" + engineErrCode);
      // The result travels as the message payload with both int arguments set to 0.
      this.onEvent(8212, 0, 0, syncResult, null);
   }

   private int syncPhotoData(IDhwDataCtrl dataCtrl) {
      return this.subSyncHandler.syncContactPhoto2(dataCtrl);
   }

   /**
    * The AtomicInteger is both input and output: syncInitWithRetry may change the sync type, and
    * subSyncWork copies it back into the field.
    */
   private int subSyncConnect(AtomicInteger syncType) {
      return this.subSyncHandler.syncInitWithRetry(syncType);
   }

   /**
    * Returning 0 makes a base controller whose status is not 1 count as a successful sync.
    */
   private int skipDataCtrl(IDhwDataCtrl dataCtrl) {
      return 0;
   }

   private void notifyObserver(PMessage message) {
      if(this.observer != null && message != null) {
         this.observer.onMessage(message);
      }

   }

   /**
    * Unless recording is disabled, stores the account, or an empty string when settings is null,
    * and the current time. It then posts 8195 and connects. Sub-sync runs only if the connect
    * returns 0 and no stop is pending.
    */
   private int syncEngineWork2() {
      if(!BelnoNorUtils.isRecordDisabled()) {
         SyncSettings syncSettings = this.settings;
         SyncRecorder.setAccount(syncSettings == null?"":syncSettings.getAccount());
         SyncRecorder.setSyncTime(System.currentTimeMillis());
      }

      this.onEvent(8195, 1, 0, null, null);
      int result = this.queryConnectState();
      if(this.isSuccess(result)) {
         // A stop requested here leaves result at the connect code 0, so the run reports 0 without
         // syncing anything.
         if(!this.isCancelRequested()) {
            result = this.subSyncWork();
            result = this.adjustErrorCode(result);
            this.stopNetTask();
         }
      } else {
         Plog.i("DhwSyncEngine", "syncEngineWork() socket connect fail");
      }

      return result;
   }

   /**
    * After a successful handshake, finishSubSync runs whatever the data result was. A 0 goes
    * through convertResultCode and clears connected. Any other code except 20000 sets connected.
    * 20000 leaves connected as it was, and a failed handshake clears it.
    */
   private int subSyncWork() {
      int result = 0;
      // The return value of prepareSubSync is not used; only the call is made, for dataType 1 with
      // syncType 200 or 202.
      if(this.getDataType() == 1 && (this.syncType == 200 || this.syncType == 202)) {
         this.prepareSubSync();
      }

      AtomicInteger syncTypeHolder = new AtomicInteger(this.syncType);
      int errorCode = this.subSyncConnect(syncTypeHolder);
      this.syncType = syncTypeHolder.get();
      if(this.isSuccess(errorCode)) {
         // A stop after the handshake keeps errorCode at 0, which then goes through
         // convertResultCode as a success.
         if(!this.isCancelRequested()) {
            errorCode = this.syncAllData(this.dataCtrlList);
            this.isSuccess(errorCode);
         }

         this.finishSubSync();
         if(errorCode == 0) {
            result = this.convertResultCode(errorCode);
            this.setConnected(false);
         } else if(errorCode != 20000) {
            this.setConnected(true);
            result = errorCode;
         } else {
            result = errorCode;
         }
      } else {
         this.setConnected(false);
         result = errorCode;
      }

      return result;
   }

    private boolean isConnectedSet() {
        return connected;
    }

   private void releaseNetTask() {
      if(this.netHandler != null) {
         this.netHandler.clearWaitingQueue();
      }

   }

   /**
    * Calls netHandler.connect each time; 0 is treated as connected throughout the engine.
    */
   private int queryConnectState() {
      return this.netHandler.connect();
   }

   private int prepareSubSync() {
      return this.subSyncHandler.getMapResultCode();
   }

   private int finishSubSync() {
      return this.subSyncHandler.getMapStatusCode();
   }

   // Retries the connection up to three times
   private int reconnect() {
      int i;
      int reconnectCount;
      int error;
      error = 0;
      reconnectCount = 0;
      Plog.i("DhwSyncEngine", "subSyncWorkReConnect retry connect");
      while (true) {
         if (reconnectCount >= 3) {
            break;
         }
         i = reconnectCount + 1;
         Plog.i("DhwSyncEngine", "subSyncWorkReConnect retry connect time:" + i);
         stopNetTask();
         try {
            Thread.sleep(1000L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
         // Filled by syncReConnect2 and then passed to netHandler.resend as its sequence number.
         AtomicInteger syncType = new AtomicInteger();
         error = connectAndSync(syncType);
         if (error == 20000) {
            break;
         }
         boolean isSucess = isSuccess(error);
         if (isSucess) {
            if (netHandler.resend(syncType.get()) >= 0) {
               error = 0;
            } else {
               error = 14000;
            }
         }
         // The flag comes from the reconnect result, so a resend failure that became 14000 still
         // ends the loop instead of retrying.
         if (isSucess) {
            break;
         }
         reconnectCount = i;
      }
      Plog.i("DhwSyncEngine", "subSyncWorkReConnect retry connect res:" + error);
      return error;
   }

   /**
    * Always returns 0; callers ignore the value.
    */
   private int stopNetTask() {
       if (netHandler != null) {
           netHandler.stopTask();
       }
      return 0;
   }

   private int getDataType() {
      return this.dataType;
   }

   /**
    * Index 0 must exist. Base data syncs only when its status is 1, then groups, then photos if
    * the photo setting is on. Each later stage runs only when the previous one returned 0 and no
    * stop is pending. Each controller is cleared after its own stage.
    */
   private int syncAllData(List list) {
      int errorCode = 0;

      IDhwDataCtrl dataType = (IDhwDataCtrl) list.get(0);
      int phonebbok = dataType.getStatus();
      if (phonebbok == 1) {
         // The photo setting is copied onto the base controller before base sync, and it is read
         // again below to decide the photo stage.
         dataType.setSyncPhoto(ConfigDao.isSyncContactPhoto());
         Plog.i("DhwSyncEngine", "dataSync syncContactBase begin");
         errorCode = syncBaseData(dataType);
         dataType.clear();
         Plog.i("DhwSyncEngine", "dataSync syncContactBase res:" + errorCode);
         if (isSuccess(errorCode)) {
            // A stop here leaves errorCode at the base result 0, so the remaining stages are
            // skipped without an error.
            if (!isCancelRequested()) {
               IDhwDataCtrl dataGroup = (IDhwDataCtrl) list.get(1);
               Plog.i("DhwSyncEngine", "dataSync subSyncWorkContactGroup begin");
               errorCode = syncGroupData(dataGroup);
               dataGroup.clear();
               Plog.i("DhwSyncEngine", "dataSync subSyncWorkContactGroup res:" + errorCode);
               if (isSuccess(errorCode)) {
                  if (!isCancelRequested()) {
                     if (ConfigDao.isSyncContactPhoto()) {
                        IDhwDataCtrl dataPhoto = (IDhwDataCtrl) list.get(2);
                        Plog.i("DhwSyncEngine", "dataSync subSyncWorkContactPhoto begin");
                        errorCode = syncPhotoData(dataPhoto);
                        dataPhoto.clear();
                        Plog.i("DhwSyncEngine", "dataSync subSyncWorkContactPhoto res:" + errorCode);
                        isSuccess(errorCode);
                     }
                  }
               }
            }
         }
      } else {
         errorCode = skipDataCtrl(dataType);
         isSuccess(errorCode);
      }
      Plog.i("DhwSyncEngine", "dataSync() res = " + errorCode);
      return errorCode;
   }

   public void setStopped(boolean stopped) {
      this.stopped = stopped;
   }

   @Override
   public void onEvent(int msgId, int arg1, int arg2, Object payload, Object extraPayload) {
      this.notifyStateChanged(msgId, arg1, arg2, 0, payload, extraPayload);
   }

   @Override
   public void addDataCtrl(IDhwDataCtrl dataCtrl) {
      if(dataCtrl != null) {
         this.dataCtrlList.add(dataCtrl);
      }

   }

   @Override
   public void setSyncType(int syncType) {
      this.syncType = syncType;
      byte[] keyBytes;
      try {
         // The dynamic key is read fresh on every call and passed as UTF-8 bytes; an encoding
         // failure also leads to a null key.
         String key = DynamicKey.getT3();
         if (key != null) {
            keyBytes = key.getBytes("UTF-8");
         } else {
            keyBytes = null;
         }
      } catch (UnsupportedEncodingException e) {
         Plog.e("DhwSyncEngine", "setSyncType() e = " + e.toString());
         keyBytes = null;
      }
      // SyncSettings.setRequestSettings keeps the request key in data and the imei in bindMobile.
      // A new SubSyncHandler is built on every call, using the current settings and net type. This
      // throws if settings is null. A null key from DynamicKey is passed through as null.
      this.subSyncHandler = new SubSyncHandler(this, this, this.settings, this.syncType, this.settings.getAccountType(), keyBytes, this.settings.getData(), CryptoUtil.getInstance(), this.netHandler.getNetWorkType(), this.settings.getBindMobile());
   }

   @Override
   public void setSyncMode(int dataType) {
      this.dataType = dataType;
   }

    /**
     * Passes seqID to netHandler.resend and only logs the count it returns.
     */
    public void onPackageResend(int seqID) {
        Plog.e("DhwSyncEngine", "doPackageReSend resendCount=" + netHandler.resend(seqID));
    }

    @Override
    public void onSeqNoReceived(int seqID) {
        Plog.e("DhwSyncEngine", "onPackageRecvAck seqNo=" + seqID + " count=" + netHandler.ackRecvPackage(seqID));
    }

    @Override
    public int handleAck(int seqID) {
      return this.reconnect();
   }

   @Override
   public void setStuffFrequency(int frequency) {
      Plog.v("DhwSyncEngine", "setGetStuffFrequency:" + frequency);
      if(this.netHandler != null) {
         this.netHandler.setSendWindowSize(frequency);
      }

   }

   /**
    * Builds the PMessage and delivers it synchronously on the calling thread through
    * notifyObserver.
    */
   protected void notifyStateChanged(int msgId, int arg1, int arg2, int arg3, Object payload, Object extraPayload) {
      Plog.i("DhwSyncEngine", "notifyObsrvStateChanged msgId=%x" + msgId + " arg1=" + arg1 + " arg2=" + arg2 + " arg3=" + arg3);
      PMessage message = new PMessage();
      message.what = msgId;
      message.arg1 = arg1;
      message.arg2 = arg2;
      message.arg3 = arg3;
      message.obj = payload;
      message.obj2 = extraPayload;
      this.notifyObserver(message);
   }

   @Override
   public void setNetAdapter(INetAdapter adapter) {
      this.netHandler.setNetAdapter(adapter);
   }

   @Override
   public void setSyncSettings(SyncSettings settings) {
      this.settings = settings;
   }

   @Override
   public boolean sendPackage(DhwPackage pack) {
      boolean sent = false;
      if(pack != null) {
         sent = this.netHandler.sendPacket(pack);
      }

      return sent;
   }

   @Override
   public boolean sendConfirmPackage(DhwPackage pack) {
      // Blocks in the net handler until the send completes; pack is not null-checked here.
      return this.netHandler.sendPackageAndWait(pack);
   }

   @Override
   public void onProtocolEvent(int msgId, int arg1, int arg2, int arg3, Object obj) {
      if(this.progressStrategy != null) {
         PMessage message = this.progressStrategy.buildProgressMessage(msgId, arg1, arg2, arg3, obj);
         this.notifyObserver(message);
      }

   }

    // A missing or procedure package triggers a reconnect and another read
    @Override
    public DhwPackage receivePackage() {
        // Up to three blocking reads. A read returns when it yields a non-procedure package, on
        // the third read, or when reconnect fails. For example, a procedure package followed by a
        // successful reconnect and then a data package returns the data package after two reads.
        DhwPackage pack = null;
        for (int i = 0; i < 3; i++) {
            pack = netHandler.blockingGetRecvPackage();
            if ((pack != null && pack.packageType != DhwPackage.DhwPackageType.TYPE_PACKAGE_PROCEDUE) || i >= 2 || reconnect() != 0) {
                return pack;
            }
        }
        return pack;
    }

    @Override
    public DhwPackage receiveAckPackage() {
        // A non-blocking read. Null, non-procedure and state-4099 packages are returned unchanged.
        // Any other procedure package triggers one reconnect, and on success a second read whose
        // result, possibly null, is returned instead.
        DhwPackage pack = netHandler.getRecvPackage();
        if (pack == null || pack.packageType != DhwPackage.DhwPackageType.TYPE_PACKAGE_PROCEDUE || pack.stateCode == 4099) {
            return pack;
        }
        if (reconnect() == 0) {
            return netHandler.getRecvPackage();
        }
        return pack;
    }

    @Override
    public DhwPackage getResponsePackage() {
        return netHandler.blockingGetRecvPackage();
    }

    @Override
    public DhwPackage getRecvPackage() {
        return this.netHandler.getRecvPackage();
    }

    @Override
    public int getConnectState() {
        return this.queryConnectState();
    }

    @Override
    public boolean isSendWindowFull() {
        return this.netHandler.isSendWindowFull();
    }

    @Override
    public int getProtocolState() {
        int count;
        // The sequence number of the last data package received; a null netHandler counts as 0.
        if(this.netHandler == null) {
            count = 0;
        } else {
            count = this.netHandler.peekRecvSeqNo();
        }

        return count;
    }

    public boolean isCancelRequested() {
        return this.stopped;
    }

    @Override
    public int start() {
        ClientUploadModel.getInstance().setStartTime(System.currentTimeMillis());
        this.setStopped(false);
        this.progressStrategy = new DhwEngineProgressStrategy();
        this.syncDataSingle();
        this.progressStrategy = null;
        return 0;
    }

    @Override
    public void stop() {
        Plog.v("DhwSyncEngine", "request stop syncengine");
        this.setStopped(true);
        if(this.subSyncHandler != null) {
            this.subSyncHandler.setCancelled(true);
        }

        if(this.netHandler != null) {
            this.netHandler.stopTask();
        }

    }
}
