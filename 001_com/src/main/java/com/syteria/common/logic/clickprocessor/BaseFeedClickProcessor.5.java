package com.syteria.common.logic.clickprocessor;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.business.service.DownloadImmediatelyService;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.EventCenter;
import com.syteria.common.logic.FeedContract;
import com.syteria.common.logic.presenter.BaseFeedPresenter;
import com.syteria.common.logic.report.MiscReportUtils;
import com.syteria.common.logic.utils.FeedsUtils;
import com.syteria.common.util.VideoRecommendUtil;
import com.syteria.commoncode.module.gdt.GdtFeedUtilForQZone;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.ui.QzoneVideoRecommendActivity;
import com.syteria.commoncode.module.windowplay.ui.QzoneVideoWindowPlayManager;
import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.feed.business.model.FeedRecommendFriendsManager;
import com.syteria.feed.business.model.ViewFeedPhotoData;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.feed.ui.activity.QZoneMyFeedActivity;
import com.syteria.feed.ui.activity.QZoneNewFriendFeedActivity;
import com.syteria.feed.utils.AdsFeedbackReporter;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.feed.utils.UGCPrivType;
import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.homepage.ui.activity.QZoneUserHomeActivity;
import com.syteria.homepage.ui.activity.QzoneMoodListActivity;
import com.syteria.module.feedcomponent.ui.CellCommentView;
import com.syteria.module.feedcomponent.ui.FeedRecommAction;
import com.syteria.module.feedcomponent.ui.button.RecommActionButton;
import com.syteria.music.QQMusicManager;
import com.syteria.network.qboss.QBossReportManager;
import com.syteria.network.report.ClickReport;
import com.syteria.network.report.QZoneGoumaiFeedLuopanReport;
import com.syteria.network.report.VideoTopicReport;
import com.syteria.network.ttt.TTTReportManager;
import com.syteria.personalize.business.FeedSkinData;
import com.syteria.personalize.business.FeedSkinDataManager;
import com.syteria.personalize.business.QzonePraiseDownloadService;
import com.syteria.preview.PictureViewerFactory;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.IFeedComponentUI;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellGuiding;
import com.syteria.proxy.feedcomponent.model.CellLeftThumb;
import com.syteria.proxy.feedcomponent.model.CellLive;
import com.syteria.proxy.feedcomponent.model.CellOperationInfo;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.CellQbossPsvAdv;
import com.syteria.proxy.feedcomponent.model.CellReferInfo;
import com.syteria.proxy.feedcomponent.model.CellRemarkInfo;
import com.syteria.proxy.feedcomponent.model.CellUserInfo;
import com.syteria.proxy.feedcomponent.model.CellViewMore;
import com.syteria.proxy.feedcomponent.model.ClickedLink;
import com.syteria.proxy.feedcomponent.model.ClickedPicture;
import com.syteria.proxy.feedcomponent.model.ClickedPraiseAvatar;
import com.syteria.proxy.feedcomponent.model.FeedVideoRecommendInfo;
import com.syteria.proxy.feedcomponent.model.GuideButton;
import com.syteria.proxy.feedcomponent.model.PicText;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.PraiseAvatarsAreaClickInfo;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.model.UserMedal;
import com.syteria.proxy.feedcomponent.model.VideoDataWraper;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.service.QzoneCustomPraiseService;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.ui.CustomPraiseView;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.FeedVideoHelper;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.ui.VideoControl;
import com.syteria.proxy.feedcomponent.util.FeedDataCalculateHelper;
import com.syteria.proxy.feedcomponent.widget.ISoundPlayable;
import com.syteria.redpocket.business.RedPocketUtils;
import com.syteria.util.QZLog;
import com.syteria.util.RedBonusUtil;
import com.syteria.util.ToastUtil;
import com.syteria.util.jump.QZoneJumpExternalManager;
import com.syteria.util.jump.QZoneJumpInternalManager;
import com.syteria.util.jump.QZoneJumpUrlManager;
import com.syteria.util.scheme.QZoneSchemeHandleLogic;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.QZoneUrlCommUtils;
import com.syteria.util.scheme.SchemeInfo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlaybackReportInfo;
import com.tencent.mobileqq.utils.StringUtil;

import common.config.service.QzoneConfig;
import cooperation.qzone.QZoneClickReport;
import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.model.PhotoParam;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

/*
 * Dispatches clicks on feed elements to the matching feed actions, reports and navigation.
 */
public class BaseFeedClickProcessor implements OnFeedElementClickListener {
    String simpleClassname = "";
    private int[] windowPos = new int[2];
    @Deprecated
    QZoneBaseFeedActivity baseFeedActivity;
    FeedContract.IFeedView iFeedView;
    BaseFeedPresenter baseFeedPresenter;
    protected CustomPraiseView customPraiseView;

    @Override
    public void onClick(View view, FeedElement element, int position, Object data) {
        View v = view;
        RDMEtraMsgCollector.getInstance().addMessage("[Activity] " + simpleClassname + "  OnFeedElementClick " + "view  id:" + Integer.toHexString(view != null ? view.getId() : 0) + " element:" + element);
        BusinessFeedData feedData = (BusinessFeedData) baseFeedPresenter.getListItemAtPosition(position, true);
        // The raw list item is swapped for the data behind the clicked element before any
        // reporting, so every branch below sees the real feed rather than the list slot.
        feedData = getRealBusinessFeedData(view, feedData, element);
        if (baseFeedActivity instanceof QZoneFriendFeedActivity) {
            FeedComponentProxy.g.getUiInterface().onUserActionReportCickListener(view, element, feedData, position, data);
        } else if (baseFeedActivity instanceof QZoneNewFriendFeedActivity) {
            handleClickOnNewFriendFeed(view, element, position, feedData);
        }
        // businessFeedData may be a sub-feed of feedData for container feeds; every case works on
        // this value, not on feedData.
        BusinessFeedData businessFeedData = FeedsUtils.getSubDataIfNeed(feedData, element);
        // The ad click and CGI jump report runs for every element before the switch, including
        // elements whose case later returns early.
        reportClickAndCgiJumpInAd(businessFeedData, view, element, position, data);
        switch (element) {
            case LOGO_ATTACH:
                if (businessFeedData != null) {
                    if (businessFeedData.getCellAdvContainerAttach() != null) {
                        if (BaseFeedPresenter.isGoNewProtol(businessFeedData) != true) {
                            doAsSchema4Attach(businessFeedData);
                        }
                    }
                }
                break;
            case VIP_ICON: {
                QZoneJumpUrlManager.JumpMyQZoneVipPage(baseFeedActivity);
                break;
            }
            case RAPID_COMMENT_IMMEDIATELY: {
                if (businessFeedData == null)
                    return;
                onCommentClick(position, view, data, true);
                break;
            }
            case COMMENT_ITEM: {
                BusinessFeedData data1 = businessFeedData;
                onCommentClick(position, view, data, false);
                new QZoneClickReport.ReportInfo();
                MiscReportUtils.hotFeedReport(data1, 18);
                MiscReportUtils.reportFamousComment(data1);
                break;
            }
            case COMMENT_LONG_CLICK:
            case REPLY_LONG_CLICK: {
                if (null != data) {
                    onCommentDelete(position, data, (CellTextView.OnTextOperater) data);
                }
                break;
            }
            case COMMENT_BUTTON:
            case COMMENT_GUIDE_ITEM: {
                BusinessFeedData data1 = businessFeedData;
                Object tag = null;
                if (view != null) {
                    tag = view.getTag();
                }
                if (tag != null) {
                    // A view may carry a second view in its tag; when that view is visible it
                    // becomes the anchor passed to onCommentClick instead of the clicked view.
                    if (tag instanceof View) {
                        if (((View) tag).getVisibility() == View.VISIBLE) {
                            v = (View) tag;
                        }
                    }
                }

                // Secret feeds never open the comment box; they only follow the feed's action url,
                // if there is one.
                if (data1 != null && data1.isSecretFeed()) {
                    if (data1.getFeedCommInfo().actionurl != null) {
                        String actionurl = data1.getFeedCommInfo().actionurl;
                        QZoneSchemeManager.handleScheme(actionurl, getApplicationContext(), null);
                    }
                    return;
                }


                onCommentClick(position, v, data, false);
                new QZoneClickReport.ReportInfo();
                MiscReportUtils.hotFeedReport(data1, 18);
                if (data1 != null && data1.getFeedCommInfo() != null && data1.getFeedCommInfo().isLikeRecommFamousFeed()) {
                    ClickReport.report(580, 6, "", true, new String[0]);
                }
                MiscReportUtils.reportFamousComment(data1);
                if (data1 != null && data1.getCellLuckyMoney() != null) {
                    ClickReport.report("481", "6", "", true);
                }
                break;
            }
            case PRAISE_BUTTON: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null) {
                    if (data1.getUser() != null) {
                        if (data1.getUser().personalizedPassivePraiseId != -1) {
                            QzonePraiseDownloadService.getInstance().downloadZip(data1.getUser().personalizedPassivePraiseUrl);
                        }
                    }
                }


                if (data1 != null) {
                    // Custom praise is offered only for a real, likeable feed that is not yet
                    // liked and only once the custom praise data has been loaded; otherwise the
                    // plain like path below is used.
                    if (!((BusinessFeedData) data1).getLocalInfo().isFake() && ((BusinessFeedData) data1).getLocalInfo().canLike) {
                        if (!data1.getLikeInfo().isLiked) {
                            if (data1.getFeedCommInfo().canCustomPraise()) {
                                if (QzoneCustomPraiseService.getInstance().getCustomPraiseData() != null) {
                                    onCustomPraise(view, data1);
                                    // The custom praise flow takes over the like, so the normal
                                    // onLike and the lucky-money report are skipped.
                                    return;
                                }
                            }
                        }
                    }
                }
                int from = 0;
                // Ad feeds that can be liked go through the onLike overload that also receives the
                // list position.
                if (data1 != null && (data1.isAdFeeds() || data1.isBrandUgcAdvFeeds())
                        && data1.getLocalInfo() != null && data1.getLocalInfo().canLike) {
                    onLike(view, data1, from, position);
                } else {
                    onLike(view, data1, from);
                }

                if (data1 != null && data1.getCellLuckyMoney() != null) {
                    ClickReport.report("481", "4", "", true);
                }
            }
            break;
            case SHARE:

            case FORWARD_BUTTON: {
                BusinessFeedData data1 = businessFeedData;
                onShareClick(position, data1, view);
                if (data1 != null && data1.getCellLuckyMoney() != null) {
                    ClickReport.report("481", "5", "", true);
                }
            }
            break;
            case REFER:
            case TAIL: {
                jumpToRefer((CellReferInfo) data);
                break;
            }
            case LEFT_THUMB: {
                BusinessFeedData data1 = businessFeedData;
                CellLeftThumb cellLeftThumb = (CellLeftThumb) data;
                if (cellLeftThumb != null) {
                    onLeftThumbAreaClick(view, data1, cellLeftThumb, position, false);
                }
                break;
            }
            case LEFT_THUMB_PIC: {
                BusinessFeedData data1 = businessFeedData;
                CellLeftThumb cellLeftThumb = (CellLeftThumb) data;
                if (cellLeftThumb != null) {
                    onLeftThumbAreaClick(view, data1, cellLeftThumb, position, true);
                }
                break;
            }

