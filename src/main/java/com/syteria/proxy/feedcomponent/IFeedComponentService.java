/*
 * Declares the calls a feed component service offers. These cover handing out feed managers, span
 * managers and fake-feed logic, video helpers, user and local-path lookups, and hooks for
 * recording and reporting feed actions. It holds only signatures, so it fixes no call order and no
 * result.
 */
package com.syteria.proxy.feedcomponent;

import android.app.Activity;

import com.syteria.adapter.feedcomponent.EventCenterWrapper;
import com.syteria.proxy.feedcomponent.manager.IFakeFeedLogic;
import com.syteria.proxy.feedcomponent.manager.IFeedDataManager;
import com.syteria.proxy.feedcomponent.manager.IFeedManager;
import com.syteria.proxy.feedcomponent.manager.IFeedSpanManager;

public abstract interface IFeedComponentService
{
  public abstract void checkCleanImageLocalFile();

  public abstract void clearVideo();

  public abstract IFakeFeedLogic getAppListFakeDataLogic(EventCenterWrapper.EventSourceWrapper eventSource, int type);

  /**
   * Unlike the app-list variant, this one also takes a feed data manager and a sub-type.
   */
  public abstract IFakeFeedLogic getFeedFakeDataLogic(IFeedDataManager dataManager, EventCenterWrapper.EventSourceWrapper eventSource, int type, int subType);

  public abstract String getUserSid();

  public abstract String getVideoPathLocal(String videoUrl);

  public abstract void initFeedActionRecorder(long uin, byte source, int type, String extra);

  public abstract void jumpVideo(Activity activity, int requestCode);

  /**
   * Takes the same type and sub-type pair as getFeedFakeDataLogic, plus a flag whose meaning the
   * implementation decides.
   */
  public abstract IFeedManager obtainFeedManager(int type, int subType, boolean flag);

  public abstract IFeedSpanManager obtainFeedSpanManager();

  public abstract void onApplicationCreate();

  /**
   * Returns a boolean rather than the report data itself.
   */
  public abstract boolean outputFeedActionReportData();

  public abstract void setCurrentFeedTimeTag(long timeTag);

  public abstract void setIsFeedActionReportNeeded(boolean needed);

  public abstract void setNetworkStateTag(int networkState);

  public abstract void setReportFlowSize(int size);
}
