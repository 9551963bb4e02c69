/*
 * Bridges a plugin-side dataline module and its host through a PluginInterface. Outbound requests
 * are Bundles keyed by "invoke_cmd" and sent on the "dataline.remotecall" channel, either
 * synchronously through invokeRemoteCmd or asynchronously through postRemoteCmd. Inbound host
 * notifications arrive in handleRemoteNotify, keyed by "notify_cmd". The interface loads
 * asynchronously from the constructor; until the listener delivers it, synchronous calls return
 * null, while asynchronous ones are queued on the main thread and flushed first-in first-out
 * later. Logout broadcasts and Wi-Fi transitions go to overridable hooks, file-transfer queries
 * are answered from the DataLineHandler_MpFile data center, and observers hear of unread-count
 * changes.
 */
package com.dranonia.ipc;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.dataline.mpfile.MpfileTaskInfo;
import com.dataline.mpfile.MpfileTaskRecord;
import com.dranonia.app.DataLineHandler_MpFile;
import com.dranonia.app.DatalineAppInterface;
import com.dranonia.mpfile.MpfileDataCenter;
import com.dranonia.wifiphoto.RouterWifiPhotoHttpClient;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqdataline.ServerInfo;
import cooperation.qqdataline.ipc.MessageRecordParcel;

import java.util.ArrayList;
import java.util.Observable;

import msf.msgcomm.msg_comm;

import tencent.im.s2c.msgtype0x211.submsgtype0x7.SubMsgType0x7;

/**
 * Observers registered on this Observable are notified with no argument each time the host reports
 * a new unread count; they must call getUnreadMsgsNum to read it.
 */
public class DatalineRemoteHandler extends Observable
{
  private static final String TAG = "DatalineRemoteHandler";
  /**
   * Set by the constructor and cleared by onDestroy; the receivers, hooks and data-center
   * accessors all reach the application and handlers through it.
   */
  protected DatalineAppInterface app;
  private BroadcastReceiver accountReceiver;
  // Commands posted before the plugin interface is available; only touched on the main thread
  private ArrayList<Bundle> cachedBundles = new ArrayList();
  private INetInfoHandler netInfoHandler = null;
  private PluginInterface pluginInterface;
  /**
   * loadPluginInterface returns early while this is true, and the listener resets it to false
   * whether or not an interface arrived.
   */
  private boolean pluginLoading = false;
  /**
   * Receives the result of the asynchronous load started by loadPluginInterface; a null result
   * leaves pluginInterface unset, so the next command sent tries loading again.
   */
  private PluginInterfaceHelper.OnPluginInterfaceLoadedListener pluginLoadedListener = new PluginInterfaceHelper.OnPluginInterfaceLoadedListener()
  {
    public void onPluginInterfaceLoaded(PluginInterface loadedInterface)
    {
      DatalineRemoteHandler.this.pluginLoading = false;
      if (loadedInterface != null)
      {
        DatalineRemoteHandler.this.pluginInterface = loadedInterface;
        // On the main thread the postRemoteCmd inside this call drains the queue before the start
        // command goes out; off the main thread the drain is posted to the main looper, so the
        // start command is sent first.
        DatalineRemoteHandler.this.requestProxyServiceStart();
        // Usually a no-op on the main thread because the previous call already emptied the queue;
        // it matters when nothing was sent above, or to schedule the drain from another thread.
        DatalineRemoteHandler.this.flushCachedCommands();
        if (QLog.isColorLevel()) {
          QLog.d("DatalineRemoteHandler", 2, "onPluginInterfaceLoaded success");
        }
      }
      else if (QLog.isColorLevel())
      {
        QLog.d("DatalineRemoteHandler", 2, "onPluginInterfaceLoaded called, but Interface is null");
      }
    }
  };
  /**
   * Replies to asynchronous commands are discarded; this callback only satisfies transferAsync's
   * parameter.
   */
  private RemoteResultCallback resultCallback = new RemoteResultCallback()
  {
    public void onResult(Bundle result) {}
  };
  /**
   * Starts at 0 and changes only when the host sends "UpdateUnreadMsgsNum".
   */
  private int unreadMsgsNum = 0;
  
  /**
   * The interface load starts before the receivers are registered and completes later through
   * pluginLoadedListener, so isConnected can be false right after construction.
   */
  public DatalineRemoteHandler(DatalineAppInterface paramDatalineAppInterface)
  {
    this.app = paramDatalineAppInterface;
    loadPluginInterface();
    registerReceivers();
  }
  
  /**
   * Called from the constructor and again by invokeRemoteCmd and postRemoteCmd each time they find
   * no interface, so a load that returned null is retried on the next command.
   */
  private void loadPluginInterface()
  {
    if (this.pluginLoading) {
      return;
    }
    this.app.getApplication();
    PluginInterfaceHelper.getPluginInterface(BaseApplication.getContext(), this.pluginLoadedListener);
  }
  
