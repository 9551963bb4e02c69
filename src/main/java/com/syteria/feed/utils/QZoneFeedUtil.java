/*
 * Static checks and shared steps for the feed screens. The checks read a feed's local info, where
 * a missing local info counts as allowed, and its operatemask bits. A forward goes in two steps:
 * onClickForward stores the feed in sFeedDataMaps under KEY_CURRENT_FORWARD and asks the owner
 * screen to open the panel with REQUEST_FORWARD. When the words come back, doFeedAction forwards
 * the feed through the write service and, if asked, also posts the words as a comment. A favourite
 * change updates the favourite service, the event center, the handler and the owner, in that
 * order.
 */
package com.syteria.feed.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;

import com.syteria.common.account.LoginData;
import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.EventCenter;
import com.syteria.favorite.service.QzoneFavoriteService;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellIdInfo;
import com.syteria.proxy.feedcomponent.model.CellLocalInfo;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.util.FeedDataCalculateHelper;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.EditPositionBag;

import common.config.service.QzoneConfig;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What a user may do with a feed (from its local state and its operatemask rights) and the steps
 * the feed screens share: the input panel of a comment or forward, forwarding, favourites.
 */
public class QZoneFeedUtil {
    public static final int FAVOR_ADD = 3585;
    public static final int FAVOR_DELETE = 3586;
    public static final int WHAT_FAVOR_ADD = 1000028;
    public static final int WHAT_FAVOR_DELETE = 1000029;
    public static final int ACTION_FORWARD = 1;
    public static final int ACTION_SHARE_TO_QZONE = 2;
    /** operatemask bits: share to the messaging app, to the chat app, add to favourites. */
    public static final int MASK_SHARE_WEIXIN = 13;
    public static final int MASK_SHARE_QQ = 14;
    public static final int MASK_FAVORITE = 17;
    /**
     * The request code that a panel's returned words arrive under for both forwards and event-tag
     * shares.
     */
    public static final int REQUEST_FORWARD = 20121206;
    public static final String KEY_CURRENT_FORWARD = "current_forward_key";
    public static final String KEY_SHARE_TO_QZONE = "activity_result_ahare_to_qzone_key";
    /** The feeds a forward or share panel is open for, until its words come back. */
    public static final Map<String, BusinessFeedData> sFeedDataMaps = new ConcurrentHashMap<String, BusinessFeedData>();

    private QZoneFeedUtil() {
    }

    public static boolean checkActionEnabled(BusinessFeedData data, int bit) {
        // A null feed or missing comm info counts as not allowed, whatever bit is asked.
        return data != null && data.getFeedCommInfo() != null && FeedDataCalculateHelper.checkOperatemaskEnabled(data.getFeedCommInfo().operatemask, bit);
    }

    /** A feed of someone else than the signed-in account. */
    public static boolean isGuest(BusinessFeedData data) {
        // A null feed counts as a guest's.
        return data == null || data.getUser().uin != LoginData.getInstance().getUin();
    }

    private static CellLocalInfo localInfo(BusinessFeedData data) {
        return data == null ? null : data.getLocalInfo();
    }

    /** A feed still being sent (not real yet) has no detail page. */
    public static boolean canEnterDetailPage(BusinessFeedData data) {
        CellLocalInfo info = localInfo(data);
        // A feed with local info whose isReal is false has no detail page. A feed without local
        // info always has one.
        return data != null && (info == null || info.isReal());
    }

    public static boolean canForward(BusinessFeedData data) {
        CellLocalInfo info = localInfo(data);
        // A secret feed can never be forwarded, even when its local info allows it.
        return data != null && !data.isSecretFeed() && (info == null || info.canForward);
    }

    public static boolean canReplay(BusinessFeedData data) {
        CellLocalInfo info = localInfo(data);
        return data != null && (info == null || info.canReply);
    }

    public static boolean canFavorite(BusinessFeedData data) {
        // An ad never offers a favourite, even when its favourite bit is set.
        return data != null && !data.isAdFeeds() && checkActionEnabled(data, MASK_FAVORITE);
    }

    /** A gift feed sent to the signed-in account can be answered with a gift. */
    public static boolean canReturnGift(BusinessFeedData data) {
        return data != null && data.getGiftInfo() != null && !isGuest(data);
    }

    /** Ads and feeds still being sent have no action sheet. */
    public static boolean canShowActionSheet(BusinessFeedData data) {
        return data != null && !data.isAdFeeds() && canEnterDetailPage(data);
    }

