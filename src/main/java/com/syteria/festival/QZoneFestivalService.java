/*
 * Singleton service that fetches festival data for a batch of dates. getBatchFestivalInfoByServer
 * wraps a request in a task tagged 1 and queues it on the business looper with this service as
 * listener. When the task returns, onTaskResponse routes tag 1 to onGetFestivalListInfo, which
 * turns response items into BatchFestivalRspInfo objects, stores the list on the task result, and
 * posts that result to the caller's handler.
 */
package com.syteria.festival;

import NS_QZONE_FESTIVAL.FestivalGetRsp;
import NS_QZONE_FESTIVAL.FestivalGetRspItem;

import android.os.Handler;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.event.Observable;
import com.syteria.util.QZLog;
import com.syteria.util.Singleton;

import java.util.ArrayList;

public class QZoneFestivalService extends Observable
  implements IQZoneServiceListener
{
  /**
   * Matches the literal 1 passed at task creation and checked in onTaskResponse.
   */
  private static final int FETCH_BATCH_FESTIVAL_INFO = 1;
  private static final String TAG = "QZoneFestivalService";
  /**
   * Created on first getInstance call; the private constructor blocks other instances.
   */
  private static final Singleton<QZoneFestivalService, Void> sSingleton = new Singleton<QZoneFestivalService, Void>()
  {
    protected QZoneFestivalService create(Void arg)
    {
      return new QZoneFestivalService();
    }
  };

  private QZoneFestivalService()
  {
    super("Festival_Event");
  }

  public static QZoneFestivalService getInstance()
  {
    return sSingleton.get(null);
  }

  public void getBatchFestivalInfoByServer(Handler handler, int type, ArrayList<FestivalReqItemInfo> reqItems)
  {
    GetBatchFestivalRequest request = new GetBatchFestivalRequest(reqItems, type);
    // The 1 is the task type that onTaskResponse uses to route the reply back here.
    QZoneTask task = new QZoneTask(request, handler, this, 1);
    QZoneBusinessLooper.getInstance().runTask(task);
  }

  public void onGetFestivalListInfo(QZoneTask task)
  {
    GetBatchFestivalRequest request = (GetBatchFestivalRequest)task.mRequest;
    // The result is keyed by the request's event id.
    QZoneResult result = task.getResult(request.eventId);
    FestivalGetRsp rsp = request.getResp();
    if (result.getSucceed())
    {
      // A successful call with no response or festival vector is still reported as failed.
      if ((rsp != null) && (rsp._vec_festivals != null))
      {
        ArrayList list = new ArrayList();
        for (int i = 0; i < rsp._vec_festivals.size(); i++)
        {
          FestivalGetRspItem item = (FestivalGetRspItem)rsp._vec_festivals.get(i);
          // Null items are skipped, so the list can be shorter than the vector; an empty vector
          // yields an empty list with success.
          if (item != null)
            list.add(BatchFestivalRspInfo.parseFromProto(item));
        }
        result.setData(list);
        result.setSucceed(true);
      }
      else
      {
        result.setSucceed(false);
      }
    }
    else
    {
      result.setSucceed(false);
    }
    // Without a handler, the result is built but never delivered.
    if (task.getHandler() != null)
      task.sendResultMsg(result);
  }

  public void onTaskResponse(QZoneTask task)
  {
    if (QZLog.isDevelopLevel())
      QZLog.d("QZLog", 1, "QZoneFestivalService\t [QZ_FESTIVAL_MODULE]onTaskResponse(), task.mType:" + task.mType);
    // Replies of any other task type are ignored.
    if (task.mType == 1)
      onGetFestivalListInfo(task);
  }
}
