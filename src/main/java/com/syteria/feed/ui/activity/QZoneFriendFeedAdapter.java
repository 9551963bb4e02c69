/*
 * Backs the friend feed list. setData copies a new feed list into the shared feedDatas, drops or
 * keeps a leading container feed, and records top-of-list flags in FeedEnv. getItemViewType sorts
 * each item into a row kind, and getView obtains or reuses a view for that kind, binds the feed
 * and hands exposure reporting to a background thread through allReport. Secret feeds take a
 * separate holder-based path through getSecretFeedsView. FeedEnv flags, each feed's
 * isAfterFollowGuide flag and the once-only exposure marker on its operation info are all written
 * from here, so the order in which rows are bound affects them.
 */
package com.syteria.feed.ui.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.app.ResourcePreloader;
import com.syteria.common.activities.base.QZoneBaseFeedAdapter;
import com.syteria.common.logic.report.MiscReportUtils;
import com.syteria.component.banner.manager.HotBannerManager;
import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.network.qboss.QBossReportManager;
import com.syteria.network.report.ClickReport;
import com.syteria.network.report.QZoneGoumaiFeedLuopanReport;
import com.syteria.network.report.QzoneFeedVistorReportService;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellGuiding;
import com.syteria.proxy.feedcomponent.model.UserMedal;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.feed.ui.comment.Recycleable;
import com.syteria.util.QZLog;
import com.tencent.widget.AbsListView;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.TimeCostTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the friend feed. It mixes several row kinds, chosen by getItemViewType, and
 * getViewTypeCount must cover them all.
 */
public class QZoneFriendFeedAdapter extends QZoneBaseFeedAdapter {
    /**
     * Used only for the warning logged when the plugin context is missing.
     */
    private static final String TAG = "QZoneFriendFeedAdapter";
    protected ListView mListview;
    /**
     * Same object as mContext, kept with its concrete type for getCoverForegroundTrans and
     * HotBannerManager.get.
     */
    private QZoneFriendFeedActivity mActivity;
    private Context mContext;

    private boolean loadview = false;
    private boolean isSetFirstDrawListner = false;

    /**
     * The list view must not be null, because the recycler listener is attached without a check.
     * mRecyclerListener is already set here, since field initializers run right after super().
     */
    public QZoneFriendFeedAdapter(QZoneFriendFeedActivity context, com.tencent.widget.ListView listview) {
        super(context);
        mContext = context;
        mActivity = context;
        listview.setRecyclerListener(mRecyclerListener);
    }

    /**
     * This overload always notifies the list after replacing the data.
     */
    @Override
    public void setData(List<BusinessFeedData> data) {
        setData(data, true);
    }

