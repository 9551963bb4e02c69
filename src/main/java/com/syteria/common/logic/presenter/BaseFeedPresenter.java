/*
 * Connects a feed list activity with the write operations service. Card clicks go to a
 * BaseFeedClickProcessor, and feed events to a BaseFeedObserver built by the overridable
 * createObserver. The presenter turns activity results into comment, reply, forward and share
 * requests through QZoneWriteOperationService, using the activity's handler. The answers come back
 * through onHandleMessage, which toasts failures and redraws the adapter. Two fields carry state
 * between calls: mCommentPos is the list row a comment or reply panel was opened for, and
 * currentReply is the comment being answered. Both must be set before the panel's result arrives.
 * Static helpers work out report fields for ad feeds from their cookies.
 */
package com.syteria.common.logic.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import com.syteria.common.account.LoginData;
import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.activities.base.QZoneFeedOperateLogic;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.EventCenter;
import com.syteria.common.logic.FeedContract;
import com.syteria.common.logic.clickprocessor.BaseFeedClickProcessor;
import com.syteria.common.logic.observer.BaseFeedObserver;
import com.syteria.common.logic.utils.FeedsUtils;
import com.syteria.commoncode.module.gdt.GdtFeedUtilForQZone;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.ClickedComment;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.util.NickUtil;
import com.syteria.proxy.feedcomponent.widget.ISoundPlayable;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.QZonePullToRefreshListView;

import java.io.Serializable;
import java.util.Map;

/**
 * The presenter of a feed list screen: its click processor takes the cards' clicks, its observer
 * the feed events; it turns what comes back from the input panels (comment, reply, forward, share)
 * and the action sheets into write operations, and the operations' results into the list.
 */
public class BaseFeedPresenter implements FeedContract.FeedsPresenInterface, QZoneFeedUtilInterface {
    /** Where a schema click comes from. */
    public static final int FROM_UNDEFINDE = -1;
    public static final int FROM_NOTHING = 0;
    public static final int FROM_ITEMCLICK = 1;
    public static final int FROM_NAME = 2;
    public static final int FROM_ICON = 3;
    public static final int FROM_SUMMARY = 4;
    public static final int FROM_PICTURE = 5;
    public static final int FROM_VIDEO = 6;
    public static final int FROM_BUTTON = 7;
    public static final int FROM_VISIT = 8;
    public static final int FROM_LEFTDESC = 9;
    public static final int FROM_VIDEOVIEWMORE = 10;

    /** Sheet actions (see QZoneBaseFeedActivity.showActionSheet/showFeedOpActionSheet). */
    static final int ACTION_DETAIL = 0;
    static final int ACTION_FORWARD = 1;
    static final int ACTION_REPLY = 5;
    static final int ACTION_RETURN_GIFT = 8;
    static final int ACTION_DELETE = 10;
    static final int ACTION_FAVORITE = 17;
    static final int ACTION_HIDE = 21;
    static final int ACTION_UNFAVORITE = 34;
    /**
     * The request codes the input panels are started with; processActionSheetClick passes
     * REQUEST_REPLY, so the screen can route that result to doReply.
     */
    static final int REQUEST_COMMENT = 20121207;
    static final int REQUEST_REPLY = 20121208;

    protected final QZoneBaseFeedActivity activity;
    protected final FeedContract.IFeedView iFeedView;
    /**
     * onDestroy removes this observer from the shared EventCenter and is the only teardown here;
     * if the screen skips it, the singleton keeps referring to the observer and through it to this
     * presenter.
     */
    protected final BaseFeedObserver observer;
    protected final BaseFeedClickProcessor clickProcessor;
    /**
     * The list position of the card whose comment or reply panel is open; it starts at -1 and is
     * read by commentedFeed when the panel comes back.
     */
    private int mCommentPos = -1;
    private int mRecomIndex = -1;
    /**
     * The comment or reply being answered; doReply clears it after sending, so a later plain
     * comment does not name the old writer.
     */
    private ClickedComment currentReply;
    private BusinessFeedData redPocketFeedData;
    private BusinessFeedData businessFeedDataRedPocket;
    private ISoundPlayable soundPlayable;

