/*
 * Runs a paged feed search for a host uin through a feed manager, which owns the list, paging
 * state and caching. refresh and getMore ask the manager for type 0 or type 1 data. The manager
 * calls back sendRequest, which builds the network request from the stored searchKey and
 * searchType and registers this service as its finish listener. onTransFinished then hands the
 * response to onFeedComplete, which updates hasMore, reports to the manager's listener and posts
 * the result to the caller's callback on the main thread. When the manager's list changes,
 * onFeedDataChange notifies observers with what 1. init sets the uins and searchType that later
 * requests carry.
 */
package com.syteria.homepage.business.service;

import NS_MOBILE_FEEDS.mobile_feeds_rsp;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.syteria.adapter.feedcomponent.BaseResponseWrapper;
import com.syteria.adapter.feedcomponent.EventCenterWrapper;
import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.adapter.feedcomponent.ServiceCallbackWrapper;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QzoneBaseDataService;
import com.syteria.config.LocalConfig;
import com.syteria.feed.business.protocol.QZoneGetFriendFeedsRequest;
import com.syteria.feed.business.service.QzoneFeedFakeDataLogic;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.adapter.FeedRepsponseWrapper;
import com.syteria.proxy.feedcomponent.adapter.TaskWrapper;
import com.syteria.proxy.feedcomponent.manager.IFakeFeedLogic;
import com.syteria.proxy.feedcomponent.manager.IFeedDataManager;
import com.syteria.proxy.feedcomponent.manager.IFeedManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.requestengine.RequestEngine;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.requestengine.request.Request;
import com.syteria.util.QZLog;
import com.syteria.util.ViewUtils;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.List;

