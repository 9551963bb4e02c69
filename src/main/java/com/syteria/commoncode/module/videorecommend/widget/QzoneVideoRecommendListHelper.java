/*
 * Declares the contract between the hosting screen and the video recommendation list, with no
 * implementation shown here. One group of methods lets the list query host state: scroll
 * permission, the window rect, the mode, the touch state, the current play-info holder and the
 * list view. Another group forwards taps on items, ads, pop-up ads and full-screen controls.
 * Methods ending in Full take an adapter VideoItemData, while the others take a VideoRecommendInfo
 * with the tapped view and positions. The rest report list edges and scrolling and control
 * gestures.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;

/**
 * 在Activity和QZoneListView通信
 *
 */

public interface QzoneVideoRecommendListHelper {

    /**
     * Returned flag tells the list whether the host currently allows it to scroll.
     */
    public boolean getCanScroll();

    public Rect getWindowRect();

    /**
     * Pushes the list's top-edge state to the host; setListViewReachBottom does the same for the
     * bottom edge.
     */
    public void setListViewReachTop(boolean value);

    public void setListViewReachBottom(boolean value);

    public void toggleTopLayoutVisible(boolean isShow);

    public void setTopLayoutAlpha(boolean isFullAlpha);

    public void showUpWave();

    public void hideUpWave();

    public boolean getIsShowNextVideoButton();

    public void onTogglePopupWindowClick(View view, VideoRecommendInfo data, int position);

    public void onLikeClick(View v, VideoRecommendInfo data);

    public void onLikeClickFull(QzoneVideoRecommendListAdapter.VideoItemData item);

    public void onRedPocketClick(View v,VideoRecommendInfo data);

    public void onPopAdvClick(View v, VideoRecommendInfo data,BusinessFeedData item, int posision,int position);

    /**
     * Asks the host to check whether pop-up ad data should be requested for the item at position,
     * given refresh and playback times.
     */
    public void checkRequestVIdeoPopAdvInfo(String pkey,QzoneVideoRecommendListAdapter.Holder holder, int position,long refreshTime,long currentVideoPly, boolean isRecommendAdapter);

    /**
     * Returns whether a pop-up ad should be shown for the holder, given the item's rect, layout
     * width, timing and loop-count inputs.
     */
    public boolean checkShowVideoPopAdv(Rect r, QzoneVideoRecommendListAdapter.Holder holder, int layoutW,long refreshTime,long currentVideoPly,String pkey, String feedsKey,long playedloop);

    public boolean hidePopAdv();

    public void onCommentClick(View v, final VideoRecommendInfo data);

    public void onCommentClickFull(QzoneVideoRecommendListAdapter.VideoItemData item);

    public void onConcernClick(QzoneVideoRecommendListAdapter.Holder holder,VideoRecommendInfo data, int position);

    public void onForwardClick(View v, final VideoRecommendInfo data);

    public void onForwardClickFull(QzoneVideoRecommendListAdapter.VideoItemData item);

    public void enterMainPage(QzoneVideoRecommendListAdapter.VideoItemData item);

    public void onRapidForwardClick(View v, VideoRecommendInfo item);

    public void onAdvLikeClick(View v, final VideoRecommendInfo model, int position);

    public void onAdvButtonClick(View v, final VideoRecommendInfo model, int position);

    public void onAdvAvatarClick(View v, VideoRecommendInfo item, int posChild, int position);

    public void onAdvVideoBlankClick(View v, VideoRecommendInfo item, int posChild, int position);

    public void onNewAdvStyleButtonClick(View v, VideoRecommendInfo item, int posChild, int position, int styleId, int btnEnum);

    public void onNewAdvAvatarClick(View v, VideoRecommendInfo model, int posChild, int position, int styleId);

    public void onAdvForwardClick(View v, VideoRecommendInfo model, int position);

    public void onAdvRapidForwardClick(View v, VideoRecommendInfo item, int position);

    public void onAdvCommentClick(View v, VideoRecommendInfo model, int position);

    public void onAdvTipClick(VideoRecommendInfo model, int position); // 点击tip区域

    public void onMoreDescBtnClick(View v, VideoRecommendInfo model);

    public void onAvatarClick(View v, VideoRecommendInfo item);

    public void onYYTagClick(View v, VideoRecommendInfo model);

    public String getYYTagTitle();

    public void onMoreBtnClickFull(QzoneVideoRecommendListAdapter.VideoItemData item);

    public void onPasterDetailClick(VideoRecommendInfo feed);

    /**
     * Hands touch events to the host; unlike View.dispatchTouchEvent, it returns nothing, so the
     * host cannot consume them through this call.
     */
    public void dispatchTouchEvent(MotionEvent ev);

    /**
     * Reports that the list reached its start limit; reachEndLimit reports the end limit.
     */
    public void reachStartLimit();

    public void reachEndLimit();

    public void enableGesture();

    public void disableGesture();

    /**
     * Seek-bar move and touch-up events go to the host, which can combine them with getIsInTouch.
     */
    public void onSeekBarTouchMove(MotionEvent event);

    public void onTouchUp(MotionEvent event);

    public boolean getIsInTouch();

    public boolean getIsFromTranslucentAcivity();

    public void goToDetail(VideoRecommendInfo item, int pos);

    /**
     * The meaning of the returned int is defined by the implementer.
     */
    public int getMode();

    public VideoPlayInfoHolder getCurrentVideoPlayInfoHolder();

    public void preLoadPasterVideoAdv(String vidStr);

    public void updateTitleText(String titleText);

    public QZonePullToRefreshListView getListView();

    public void onScrollToNextItem();

    public void onGetMoreVideo();
}
