package com.syteria.feed.business.service;

import NS_MOBILE_AD_BANNER.QueryADBannerRsp;
import NS_MOBILE_AD_BANNER.QueryADBannerUnit;
import NS_MOBILE_FEEDS.mobile_detail_rsp;
import NS_MOBILE_FEEDS.mobile_feeds_rsp;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.syteria.adapter.feedcomponent.BaseResponseWrapper;
import com.syteria.adapter.feedcomponent.EventCenterWrapper;
import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.adapter.feedcomponent.ServiceCallbackWrapper;
import com.syteria.adbanner.business.BusinessADBannerData;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.config.LocalConfig;
import com.syteria.detail.business.protocol.QZoneGetFeedDetailRequest;
import com.syteria.event.ui.model.EventTagFeedCoverData;
import com.syteria.feed.business.protocol.QZoneGetFriendFeedsRequest;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.adapter.FeedRepsponseWrapper;
import com.syteria.proxy.feedcomponent.adapter.TaskWrapper;
import com.syteria.proxy.feedcomponent.manager.IFakeFeedLogic;
import com.syteria.proxy.feedcomponent.manager.IFeedDataManager;
import com.syteria.proxy.feedcomponent.manager.IFeedManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellCommentInfo;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.ProfileTimeLine;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.util.ViewUtils;
import com.tencent.component.app.common.ParcelableWrapper;

import common.config.service.QzoneConfig;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import mqq.app.AppRuntime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A feed list's service: its feed manager keeps the list and asks this service for each page,
 * which goes to the server as a getActiveFeeds request on the business thread. The screen hears
 * the new list as event 1 (the list and the request type: 1 refresh, 2 more) and the outcome as
 * message 999902 (refresh) or 999903 (more) on the handler it asked with. What the user does to a
 * listed feed ("WriteOperation": a comment added or deleted, the feed deleted or hidden) changes
 * the list.
 */
public class QZoneFeedService extends QZoneBaseFeedService implements IFeedManager.DataChangedListener, IFeedManager.IEnvironment, Observer {
    /** Posted by the screens under "WriteOperation" when a feed is hidden, with its feed key. */
    public static final int EVENT_FEED_HIDDEN = 38;
    public static final int WHAT_REFRESH_FEED = 999902;
    public static final int WHAT_MORE_FEED = 999903;
    /** The banners the friends' feed answer carries ("ADBannerData"), told after its refresh. */
    public static final int WHAT_SUBSIDIARY_REFRESH = 999910;
    public static final int EVENT_FEED_LIST_CHANGED = 1;
    private static final String PARAM_LISTENER = "feed_request_listener";

    /** Hears whether the feeds next to the shown one are to be readied ahead. */
    public interface GetConfigCallBack {
        void onGetConfigFinished(boolean needPreLoad);
    }

    /** The lists the feed type names: friends, relation, hot, new, suggested more, a space's own, its timeline, one's own passive feeds. */
    public static final int FEED_TYPE_ACTIVE = 0;
    public static final int FEED_TYPE_RELATION = 1;
    public static final int FEED_TYPE_HOT = 2;
    public static final int FEED_TYPE_NEW = 3;
    public static final int FEED_TYPE_SUGGEST_MORE = 4;
    public static final int FEED_TYPE_PROFILE = 5;
    public static final int FEED_TYPE_TIMELINE = 6;
    public static final int FEED_TYPE_MY = 7;
    public static final int FEED_TYPE_SPECIAL_ACTIVE = 8;
    /** An event tag's page: the feeds that joined the tag; each answer's tag cover is told as "EventTagFeed" event 28. */
    public static final int FEED_TYPE_EVENT_TAG = 9;
    public static final int EVENT_EVENT_TAG_COVER = 28;
    /** A space's list (own or timeline): the months that have feeds, told as "Feed" event 23 (a {@link ProfileTimeLine}). */
    public static final int EVENT_TIMELINE = 23;

    private static QZoneFeedService sActiveFeedService;

    /** The timeline list: the time (seconds) its pages start from, and 1 older / 2 newer than it. */
    public long mTimelineFeedTime;
    public int mFeedGetMethod;

    private final IFeedManager feedManager;
    /** The host's runtime and the account the list is made for; another sign-in's list is not kept. */
    private final AppRuntime runtime = LoginData.getInstance().runtime();
    private final long uin;
    private final ArrayList<BusinessFeedData> cachedFeeds = new ArrayList<BusinessFeedData>();
    private volatile boolean hasMore;
    private volatile boolean hasCache;
    private volatile int newFeedsCount;
    private volatile boolean softCtrl = true;
    private int relationType;
    private volatile String eventTag;
    /** The business parameters of the feed a suggested list follows; each of its pages is asked with them. */
    private java.util.Map<Integer, String> busiParam;
    /** The type (1 refresh, 2 more) of the request the list answers last; a change of a listed feed goes with it. */
    private volatile int lastRequestType = TASK_TYPE_REFRESH;