    /**
     * The adapter's list object is reused: it is cleared and refilled rather than replaced. The
     * caller's list is copied element by element, so later changes to it don't reach the adapter.
     * Null or empty input leaves the adapter empty.
     */
    @Override
    public void setData(List<BusinessFeedData> data, boolean notifyDatasetChanged) {
        if (null == feedDatas) {
            feedDatas = new ArrayList<>();
        }

        feedDatas.clear();

        if(null != data && data.size() > 0){
            feedDatas.addAll(data);
        }

        setFeedDeleteCountDown();
        boolean tipsDisplayed = false;
        // The first item may be a container or recommendation feed. If a banner is shown, that
        // item is dropped. Otherwise it stays on top, and the feed after it is marked and recorded
        // as the advertising feed that follows it.
        if (feedDatas.size() > 0) {
            BusinessFeedData newData = feedDatas.get(0);
            if (newData.isCardFriendsRecommendContainerFeed() || newData.isSpecialCareInContainerFeed() || newData.isFriendBirthdayContainerFeed() || newData.isFriendAnniversaryFeed() || newData.isRecomEventTagFeed()) {
                if (FeedEnv.hasBanner()) {
                    // Example: with [container, A, B] and a banner, the list becomes [A, B] and
                    // tipsDisplayed stays false.
                    feedDatas.remove(newData);
                } else {
                    if (feedDatas.size() > 1) {
                        // Index 1 is read only when a second item exists. Example: with
                        // [container, A] and no banner, A is marked and its feedskey is recorded.
                        BusinessFeedData adFeed = feedDatas.get(1);
                        if (adFeed != null && adFeed.getFeedCommInfo() != null) {
                            adFeed.feedType = 4097;
                            FeedEnv.getInstance();
                            FeedEnv.setAdvFeedTopFeedkeyAfter(adFeed.getFeedCommInfo().feedskey);
                        }
                    }
                    // Set even when there is no second item or it has no comm info, because the
                    // container itself still stays on top.
                    tipsDisplayed = true;
                }
            }
        }
        FeedEnv.getInstance();
        // This is set on every call, so a true left over from an earlier data set is cleared.
        FeedEnv.setIsAdvFeedTop(tipsDisplayed);
        if(notifyDatasetChanged) {
            this.notifyDataSetChanged();
        }

        // The banner indicator is refreshed even when notifyDatasetChanged is false.
        HotBannerManager hotBannerManager = HotBannerManager.get(mActivity);
        hotBannerManager.notifyAdvFeedIndicatorChanged();
    }

    /**
     * Returns a copy, so callers cannot change the adapter's list. Returns null while no data has
     * been set.
     */
    public List<BusinessFeedData> getData() {
        if (null != feedDatas) {
            ArrayList<BusinessFeedData> data = new ArrayList<>();
            data.addAll(feedDatas);
            return data;
        } else {
            return null;
        }
    }

    /**
     * 释放cache的view的资源
     * */
    private AbsListView.RecyclerListener mRecyclerListener = new AbsListView.RecyclerListener() {
        public void onMovedToScrapHeap(View view) {
          if (view != null) {
              if (view instanceof Recycleable) {
                  // The pending delayed visitor report for this view is dropped first, because the
                  // view will next show a different feed.
                  QzoneFeedVistorReportService.getInstance().removeCallbackReport(view);
                  ((Recycleable) view).onRecycled();
              }
          }
        }
    };

    /**
     * A reused holder keeps the header-adjusted position it was created with, and only setData
     * receives the current, unadjusted position.
     */
    public View getSecretFeedsView(int position, View convertView) {
        QzoneSecretFeedViewHolder holder = null;
        // A convert view is reused only if it is tagged with a secret-feed holder; any other view
        // is inflated anew. If inflation fails, null is returned and no data is bound.
        if (convertView != null && convertView.getTag() instanceof QzoneSecretFeedViewHolder) {
            holder = (QzoneSecretFeedViewHolder) convertView.getTag();
        } else {
            try {
                // The layout is inflated with no parent, so the new row has not been added to the
                // list at this point.
                convertView = LayoutInflater.from(mContext).inflate(2131427472, null);
            } catch (Exception e) {
                convertView = null;
            }
            if (convertView != null) {
                // The holder receives the position counted with list headers included.
                holder = new QzoneSecretFeedViewHolder(mActivity, convertView, qzoneBaseFeedActivity.getViewlist().getRefreshableView().getHeaderViewsCount() + position);
                convertView.setTag(holder);
            }
        }

        // feedDatas must be non-null by this point, because its size is read for the bounds check.
        BusinessFeedData feed = getItem(position);
        if (holder != null && position < feedDatas.size() && feed != null && position < feedDatas.size()) {
            holder.setData(feed, position, mActivity.getCoverForegroundTrans());
        }
        return convertView;
    }