  /**
   * Posted asynchronously, so it needs no reply; it is sent from the listener as soon as the
   * interface arrives.
   */
  private void requestProxyServiceStart()
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("invoke_cmd", "BusinessHandler_makeSureProxyServiceStart");
    postRemoteCmd(localBundle);
  }
  
  private void registerReceivers()
  {
    this.accountReceiver = new BroadcastReceiver()
    {
      public void onReceive(Context context, Intent intent)
      {
        if (intent != null)
        {
          String action = intent.getAction();
          // Repeats the filter's actions so that only these six reach onLogout; the EXIT action
          // includes this app's package name, so exit broadcasts for other packages do not match.
          if ((action != null) && ((action.equals("com.tencent.tim.intent.logout"))
              || (action.equals("com.tencent.tim.account.ACCOUNT_CHANGED"))
              || (action.equals("com.tencent.tim.account.ACCOUNT_KICKED"))
              || (action.equals("com.tencent.tim.account.FORCE_LOGOUT"))
              || (action.equals("com.tencent.tim.account.EXIT_" + DatalineRemoteHandler.this.app.getApp().getPackageName()))
              || (action.equals("com.tencent.tim.account.LOGOUT"))))
          {
            DatalineRemoteHandler.this.onLogout();
          }
        }
      }
    };
    IntentFilter localIntentFilter = new IntentFilter("com.tencent.tim.intent.logout");
    localIntentFilter.addAction("com.tencent.tim.account.ACCOUNT_CHANGED");
    localIntentFilter.addAction("com.tencent.tim.account.ACCOUNT_KICKED");
    localIntentFilter.addAction("com.tencent.tim.account.FORCE_LOGOUT");
    localIntentFilter.addAction("com.tencent.tim.account.EXIT_" + this.app.getApp().getPackageName());
    localIntentFilter.addAction("com.tencent.tim.account.LOGOUT");
    this.app.getApp().registerReceiver(this.accountReceiver, localIntentFilter);
    // Only transitions that involve Wi-Fi do anything: gaining Wi-Fi from mobile or none calls
    // onWifiConnected, and leaving Wi-Fi for mobile or none calls onWifiLost, while mobile-to-none
    // and none-to-mobile are ignored.
    this.netInfoHandler = new INetInfoHandler()
    {
      public void onNetMobile2None() {}
      
      public void onNetMobile2Wifi(String extra)
      {
        DatalineRemoteHandler.this.onWifiConnected();
      }
      
      public void onNetNone2Mobile(String extra) {}
      
      public void onNetNone2Wifi(String extra)
      {
        DatalineRemoteHandler.this.onWifiConnected();
      }
      
      public void onNetWifi2Mobile(String extra)
      {
        DatalineRemoteHandler.this.onWifiLost();
      }
      
      public void onNetWifi2None()
      {
        DatalineRemoteHandler.this.onWifiLost();
      }
    };
    AppNetConnInfo.registerConnectionChangeReceiver(this.app.getApplication(), this.netInfoHandler);
  }
  
  /**
   * Hook for the "authWifiphoto" notification; the base class ignores the result code.
   */
  protected void onAuthWifiphoto(int authResult) {}
  
  /**
   * Base implementation only logs; subclasses override it to react to any of the six account
   * actions.
   */
  protected void onLogout()
  {
    if (QLog.isColorLevel()) {
      QLog.d("DatalineRemoteHandler", 2, "--->>logout cancel all task");
    }
  }
  
  /**
   * Base implementation only logs; subclasses override it to resume work when Wi-Fi appears.
   */
  protected void onWifiConnected()
  {
    if (QLog.isColorLevel()) {
      QLog.d("DatalineRemoteHandler", 2, "--->>wifi connected");
    }
  }
  
  /**
   * Base implementation only logs; called both when Wi-Fi drops to none and when it hands over to
   * mobile.
   */
  protected void onWifiLost()
  {
    if (QLog.isColorLevel()) {
      QLog.d("DatalineRemoteHandler", 2, "--->>wifi lost cancel all task");
    }
  }
  
  /**
   * Receives the message parsed from "handleDataLinePushMsg_210"; the base class ignores it.
   */
  public void onDataLinePushMsg(msg_comm.Msg paramMsg) {}
  
  /**
   * Each listener is unregistered at most once because its field is nulled, so a second call
   * touches nothing; pluginInterface and any queued commands are left as they are.
   */
  public void onDestroy()
  {
    if (this.accountReceiver != null)
    {
      this.app.getApp().unregisterReceiver(this.accountReceiver);
      this.accountReceiver = null;
    }
    if (this.netInfoHandler != null)
    {
      AppNetConnInfo.unregisterNetInfoHandler(this.netInfoHandler);
      this.netInfoHandler = null;
    }
    this.app = null;
  }
  
  public int getUnreadMsgsNum()
  {
    return this.unreadMsgsNum;
  }
  
  /**
   * True once the listener has stored an interface; it does not check that the host side is still
   * reachable.
   */
  public boolean isConnected()
  {
    return this.pluginInterface != null;
  }
  
  /**
   * Dispatches host notifications by "notify_cmd"; the first argument is not read. One-way notifications
   * return null. Queries return a Bundle with the answer under "result", or under the ServerInfo
   * keys. Unknown commands are logged and also return null.
   */
  public Bundle handleRemoteNotify(String paramString, Bundle paramBundle)
  {
    String notifyCmd = paramBundle.getString("notify_cmd");
    if (QLog.isColorLevel()) {
      QLog.d("DatalineRemoteHandler", 2, "OnRemoteActionNotify strNotifyCmd:" + notifyCmd);
    }
    // Both protobuf payloads must parse; if either is malformed the stack trace is printed and the
    // hook is not called.
    if (notifyCmd.equals("DoCCPush"))
    {
      byte[] msgBytes = paramBundle.getByteArray("msgBytes");
      byte[] ccBytes = paramBundle.getByteArray("ccBytes");
      msg_comm.Msg localMsg = new msg_comm.Msg();
      SubMsgType0x7.MsgBody localMsgBody = new SubMsgType0x7.MsgBody();
      try
      {
        localMsg.mergeFrom(msgBytes);
        localMsgBody.mergeFrom(ccBytes);
      }
      catch (InvalidProtocolBufferMicroException localException)
      {
        localException.printStackTrace();
        return null;
      }
      onCcPushMsg(localMsg, localMsgBody);
      return null;
    }
    if (notifyCmd.equals("handleDataLinePushMsg_210"))
    {
      byte[] msgBytes = paramBundle.getByteArray("msgBytes");
      msg_comm.Msg localMsg = new msg_comm.Msg();
      try
      {
        localMsg.mergeFrom(msgBytes);
      }
      catch (InvalidProtocolBufferMicroException localException)
      {
        localException.printStackTrace();
        return null;
      }
      onDataLinePushMsg(localMsg);
      return null;
    }
    // The parcelables and bytes are passed through unchecked, so any missing key reaches
    // onReceiveServiceMsg as null.
    if (notifyCmd.equals("onReceive"))
    {
      ToServiceMsg localToServiceMsg = (ToServiceMsg)paramBundle.getParcelable("ToServiceMsg");
      FromServiceMsg localFromServiceMsg = (FromServiceMsg)paramBundle.getParcelable("FromServiceMsg");
      byte[] data = paramBundle.getByteArray("data");
      onReceiveServiceMsg(localToServiceMsg, localFromServiceMsg, data);
      return null;
    }
    // Forwarded to the app's register handler; sendRegisterProxySvcPack drops it when that handler
    // is absent.
    if (notifyCmd.equals("onReceiveRegisterProxySvcPack"))
    {
      int pcOnlineStatus = paramBundle.getInt("iPcOnlineStatus");
      int supportDataLine = paramBundle.getInt("iIsSupportDataLine");
      int supportPrintable = paramBundle.getInt("iIsSupportPrintable");
      int supportViewPcFile = paramBundle.getInt("iIsSupportViewPCFile");
      long pcVersion = paramBundle.getLong("iPcVersion");
      sendRegisterProxySvcPack(pcOnlineStatus, supportDataLine, supportPrintable, supportViewPcFile, pcVersion);
      return null;
    }
    if (notifyCmd.equals("UpdateUnreadMsgsNum"))
    {
      this.unreadMsgsNum = paramBundle.getInt("unread");
      // setChanged is required before notifyObservers, otherwise Observable skips the
      // notification.
      setChanged();
      notifyObservers();
      return null;
    }
    if (notifyCmd.equals("cancelMpfile"))
    {
      String fileId = paramBundle.getString("strDataLineMPFileID");
      QLog.d("DatalineRemoteHandler", 2, "cancelMpfile,strDataLineMPFileID:" + fileId);
      cancelMpFile(fileId);
      return null;
    }
    // The Parcelable stored under "result" is null when the data center has no task for that file
    // id.
    if (notifyCmd.equals("getMpFileDownloadTask"))
    {
      MpfileTaskInfo localMpfileTaskInfo = getMpFileDownloadTask(paramBundle.getString("fileId"));
      Bundle localBundle = new Bundle();
      localBundle.putParcelable("result", localMpfileTaskInfo);
      return localBundle;
    }
    if (notifyCmd.equals("addMpFileDownloadTask"))
    {
      long taskId = paramBundle.getLong("taskId");
      long din = paramBundle.getLong("din");
      String fileId = paramBundle.getString("fileId");
      String fileName = paramBundle.getString("fileName");
      long totalSize = paramBundle.getLong("totalSize");
      boolean needBuildConnection = paramBundle.getBoolean("needBuildConnection");
      // The id returned by the data center replaces the incoming taskId in the reply.
      taskId = addMpFileDownloadTask(taskId, din, fileId, fileName, totalSize, needBuildConnection);
      Bundle localBundle = new Bundle();
      localBundle.putLong("result", taskId);
      return localBundle;
    }
    if (notifyCmd.equals("addMpFileDownloadTaskWithBuildConn"))
    {
      long taskId = paramBundle.getLong("taskId");
      long din = paramBundle.getLong("din");
      String fileId = paramBundle.getString("fileId");
      String fileName = paramBundle.getString("fileName");
      long totalSize = paramBundle.getLong("totalSize");
      long startPCSessionId = paramBundle.getLong("startPCSessionID");
      int pcVersion = paramBundle.getInt("PC_Version");
      taskId = addMpFileDownloadTaskWithBuildConn(taskId, din, fileId, fileName, totalSize, startPCSessionId, pcVersion);
      Bundle localBundle = new Bundle();
      localBundle.putLong("result", taskId);
      return localBundle;
    }
    if (notifyCmd.equals("forceExitMp"))
    {
      boolean exited = forceExitMp();
      Bundle localBundle = new Bundle();
      localBundle.putBoolean("result", exited);
      return localBundle;
    }
    if (notifyCmd.equals("setMpFileDownloadPwd"))
    {
      long result = setMpFileDownloadPwd(paramBundle.getString("pwd"));
      Bundle localBundle = new Bundle();
      localBundle.putLong("result", result);
      return localBundle;
    }
    if (notifyCmd.equals("setMpFileDownloadPwdRadom"))
    {
      long result = setMpFileDownloadPwdRandom(paramBundle.getString("pwdradom"));
      Bundle localBundle = new Bundle();
      localBundle.putLong("result", result);
      return localBundle;
    }
    if (notifyCmd.equals("getIsNeedReCreateConnection"))
    {
      boolean result = isNeedReCreateConnection();
      Bundle localBundle = new Bundle();
      localBundle.putBoolean("result", result);
      return localBundle;
    }
    if (notifyCmd.equals("startConnectPC"))
    {
      long result = startConnectPC(paramBundle.getInt("MPFPBtype"));
      Bundle localBundle = new Bundle();
      localBundle.putLong("result", result);
      return localBundle;
    }
    // ServerInfo is flattened into two keys, which the caller reads back by these exact names.
    if (notifyCmd.equals("getMpFileServerInfo"))
    {
      ServerInfo localServerInfo = getMpFileServerInfo();
      Bundle localBundle = new Bundle();
      localBundle.putString("ServerInfo.serverIp", localServerInfo.serverIp);
      localBundle.putInt("ServerInfo.serverPort", localServerInfo.serverPort);
      return localBundle;
    }
    // Unlike the other commands, "din" is read here as a String and passed to the Wi-Fi photo
    // client as a task identifier.
    if (notifyCmd.equals("isWifiphotoCanDisabled"))
    {
      boolean canDisable = isWifiphotoCanDisabled(paramBundle.getString("din"));
      Bundle localBundle = new Bundle();
      localBundle.putBoolean("result", canDisable);
      return localBundle;
    }
    if (notifyCmd.equals("getMpFileSaveFolder"))
    {
      Bundle localBundle = new Bundle();
      localBundle.putString("result", getSaveFolder());
      return localBundle;
    }
    if (notifyCmd.equals("getMpFileThumbSaveFolder"))
    {
      Bundle localBundle = new Bundle();
      localBundle.putString("result", getThumbSaveFolder());
      return localBundle;
    }
    if (notifyCmd.equals("authWifiphoto"))
    {
      onAuthWifiphoto(paramBundle.getInt("authresult"));
      return null;
    }
    if (QLog.isColorLevel()) {
      QLog.d("DatalineRemoteHandler", 2, "OnRemoteActionNotify unknow notifyCmd");
    }
    return null;
  }
  
  /**
   * Sent synchronously with the reply ignored; when no interface is loaded the request is dropped
   * rather than queued and only a reload is triggered.
   */
  public final void sendPbReq(ToServiceMsg paramToServiceMsg)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("invoke_cmd", "BusinessHandler_sendPbReq");
    localBundle.putParcelable("ToServiceMsg", paramToServiceMsg);
    invokeRemoteCmd(localBundle);
  }
  
  /**
   * Returns the ToServiceMsg the host built, or null both when no interface is loaded and when the
   * host sent no reply.
   */
  public ToServiceMsg sendC2CMessage(long cookie, String toUin, int c2cCmd, int subCmd, int datalineCmd, byte[] bodyContent, long sessionId)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("invoke_cmd", "DatalineHandler_sendC2CMessage_ToService");
    localBundle.putLong("uCookie", cookie);
    localBundle.putString("toUin", toUin);
    localBundle.putInt("c2cCmd", c2cCmd);
    localBundle.putInt("subCmd", subCmd);
    localBundle.putInt("datalineCmd", datalineCmd);
    localBundle.putByteArray("bodyContent", bodyContent);
    localBundle.putLong("nSessionId", sessionId);
    Bundle resultBundle = invokeRemoteCmd(localBundle);
    if (resultBundle == null) {
      return null;
    }
    return (ToServiceMsg)resultBundle.getParcelable("ToServiceMsg");
  }
  
  /**
   * Returns false both when no interface is loaded and when the host reports failure, so callers
   * cannot tell the two apart.
   */
  public boolean sendCCMsg(long din, int cookie, byte[] buffer)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("invoke_cmd", "RouterHandler_datalineSendCCMsg");
    localBundle.putLong("din", din);
    localBundle.putInt("nCookie", cookie);
    localBundle.putByteArray("buffer", buffer);
    Bundle resultBundle = invokeRemoteCmd(localBundle);
    if (resultBundle == null) {
      return false;
    }
    return resultBundle.getBoolean("result");
  }
  
  /**
   * Same result rules as sendCCMsg, with a user command in place of the device id.
   */
  public boolean sendCSMsg(int userCmd, int cookie, byte[] buffer)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("invoke_cmd", "RouterHandler_datalineSendCSMsg");
    localBundle.putInt("nUserCmd", userCmd);
    localBundle.putInt("nCookie", cookie);
    localBundle.putByteArray("buffer", buffer);
    Bundle resultBundle = invokeRemoteCmd(localBundle);
    if (resultBundle == null) {
      return false;
    }
    return resultBundle.getBoolean("result");
  }
  
  /**
   * Returns 0 when no interface is loaded or the host sent no reply.
   */
  public long getSelfDeviceUin()
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("invoke_cmd", "RouterHandler_getSelfDeviceUin");
    localBundle = invokeRemoteCmd(localBundle);
    if (localBundle == null) {
      return 0L;
    }
    return localBundle.getLong("result");
  }
  
  /**
   * Synchronous and fire-and-forget; dropped rather than queued when no interface is loaded.
   */
  public void saveFileManagerEntity(long din, String filePath, int opType)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("invoke_cmd", "DatalineHandler_saveFileManagerEntity");
    localBundle.putString("strFilePath", filePath);
    localBundle.putInt("nOpType", opType);
    localBundle.putLong("sCurDIN", din);
    invokeRemoteCmd(localBundle);
  }
  
  public void showWifiphotoActivity()
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("invoke_cmd", "DatalineHandler_showWifiphotoActivity");
    invokeRemoteCmd(localBundle);
  }
  
  /**
   * Short-circuits: a null client gives false, and otherwise both the task check and canDisable
   * must pass.
   */
  public boolean isWifiphotoCanDisabled(String id)
  {
    RouterWifiPhotoHttpClient localClient = this.app.getQQRouterHandler().getHttpClient();
    return (localClient != null) && (localClient.isNotCurrentTask(id)) && (localClient.canDisable());
  }
  
  public void cancelMpFile(String fileId)
  {
    QLog.d("DatalineRemoteHandler", 2, "cancelMpfile!");
    ((DataLineHandler_MpFile)this.app.getDranoNiaHandler()).getDataCenter().cancelDownload(fileId);
  }
  
  public MpfileTaskInfo getMpFileDownloadTask(String fileId)
  {
    return ((DataLineHandler_MpFile)this.app.getDranoNiaHandler()).getDataCenter().findTaskByFileId(fileId);
  }
  
  /**
   * A task already stored under taskId wins: its own file id, name and size are used instead of
   * the arguments, e.g. an existing task 5 with file id "a" is re-added with "a" even when the
   * caller passes "b".
   */
  public long addMpFileDownloadTask(long taskId, long din, String fileId, String fileName, long totalSize, boolean needBuildConnection)
  {
    DataLineHandler_MpFile mpFileHandler = (DataLineHandler_MpFile)this.app.getDranoNiaHandler();
    MpfileTaskInfo existingTask = mpFileHandler.getDataCenter().findTaskById(taskId);
    if (existingTask != null)
    {
      QLog.d("DatalineRemoteHandler", 2, "taskInfo exist!");
      return mpFileHandler.getDataCenter().addDownloadTask(din, existingTask.fileId, existingTask.fileName, existingTask.totalSize);
    }
    QLog.d("DatalineRemoteHandler", 2, "taskInfo is null!");
    return mpFileHandler.getDataCenter().addDownloadTask(din, fileId, fileName, totalSize);
  }
  
  /**
   * Same lookup as addMpFileDownloadTask, but the session id and PC version always come from the
   * arguments.
   */
  public long addMpFileDownloadTaskWithBuildConn(long taskId, long din, String fileId, String fileName, long totalSize, long startPCSessionId, int pcVersion)
  {
    DataLineHandler_MpFile mpFileHandler = (DataLineHandler_MpFile)this.app.getDranoNiaHandler();
    MpfileTaskInfo existingTask = mpFileHandler.getDataCenter().findTaskById(taskId);
    if (existingTask != null)
    {
      QLog.d("DatalineRemoteHandler", 2, "taskInfo exist!");
      return mpFileHandler.getDataCenter().addDownloadTaskWithConn(din, existingTask.fileId, existingTask.fileName, existingTask.totalSize, startPCSessionId, pcVersion);
    }
    QLog.d("DatalineRemoteHandler", 2, "taskInfo is null!");
    return mpFileHandler.getDataCenter().addDownloadTaskWithConn(din, fileId, fileName, totalSize, startPCSessionId, pcVersion);
  }
  
  /**
   * The password itself is never logged; the method always reports 1.
   */
  public long setMpFileDownloadPwd(String password)
  {
    ((DataLineHandler_MpFile)this.app.getDranoNiaHandler()).getDataCenter().setPassword(password);
    if (QLog.isColorLevel()) {
      QLog.d("DatalineRemoteHandler", 2, "setMpFileDownloadPwd password:***");
    }
    return 1L;
  }
  
  /**
   * The argument is stored as the PC account in the data center; the method always reports 1.
   */
  public long setMpFileDownloadPwdRandom(String pcAccount)
  {
    ((DataLineHandler_MpFile)this.app.getDranoNiaHandler()).getDataCenter().setPcAccount(pcAccount);
    if (QLog.isColorLevel()) {
      QLog.d("DatalineRemoteHandler", 2, "setMpFileDownloadPwdRadom pwd_radom:***");
    }
    return 1L;
  }
  
  /**
   * A new connection is needed exactly when the data center reports the password as expired.
   */
  public boolean isNeedReCreateConnection()
  {
    boolean bool = ((DataLineHandler_MpFile)this.app.getDranoNiaHandler()).getDataCenter().isPasswordExpired();
    if (QLog.isColorLevel()) {
      QLog.d("DatalineRemoteHandler", 2, "getIsNeedReCreateConnection ret:" + bool);
    }
    return bool;
  }
  
  /**
   * Starts a transfer of the given type with 0 as the second argument and returns the session id
   * the data center assigns.
   */
  public long startConnectPC(int type)
  {
    long sessionId = ((DataLineHandler_MpFile)this.app.getDranoNiaHandler()).getDataCenter().startTransfer(type, 0L);
    if (QLog.isColorLevel()) {
      QLog.d("DatalineRemoteHandler", 2, "setMpFileDownloadPwdRadom MPFPBtype:" + type + ",SessionId:" + sessionId);
    }
    return sessionId;
  }
  
  /**
   * Always reports true once the handler's forceExitMp returns.
   */
  public boolean forceExitMp()
  {
    ((DataLineHandler_MpFile)this.app.getDranoNiaHandler()).forceExitMp();
    if (QLog.isColorLevel()) {
      QLog.d("DatalineRemoteHandler", 2, "dataline forceExitMp:");
    }
    return true;
  }
  
  /**
   * Copies the data center's static address and port at call time into a new ServerInfo, so later
   * changes are not reflected.
   */
  public ServerInfo getMpFileServerInfo()
  {
    ServerInfo localServerInfo = new ServerInfo();
    localServerInfo.serverIp = MpfileDataCenter.serverIp;
    localServerInfo.serverPort = MpfileDataCenter.serverPort;
    return localServerInfo;
  }
  
  public String getSaveFolder()
  {
    return MpfileDataCenter.getDownloadDir();
  }
  
  public String getThumbSaveFolder()
  {
    return MpfileDataCenter.getSharedDir();
  }
  
  /**
   * When the app has no register handler, the PC status is dropped after a log line.
   */
  public void sendRegisterProxySvcPack(int pcOnlineStatus, int supportDataLine, int supportPrintable, int supportViewPcFile, long pcVersion)
  {
    if (this.app.getRegisterProxySvcPackHandler() != null)
    {
      this.app.getRegisterProxySvcPackHandler().onReceiveRegisterProxySvcPack(pcOnlineStatus, supportDataLine, supportPrintable, supportViewPcFile, pcVersion);
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("DatalineRemoteHandler", 2, "getRegisterProxySvcPackHandler is null");
    }
  }
  
  /**
   * Returns null when no interface is loaded, when "result" is absent or when its array is null;
   * otherwise each element must be a MessageRecordParcel wrapping an MpfileTaskRecord, and an
   * empty array gives an empty result.
   */
  public MpfileTaskRecord[] getInitMpfileTaskRecordList()
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("invoke_cmd", "DataLineMsgProxy_getInitMpfileTaskRecordList");
    localBundle = invokeRemoteCmd(localBundle);
    if (localBundle == null) {
      return null;
    }
    MpfileTaskRecord[] arrayOfRecord = null;
    if (localBundle.containsKey("result"))
    {
      Parcelable[] arrayOfParcelable = localBundle.getParcelableArray("result");
      if (arrayOfParcelable == null) {
        return null;
      }
      arrayOfRecord = new MpfileTaskRecord[arrayOfParcelable.length];
      for (int i = 0; i < arrayOfRecord.length; i++) {
        arrayOfRecord[i] = ((MpfileTaskRecord)((MessageRecordParcel)arrayOfParcelable[i]).getRecord());
      }
    }
    return arrayOfRecord;
  }
  
  /**
   * Synchronous and dropped rather than queued when no interface is loaded.
   */
  public void browseMpfileInfo(MpfileTaskInfo paramMpfileTaskInfo, long paramLong)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("invoke_cmd", "DataLineMPfile_browserMpfileInfo");
    localBundle.putParcelable("taskInfo", paramMpfileTaskInfo);
    localBundle.putLong("din", paramLong);
    invokeRemoteCmd(localBundle);
  }
  
  /**
   * Asynchronous, so it is queued while no interface is loaded and sent on the next flush.
   */
  public void showWifiphotoBar(int what, int status)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("invoke_cmd", "DataLineWifiphoto_showWifiphotoBar");
    localBundle.putInt("what", what);
    localBundle.putInt("status", status);
    postRemoteCmd(localBundle);
  }
  
  /**
   * Only DataLineMsgRecord and MpfileTaskRecord are wrapped and posted; any other entity type
   * sends nothing.
   */
  public void addEntity(Entity paramEntity)
  {
    Bundle localBundle = new Bundle();
    if ((paramEntity instanceof DataLineMsgRecord))
    {
      localBundle.putString("invoke_cmd", "DataLineMsgProxy_add_DataLineMsgRecord");
      localBundle.putParcelable("Entity", new MessageRecordParcel((DataLineMsgRecord) paramEntity));
      postRemoteCmd(localBundle);
      return;
    }
    if ((paramEntity instanceof MpfileTaskRecord))
    {
      localBundle.putString("invoke_cmd", "DataLineMsgProxy_add_MpfileTaskRecord");
      localBundle.putParcelable("Entity", new MessageRecordParcel((MpfileTaskRecord)paramEntity));
      postRemoteCmd(localBundle);
    }
  }
  
  /**
   * Null arguments are left out of the Bundle rather than stored as null, so the host sees those
   * keys as absent.
   */
  public void updateRecord(String tableName, ContentValues values, String whereClause, String[] whereArgs)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("invoke_cmd", "DataLineMsgProxy_update");
    if (tableName != null) {
      localBundle.putString("tableName", tableName);
    }
    if (values != null) {
      localBundle.putParcelable("value", values);
    }
    if (whereClause != null) {
      localBundle.putString("whereClause", whereClause);
    }
    if (whereArgs != null) {
      localBundle.putStringArray("whereArgs", whereArgs);
    }
    postRemoteCmd(localBundle);
  }
  
  /**
   * Same rules as updateRecord, without content values.
   */
  public void deleteRecord(String tableName, String whereClause, String[] whereArgs)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("invoke_cmd", "DataLineMsgProxy_delete");
    if (tableName != null) {
      localBundle.putString("tableName", tableName);
    }
    if (whereClause != null) {
      localBundle.putString("whereClause", whereClause);
    }
    if (whereArgs != null) {
      localBundle.putStringArray("whereArgs", whereArgs);
    }
    postRemoteCmd(localBundle);
  }
  
  /**
   * Unlike postRemoteCmd it never queues, because the caller is waiting for a reply; a missing
   * interface returns null at once and starts another load.
   */
  public Bundle invokeRemoteCmd(Bundle paramBundle)
  {
    if (paramBundle == null) {
      return null;
    }
    String invokeCmd = paramBundle.getString("invoke_cmd");
    if (this.pluginInterface == null)
    {
      loadPluginInterface();
      if (QLog.isColorLevel()) {
        QLog.d("DatalineRemoteHandler", 2, "InvokeRemoteCmd didnot connect to qq not cached invokeCmd:" + invokeCmd);
      }
      return null;
    }
    // Sends queued asynchronous commands first; on the main thread they go out before this call,
    // off it they are posted to the main looper and may follow it.
    flushCachedCommands();
    // Uses this class's loader so the Parcelable types placed by this module can be resolved when
    // the Bundle is unparcelled.
    paramBundle.setClassLoader(getClass().getClassLoader());
    paramBundle = this.pluginInterface.transfer("dataline.remotecall", paramBundle);
    if (paramBundle != null) {
      // The reply needs the same loader so that callers' getParcelable calls, such as ToServiceMsg
      // or MessageRecordParcel, resolve against this module's classes.
      paramBundle.setClassLoader(getClass().getClassLoader());
    }
    if (QLog.isColorLevel()) {
      QLog.d("DatalineRemoteHandler", 2, "InvokeRemoteCmd send success invokeCmd:" + invokeCmd);
    }
    return paramBundle;
  }
  
  /**
   * Returns without a reply; while no interface is loaded the Bundle is queued and sent by a later
   * flush in arrival order.
   */
  public void postRemoteCmd(final Bundle paramBundle)
  {
    if (paramBundle == null) {
      return;
    }
    String invokeCmd = paramBundle.getString("invoke_cmd");
    if (this.pluginInterface == null)
    {
      loadPluginInterface();
      if (QLog.isColorLevel()) {
        QLog.d("DatalineRemoteHandler", 2, "PostInvokeRemoteCmd didnot connect to qq cached invokeCmd:" + invokeCmd);
      }
      // Queue the command on the main thread until the plugin interface is loaded
      Looper localLooper = Looper.getMainLooper();
      // Off the main thread the add is posted to the main looper so that cachedBundles, a plain
      // ArrayList, is only changed on one thread.
      if (Thread.currentThread() != localLooper.getThread())
      {
        new Handler(localLooper).post(new Runnable()
        {
          public void run()
          {
            DatalineRemoteHandler.this.cachedBundles.add(paramBundle);
          }
        });
        return;
      }
      this.cachedBundles.add(paramBundle);
      return;
    }
    // Drains older queued commands before this one, keeping first-in first-out order when called
    // on the main thread.
    flushCachedCommands();
    paramBundle.setClassLoader(getClass().getClassLoader());
    this.pluginInterface.transferAsync("dataline.remotecall", paramBundle, this.resultCallback);
    if (QLog.isColorLevel()) {
      QLog.d("DatalineRemoteHandler", 2, "PostInvokeRemoteCmd send success invokeCmd:" + invokeCmd);
    }
  }
  
  /**
   * Called here only after pluginInterface is set; the isEmpty test runs on the caller's thread,
   * but removal and sending always happen on the main thread.
   */
  public void flushCachedCommands()
  {
    if (this.cachedBundles.isEmpty()) {
      return;
    }
    Looper localLooper = Looper.getMainLooper();
    if (Thread.currentThread() != localLooper.getThread())
    {
      // The drain loop runs inside the posted Runnable, so commands queued before it executes are
      // sent in the same pass.
      new Handler(localLooper).post(new Runnable()
      {
        public void run()
        {
          while (!DatalineRemoteHandler.this.cachedBundles.isEmpty())
          {
            // Removing from index 0 sends commands oldest first.
            Bundle localBundle = (Bundle)DatalineRemoteHandler.this.cachedBundles.remove(0);
            if (localBundle != null)
            {
              String invokeCmd = localBundle.getString("invoke_cmd");
              // Inside the Runnable getClass() is the anonymous class, and its loader is the one
              // set on the Bundle.
              localBundle.setClassLoader(getClass().getClassLoader());
              DatalineRemoteHandler.this.pluginInterface.transferAsync("dataline.remotecall", localBundle, DatalineRemoteHandler.this.resultCallback);
              if (QLog.isColorLevel()) {
                QLog.d("DatalineRemoteHandler", 2, "DoPostCachedRemoteCmd send success invokeCmd:" + invokeCmd);
              }
            }
          }
        }
      });
      return;
    }
    while (!this.cachedBundles.isEmpty())
    {
      Bundle localBundle = (Bundle)this.cachedBundles.remove(0);
      String invokeCmd;
      if (localBundle != null)
      {
        invokeCmd = localBundle.getString("invoke_cmd");
        localBundle.setClassLoader(getClass().getClassLoader());
      }
      else
      {
        // The empty command name is used only in the log line below.
        invokeCmd = "";
      }
      this.pluginInterface.transferAsync("dataline.remotecall", localBundle, this.resultCallback);
      if (QLog.isColorLevel()) {
        QLog.d("DatalineRemoteHandler", 2, "DoPostCachedRemoteCmd send success invokeCmd:" + invokeCmd);
      }
    }
  }
  
  /**
   * Receives the message and body parsed from "DoCCPush"; the base class ignores them.
   */
  public void onCcPushMsg(msg_comm.Msg paramMsg, SubMsgType0x7.MsgBody paramMsgBody) {}
  
  /**
   * Receives the request, response and raw bytes from the "onReceive" notification; the base class
   * ignores them.
   */
  public void onReceiveServiceMsg(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte) {}
}