    public QZoneFeedService(int feedType) {
        super("Feed");
        this.mFeedType = feedType;
        this.feedManager = FeedComponentProxy.instance.getServiceInterface().obtainFeedManager(feedType, 0, false);
        this.feedManager.init(EventCenterWrapper.EventSourceWrapper.wrap(getEventSource()), this, this);
        this.uin = LoginData.getInstance().getUin();
        this.feedManager.setUin(this.uin, this.uin, true, false);
        EventCenter.getInstance().addObserver(this, "WriteOperation", QZoneWriteOperationService.EVENT_COMMENT_FEED,
                QZoneWriteOperationService.EVENT_DELETE_COMMENT, QZoneWriteOperationService.EVENT_DELETE_FEED, EVENT_FEED_HIDDEN);
    }

    /** The friends' feed list (feed type 0) of the signed-in account, kept while it stays signed in. */
    public static synchronized QZoneFeedService getActiveFeedService() {
        LoginData login = LoginData.getInstance();
        if (sActiveFeedService != null && (sActiveFeedService.runtime != login.runtime() || sActiveFeedService.uin != login.getUin())) {
            sActiveFeedService.close();
        }
        if (sActiveFeedService == null) {
            sActiveFeedService = new QZoneFeedService(0);
        }
        return sActiveFeedService;
    }

    /** The feeds about the signed-in account (what others did with its feeds and space). */
    public static QZoneFeedService getRelationFeedsService() {
        return new QZoneFeedService(FEED_TYPE_RELATION);
    }

    /** The feeds most liked and commented. */
    public static QZoneFeedService getHotFeedsService() {
        return new QZoneFeedService(FEED_TYPE_HOT);
    }

    public static QZoneFeedService getNewFeedService() {
        return new QZoneFeedService(FEED_TYPE_NEW);
    }

    /** The feeds suggested after one feed of {@code feedUin}, asked with the feed's business parameters. */
    public static QZoneFeedService getSuggestMoreService(long feedUin, java.util.Map<Integer, String> busiParam) {
        QZoneFeedService service = new QZoneFeedService(FEED_TYPE_SUGGEST_MORE);
        service.setOwner(feedUin);
        service.busiParam = busiParam;
        return service;
    }

    /** The feeds of the space of {@code uin}. */
    public static QZoneFeedService getProfileFeedService(long uin) {
        QZoneFeedService service = new QZoneFeedService(FEED_TYPE_PROFILE);
        service.setOwner(uin);
        return service;
    }

    public static QZoneFeedService getTimeLineFeedService(long uin) {
        QZoneFeedService service = new QZoneFeedService(FEED_TYPE_TIMELINE);
        service.setOwner(uin);
        return service;
    }

    /** The feeds of the friends the account cares for specially. */
    public static QZoneFeedService getSpecialActiveFeedsService() {
        return new QZoneFeedService(FEED_TYPE_SPECIAL_ACTIVE);
    }

    /** The feeds that joined an event tag. */
    public static QZoneFeedService getEventTagFeedsService() {
        return new QZoneFeedService(FEED_TYPE_EVENT_TAG);
    }

    public static QZoneFeedService getMyFeedService() {
        return new QZoneFeedService(FEED_TYPE_MY);
    }

    protected void setOwner(long ownerUin) {
        long uin = LoginData.getInstance().getUin();
        this.feedManager.setUin(uin, ownerUin, uin == ownerUin, false);
    }

    /** The answer of a listed feed's next comment page: the comments show unfolded on the listed feed. */
    public static final int WHAT_GET_MORE_COMMENT = 999927;
    private static final int TYPE_GET_MORE_COMMENT = 10;