    /**
     * The convert view and position are captured when getView runs. getCount is read only when the
     * posted task runs, so it reflects the list at that time.
     */
    private void onGetView(final View convertView, final int position, final BusinessFeedData feedData) {
        QZoneFeedService.needPreloadFeed(new QZoneFeedService.GetConfigCallBack() {
            @Override
            public void onGetConfigFinished(boolean needPreLoad) {
                if (needPreLoad) {
                    qzoneBaseFeedActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            qzoneBaseFeedActivity.onDisplayView(convertView, position, getCount(), feedData);
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position){
        BusinessFeedData data = getItem(position);
        if (data != null) {
            if(data.isMultiAdvContainerFeed() || data.isSpecialCareInContainerFeed() || data.isFriendLikeContainer() ||
                    data.isFriendBirthdayContainerFeed() || data.isRecommendLiveShowContainerFeed() || data.isCardFriendsRecommendContainerFeed()){
                return 2;
            } else if (data.isRecomEventTagFeed()) {
                return 7;
            }else if(data.isSecretFeed()) {
                return 6;
            } else if (data.getFeedCommInfo().isBizRecomFeeds()) {
                return 1;
            } else if (data.isFunctionGuideFeed()) {
                return 4;
            } else if (data.isFriendAnniversaryFeed()) {
                return 5;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Maps a view type to a factory call on the UI interface. Types 0 and 6, and any other value,
     * fall through to the plain feed view, but getView sends secret feeds to the holder path
     * before this method is reached. Types 1 and 2 get the same container view, and only type 2
     * sends exposure reports.
     */
    private AbsFeedView obtainAbsFeedView(Context context, int type, int position, final BusinessFeedData feedData) {
        AbsFeedView view = null;
        // getItemViewType never returns 3, but type 3 would share the container path.
        if (2 == type || 3 == type){
            view = FeedComponentProxy.instance.getUiInterface().obtainFeedAdvContainer(context, feedData);

            // Container exposure reports run on the background thread. advTopReportFeedExposure
            // runs on the calling thread.
            QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable() {
                @Override
                public void run() {
                    reportExposeSpecialCareInContainer(feedData);
                    reportExposeRecommendFriendsInContainer(feedData);
                }
            });

            MiscReportUtils.advTopReportFeedExposure(feedData);
        } else if (7 == type) {
            view = FeedComponentProxy.instance.getUiInterface().obtainFeedGalleryContainer(context, feedData);
        } else if (1 == type) {
            view = FeedComponentProxy.instance.getUiInterface().obtainFeedAdvContainer(context, feedData);
        } else if (4 == type) {
            // feedData is non-null here, because getView returns early on a null item.
            view = FeedComponentProxy.instance.getUiInterface().obtainFunctionGuideFeedView(context);
            // cellGuiding is passed to the exposure report even when it is null.
            CellGuiding cellGuiding = feedData.getCellGuiding();
            // A guiding_type of 4 sends an extra click-style exposure report on top of the general
            // one that follows.
            if (cellGuiding != null && cellGuiding.guiding_type == 4) {
                MiscReportUtils.reportFunctionGuideFeedClick(cellGuiding, "report_exposure");
            }
            MiscReportUtils.advTopReportFunctionGuideFeedExposure(cellGuiding);
        } else if (5 == type) {
            view = FeedComponentProxy.instance.getUiInterface().obtainFriendAnniversyFeedView(context);
            if (feedData != null) {
                MiscReportUtils.advTopReportFunctionGuideFeedExposure(feedData.getCellGuiding());
            }
        } else {
            view = FeedComponentProxy.instance.getUiInterface().obtainFeedView(context, qzoneBaseFeedActivity.getBaseFeedPresenter(), false, false, qzoneBaseFeedActivity.activetyNumber);
        }
        return view;
    }

    /**
     * New views are obtained by type and recycled views are rebound to the presenter. Binding and
     * reporting happen only for non-secret rows, and the alpha is set last.
     */
    @Override
    public View getView(int position, View convert, ViewGroup root) {
        AbsFeedView view = null;

        // endStep rebuilds this same text, so the start and end calls name the same step.
        TimeCostTrace.getTrace("qzone_launch").startStep("getView," + position + ",id:" + ((convert != null) ? convert : ""));

        final BusinessFeedData data = (BusinessFeedData)getItem(position);

        // A null item returns the convert view unchanged, which may itself be null.
        if (data == null) {
            return convert;
        }

        // A feed placed directly after a feed that carries a follow guide is flagged as such.
        if (position > 0) {
            // The flag is only ever set here and never cleared. Example: if item 2 has a follow
            // guide, item 3 is flagged when bound, and it stays flagged even if the item before it
            // later changes.
            BusinessFeedData lastData = getItem(position - 1);
            if (lastData != null && lastData.cellFollowGuide != null) {
                data.isAfterFollowGuide = true;
            }
        }

        // The context matters only when a new view has to be obtained below.
        Context context = ResourcePreloader.get().getQzonePluginContext();
        if (context == null) {
            context = mContext;
            QZLog.w(TAG, "context==null");
        }
        // Secret feeds use their own holder-based view. They skip the rest of this method:
        // position, alpha and reports.
        if (data.isSecretFeed()) {//秘密feed复用
            return getSecretFeedsView(position, convert);
        } else if (null == convert) {
            if (6 == getItemViewType(position)) {
                return getSecretFeedsView(position, convert);
            }
            view = obtainAbsFeedView(context, getItemViewType(position), position, data);
            if (view != null) {
                view.setOnFeedElementClickListener(qzoneBaseFeedActivity.getBaseFeedPresenter());
            }
        } else {
            // A recycled view for a secret type is returned as it is, with no rebinding.
            if (getItemViewType(position) == 6) {
                QZLog.i("secret", "return convert");
                return convert;//秘密feed复用
            }
            // The list passes back only views of the same view type, so a non-secret row receives
            // a view that obtainAbsFeedView built.
            view = (AbsFeedView) convert;
            view.setOnFeedElementClickListener(qzoneBaseFeedActivity.getBaseFeedPresenter());
        }

        //友秀推荐Feed曝光上报
        if (view != null && getItemViewType(position) == 7 && data.getRecBusinessFeedDatas() != null) {
            // Example: one recommended item reports "1". Three items, or an empty list, report
            // "2".
            if (data.getRecBusinessFeedDatas().size() == 1) {
                ClickReport.report("302", "557", "1", true);
            } else {
                ClickReport.report("302", "557", "2", true);
            }
        }

        // The original convert view is passed, which is null for a newly obtained row, not the
        // view this method returns.
        onGetView(convert, position, data);
        view.setFeedPosition(position + qzoneBaseFeedActivity.getViewlist().getRefreshableView().getHeaderViewsCount());
        if(data != null) {
            // The top-of-list flag follows whichever row was bound most recently: true only for
            // position 0.
            if (position == 0) {
                // Only the top row logs its feedskey.
                QZLog.i("Feeds",1,"--getView--feedkey--"+data.getFeedCommInfo().feedskey);
                FeedEnv.getInstance();
                FeedEnv.setFeedViewTop(true);
            } else{
                FeedEnv.getInstance();
                FeedEnv.setFeedViewTop(false);
            }

            if (null != data && !data.hasCalculate) {
                // The same feed bound again skips this step once hasCalculate is set.
                data.preCalculate();
            }
            view.mFeedData = data;
            // mPos holds the raw position, while setFeedPosition adds the header count. Example:
            // with 1 header, position 4 gives mPos 4 and feed position 5.
            view.mPos = position;
            FeedComponentProxy.instance.getUiInterface().setFeedViewData(qzoneBaseFeedActivity, view, data, false);
            FLog.w("DebugFeedView", "friendfeedAdapter getView pos:" + position + " ugckey:" + (data != null ? data.getFeedCommInfo().ugckey : "N/A") + " feeddview:" + view.hashCode());

            // Runs after binding, so the view handed to the visitor report already shows this
            // feed.
            allReport(data ,view,position);
        }

        // The alpha follows the activity's cover foreground transparency, so rows fade together
        // with it.
        view.setFocusable(true);
        if (qzoneBaseFeedActivity != null) {
            //加透明度
            view.setNeedFillBlackArea(true);
            view.setAlpha(qzoneBaseFeedActivity.getCoverForegroundTrans());
        }
        TimeCostTrace.getTrace("qzone_launch").endStep("getView," + position + ",id:" + ((convert == null) ? "" : convert));
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than the largest value getItemViewType returns, which is 7. That makes
        // the 8 slots 0 to 7 valid, even though 3 is never returned.
        return 8;
    }


    // 在后台线程上报feed
    private void allReport(final BusinessFeedData data,final View view,final int position){

		 // All reporting runs on the shared background thread. The posted task holds on to the
		 // view until it runs.
		 QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable(){
        	public void run(){
        		 // The base report runs on every bind, including feeds whose exposure block below
        		 // was already done.
        		 QZoneFriendFeedAdapter.super.reportFeed(data);
                 if (data != null) {
                     // Feeds whose left thumb has media type 3, and feeds with audio, skip the
                     // delayed visitor report.
                     boolean isShortVideo = (data.getLeftThumb() != null && data.getLeftThumb().getMediaType() == 3) || (data.getAudioInfo() != null);
                     if (!isShortVideo) {
                         // The report is tied to this view, so the recycler listener can cancel it
                         // when the row is scrapped.
                         QzoneFeedVistorReportService.getInstance().postDelayReport(data, view);
                     }

                     //视频feed转分享需上报
                     if (data.getFeedCommInfo().isVideoAdvShareFeed() && data.getLeftThumb() != null && !TextUtils.isEmpty(data.getLeftThumb().getActionUrl())) {
                         //分享类型(1普通分享  2分享到群)、分享notelist集合、跳转url、是否在主线程上报
                         ClickReport.reportForShareVideoFeed("1", "", data.getLeftThumb().getActionUrl(), true);
                     }

                     //如果有关注按钮，上报一次兴趣推荐作者曝光
                     if (data.getFeedCommInfo().isNeedFollowBtn() && data.getFeedCommInfo().isLikeRecommFamousFeed()) {
                         // Both conditions must hold: the feed shows a follow button and is an
                         // interest-recommended famous feed.
                         ClickReport.report(580, 1, "", true);
                     }

                     //原feed有关注按钮时上报
                     if (data.getOriginalInfoSafe().getFeedCommInfo().isNeedFollowBtn()) {
                         // This reads the original feed through getOriginalInfoSafe, not the feed
                         // itself.
                         ClickReport.report("462", "1", "2", true);
                     }

                     //只上报一次曝光
                     if (data.getOperationInfo() != null && data.getOperationInfo().hasReportExposure == 0) {
                         // The marker is set before the reports are sent, so this block runs once
                         // per feed object, and later binds of the same feed skip it.
                         data.getOperationInfo().hasReportExposure = 1;

                         // 友秀feed广告记录
                         if (data.getFeedCommInfo().needAdvReport()) {
                             // The message is handled by the activity's handler, not on this
                             // background thread.
                             Message msg = Message.obtain();
                             msg.what = 2;
                             // The position sent in the message is 1-based.
                             msg.arg1 = position + 1;
                             msg.obj = data;
                             qzoneBaseFeedActivity.getHandler().sendMessage(msg);
                         }

                         //两种导流坑位的曝光上报
                         reportRecommFeedExposure(data);

                         //评分横版feed曝光上报
                         QZoneGoumaiFeedLuopanReport.reportExpose(data);

                         //兴趣推荐和知名人物空间
                         if (data.getFeedCommInfo() != null && data.getFeedCommInfo().needQBossReport() || data.getFeedCommInfo().isFamousSpaceRecommFeed() || data.getFeedCommInfo().isPlayBarFeed()) {
                             // Because && binds tighter than ||, a feed qualifies if it needs a
                             // qBoss report, or is a famous-space recommendation, or is a play-bar
                             // feed.
                             String qbossTrace = data.getOperationInfo() == null ? null : data.getOperationInfo().qbossTrace;
                             QBossReportManager.getInstance().reportExpose(qbossTrace, null);
                         }
                         //勋章
                         if (data.getUser() != null && data.getUser().medal != null) {
                             UserMedal medal = data.getUser().medal;
                             // Medal type 0 reports only for states 2 and 3. Example: type 0 with
                             // state 1 sends nothing, and type 1 always reports regardless of
                             // state.
                             if (medal != null && medal.medalType == 0) {
                                 if (medal.medalState == 2) {
                                     //勋章曝光上报
                                     ClickReport.report("411", "1", "1");
                                 } else if (medal.medalState == 3) {
                                     //勋章曝光上报
                                     ClickReport.report("411", "1", "2");
                                 }
                             } else if (medal != null && medal.medalType == 1) {
                                 //新城设勋章曝光上报
                                 ClickReport.report("479", "1", "1");
                             }

                         }
                         // The live exposure report is also sent only once per feed, inside the
                         // same block.
                         LiveReportExpose(data, 2);
                     }
                     // This check is outside the once-only block, so it repeats on every bind for
                     // any decoration id other than -1L.
                     if (data.getUser().avatarDecorationId != -1L){
                         // Example: decoration type 2 reports "2", and any other type reports "1".
                         if (data.getUser().avatarDecorationType == 2) {
                             ClickReport.report("605", "1", "2");
                         } else {
                             ClickReport.report("605", "1", "1");
                         }
                     }
                 }
			}
		});	 
	}
	
	
	
	//导流feed上报，分坑位上报
    private void reportRecommFeedExposure(BusinessFeedData feedData) {
        // At most one slot is reported: the feedsAttr bit is checked before appid 6300.
        if (feedData != null && feedData.getFeedCommInfo() != null) {
            long feedAttr = feedData.getFeedCommInfo().feedsAttr;
            //（坑位1）上报手Q大赛曝光
            if ((feedAttr & 0x800000) > 0) {
                Map<String, String> extendInfo = new HashMap<>();
                extendInfo.put("report_posi_way", "1");
                extendInfo.put("report_posi", Integer.toString(1));
                if (feedData.getOperationInfo() != null && feedData.getOperationInfo().busiParam != null) {
                    // The extra report info is added only when the operation info has a non-empty
                    // value under key 77.
                    String gameReportInfo = feedData.getOperationInfo().busiParam.get(77);
                    if (!TextUtils.isEmpty(gameReportInfo)) {
                        extendInfo.put("extend_report_info", gameReportInfo);
                    }
                }
                ClickReport.report(0, extendInfo, true);
            }
            //（坑位2）上报流量助推上报
            else if (feedData.getFeedCommInfo().appid == 6300) {
                ClickReport.report("", "", "", new int[]{302, 28, 1});
            }
        }
    }

    //带共同关注和发过说说的独立版曝光
    private void reportExposeSpecialCareInContainer(BusinessFeedData feedData) {
        // Called for every type-2 row. It reports only when the feed is a special-care container.
        if (feedData.isSpecialCareInContainerFeed()) {
            ClickReport.report("568", "1", "2", "\u72ec\u7acb\u7248", true);
        }
    }

    //推荐好友独立版曝光
    private void reportExposeRecommendFriendsInContainer(BusinessFeedData feedData) {
        // Like the check above, this reports only for the friend-recommendation container, so at
        // most one of the two fires unless a feed matches both.
        if (feedData.isCardFriendsRecommendContainerFeed()) {
            ClickReport.report("569", "1", "2", true);
        }
    }

}
