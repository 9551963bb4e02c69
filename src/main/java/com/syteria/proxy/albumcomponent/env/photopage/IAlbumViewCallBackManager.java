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
 * Hooks an album photo page calls into its host. Apart from the publish-queue and share-menu
 * calls, every method takes the Activity it acts on, so one implementation can serve several pages
 * at once; state must be kept per Activity, not in shared fields.
 */
public abstract interface IAlbumViewCallBackManager
{
  public abstract void getMore(Activity paramActivity);

  public abstract boolean checkNetworkConnectCallback(Activity paramActivity);

  public abstract int getfooterPreState(Activity paramActivity);

  /**
   * Empty-tip, empty-option and progress-bar calls come in show/hide pairs; a page that shows one
   * is expected to hide it through the matching call.
   */
  public abstract void hideEmptyTipCallback(Activity paramActivity);

  public abstract void hideEmptyTipProgressBarCallback(Activity paramActivity);

  public abstract void checkRefreshOrGetMoreStateCallback(Activity paramActivity, int paramInt);

  public abstract void initUIFooterCallback(Activity paramActivity, boolean paramBoolean);

  public abstract BaseAdapter getBaseAdapter(Activity paramActivity);

  public abstract void refresh(Activity paramActivity);

  /**
   * Setters in this interface hand views from the page to the manager, so later getters for the
   * same Activity can return them.
   */
  public abstract void setViewList(Activity paramActivity, QZonePullToRefreshListView paramQZonePullToRefreshListView);

  public abstract void showProgressBar(Activity paramActivity);

  public abstract void notifyAdapterCallback(Activity paramActivity, BaseAdapter paramBaseAdapter);

  public abstract void checkHideFooterCallback(Activity paramActivity);

  public abstract void notifyRefreshLastTimestampCallback(Activity paramActivity);

  public abstract View getFooterRootView(Activity paramActivity);

  public abstract View getTitleBarUploadButton(Activity paramActivity);

  public abstract void setEmptyTipTextView(Activity paramActivity, TextView paramTextView);

  public abstract void setEmptyTipTextCallback(Activity paramActivity, int paramInt);

  public abstract void showEmptyTipCallback(Activity paramActivity);

  public abstract void showEmptyTipProgressBarCallback(Activity paramActivity);

  public abstract void setEmptyOptTextView(Activity paramActivity, TextView paramTextView);

  public abstract void setEmptyOptTextCallback(Activity paramActivity, int paramInt);

  public abstract void hideEmptyOptBtnCallback(Activity paramActivity);

  public abstract void showEmptyOptBtnCallback(Activity paramActivity);

  public abstract TextView getLeftView(Activity paramActivity);

  public abstract TextView getCenterView(Activity paramActivity);

  public abstract void setNeedShowProgress(Activity paramActivity, boolean paramBoolean);

  public abstract void hideProgressBar(Activity paramActivity);

  public abstract void startSelectVideo(Activity paramActivity, View paramView);

  public abstract void setTitle(Activity paramActivity, String paramString);

  /**
   * Called with the list being scrolled; the int is passed straight through, so implementations
   * decide how it maps to title-bar transparency.
   */
  public abstract void caculateTitleBarTransparentStatus(Activity paramActivity, AbsListView paramAbsListView, int paramInt);

  public abstract void setLaterContentViewWithNoTitle(Activity paramActivity, int paramInt);

  public abstract int getReqType(Activity paramActivity);

  public abstract void clearTitleBarAlpha(Activity paramActivity);

  public abstract boolean isStyleChangeDefault(Activity paramActivity);

  public abstract void changeToSkinStyle(Activity paramActivity);

  public abstract void resetTitleBarStyle(Activity paramActivity);

  public abstract void disableTitleBarUnit(Activity paramActivity);

  public abstract void enableTitleBarUnit(Activity paramActivity);

  public abstract void addTitleBarHittingUnit(Activity paramActivity, TitleBarHittingUnit paramTitleBarHittingUnit);

  public abstract void onCreateRightContainer(Activity paramActivity);

  public abstract View getRightContainer(Activity paramActivity);

  public abstract TextView getRightView(Activity paramActivity);

  public abstract ImageView getRightMoreButton(Activity paramActivity);

  public abstract void setRightContainerListener(Activity paramActivity, View.OnClickListener paramOnClickListener);

  public abstract TextView getEmptyTipTextView(Activity paramActivity);

  /**
   * The int, listener and flag travel together; changing one parameter's meaning here changes
   * every implementation at once.
   */
  public abstract void setRightTextCallback(Activity paramActivity, int paramInt1, View.OnClickListener paramOnClickListener, boolean paramBoolean);

  public abstract void setRightMoreButtonResource(Activity paramActivity, int paramInt);

  public abstract View getTitleBarRightContainer(Activity paramActivity);

  public abstract void setEmptyTipReloadProgressBar(Activity paramActivity, ProgressBar paramProgressBar);

  public abstract LinearLayout getViewFooterContainer(Activity paramActivity);

  public abstract TextView getEmptyOptTextView(Activity paramActivity);

  /**
   * Takes two views and gives no meaning to their order beyond the declaration; keep callers and
   * implementations agreeing on which is which.
   */
  public abstract void resetUnitMeasure(Activity paramActivity, View paramView1, View paramView2);

  public abstract boolean isPublishQueueHasRunningTask();

  public abstract int getPublishQueueTaskCount();

  /**
   * Must run before showShareMenue, which takes no arguments and can only show a menu this call
   * has already built for the given album data.
   */
  public abstract void initShareMenu(Context paramContext, Activity paramActivity, int paramInt1, int paramInt2, String paramString, AlbumDataOutShare paramAlbumDataOutShare, AlbumCacheData paramAlbumCacheData);

  public abstract void showShareMenue();

  public abstract void dismissShareMenu();

  public abstract Handler getHandler(Activity paramActivity);

  public abstract void finish(Activity paramActivity);

  public abstract void setBaseAdapter(Activity paramActivity, BaseAdapter paramBaseAdapter);

  public abstract void setFooterStateCallback(Activity paramActivity, int paramInt);

  /**
   * Not tied to an Activity; the wrapper alone has to carry whatever the result handler needs.
   */
  public abstract void handleGetShareUrl(ResultWrapper paramResultWrapper);

  public abstract void addQueueChangeListener(IPublishQueueChangeListener paramIPublishQueueChangeListener);

  /**
   * Nested so listeners are typed against this manager; callers register through
   * addQueueChangeListener rather than polling getPublishQueueTaskCount.
   */
  public static abstract interface IPublishQueueChangeListener
  {
    /**
     * Receives the queue size after a change, so a listener need not call back into the manager to
     * read it.
     */
    public abstract void onQueueSizeChanged(int paramInt);
  }
}
