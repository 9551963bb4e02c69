package com.syteria.commoncode.module.videorecommend.ui;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.business.service.DeepLinkService;
import com.syteria.common.business.service.DownloadImmediatelyService;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Observer;
import com.syteria.common.logic.presenter.BaseFeedPresenter;
import com.syteria.commoncode.module.videorecommend.model.TopicFeedData;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendTransformController;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.module.feedcomponent.ui.button.RecommActionButton;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.statistic.AccManager;
import com.syteria.util.QZLog;
import com.syteria.util.RedBonusUtil;
import com.syteria.util.StringUtil;
import com.syteria.util.SystemTools;
import com.syteria.util.ToastUtil;
import com.syteria.util.broadcast.APKInstallerReceiver;
import com.syteria.widget.AsyncImageView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.media.image.processor.AdvRoundCornerProcessor;
import com.tencent.mobileqq.cooperation.ApkUtils;
import com.tencent.open.appcommon.AppClient;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频推荐Activity，可进行点赞、评论、转发等操作，并展示弹出式广告。
 */
public class QzoneVideoRecommendActivity extends CustomListViewActivity implements View.OnClickListener, Observer,
        QzoneVideoRecommendTransformController, QZoneFeedUtilInterface, QZoneServiceCallback {
    // 传入视频推荐数据
    private VideoRecommendInfo mRecommendData;
    // 点击位置
    private int mPosition;

    //红包
    private BusinessFeedData businessFeedDataRedPocket = null;

    private static final String RATING_STAR_PIC_URL = "http://static.example/res/video_recommend_pop_adv_star.png";
    private static final String RATING_HALF_STAR_PIC_URL = "http://static.example/res/video_recommend_pop_adv_halfstar.png";
    private static final String RATING_DARK_STAR_PIC_URL = "http://static.example/res/video_recommend_pop_adv_dark_star.png";
    private static final String CLOSE_BUTTON_PIC_URL = "http://static.example/res/video_recommend_pop_adv_close_button.png";

    // 图文弹出式广告
    private TextView mPictureTextPopAdvertiseTitle;
    private TextView mPictureTextPopAdvertiseTips;
    private TextView mPictureTextPopAdvertiseDesc;
    private AsyncImageView mPictureTextPopAdvertisePicture;
    private AsyncImageView mPictureTextPopAdvertiseRightCornorButton;
    private View mPictureTextPopAdvertise;

    // 大图文弹出式广告
    private TextView mBigPicturePopAdvertiseTitle;
    private TextView mBigPicturePopAdvertiseTips;
    private AsyncImageView mBigPicturePopAdvertisePicture;
    private AsyncImageView mBigPicturePopAdvertiseRightCornorButton;
    private View mBigPicturePopAdvertiseRatingStarLayout;
    private List<AsyncImageView> mBigPicturePopAdvertiseRatingStars;
    private RecommActionButton mBigPicturePopAdvertiseOperationButton;
    private View mBigPicturePopAdvertise;

    // ==================== 监听事件 ================================
    private void onCommentAction(VideoRecommendInfo info, int position) {
        mRecommendData = info;
        BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(info);
        mPosition = position;
        int featureFlag = FeedActionPanelActivity.HIDE_PRIVATE_ICON;
        int fontIcon = FeedActionPanelActivity.showFontIcon(feedData);
        boolean imgCommentAll = (feedData != null) ? feedData.isFeedCommentInsertImage() : false;
        // Request code 20121207 marks this result as a comment; image comments are only offered
        // when the feed allows them.
        showFeedActionPanel("评论", "", null, null, fontIcon, featureFlag, Integer.valueOf(0), ParcelableWrapper.a(feedData), 20121207,
                "", false, imgCommentAll);
    }

    /**
     * 弹出输入框，发送评论或者回复
     * 
     * @param title
     *            输入框标题
     * @param imgCommentAll
     *            是否允许图片评论
     */
    private void showFeedActionPanel(String title, String albumid, String lloc, String subTitle, int fontIcon,
            int featureFlag, Serializable tagPhotoPos, Parcelable feedData, int requestCode, String tip, boolean needHideWhenFinished,
            boolean imgCommentAll) {
        Intent intent = QZoneFeedUtil.getFeedActionPanel(this, title, albumid, lloc, subTitle, fontIcon, featureFlag, tagPhotoPos, feedData, requestCode,
                tip, null, needHideWhenFinished, false, 2);
        // Lets the action panel be shown in portrait as well.
        intent.putExtra("canVertical", true);
        intent.putExtra("showPicComment", imgCommentAll ? FeedActionPanelActivity.ENABLE_PICCOMMENT : FeedActionPanelActivity.DISABLE_PICCOMMENT);
        startActivityForResult(intent, requestCode);
    }

    /** 红包点击事件 */
    private void onRedPocketAction(VideoRecommendInfo info, int position) {
        mRecommendData = info;
        BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(info);
        // createBusinessFeedData is assumed to return non-null here; getFeedCommInfo is called
        // without a check.
        int appid = feedData.getFeedCommInfo().appid;
        // The feed is kept in a field so the red pocket result can later be matched with it.
        businessFeedDataRedPocket = feedData;
        RedBonusUtil.setRedKeyData(businessFeedDataRedPocket);
        // Request code 20121210 identifies the red pocket result in onActivityResult.
        RedBonusUtil.showRedPocket(this, feedData, 20121210, "4");
    }

    /**
     * 转发点击事件
     * 
     * @param info
     *            VideoRecommendInfo数据
     * @param position
     *            位置
     * @param repeat
     *            true转发到qq空间，false 弹出通用转发
     */
    private void onForwardAction(VideoRecommendInfo info, int position, boolean repeat) {
        mRecommendData = info;
        mPosition = position;
        BusinessFeedData data = BusinessFeedData.createBusinessFeedData(info);
        if (repeat == true) {
            //添加转发到qq空间提示
            int appid = data.getFeedCommInfo().appid;
            int ugcRight = data.getFeedCommInfo().ugcRight;
            if (QZLog.isColorLevel())
                QZLog.d("share", 2, "share qzone, appid=" + appid + ", ugcRight=" + ugcRight);
            boolean allowForward = QZoneFeedUtil.checkActionEnabled(data, 2);
            boolean allowForwardToQzone = QZoneFeedUtil.checkActionEnabled(data, 1);
            // Videos in status 6 or 3 can never be forwarded; the server tip is preferred and a
            // fixed text is shown when it is empty.
            if (data.getVideoInfo() != null && (data.getVideoInfo().videoStatus == 6 || data.getVideoInfo().videoStatus == 3)) {
                String permissionTips;
                if (data.getPermissionInfoV2() != null && !StringUtil.isEmpty(data.getPermissionInfoV2().permission_tips)) {
                    permissionTips = data.getPermissionInfoV2().permission_tips;
                } else {
                    permissionTips = "暂不可转发";
                }
                ToastUtil.showToast(permissionTips, 2);
                AccManager.reportForward(900103);
            } else if ((QZoneFeedUtil.isGuest(data) && ugcRight != 1 && appid == 311) || (!allowForward && !allowForwardToQzone)) {
                // This reads getPermissionInfo, not the V2 info used above, and assumes it is not
                // null.
                String premissionTips = data.getPermissionInfo().permission_tips;
                if (TextUtils.isEmpty(premissionTips)) {
                    premissionTips = "该内容有权限，不允许转发, operatemask: " + data.getFeedCommInfo().operatemask;
                }
                ToastUtil.showToast(premissionTips, 2);
                AccManager.reportForward(900103);
            } else if (allowForwardToQzone) {
                sendForward("", data, null, false, 1, repeat);
            } else if (allowForward) {
                QZoneFeedUtil.doFeedAction(data, "", 2, null, null, handler, false, 1);
            }
        } else {
            QZoneFeedUtil.onClickForward(BusinessFeedData.createBusinessFeedData(info), 2, this);
        }
    }

    /**
     * 点赞动作
     * 
     * @param view
     *            点击view
     * @param data
     *            数据
     * @param feedPos
     *            位置
     */
    private void doPraiseAction(View view, VideoRecommendInfo data, int feedPos) {
        boolean isCurrentLiked;
        // A null like info counts as not liked.
        if (data.mCellLikeInfo != null && data.mCellLikeInfo.isLiked) {
            isCurrentLiked = true;
        } else {
            isCurrentLiked = false;
        }
        User.getLikeType(0, isCurrentLiked);
        QZoneWriteOperationService.LikeParams params = new QZoneWriteOperationService.LikeParams();
        params.ugckey = data.mFeedCommInfo.ugckey;
        params.curkey = data.mFeedCommInfo.curlikekey;
        params.unikey = data.mFeedCommInfo.orglikekey;
        // like carries the current state, so the service can toggle it: true means the feed is
        // liked now and should be unliked.
        params.like = isCurrentLiked;
        params.appid = data.mFeedCommInfo.appid;
        params.busi_param = data.mCellOperationInfo.busiParam;
        params.index = feedPos;
        // 是否是当前用户历史空间大首页今日视角
        params.isTodayInHisFeed = false;
        // Marks the like as coming from this video page.
        params.clickScene = 1;
        QZoneWriteOperationService.getInstance().likeFeed(getHandler(), params);
    }

    // 通用点赞动作：组装上报参数
    private void doPraiseAction(View view, TopicFeedData feed, boolean isCurrentPraise, int position) {
        // The map is built but never passed on, so nothing is reported here.
        Map<String, Object> params = new HashMap<String, Object>();
        // ugckey
        params.put("ugckey", feed.ugckey);
        // topic_id
        params.put("topic_id", feed.topicId);
        // recom_pos
        params.put("recom_pos", feed.recom_pos);
        // recom_source
        params.put("recom_source", feed.recom_source);
        // subactiontype
        params.put("subactiontype", feed.subactiontype);
        params.put("reserves", feed.reserves);
        params.put("reserves2", feed.reserves2);
        params.put("reserves3", feed.reserves3);
    }

    /**
     * 应用点击事件
     * 
     * @param info
     *            数据
     * @param pkgname
     *            包名
     * @param type
     *            类型
     * @param reportType
     *            上报类型
     * @param view
     *            点击按钮view
     * @param refreshViewPosition
     *            需刷新的view位置
     */
    private void goToOpApp(VideoRecommendInfo info, String pkgname, int type, int reportType, View view, int refreshViewPosition) {
        BusinessFeedData data = BusinessFeedData.createBusinessFeedData(info);
        if (data != null && data.isDeepLink()) {
            // A deep link is only tried when the target app is installed; a successful launch ends
            // the click with no download or web page.
            if (ApkUtils.m(data.getOperationInfo().appid, getBaseContext())) {
                if (DeepLinkService.launchAPP(getBaseContext(), data)) {
                    return;
                }
            }
        }
        // Reached when the ad is not a deep link, the target app is not installed, or launching it
        // failed; a null data passes the earlier check but fails here.
        if (DownloadImmediatelyService.isDownloadImmediately(data.getFeedCommInfo()) && view instanceof RecommActionButton
                && !ApkUtils.m(data.getOperationInfo().appid, getBaseContext())) {
            DownloadImmediatelyService.onDownloadActionClick((RecommActionButton) view, data, this, refreshViewPosition);
        } else if (!TextUtils.isEmpty(pkgname)) {
            // For deep-link ads the install is registered first, so an installed package can later
            // be handled by the installer receiver.
            if (data.isDeepLink()) {
                APKInstallerReceiver.getInstance().startInstall(data);
            }
            // The web download page takes priority; AppClient is only used when that page is not
            // opened.
            if (!BaseFeedPresenter.gotoWebViewAppDownload(this, getBaseContext(), data)) {
                AppClient.b(getActivity(), pkgname, type, reportType, 0);
            }
        }
    }

    private int getAppActionExpection(Context context, BusinessFeedData data) {
        // 1 means a plain app action; 2 when the device supports the deep-link URI.
        int expection = 1;
        if (DeepLinkService.isDLURISupported(context, data)) {
            expection = 2;
        }
        return expection;
    }

    /**
     * 设置图文弹出式广告数据
     * 
     * @param businessFeedData
     *            广告数据
     */
    private void setPictureTextPopAdvData(BusinessFeedData businessFeedData) {
        if (businessFeedData == null) {
        	return;
        }
        if (mPictureTextPopAdvertiseRightCornorButton != null) {
            mPictureTextPopAdvertiseRightCornorButton.setAsyncImage(CLOSE_BUTTON_PIC_URL);
        }
        if (mPictureTextPopAdvertisePicture != null) {
            // Logo
            if (businessFeedData.getPictureInfo() != null && businessFeedData.getPictureInfo() != null && businessFeedData.getPictureInfo().pics != null
                    && businessFeedData.getPictureInfo().pics.size() > 0) {
                PictureItem picItem = businessFeedData.getPictureInfo().pics.get(0);
                if (picItem != null && picItem.currentUrl != null) {
                    // The logo is shown at a fixed 75x75 dp; only the left corners are rounded by
                    // 8 px.
                    float pictureWidthDp = 75.0F;
                    float pictureHeightDp = 75.0F;
                    int pictureWidthPx = FeedUIHelper.dpToPx(pictureWidthDp);
                    int pictureHeightPx = FeedUIHelper.dpToPx(pictureHeightDp);
                    AdvRoundCornerProcessor processor = new AdvRoundCornerProcessor(
                            new float[] { 8, 8, 0, 0, 0, 0, 8, 8 }, pictureWidthPx, pictureHeightPx);
                    mPictureTextPopAdvertisePicture.setAsyncImageProcessor(processor);
                    mPictureTextPopAdvertisePicture.setAsyncImage(picItem.currentUrl.url);
                }
            }
        }
        if (mPictureTextPopAdvertiseTitle != null) {
            // Slogan
            if (businessFeedData.getCellSummaryV2() != null) {
                mPictureTextPopAdvertiseTitle.setText(businessFeedData.getCellSummaryV2().summary);
            }
        }
        if (mPictureTextPopAdvertiseTips != null) {
            // Tips
            if (businessFeedData.getRecommHeader() != null) {
                mPictureTextPopAdvertiseTips.setText(businessFeedData.getRecommHeader().leftTitle);
            }
        }
        if (mPictureTextPopAdvertiseDesc != null) {
            // Desc
            if (businessFeedData.getCellSummaryV2() != null && businessFeedData.getCellSummaryV2().mapExt != null) {
                mPictureTextPopAdvertiseDesc.setText(businessFeedData.getCellSummaryV2().mapExt.get("adv_desc"));
            }
        }
        // The ad is filled while hidden; it only becomes visible through showPopAdvWithAnimation.
        if (mPictureTextPopAdvertise != null) {
            setViewVisibility(mPictureTextPopAdvertise, View.GONE);
        }
    }

    /**
     * 设置大图文弹出式广告数据
     * 
     * @param businessFeedData
     *            广告数据
     */
    private void setBigPicturePopAdvData(BusinessFeedData businessFeedData) {
        if (businessFeedData == null) {
        	return;
        }
        if (mBigPicturePopAdvertiseRightCornorButton != null) {
            mBigPicturePopAdvertiseRightCornorButton.setAsyncImage(CLOSE_BUTTON_PIC_URL);
        }
        // 主图
        if (mBigPicturePopAdvertisePicture != null && businessFeedData.getPictureInfo() != null
                && businessFeedData.getPictureInfo() != null
                && businessFeedData.getPictureInfo().pics != null && businessFeedData.getPictureInfo().pics.size() > 0) {
            PictureItem picItem = businessFeedData.getPictureInfo().pics.get(0);
            if (picItem != null && picItem.currentUrl != null) {
                int pictureWidthPx = picItem.currentUrl.width;
                int pictureHeightPx = picItem.currentUrl.height;
                // The big picture is processed at its own server-given size, rounding only the
                // left corners by 14 px.
                AdvRoundCornerProcessor processor = new AdvRoundCornerProcessor(
                        new float[] { 14, 14, 0, 0, 0, 0, 14, 14 }, pictureWidthPx, pictureHeightPx);
                mBigPicturePopAdvertisePicture.setAsyncImageProcessor(processor);
                mBigPicturePopAdvertisePicture.setAsyncImage(picItem.currentUrl.url);
            }
        }
        // Title
        if (mBigPicturePopAdvertiseTitle != null) {
            if (businessFeedData.getUser() != null) {
                mBigPicturePopAdvertiseTitle.setText(businessFeedData.getUser().nickName);
            }
        }
        // Operation button
        if (mBigPicturePopAdvertiseOperationButton != null) {
            if (businessFeedData.getRecommAction() != null) {
                mBigPicturePopAdvertiseOperationButton.setText(businessFeedData.getRecommAction().buttonText);
                // For app ads that are already installed the button text from the ad is overridden
                // with "打开", so this must stay after the buttonText assignment.
                if ("app".equalsIgnoreCase(businessFeedData.getFeedTypeStr())
                        && SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), businessFeedData.getOperationInfoV2().appid)) {
                    mBigPicturePopAdvertiseOperationButton.setText("打开");
                }
            }
        }
        if (mBigPicturePopAdvertiseOperationButton != null
                && DownloadImmediatelyService.isDownloadImmediately(businessFeedData.getFeedCommInfo())
                && !SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), businessFeedData.getOperationInfoV2().appid)) {
            // Only a button still in state 0 is reset to state 2 before the real download state is
            // fetched, so a button that already shows progress keeps it.
            if (mBigPicturePopAdvertiseOperationButton != null
                    && mBigPicturePopAdvertiseOperationButton.getDownloadStatus() == 0) {
                // 确保获取下载信息之前的下载状态都是等待下载
                mBigPicturePopAdvertiseOperationButton.updateDownloadStatus(2, 0);
            }
            // The button status is refreshed from the action URL only for download-immediately ads
            // whose app is not installed yet.
            FeedGlobalEnv.g().updateButtonStatus(businessFeedData.getOperationInfoV2().actionUrl, mBigPicturePopAdvertiseOperationButton);
        }
        // Tips
        if (mBigPicturePopAdvertiseTips != null) {
            if (businessFeedData.getRecommHeader() != null) {
                mBigPicturePopAdvertiseTips.setText(businessFeedData.getRecommHeader().leftTitle);
            }
        }
        // 评分星级开始
        if (businessFeedData.getRecommAction() != null) {
            // A value of 0 hides the whole rating row instead of drawing a row of dark stars.
            if (businessFeedData.getRecommAction().rankCurrentWithHalfStar == 0) {
                setViewVisibility(mBigPicturePopAdvertiseRatingStarLayout, View.GONE);
            } else {
                setViewVisibility(mBigPicturePopAdvertiseRatingStarLayout, View.VISIBLE);
                // rankCurrentWithHalfStar counts half-stars, so 7 gives 3 full stars and 1 half
                // star; with rankMax 5 that leaves 1 dark star.
                int ratingStarCount = businessFeedData.getRecommAction().rankCurrentWithHalfStar / 2; // 满星数量
                int halfRatingStarCount = businessFeedData.getRecommAction().rankCurrentWithHalfStar % 2; // 半星数量
                // Dark stars are rankMax minus the stars already lit; if rankCurrentWithHalfStar/2
                // plus the half star exceeds rankMax this goes negative and the dark loop simply
                // runs zero times.
                int darkRatingStarCount = businessFeedData.getRecommAction().rankMax - ratingStarCount - halfRatingStarCount; // 暗星数量
                // The three loops share one running index across the star views, so full, half and
                // dark stars fill the row left to right in that order; any counts beyond the list
                // size are skipped rather than overflowing.
                if (mBigPicturePopAdvertiseRatingStars != null) {
                    int index = 0;
                    for (int i = 0; i < ratingStarCount; i++) {
                        if (index < mBigPicturePopAdvertiseRatingStars.size()) {
                            AsyncImageView ratingStar = mBigPicturePopAdvertiseRatingStars.get(index);
                            if (ratingStar != null) {
                                ratingStar.setAsyncImage(RATING_STAR_PIC_URL);
                            }
                            index++;
                        }
                    }
                    for (int i = 0; i < halfRatingStarCount; i++) {
                        if (index < mBigPicturePopAdvertiseRatingStars.size()) {
                            AsyncImageView ratingStar = mBigPicturePopAdvertiseRatingStars.get(index);
                            if (ratingStar != null) {
                                ratingStar.setAsyncImage(RATING_HALF_STAR_PIC_URL);
                            }
                            index++;
                        }
                    }
                    for (int i = 0; i < darkRatingStarCount; i++) {
                        if (index < mBigPicturePopAdvertiseRatingStars.size()) {
                            AsyncImageView ratingStar = mBigPicturePopAdvertiseRatingStars.get(index);
                            if (ratingStar != null) {
                                ratingStar.setAsyncImage(RATING_DARK_STAR_PIC_URL);
                            }
                            index++;
                        }
                    }
                }
            }
        }
        // 评分星级结束
        if (mBigPicturePopAdvertise != null) {
            setViewVisibility(mBigPicturePopAdvertise, View.GONE);
        }
    }

    /**
     * 显示弹出式广告，伴有动画效果
     * 
     * @param popAdvLayout
     *            弹出广告的布局
     * @param popAdvHeightPx
     *            弹出广告的高度
     */
    private void showPopAdvWithAnimation(final View popAdvLayout, int popAdvHeightPx) {
        if (popAdvLayout == null) {
            return;
        }
        // The view must be visible before the animation starts, or the slide-in is not drawn.
        setViewVisibility(popAdvLayout, View.VISIBLE);
        // Slides in from popAdvHeightPx below its final place up to 0 within 400 ms.
        TranslateAnimation transAnimation = new TranslateAnimation(0, 0, popAdvHeightPx, 0);
        transAnimation.setDuration(400);
        transAnimation.setRepeatCount(0);
        popAdvLayout.startAnimation(transAnimation);
        QZLog.d("video_float_pop_adv", 4, "showPopAdv");
    }

    /**
     * 隐藏弹出式广告，伴有动画效果
     * 
     * @param popAdvLayout
     *            弹出广告的布局
     * @param popAdvHeightPx
     *            弹出广告的高度
     */
    private void hidePopAdvWithAnimation(final View popAdvLayout, int popAdvHeightPx) {
        if (popAdvLayout == null) {
            return;
        }
        // Slides down by popAdvHeightPx; the view is only set to GONE when the animation ends, so
        // it stays visible while moving.
        TranslateAnimation transAnimation = new TranslateAnimation(0, 0, 0, popAdvHeightPx);
        transAnimation.setDuration(400);
        transAnimation.setRepeatCount(0);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setViewVisibility(popAdvLayout, View.GONE);
            }
        });
        popAdvLayout.startAnimation(transAnimation);
        QZLog.d("video_float_pop_adv", 4, "hidePopAdv");
    }

    private static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            // Skips setVisibility when nothing changes; a null view is ignored.
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 获取弹出广告的样式
     * 
     * @return
     *  1-主图尺寸为114x114，2-主图尺寸为525x258，-1-其他
     */
    private int getPopAdvStyle(BusinessFeedData businessFeedData) {
        if (businessFeedData != null && businessFeedData.getPictureInfo() != null
                && businessFeedData.getPictureInfo().pics != null
                && businessFeedData.getPictureInfo().pics.size() > 0) {
            PictureItem picItem = businessFeedData.getPictureInfo().pics.get(0);
            if (picItem != null && picItem.currentUrl != null) {
                // Only exact sizes match: 114x114 is style 1, 525x258 is style 2, anything else,
                // including missing picture data, is -1.
                if (picItem.currentUrl.width == 114 && picItem.currentUrl.height == 114 ) {
                    return 1;
                } else if (picItem.currentUrl.width == 525 && picItem.currentUrl.height == 258) {
                    return 2;
                }
            }
        }
        return -1;
    }
}