    public static String getDeleteFeedDialogWarning(BusinessFeedData data) {
        // The longer warning, which says the photos leave the album too, is used only when the
        // feed's picture cell reports at least one upload.
        return data != null && data.getPictureInfo() != null && data.getPictureInfo().uploadnum > 0 ? "删除动态后，其中的照片也会从相册删除，确定删除吗？" : "确定删除这条动态吗？";
    }

    public static Intent getFeedActionPanel(Context context, String hint, String feedKey, String commentId, String replyId, int picCommentStyle, int fontStyle, Serializable extras, Parcelable feedData, int requestCode, String busiReserve, EditPositionBag editPositionBag, boolean flag, boolean fromFeed, int scene) {
        // Delegates with the private icon hidden and no separate cache key.
        return getFeedActionPanel(context, hint, feedKey, commentId, replyId, picCommentStyle, fontStyle, FeedActionPanelActivity.HIDE_PRIVATE_ICON, extras, feedData, requestCode, busiReserve, editPositionBag, flag, fromFeed, scene, null);
    }

    /** The input panel for a comment, reply or forward; its words come back to {@code requestCode}. */
    public static Intent getFeedActionPanel(Context context, String hint, String feedKey, String commentId, String replyId, int picCommentStyle, int fontStyle, int privateIconState, Serializable extras, Parcelable feedData, int requestCode, String busiReserve, EditPositionBag editPositionBag, boolean flag, boolean fromFeed, int scene, String skey) {
        Intent intent = new Intent(context, FeedActionPanelActivity.class);
        intent.putExtra(FeedActionPanelActivity.KEY_HINT, hint);
        if (extras != null) {
            intent.putExtra(FeedActionPanelActivity.KEY_EXTRA, extras);
        }
        // A non-null skey replaces feedKey as the panel's cache key.
        intent.putExtra(FeedActionPanelActivity.KEY_CACHE, skey != null ? skey : feedKey);
        intent.putExtra(FeedActionPanelActivity.KEY_EXTRA_PARCELABLE, feedData);
        return intent;
    }

    /** Reports a feed (a feed with no ugc key and appid 1 stands for its owner's whole space) as "举报". */
    public static void doInform(BusinessFeedData data) {
        // Without comm info there is no ugc key to report, so nothing is sent.
        if (data == null || data.getFeedCommInfo() == null) {
            return;
        }
        QZoneWriteOperationService.getInstance().reportFeed(null, data.getFeedCommInfo().ugckey, data.getUser().uin, "举报");
    }

    /** Opens the forward panel through the screen; its words come back as {@link #REQUEST_FORWARD}. */
    public static void onClickForward(BusinessFeedData data, int from, QZoneFeedUtilInterface owner) {
        // The canForward guard keeps secret feeds and feeds whose local info forbids it from ever
        // opening the panel.
        if (data == null || owner == null || !canForward(data)) {
            return;
        }
        // The feed is stored before the panel opens, so it is already in the map when the words
        // come back.
        sFeedDataMaps.put(KEY_CURRENT_FORWARD, data);
        owner.showFeedActionPanel("转发", "说点什么吧", null, null, FeedActionPanelActivity.DISABLE_PICCOMMENT, FeedActionPanelActivity.HIDE_FONT_ICON, Integer.valueOf(from), null, REQUEST_FORWARD, data.getFeedCommInfo().ugckey, false);
    }

    /** The event-tag page's share into one's own space: the words panel, its words back as {@link #REQUEST_FORWARD}. */
    public static void onEventTagFeedShare(QZoneFeedUtilInterface owner) {
        if (owner != null) {
            owner.showFeedActionPanel("说点什么吧", null, null, null, FeedActionPanelActivity.DISABLE_PICCOMMENT, FeedActionPanelActivity.HIDE_FONT_ICON, null, null, REQUEST_FORWARD, null, false);
        }
    }

    public static void doFeedAction(BusinessFeedData data, String content, int action, Map<String, String> extendInfo, String cacheKey, Handler handler, boolean forwardAndComment) {
        // Uses click scene 0.
        doFeedAction(data, content, action, extendInfo, cacheKey, handler, forwardAndComment, 0);
    }

    /** The words a delete asks to confirm: a shared or forwarded feed's copies go too. */
    public static String getDeleteDialogWarning(BusinessFeedData data, boolean isOriginal) {
        // A feed with original info is treated as a forward, unless the caller says it is being
        // viewed as the original.
        if (data != null && data.getOriginalInfo() != null && !isOriginal) {
            return "确定删除这条转发吗？";
        }
        return "确定删除这条动态吗？删除后不可恢复。";
    }