    /**
     * createObserver runs inside this constructor, so a subclass override must not rely on the
     * subclass's own fields, which are not yet assigned at that point.
     */
    public BaseFeedPresenter(QZoneBaseFeedActivity activity, FeedContract.IFeedView view) {
        this.activity = activity;
        this.iFeedView = view;
        this.observer = createObserver();
        this.clickProcessor = new BaseFeedClickProcessor(this, view);
    }

    protected BaseFeedObserver createObserver() {
        return new BaseFeedObserver(this);
    }

    public QZoneBaseFeedActivity getActivity() {
        return this.activity;
    }

    public Activity getOutActivity() {
        return this.activity;
    }

    public Context getBaseContext() {
        return this.activity;
    }

    public Handler getHandler() {
        return this.activity.getHandler();
    }

    public QZonePullToRefreshListView getViewlist() {
        return this.activity.getViewlist();
    }

    /**
     * Returns null instead of throwing when the list is missing or the position is outside the
     * refreshable view's count, for example -1 while no comment panel is open.
     */
    public Object getListItemAtPosition(int position, boolean withHeaders) {
        QZonePullToRefreshListView list = getViewlist();
        if (list == null || position < 0 || position >= list.getRefreshableView().getCount()) {
            return null;
        }
        return list.getRefreshableView().getItemAtPosition(position);
    }

    /**
     * True only while the top activity that BaseActivity reports is this presenter's activity.
     */
    public boolean isInCurrentWindow() {
        return BaseActivity.getTopActivity() == this.activity;
    }

    public void addInterestedThing() {
        this.observer.addInterestedThing();
    }

    public void onDestroy() {
        EventCenter.getInstance().removeObserver(this.observer);
    }

    public void refreshFeedView() {
        this.iFeedView.refreshFeedView();
    }

    public void scrollToTop() {
        this.activity.scrollToTop();
    }

    public void refreshFeed(long delayMillis) {
        this.activity.refreshFeed(delayMillis);
    }

    public void notifyAdapter() {
        this.iFeedView.notifyAdapter();
    }

    public void onClick(View view, FeedElement element, int position, Object data) {
        this.clickProcessor.onClick(view, element, position, data);
    }

    public boolean onLongClick(FeedElement element, Object data, View view, CellTextView.OnTextOperater textOperater) {
        return this.clickProcessor.onLongClick(element, data, view, textOperater);
    }

    public void itemClick(BusinessFeedData data, int position, boolean fromList) {
        itemClick(data, position, fromList, null);
    }

    /** A tap on a card opens its detail page, when it has one. */
    public void itemClick(BusinessFeedData data, int position, boolean fromList, View view) {
        // Feeds that cannot open a detail page are ignored; the detail opens at the given position
        // with time 0.
        if (data == null || !QZoneFeedUtil.canEnterDetailPage(data)) {
            return;
        }
        this.iFeedView.JumpDetail(data, position, 0L);
    }

    public void invokeItemClick(BusinessFeedData data, int position, boolean fromList) {
        itemClick(data, position, fromList);
    }

    /** A feed whose action is a schema (action type 20) opens its action url; returns the action type. */
    public int doAsSchema(BusinessFeedData data, int position, int from, View view) {
        // A feed without common info returns 0 and opens nothing.
        if (data == null || data.getFeedCommInfo() == null) {
            return 0;
        }
        String url = data.getFeedCommInfo().actionurl;
        // An empty or null url opens nothing, but the action type is still returned so the caller
        // can act on it.
        if (url != null && url.length() > 0) {
            this.iFeedView.handleScheme(url, null, null);
        }
        return data.getFeedCommInfo().actiontype;
    }

    /** The schema action from a click whose view comes among its extras. */
    public int doAsSchema(BusinessFeedData data, int position, int from, Object... args) {
        // Only a View in the first extra is used; anything else, or no extras at all, becomes a
        // null view.
        View view = args != null && args.length > 0 && args[0] instanceof View ? (View) args[0] : null;
        return doAsSchema(data, position, from, view);
    }

