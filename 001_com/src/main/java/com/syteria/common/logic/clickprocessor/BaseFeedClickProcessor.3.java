package com.syteria.common.logic.clickprocessor;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.common.activities.base.ListScrollDistanceListener;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.logic.FeedContract;
import com.syteria.common.logic.presenter.BaseFeedPresenter;
import com.syteria.common.logic.report.MiscReportUtils;
import com.syteria.common.logic.utils.FeedsUtils;
import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.feed.ui.activity.QZoneMyFeedActivity;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.module.feedcomponent.ui.FeedView;
import com.syteria.network.report.ClickReport;
import com.syteria.plusunion.business.QzonePlusUnionService;
import com.syteria.plusunion.business.model.AppInfo;
import com.syteria.plusunion.ui.QZoneAppIntroActivity;
import com.syteria.proxy.albumcomponent.ui.QZoneAlbumUtil;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellGuiding;
import com.syteria.proxy.feedcomponent.model.CellReferInfo;
import com.syteria.proxy.feedcomponent.model.ClickedComment;
import com.syteria.proxy.feedcomponent.model.CustomPraiseData;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.service.QzoneCustomPraiseService;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.ui.CustomPraiseView;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.util.QZLog;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.EditPositionBag;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.util.DialogUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.widget.ActionMenuItem;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import cooperation.qzone.QZoneClickReport;
import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseFeedClickProcessor implements OnFeedElementClickListener {
    @Deprecated
    QZoneBaseFeedActivity baseFeedActivity;
    BaseFeedPresenter baseFeedPresenter;
    FeedContract.IFeedView iFeedView;
    protected EditPositionBag epBag;
    String simpleClassname = "";

    protected CustomPraiseHandler mCustomPraiseHandler;
    protected CustomPraiseView customPraiseView;

    private int[] windowPos = new int[2];
    private int statusBarHeight = 0;

    private ActionSheet mCommentActionSheet = null;


    /**
     * Builds the praise overlay only once and reuses it after that. It is added full-size to the
     * activity's content frame, pinned to the top and pushed down by a dimension resource. Below
     * API 19, the content frame's Y offset in the window is stored as the status bar height.
     */
    private void initCustomPraiseView() {
        if (customPraiseView == null) {
            customPraiseView = new CustomPraiseView(BaseApplicationImpl.getContext());
            FrameLayout contentView = (FrameLayout) this.findViewById(android.R.id.content);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = getResources().getDimensionPixelSize(2131101750);
            layoutParams.gravity = Gravity.TOP;
            contentView.addView(customPraiseView, layoutParams);
            mCustomPraiseHandler = new CustomPraiseHandler(Looper.getMainLooper());
            // Below API 19 the content frame starts under the status bar, so its window Y is taken
            // as that bar's height.
            if (Build.VERSION.SDK_INT < 19) {
                contentView.getLocationInWindow(windowPos);
                statusBarHeight = windowPos[1];
            }
        }
    }

    String getString(int resId) {
        return baseFeedActivity.getString(resId);
    }

    Activity getActivity() {
        return baseFeedActivity.getActivity();
    }

    public void onDropDownButtonClick(View v, BusinessFeedData feedData, int adapterPosition, Object payload) {
        baseFeedPresenter.onDropDownButtonClick(v, feedData, adapterPosition, payload);
    }

    /**
     * Plays the custom praise animation at (x, y). A global praise uses the service-wide data.
     * Otherwise the data comes from the feed's decoration cell. If the chosen data is missing,
     * nothing is played, although the overlay and scroll listener have already been set up.
     */
    void showCustomPraiseAnimation(boolean isGlobal, BusinessFeedData feedData, int x, int y, int combo) {
        initCustomPraiseView();
        CustomPraiseData customPraiseData;
        // The scroll listener is created once but attached to the activity on every call. This
        // keeps the overlay moving with the list, so the animation stays over the item that was
        // praised.
        if (listScrollDistanceListener == null) {
            listScrollDistanceListener = new ListScrollDistanceListener(new ListScrollDistanceListener.ScrollDistanceListener() {
                @Override
                public void onScrollDistanceChanged(int distance, int scrollState) {
                    if (customPraiseView != null) {
                        customPraiseView.setScrollBy(0, distance);
                    }
                }
            });
        }
        baseFeedActivity.setListScrollDistanceListener(listScrollDistanceListener);
        if (isGlobal) {
            customPraiseData = QzoneCustomPraiseService.getInstance().getCustomPraiseData();
            if (customPraiseData == null) {
                return;
            }
            customPraiseView.setShowPos(x, y);
        } else {
            if (feedData.getCellDecorateInfo() == null || feedData.getCellDecorateInfo().cellCustomPraise == null) {
                return;
            }
            customPraiseData = CustomPraiseData.createFrom(feedData.getCellDecorateInfo().cellCustomPraise);
            // A per-feed praise is shown 20dp above the touch point. For example, at density 3
            // that is 60px higher.
            customPraiseView.setShowPos(x, (y + -ViewUtils.dip2px(20.0F)));
        }
        // The feed's hashCode is passed with the resources so the view can tell which feed the
        // animation belongs to.
        customPraiseView.setAnimationRes(customPraiseData.praiseZipUrl, customPraiseData.praiseComboZipUrl, customPraiseData.frameRate, customPraiseData.praiseType, feedData.hashCode());
        customPraiseView.setComboCount(combo);
    }


    /**
     * Returns 0 for a null feed. Action type 20 is replaced by the operation info's action type,
     * but only when that value is non-zero.
     */
    protected int getActionType(BusinessFeedData feed) {
        if (feed != null) {
            int actiontype = feed.getFeedCommInfo().actiontype;
            if (actiontype == 20) {
                if (feed.getOperationInfo().actionType != 0) {
                    actiontype = feed.getOperationInfo().actionType;
                }
            }
            return actiontype;
        }
        return 0;
    }

    /**
     * Returns null when the view is not inside a feed view. Otherwise the feed view is cast to
     * FeedView.
     */
    protected BaseVideo getBaseVideoView(View v, int position) {
        AbsFeedView feedView = FeedsUtils.getFeedViewByView(v);
        if (feedView != null) {
            return ((FeedView) feedView).getAutoVideoView();
        }

        return null;
    }

    /**
     * The like is applied before reporting. A report failure is only logged and does not affect
     * the like.
     */
    void onLike(View v, BusinessFeedData feedData, int combo) {
        onLikeClick(v, feedData, combo);
        QZoneClickReport.ReportInfo reportInfo = new QZoneClickReport.ReportInfo();
        try {
            MiscReportUtils.hotFeedReport(feedData, 15);
        } catch (Exception e) {
            QZLog.w(e);
        }
    }

    /**
     * Same as the three-argument version, with an extra operation position passed to the like
     * handler.
     */
    void onLike(View v, BusinessFeedData feedData, int combo, int optpos) {
        onLikeClick(v, feedData, combo, optpos);
        QZoneClickReport.ReportInfo reportInfo = new QZoneClickReport.ReportInfo();
        try {
            MiscReportUtils.hotFeedReport(feedData, 15);
        } catch (Exception e) {
            QZLog.w(e);
        }
    }

    /**
     * The share click is reported before the null check, so it is counted even when there is no
     * feed.
     */
    protected void onShareClick(final int pos, BusinessFeedData feed, View view) {
        ClickReport.report("302", "52", "1");
        if (feed == null) {
            return;
        }

        if (feed.getFeedCommInfo() != null && feed.getFeedCommInfo().isLikeRecommFamousFeed()) {
            ClickReport.report(580, 5, "", true, new String[0]);
        }

        shareFeed(pos, feed, view);
    }

    /**
     * Opens the comment panel for the list item at pos. An Integer payload means commenting on the
     * feed itself (stype 1). A ClickedComment payload means replying to that comment or reply
     * (stype 0). Any other payload keeps stype 2. Returns early when there is no list or no item.
     */
    public void onCommentClick(final int pos, View view, Object payload, boolean intParam) {
        QZonePullToRefreshListView listView = baseFeedPresenter.getViewlist();
        if (listView == null) {
            return;
        }

        BusinessFeedData feed = (BusinessFeedData) listView.getRefreshableView()
                .getItemAtPosition(pos);
        if (feed == null) {
            return;
        }
        int secretIconFlag = FeedActionPanelActivity.SHOW_PRIVATE_ICON;
        if (feed.isHideSecretComment()) {
            secretIconFlag = FeedActionPanelActivity.HIDE_PRIVATE_ICON;
        }

        String hintstr = "";
        String commentId = "";
        String replyId = "";
        int padding = 0;
        int actionType = -1;
        int stype = 2;
        if (payload instanceof Integer) {
            stype = 1;
            if (view instanceof FrameLayout) {
                if (feed != null && feed.getLocalInfo().canComment) {
                    // This reserves 42dp of space for the input bar. For example, at density 2
                    // that is 84px. The cast truncates fractional pixels.
                    padding = (int) ((40 * FeedGlobalEnv.g().getDensity()) +
                            (2 * FeedGlobalEnv.g().getDensity()));

                }
            } else if (view instanceof RecycleableWrapper) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view
                        .getLayoutParams();
                padding = (int) ((40 * FeedGlobalEnv.g().getDensity()) +
                        (2 * FeedGlobalEnv.g().getDensity()));
                hintstr = "我也说一句";
            }
        } else if (payload instanceof ClickedComment) {
            stype = 0;
            ClickedComment comment = (ClickedComment) payload;
            // A comment without a user cannot be addressed or checked for ownership, so the panel
            // is not opened.
            if (comment.getComment() == null || comment.getComment().user == null) {
                QZLog.e("FeedClickProcessor", "comment is null!!");
                return;
            }
            BusinessFeedData topicFeed = (BusinessFeedData) listView.getRefreshableView()
                    .getItemAtPosition(pos);
            // long-press on one's own comment or reply offers deletion instead of replying
            if (comment.getReply() != null) {
                if (comment.getReply().user.uin == LoginData.getInstance().getUin()) {
                    if (topicFeed.getLocalInfo().canDelReply) {
                        showActionSheet(comment, pos, false);
                    }
                    return;
                }
            } else if (comment.getComment().user.uin == LoginData.getInstance().getUin()) {
                if (topicFeed.getLocalInfo().canDelComment) {
                    showActionSheet(comment, pos, false);
                }
                return;
            }
            // The target comment is recorded on the presenter before the panel opens, so the
            // result can be matched to it.
            baseFeedPresenter.setCurrentReply(comment);
            commentId = comment.getComment().commentid;

            int secretFlag = FeedActionPanelActivity.HIDE_PRIVATE_ICON;
            // A private comment only allows a private reply. Otherwise the private icon is hidden.
            if (comment == null || comment.getComment().isPrivate == false) {
                secretFlag = FeedActionPanelActivity.HIDE_PRIVATE_ICON;
            } else {
                secretFlag = FeedActionPanelActivity.ONLY_SHOW_PRIVATE_OPEN;
            }
            secretIconFlag = secretFlag;

            if (comment.getReply() != null) {
                replyId = comment.getReply().replyId;
                hintstr = "回复" + comment.getReply().user.nickName + ":";
            } else {
                hintstr = "回复" + comment.getComment().user.nickName + ":";
            }
            // request code for replying to a comment
            actionType = 20121208;
        }

        // When no hint was set (feed comment from a FrameLayout, or any non-Integer, non-comment
        // payload), a string resource is used as the default hint.
        if (TextUtils.isEmpty(hintstr)) {
            hintstr = getResources().getString(2131632581);
        }

        baseFeedPresenter.setmCommentPos(pos);
        BusinessFeedData feedData = (BusinessFeedData) listView.getRefreshableView()
                .getItemAtPosition(pos);

        // The position bag is keyed by this processor's hashCode and filled before the panel
        // starts. This lets the list be scrolled so the item stays visible above the input panel.
        epBag = EditPositionBag.getBag(hashCode());
        epBag.listView = listView.getRefreshableView();
        epBag.qListView = listView;
        // In cover mode the title bar height is not set here, so any value already in the bag is
        // kept.
        if (!listView.isCoverMode()) {
            epBag.titleBarHeight = getTitleBarHeight();
        }
        epBag.listViewPaddingTop = listView.getPullPaddingTop();
        epBag.beforeShow(pos, view, stype, padding);

        if (actionType == -1) {
            // request code for commenting on the feed
            actionType = 20121207;
        }

        int iconStype = FeedActionPanelActivity.DISABLE_PICCOMMENT;
        if (feed.isFeedCommentInsertImage()) {
            iconStype = FeedActionPanelActivity.ENABLE_PICCOMMENT;
        }

        int iIconFontStype = FeedActionPanelActivity.showFontIcon(feed);

        // The feed key argument is null here, and the feed's skey is sent separately, or null when
        // the feed or its common info is missing.
        showFeedActionPanel(hintstr, null, commentId, replyId,
                iconStype, iIconFontStype, secretIconFlag,
                0, ParcelableWrapper.a(feedData),
                actionType, null, intParam, feedData == null || feedData.getFeedCommInfo() == null ? null : feedData.getFeedCommInfo().feedskey);
    }

    private ListScrollDistanceListener listScrollDistanceListener = null;

    public EditPositionBag getEditPostionBag() {
        return epBag;
    }

    /**
     * The action type doubles as the request code, so the activity's result handler can tell a
     * feed comment from a reply.
     */
    public void showFeedActionPanel(String hintstr, String feedKey, String commentId, String replyId,
                                    int iconStype, int iIconFontStype, int secretIconFlag,
                                    Serializable extras, Parcelable feedData,
                                    int actionType, String busiReserve, boolean intParam, String skey) {
        Intent intent = QZoneFeedUtil.getFeedActionPanel(baseFeedActivity, hintstr, feedKey,
                commentId, replyId, iconStype, iIconFontStype, secretIconFlag,
                extras, feedData, actionType, busiReserve,
                epBag, intParam, true, 1, skey);
        baseFeedActivity.startActivityForResult(intent, actionType);
    }

    /**
     * Fills the same position bag as commenting, with stype 2 and no padding, and then starts
     * forwarding through the presenter. Returns early when there is no list.
     */
    public void shareFeed(final int pos, BusinessFeedData feed, View view) {
        QZonePullToRefreshListView listView = baseFeedPresenter.getViewlist();
        if (listView == null) {
            return;
        }

        epBag = EditPositionBag.getBag(hashCode());
        if (epBag != null) {
            epBag.listView = listView.getRefreshableView();
            epBag.qListView = listView;
            if (!listView.isCoverMode()) {
                epBag.titleBarHeight = getTitleBarHeight();
            }
            epBag.listViewPaddingTop = listView.getPullPaddingTop();
            epBag.beforeShow(pos, view, 2, 0);
        }

        QZoneFeedUtil.onClickForward(feed, 1, baseFeedPresenter);
    }

    /**
     * Deletes the clicked comment, or the clicked reply when one is present. Stops at an
     * out-of-range position, with no network (after showing a toast), or when the item is missing.
     */
    protected void doDel(ClickedComment comment, int position, boolean deleteFromOriginal) {
        if (!isItemPosValid(position)) {
            return;
        }
        if (!checkNetworkConnect()) {
            FeedsUtils.toast("网络无连接");
            return;
        }
        QZonePullToRefreshListView listView = baseFeedPresenter.getViewlist();
        if (listView == null) {
            return;
        }
        BusinessFeedData topicFeed = (BusinessFeedData) listView.getRefreshableView()
                .getItemAtPosition(position);
        if (topicFeed == null) {
            return;
        }
        final String feedskey = topicFeed.getFeedCommInfo().feedskey;
        final String ugckey = topicFeed.getFeedCommInfo().ugckey;
        final int appid = topicFeed.getFeedCommInfo().appid;
        long feedUin;
        String cellid;
        // When deleting from the original, the original feed's cell id and owner are used instead
        // of those of the feed shown in the list.
        if (deleteFromOriginal) {
            cellid = topicFeed.getOriginalInfoSafe().getIdInfo().cellId;
            feedUin = topicFeed.getOriginalInfoSafe().getUser().uin;
        } else {
            cellid = topicFeed.getIdInfo().cellId;
            feedUin = topicFeed.getUser().uin;
        }
        // Uses an empty map when the operation info has no business parameters, so the delete
        // calls never receive null.
        final Map<Integer, String> busiParam = topicFeed.getOperationInfo().busiParam == null ?
                new HashMap<Integer,String>() :
                topicFeed.getOperationInfo().busiParam;
        if(comment.getReply() != null) {
            QZoneWriteOperationService.getInstance().deleteReply(baseFeedPresenter.getHandler(),
                    ugckey, appid, feedUin,
                    cellid, comment.getComment().user.uin, comment.getComment().commentid, 0,
                    comment.getReply().user.uin, comment.getReply().replyId, busiParam,
                    comment.getReply().isFake, position);
        }else{
            QZoneWriteOperationService.getInstance().deleteComment(baseFeedPresenter.getHandler(),
                    ugckey, appid, feedUin,
                    cellid, comment.getComment().user.uin, comment.getComment().commentid, 0,
                    busiParam, comment.getComment().isFake, 0, position);
        }
    }

    /**
     * Shows a one-item sheet whose only entry, index 0, deletes the comment. ispassive becomes
     * doDel's deleteFromOriginal. The sheet is kept in a field so that the listener dismisses the
     * most recently shown sheet.
     */
    public void showActionSheet(final ClickedComment clickedComment, final int pos, final boolean ispassive) {
        final boolean deletePassive = ispassive;

        ActionSheet.OnButtonClickListener deleteListener = new ActionSheet.OnButtonClickListener() {
            @Override
            public void OnClick(View v, int index) {
                switch (index) {
                    case 0:// del
                        RDMEtraMsgCollector.getInstance().addNoramlClickAction(simpleClassname, v);
                        doDel(clickedComment, pos, deletePassive);
                        if (mCommentActionSheet != null) {
                            mCommentActionSheet.dismiss();
                        }
                        break;
                    default:
                        break;
                }
                // This helper call runs after every click, including indexes other than 0.
                ActionSheetHelper.dismissActionSheet(baseFeedActivity.getActivity(),
                        mCommentActionSheet);
            }
        };

        ArrayList<ActionMenuItem> menuList = new ArrayList<ActionMenuItem>();
        menuList.add(new ActionMenuItem(ActionSheetHelper.getMenuText(baseFeedActivity,
                2131632351), 0, 0));

        mCommentActionSheet = ActionSheetHelper
                .a(baseFeedActivity, menuList, deleteListener);
        mCommentActionSheet.addCancelButton(2131625142);
        ActionSheetHelper.showActionSheet(baseFeedActivity, mCommentActionSheet);
    }

    /**
     * The title bar height in pixels, read from a dimension resource.
     */
    public int getTitleBarHeight() {
        return getResources().getDimensionPixelSize(2131101749);
    }

    /**
     * On a long press, offers deletion or copying. Delete is offered only when the user wrote the
     * reply or comment, or owns the feed, and the feed's local info allows that kind of delete.
     * Every other case, including a non-comment payload, gets the copy dialog. The caller's text
     * operator is wrapped so that a null one is ignored.
     */
    protected void onCommentDelete(final int position, final Object payload, CellTextView.OnTextOperater textOperater) {
        CellTextView.OnTextOperater operater = new CellTextView.OnTextOperater() {
            @Override
            public void onCopy() {
                if (textOperater != null) {
                    textOperater.onCopy();
                }
            }

            @Override
            public void onCancle() {
                if (textOperater != null) {
                    textOperater.onCancle();
                }
            }
        };
        boolean valid = false;
        if (payload instanceof ClickedComment) {
            final ClickedComment clickedComment = (ClickedComment) payload;
            if (!isItemPosValid(position)) {
                return;
            }

            QZonePullToRefreshListView listView = baseFeedPresenter.getViewlist();
            if (listView == null) {
                return;
            }

            BusinessFeedData feed = (BusinessFeedData) listView.getRefreshableView()
                    .getItemAtPosition(position);
            if (feed == null) {
                return;
            }

            if ((clickedComment.getReply() != null && clickedComment.getReply().user.uin == LoginData.getInstance()
                    .getUin())
                    || (clickedComment.getReply() == null && clickedComment.getComment() != null && clickedComment
                    .getComment().user.uin == LoginData.getInstance().getUin())
                    || feed.getUser().uin == LoginData.getInstance().getUin()) {
                // 是自己的评论，自己的feed
                if (clickedComment.getReply() != null && !TextUtils.isEmpty(clickedComment.getReply().replyId)) {
                    if (feed.getLocalInfo().canDelReply) {
                        valid = true;
                    }
                } else if (feed.getLocalInfo().canDelComment) {
                    valid = true;
                }
                if (valid) {
                    // After the delete is confirmed, the action sheet opens. On
                    // QZoneMyFeedActivity the delete targets the original feed.
                    DialogUtils.showDeleteAlert(baseFeedActivity, operater, new DialogUtils.OnDelComfirm() {
                        @Override public void onDel() {
                            showActionSheet(clickedComment,
                                    position,
                                    baseFeedActivity instanceof QZoneMyFeedActivity);
                        }
                    });
                    return;
                }
            }
        }
        DialogUtils.showCopyAlert(baseFeedActivity, operater);
    }

    /**
     * Valid positions are 0 to count - 1 of the inner list. Returns false when there is no list.
     */
    protected final boolean isItemPosValid(int pos) {
        QZonePullToRefreshListView listView = baseFeedPresenter.getViewlist();
        if (listView == null) {
            return false;
        }
        if (pos < 0 || pos >= listView.getRefreshableView().getCount()) {
            return false;
        }
        return true;
    }

    /**
     * Sends a close report for a container or guide feed. Guiding types other than 1 and 4 send no
     * report. Null or unmatched feeds send nothing.
     */
    public void advTopReportFeedClose(BusinessFeedData feedData) {
        if (feedData == null) {
            return;
        }

        if (feedData.isCardFriendsRecommendContainerFeed()) {
            LpReportInfo_pf00064.allReport(619, 10, 6);
        } else if (feedData.isSpecialCareInContainerFeed()) {
            LpReportInfo_pf00064.allReport(619, 11, 6);
        } else if (feedData.isFunctionGuideFeed()) {
            if (feedData.getCellGuiding() != null) {
                if (feedData.getCellGuiding().guiding_type == 1) {
                    LpReportInfo_pf00064.allReport(619, 4, 3);
                } else if (feedData.getCellGuiding().guiding_type == 4) {
                    LpReportInfo_pf00064.allReport(619, 3, 3);
                }
            }
        } else if (feedData.isFriendAnniversaryFeed()) {
            if (feedData.getCellGuiding() != null) {
                CellGuiding guiding = feedData.getCellGuiding();
                if (guiding.vecUsers != null) {
                    // With more than two anniversary users, one report without a user is sent.
                    // Otherwise one report is sent per user, skipping null users and the logged-in
                    // user.
                    if (guiding.vecUsers.size() > 2) {
                        LpReportInfo_pf00064.allReport(619, 13, 4, "");
                    } else {
                        for (User user : guiding.vecUsers) {
                            if (user != null) {
                                if (LoginData.getInstance().getUin() != (user.uin)) {
                                    LpReportInfo_pf00064.allReport(619, 7, 4, String.valueOf(user
                                            .uin));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-numeric appid or a lookup failure leaves info null. In that case a non-empty action
     * URL is handled as a scheme. Otherwise the click is reported and the app is started if it is
     * installed, or its intro page is opened.
     */
    public void jumpToRefer(CellReferInfo referInfo) {
        if (referInfo == null) {
            return;
        }
        AppInfo info = null;
        try {
            info = QzonePlusUnionService.getInstance().getAppInfoById(Integer.valueOf(referInfo.appid));
        } catch (Exception e) {
        }
        if (info == null && !TextUtils.isEmpty(referInfo.actionUrl)) {
            iFeedView.handleScheme(referInfo.actionUrl, null, null);
        } else {
            ClickReport.report(referInfo.appid, referInfo.appName, "qzone3rdapp",
                    new int[]{302, 5, 0});

            if (QzonePlusUnionService.getInstance().checkAppHasInstall(info)) {
                QzonePlusUnionService.getInstance().startApp(baseFeedActivity.getActivity(), info);
            } else {
                Intent intent = new Intent(baseFeedActivity, QZoneAppIntroActivity.class);
                intent.putExtra(QZoneAppIntroActivity.INTENT_APPID_KEY, referInfo.appid);
                baseFeedActivity.startActivityForResult(intent, 532);
            }
        }
    }

    /**
     * Opens the album through an mqzone scheme. It carries the album id, the owner uin, the theme
     * type derived from the anonymity value, and the logged-in uin as syncuin. The individual
     * album flag is sent as 1 or 0.
     */
    protected void doThemeAlbumFeedSchema(BusinessFeedData feed, int clickPos) {
        BusinessRequestController.AlbumInfoTag tag = new BusinessRequestController.AlbumInfoTag();
        QZoneSchemeManager
                .handleScheme("mqzone://arouse/album?albumid=" + feed.getPictureInfo().albumid +
                                "&version=1&source=tafrefer&uin=" + feed.getPictureInfo().uin
                                + "&albumtype=" + QZoneAlbumUtil.getAlbumThemeTypeValue(feed.getPictureInfo().anonymity) + "&syncuin=" + LoginData
                                .getInstance().getUin() + "&individualalbum=" + (feed.getPictureInfo().individualAlbum ? 1 : 0),
                        baseFeedActivity, null);
    }
}