public class SearchUGCFeedService extends QzoneBaseDataService
  implements IFeedManager.DataChangedListener, IFeedManager.IEnvironment
{
  private static final int PAGE_SIZE = 6;
  private static final int TASK_TYPE_MORE = 1;
  private static final int TASK_TYPE_REFRESH = 0;
  /**
   * Starts false and is overwritten by each response that has a body; a response without one
   * leaves the last value in place.
   */
  private boolean hasMore;
  /**
   * Replaced on every sendRequest, so onFeedComplete reports to whichever listener sent the latest
   * request.
   */
  IFeedManager.RequestCallbackListener requestCallback;
  private String searchKey;
  /**
   * 5 when init is called with isUgc true, -1 otherwise; it stays 0 if init is never called.
   */
  private int searchType;
  private IFeedManager feedManager;

  public SearchUGCFeedService()
  {
    super("searchUGCFeed");
    // This service is passed as both environment and data listener, so the manager calls back
    // sendRequest, getSharedPreferences and onFeedDataChange here.
    IFeedManager manager = FeedComponentProxy.instance.getServiceInterface().obtainFeedManager(9, 0, false);
    this.feedManager = manager;
    manager.init(EventCenterWrapper.EventSourceWrapper.wrap(getEventSource()), this, this);
  }

  private void onFeedComplete(QZoneGetFriendFeedsRequest request, boolean isRefresh)
  {
    // The result id tells the two paths apart: 999902 for refresh, 999903 for get-more.
    int i = isRefresh ? 999902 : 999903;
    QZoneResult result = request.getResponse().createQzoneResult(i);
    int resultCode = request.getResponse().getResultCode();
    // hasMore is set before the listener is told, so any hasMore() read the listener triggers sees
    // this page's value.
    if (request.rsp != null)
      this.hasMore = ((mobile_feeds_rsp) request.rsp).hasmore == 1;
    if (resultCode != 0)
    {
      if (this.requestCallback != null)
        this.requestCallback.onFailed(TaskWrapper.obtain(request.getTask()), ResultWrapper.obtain(result));
    }
    else
    {
      if (this.requestCallback != null)
        this.requestCallback.onSucceed(TaskWrapper.obtain(request.getTask()), ResultWrapper.obtain(result), FeedRepsponseWrapper.obtain(request.getResponse()), !isRefresh ? 1 : 0);
    }
    result.setHasMore(this.hasMore);
    // The screen that asked hears the outcome on the main thread, after the list has changed.
    final QZoneServiceCallback callback = request.getOnResponseMainThread();
    final QZoneResult outcome = result;
    if (callback != null)
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
        public void run()
        {
          callback.onResult(outcome);
        }
      });
  }

  public void close()
  {
    this.feedManager.close();
  }

  @Override
  public IFakeFeedLogic getFakeFeedLogic(IFeedDataManager dataManager, EventCenterWrapper.EventSourceWrapper eventSource, int type, int subType)
  {
    return new QzoneFeedFakeDataLogic(dataManager, eventSource, type, subType);
  }

  @Override
  public HandlerThread getBackgroundThread()
  {
    return QzoneHandlerThreadFactory.getThread("Business_HandlerThread").getHandlerThread();
  }

  public void getMore(QZoneServiceCallback callback, boolean force, String searchKey)
  {
    this.feedManager.requestFeedDatas(1, ServiceCallbackWrapper.obtain(callback), force);
  }

  @Override
  public SharedPreferences getSharedPreferences()
  {
    if (QZLog.isColorLevel())
      QZLog.d("FeedTime", 2, "getAttachInfoPreferences--preferences:" + LoginData.getInstance().getUin());
    // The preferences are per user, for example uin 12345 reads "QZ_Feed_Setting_12345".
    return LocalConfig.getPreferences("QZ_Feed_Setting_" + LoginData.getInstance().getUin());
  }

  public void init(long hostUin, boolean isUgc)
  {
    long uin = LoginData.getInstance().getUin();
    if (isUgc)
      this.searchType = 5;
    else
      this.searchType = -1;
    this.feedManager.setUin(uin, hostUin, true, false);
  }

  public boolean hasMore()
  {
    return this.hasMore;
  }

  @Override
  public void onFeedDataChange(List<BusinessFeedData> list, boolean isRefresh, boolean isSucceed, boolean isFinal, int count)
  {
    // The count and current hasMore travel with the list, so observers can update paging without
    // asking again.
    notify(1, list, Integer.valueOf(count), Boolean.valueOf(hasMore()));
  }

  /**
   * This hook and the ones below it do nothing here; only onFeedDataChange passes changes on.
   */
  @Override
  public void onFeedPartionUpdate(List<BusinessFeedData> oldList, List<BusinessFeedData> newList)
  {
  }

  @Override
  public void onFirstPiece(BaseResponseWrapper response, boolean isRefresh)
  {
  }

  @Override
  public void onLastPiece(BaseResponseWrapper response, boolean isRefresh, int count)
  {
  }

  @Override
  public void onNoData(boolean isRefresh)
  {
  }

  @Override
  public void onStartGetMore()
  {
  }

  @Override
  public void onStartRefresh()
  {
  }

  @Override
  public void onTransFinished(Request request)
  {
    long startMillis = System.currentTimeMillis();
    int what = request.getWhat();
    // Any what other than 0 or 1 is ignored; the timing below only feeds a log line.
    if (what == 0)
      onFeedComplete((QZoneGetFriendFeedsRequest) request, true);
    else if (what == 1)
      onFeedComplete((QZoneGetFriendFeedsRequest) request, false);
    long costMillis = System.currentTimeMillis() - startMillis;
    if (QZLog.isDevelopLevel())
      QZLog.d("FeedCost", 4, "a feed piece cost : " + costMillis);
  }

  /**
   * The key is kept before the request goes, so the first page asks for it, and later pages too.
   */
  public void refresh(QZoneServiceCallback callback, boolean force, String searchKey)
  {
    this.searchKey = searchKey;
    this.feedManager.requestFeedDatas(0, ServiceCallbackWrapper.obtain(callback), force);
  }

  @Override
  public TaskWrapper sendRequest(int type, IFeedManager.RequestOption option, ServiceCallbackWrapper callbackWrapper, IFeedManager.RequestCallbackListener callbackListener)
  {
    // The listener must be stored before the request goes out, since onFeedComplete reads it when
    // the reply arrives.
    this.requestCallback = callbackListener;
    boolean isRefresh = type == 0;
    option.pageSize = 6;
    // The fixed page size of 6 is written into the option first, so the manager sees the same
    // value the request uses; the second argument is 1 for refresh and 2 for get-more.
    QZoneGetFriendFeedsRequest request = new QZoneGetFriendFeedsRequest(9, isRefresh ? 1 : 2, 0, this.searchKey, option.pageSize, option.ownUin, option.isSupportPiece, this.searchType);
    request.setAttachInfo(option.attachInfo);
    request.setTlvAttachInfo(option.tlvAttachInfo);
    // With a 1080 by 1920 screen this yields "screen_width=1080&screen_height=1920".
    request.setDeviceInfo("screen_width=" + ViewUtils.getScreenWidth() + "&" + "screen_height=" + ViewUtils.getScreenHeight());
    request.setFeedInfos(option.feedInfos);
    request.setForceRefresh(option.isForceRequest);
    // what 0 marks a refresh, 1 a get-more
    request.setWhat(isRefresh ? 0 : 1);
    request.setTransFinishListener(this);
    // With no wrapper the callback is null, and onFeedComplete then posts nothing to the main
    // thread.
    QZoneServiceCallback callback = callbackWrapper != null ? (QZoneServiceCallback) callbackWrapper.getCallback() : null;
    request.setOnResponseMainThread(callback);
    // The task is wrapped before the request is queued, so the returned handle exists even if the
    // reply comes back quickly.
    TaskWrapper task = TaskWrapper.obtain(request.getTask());
    RequestEngine.getsInstance().addRequest(request);
    return task;
  }

  @Override
  public void setSoftCtrl(boolean softCtrl)
  {
  }

  public void updateData(BusinessFeedData data, String key)
  {
    this.feedManager.updateData(data);
  }
}