    public void onFeedClickReport(View view, BusinessFeedData data, int position, int clickType, int actionType, int subType) {
        onFeedClickReport(view, data, position, clickType, actionType, subType, null);
    }

    public void onFeedClickReport(View view, BusinessFeedData data, int position, int clickType, int actionType, int subType, String attach) {
        onFeedClickReport(view, data, position, clickType, actionType, subType, attach, 0, 0);
    }

    /** Counted as a click report of the feed (see {@link ClickReport}). */
    public void onFeedClickReport(View view, BusinessFeedData data, int position, int clickType, int actionType, int subType, String attach, int reportPos, int clickArea) {
        // A missing feed gives an empty key. For example, key K at position 3 with subtype 2,
        // report position 0, area 0 and no attach gives the text "K:3:2:0:0"; with attach A it
        // becomes "K:3:2:0:0:A".
        String key = data == null || data.getFeedCommInfo() == null ? "" : data.getFeedCommInfo().feedskey;
        ClickReport.report(String.valueOf(clickType), String.valueOf(actionType), key + ":" + position + ":" + subType + ":" + reportPos + ":" + clickArea + (attach == null ? "" : ":" + attach));
    }

    /**
     * User-area clicks are reported as click type 2, with from as the action type and area as the
     * subtype.
     */
    public void onFeedClickReportForUserAreaInFeeds(View view, BusinessFeedData data, int position, int from, int area) {
        onFeedClickReport(view, data, position, 2, from, area);
    }

    /** Follows the feed's owner, or stops following. */
    public void doFollowFamous(View view, BusinessFeedData data, int index, boolean fromRecommAction, boolean flag) {
        if (data == null || data.getFeedCommInfo() == null) {
            return;
        }
        // The request asks for the opposite of the card's current isFollowed. The list itself
        // changes only when WHAT_FOLLOW succeeds, through updateFollowInfo.
        QZoneWriteOperationService.getInstance().followFamous(data.getUser().uin, !data.getFeedCommInfo().isFollowed, FeedsUtils.getFeedsFollowSource(data), getHandler(), data.getFeedCommInfo().feedskey, index, data.getFeedCommInfo().needAdvReport(), data.getOperationInfo() == null ? null : data.getOperationInfo().cookie, data.getFeedCommInfo().isInstalled, data, false);
    }

    /** Every listed feed of {@code uin} shows the new follow state. */
    public void updateFollowInfo(long uin, boolean isFollow) {
        QZonePullToRefreshListView list = getViewlist();
        if (list == null) {
            return;
        }
        // Every card of that owner is updated, not only the clicked one, because the same user can
        // have several feeds in the list.
        for (int i = 0; i < list.getRefreshableView().getCount(); i++) {
            Object item = list.getRefreshableView().getItemAtPosition(i);
            if (item instanceof BusinessFeedData && ((BusinessFeedData) item).getUser().uin == uin) {
                ((BusinessFeedData) item).getFeedCommInfo().isFollowed = isFollow;
            }
        }
        // Called once after the loop, so the list redraws a single time.
        notifyAdapter();
    }

