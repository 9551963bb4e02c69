/*
 * Declares the callbacks through which an album photo page reaches the page that hosts it, without
 * depending on that page's class. Most methods take the Activity they act on, so one
 * implementation can serve several pages. Through them the page hands over or fetches the pieces
 * of its UI: list, adapter, footer, empty-state tip and button, progress bar and title bar. They
 * also start refresh and load-more, and reach a publish queue, a share menu and a per-activity
 * Handler. The only nested type, IPublishQueueChangeListener, carries queue-size updates back to
 * the caller.
 */
package com.syteria.proxy.albumcomponent.env.photopage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.AlbumDataOutShare;
import com.syteria.proxy.albumcomponent.model.TitleBarHittingUnit;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.widget.AbsListView;

/**
 * An implementation must supply every method here, since none has a body; the abstract modifiers
 * only repeat what interface members already are.
 */
public abstract interface IAlbumViewCallBackManager
{
  public abstract void getMore(Activity activity);

  public abstract boolean checkNetworkConnectCallback(Activity activity);

  public abstract int getfooterPreState(Activity activity);

  public abstract void hideEmptyTipCallback(Activity activity);

  public abstract void hideEmptyTipProgressBarCallback(Activity activity);

  public abstract void checkRefreshOrGetMoreStateCallback(Activity activity, int state);

  public abstract void initUIFooterCallback(Activity activity, boolean showFooter);

  /**
   * getBaseAdapter and setBaseAdapter are the read and write sides of the adapter held for the
   * given activity.
   */
  public abstract BaseAdapter getBaseAdapter(Activity activity);

  public abstract void refresh(Activity activity);

  /**
   * Hands the page's pull-to-refresh list to the implementation, so that later calls for the same
   * activity can act on it.
   */
  public abstract void setViewList(Activity activity, QZonePullToRefreshListView listView);

  public abstract void showProgressBar(Activity activity);

  public abstract void notifyAdapterCallback(Activity activity, BaseAdapter adapter);

  public abstract void checkHideFooterCallback(Activity activity);

  public abstract void notifyRefreshLastTimestampCallback(Activity activity);

  public abstract View getFooterRootView(Activity activity);

  public abstract View getTitleBarUploadButton(Activity activity);

  /**
   * Passes in the empty-state label; getEmptyTipTextView is the matching accessor, and
   * setEmptyTipTextCallback sets its text from a resource id.
   */
  public abstract void setEmptyTipTextView(Activity activity, TextView emptyTipTextView);

  public abstract void setEmptyTipTextCallback(Activity activity, int resId);

  public abstract void showEmptyTipCallback(Activity activity);

  public abstract void showEmptyTipProgressBarCallback(Activity activity);

  public abstract void setEmptyOptTextView(Activity activity, TextView emptyOptTextView);

  public abstract void setEmptyOptTextCallback(Activity activity, int resId);

  public abstract void hideEmptyOptBtnCallback(Activity activity);

  public abstract void showEmptyOptBtnCallback(Activity activity);

  public abstract TextView getLeftView(Activity activity);

  public abstract TextView getCenterView(Activity activity);

  /**
   * Sets a flag that is separate from the direct showProgressBar and hideProgressBar calls.
   */
  public abstract void setNeedShowProgress(Activity activity, boolean flag);

  public abstract void hideProgressBar(Activity activity);

  public abstract void startSelectVideo(Activity activity, View view);

  public abstract void setTitle(Activity activity, String title);

  /**
   * Takes the scrolling list and a style code, so the title bar's transparency can follow the
   * list's scroll state.
   */
  public abstract void caculateTitleBarTransparentStatus(Activity activity, AbsListView view, int style);

  public abstract void setLaterContentViewWithNoTitle(Activity activity, int layoutResId);

  public abstract int getReqType(Activity activity);

  public abstract void clearTitleBarAlpha(Activity activity);

  public abstract boolean isStyleChangeDefault(Activity activity);

  public abstract void changeToSkinStyle(Activity activity);

  public abstract void resetTitleBarStyle(Activity activity);

  public abstract void disableTitleBarUnit(Activity activity);

  public abstract void enableTitleBarUnit(Activity activity);

  public abstract void addTitleBarHittingUnit(Activity activity, TitleBarHittingUnit unit);

  public abstract void onCreateRightContainer(Activity activity);

  public abstract View getRightContainer(Activity activity);

  public abstract TextView getRightView(Activity activity);

  public abstract ImageView getRightMoreButton(Activity activity);

  public abstract void setRightContainerListener(Activity activity, View.OnClickListener listener);

  public abstract TextView getEmptyTipTextView(Activity activity);

  public abstract void setRightTextCallback(Activity activity, int one, View.OnClickListener listener, boolean leftAll);

  public abstract void setRightMoreButtonResource(Activity activity, int resId);

  public abstract View getTitleBarRightContainer(Activity activity);

  public abstract void setEmptyTipReloadProgressBar(Activity activity, ProgressBar emptyTipReloadProgressBar);

  public abstract LinearLayout getViewFooterContainer(Activity activity);

  public abstract TextView getEmptyOptTextView(Activity activity);

  public abstract void resetUnitMeasure(Activity activity, View resetButton, View anchorView);

  /**
   * Neither this method nor getPublishQueueTaskCount takes an Activity, so both report queue state
   * that is not tied to one page.
   */
  public abstract boolean isPublishQueueHasRunningTask();

  public abstract int getPublishQueueTaskCount();

  /**
   * Receives both a Context and an Activity, plus size and album data. showShareMenue and
   * dismissShareMenu take no arguments, so the menu they act on must be state the implementation
   * keeps, for instance from this call.
   */
  public abstract void initShareMenu(Context context, Activity activity, int height, int width, String albumId, AlbumDataOutShare albumDataOutShare, AlbumCacheData albumCacheData);

  public abstract void showShareMenue();

  public abstract void dismissShareMenu();

  public abstract Handler getHandler(Activity activity);

  public abstract void finish(Activity activity);

  public abstract void setBaseAdapter(Activity activity, BaseAdapter baseAdapter);

  public abstract void setFooterStateCallback(Activity activity, int state);

  /**
   * Takes a ResultWrapper and no Activity, so the implementation has to know on its own where to
   * apply the returned share URL.
   */
  public abstract void handleGetShareUrl(ResultWrapper resultWrapper);

  /**
   * Registers a listener that is told the queue size through onQueueSizeChanged.
   */
  public abstract void addQueueChangeListener(IPublishQueueChangeListener listener);

  public static abstract interface IPublishQueueChangeListener
  {
    /**
     * Receives the new number of tasks in the publish queue.
     */
    public abstract void onQueueSizeChanged(int count);
  }
}
