/*
 * Builds the feed detail view and binds a BusinessFeedData to it. generateFeedDetailView creates a
 * FeedDetailView with the click listener. setFeedDetailViewData casts the given view to
 * FeedDetailView, so the view must come from that factory. Between beginSetData and finishSetData
 * it fills the forward, content, titles, recommendation sections and frame settings. The config
 * decides autoplay, whether content is shown, and whether the title gets comment and reply
 * actions.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syteria.adapter.feedcomponent.DataPreCalculateHelper;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.module.feedcomponent.ui.FeedView;
import com.syteria.module.feedcomponent.ui.FeedViewBuilder;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.ui.detail.FeedDetailViewConfig;

public class FeedDetailViewBuilder extends FeedViewBuilder {
    public static FeedView generateFeedDetailView(Context context, OnFeedElementClickListener onFeedElementClickListener) {
        FeedView feedDetailView = new FeedDetailView(context);
        feedDetailView.setOnFeedElementClickListener(onFeedElementClickListener);
        return feedDetailView;
    }

    public static void setFeedDetailViewData(Context context, AbsFeedView absFeedView, BusinessFeedData businessFeedData, final FeedDetailViewConfig feedDetailViewConfig) {
        boolean autoPlay;
        // A missing context, view or data makes the call a no-op and leaves the view as it was.
        if (context == null || absFeedView == null || businessFeedData == null) {
            return;
        }
        // Detail binding drops any header the data carried.
        businessFeedData.setHeader(null);
        // Data already marked as calculated skips precalculation on later binds.
        if (businessFeedData != null && !businessFeedData.hasCalculate) {
            DataPreCalculateHelper.preCalculateFeedData(businessFeedData);
        }
        final FeedDetailView feedDetailView = (FeedDetailView) absFeedView;
        feedDetailView.beginSetData();
        setForwardData(feedDetailView.getFeedForward(), businessFeedData, 1);
        boolean canComment = true;
        // autoPlay is true only when a config is given, so autoplay never happens without a config.
        if (feedDetailViewConfig != null && feedDetailViewConfig != null) {
            autoPlay = true;
        } else {
            autoPlay = false;
        }
        // With no config, content is shown; with a config it follows showContent. For example,
        // showContent false skips both content binding and any video start.
        if (feedDetailViewConfig == null || feedDetailViewConfig.showContent) {
            // The forward video starts right away only for a non-ad original feed with video info,
            // and only when the environment allows autoplay and feed video play.
            if (autoPlay && FeedEnv.g().canVideoAutoPlay() && businessFeedData.getOriginalInfo() != null && businessFeedData.getOriginalInfo().getVideoInfo() != null && !businessFeedData.getFeedCommInfo().isVideoAdv() && FeedEnv.g().getFeedVideoPlay()) {
                feedDetailView.getFeedForward().startVideoIfNeed(autoPlay);
            }
            setContentData(feedDetailView.getFeedContent(), businessFeedData, 1);
            if (autoPlay && FeedEnv.g().canVideoAutoPlay() && businessFeedData.getVideoInfo() != null && FeedEnv.g().getFeedVideoPlay()) {
                final boolean contentAutoPlay = autoPlay;
                // The content video start is posted to the main looper's queue. When this method
                // runs on the main thread, the start therefore happens after finishSetData.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        feedDetailView.getFeedContent().startVideoIfNeed(contentAutoPlay);
                    }
                });
            }
        }
        if (feedDetailViewConfig != null && feedDetailViewConfig.isMessage) {
            // canComment holds only for message configs where commenting is allowed and
            // fakeType is 2.
            if (!businessFeedData.getLocalInfo().canComment || businessFeedData.getLocalInfo().fakeType != 2) {
                canComment = false;
            }
            // Reply is offered when either canReply or canReferReply is set. For example,
            // canComment true, fakeType 2, canReply false and canReferReply true gives a title
            // with comment and reply.
            setTitleData(feedDetailView.getFeedTitle(), businessFeedData, canComment, businessFeedData.getLocalInfo().canReply || businessFeedData.getLocalInfo().canReferReply, false, false, true, false);
            feedDetailView.getFeedTitle().setIsDetail(true);
        } else {
            // Titles outside message configs get every action flag false.
            setTitleData(feedDetailView.getFeedTitle(), businessFeedData, false, false, false, false, false, false);
            feedDetailView.getFeedTitle().setIsDetail(true);
        }
        // The forward title is bound from the original feed only when needShowForwardTitle accepts
        // the data; otherwise it is marked unused. Both paths mark it as detail.
        if (needShowForwardTitle(businessFeedData)) {
            setTitleData(feedDetailView.getFeedForwardTitle(), businessFeedData.getOriginalInfo(), false, false, false, false, false, false);
            feedDetailView.getFeedForwardTitle().setUsed(true);
            feedDetailView.getFeedForwardTitle().setIsDetail(true);
        } else {
            feedDetailView.getFeedForwardTitle().setUsed(false);
            feedDetailView.getFeedForwardTitle().setIsDetail(true);
        }
        // Resets a global environment flag on every bind.
        FeedEnv.setIsFromQZoneFriendFeedActivity(false);
        setRecommActionData(feedDetailView.getRecommAction(), businessFeedData);
        // The plain recommendation section is bound for every feed, but the canvas one only for
        // canvas ads that have a recommendation action.
        if (businessFeedData.getRecommAction() != null && businessFeedData.isCanvasAd()) {
            setCanvasRecommActionData(feedDetailView.getCanvasRecommAction(), businessFeedData);
        }
        // The picture-text card is filled only when a bottom recommendation exists.
        if (businessFeedData.getCellBottomRecomm() != null) {
            feedDetailView.getFeedPicTextCardView().setData(businessFeedData, businessFeedData.getCellBottomRecomm(), true);
        }
        feedDetailView.showFrameLine(false);
        feedDetailView.needBackground(true);
        // The view's own setData runs after every section is bound and before finishSetData closes
        // the binding.
        feedDetailView.setData(businessFeedData);
        feedDetailView.finishSetData();
    }
}