    /** Asks first; then deletes the feed on the server (the list drops it when that is done). */
    public void onDelFeed(final BusinessFeedData data) {
        if (data == null || data.getFeedCommInfo() == null) {
            return;
        }
        // The request is built inside the listener, so the feed's fields are read when the dialog
        // is clicked, not when it opens.
        this.iFeedView.showDeleteDialog(data, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                QZoneWriteOperationService.getInstance().deleteFeed(getHandler(), data.getFeedCommInfo().ugckey, data.getFeedCommInfo().feedskey, null, data.getFeedCommInfo().appid, data.getUser().uin, data.getIdInfo() == null ? null : data.getIdInfo().cellId, null, 0, data.getOperationInfo() == null ? null : data.getOperationInfo().busiParam, 0, null);
            }
        });
    }

    /** Secret feeds are shown under no owner: all of them go from the list. */
    public void onShieldAllSecretFeeds(BusinessFeedData data) {
        if (data == null || data.getFeedCommInfo() == null) {
            return;
        }
        // The final flag is true. The list reacts when the WHAT_HIDE_FEED result reaches
        // onHandleMessage.
        QZoneWriteOperationService.getInstance().hideFeed(getHandler(), data.getFeedCommInfo().ugckey, data.getFeedCommInfo().feedskey, data.getUser().uin, true);
    }

    public void processActionSheetClick(BusinessFeedData data, int action, int enterFrom) {
        if (data == null) {
            return;
        }
        // Actions not listed here do nothing. ACTION_DETAIL passes enterFrom where itemClick
        // expects a list position.
        switch (action) {
            case ACTION_DETAIL:
                itemClick(data, enterFrom, false);
                break;
            case ACTION_FORWARD:
                QZoneFeedUtil.onClickForward(data, 1, this);
                break;
            case ACTION_REPLY:
                // Opens the input panel with REQUEST_REPLY and the feed's key. doReply later reads
                // the typed text and the feed at mCommentPos, so mCommentPos must already point at
                // this card.
                showFeedActionPanel("回复", null, null, null, FeedActionPanelActivity.DISABLE_PICCOMMENT, FeedActionPanelActivity.HIDE_FONT_ICON, null, null, REQUEST_REPLY, data.getFeedCommInfo().feedskey, false);
                break;
            case ACTION_RETURN_GIFT:
                this.clickProcessor.goGiftFeedBackPage(data);
                break;
            case ACTION_DELETE:
                onDelFeed(data);
                break;
            case ACTION_FAVORITE:
                QZoneFeedUtil.sendFavorUgcAction(QZoneFeedUtil.FAVOR_ADD, data, getHandler(), this);
                break;
            case ACTION_UNFAVORITE:
                QZoneFeedUtil.sendFavorUgcAction(QZoneFeedUtil.FAVOR_DELETE, data, getHandler(), this);
                break;
            case ACTION_HIDE: {
                // Hiding goes through the activity's operate logic, which needs the feed set
                // before onHideFeeds is called.
                QZoneFeedOperateLogic logic = this.activity.getFeedOperateLogic(this.activity);
                logic.setFeedData(data);
                logic.onHideFeeds(false, enterFrom);
                break;
            }
            default:
                break;
        }
    }

    public void setmCommentPos(int position) {
        this.mCommentPos = position;
    }

    public int getmRecomIndex() {
        return this.mRecomIndex;
    }

    public void setmRecomIndex(int index) {
        this.mRecomIndex = index;
    }

    public void setCurrentReply(ClickedComment comment) {
        this.currentReply = comment;
    }

    public void setRedPocketFeedData(BusinessFeedData data) {
        this.redPocketFeedData = data;
    }

    public void setBusinessFeedDataRedPocket(BusinessFeedData data) {
        this.businessFeedDataRedPocket = data;
    }

    /** The sound card being played, told when the music player changes. */
    public void initQusicListener(ISoundPlayable playable) {
        // Passing null, as the no-argument overload does, clears the stored card.
        this.soundPlayable = playable;
    }

    public void initQusicListener() {
        initQusicListener(null);
    }

    public String getRedBonusReportType() {
        // The report type sent with red bonus reports is always "0" here; a subclass can return
        // its own.
        return "0";
    }

    public String getRedPocketReportType() {
        return "0";
    }

    /**
     * Reads the card at mCommentPos from the list. The result is null when the position is -1, out
     * of range, or not a feed, and then doneComment and doReply do nothing.
     */
    private BusinessFeedData commentedFeed() {
        Object item = getListItemAtPosition(this.mCommentPos, true);
        return item instanceof BusinessFeedData ? (BusinessFeedData) item : null;
    }

    /** The words of the comment panel go to the feed it was opened on. */
    public void doneComment(Intent data) {
        BusinessFeedData feed = commentedFeed();
        String content = data == null ? null : data.getStringExtra(FeedActionPanelActivity.KEY_CONTENT);
        // A panel closed without text, or a row that is no longer a feed, sends nothing.
        if (feed == null || content == null) {
            return;
        }
        QZoneWriteOperationService.getInstance().commentFeed(getHandler(), commentParams(feed, content));
    }

    /** A reply is a comment on the feed that names the comment's (or reply's) writer. */
    public void doReply(Intent data) {
        BusinessFeedData feed = commentedFeed();
        String content = data == null ? null : data.getStringExtra(FeedActionPanelActivity.KEY_CONTENT);
        if (feed == null || content == null) {
            return;
        }
        User target = null;
        if (this.currentReply != null) {
            // A reply to a reply names that reply's writer, otherwise the comment's writer; with
            // neither, the text goes out unchanged as a plain comment.
            target = this.currentReply.getReply() != null ? this.currentReply.getReply().user : this.currentReply.getComment() == null ? null : this.currentReply.getComment().user;
        }
        // The @-mention comes before the typed text, separated by one space.
        String words = target == null ? content : NickUtil.buildAtString(target.uin, target.nickName) + " " + content;
        QZoneWriteOperationService.getInstance().commentFeed(getHandler(), commentParams(feed, words));
        // Cleared only after a send; the early return above leaves the old target in place.
        this.currentReply = null;
    }

    /**
     * All identifiers come from the listed feed; srcId and busi_param stay null when the feed has
     * no id or operation info.
     */
    private static QZoneWriteOperationService.CommentParams commentParams(BusinessFeedData feed, String content) {
        QZoneWriteOperationService.CommentParams params = new QZoneWriteOperationService.CommentParams();
        params.ugckey = feed.getFeedCommInfo().ugckey;
        params.feedkey = feed.getFeedCommInfo().feedskey;
        params.appid = feed.getFeedCommInfo().appid;
        params.ownuin = feed.getUser().uin;
        params.srcId = feed.getIdInfo() == null ? null : feed.getIdInfo().cellId;
        params.busi_param = feed.getOperationInfo() == null ? null : feed.getOperationInfo().busiParam;
        params.content = content;
        return params;
    }

    public void onForward(Intent data) {
        doFeedAction(QZoneFeedUtil.KEY_CURRENT_FORWARD, QZoneFeedUtil.ACTION_FORWARD, data);
    }

    public void onShare(Intent data) {
        doFeedAction(QZoneFeedUtil.KEY_SHARE_TO_QZONE, QZoneFeedUtil.ACTION_SHARE_TO_QZONE, data);
    }

    private void doFeedAction(String key, int action, Intent data) {
        // The feed is taken out of the shared sFeedDataMaps under key. The remove runs before the
        // data check, so the entry is gone even when the panel returned no data.
        BusinessFeedData feed = QZoneFeedUtil.sFeedDataMaps.remove(key);
        if (feed == null || data == null) {
            return;
        }
        // The forward-and-comment flag is false when the panel did not set it.
        QZoneFeedUtil.doFeedAction(feed, data.getStringExtra(FeedActionPanelActivity.KEY_CONTENT), action, null, data.getStringExtra(FeedActionPanelActivity.KEY_CACHE), getHandler(), data.getBooleanExtra(FeedActionPanelActivity.KEY_FORWARD_AND_COMMENT, false), 1);
    }

    /** The red packet screens come back: the card shows the packet's new state. */
    public void OnRedPocket(int resultCode, Intent data) {
        // Any result code only redraws the list.
        notifyAdapter();
    }

    public void OnGrapHB(int resultCode, Intent data) {
        notifyAdapter();
    }

    /** The detail page came back: the feed it changed is shown anew. */
    public void onDetailReq(Intent data) {
        notifyAdapter();
    }

    /** The outcome of an operation on a listed feed. */
    public void onHandleMessage(Message message) {
        // Messages that carry no QZoneResult are ignored.
        QZoneResult result = QZoneResult.unpack(message);
        if (result == null) {
            return;
        }
        switch (message.what) {
            case QZoneWriteOperationService.WHAT_COMMENT_FEED:
            case QZoneWriteOperationService.WHAT_LIKE_FEED:
            case QZoneWriteOperationService.WHAT_FORWARD_FEED:
            case QZoneWriteOperationService.WHAT_DELETE_COMMENT:
            case QZoneWriteOperationService.WHAT_DELETE_FEED:
            case QZoneWriteOperationService.WHAT_HIDE_FEED:
            case QZoneWriteOperationService.WHAT_REPORT_FEED:
                // A failure shows the server's message, or a fixed fallback text when that message
                // is null or empty. Of the successes, only forward and report get a toast. The
                // adapter redraws in every case.
                if (!result.getSucceed()) {
                    FeedsUtils.toast(result.getMessage() == null || result.getMessage().length() == 0 ? "操作失败" : result.getMessage());
                } else if (message.what == QZoneWriteOperationService.WHAT_FORWARD_FEED) {
                    FeedsUtils.toast("转发成功");
                } else if (message.what == QZoneWriteOperationService.WHAT_REPORT_FEED) {
                    FeedsUtils.toast("举报成功");
                }
                notifyAdapter();
                break;
            case QZoneWriteOperationService.WHAT_FOLLOW:
                // Only a successful follow changes the list; uin and isFollow come from the result
                // Bundle and default to 0 and false when absent.
                if (result.getSucceed()) {
                    updateFollowInfo(result.getBundle().getLong("uin", 0L), result.getBundle().getBoolean("isFollow", false));
                }
                break;
            default:
                break;
        }
    }

    public void UpdateFavState() {
        notifyAdapter();
    }

    public boolean IsCanDoFavor() {
        // Favoriting needs a logged-in account, taken here as a non-zero uin.
        return LoginData.getInstance().getUin() != 0;
    }

    public void showFeedForwardActivity(Parcelable feedData, int requestCode) {
        // The forward panel carries the feed as a Parcelable with the caller's request code and no
        // key.
        showFeedActionPanel("转发", null, null, null, FeedActionPanelActivity.DISABLE_PICCOMMENT, FeedActionPanelActivity.HIDE_FONT_ICON, null, feedData, requestCode, null, false);
    }

    public void delFavorite(BusinessFeedData feedData) {
        QZoneFeedUtil.sendFavorUgcAction(QZoneFeedUtil.FAVOR_DELETE, feedData, getHandler(), this);
    }

    public void showFeedActionPanel(String title, String hint, String text, String extra, int picCommentStyle, int fontStyle, Serializable serializable, Parcelable parcelable, int requestCode, String key, boolean option) {
        // Adds the click processor's EditPositionBag, which the view's method takes as an extra
        // argument.
        this.iFeedView.showFeedActionPanel(title, hint, text, extra, picCommentStyle, fontStyle, serializable, parcelable, requestCode, key, this.clickProcessor.getEditPostionBag(), option);
    }

    /** An ad feed with an ad cookie reports through the ad SDK's new protocol. */
    public static boolean isGoNewProtol(BusinessFeedData data) {
        return GdtFeedUtilForQZone.isGoNewProtol(data);
    }

    /** The ad cookie's value under {@code key} as a number: -1 when the feed is no new-protocol ad or the cookie lacks it. */
    public static int getProtolTypeFromData(BusinessFeedData data, int key) {
        // The cookie is read only after isGoNewProtol holds, and the operation info is not
        // null-checked here.
        if (!isGoNewProtol(data)) {
            return -1;
        }
        String value = data.getOperationInfo().cookie.get(key);
        if (value == null) {
            return -1;
        }
        // Surrounding spaces are trimmed: " 3 " gives 3, and text that is not a number, such as
        // "x", gives -1.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The report position of a click: the cookie's protocol type moves it into that type's range (100 a type). */
    public static int getReportPosFromData(BusinessFeedData data, int pos, int key) {
        // Type 3 with pos 5 gives 305; a type of 0 or -1 leaves pos 5 unchanged.
        int type = getProtolTypeFromData(data, key);
        return type <= 0 ? pos : type * 100 + pos;
    }

    /** The report action of a click: the feed's own action when it has one, else the given one. */
    public static int getActionTypeFromData(BusinessFeedData data, int defaultAction) {
        // 0 is passed as the fallback, so any action of 0 or less falls back to defaultAction; for
        // example, 0 with default 7 gives 7.
        int action = GdtFeedUtilForQZone.getActionTypeFinally(data, 0);
        return action > 0 ? action : defaultAction;
    }

    /** The kind of ad the feed is (its ad subtype), told with each ad click. */
    public static int getAttributeTypeFromData(BusinessFeedData data) {
        if (data == null || data.getFeedCommInfo() == null) {
            return 0;
        }
        // A feed without common info gives 0; otherwise the stored subtype is cast to int.
        return (int) data.getFeedCommInfo().adv_subtype;
    }

    /** An ad's report, and with {@code needReport} its click as the new protocol counts it. */
    public static void onAdvNewReport(Map<Integer, String> cookie, int actionType, int subType, int index, int actionId, int extra,
            boolean isImmediately, boolean isInstalled, String attach, String url, long time, boolean isFeedback,
            boolean isAutoPlay, String attachInfo, boolean needReportInstalled, BusinessFeedData data, int scene, int subScene,
            int clickArea, int attributeType, boolean needReport) {
        // The ad report is always sent. The extra click count follows only when needReport is set
        // and the feed is a new-protocol ad, as text such as
        // "scene:subScene:clickArea:attributeType".
        QZoneWriteOperationService.getInstance().advReport(cookie, actionType, subType, index, actionId, extra, isImmediately, isInstalled,
                attach, url, time, isFeedback, isAutoPlay, attachInfo, needReportInstalled);
        if (needReport && isGoNewProtol(data)) {
            ClickReport.report("gdt_click", String.valueOf(actionType), scene + ":" + subScene + ":" + clickArea + ":" + attributeType);
        }
    }

    /** The ad's click is counted, then its page opens. */
    public static void onAdvNewCgiReportAndJump(Context context, BusinessFeedData data, String url, View view, int scene, int subScene,
            int clickArea, int attributeType, String attach, boolean fromVideo, int from) {
        // The click is counted before the page opens, and even when url is empty, in which case
        // nothing opens.
        ClickReport.report("gdt_cgi", String.valueOf(from), scene + ":" + subScene + ":" + clickArea + ":" + attributeType);
        if (url != null && url.length() > 0) {
            QZoneSchemeManager.handleScheme(url, context, null);
        }
    }

    /** A new-protocol ad's click: counted, then the given page (or the feed's action url) opens. */
    public static void goNewCgiProtolAndJump(Context context, BusinessFeedData data, View view, int scene, int subScene, int clickArea,
            int attributeType, String attach, boolean fromVideo, String extra, String url) {
        // An explicit url wins; a null or empty one falls back to the feed's action url, and the
        // report's from is always 0.
        String target = url;
        if ((target == null || target.length() == 0) && data != null && data.getOperationInfo() != null) {
            target = data.getOperationInfo().actionUrl;
        }
        onAdvNewCgiReportAndJump(context, data, target, view, scene, subScene, clickArea, attributeType, attach, fromVideo, 0);
    }

    /** An app ad with a download page opens that page; false when it has none. */
    public static boolean gotoWebViewAppDownload(Activity activity, Context context, BusinessFeedData data) {
        if (data == null || data.getOperationInfo() == null || data.getOperationInfo().downloadUrl == null
                || data.getOperationInfo().downloadUrl.length() == 0) {
            return false;
        }
        // The activity is used as the context when one is given, otherwise context.
        QZoneSchemeManager.handleScheme(data.getOperationInfo().downloadUrl, activity != null ? activity : context, null);
        return true;
    }

    /** The "more" button of a card: its menu drops down under it. */
    public void onDropDownButtonClick(View v, BusinessFeedData feedData, int adapterPosition, Object payload) {
        // The pressed view is passed on together with the feed and its adapter position.
        this.iFeedView.showDropDown(v, feedData, adapterPosition, payload);
    }
}