    /** Asks for the comments of a listed feed after those it shows; they are added to it, unfolded. */
    public void getMoreComment(BusinessFeedData feed, Handler handler) {
        int shown = feed.getCommentInfo().commments == null ? 0 : feed.getCommentInfo().commments.size();
        QZoneTask task = new QZoneTask(new QZoneGetFeedDetailRequest(feed.getUser().uin, feed.getFeedCommInfo().appid,
                feed.getFeedCommInfo().ugckey, String.valueOf(feed.getFeedCommInfo().subid), QZoneGetFeedDetailRequest.TYPE_MORE_COMMENT,
                String.valueOf(shown), 0, feed.getOperationInfo() == null ? null : feed.getOperationInfo().busiParam, null),
                handler, this, TYPE_GET_MORE_COMMENT);
        task.addParameter("feed", feed);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    private void onMoreCommentResponse(QZoneTask task) {
        BusinessFeedData feed = (BusinessFeedData) task.getParameter("feed");
        QZoneResult result = task.getResult(WHAT_GET_MORE_COMMENT);
        mobile_detail_rsp rsp = task.mRequest.rsp instanceof mobile_detail_rsp ? (mobile_detail_rsp) task.mRequest.rsp : null;
        BusinessFeedData page = rsp == null ? null : BusinessFeedData.createFrom(rsp.detail_data, this.mFeedType);
        if (task.succeeded() && page != null) {
            if (feed.getCommentInfo().commments == null) {
                feed.getCommentInfo().commments = new ArrayList<Comment>();
            }
            if (page.getCommentInfo().commments != null) {
                feed.getCommentInfo().commments.addAll(page.getCommentInfo().commments);
            }
            feed.getCommentInfo().commentNum = page.getCommentInfo().commentNum;
            feed.getCommentInfo().commentState = CellCommentInfo.CommentState.UNFOLD;
            updateFeedData(feed);
        } else {
            feed.getCommentInfo().commentState = CellCommentInfo.CommentState.FOLDED;
            result.setSucceed(false);
        }
        task.sendResultMsg(result);
    }

    /** Forgets the kept list, so the next answer fills it anew. */
    public void clearCache() {
        synchronized (this.cachedFeeds) {
            this.cachedFeeds.clear();
            this.hasCache = false;
        }
    }

    /** Asks the setting "QZoneSetting"/"FeedPreload" (on unless set to 0). */
    public static void needPreloadFeed(GetConfigCallBack callBack) {
        if (callBack != null) {
            callBack.onGetConfigFinished(QzoneConfig.getInstance().getConfig("QZoneSetting", "FeedPreload", 1) != 0);
        }
    }

    @Override
    public void refreshFeed(Handler handler, String str) {
        this.feedManager.requestFeedDatas(0, ServiceCallbackWrapper.obtain(handler), false);
    }

    /** A refresh of the feeds of the event tag {@code eventTag}; its next pages keep the tag. */
    public void refreshFeed(Handler handler, String str, String eventTag) {
        this.eventTag = eventTag;
        refreshFeed(handler, str);
    }

    @Override
    public void moreFeed(Handler handler) {
        this.feedManager.requestFeedDatas(1, ServiceCallbackWrapper.obtain(handler), false);
    }

    /** The list is asked for from its top, so what is above the shown feeds comes with a refresh. */
    @Override
    public void loadMoreUpFeed(Handler handler) {
        refreshFeed(handler, null);
    }

    @Override
    public boolean hasMore() {
        return this.hasMore;
    }

    /**
     * Hands the list kept from the last answer to the screen as the answer of no request (type 0),
     * which the screen shows whatever it has asked for.
     */
    public void refreshLocalCache() {
        List<BusinessFeedData> list;
        synchronized (this.cachedFeeds) {
            list = new ArrayList<BusinessFeedData>(this.cachedFeeds);
        }
        if (!list.isEmpty()) {
            notify(EVENT_FEED_LIST_CHANGED, list, Integer.valueOf(TASK_TYPE_IGNORE));
        }
    }

    public boolean hasCache() {
        return this.hasCache;
    }

    /** How many feeds the last refresh brought. */
    public int getNewFeedsCount() {
        return this.newFeedsCount;
    }

    public boolean getSoftCtrl() {
        return this.softCtrl;
    }

    public void setRelatioinType(int relationType) {
        this.relationType = relationType;
    }

    public void updateFeedData(BusinessFeedData feedData) {
        this.feedManager.updateData(feedData);
    }

    public void close() {
        EventCenter.getInstance().removeObserver(this);
        this.feedManager.close();
        synchronized (QZoneFeedService.class) {
            if (sActiveFeedService == this) {
                sActiveFeedService = null;
            }
        }
    }

    public void onEventUIThread(Event event) {
    }

    public void onEventAsyncThread(Event event) {
        Object[] params = event.params instanceof Object[] ? (Object[]) event.params : null;
        if (params == null || params.length == 0 || !(params[0] instanceof String)) {
            return;
        }
        String key = (String) params[0];
        switch (event.what) {
            case QZoneWriteOperationService.EVENT_DELETE_FEED:
            case EVENT_FEED_HIDDEN:
                this.feedManager.removeData(key);
                break;
            case QZoneWriteOperationService.EVENT_COMMENT_FEED:
                addComment(key, params);
                break;
            case QZoneWriteOperationService.EVENT_DELETE_COMMENT:
                removeComment(key, params.length > 1 ? (String) params[1] : null);
                break;
            default:
                break;
        }
    }

    private BusinessFeedData findByUgcKey(String ugckey) {
        synchronized (this.cachedFeeds) {
            for (BusinessFeedData data : this.cachedFeeds) {
                if (data.getFeedCommInfo() != null && ugckey.equals(data.getFeedCommInfo().ugckey)) {
                    return data;
                }
            }
        }
        return null;
    }

    /** The comment event carries the ugc key, the comment's id (3), words (4) and the new count (6). */
    private void addComment(String ugckey, Object[] params) {
        BusinessFeedData data = findByUgcKey(ugckey);
        if (data == null || data.getCommentInfo() == null || params.length < 7) {
            return;
        }
        Comment comment = new Comment();
        comment.commentid = (String) params[3];
        comment.comment = (String) params[4];
        comment.user = new User();
        comment.user.uin = LoginData.getInstance().getUin();
        comment.time = System.currentTimeMillis() / 1000;
        if (data.getCommentInfo().commments == null) {
            data.getCommentInfo().commments = new ArrayList<Comment>();
        }
        data.getCommentInfo().commments.add(comment);
        data.getCommentInfo().commentNum = ((Integer) params[6]).intValue();
        this.feedManager.updateData(data);
    }

    private void removeComment(String ugckey, String commentid) {
        BusinessFeedData data = findByUgcKey(ugckey);
        if (data == null || commentid == null || data.getCommentInfo() == null || data.getCommentInfo().commments == null) {
            return;
        }
        for (Iterator<Comment> it = data.getCommentInfo().commments.iterator(); it.hasNext(); ) {
            if (commentid.equals(it.next().commentid)) {
                it.remove();
                data.getCommentInfo().commentNum = Math.max(0, data.getCommentInfo().commentNum - 1);
                this.feedManager.updateData(data);
                return;
            }
        }
    }

    // Pictures, decorations and videos are fetched by the host's image loader and player as each
    // card shows; nothing is readied ahead here.
    public void preDownloadFeedsPernalizeDiamondImage(int firstVisiblePosition, int lastVisiblePosition) {
    }

    public void preDownloadFeedsPernalizePassivePraise(int firstVisiblePosition, int lastVisiblePosition) {
    }

    public void preDecodeFeedsLocalImage(int firstVisiblePosition, int lastVisiblePosition) {
    }

    public void preLoadVideos(int firstVisiblePosition, int lastVisiblePosition) {
    }

    public void cancelPreLoadVideo() {
    }

    /** Sends one page request; type 0 is a refresh, any other a get-more. */
    @Override
    public TaskWrapper sendRequest(int type, IFeedManager.RequestOption option, ServiceCallbackWrapper callbackWrapper, IFeedManager.RequestCallbackListener callbackListener) {
        boolean isRefresh = type == 0;
        QZoneGetFriendFeedsRequest request = new QZoneGetFriendFeedsRequest(this.mFeedType, isRefresh ? 1 : 2, this.relationType, null, option.pageSize, option.ownUin, option.isSupportPiece, 0);
        request.setAttachInfo(option.attachInfo);
        request.setTlvAttachInfo(option.tlvAttachInfo);
        request.setDeviceInfo("screen_width=" + ViewUtils.getScreenWidth() + "&" + "screen_height=" + ViewUtils.getScreenHeight());
        request.setFeedInfos(option.feedInfos);
        request.setForceRefresh(option.isForceRequest);
        request.setBusiParam(this.busiParam);
        if (this.mFeedType == FEED_TYPE_EVENT_TAG) {
            request.setEventTag(this.eventTag);
        }
        if (this.mFeedType == FEED_TYPE_TIMELINE) {
            request.setTimeLine(this.mTimelineFeedTime, this.mFeedGetMethod);
        }
        Handler handler = callbackWrapper != null ? callbackWrapper.getRealCallback() : null;
        QZoneTask task = new QZoneTask(request, handler, this, isRefresh ? TASK_TYPE_REFRESH : TASK_TYPE_MORE);
        task.addParameter(PARAM_LISTENER, callbackListener);
        QZoneBusinessLooper.getInstance().runTask(task);
        return TaskWrapper.obtain(task);
    }

    /** The answered page goes to the feed manager first, so the list is new when the screen hears the outcome. */
    @Override
    public void onTaskResponse(QZoneTask task) {
        if (task.mType == TYPE_GET_MORE_COMMENT) {
            onMoreCommentResponse(task);
            return;
        }
        boolean isRefresh = task.mType == TASK_TYPE_REFRESH;
        QZoneResult result = task.getResult(isRefresh ? WHAT_REFRESH_FEED : WHAT_MORE_FEED);
        IFeedManager.RequestCallbackListener listener = (IFeedManager.RequestCallbackListener) task.getParameter(PARAM_LISTENER);
        mobile_feeds_rsp rsp = task.mRequest.rsp instanceof mobile_feeds_rsp ? (mobile_feeds_rsp) task.mRequest.rsp : null;
        if (task.succeeded() && rsp != null) {
            this.hasMore = rsp.hasmore == 1;
            int count = rsp.all_feeds_data == null ? 0 : rsp.all_feeds_data.size();
            if (isRefresh) {
                this.newFeedsCount = count;
            }
            result.setNewCnt(count);
            if (this.mFeedType == FEED_TYPE_EVENT_TAG && rsp.event_tag != null) {
                EventCenter.getInstance().post("EventTagFeed", EVENT_EVENT_TAG_COVER, EventTagFeedCoverData.create(rsp.event_tag, rsp.join_list, rsp.event_tag_opmask));
            }
            if ((this.mFeedType == FEED_TYPE_PROFILE || this.mFeedType == FEED_TYPE_TIMELINE) && rsp.timeline != null) {
                ProfileTimeLine timeLine = new ProfileTimeLine();
                timeLine.timeLines = rsp.timeline;
                EventCenter.getInstance().post(getEventSource(), EVENT_TIMELINE, timeLine);
            }
            if (listener != null) {
                listener.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result), FeedRepsponseWrapper.obtain(task), isRefresh ? 0 : 1);
            }
        } else {
            result.setSucceed(false);
            if (listener != null) {
                listener.onFailed(TaskWrapper.obtain(task), ResultWrapper.obtain(result));
            }
        }
        result.setHasMore(this.hasMore);
        task.sendResultMsg(result);
        if (isRefresh && this.mFeedType == FEED_TYPE_ACTIVE && task.mUniAttr != null && task.mUniAttr.containsKey("hostBanner")) {
            ArrayList<BusinessADBannerData> banners = new ArrayList<BusinessADBannerData>();
            for (QueryADBannerUnit unit : ((QueryADBannerRsp) task.mUniAttr.get("hostBanner")).vecAdBanner) {
                banners.add(new BusinessADBannerData(unit));
            }
            QZoneResult banner = task.getResult(WHAT_SUBSIDIARY_REFRESH);
            ParcelableWrapper.putArrayListToBundle(banner.getBundle(), "ADBannerData", banners);
            task.sendResultMsg(banner);
        }
    }

    @Override
    public void onFeedDataChange(List<BusinessFeedData> list, boolean isRefresh, boolean isSucceed, boolean isFinal, int count) {
        synchronized (this.cachedFeeds) {
            this.cachedFeeds.clear();
            if (list != null) {
                this.cachedFeeds.addAll(list);
            }
            this.hasCache = !this.cachedFeeds.isEmpty();
        }
        this.lastRequestType = isRefresh ? TASK_TYPE_REFRESH : TASK_TYPE_MORE;
        notify(EVENT_FEED_LIST_CHANGED, list, Integer.valueOf(this.lastRequestType));
    }

    @Override
    public void onFeedPartionUpdate(List<BusinessFeedData> oldList, List<BusinessFeedData> newList) {
    }

    @Override
    public void onFirstPiece(BaseResponseWrapper response, boolean isRefresh) {
    }

    @Override
    public void onLastPiece(BaseResponseWrapper response, boolean isRefresh, int count) {
    }

    @Override
    public void onNoData(boolean isRefresh) {
    }

    @Override
    public void onStartGetMore() {
    }

    @Override
    public void onStartRefresh() {
    }

    @Override
    public IFakeFeedLogic getFakeFeedLogic(IFeedDataManager dataManager, EventCenterWrapper.EventSourceWrapper eventSource, int type, int subType) {
        return new QzoneFeedFakeDataLogic(dataManager, eventSource, type, subType);
    }

    @Override
    public HandlerThread getBackgroundThread() {
        return QzoneHandlerThreadFactory.getThread("Business_HandlerThread").getHandlerThread();
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return LocalConfig.getPreferences("QZ_Feed_Setting_" + LoginData.getInstance().getUin());
    }

    @Override
    public void setSoftCtrl(boolean softCtrl) {
        this.softCtrl = softCtrl;
    }
}