    /** Puts the pictures of another's album feed into one's own space: a forward of the feed they belong to. */
    public static void reprint(Context context, CellPictureInfo pictureInfo, User user, int appid, CellIdInfo idInfo) {
        if (idInfo == null || user == null) {
            return;
        }
        QZoneWriteOperationService.getInstance().forwardFeed(null, idInfo.cellId, user.uin, appid, idInfo.cellId, "", null);
    }

    /** Who may see a feed shown to some friends only: the page of that list ("H5Url"/"UGCRightList"). */
    public static void openUGCRightList(Context context, String ugcRightKey, int privType, int appid) {
        String url = QzoneConfig.getInstance().getConfig("H5Url", "UGCRightList",
                "http://h5.qzone.qq.com/right/list?_wv=3&_proxy=1&key={key}&type={type}&appid={appid}");
        // A null key becomes empty, and each placeholder is replaced where it stands. For example,
        // key "k", type 4 and appid 311 give key=k&type=4&appid=311 in the configured address.
        url = url.replace("{key}", ugcRightKey == null ? "" : ugcRightKey).replace("{type}", String.valueOf(privType)).replace("{appid}", String.valueOf(appid));
        QZoneSchemeManager.handleScheme(url, context, null);
    }

    /** As the action above, from the recommended videos' quick forward (whose flag says it went straight to the space). */
    public static void doFeedAction(BusinessFeedData data, String content, int action, Map<String, String> extendInfo, String cacheKey, Handler handler, boolean forwardAndComment, int clickScene, boolean direct) {
        // Delegates to the eight-argument action with the same click scene.
        doFeedAction(data, content, action, extendInfo, cacheKey, handler, forwardAndComment, clickScene);
    }

    public static void doFeedAction(BusinessFeedData data, String content, int action, Map<String, String> extendInfo, String cacheKey, Handler handler, boolean forwardAndComment, int clickScene) {
        // A null feed does nothing, and no message reaches the handler.
        if (data == null) {
            return;
        }
        // The forward is always sent, even with empty words. The cell id and the business
        // parameter are passed as null when their cells are missing.
        QZoneWriteOperationService.getInstance().forwardFeed(handler, data.getFeedCommInfo().ugckey, data.getUser().uin, data.getFeedCommInfo().appid, data.getIdInfo() == null ? null : data.getIdInfo().cellId, content, data.getOperationInfo() == null ? null : data.getOperationInfo().busiParam);
        // The comment is sent only when there are words. Forward-and-comment with empty words
        // sends just the forward.
        if (forwardAndComment && content != null && content.length() > 0) {
            QZoneWriteOperationService.CommentParams params = new QZoneWriteOperationService.CommentParams();
            params.ugckey = data.getFeedCommInfo().ugckey;
            params.feedkey = data.getFeedCommInfo().feedskey;
            params.appid = data.getFeedCommInfo().appid;
            params.ownuin = data.getUser().uin;
            params.content = content;
            params.clickScene = clickScene;
            QZoneWriteOperationService.getInstance().commentFeed(handler, params);
        }
    }

    /**
     * Adds ({@link #FAVOR_ADD}) or removes ({@link #FAVOR_DELETE}) a feed from the favourites: the
     * lists hear "Favor" 1 or 2 (ugc key, done, message), the screen's handler 1000028 or 1000029.
     */
    public static void sendFavorUgcAction(int action, BusinessFeedData data, Handler handler, QZoneFeedUtilInterface owner) {
        // Without an owner, the IsCanDoFavor check and the final UpdateFavState are both skipped.
        if (data == null || data.getFeedCommInfo() == null || (owner != null && !owner.IsCanDoFavor())) {
            return;
        }
        boolean add = action == FAVOR_ADD;
        String ugckey = data.getFeedCommInfo().ugckey;
        // The favourite service is updated before the event is posted.
        QzoneFavoriteService.getInstance().setFavorite(ugckey, add);
        EventCenter.getInstance().post("Favor", add ? 1 : 2, ugckey, Boolean.TRUE, null);
        QZoneResult result = new QZoneResult(add ? WHAT_FAVOR_ADD : WHAT_FAVOR_DELETE);
        // The result is marked as succeeded without any server answer being read here.
        result.setSucceed(true);
        result.sendToHandler(handler);
        if (owner != null) {
            owner.UpdateFavState();
        }
    }
}