            case DROPDOWN_BUTTON: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null && data1.isFunctionGuideFeed()) {
                    MiscReportUtils.reportFunctionGuideFeedClick(data1.getCellGuiding(), "report_drop_down_menu");
                }
                newMenuExposureReport(data1, position);
                BusinessFeedData targetFeedData = data1;
                // For container feeds the drop-down acts on the recommended item currently shown.
                // The index is checked only against the upper bound here, unlike the FEEDBACK case
                // which also requires it to be non-negative.
                if (data1 != null && data1.getRecBusinessFeedDatas() != null && data1.currShowIndex < data1.getRecBusinessFeedDatas().size()) {
                    targetFeedData = (BusinessFeedData) data1.getRecBusinessFeedDatas().get(data1.currShowIndex);
                }
                onDropDownButtonClick(view, targetFeedData, position, data);
                break;
            }
            case DELETE_BUTTON:
            case DELFEED: {
                BusinessFeedData data1 = businessFeedData;
                // Deleting needs the network; without it a toast is shown and the presenter is
                // never called.
                if (!checkNetworkConnect()) {
                    FeedsUtils.toast("网络无连接");
                    return;
                }
                baseFeedPresenter.onDelFeed(data1);
                break;
            }
            case RECOMM_CLOSE: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null) {
                    EventCenter.getInstance().post("WriteOperation", 8, new Object[]{data1.getFeedCommInfo().ugckey});
                }
                baseFeedPresenter.onFeedClickReport(view, data1, position, 12, 0, 0, null, 8, 5);
                break;
            }
            case RECOMM_HEADER_BUTTON:
                onRecommHeaderClick(position, true);
                break;
            case RECOMM_HEADER:
                onRecommHeaderClick(position, false);
                break;
            case MORE_COMMENT: {
                onMoreCommentClick((Integer) data, position, businessFeedData);
                break;
            }
            case ACTION_BUTTON: {
                BusinessFeedData data1 = businessFeedData;
                // data carries the button's action code; a null value here throws on unboxing.
                switch ((Integer) data) {
                    case 11:
                        // request auto download for this action only, then restore the original url
                        String tmp = null;
                        if (data1 != null && data1.getOperationInfo() != null) {
                            tmp = data1.getOperationInfo().actionUrl;
                            // The suffix is appended to the shared model only for the duration of
                            // doRecommAction; the saved url is put back right after, so later
                            // clicks on this feed do not carry it. This relies on actionUrl being
                            // non-null whenever getOperationInfo() is non-null; a null url would
                            // become the text "null&auto_download=1".
                            data1.getOperationInfo().actionUrl += "&auto_download=1";
                        }
                        int action = doRecommAction(data1, position, BaseFeedPresenter.FROM_BUTTON, view);
                        // tmp is non-null only when the suffix was appended, so the restore never
                        // touches a feed whose operation info was missing.
                        if (tmp != null) {
                            data1.getOperationInfo().actionUrl = tmp;
                        }
                        baseFeedPresenter.onFeedClickReport(view, data1, position, 13, action, 0, null, 8, 5);
                        break;
                    case 22:
                        action = doRecommAction(data1, position, BaseFeedPresenter.FROM_BUTTON, view);
                        baseFeedPresenter.onFeedClickReport(view, data1, position, 13, action, 1, null, 8, 5);
                        break;
                    case 33:
                    case 44:
                        doRecommAction(data1, position, BaseFeedPresenter.FROM_BUTTON, view);
                        break;
                    case 55:
                        // Only a FeedRecommAction view has an action button; for any other view
                        // this code does nothing.
                        if (view instanceof FeedRecommAction) {
                            final RecommActionButton btn = ((FeedRecommAction) view).getActionButton();
                            if (data1 != null) {
                                // The click is reported only when the download service says so,
                                // and before the download action starts. atype is 1 when the app
                                // is already installed.
                                if (DownloadImmediatelyService.shouldReportDownloadImmediatelyClick(btn)) {
                                    int atype = 0;
                                    if (data1.getOperationInfoV2().appInstalled) {
                                        atype = 1;
                                    }
                                    baseFeedPresenter.onFeedClickReport(view, data1, position, 13,
                                            data1.getOperationInfo().actionType, atype, null, 8, 5);
                                }
                                DownloadImmediatelyService.onDownloadActionClick(btn, data1, baseFeedPresenter.getActivity(), 0);
                            }
                        }
                        break;
                    default:
                        action = doRecommAction(data1, position, BaseFeedPresenter.FROM_BUTTON, view);
                        baseFeedPresenter.onFeedClickReport(view, data1, position, 13, action, 0, null, 8, 4);
                        break;
                }


                break;
            }
            case USER_AVATAR: {
                if (view != null) {

                    BusinessFeedData data1 = businessFeedData;
                    if (data1 != null && data1.isSecretFeed()) {
                        if (data1.getFeedCommInfo().actionurl != null) {
                            String actionurl = data1.getFeedCommInfo().actionurl;
                            iFeedView.handleScheme(actionurl, null, null);
                        }
                        return;
                    }

                    // For special-care container feeds a Long payload is the target uin and jumps
                    // straight to that user's page, skipping the normal user action and reports.
                    if (data1 != null && data1.isSpecialCareInContainerFeed()) {
                        if (data != null && (data instanceof Long)) {
                            iFeedView.jumpMainpage((Long) data);
                            return;
                        }

                    }
                    int from = doNewUserAction(data1, position, BaseFeedPresenter.FROM_ICON, view, 0L);
                    if (baseFeedActivity instanceof QZoneFriendFeedActivity) {
                        baseFeedPresenter.onFeedClickReportForUserAreaInFeeds(view, data1, position, from, 2);
                    }
                    if (data1 != null && data1.getCellLuckyMoney() != null) {
                        ClickReport.report("481", "8", "2", true);
                    }
                    QZoneGoumaiFeedLuopanReport.reportAvatarClick(data1);
                } else {
                    // With no view the payload is taken as a uin; a non-Long payload would throw
                    // here.
                    if (data != null) {
                        iFeedView.jumpMainpage((Long) data);
                    }
                }
                break;
            }
            case USER_NICKNAME: {
                int from = 0;
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null && data1.isSecretFeed()) {
                    if (data1.getFeedCommInfo().actionurl != null) {
                        iFeedView.handleScheme(data1.getFeedCommInfo().actionurl, null, null);
                    }
                    return;
                }
                boolean isYellowVipOp = false;
                if (data1 != null && data1.getCellUserInfo() != null) {
                    from = data1.getCellUserInfo().actionType;
                    isYellowVipOp = data1.getFeedCommInfo().isBizRecomFeeds();
                }

                boolean isLikeRecommFamousFeed = false;
                if (data1 != null && data1.getFeedCommInfo() != null) {
                    isLikeRecommFamousFeed = data1.getFeedCommInfo().isLikeRecommFamousFeed();
                }

                if (isLikeRecommFamousFeed && baseFeedActivity instanceof QZoneFriendFeedActivity) {
                    ClickReport.report(580, 2, "", true, new String[0]);
                }

                // A missing or zero uin, or a business recommendation feed, uses the feed's own
                // user action instead of jumping to the given uin.
                if (data == null || isYellowVipOp || (Long) data == 0) {
                    if (view != null) {
                        from = doNewUserAction(data1, position, BaseFeedPresenter.FROM_NAME, view, 0L);
                    }
                } else {
                    // On a user home page, a view tagged "title" opens the nickname setting
                    // instead of a profile.
                    if (baseFeedActivity instanceof QZoneUserHomeActivity && view != null && view.getTag() != null && view.getTag().toString().equals("title")) {
                        QZoneJumpInternalManager.JumpQzoneFlashNickNameSetting(baseFeedActivity);
                        ClickReport.report("308", "46", "");
                    } else {
                        from = doNewUserAction(data1, position, BaseFeedPresenter.FROM_NAME, view, (Long) data);
                    }
                }
                if (baseFeedActivity instanceof QZoneFriendFeedActivity) {
                    baseFeedPresenter.onFeedClickReportForUserAreaInFeeds(view, data1, position, from, 3);
                }
            }
            break;
            case TITLE: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 == null)
                    return;
                int action = data1.getTitleInfo().actionType;
                // Title action 20 goes through the schema handler, 2 opens the title url, 6 does
                // nothing, and any other value opens the feed item. The report always follows with
                // the resolved action.
                if (data1.getTitleInfo().actionType == 20) {
                    action = baseFeedPresenter.doAsSchema(data1, position, BaseFeedPresenter.FROM_UNDEFINDE, view);
                } else if (data1.getTitleInfo().actionType != 6) {
                    if (data1.getTitleInfo().actionType == 2) {
                        String actionurl = data1.getTitleInfoV2().titleUrl;
                        if (data1.getFeedCommInfo().recomtype == 5) {
                            // recomtype 5 marks the url with from_kandian=1. This assumes the url
                            // already has a query string.
                            actionurl += "&from_kandian=1";
                        }
                        iFeedView.handleScheme(actionurl, null, null);
                    } else {
                        baseFeedPresenter.itemClick(data1, position, true, view);
                    }
                }
                baseFeedPresenter.onFeedClickReport(view, data1, position, 3, action, 0, null, 17, 5);
                break;
            }
            case FRIEND_NICKNAME: {
                BusinessFeedData data1 = businessFeedData;
                // An ad click counts as valid for a plain ad only when no uin is given (0), or for
                // any brand UGC ad.
                boolean isValidAdData = data1 != null && ((data1.isAdFeeds() && data != null && (Long) data == 0) || data1.isBrandUgcAdvFeeds());
                if (isValidAdData || GdtFeedUtilForQZone.getAdProduct(data1) == 3) {
                    if (!isValidAdData) {
                        if (data != null) {
                            iFeedView.jumpMainpage((Long) data);
                        }
                    } else {
                        baseFeedPresenter.itemClick(data1, position, false);
                    }

                    String attach = VideoTopicReport.getAdvClickAttachInfo(3, 24);
                    // Brand UGC ads skip this report. This branch can also be reached through
                    // getAdProduct(data1) == 3; in that case data1 is dereferenced here and must
                    // not be null.
                    if (!data1.isBrandUgcAdvFeeds())
                        baseFeedPresenter.onFeedClickReport(view, data1, position, 5001, data1.cellOperationInfo.actionType, 0, attach, 24, 5);
                } else {
                    if (data != null) {
                        iFeedView.jumpMainpage((Long) data);
                    }
                }
                break;
            }
            case LEFT_FRIEND_NICKNAME: {
                BusinessFeedData data1 = businessFeedData;
                int from = 0;
                boolean isYellowVipOp = false;
                if (data1 != null && data1.getCellUserInfo() != null) {
                    from = data1.getCellUserInfo().actionType;
                    isYellowVipOp = data1.getFeedCommInfo().isBizRecomFeeds();
                }


                // On the "my feed" page a missing or zero uin uses the left-thumb user action
                // rather than the generic one.
                if (baseFeedActivity instanceof QZoneMyFeedActivity && (view != null) && (data == null || (Long) data == 0)) {
                    from = doUserActionForLeftThumb(data1, position, BaseFeedPresenter.FROM_NAME, view);
                } else if (data == null || isYellowVipOp || (Long) data == 0) {
                    if (view != null) {
                        from = doUserAction(data1, position, BaseFeedPresenter.FROM_NAME, view, 0L);
                    }
                } else {
                    if (baseFeedActivity instanceof QZoneUserHomeActivity && view != null && view.getTag() != null && view.getTag().toString().equals("title")) {
                        QZoneJumpInternalManager.JumpQzoneFlashNickNameSetting(baseFeedActivity);
                        ClickReport.report("308", "46", "");
                    } else if (data1 != null && data1.isAdFeeds() && (baseFeedActivity instanceof QZoneMyFeedActivity)) {
                        baseFeedPresenter.itemClick(data1, 3, false);

                    } else {
                        iFeedView.jumpMainpage((Long) data);
                    }
                }

                // Ad feeds report with the ad attach info; all other feeds use the plain report.
                if (data1 != null && data1.isAdFeeds()) {
                    String attach = VideoTopicReport.getAdvClickAttachInfo(3, 24);
                    baseFeedPresenter.onFeedClickReport(view, data1, position, 5001, from, 0, attach, 24, 1);
                } else {
                    baseFeedPresenter.onFeedClickReport(view, data1, position, 23, from, 0, null, 24, 1);
                }
                break;
            }
            case VIDEO_REMARK: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null) {
                    VideoInfo videoInfo = data1.getVideoInfo();
                    if (videoInfo != null && videoInfo.videoRemark != null) {
                        VideoInfo.VideoRemark videoRemark = videoInfo.videoRemark;
                        if (2 == videoRemark.actiontype) {
                            iFeedView.handleScheme(videoRemark.actionurl, null, null);
                            return;
                        }
                    }
                }
            }
            break;
            case REMARK: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 == null)
                    return;
                CellRemarkInfo remark;
                // The feed's own remark is preferred; a forwarded feed falls back to the original
                // feed's remark.
                if (data1.getRemarkInfoV2() != null) {
                    remark = data1.getRemarkInfoV2();
                } else if (data1.getOriginalInfo() != null
                        && data1.getOriginalInfo().getRemarkInfoV2() != null) {
                    remark = data1.getOriginalInfoSafe().getRemarkInfoV2();
                } else {
                    remark = null;
                }


                if (remark != null && remark.action_type == 2) {
                    String actionUrl = remark.action_url;
                    iFeedView.handleScheme(actionUrl, null, null);
                    if (data1.getCellLuckyMoney() != null || (data1.getOriginalInfo() != null && data1.getOriginalInfo().getCellLuckyMoney() != null)) {
                        ClickReport.report("566", "11", "", true);
                    }
                }
                break;
            }
            case ADV_MICRO_VIDEO:
            case CONTENT: {
                if (businessFeedData != null &&
                        businessFeedData.getCellDecorateInfo() != null &&
                        businessFeedData.getCellDecorateInfo().cellCustomPraise != null &&
                        businessFeedData.getCellDecorateInfo().cellCustomPraise.iItemId > 0 &&
                        view != null &&
                        baseFeedActivity instanceof QZoneMyFeedActivity) {
                    View feedView = v;
                    // Walks up the view tree to the enclosing feed view. If the clicked view is
                    // already inside no AbsFeedView the walk ends at a null parent and the
                    // animation is skipped, falling through to the normal content click.
                    while (!(feedView instanceof AbsFeedView)) {
                        feedView = (View) feedView.getParent();
                        if (feedView == null) {
                            break;
                        }
                    }
                    if (feedView != null) {
                        // When the feed view holds this anchor child, the animation is centred on
                        // it instead of on the whole feed.
                        View praiseAnchor = feedView.findViewById(2131233698);
                        if (praiseAnchor != null) {
                            feedView = praiseAnchor;
                        }
                    }
                    if (feedView != null) {
                        feedView.getLocationInWindow(windowPos);
                        if (businessFeedData.getCellDecorateInfo().cellCustomPraise.type == 1) {
                            initCustomPraiseView();
                            // The animation centre is the middle of the anchor view in window
                            // coordinates, lifted by a dimension resource; for example an anchor
                            // at x=100, width 40 gives a centre x of 120.
                            showCustomPraiseAnimation(false, businessFeedData, windowPos[0] + feedView.getWidth() / 2, windowPos[1] + feedView.getHeight() / 2 - getResources().getDimensionPixelSize(2131101750), (int) businessFeedData.getCellDecorateInfo().cellCustomPraise.uiComboCount);
                            customPraiseView.setShowComboView(false);
                            customPraiseView.addParticles((int) businessFeedData.getCellDecorateInfo().cellCustomPraise.uiComboCount);
                            customPraiseView.setParticleCenterDrawable(businessFeedData.getCellDecorateInfo().cellCustomPraise.strPraiseButton);
                            customPraiseView.restartAnimation();
                        } else {
                            showCustomPraiseAnimation(false, businessFeedData, windowPos[0] + feedView.getWidth() / 2, windowPos[1] + feedView.getHeight() / 2 - getResources().getDimensionPixelSize(2131101750), 1);
                            customPraiseView.restartAnimation();
                        }
                        // A custom praise animation replaces the normal content click entirely;
                        // nothing below runs in that case.
                        return;
                    }
                }
                BusinessFeedData data1 = businessFeedData;
                if (data1 == null)
                    return;
                // Action 20 on either the feed or its summary takes the schema route; anything
                // else opens the item.
                if (data1.getFeedCommInfo().actiontype == 20 || (data1.getCellSummaryV2() != null && data1.getCellSummaryV2().actionType == 20)) {
                    baseFeedPresenter.doAsSchema(data1, position, BaseFeedPresenter.FROM_VIDEO, view);
                } else {
                    baseFeedPresenter.itemClick(data1, position, false, view);
                }

                // Feeds of type 4097, and sub-feeds whose parent has that type, use their own
                // report codes, which also differ between an ad micro video and plain content.
                if (data1.feedType == 4097 || (data1.isSubFeed && data1.parentFeedData.feedType == 4097)) {
                    int from = (element == FeedElement.ADV_MICRO_VIDEO) ? 6 : 1000;
                    int position1 = (element == FeedElement.ADV_MICRO_VIDEO) ? 7 : 5;
                    baseFeedPresenter.onFeedClickReport(view, data1, position, 9, getActionType(data1), 0, null, from, position1);
                } else {
                    int actionType = getActionType(data1);
                    baseFeedPresenter.onFeedClickReport(view, data1, position, 5001, actionType, 0, MiscReportUtils.getAdvClickAttachInfo(3, 25, 0), 25, 5);
                }

                if (data1 != null && data1.getFeedCommInfo() != null) {
                    if (FeedDataCalculateHelper.checkOperatemaskEnabled(data1.getFeedCommInfo().operatemask2, 11)) {
                        if (baseFeedActivity instanceof QZoneMyFeedActivity) {
                            LpReportInfo_pf00064.allReport(303, 12, 2);
                        }
                    }
                }

                break;
            }
            case VIDEO: {
                handleVideoUrl((String) data);
                break;
            }
            case USER_DECORATION: {
                if (view != null) {
                    BusinessFeedData data1 = businessFeedData;
                    if (baseFeedActivity instanceof QZoneUserHomeActivity && data1 != null && data1.getUser() != null && data1.getUser().avatarDecorationId != -1) {
                        if (data1.getUser().avatarDecorationType == 2) {
                            if (data1.getUser().feedAvatarDecorationJumpUrl != null) {
                                QZoneJumpUrlManager.JumpNameplatePage(baseFeedActivity, data1.getUser().feedAvatarDecorationJumpUrl);
                            } else {
                                QZoneJumpUrlManager.JumpNameplatePage(baseFeedActivity);
                            }
                            ClickReport.report("606", "2", "2");
                        } else {
                            if (data1.getUser().feedAvatarDecorationJumpUrl != null) {
                                QZoneJumpUrlManager.JumpAvatarUsedPage(baseFeedActivity, data1.getUser().feedAvatarDecorationJumpUrl, data1.getUser().avatarDecorationId + "", "userhome", data1.getUser().uin);
                            } else {
                                QZoneJumpUrlManager.JumpAvatarUsedPage(baseFeedActivity, data1.getUser().avatarDecorationId + "", "userhome", data1.getUser().uin);
                            }
                            ClickReport.report("606", "2", "1");
                        }
                    } else {
                        int from = 0;
                        BusinessFeedData data2 = businessFeedData;
                        if (data2 != null && data2.isSpecialCareInContainerFeed() && data != null && (data instanceof Long)) {
                            iFeedView.jumpMainpage((Long) data);
                            return;
                        }
                        from = doNewUserAction(data2, position, BaseFeedPresenter.FROM_ICON, view, 0L);
                        baseFeedPresenter.onFeedClickReport(view, data2, position, 1, from, 0);
                        QZoneGoumaiFeedLuopanReport.reportAvatarClick(data2);
                    }
                } else {
                    if (data != null) {
                        iFeedView.jumpMainpage((Long) data);
                    }
                }
                break;
            }
            case PRAISE_LIST: {
                jumpToLikeListPage(businessFeedData);
                break;
            }
            case REDPOCKET_LIST: {
                RedBonusUtil.jumpToRedPocketListPage(baseFeedActivity, businessFeedData, baseFeedPresenter.getRedBonusReportType());
                break;
            }
            case SPACE_REDPOCKET_LIST: {
                RedPocketUtils.jumpToRedPocketListPage(baseFeedActivity, businessFeedData, "0");
                break;
            }
            case LIVE_VIP_ICON:
                FeedEnv.g().clickLiveVipIcon(baseFeedActivity, businessFeedData);
                break;
            case LOVER_ZONE_ICON:
                FeedEnv.g().clickLoverDiamondIcon(baseFeedActivity, businessFeedData);
                break;

            case YELLOW_VIP_ICON:
                FeedEnv.g().clickYellowDiamondIcon(baseFeedActivity, businessFeedData);
                break;
            case STAR_VIP_ICON:
                FeedEnv.g().clickStarVipIcon(baseFeedActivity);
                break;
            case PHONE: {
                QZoneJumpInternalManager.JumpPhoneSetting(baseFeedActivity);
                break;
            }
            case RECOMM_FOLLOW: {
                baseFeedPresenter.doFollowFamous(view, businessFeedData, position, false, false);
                break;
            }
            case RECOMM_FOLLOW_USERS: {
                BusinessFeedData data1 = businessFeedData;
                if (view != null) {
                    if (data != null && data instanceof Long) {
                        long uin = (long) (Long) data;
                        iFeedView.jumpMainpage(uin);
                    }
                }
                baseFeedPresenter.onFeedClickReport(view, data1, position, 16, 0, 0, null, 24, 5);
                break;
            }
            case FORWARD_FOLLOW: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null) {
                    baseFeedPresenter.doFollowFamous(view, data1, position, false, true);
                }
                break;
            }
            case LIKE_FOLLOW: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null && data1.getFeedCommInfo() != null) {
                    boolean isFollow = !data1.getFeedCommInfo().isFollowed;
                    if (data1.getFeedCommInfo().isLikeRecommFamousFeed()) {
                        if (isFollow) {
                            ClickReport.report(580, 3, "", true, new String[0]);
                        } else {
                            ClickReport.report(580, 4, "", true, new String[0]);
                        }
                    }
                    baseFeedPresenter.doFollowFamous(view, data1, position, false, false);
                }
                break;
            }
            case FEED_OWNER_NICKNAME: {
                int from = 0;
                BusinessFeedData data1 = businessFeedData;
                from = doUserAction(data1, position, BaseFeedPresenter.FROM_NAME, view, 0L);
                baseFeedPresenter.onFeedClickReport(view, data1, position, 2, from, 0);
                break;
            }
            case QZONE_DESCRIPTION: {
                BusinessFeedData feedData2 = businessFeedData;
                long owner = 0;
                if (feedData2 != null) {
                    owner = feedData2.getUser().uin;
                }

                QZoneSchemeHandleLogic.onSetQZoneDescSchemaClick(baseFeedActivity, owner);
                break;
            }
            case PLAYBAR: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 == null)
                    return;
                if (data != null) {
                    ArrayList<PicText> picTexts = data1.getPicTextInfo().picTexts;
                    int buttonPos = (Integer) data;
                    String url = picTexts.get(buttonPos).actionUrl;
                    if (!TextUtils.isEmpty(url)) {
                        QZoneJumpUrlManager.Jump2HotGame(baseFeedPresenter.getBaseContext(), url);
                    }

                    if (buttonPos == 1 && data1.getOperationInfo() != null) {
                        QBossReportManager.getInstance().reportClick(data1.getOperationInfo().qbossTrace, null);
                    }
                }
                break;
            }
            case CONTENT_EXTERNAL_URL_CLICK:
            case URL: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null) {
                    if (data1.getFeedCommInfo().isOperationFeed()) {
                        MiscReportUtils.reportOperationFeedUrlClicked(data1.getOperationInfo().getOprationFeedTraceInfo());
                    }
                }
                String url = null;
                String from = null;
                int action = 0;
                ClickedLink clickedLink = (ClickedLink) data;
                if (clickedLink != null) {
                    url = clickedLink.getUrl();
                    from = clickedLink.getPost();
                    if (clickedLink.type != -1) {
                        if (clickedLink.type == 13) {
                            if (baseFeedActivity instanceof QZoneMyFeedActivity) {
                                LpReportInfo_pf00064.report(303, 11, 0);
                            } else if (baseFeedActivity instanceof QzoneMoodListActivity) {
                                LpReportInfo_pf00064.report(585, 2, 0);
                            } else {
                                LpReportInfo_pf00064.report(302, 83, 0);
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(url) && url.startsWith("mqzone:%2F%2Farouse%2Fupdateqzonedesc")) {
                    // Only this percent-encoded scheme is decoded before matching; other urls are
                    // matched as given.
                    url = URLDecoder.decode(url);
                }
                // The album-scheme branches are tested in order: themed album feeds first, then
                // feeds carrying video info, then appid 202. An album url that matches none of
                // them falls through to the generic handling.
                if (url != null && url.startsWith("mqzone://arouse/album") &&
                        data1 != null && (data1.isBabyAlbumFeed() || data1.isTravelAlbumFeed() ||
                        data1.isIndividualAlbumData() || data1.isLoverAlbumData())) {
                    doThemeAlbumFeedSchema(data1, position);
                    if (data1.isTravelAlbumFeed()) {
                        ClickReport.report(566, 7, "", false, new String[]{(String) null});
                    } else if (data1.isLoverAlbumData()) {
                        ClickReport.report(566, 8, "", false, new String[]{(String) null});
                    } else if (data1.isBabyAlbumFeed()) {
                        ClickReport.report(566, 9, "", false, new String[]{(String) null});
                    } else {
                        ClickReport.report(566, 10, "", false, new String[]{(String) null});
                    }
                } else if (url != null && url.contains("mqzone://arouse/readschema")) {
                    action = baseFeedPresenter.doAsSchema(data1, position, BaseFeedPresenter.FROM_UNDEFINDE, view);
                } else if (url != null && url.contains("mqzone://arouse/eventtagpage")) {
                    QZoneSchemeManager.handleScheme(url, baseFeedActivity, null);
                } else if (url != null && url.startsWith("mqzone://arouse/album")
                        && (data1 != null && data1.getVideoInfo() != null)) {
                    QZoneSchemeHandleLogic.onGoAlbumDetail(baseFeedActivity, url, data1);
                } else if (url != null && url.startsWith("mqzone://arouse/album") && (data1 != null && data1.getFeedCommInfo().appid == 202)) {
                    QZoneSchemeHandleLogic.onGoAlbumDetail(baseFeedActivity, url);
                } else {
                    if (data1 != null && data1.isCanvasAd()) {
                        action = baseFeedPresenter.doAsSchema(data1, position, -1, view);
                        String attach = MiscReportUtils.getAdvClickAttachInfo(0, 27, 0);
                        baseFeedPresenter.onFeedClickReport(view, data1, position, 5001, action, 0, attach);
                    } else {
                        // This profile url is handled here and then again by the generic
                        // handleScheme below, so it is dispatched twice.
                        if (!TextUtils.isEmpty(url) && url.startsWith("https://h5.qzone.qq.com/mqzone/profile") && url.contains("is_famous_space=1")) {
                            QZoneSchemeManager.handleScheme(url, baseFeedActivity, null);
                        }
                        String gdtfeed_feedkey = "";
                        if (data1 != null && data1.getFeedCommInfo().needAdvReport()) {
                            gdtfeed_feedkey = FeedsUtils.getGDTAntisPam(view);
                            if (!TextUtils.isEmpty(gdtfeed_feedkey)) {
                                gdtfeed_feedkey = "&acttype=33&s=" + gdtfeed_feedkey;
                                QZLog.i("QZLog", 1, "send click report,gdtfeed_feedkey:" + url + gdtfeed_feedkey);
                            }
                        }

                        // A "?" is added only when a GDT key will be appended to a url that has no
                        // query yet.
                        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(gdtfeed_feedkey) && !url.contains("?")) {
                            url += "?";
                        }

                        if (!TextUtils.isEmpty(url) && url.startsWith("mqzone://arouse/app") && !url.contains("from")) {
                            if (data1 != null && data1.getReferInfoV2() != null) {
                                url += "&from=feeds&appname=" + data1.getReferInfoV2().appName;
                            }
                        }

                        // Old-protocol ad feeds always get acttype=33, plus the anti-spam key when
                        // one exists. A null url becomes the text "null" in this concatenation.
                        if (data1 != null && data1.isAdFeeds() && !GdtFeedUtilForQZone.isGoNewProtol(data1)) {
                            if (!TextUtils.isEmpty(gdtfeed_feedkey)) {
                                url += gdtfeed_feedkey;
                            } else {
                                url += "&acttype=33";
                            }
                        }

                        QZoneSchemeManager.handleScheme(url, baseFeedActivity, from);
                    }
                }
                // Canvas ads were already reported in their own branch, so they are left out here.
                if (data1 != null && data1.getFeedCommInfo().needAdvReport() && !data1.isCanvasAd()) {
                    if (data1.isBrandUgcAdvFeeds()) {
                        VideoTopicReport.clickReport(data1, 0, 27);
                    } else
                        baseFeedPresenter.onFeedClickReport(view, data1, 0, 3, action, 0, null, 27, 5);
                }


                if (data1 != null && data1.getFeedCommInfo() != null && data1.getFeedCommInfo().isFamousSpaceRecommFeed()) {
                    String traceInfo = null;
                    CellOperationInfo operation = data1.getOperationInfo();
                    if (operation != null) {
                        traceInfo = operation.qbossTrace;
                    }
                    QBossReportManager.getInstance().reportUrlClick(traceInfo, null);
                }
                break;
            }
            case COMMENT_PIC: {
                ViewFeedPhotoData feedPhotoData = (ViewFeedPhotoData) data;
                BusinessFeedData data1 = businessFeedData;
                if (feedPhotoData != null && data1 != null) {
                    PhotoParam albumParam = null;
                    // For appids 4 and 311 the viewer is opened with the album's id and owner when
                    // the feed has picture info; without it the plain viewer is used.
                    if (data1 != null && (data1.getFeedCommInfo().appid == 4 || data1.getFeedCommInfo().appid == 311)) {
                        CellPictureInfo pic = (CellPictureInfo) FeedDataCalculateHelper.getCellPictureInfo(data1).first;
                        if (pic == null) {
                            PictureViewerFactory.showMultiPictureViewer(baseFeedActivity, feedPhotoData.pictureInfo, feedPhotoData.curIndex, 0);
                            return;
                        }

                        albumParam = new PhotoParam();
                        albumParam.albumid = pic.albumid;
                        albumParam.ownerUin = pic.uin;
                    }
                    PictureViewerFactory.showMultiPictureViewer(baseFeedActivity, feedPhotoData.pictureInfo, feedPhotoData.curIndex, -1, albumParam);
                } else {
                    baseFeedPresenter.itemClick(data1, position, false, view);
                }
                break;
            }
            case PHOTO: {
                BusinessFeedData data1 = businessFeedData;
                if (data == null)
                    return;
                ClickedPicture clickedPic = (ClickedPicture) data;
                int viewPos = 0, action = 0;
                viewPos = clickedPic.getPosition();
                if (data1 != null) {
                    // Fake (still uploading) feeds block photo viewing with a toast, and mixed
                    // feeds show upload or transcode progress for the video slot.
                    if (data1.isFakeFeed() && data1.isDynamicAlbumFeed()) {
                        ToastUtil.showToast(2131632437);
                        return;
                    }
                    if (data1.isFakeFeed()) {
                        int picIndex = clickedPic.getIndex();
                        if (data1.isMixFakeFeed() && data1.isVideoInVideoPicMix(picIndex)) {
                            if (data1.isMixFake1()) {
                                ToastUtil.showToast("上传中");
                            } else if (data1.isMixFake2()) {
                                ToastUtil.showToast("转码中");
                            }

                            return;
                        }
                    }
                    if (data1.isFakeRedPocketFeed())
                        return;
                    if (data1.isFakeFeed() && data1.isDynamicAlbumFeed()) {
                        ToastUtil.showToast(2131632437);
                        return;
                    }
                    CellPictureInfo info = data1.getPictureInfo();
                    // A forwarded feed without its own pictures uses the original feed's picture
                    // info.
                    if (info == null) {
                        if (data1.getOriginalInfoSafe() != null) {
                            info = data1.getOriginalInfoSafe().getPictureInfo();
                        }
                    }
                    if (info != null) {
                        switch (info.actiontype) {
                            case 2: {
                                String actionurl = info.actionurl;
                                if (data1.getFeedCommInfo().recomtype == 5) {
                                    actionurl += "&from_kandian=1";
                                }
                                iFeedView.handleScheme(actionurl, null, null);
                                break;
                            }
                            case 6: {
                                if (data1.getGoods() != null) {
                                    onBuyButtonClick(view, viewPos, data1);
                                }
                                baseFeedPresenter.onFeedClickReport(view, data1, viewPos, 4, info.actiontype, 0);
                                break;
                            }
                            case 18: {
                                onPhotoClick(clickedPic, data1, view, false, null);
                                baseFeedPresenter.onFeedClickReport(view, data1, viewPos, 4, info.actiontype, 0);
                                break;
                            }
                            case 20: {
                                action = baseFeedPresenter.doAsSchema(data1, viewPos, BaseFeedPresenter.FROM_PICTURE, view);
                                if (data1 != null && data1.isCanvasAd()) {
                                    String attach = MiscReportUtils.getAdvClickAttachInfo(0, 5, 0);
                                    baseFeedPresenter.onFeedClickReport(view, data1, viewPos, 5001, action, 0, attach);
                                } else {
                                    baseFeedPresenter.onFeedClickReport(view, data1, viewPos, 4, action, 0, null, 5, 3);
                                }
                                break;
                            }
                            case 22: {
                                iFeedView.goToOtherApp(info.actionurl);
                                break;
                            }

                            case 32: {
                                if (onEntryPersonalAlbumClick(clickedPic, data1, view)) {
                                    ClickReport.report("565", "2", "");
                                }
                                break;
                            }
                            case 44: {
                                baseFeedPresenter.setBusinessFeedDataRedPocket(data1);
                                RedPocketUtils.GrapRedPocket(baseFeedActivity, baseFeedPresenter.getHandler(), data1, viewPos, true, 20121211, baseFeedPresenter.getRedPocketReportType());
                                baseFeedPresenter.setRedPocketFeedData(data1);
                            }
                            break;
                            case 47: {
                                baseFeedPresenter.setBusinessFeedDataRedPocket(data1);
                                RedBonusUtil.setRedKeyData(data1);
                                RedBonusUtil.showRedPocket(baseFeedActivity, data1, 20121210, false);
                                ClickReport.report("461", "1", "6", true);
                            }
                            break;
                            default: {
                                onPhotoClick(clickedPic, data1, view, false, null);
                                break;
                            }
                        }
                    }

                    // Without picture info the photo opens directly and the report code follows
                    // the media type: video, then music, then audio.
                    if (info == null) {
                        onPhotoClick(clickedPic, data1, view, false, null);
                        if (data1.getVideoInfo() != null) {
                            baseFeedPresenter.onFeedClickReport(view, data1, viewPos, 17, 0, 0);
                        } else if (data1.getMusicInfo() != null) {
                            baseFeedPresenter.onFeedClickReport(view, data1, viewPos, 19, 0, 0);
                        } else if (data1.getAudioInfo() != null) {
                            baseFeedPresenter.onFeedClickReport(view, data1, viewPos, 18, 0, 0);
                        }
                    }
                    MiscReportUtils.hotFeedReport(data1, 3);
                    QZoneGoumaiFeedLuopanReport.reportPicClick(data1);
                    if (data1.getFeedCommInfo() != null && data1.getFeedCommInfo().needQBossReport()) {
                        QBossReportManager.getInstance().reportClick(data1.getOperationInfo().qbossTrace, null);
                    }

                    if (data1.getFeedCommInfo() != null) {
                        if (data1.getFeedCommInfo().appid == 7002) {
                            ClickReport.report("", "", "", true, new String[]{"31", "2"});
                        }
                    }
                }


                break;
            }
            case DOWNLOAD_APP: {
                BusinessFeedData data1 = businessFeedData;
                if (!(data instanceof ClickedPicture))
                    return;
                if (data1 != null) {
                    CellPictureInfo photo = data1.getPictureInfo();
                    if (photo == null) {
                        // Assumes getOriginalInfoSafe never returns null, so only the
                        // missing-picture case has to be handled.
                        photo = data1.getOriginalInfoSafe().getPictureInfo();
                    }
                    onPhotoDownloadAppClick(photo);
                }
                break;
            }
            case GIFT_BUTTON: {
                onGiftButtonClick(position);
                break;
            }
            case LOOKUP_BUTTON: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null && data1.getFeedCommInfo() != null) {
                    if (data1.getFeedCommInfo().actiontype == 2 && !TextUtils.isEmpty(data1.getFeedCommInfo().actionurl)) {
                        QZoneSchemeManager.handleScheme(data1.getFeedCommInfo().actionurl, getApplicationContext(), null);
                        if (FeedDataCalculateHelper.checkOperatemaskEnabled(data1.getFeedCommInfo().operatemask2, 11)) {
                            if (baseFeedActivity instanceof QZoneMyFeedActivity) {
                                LpReportInfo_pf00064.allReport(303, 12, 3);
                            }
                        }
                    }
                }

                break;
            }
            case MYCOMM_APP_DOWNLOAD: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null && data1.getOperationInfo() != null) {
                    // Unlike the ACTION_BUTTON 11 branch, this suffix is never removed, so each
                    // click appends "&auto_download=1" again to the same model.
                    data1.getOperationInfo().actionUrl += "&auto_download=1";
                }
                baseFeedPresenter.doAsSchema(data1, position, BaseFeedPresenter.FROM_UNDEFINDE, view);
                break;
            }
            case AUTO_VIDEO_ADV_GET_MORE: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 == null)
                    return;
                if (data1.getVideoInfo() != null) {
                    VideoInfo videoInfo = data1.getVideoInfo();
                    if (videoInfo.videoRemark != null && !TextUtils.isEmpty(videoInfo.videoRemark.actionurl)) {
                        VideoInfo.VideoRemark videoRemark = videoInfo.videoRemark;
                        if (2 == videoRemark.actiontype) {
                            iFeedView.handleScheme(videoRemark.actionurl, null, null);
                        }
                        return;
                    }
                }
                // The ad report is sent only when the schema handler returned a non-zero action.
                if (baseFeedPresenter.doAsSchema(data1, position, BaseFeedPresenter.FROM_VIDEOVIEWMORE, view) != 0) {
                    BaseFeedPresenter.getProtolTypeFromData(data1, 5);
                    int pressPos = 29;
                    String attach = null;
                    if (BaseFeedPresenter.getProtolTypeFromData(data1, 5) != -1) {
                        pressPos = BaseFeedPresenter.getReportPosFromData(data1, 29, 5);
                        attach = VideoTopicReport.getAdvClickAttachInfo(0, 9);
                    }
                    QZoneWriteOperationService.getInstance().advReport(data1.getOperationInfo().cookie, pressPos, 0, 0, 0, 0, true, false, null, null, 0L, false, false, attach, false);
                }
                break;
            }
            case AUTO_VIDEO: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 == null) {
                    QZLog.w("FeedClickProcessor", "video clicked: businessFeedData == null");
                    return;
                }
                VideoPlayInfo playInfo = (VideoPlayInfo) data;
                // Status 3 ignores the click.
                if (playInfo != null && playInfo.videoStatus == 3) {
                    QZLog.w("FeedClickProcessor", "video clicked: videoStatus == 3");
                    return;
                }

                VideoInfo videoInfo = data1.getVideoInfo();
                if (videoInfo == null && data1.getOriginalInfo() != null) {
                    videoInfo = data1.getOriginalInfo().getVideoInfo();
                }

                if (videoInfo != null) {
                    // Fake videos are still uploading; the toast depends on whether the feed is
                    // half real.
                    if (videoInfo.isFakeFeed) {
                        if (data1.getLocalInfo().isHalfReal()) {
                            ToastUtil.showToast(2131632718);
                        } else {
                            ToastUtil.showToast(2131632723);
                        }
                        return;
                    }
                }

                // Ad micro videos handle their own clicks; this generic path does nothing for
                // them.
                if (videoInfo != null && videoInfo.isAdvMicroVideo()) {
                    return;
                }

                if (data1.isLiveVideoFeed() && null != videoInfo) {
                    CellLive live = data1.getCellLive();
                    CellUserInfo userInfo = data1.getCellUserInfo();
                    if (null != live) {
                        if (null != live.roomid) {
                            QZLog.i("FeedClickProcessor", "直播点击log room id = " + live.roomid);
                        }
                    }
                    if (null != userInfo) {
                        if (null != userInfo.getUser()) {
                            if (null != userInfo.getUser().uid) {
                                QZLog.i("FeedClickProcessor", "直播点击log user uin = " + userInfo.getUser().uin);
                            }
                        }
                    }
                    if (data1.getOriginalInfo() != null && data1.getOriginalInfo().getCellUserInfo() != null &&
                            data1.getOriginalInfo().getCellUserInfo().getUser() != null) {
                        QZLog.i("FeedClickProcessor", "直播点击log origin user uin = " + data1.getOriginalInfo().getCellUserInfo().getUser().uin);
                    }
                    if (videoInfo.actionUrl != null) {
                        QZLog.i("FeedClickProcessor", "直播点击log feed下发跳转action url = " + videoInfo.actionUrl);
                    } else {
                        QZLog.i("FeedClickProcessor", "直播点击log feed下发跳转action url = null");
                    }
                }
                if (data1.isLiveVideoFeed()) {
                    CellLive live = data1.getCellLive();
                    // A live feed with a room id and an action url of type 2 opens that url
                    // instead of playing.
                    if (null != live && !TextUtils.isEmpty(live.roomid) && videoInfo != null) {
                        if (2 == videoInfo.actionType && !TextUtils.isEmpty(videoInfo.actionUrl)) {
                            String actionUrl = videoInfo.actionUrl;
                            iFeedView.handleScheme(actionUrl, null, null);
                            return;
                        }
                    }
                }

                // A mixed video-and-picture feed without video info opens the video slot in the
                // photo viewer. The last flag tells a forwarded feed (no own pictures) from a
                // normal one.
                if (videoInfo == null && data1.isMixVideoPic()) {
                    int videoIndex = data1.getMixVideoIndex();

                    if (data1.isFakeFeed() && data1.isMixFakeFeed() && data1.isVideoInVideoPicMix(videoIndex)) {

                        if (data1.isMixFake1()) {
                            ToastUtil.showToast("上传中");
                        } else if (data1.isMixFake2()) {
                            ToastUtil.showToast("转码中");
                        }

                        return;
                    }

                    if (data1.getPictureInfo() != null) {
                        QZLog.i("FeedClickProcessor", 1, "mixVideoClick normal feed");
                        onPhotoClick(new ClickedPicture(position, videoIndex, false, false), data1, view, false, null);
                    } else {
                        QZLog.i("FeedClickProcessor", 1, "mixVideoClick forward feed");
                        onPhotoClick(new ClickedPicture(position, videoIndex, false, true), data1, view, false, null);
                    }
                }

                if (videoInfo != null && videoInfo.actionType == 49) {
                    FeedVideoHelper.playWithVideoTopAdvLandingPage(baseFeedActivity, videoInfo, position, data1);
                } else if (videoInfo != null && videoInfo.actionType == 46) {
                    BaseVideo baseVideo = getBaseVideoView(view, position);
                    // A 46 video plays in place unless the view is missing or in state 3;
                    // otherwise the schema route is used.
                    if (baseVideo != null && baseVideo.getState() != 3) {
                        baseVideo.doPlayVideo();
                    } else {
                        baseFeedPresenter.doAsSchema(data1, position, BaseFeedPresenter.FROM_UNDEFINDE, view);
                    }
                } else if (QzoneVideoRecommendActivity.canOpenVideoRecommendActivity() && !data1.getFeedCommInfo().isVideoAdv()
                        && ((videoInfo != null && videoInfo.isOpenWithFloat()) ||
                        (data1.getOriginalInfo() != null && data1.getOriginalInfo().getVideoInfo() != null
                                && data1.getOriginalInfo().getVideoInfo().isOpenWithFloat()))) {
                    if (videoInfo != null && videoInfo.coverUrl != null) {
                        PictureUrl picUrl = videoInfo.coverUrl;
                        // A cover with no size takes the player's reported video size so the float
                        // window can lay it out.
                        if (picUrl.width == 0 && picUrl.height == 0 && playInfo != null && playInfo.videoSize != null) {
                            picUrl.width = playInfo.videoSize.width;
                            picUrl.height = playInfo.videoSize.height;
                        }
                    }
                    // The float window is opened only when there is playable video info; otherwise
                    // the reason is logged and nothing plays.
                    if (data1.getOriginalInfoSafe().getVideoInfo() == null && (videoInfo == null || videoInfo.videoUrl == null || TextUtils.isEmpty(videoInfo.videoUrl.url) ||
                            data1.getIdInfo().cellId == null)) {
                        //no videoInfo to play
                        String reason = "";

                        if (data1.getOriginalInfoSafe().getVideoInfo() == null) {
                            reason += "" + "|original video info is null|";
                        }

                        if (videoInfo == null) {
                            reason += "|videoInfo == null|";
                        } else if (videoInfo.videoUrl != null && TextUtils.isEmpty(videoInfo.videoUrl.url)) {
                            reason += "|videoInfo.videoUrl is empty|";
                        } else if (data1.getIdInfo().cellId == null) {
                            reason += "|cellId == null|";
                        }

                        QZLog.w("FeedClickProcessor", "can not play with recommend video float, reason:" + reason);

                    } else {
                        //play with recommend video float window
                        //if window exist then hide first
                        QzoneVideoWindowPlayManager.hideWindow();
                        QZLog.i("FeedClickProcessor", 1, "play with recommend video float");
                        QzoneVideoRecommendActivity.show(getActivity(), 1, 0, data1);
                    }
                } else {
                    new VideoPlaybackReportInfo();
                    // Clears the playback report list before a new playback starts.
                    BaseVideoManager.getInstance().setPlaybackReportInfos(new ArrayList<VideoPlaybackReportInfo>());
                    if (data1.getFeedCommInfo().isVideoAdv()) {
                        QZLog.i("FeedClickProcessor", 1, "play with advertise video float");
                        FeedVideoHelper.playWith(baseFeedActivity, videoInfo, null, position, data1.getOperationInfo().downloadUrl, data1);
                        IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
                        FeedEnv.g();
                        uiInterface.feedVideoReport(data1, position, 3, true, 20);
                    } else {
                        //old style float window
                        QZLog.i("FeedClickProcessor", 1, "play with old style video float");
                        FeedVideoHelper.playWith(baseFeedActivity, videoInfo, null, position, null, data1);
                        IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
                        FeedEnv.g();
                        uiInterface.feedVideoReport(data1, position, 3, false, 20);
                    }
                }

                QZLog.i("FeedClickProcessor", 1, "end of auto video click.");
                break;
            }
            case AUTO_VIDEO_REPLAY:
            case AUTO_VIDEO_CLICK: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null) {
                    int pressPos = (element == FeedElement.AUTO_VIDEO_REPLAY ? 21 : 6);
                    if (data1.isBrandUgcAdvFeeds()) {
                        if (baseFeedActivity instanceof QZoneFriendFeedActivity) {
                            VideoTopicReport.clickReport(data1, 0, pressPos);
                        }
                    } else {
                        String attach = VideoTopicReport.getAdvClickAttachInfo(0, pressPos);
                        baseFeedPresenter.onFeedClickReport(view, data1, position, 5001, 0, 0, attach, pressPos, 7);
                    }

                    VideoPlayInfo playInfo = (VideoPlayInfo) data;
                    if (data1.isLiveVideoFeed()) {
                        MiscReportUtils.liveFeedClickReport(view, data1, playInfo);
                    }
                }
                break;
            }
            case AUTO_VIDEO_FLOW: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null && data != null && data instanceof VideoControl) {
                    FeedEnv.g().showPlayTips(baseFeedActivity, data);
                }
                break;
            }
            case FEEDVIDEO_GET_MORE_RECOMMEND_REQ: {
                Log.d("FeedClickProcessor", " QZoneBaseFeedActivity  FEEDVIDEO_GET_MORE_RECOMMEND");
                VideoRecommendUtil.getRecommendVideoList((VideoDataWraper) data, baseFeedPresenter.getHandler());
                break;
            }
            case FEEDVIDEO_PLAY_RECOMMEND: {
                Log.d("FeedClickProcessor", " QZoneBaseFeedActivity  FEEDVIDEO_GET_MORE_RECOMMEND");
                FeedVideoRecommendInfo recommendInfo = (FeedVideoRecommendInfo) data;
                ArrayList<VideoRecommendInfo> recommendList = new ArrayList<>();
                if (recommendInfo != null) {
                    recommendList.add(recommendInfo.videoInfo);
                    QzoneVideoRecommendActivity.showRecommendVideo(getActivity(), 4, 0, recommendList, 0,
                            recommendInfo.videoInfo.mCellOperationInfo.busiParam);
                }
                break;
            }
            case FEEDVIDEO_GOTO_VIDEO_TAB: {
                FeedEnv.g().reportFeedVideoRecommend("5", "");
                break;
            }
            case FEEDVIDEO_REPORT_RECOMMEND_EXPOSED: {
                FeedVideoHelper.reportExposedVideoInfo((ArrayList) data, 7);
                break;
            }
            case STANDALONE_ICON: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null && data1.getUser() != null) {
                    if (data1.getUser().medal != null) {
                        UserMedal userMedal = data1.getUser().medal;
                        if (userMedal != null && userMedal.medalType == 0) {
                            if (data1.getUser().medal.medalState == 2) {
                                ClickReport.report("411", "2", "1");
                            } else if (data1.getUser().medal.medalState == 3) {
                                ClickReport.report("411", "2", "2");
                            }
                        } else if (userMedal != null && userMedal.medalType == 1) {
                            String entrance = "";
                            if (data1.feedType == 4097) {
                                entrance = "1";
                            } else if (data1.feedType == 3) {
                                entrance = "3";
                            } else {
                                entrance = "5";
                            }
                            ClickReport.report("479", "2", entrance);
                        }
                        String jumpUrl = data1.getUser().medal.jumpUrl;
                        iFeedView.handleScheme(jumpUrl, null, null);
                    }
                }
                break;
            }
            case NOTHING: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 == null) {
                    break;
                }
                // && binds tighter than ||, so this is true for every feed on the "my feed" page,
                // and for brand UGC ad feeds on the friend feed page.
                if ((baseFeedActivity instanceof QZoneMyFeedActivity) || (baseFeedActivity instanceof QZoneFriendFeedActivity) &&
                        (data1.isBrandUgcAdvFeeds())) {
                    // A Boolean payload selects the item click mode directly; otherwise ad feeds
                    // are reported first and the item opens in the true mode.
                    if (data != null && data instanceof Boolean) {
                        if ((Boolean) data) {
                            baseFeedPresenter.itemClick(data1, position, true, view);
                        } else {
                            String attach = null;
                            if (data1 != null && data1.isAdFeeds()) {
                                attach = VideoTopicReport.getAdvClickAttachInfo(3, 26);
                                baseFeedPresenter.onFeedClickReport(view, data1, position, 5001, 0, 0, attach, 26, 5);
                            }
                            baseFeedPresenter.itemClick(data1, position, false, view);
                        }
                    } else {
                        String attach = null;
                        if (data1.isBrandUgcAdvFeeds() && (baseFeedActivity instanceof QZoneFriendFeedActivity)) {
                            VideoTopicReport.clickReport(data1, 0, 1000);
                        }
                        if (data1 != null && data1.isAdFeeds()) {
                            attach = VideoTopicReport.getAdvClickAttachInfo(3, 1000);
                            baseFeedPresenter.onFeedClickReport(view, data1, position, 5001, 0, 0, attach, 1000, 5);
                        }
                        baseFeedPresenter.itemClick(data1, position, true, view);
                    }

                    if (view instanceof CellCommentView) {
                        if (data1 != null && data1.isAdFeeds() && !(baseFeedActivity instanceof QZoneMyFeedActivity)) {
                            int action = data1.getOperationInfo().actionType;
                            baseFeedPresenter.onFeedClickReport(view, data1, 0, 3, action, 0, null, 27, 5);
                        }
                    }
                } else {
                    if (data1.isAdFeeds()) {
                        int action = baseFeedPresenter.doAsSchema(data1, position, BaseFeedPresenter.FROM_NOTHING, view);
                        if (data1 != null && data1.isCanvasAd()) {
                            String attach = MiscReportUtils.getAdvClickAttachInfo(0, 1000, 0);
                            baseFeedPresenter.onFeedClickReport(view, data1, position, 5001, action, 0, attach, 1000, 5);
                        } else {
                            baseFeedPresenter.onFeedClickReport(view, data1, position, 9, action, 0, null, 1000, 5);
                        }
                    } else {
                        baseFeedPresenter.itemClick(data1, position, false, view);
                    }
                }
                break;
            }
            case HOT_STAR: {
                // Treated as an avatar click with no payload.
                onClick(view, FeedElement.USER_AVATAR, position, null);
                break;
            }
            case FEEDBACK_LEFT_TITLE: {
                onClick(view, FeedElement.USER_NICKNAME, position, null);
                break;
            }

            case FEEDBACK: {

                BusinessFeedData data1 = businessFeedData;
                if (data1 == null) {
                    return;
                }
                if (data1.isFriendBirthdayContainerFeed() || data1.isCardFriendsRecommendContainerFeed() ||
                        data1.isSpecialCareInContainerFeed() || data1.isFriendAnniversaryFeed() ||
                        data1.isFunctionGuideFeed()) {
                    EventCenter.getInstance().post("Feed", 27);
                    FeedEnv.setIsAdvFeedTop(false);
                    advTopReportFeedClose(data1);
                    QZoneWriteOperationService.getInstance().advFeedBack(position, data1);
                } else if (data1.isRecomEventTagFeed()) {
                    FeedEnv.setIsAdvFeedTop(false);
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{data1.getFeedCommInfo().feedskey});
                    final long currentTime = System.currentTimeMillis();
                    FeedEnv.g().doTTTReport(0, 24, 1, currentTime, data1, position, 0);
                    ClickReport.report("302", "557", "5", true);
                    return;
                }
                BusinessFeedData adData = data1;
                // For containers the close acts on the item currently shown, except for
                // special-care containers, which close as a whole.
                if (data1.getRecBusinessFeedDatas() != null && data1.currShowIndex >= 0 && data1.currShowIndex < data1.getRecBusinessFeedDatas().size()) {
                    if (!data1.isSpecialCareInContainerFeed()) {
                        adData = (BusinessFeedData) data1.getRecBusinessFeedDatas().get(data1.currShowIndex);
                    }
                }
                String url = null;
                // The report url is chosen by priority: a container attach report url wins over an
                // active ad url, which wins over the recommend action url.
                if (adData.getRecommAction() != null && adData.getRecommAction().reportUrl != null) {
                    url = adData.getRecommAction().reportUrl;
                }

                if (adData.getActiveAdv() != null && adData.getActiveAdv().reportUrl != null) {
                    url = adData.getActiveAdv().reportUrl;
                }

                if (adData.isAttach() && adData.getCellAdvContainerAttach().isReport == 1
                        && StringUtil.isEmpty(adData.getCellAdvContainerAttach().reportUrl) == false) {
                    url = adData.getCellAdvContainerAttach().reportUrl;
                }

                if (adData.isCardFriendsRecommendContainerFeed()) {
                    ClickReport.report("569", "2", "2", true);
                } else if (adData.isSpecialCareInContainerFeed()) {
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{adData.getFeedCommInfo().feedskey});
                    MiscReportUtils.reportSpecialCareInContainerClose();
                    return;
                } else if (adData.isFriendBirthdayContainerFeed()) {
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{adData.getFeedCommInfo().feedskey});
                    return;
                } else if (adData.isFunctionGuideFeed()) {
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{adData.getFeedCommInfo().feedskey});
                    return;
                } else if (adData.isFriendAnniversaryFeed()) {
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{adData.getFeedCommInfo().feedskey});
                    return;
                } else if (adData.getFeedCommInfo().isRecomLiveShowFeed()) {
                    QZoneWriteOperationService.getInstance().advFeedBack(position, adData.parentFeedData != null ? adData.parentFeedData : adData);
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{adData.getFeedCommInfo().feedskey});
                    return;
                } else if (adData.getFeedCommInfo().isYunYingFeeds()) { //运营feed
                    QBossReportManager.getInstance().reportClose(adData.getOperationInfo().qbossTrace, null);
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{data1.getFeedCommInfo().feedskey});
                    return;
                } else if (TextUtils.isEmpty(url)) {
                    return;
                }

                // "2001" is appended to the report url as given.
                AdsFeedbackReporter.report(url + "2001");
                ToastUtil.showToast(getResources().getString(2131626734));
                EventCenter.getInstance().post("WriteOperation", 38, new Object[]{data1.getFeedCommInfo().feedskey});
                break;
            }
            case SIGN_PACK_OR_UNPACK: {
                if (view != null) {
                    view.requestLayout();
                }
                break;
            }
            case FEED_SIGN_GOTO_DETAIL: {
                BusinessFeedData data1 = businessFeedData;
                baseFeedPresenter.itemClick(data1, position, false, view);
                break;
            }
            case MUSIC_URL: {

                baseFeedPresenter.initQusicListener();

                long musicId = 0;
                String id = (String) data;
                if (!TextUtils.isEmpty(id)) {
                    // Long.valueOf throws on an id that is not a number.
                    musicId = Long.valueOf(id);
                    Intent intent = QQMusicManager.get().getUiInterface().getQQMusicPlayerIntent(musicId);
                    baseFeedPresenter.getBaseContext().startActivity(intent);
                }
                break;
            }
            case FRIEND_PLAY_MUSIC: {
                // The payload is an array of the song id, the sound player and the PicText, in
                // that order.
                Object[] values = (Object[]) data;
                baseFeedPresenter.initQusicListener((ISoundPlayable) values[1]);
                PicText picText = (PicText) values[2];
                QQMusicManager.get().getServiceInterface().handleFeedMusic((String) values[0], null, picText.title, null, null, picText.actionUrl);

                LpReportInfo_pf00064.report(442, 19);
                break;
            }
            case FEED_DATE_HEADER_ICON_CLICK: {
                if (baseFeedActivity instanceof QZoneUserHomeActivity) {
                    if (data instanceof Long) {
                        long uin = (Long) data;
                        ((QZoneUserHomeActivity) baseFeedActivity).toggleTimeLineLayout(true);
                        ((QZoneUserHomeActivity) baseFeedActivity).setHomePageTimeLineLayoutSelection(uin);
                        ClickReport.report(((QZoneUserHomeActivity) baseFeedActivity).getUin(), "", "", "", true, new String[]{"308", "66"});
                    }
                }
                break;
            }
            case FEED_FOLLOW_GUIDE: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null && data1.cellFollowGuide != null) {
                    if (data1.cellFollowGuide.action_type == 2 ||
                            data1.cellFollowGuide.action_type == 20) {
                        iFeedView.handleScheme(data1.cellFollowGuide.action_url, null, null);
                    }
                }
                LpReportInfo_pf00064.allReport(302, 86, 2);
                break;
            }
            case FEED_RECOMM_BOTTOM_CLICK: {
                if (data instanceof CellViewMore) {
                    CellViewMore viewMore = (CellViewMore) data;
                    if (!TextUtils.isEmpty(viewMore.jump_url)) {
                        SchemeInfo schemeInfo = new SchemeInfo(viewMore.jump_url);
                        iFeedView.handleScheme(schemeInfo);
                    }
                }
                break;
            }
            case FEED_FRIEND_ANNIVERSARY_PIC_AREA_CLICKED: {
                if (data instanceof CellGuiding) {
                    CellGuiding cellGuiding = (CellGuiding) data;
                    if (cellGuiding.extendInfo != null) {
                        String action_url = cellGuiding.extendInfo.get("pic_action_url");
                        SchemeInfo schemeInfo = new SchemeInfo(action_url);
                        iFeedView.handleScheme(schemeInfo);
                    }
                }
                break;
            }
            case FEED_FRIEND_ANNIVERSARY_LEFT_BUTTON_CLICKED: {
                if (data instanceof CellGuiding) {
                    CellGuiding cellGuiding = (CellGuiding) data;
                    if (cellGuiding.vecButton != null && cellGuiding.vecButton.size() > 0) {
                        GuideButton guideButton = cellGuiding.vecButton.get(0);
                        if (guideButton != null) {
                            SchemeInfo schemeInfo = new SchemeInfo(guideButton.actionUrl);
                            iFeedView.handleScheme(schemeInfo);
                        }
                    }
                    if (cellGuiding.vecUsers != null) {
                        // With more than two users a single summary report is sent; otherwise one
                        // report per user other than the logged-in user.
                        if (cellGuiding.vecUsers.size() > 2) {
                            LpReportInfo_pf00064.allReport(619, 13, 3, "");
                        } else {
                            for (User user : cellGuiding.vecUsers) {
                                if (user != null) {
                                    if (LoginData.getInstance().getUin() != user.uin) {
                                        LpReportInfo_pf00064.allReport(619, 7, 3, String.valueOf(user.uin));
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }

            case FEED_FRIEND_ANNIVERSARY_RIGHT_BUTTON_CLICKED: {
                if (data instanceof CellGuiding) {
                    CellGuiding cellGuiding = (CellGuiding) data;
                    // The right button is the second entry, so at least two buttons are required.
                    if (cellGuiding.vecButton != null && cellGuiding.vecButton.size() > 1) {
                        GuideButton guideButton = cellGuiding.vecButton.get(1);
                        if (guideButton != null) {
                            SchemeInfo schemeInfo = new SchemeInfo(guideButton.actionUrl);
                            iFeedView.handleScheme(schemeInfo);
                        }
                    }
                    if (cellGuiding.vecUsers != null) {
                        for (User user : cellGuiding.vecUsers) {
                            if (user != null) {
                                if (LoginData.getInstance().getUin() != user.uin) {
                                    LpReportInfo_pf00064.allReport(619, 7, 2, String.valueOf(user.uin));
                                }
                            }
                        }
                    }
                }
                break;
            }

            case FEED_FUNCTION_GUIDE_BUTTON_CLICKED: {
                if (data instanceof CellGuiding) {
                    CellGuiding cellGuiding = (CellGuiding) data;

                    String actionUrl = cellGuiding.action_url;
                    // Only http(s) urls get the from=2 parameter; other schemes are passed through
                    // unchanged.
                    if (URLUtil.isNetworkUrl(actionUrl)) {
                        actionUrl = QZoneUrlCommUtils.appendQueryParameter(actionUrl, "from", "2");
                    }
                    SchemeInfo schemeInfo = new SchemeInfo(actionUrl);
                    iFeedView.handleScheme(schemeInfo);
                    MiscReportUtils.reportFunctionGuideFeedClick(cellGuiding, "report_click_button");
                    MiscReportUtils.advTopReportFunctionGuideFeedClick(cellGuiding);
                }
                break;
            }
            case SPECIAL_CARE_IN_CONTAINER_EXPOSURE: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 != null && data != null && data instanceof BusinessFeedData) {
                    BusinessFeedData parentFeedData = (BusinessFeedData) data;
                    QZoneWriteOperationService.getInstance().reportCardExposureSpecialCareInContainer(data1.currShowIndex, data1, parentFeedData);
                }
                break;
            }

            case SUMMARY: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 == null)
                    return;
                if (data1 != null) {
                    if (data1.getCellDecorateInfo() != null &&
                            data1.getCellDecorateInfo().cellCustomPraise != null &&
                            data1.getCellDecorateInfo().cellCustomPraise.iItemId > 0 && view != null && baseFeedActivity instanceof QZoneMyFeedActivity) {
                        // Same view-tree walk as in CONTENT: a null parent stops the search and
                        // the summary click continues normally.
                        View feedView = v;
                        while (!(feedView instanceof AbsFeedView)) {
                            feedView = (View) feedView.getParent();
                            if (feedView == null) {
                                break;
                            }
                        }
                        if (feedView != null) {
                            View praiseAnchor = feedView.findViewById(2131233698);
                            if (praiseAnchor != null) {
                                feedView = praiseAnchor;
                            }
                        }
                        if (feedView != null) {
                            feedView.getLocationInWindow(windowPos);
                            if (data1.getCellDecorateInfo().cellCustomPraise.type == 1) {
                                initCustomPraiseView();
                                showCustomPraiseAnimation(false, data1, windowPos[0] + feedView.getWidth() / 2, windowPos[1] + feedView.getHeight() / 2 - getResources().getDimensionPixelSize(2131101750), (int) data1.getCellDecorateInfo().cellCustomPraise.uiComboCount);
                                customPraiseView.setShowComboView(false);
                                customPraiseView.addParticles((int) data1.getCellDecorateInfo().cellCustomPraise.uiComboCount);
                                customPraiseView.setParticleCenterDrawable(data1.getCellDecorateInfo().cellCustomPraise.strPraiseButton);
                                customPraiseView.restartAnimation();
                            } else {
                                showCustomPraiseAnimation(false, data1, windowPos[0] + feedView.getWidth() / 2, windowPos[1] + feedView.getHeight() / 2 - getResources().getDimensionPixelSize(2131101750), 1);
                                customPraiseView.restartAnimation();
                            }
                            return;
                        }
                    }
                    if (data1.getCellSummaryV2() != null && !TextUtils.isEmpty(data1.getCellSummaryV2().more_info) && data1.getFeedCommInfo().isBizRecomFeeds() && !data1.getFeedCommInfo().isPicUpLayout()) {
                        try {
                            String short_text = data1.getCellSummaryV2().more_info;
                            String urlStartStr = "url:";
                            String endUrlStr = ",text";
                            String url = short_text.substring(short_text.indexOf(urlStartStr) + urlStartStr.length(), short_text.indexOf(endUrlStr));
                            SchemeInfo schemeInfo = new SchemeInfo(url);
                            // The backup url from config is used when the primary scheme cannot be
                            // handled; the third argument is the default when no config value
                            // exists.
                            schemeInfo.backupUrl = QzoneConfig.getInstance().getConfig("BizFeeds", "DownloadQZoneAppUrl", "https://m.syteria.com/l?g=1472");
                            iFeedView.handleScheme(schemeInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returns whether or not parsing succeeded, so this kind of feed never
                        // reaches the generic summary handling or its reports.
                        return;
                    }
                    int actionType = data1.getCellSummary().actionType;
                    // Summary action 20 goes through the schema handler, 6 does nothing, and
                    // anything else opens the item.
                    if (actionType == 20) {
                        actionType = baseFeedPresenter.doAsSchema(data1, position, BaseFeedPresenter.FROM_SUMMARY, view);
                    } else if (actionType != 6) {
                        baseFeedPresenter.itemClick(data1, position, false, view);
                    }
                    // Brand UGC ads report only on the friend feed page and never fall through to
                    // the generic reports.
                    if (data1.isBrandUgcAdvFeeds()) {
                        if (baseFeedActivity instanceof QZoneFriendFeedActivity) {
                            VideoTopicReport.clickReport(data1, 0, 4);
                        }
                        return;
                    }
                    String attach = null;
                    if (data1 != null && data1.isAdFeeds()) {
                        if (!(baseFeedActivity instanceof QZoneFriendFeedActivity)) {
                            attach = VideoTopicReport.getAdvClickAttachInfo(3, BaseFeedPresenter.getAttributeTypeFromData(data1));
                            baseFeedPresenter.onFeedClickReport(view, data1, position, 5001, actionType, 0, attach, 25, 5);
                            return;
                        }
                    }
                    if (data1 != null && data1.isCanvasAd()) {
                        attach = MiscReportUtils.getAdvClickAttachInfo(0, 4, 0);
                        baseFeedPresenter.onFeedClickReport(view, data1, position, 5001, actionType, 0, attach, 4, 2);
                        return;
                    }
                    baseFeedPresenter.onFeedClickReport(view, data1, position, 3, actionType, 0, "", 4, 2);
                }
                break;
            }

            case RECOMM_ACTION_LEFT_TEXT: {
                BusinessFeedData data1 = businessFeedData;
                int action = baseFeedPresenter.doAsSchema(data1, position, BaseFeedPresenter.FROM_LEFTDESC, view);
                boolean downloadState = (data1 != null && data1.getRecommAction() != null && data1.getRecommAction().btnType == 2);
                int pressPos = (data1 != null && data1.getFeedCommInfo().isVideoAdv() && !downloadState) ? 36 : 9;
                baseFeedPresenter.onFeedClickReport(view, data1, position, pressPos, action, 0, null, 7, 4);
            }
            break;

            case VISIT: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 == null) {
                    return;
                }
                if (data1.isAdFeeds()) {
                    int action = 0;
                    boolean needDelayEvent = false;
                    // Whichever way the condition falls, doAsSchema runs exactly once;
                    // needDelayEvent only stops the second call.
                    if (data1.getLocalInfo() != null && data1.getLocalInfo().canComment
                            && data1.getLocalInfo().canLike && (data1.getVideoInfo() == null
                            || (data1.getRecommAction() != null && data1.getRecommAction().isHideActionArea == 0))) {
                        if (baseFeedPresenter != null) {
                            action = baseFeedPresenter.doAsSchema(data1, position, BaseFeedPresenter.FROM_VISIT, view);
                            needDelayEvent = true;
                        }
                    }
                    if (needDelayEvent == false) {
                        action = baseFeedPresenter.doAsSchema(data1, position, BaseFeedPresenter.FROM_VISIT, view);
                    }
                    boolean downloadState = (data1.getRecommAction() != null && data1.getRecommAction().btnType == 2);
                    int pressPos = (data1.getFeedCommInfo().isVideoAdv() && !downloadState) ? 36 : 9;
                    baseFeedPresenter.onFeedClickReport(view, data1, position, pressPos, action, 0, null, 29, 4);
                } else {
                    if (QZoneJumpExternalManager.supportJumpToQzoneFeedsVisitor(baseFeedActivity)) {
                        QZoneJumpExternalManager.jumpToVisitor(baseFeedActivity, data1, false);
                    } else {
                        QZoneJumpUrlManager.jumpToVisitor(baseFeedActivity, data1, false);
                    }
                }
                break;
            }

            case HABITED_AREA_RIGHT: {
                BusinessFeedData data2 = businessFeedData;

                if (data2 == null) {
                    return;
                }

                if (data2.getFeedCommInfo() != null && data2.getFeedCommInfo().appid == 422) {
                    return;
                }
                FeedSkinData skinData = FeedSkinDataManager.getInstance().getFeddSkinDataByUin(data2.getUser().uin);
                if (skinData != null) {
                    iFeedView.handleScheme(skinData.strMusicH5Url, "", null);
                }
                break;
            }
            case HABITED_AREA: {

                BusinessFeedData data3 = businessFeedData;
                if (data3 == null) {
                    return;
                }
                if (data3.getFeedCommInfo() != null && data3.getFeedCommInfo().appid == 422) {
                    return;
                }

                if (data3.getCellLuckyMoney() != null) {
                    return;
                }

                String s = FeedEnv.g().getSkinIdByUin(data3.getUser().uin);
                if (TextUtils.isEmpty(s))
                    return;

                // "-1" means no skin, so there is nothing to preview.
                if (s.equals("-1"))
                    return;
                QZoneJumpUrlManager.JumpCardPreviewPage(baseFeedActivity, s, "normalfeeds", data3.getUser().uin);
                break;
            }

            case SPECIAL_CARE_IN_CONTAINER: {
                if (data != null && (data instanceof BusinessFeedData)) {
                    BusinessFeedData cardFeedData = (BusinessFeedData) data;
                    if (cardFeedData.getCellSpecialCare() != null) {
                        User closeUser = cardFeedData.getCellSpecialCare().userInfo;
                        if (closeUser != null && closeUser.uin > 0) {
                            // This toggles special care: an already cared-for user is removed,
                            // otherwise the user is added.
                            if (cardFeedData.getCellSpecialCare().isSpecialCare) {
                                QzoneFriendService.getInstance().unSpecialCare(closeUser.uin, null);
                            } else {
                                QzoneFriendService.getInstance().addSpecialCare(closeUser.uin, null);
                            }
                            LpReportInfo_pf00064.allReport(619, 11, 2, String.valueOf(closeUser.uin));
                        }
                        break;
                    }
                }
                QZLog.e("FeedClickProcessor", "onFeedElementClick SPECIAL_CARE_IN_CONTAINER data null");
            }
            break;

            case JUMP_TO_SPECIAL_CARE: {
                QZoneJumpUrlManager.JumpSepecialFriendManagerPage(getActivity());
                LpReportInfo_pf00064.allReport(619, 11, 4);
                break;
            }

            case FRIEND_BIRTHDAY_GIFT: {
                onFriendBirthdayGiftClick(view, businessFeedData, position, data);
                break;
            }
            case FRIEND_BITTHDAY_GIFT_MORE: {
                onFriendBirthdayGiftMoreClick(view, businessFeedData, position, data);
                break;
            }
            case FRIEND_BIRTHDAY_MORE_FRIENDS: {
                onFriendBirthdayMoreFriendsClick(view, businessFeedData, position, data);
                break;
            }
            case SEPARATOR: {
                BusinessFeedData feedData1 = businessFeedData;
                if (feedData1 != null && feedData1.getSeparatorInfo() != null && feedData1.getSeparatorInfo().actionUrl != null) {
                    iFeedView.handleScheme(feedData1.getSeparatorInfo().actionUrl, null, null);
                }
                break;
            }
            case PERMISSION: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 == null || data1.getFeedCommInfo() == null
                        || TextUtils.isEmpty(data1.getFeedCommInfo().ugcRightKey)
                        || data1.getPermissionInfoV2() == null) {
                    return;
                }
                String ugcRightKey = data1.getFeedCommInfo().ugcRightKey;
                int privType = UGCPrivType.getPrivTypeFromVisitFlag(data1.getPermissionInfoV2().permission_visit);
                if (!UGCPrivType.isPartialRights(privType)) {
                    return;
                }
                int appid = data1.getFeedCommInfo().appid;
                QZoneFeedUtil.openUGCRightList(baseFeedActivity, ugcRightKey, privType, appid);
                break;
            }

            case PRAISE_AVATAR: {
                if (data instanceof ClickedPraiseAvatar) {
                    ClickedPraiseAvatar clickedPraiseAvatar = (ClickedPraiseAvatar) data;
                    // A click on the avatar count itself does not jump. The index is not
                    // range-checked in this branch.
                    if (PraiseAvatarsAreaClickInfo.isClickAvatarCount) {
                        return;
                    }
                    User jumpUser = clickedPraiseAvatar.likeInfo.likeMans.get(PraiseAvatarsAreaClickInfo.avatarIndex).user;
                    iFeedView.jumpMainpage(jumpUser.uin);
                } else if (data instanceof PraiseAvatarsAreaClickInfo) {
                    final PraiseAvatarsAreaClickInfo info = (PraiseAvatarsAreaClickInfo) data;
                    // Each check returns early so that an index outside the list never reaches
                    // get().
                    if (PraiseAvatarsAreaClickInfo.avatarIndex < 0) {
                        return;
                    }
                    if (PraiseAvatarsAreaClickInfo.praiseUsers == null) {
                        return;
                    }
                    if (PraiseAvatarsAreaClickInfo.avatarIndex >= PraiseAvatarsAreaClickInfo.praiseUsers.size()) {
                        return;
                    }
                    final User jumpUser = PraiseAvatarsAreaClickInfo.praiseUsers.get(PraiseAvatarsAreaClickInfo.avatarIndex).user;
                    iFeedView.jumpMainpage(jumpUser.uin);
                }
            }
            break;

            case FEED_RECOMMEND_FRIENDS_EXPOSE_REPORT: {
                BusinessFeedData feedData1 = businessFeedData;
                if (feedData1 == null)
                    return;
                if (feedData1 != null && feedData1.getOperationInfoV2() != null
                        && feedData1.getOperationInfoV2().busiParam != null) {
                    String strtid = feedData1.getOperationInfoV2().busiParam.get(92);
                    ArrayList<String> uinList = (ArrayList<String>) data;
                    FeedRecommendFriendsManager.getInstance().sendQZoneRecomRecportRequest(3, strtid, uinList, 9);

                }
                break;
            }
            case FEED_RECOMMEND_FRIENDS_CARD_CLOSE: {
                BusinessFeedData feedData1 = businessFeedData;
                if (feedData1 != null && feedData1.getOperationInfoV2() != null
                        && feedData1.getOperationInfoV2().busiParam != null && data instanceof BusinessFeedData) {
                    String strtid = feedData1.getOperationInfoV2().busiParam.get(92);
                    BusinessFeedData recomDatas = (BusinessFeedData) data;
                    if (recomDatas != null && recomDatas.getOperationInfoV2() != null && recomDatas.getOperationInfoV2().busiParam != null) {
                        ArrayList<String> uinList = new ArrayList<String>();
                        uinList.add(recomDatas.getOperationInfoV2().busiParam.get(Integer.valueOf(52)));
                        FeedRecommendFriendsManager.getInstance().sendQZoneRecomRecportRequest(4, strtid, uinList, 9);
                    }
                }
                if (feedData1 != null && feedData1.isCardFriendsRecommendContainerFeed()) {
                    ClickReport.report("569", "6", "2", true);
                }
            }
            break;
            case FEED_SPECIAL_CARE_CARD_CLOSE: {
                BusinessFeedData closeFeedData = businessFeedData;
                if (closeFeedData != null && closeFeedData.getOperationInfoV2() != null
                        && closeFeedData.getOperationInfoV2().busiParam != null && data instanceof BusinessFeedData) {
                    String strtid = closeFeedData.getOperationInfoV2().busiParam.get(92);
                    BusinessFeedData recomDatas = (BusinessFeedData) data;
                    if (recomDatas != null && recomDatas.getOperationInfoV2() != null && recomDatas.getOperationInfoV2().busiParam != null) {
                        ArrayList<String> uinList = new ArrayList<String>();
                        uinList.add(recomDatas.getOperationInfoV2().busiParam.get(Integer.valueOf(52)));
                        FeedRecommendFriendsManager.getInstance().sendQZoneRecomRecportRequest(4, strtid, uinList, 6);
                    }
                }
                break;
            }
            case FEED_FRIEND_BIRTHDAY_CARD_CLOSE: {
                BusinessFeedData closeFeedData = businessFeedData;
                if (closeFeedData != null && closeFeedData.getOperationInfoV2() != null
                        && closeFeedData.getOperationInfoV2().busiParam != null && data instanceof BusinessFeedData) {
                    String strtid = closeFeedData.getOperationInfoV2().busiParam.get(92);
                    BusinessFeedData recomDatas = (BusinessFeedData) data;
                    if (recomDatas != null && recomDatas.getOperationInfoV2() != null && recomDatas.getOperationInfoV2().busiParam != null) {
                        ArrayList<String> uinList = new ArrayList<String>();
                        uinList.add(recomDatas.getOperationInfoV2().busiParam.get(Integer.valueOf(52)));
                        FeedRecommendFriendsManager.getInstance().sendQZoneRecomRecportRequest(4, strtid, uinList, 11);
                    }
                }
                break;
            }
            case FEED_RECOMMEND_FRIENDS_CLICK_AVATAR_OR_NICKNAME: {
                BusinessFeedData clickedFeedData = businessFeedData;
                if (data instanceof User) {
                    User user = (User) data;
                    goToFriendProfileCardActivity(user);
                    if (user != null && user.uin > 0) {
                        LpReportInfo_pf00064.allReport(619, 10, 3, String.valueOf(user.uin));
                    }
                }
                if (clickedFeedData != null && clickedFeedData.isCardFriendsRecommendContainerFeed()) {
                    ClickReport.report("569", "3", "2", true);
                }
                break;
            }
            case FEED_RECOMMEND_FRIENDS_GOTO_MAYKNOW_PERSONS_PAGE: {
                BusinessFeedData clickedFeedData = businessFeedData;
                goToMayKnowPeoplePage();
                if (clickedFeedData != null && clickedFeedData.isCardFriendsRecommendContainerFeed()) {
                    ClickReport.report("569", "5", "2", true);
                    LpReportInfo_pf00064.allReport(619, 10, 4);
                }
                break;
            }
            case FEED_RECOMMEND_FRIENDS_ADD_FRIEND: {
                BusinessFeedData clickedFeedData = businessFeedData;
                if (data != null && (data instanceof Object[])) {
                    Object[] param = (Object[]) data;
                    // The payload is an array of uin, item feed and position; a wrong element type
                    // throws here.
                    long uin = (Long) param[0];
                    BusinessFeedData itemData = (BusinessFeedData) param[1];
                    int pos = (Integer) param[2];
                    if (FeedRecommendFriendsManager.getInstance().canAddFriend()) {
                        FeedRecommendFriendsManager.getInstance().recordAddFriendItem(itemData, uin, pos);
                        addFriend(baseFeedActivity, uin, 3070);
                        LpReportInfo_pf00064.allReport(619, 10, 2, String.valueOf(uin));
                    }
                }
                if (clickedFeedData != null && clickedFeedData.isCardFriendsRecommendContainerFeed()) {
                    ClickReport.report("569", "4", "2", true);
                }
                break;
            }
            case FEED_ADD_FRIEND: {
                BusinessFeedData clickedFeedData = businessFeedData;
                // A friend request is sent only when the manager allows it and this feed's user
                // has not been added already; the click report is sent either way.
                if (clickedFeedData != null && FeedRecommendFriendsManager.getInstance().canAddFriend() && !clickedFeedData.getFeedCommInfo().isFriendAdded) {
                    FeedRecommendFriendsManager.getInstance().recordAddFriendItem(clickedFeedData, clickedFeedData.getUser().uin, position);
                    addFriend(baseFeedActivity, clickedFeedData.getUser().uin, 3069);
                }
                ClickReport.report("22", "2", "", true);
                break;
            }
            case FEED_RECOMMEND_FRIENDS_CLICK_MORE_FRIEND: {
                // 普通点击item
                BusinessFeedData feedata = businessFeedData;
                if (feedata != null) {
                    if (feedata.getLocalInfo().canComment && feedata.getLocalInfo().canLike && feedata.isAdFeeds()) {
                        if (baseFeedActivity instanceof QZoneMyFeedActivity) {
                            int action = 5000;
                            if (feedata.getOperationInfoV2() != null && feedata.getOperationInfoV2().actionType == 5) {
                                action = 5001;
                            }
                            int type = BaseFeedPresenter.getProtolTypeFromData(feedata, 5);
                            // -1 means no protocol type, so the default action code is used.
                            if (type == -1) {
                                BusinessRequestController.onFeedClickReport(feedata, action, feedata.getOperationInfo().actionType, 0, VideoTopicReport.getAdvClickAttachInfo(2, position, 4));
                            } else {
                                BusinessRequestController.onFeedClickReport(feedata,
                                        type == 1 ? 5001 : 5000,
                                        feedata.getOperationInfo().actionType, 0, VideoTopicReport.getAdvClickAttachInfo(2, position, 4));
                            }

                            baseFeedPresenter.doAsSchema(feedata, position, BaseFeedPresenter.FROM_VISIT, view);
                        } else {
                            int pressPos = BaseFeedPresenter.getActionTypeFromData(feedata, 12);
                            String attach = null;
                            if (BaseFeedPresenter.getProtolTypeFromData(feedata, 5) != -1) {
                                attach = VideoTopicReport.getAdvClickAttachInfo(0, 7,
                                        BaseFeedPresenter.getAttributeTypeFromData(feedata));
                            }
                            BusinessRequestController.onFeedClickReport(feedata, pressPos, feedata.getOperationInfo().actionType, 0, position, attach);
                            baseFeedPresenter.itemClick(feedata, position, false, view);
                        }

                    } else if (!(baseFeedActivity instanceof QZoneMyFeedActivity)
                            && !(baseFeedActivity instanceof QZoneFriendFeedActivity && feedata.isBrandUgcAdvFeeds())) {
                        if (feedata.isAdFeeds()) {
                            baseFeedPresenter.onFeedClickReport(view, feedata, position, 9,
                                    baseFeedPresenter.doAsSchema(feedata, position, BaseFeedPresenter.FROM_ITEMCLICK, view),
                                    0, null, 7, 5);
                        } else {
                            baseFeedPresenter.itemClick(feedata, position, false, view);
                        }
                    } else {
                        if (data != null && (data instanceof Boolean)) {
                            if ((Boolean) data) {
                                baseFeedPresenter.itemClick(feedata, position, true, view);
                            } else {
                                baseFeedPresenter.itemClick(feedata, position, false, view);
                            }
                        } else {
                            if (feedata.isBrandUgcAdvFeeds() && (baseFeedActivity instanceof QZoneFriendFeedActivity)) {
                                VideoTopicReport.clickReport(feedata, 0, 1000);
                            }

                            baseFeedPresenter.itemClick(feedata, position, true, view);
                        }

                        if (view instanceof CellCommentView) {
                            if (feedata != null && feedata.isAdFeeds()) {
                                int action = feedata.getOperationInfo().actionType;
                                baseFeedPresenter.onFeedClickReport(view, feedata, 0, 3, action, 0, null, 27, 5);
                            }
                        }
                    }
                }
            }
            break;

            case ADV_CONTAINER: {
                BusinessFeedData data1 = businessFeedData;
                // The first click on an undisplayed sub-feed also sends a display report and marks
                // it, so that report is sent only once.
                if (data1 != null && data1.isSubFeed && !data1.isSubOfSingleAdvContainerFeed() && !data1.disPlayed) {
                    baseFeedPresenter.onFeedClickReport(view, data1, position, 0, data1.getOperationInfo().actionType, 0);
                    data1.disPlayed = true;
                }
                if (data1 != null) {
                    baseFeedPresenter.onFeedClickReport(view, data1, position, data1.isAttach() ? 30 : 25,
                            data1.getOperationInfo().actionType, 0, null, 1, 8);
                }
                break;
            }

            case FEED_SUGGEST_MORE: {
                handleClickSuggestMoreView(view, position, data);
            }
            break;

            case RECOMMEND_OPEN_CANVAS_CLICK: {
                BusinessFeedData click = businessFeedData;
                int actionType = doRecommAction(click, position, BaseFeedPresenter.FROM_BUTTON, view);
                String attach = MiscReportUtils.getAdvClickAttachInfo(0, 28, 0);
                baseFeedPresenter.onFeedClickReport(view, click, position, 5001, actionType, 0, attach, 28, 5);

                break;
            }
            case MYCOMM_APP_OPEN: {
                BusinessFeedData data2a = businessFeedData;
                baseFeedPresenter.doAsSchema(data2a, position, BaseFeedPresenter.FROM_UNDEFINDE, view);
                break;
            }
            case RED_POCKET_IMMEDIATELY: {
                BusinessFeedData data1 = businessFeedData;
                if (data1 == null) {
                    return;
                }
                baseFeedPresenter.setBusinessFeedDataRedPocket(data1);
                RedBonusUtil.setRedKeyData(data1);
                RedBonusUtil.showRedPocket(baseFeedActivity, data1, 20121210, baseFeedPresenter.getRedBonusReportType());
                if (data1.getCellLuckyMoney() != null) {
                    ClickReport.report("481", "7", "", true);
                }
                break;
            }

            case FEED_PIC_TEXT_CARD_VIEW_CLICK_EVENT_TAG: {
                if (businessFeedData != null && businessFeedData.getCellBottomRecomm() != null && !TextUtils.isEmpty(businessFeedData.getCellBottomRecomm().actionurl)) {
                    HashMap<String, Object> externalInfo = new HashMap<String, Object>();
                    // from_page is set only for feed types 0 and 2; other types send an empty map.
                    if (baseFeedActivity.getCurFeedService().mFeedType == 0) {
                        externalInfo.put("from_page", 0);
                    } else if (baseFeedActivity.getCurFeedService().mFeedType == 2) {
                        externalInfo.put("from_page", 1);
                    }
                    iFeedView.handleScheme(businessFeedData.getCellBottomRecomm().actionurl, null, externalInfo);
                }
                break;
            }

            case FEED_PIC_TEXT_CARD_VIEW_CLICK_ADV: {
                if (businessFeedData != null && businessFeedData.getCellBottomRecomm() != null) {
                    if (iFeedView != null && !TextUtils.isEmpty(businessFeedData.getCellBottomRecomm().actionurl)) {
                        iFeedView.handleScheme(businessFeedData.getCellBottomRecomm().actionurl, null, null);
                    }
                    final long currentTime = System.currentTimeMillis();
                    TTTReportManager.getInstance().doReport(0, 65, 1, currentTime, true);
                }
                break;
            }

            case FEED_PIC_TEXT_CARD_VIEW_CLICK_PHOTO: {
                if (businessFeedData != null && businessFeedData.getCellBottomRecomm() != null) {
                    if (iFeedView != null && !TextUtils.isEmpty(businessFeedData.getCellBottomRecomm().actionurl)) {
                        iFeedView.handleScheme(businessFeedData.getCellBottomRecomm().actionurl, null, null);
                    }
                }

                if (businessFeedData != null && businessFeedData.getPictureInfo() != null) {
                    if (businessFeedData.getPictureInfo().isTravelAlbumData()) {
                        ClickReport.report("566", "7", "", true);
                    } else if (businessFeedData.getPictureInfo().isLoverAlbumData()) {
                        ClickReport.report("566", "8", "", true);
                    } else if (businessFeedData.getPictureInfo().isBabyAlbumData()) {
                        ClickReport.report("566", "9", "", true);
                    } else {
                        ClickReport.report("566", "10", "", true);
                    }
                }
                break;
            }

            case RECOMMAD_ACTION_STAR: {
                BusinessFeedData data1li = businessFeedData;
                if (data1li != null && data1li.isAdFeeds()) {
                    int action = BaseFeedPresenter.getActionTypeFromData(data1li, 12);
                    String attach = null;
                    if (BaseFeedPresenter.getProtolTypeFromData(data1li, 5) != -1) {
                        attach = VideoTopicReport.getAdvClickAttachInfo(0, 20, BaseFeedPresenter.getAttributeTypeFromData(data1li));
                    }
                    BusinessRequestController.onFeedClickReport(data1li, action, data1li.getOperationInfo().actionType, 0, position, attach);
                    baseFeedPresenter.itemClick(data1li, position, false, view);
                }
                break;
            }
            case FEED_QBOSS_PSV_ADV_AREA: {
                if (businessFeedData != null) {
                    CellQbossPsvAdv adv = businessFeedData.getCellQbossPsvAdv();
                    if (adv != null) {
                        switch (adv.actiontype) {
                            case 2: {
                                String actionUrl = adv.actionurl;
                                iFeedView.handleScheme(actionUrl, null, null);
                                break;
                            }
                            case 22: {
                                iFeedView.goToOtherApp(adv.actionurl);
                                break;
                            }
                        }
                    }
                }
            }
            break;
            case FEED_QBOSS_PSV_ADV_DELETE: {
                if (businessFeedData != null) {
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{businessFeedData.getFeedCommInfo().feedskey});
                }
                break;
            }
            case ITEM_LONG_CLICKED: {
                break;
            }

            case FEED_FORWARD_LIST: {
                if (businessFeedData != null) {
                    String actionUrl = null;
                    if (businessFeedData.getCellForwardInfo() != null) {
                        actionUrl = businessFeedData.getCellForwardInfo().actionUrl;
                    }
                    if (!TextUtils.isEmpty(actionUrl)) {
                        iFeedView.handleScheme(actionUrl, null, null);
                    }
                }
                break;
            }
            case FEED_GALLERY_EVENT_TAG_CLICKED: {
                if (data instanceof String) {
                    iFeedView.handleScheme((String) data, null, null);
                    if (businessFeedData != null && businessFeedData.isRecomEventTagFeed()) {
                        // A single recommended item and several items send different report codes.
                        if (businessFeedData.getRecBusinessFeedDatas().size() == 1) {
                            ClickReport.report("302", "557", "3", true);
                        } else {
                            ClickReport.report("302", "557", "4", true);
                        }
                    }
                }
                break;
            }
            case REPLY_ITEM:
            case REPLY_BUTTON: {
                BusinessFeedData data1 = businessFeedData;

                // Video ads that cannot be replayed ignore reply clicks.
                if (data1 != null && data1.getFeedCommInfo().isVideoAdv() && !QZoneFeedUtil.canReplay(data1)) {
                    return;
                }

                if (data1 != null && data1.isSecretFeed()) {
                    if (data1.getFeedCommInfo().actionurl != null) {
                        String actionurl = data1.getFeedCommInfo().actionurl;
                        QZoneSchemeManager.handleScheme(actionurl, getApplicationContext(), null);
                    }
                    return;
                }
                onCommentClick(position, view, data, false);
                MiscReportUtils.reportFamousReply(data1);
                break;
            }
            case BUY_ACTION: {
                BusinessFeedData click = businessFeedData;
                onBuyButtonClick(view, position, click);
                QZoneGoumaiFeedLuopanReport.reportBtClick(click);
                if (click != null) {
                    if (click.getFeedCommInfo() != null && click.getFeedCommInfo().needQBossReport()) {
                        QBossReportManager.getInstance().reportClick(click.getOperationInfo().qbossTrace, null);
                    }
                }

                break;
            }
            default: {
                QZLog.e("FeedClickProcessor", "onClick switch to default");
            }
        }
    }

}
