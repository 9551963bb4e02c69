/*
 * Sends the visitor-notify setting for a uin to the server, then turns the reply into a result for
 * the caller's Handler. setVisitNotify wraps a request in a task of type 1 and runs it on the
 * business looper, with this service as the listener. The looper calls back onTaskResponse, which
 * routes type 1 tasks to onGetVisitNotifySettingResponse. That method fills a result with id
 * 1000098 and sends it to the handler given at the start.
 */
package com.syteria.homepage.business.service;

import NS_MOBILE_MAIN_PAGE.mobile_set_visitor_notify_list_rsp;

import android.os.Handler;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.homepage.business.protocol.QZoneVisitNotifySettingRequest;
import com.syteria.util.QZLog;
import com.syteria.util.Singleton;

public class QZoneVisitNotifySettingService
  implements IQZoneServiceListener
{
  /**
   * setVisitNotify and onTaskResponse both use the literal 1, not this constant, so the three
   * values must stay equal for replies to be routed.
   */
  public static final int TASK_TYPE_VISIT_NOTIFY_SETTING = 1;
  public static String TAG = "set_visitor_notify_list";
  /**
   * The single instance is built on the first getInstance call; the Void parameter is unused,
   * which is why null is passed.
   */
  private static final Singleton<QZoneVisitNotifySettingService, Void> sSingleton = new Singleton<QZoneVisitNotifySettingService, Void>()
  {
    @Override
    protected QZoneVisitNotifySettingService create(Void param)
    {
      return new QZoneVisitNotifySettingService();
    }
  };

  public static QZoneVisitNotifySettingService getInstance()
  {
    return sSingleton.get(null);
  }

  public void onGetVisitNotifySettingResponse(QZoneTask task)
  {
    if (QZLog.isColorLevel())
      QZLog.d("GetVisitNotifySetting", 2, TAG + "VisitNotify GetVisitNotifySetting");
    // The result carries id 1000098 so the receiving handler can tell this reply from others.
    QZoneResult result = task.getResult(1000098);
    if (task.succeeded())
    {
      mobile_set_visitor_notify_list_rsp rsp = (mobile_set_visitor_notify_list_rsp) task.mRequest.rsp;
      // A task can succeed at transport level but still carry no response body; that case is
      // reported as a failure with the task's message.
      if (rsp != null)
      {
        if (QZLog.isColorLevel())
          QZLog.d("VisitNotify", 2, TAG + "VisitNotify respone.ret: " + rsp.ret);
        // The data is the server's ret code, stored on success so the handler can inspect the
        // server's verdict.
        result.setData(rsp.ret);
        result.setSucceed(true);
      }
      else
      {
        result.setSucceed(false);
        result.setMessage(task.msg);
      }
    }
    else
    {
      QZLog.w("QZLog", TAG + "GetVisitNotifySetting failed: " + task.mResultCode);
      result.setSucceed(false);
      result.setMessage(task.msg);
    }
    if (QZLog.isColorLevel())
      QZLog.d("GetVisitNotifySetting", 2, TAG + "GetVisitNotifySetting respone send ServiceHandlerEvent.MSG_GET_VISIT_NOTIFY_SETTING msg to UI");
    // Every path, success or failure, ends here, so the handler always gets exactly one message
    // per task.
    task.sendResultMsg(result);
  }

  @Override
  public void onTaskResponse(QZoneTask task)
  {
    // Tasks of any other type are ignored.
    if (task.mType == 1)
      onGetVisitNotifySettingResponse(task);
  }

  public void setVisitNotify(long uin, int type, Handler handler)
  {
    if (QZLog.isColorLevel())
      QZLog.d("GetVisitNotifySetting", 2, TAG + "GetVisitNotifySetting GetVisitNotifySetting");
    // The trailing 1 is the task type that onTaskResponse checks to route the reply back.
    QZoneTask task = new QZoneTask(new QZoneVisitNotifySettingRequest(uin, type, ""), handler, this, 1);
    QZoneBusinessLooper.getInstance().runTask(task);
  }
}
