package com.syteria.commoncode.module.videorecommend.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Parcelable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.activities.base.QZoneFeedOperateLogic;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Observer;
import com.syteria.commoncode.module.videorecommend.model.TopicFeedData;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListAdapter;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendTransformController;
import com.syteria.detail.ui.component.EightGridView;
import com.syteria.detail.ui.menu.DetailMenuItem;
import com.syteria.favorite.service.QzoneFavoriteService;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.module.feedcomponent.ui.button.RecommActionButton;
import com.syteria.network.ttt.TTTReportManager;
import com.syteria.permissionsetting.business.QZonePermissionService;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.util.FeedDataCalculateHelper;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.util.QZLog;
import com.syteria.util.SystemTools;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.tim.wxapi.WXApiHelper;
import cooperation.qzone.report.lp.LpReportInfo_dc00321;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频推荐Activity
 */
public class QzoneVideoRecommendActivity extends CustomListViewActivity
        implements View.OnClickListener, Observer, QzoneVideoRecommendTransformController, QZoneFeedUtilInterface, QZoneServiceCallback {

    private QZoneFeedOperateLogic mFeedOperateLogic;
    private EightGridView mMoreDialog;
    private BusinessFeedData mMoreMenuFeedData;
    private int mMoreMenuIndex;
    private QzoneVideoRecommendListAdapter.VideoItemData mMoreMenuVideoItemData;
    public QzoneVideoRecommendListAdapter mVideoListAdapter;
    private boolean mIsActiveDismiss;
    private int mMode;
    private TopicFeedData mTopicData;//视频推荐页上方的话题拼图列表数据
    private BusinessFeedData mPopVideoAdvDate;
    private VideoRecommendInfo mTranslatedPopVideoAdvDate;
    private RecommActionButton mBigPicturePopAdvertiseOperationButton;
    private boolean mNeedReportTopic;//是否需要上报话题拼图

    private boolean mConcernState;//被关注动作

    private void updatePopAdvConcernState() {
        if (getPopAdvStyle(mPopVideoAdvDate) == 2) {
            if (mBigPicturePopAdvertiseOperationButton != null) {
                if (mTranslatedPopVideoAdvDate == null || mTranslatedPopVideoAdvDate.mCellUserInfo == null) {
                    return;
                }
                final TextView tv = mBigPicturePopAdvertiseOperationButton;
                if (tv != null && tv.getText() != null) {
                    // The state is synced only while the button shows a follow label. Any other
                    // text, such as a download or open label, is left alone.
                    if (tv.getText().equals("关注") || tv.getText().equals("已关注")) {
                        // The shown state comes from the adapter's record for this uin, not from
                        // the button, so changes made elsewhere in the list are reflected here.
                        boolean state = mVideoListAdapter.checkConcernState(mTranslatedPopVideoAdvDate.mCellUserInfo.getUser().uin);
                        tv.setSelected(state);
                        if (state == false) {
                            tv.setText("关注");
                            ViewGroup.LayoutParams param = tv.getLayoutParams();
                            // Width is 60dp for "关注" and 77dp for "已关注", at a fixed 28dp height.
                            // doFollowFamous uses the same sizes, so the button looks the same
                            // whichever path last set it.
                            param.width = ViewUtils.dpToPx(60);
                            param.height = ViewUtils.dpToPx(28);
                            tv.setLayoutParams(param);
                        } else {
                            tv.setText("已关注");
                            ViewGroup.LayoutParams param = tv.getLayoutParams();
                            param.width = ViewUtils.dpToPx(77);
                            param.height = ViewUtils.dpToPx(28);
                            tv.setLayoutParams(param);
                        }
                        tv.invalidate();
                    }
                }

            }
        }
    }

    private void updatePopAdvAppDownloadState() {
        if (getPopAdvStyle(mPopVideoAdvDate) == 2) {
            if (mBigPicturePopAdvertiseOperationButton != null) {
                if (mTranslatedPopVideoAdvDate == null || mTranslatedPopVideoAdvDate.mCellUserInfo == null) {
                    return;
                }
                final TextView tv = mBigPicturePopAdvertiseOperationButton;
                // Only pop ads whose feed type is "app" (in any letter case) get a download or
                // open state.
                if (!"app".equalsIgnoreCase(mTranslatedPopVideoAdvDate.getFeedTypeStr())) {
                    return;
                }
                // The action button text is set first, then replaced with "打开" when the app is
                // already installed.
                tv.setText(mTranslatedPopVideoAdvDate.mCellRecommAction.buttonText);
                //先判断应用是否已安装
                if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), mTranslatedPopVideoAdvDate.mCellOperationInfo.appid)) {
                    tv.setText("打开");
                } else {
                    // A download status of 0 is moved to status 2 before the global state is
                    // applied to the button by its action URL.
                    if (mBigPicturePopAdvertiseOperationButton.getDownloadStatus() == 0) {
                        mBigPicturePopAdvertiseOperationButton.updateDownloadStatus(2, 0);
                    }
                    FeedGlobalEnv.g().updateButtonStatus(mTranslatedPopVideoAdvDate.mCellOperationInfo.actionUrl, mBigPicturePopAdvertiseOperationButton);
                }
            }
        }
    }

    private void doFollowFamous(final View v, final VideoRecommendInfo recommendData, final int position, final String selectStr) {
        if (v instanceof RecommActionButton || v instanceof Button) {
            final TextView tv = (TextView) v;
            if (v instanceof RecommActionButton) {
                ((RecommActionButton) v).hidePercent();
            }
            final boolean isAttentionState = tv.isSelected();
            // The selected state is flipped first, and the old value (isAttentionState) decides
            // everything below. A tap on an unselected button follows, and a tap on a selected one
            // unfollows.
            tv.setSelected(!isAttentionState);
            if (!isAttentionState) {
                tv.setText("已关注");
                ViewGroup.LayoutParams param = tv.getLayoutParams();
                param.width = ViewUtils.dpToPx(77);
                param.height = ViewUtils.dpToPx(28);
                tv.setLayoutParams(param);
                mConcernState = true;
                if (recommendData.mCellUserInfo != null) {
                    updateConcernState(recommendData.mCellUserInfo.getUser().uin, mConcernState);
                }
                TTTReportManager.getInstance().doReport(5, 202, 1, System.currentTimeMillis(), null, BusinessFeedData.createBusinessFeedData(recommendData), position, 0);
            } else {
                tv.setText("关注");
                final ViewGroup.LayoutParams param = tv.getLayoutParams();
                param.width = ViewUtils.dpToPx(60);
                param.height = ViewUtils.dpToPx(28);
                tv.setLayoutParams(param);
                mConcernState = false;
                if (recommendData.mCellUserInfo != null) {
                    updateConcernState(recommendData.mCellUserInfo.getUser().uin, mConcernState);
                }
                TTTReportManager.getInstance().doReport(5, 203, 1, System.currentTimeMillis(), null, BusinessFeedData.createBusinessFeedData(recommendData), position, 0);
            }
            tv.invalidate();
            if (recommendData.mCellUserInfo != null && recommendData.mFeedCommInfo != null) {
                // The position sent to dealAuther is position - 1, while the reports above use the
                // raw position. This step runs only when both the user info and the common info
                // are present.
                QZonePermissionService.getInstance().dealAuther(recommendData.mCellUserInfo.getUser().uin, !isAttentionState, 2, getHandler(), recommendData.mFeedCommInfo.feedskey, position - 1);
            }

            // The advertising report is sent only on a follow, never on an unfollow.
            if (!isAttentionState) {
                QZoneWriteOperationService.getInstance().advReport(recommendData.mCellOperationInfo.cookie, 5001, 0, position, 21, 0, false, false, null, null,
                        0L, false, false, selectStr, false);
            }

        }
    }

    static final class FlingOutAnimationListener implements Animation.AnimationListener {

        private WeakReference<Activity> mWeakActivity;

        public FlingOutAnimationListener(Activity activity) {
            mWeakActivity = new WeakReference<Activity>(activity);
        }

        public void onAnimationStart(Animation a) {
        }

        public void onAnimationRepeat(Animation a) {
        }

        public void onAnimationEnd(Animation a) {
            Activity activity = mWeakActivity.get();
            if (activity != null) {
                // The listener holds the activity only weakly, so an animation still running after
                // the page is destroyed does not keep it alive. When the reference has been
                // cleared, finish() is skipped as well.
                if (activity instanceof QzoneVideoRecommendActivity) {
                    QzoneVideoRecommendActivity activity1 = (QzoneVideoRecommendActivity) activity;
                    if (activity1.mVideoListAdapter != null) {
                        if (activity1.mTopicData != null) {
                            // The adapter gets the topic data and the report flag before the page
                            // finishes. When mTopicData is null this step is skipped, but mode 1
                            // still switches to feeds and the page still finishes.
                            activity1.mVideoListAdapter.onFinish(activity1.mTopicData, activity1.mNeedReportTopic);
                        }
                        if (activity1.mMode == 1) {//切换为正常的推荐
                            activity1.mVideoListAdapter.videoSwitchToFeeds();
                        }
                    }
                }
                activity.finish();
            }
        }
    }

    private boolean isMoreActionMenuShowing() {
        return mMoreDialog != null && mMoreDialog.isShowing();
    }

    private void createMoreActionMenu() {
        try {
            mMoreDialog = new EightGridView(this, 2131689796);
            mMoreDialog.setOnMenuClickListener(mMoreOnClickListener);
            // Each call adds or updates one menu item keyed by its view id: 4 is forward, 1 is QQ,
            // 2 is WeChat, 3 is Moments, 5 is favorite. onMoreItemClick switches on these same
            // ids.
            addMoreDialogButton(1, 4, 2131632541, 2131165841, true);
            addMoreDialogButton(1, 1, 2131632569, 2131165840, true);
            addMoreDialogButton(1, 2, 2131632570, 2131165843, true);
            addMoreDialogButton(1, 3, 2131632571, 2131165837, true);
            addMoreDialogButton(1, 5, 2131632561, 2131170569, true);
            WXApiHelper wxApiHelper = WXApiHelper.hgc();
            // The WeChat and Moments items are enabled only when both WXApiHelper checks pass.
            setItemEnable(2, wxApiHelper.eVU() && wxApiHelper.eVV());
            setItemEnable(3, wxApiHelper.eVU() && wxApiHelper.eVV());

        } catch (Exception e) {
            QZLog.w(e);
        }
    }

    /**
     * 更新被弹框的界面，比如是否收藏或取消收藏的状态
     */
    private void updateDynamicText(final QzoneVideoRecommendListAdapter.VideoItemData videoItemData) {
        if (videoItemData == null) {
            return;
        }
        QzoneVideoRecommendListAdapter.VideoItemData tmpData = videoItemData;
        if (tmpData.videoRecommendInfo == null || tmpData.videoRecommendInfo.mFeedCommInfo == null) {
            return;
        }
        // The favorite label and icon follow the favorite service's state for the item's ugckey.
        // Both that branch and the follow branch update items 5 and 7 in place.
        if (QzoneFavoriteService.getInstance().isFavorite(tmpData.videoRecommendInfo.mFeedCommInfo.ugckey)) {
            SpannableString label = new SpannableString(getResources().getString(2131632557));
            mMoreDialog.updateMenusItem(5, label,
                    2131170569);
        } else {
            SpannableString label = new SpannableString(getResources().getString(2131632561));
            mMoreDialog.updateMenusItem(5, label,
                    2131170560);
        }
        if (tmpData.videoRecommendInfo.mFeedCommInfo.isFollowed) {
            SpannableString label = new SpannableString(getResources().getString(2131634904));
            mMoreDialog.updateMenusItem(7, label,
                    2131170571);
        } else {
            SpannableString label = new SpannableString(getResources().getString(2131627048));
            mMoreDialog.updateMenusItem(7, label,
                    2131170567);
        }
    }


    protected void addMoreDialogButton(int level, int viewId, int strId, int drawableBase, boolean visible) {
        if (mMoreDialog == null) {
            return;
        }
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        final String sb = getResources().getString(strId);
        SpannableString label = new SpannableString(sb);
        // Items are reused by view id. A second call with the same id changes the label, icon and
        // visibility in place instead of adding a duplicate.
        DetailMenuItem item = mMoreMenuItemMap.get(viewId);
        if (item == null) {
            item = new DetailMenuItem(viewId, label, drawableBase, visibility);
            mMoreMenuItemMap.put(viewId, item);
            mMoreDialog.addItem(item, level);
        } else {
            item.setViewId(viewId, mMoreDialog);
            item.setLabel(label, mMoreDialog);
            item.setIcon(drawableBase, mMoreDialog);
            item.setVisibility(visibility, mMoreDialog);
        }

        mMoreDialog.updateUI();
    }
    //管理MenuItem对象
    private HashMap<Integer, DetailMenuItem> mMoreMenuItemMap;

    protected void setItemEnable(int id, boolean enable) {
        // When no item exists for the id, the enable change is skipped, but the dialog is still
        // redrawn.
        DetailMenuItem item = mMoreMenuItemMap.get(id);
        if (item != null) {
            item.setEnable(enable, mMoreDialog);
        }
        mMoreDialog.updateUI();
    }

    private boolean isFromFavorBusiness() {
        // This is true only for a menu feed whose appid is 7035.
        return mMoreMenuFeedData != null && mMoreMenuFeedData.getFeedCommInfo().appid == 7035;
    }

    public boolean IsCanDoFavor() {
        return true;
    }

    public void UpdateFavState() {

    }

    private void doShowMoreActionMenu() {
        if (mMoreDialog != null) {
            try {
                // The menu is not shown while the activity is finishing, since showing a dialog on
                // a finishing window can fail.
                if (!isFinishing()) {
                    mMoreDialog.show();
                    mMoreDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onResume();
                        }
                    });
                    mMoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // mIsActiveDismiss tells a dismiss started by dismissMoreActionMenu,
                            // which has already called onResume, apart from any other dismiss. In
                            // the first case the flag is only cleared here, so onResume runs once
                            // per closing, not twice.
                            if (!mIsActiveDismiss) {
                                QzoneVideoRecommendActivity.this.onResume();
                            } else {
                                mIsActiveDismiss = false;
                            }
                        }
                    });
                    // The page is paused by hand while the menu shows. The cancel and dismiss
                    // listeners above call onResume to undo this, so any path that closes the
                    // dialog has to end in exactly one onResume.
                    onPause();
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                QZLog.w(e);
            }
        }
    }

    private boolean checkOpmask(int opmask) {
        if (mMoreMenuFeedData != null) {
            // The check returns false when no menu feed is set. Otherwise it defers to the feed's
            // operatemask.
            return FeedDataCalculateHelper.checkOperatemaskEnabled(mMoreMenuFeedData.getFeedCommInfo().operatemask, opmask);
        }
        return false;
    }

    protected void dismissMoreActionMenu() {
        if (!isMoreActionMenuShowing()) {
            return;
        }
        if (mMoreDialog != null) {
            try {
                mMoreDialog.dismiss();
                // The flag is set after dismiss() returns. This only works because the dismiss
                // listener runs later, on a posted message, and so sees the flag as true.
                mIsActiveDismiss = true;
                onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //更多action监听
    protected View.OnClickListener mMoreOnClickListener;

    //更多菜单点击动作
    protected boolean onMoreItemClick(View v) {
        switch (v.getId()) {
            // Only the forward case returns at once. Every other handled id breaks and returns
            // true at the end, and unknown ids return false.
            case 4: //转发
                if (mMoreMenuVideoItemData != null) {
                    onForwardAction(mMoreMenuVideoItemData.videoRecommendInfo, mMoreMenuVideoItemData.position, false);
                }
                LpReportInfo_dc00321.report(28, 1, 1);
                dismissMoreActionMenu();
                return true;
            case 1://分享QQ

                if (mFeedOperateLogic != null) {
                    mFeedOperateLogic.onShareToQQ();
                }
                LpReportInfo_dc00321.report(28, 1, 2);

                dismissMoreActionMenu();
                break;
            case 2://分享Weixin
                if (mFeedOperateLogic != null) {
                    mFeedOperateLogic.onShareToWeixin();
                }
                LpReportInfo_dc00321.report(28, 1, 3);

                dismissMoreActionMenu();
                break;

            case 3://朋友圈
                if (mFeedOperateLogic != null) {
                    mFeedOperateLogic.onShareToWxMoments();
                }
                LpReportInfo_dc00321.report(28, 1, 4);

                dismissMoreActionMenu();
                break;

            case 5://收藏

                // The favorite state is read again at click time: an item already saved sends 3586
                // and reports 6, and an item not yet saved sends 3585 and reports 5.
                if (mMoreMenuFeedData != null && mMoreMenuVideoItemData.videoRecommendInfo != null && mMoreMenuVideoItemData.videoRecommendInfo.mFeedCommInfo != null) {
                    if (QzoneFavoriteService.getInstance().isFavorite(mMoreMenuVideoItemData.videoRecommendInfo.mFeedCommInfo.ugckey)) {
                        QZoneFeedUtil.sendFavorUgcAction(3586,
                                mMoreMenuFeedData, handler, this);
                        LpReportInfo_dc00321.report(28, 1, 6);
                    } else {
                        QZoneFeedUtil.sendFavorUgcAction(3585,
                                mMoreMenuFeedData, handler, this);
                        LpReportInfo_dc00321.report(28, 1, 5);
                    }
                }
                dismissMoreActionMenu();
                break;

            case 7://关注
                doFollowFamous(mMoreMenuFeedData, mMoreMenuIndex);
                if (mMoreMenuFeedData != null) {
                    // Report 9 is sent when the feed is marked followed after the follow call, and
                    // report 8 otherwise.
                    LpReportInfo_dc00321.report(28, 1, mMoreMenuFeedData.getFeedCommInfo().isFollowed ? 9 : 8);
                }
                dismissMoreActionMenu();
                break;

            case 6: //举报
                if (mFeedOperateLogic != null) {
                    mFeedOperateLogic.onInform();
                }
                LpReportInfo_dc00321.report(28, 1, 7);

                dismissMoreActionMenu();
                break;

            default:
                return false;

        }

        return true;
    }

    @Override
    public void showFeedForwardActivity(Parcelable parcelable, int action) {
    }

    private Map getExtargs(BusinessFeedData mfeed) {
        Map extargs = new HashMap();
        extargs.put("businessFeedData", mfeed);
        return extargs;
    }

    private boolean checkIsPgcUser(int information) {

        // The user is treated as PGC when bit 0x4000000 of information is set. Because that bit is
        // below the sign bit, the masked value is either 0 or positive, so "> 0" is a valid test.
        if ((information & 0x4000000) > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 读取页面资源文件
     */
    @Override
    public Resources getResources() {
        // Reloads the split's resources into this context before every lookup, so string and
        // drawable ids that belong to an installed split resolve here too. Every getString call in
        // this class passes through this method, so each one repeats the load.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
