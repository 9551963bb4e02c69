package com.syteria.detail.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.activities.base.QZoneSharePanel;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.config.LocalConfig;
import com.syteria.detail.business.service.QZoneDetailService;
import com.syteria.detail.ui.component.FeedDetailViewManager;
import com.syteria.detail.ui.component.QzoneForbidenUserView;
import com.syteria.feed.business.model.DialogModel;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.network.qboss.QBossReportManager;
import com.syteria.network.report.ClickReport;
import com.syteria.network.report.VideoTopicReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.detail.FeedDetailViewConfig;
import com.syteria.redpocket.business.RedPocketUtils;
import com.syteria.setting.ArchiveMemorySettingGuide;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.jump.QZoneJumpExternalManager;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.copyabletextview.FloatMenuRelativeLayout;
import com.tencent.component.app.common.ParcelableWrapper;

import common.config.service.QzoneConfig;
import cooperation.qzone.QUA;
import cooperation.qzone.QzoneJumpQBrowserInterface;
import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import java.util.HashMap;
import java.util.Map;

/**
 * 详情页面
 *
 */
public class QzoneDetailActivity extends CustomListViewActivity implements Observer, QZoneFeedUtilInterface, ArchiveMemorySettingGuide.ArchiveMemorySettingGuideView, QzoneJumpQBrowserInterface {
    private QZonePullToRefreshListView mMainContentListView;

    public QZoneSharePanel mShareOpPanel;
    public long uin;
    public String cellid;
    public String subid;
    public int appid;

    private QZoneDetailService detailService;
    private FeedDetailViewManager vm;
    private boolean mqqflag;
    private boolean mIsMyMsgboard = false;//是否是我的留言板
    private boolean mIsMyLeaveMsg = false;//是否是我发表的留言
    private boolean initDataSeted = false;
    private String relationCommentIndex = "";// 转发的问答tips，跳详情的时候需要滑动到关联评论的位置

    private QzoneForbidenUserView forbiddenPage; // 不允许访问的用户页
    private BaseAdapter emptyAdapter;
    private boolean mNeedBannerReport = false;
    public boolean hasInitData;

    private boolean needNotifyFeed = false;
    int fromEntry = -1;
    private Map<Integer, String> busiParam;
    private boolean needRefreshComments;
    private boolean mBackNeedRefresh = false;
    private FeedDetailViewConfig config = new FeedDetailViewConfig();
    private Boolean needPullQBossDialog = null;

    private boolean isFromLocalCity = false;
    private Map<Integer,String> localCityCookie = new HashMap<Integer,String>();

    Runnable pullDialogRunnable = new Runnable() {
        @Override
        public void run() {
            getQBossDialog();
        }
    };

    private void processDetailRsp(QZoneResult result) {
        if (result.getSucceed()) {
            stopRefresh(true, "");
            hasInitData = true;
            Bundle bundle = (Bundle) result.getData();
            if (bundle != null) {
                // A null feed from a successful bundle returns here, skipping menus, render,
                // bottom bar, delayed scroll, QBoss pull and adapter swap; only refresh was
                // stopped and hasInitData set.
                BusinessFeedData originalBf = (BusinessFeedData) ParcelableWrapper.b(bundle, BusinessFeedData.STORE_KEY);
                if (originalBf == null) {
                    return;
                }
                if (isFromLocalCity){
                    mergeFeedCookie(detailService.getCurrentDetailData(),localCityCookie);
                }

                //激活广告上报检测
                if (originalBf.getOperationInfo().hasReportExposure == 0 && originalBf.getFeedCommInfo().needAdvReport()){//激活
                    originalBf.getOperationInfo().hasReportExposure = 1;
                    if (originalBf.isBrandUgcAdvFeeds()) {
                        VideoTopicReport.detailBrowseConversionReport(originalBf);
                    } else {
                        QZoneWriteOperationService.getInstance().advReport(originalBf.getOperationInfo().cookie, 0, 0, 0, 0, 0,
                                true, originalBf.getFeedCommInfo().isInstalled, null, null,
                                0L,
                                false, false,  null, false
                        );
                    }
                }

                // Only when mqqflag is set are uin, cellid, subid and busiParam taken from the
                // response; otherwise the values already on the activity stay as they are.
                if (mqqflag) {
                    appid = originalBf.getFeedCommInfo().appid;
                    if(appid != 334)
                    {
                        if(originalBf.getUser() != null)
                            uin = originalBf.getUser().uin;
                    }
                    else
                    {//main-page用busiParam
                        // For appid 334 the owner uin comes from busiParam key 14 instead of the
                        // feed user. A missing or non-numeric value makes Long.valueOf throw, the
                        // exception is swallowed and uin keeps its prior value.
                        if(originalBf.getOperationInfo().busiParam != null)
                        {
                            try
                            {
                                uin = Long.valueOf(originalBf.getOperationInfo().busiParam.get(Integer.valueOf(14)));
                            }
                            catch (Exception ex)
                            {

                            }

                        }
                    }
                    cellid = originalBf.getIdInfo().cellId;
                    subid = originalBf.getIdInfo().subId;
                    busiParam = originalBf.getOperationInfo().busiParam;
                    initDataSeted = true;
                }
            }

            initMoreActionV2();
            initTopRightMoreActionV2();
            render(detailService.getCurrentDetailData());
            showBottomOperationBarV2();

            if (mShareOpPanel != null) {
                mShareOpPanel.dismissMorActionDialog();
            }

            /**
             * 转发的问答tips，跳详情的时候需要滑动到关联评论的位置
             */
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!TextUtils.isEmpty(relationCommentIndex)) {
                        scrollToCommentPosition(relationCommentIndex);
                    }
                }

            }, 450);

            // Message-board checks: the board is mine when its owner uin equals the login uin, and
            // the message is mine when the feed author is the login user. Both flags are only ever
            // set to true here, never cleared.
            if (appid == 334) {
                if (LoginData.getInstance().getUin() == uin) {
                    mIsMyMsgboard = true;
                }
                // getUser() is not null-checked here, unlike the mqqflag branch above.
                if(detailService != null && detailService.getCurrentDetailData() != null && detailService.getCurrentDetailData().getUser().uin == LoginData.getInstance().getUin())
                {
                    mIsMyLeaveMsg = true;
                }
            }

            // The QBoss dialog is pulled only for appids 4, 311 and 202. The flag is read from
            // LocalConfig once per activity and cached in needPullQBossDialog; showDialog writes
            // false to the same key, so later activities skip the pull.
            if (appid == 4 || appid == 311 || appid == 202) {//只要运营广告弹
                if (null == needPullQBossDialog) {
                    needPullQBossDialog = LocalConfig.getBool("needPullQBossDialog_" + QUA.getQUA3(), true);
                }
                if (needPullQBossDialog) {
                    int dialogShowSeconds = QzoneConfig.getInstance().getConfig("QZoneSetting", "detailDialogShowTime", 3);
                    // Any pending pull is removed before reposting so repeated responses schedule
                    // one pull, not several. The delay is in milliseconds: the default 3 seconds
                    // gives 3000.
                    QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").removeTask(pullDialogRunnable);
                    QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").postDelayedTask(pullDialogRunnable, dialogShowSeconds * 1000);
                }
            }

            changeAdapter(vm.getMergeListAdapter());
        } else {
            stopRefresh(false, result.getMessage());
            showEmptyTip();
            // -10650 means the feed was deleted: the bottom bar is hidden, the cached detail is
            // cleared off the UI thread, and the list switches to the empty adapter.
            if (result.getReturnCode() == -10650) { //已被删除
                setEmptyTipText(2131628256);
                hideBottomOpBar();
                QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {

                    @Override
                    public void run() {
                        detailService.deleteDetailCache();
                    }
                });
                changeAdapter(emptyAdapter);
            } else {
                setEmptyTipText(2131632847);
            }
        }

        // Checked after the success/failure branch, so the forbidden page is shown whatever
        // getSucceed returned.
        if (result.getReturnCode() == -4403 || result.getReturnCode() == -4404) {
            onVisitForbidden(result.getReturnCode());
            if (QZLog.isColorLevel()) {
                QZLog.d("QZoneDetailActivity", 2, "result: " + result.getSucceed() + " resultCode: " + result.getReturnCode() + " result.msg: " + result.getMessage());
            }
        }
        if (QZLog.isColorLevel()) {
            QZLog.d("QZoneDetailActivity", 2, "this log is for qzonetest : the QZoneDetailActivity is loading complete, result: " + result.getSucceed() + " resultCode: " + result.getReturnCode() + " result.msg: " + result.getMessage());
        }
    }

    // 无权查看或内容不存在时展示的提示页
    private void onVisitForbidden(int errorCode) {
        // Feeds with appid 2 never show the forbidden page.
        if (appid == 2) return;
        // The forbidden page is created lazily once and added full-size to the root layout; if
        // that root view is absent nothing is shown.
        if (forbiddenPage == null) {
            FloatMenuRelativeLayout qzoneRoot = (FloatMenuRelativeLayout) findViewById(2131233661);
            if (qzoneRoot == null) return;
            forbiddenPage = new QzoneForbidenUserView(this);
            qzoneRoot.addView(forbiddenPage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (detailService.getCurrentDetailData().getUser() != null) {
            // A user uin of 0 falls back to the uin held by the activity.
            forbiddenPage.loadUserIcon(detailService.getCurrentDetailData().getUser().uin == 0 ? uin : detailService.getCurrentDetailData().getUser().uin);
            forbiddenPage.setNickName(detailService.getCurrentDetailData().getUser().nickName);
        }
        if (errorCode == -4403) {
            forbiddenPage.setMessage("主人设置了权限，你无法查看此内容去他的空间主页看看吧");
        } else if (errorCode == -4404) {
            forbiddenPage.setMessage("该内容不存在或已删除去他的空间主页看看吧");
        }

        forbiddenPage.setBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RDMEtraMsgCollector.getInstance().addNoramlClickAction(simpleClassname, v);
                QZoneJumpExternalManager.JumpMainpage(QzoneDetailActivity.this, uin, getCurSkinId());
            }
        });

        // Hides the list and the top-right button so only the forbidden page remains visible.
        mMainContentListView.setVisibility(View.GONE);
        rightView.setVisibility(View.INVISIBLE);
        forbiddenPage.setVisibility(View.VISIBLE);
    }

    private void updateSetFeedTopText() {
        // The menu text is only refreshed for entries 0 and 2.
        if (mShareOpPanel != null && (fromEntry == 0 || 2 == fromEntry)) {
            mShareOpPanel.updateMenuText();
        }
    }

    private void handleSetFeedTop(QZoneResult result) {
        // 1000106 is pin to top and 1000107 is unpin; on success mBackNeedRefresh is set so the
        // caller list can refresh on return.
        if (result.what == 1000106) {
            if (result.getSucceed()) {
                toast(getString(2131632665), 3);
                setFeedTop(true);
                updateSetFeedTopText();
                mBackNeedRefresh = true;
                ClickReport.report("29", "1", "");
            } else {
                toast(getString(2131632664), 3);
            }
        } else if (result.what == 1000107) {
            if (result.getSucceed()) {
                toast(getString(2131632349), 3);
                setFeedTop(false);
                updateSetFeedTopText();
                mBackNeedRefresh = true;
                ClickReport.report("29", "2", "");
            } else {
                toast(getString(2131632348), 3);
            }
        }
    }

    // ----------------------------- 服务回调 ---------------------------------
    @Override
    public void onServiceResult(QZoneResult result) {
        // A null result is dropped before any report or dispatch.
        if (result == null) {// 结果为空不处理
            return;
        }
        doWriteOperateReport(result.what);
        switch (result.what) {
        // Both initial-load codes turn on the pull-to-refresh progress before handling the detail
        // response.
        case 999900:// 第一次拉取
        case 999995:
            //第一次过来的时候要设置PullToRefreshListView 需要显示进度
            setNeedShowProgress(true);
            processDetailRsp(result);
            handleFootBannerV2(result);
            break;
        case 999905: {
            Bundle data = (Bundle) result.getData();
            // Red-packet data with type 3: an error message shows an alert, otherwise the packet
            // is grabbed and comments are marked to refresh.
            if (data != null && data.getBoolean("is_from_hb")) {//处理从红包过来的数据
                if (data.getShort("hb_type") == 3) {
                    String errMsg = data.getString("hbErrMsg");
                    long hostUin = data.getLong("hbHostUin");
                    if (errMsg != null) {//弹窗提示错误信息
                        RedPocketUtils.showAlertDialog(this, getHandler(), hostUin, errMsg);
                    } else {
                        String hb_id = data.getString("hb_id");
                        String encryp_key = data.getString("encryp_key");
                        String feeds_id = data.getString("feeds_id");
                        long channel = data.getLong("hb_channel");
                        int requestCode = data.getInt("requestCode");
                        // The returned value is discarded.
                        data.getString("ugckey");
                        RedPocketUtils.grabHB(this, hb_id, encryp_key, feeds_id, channel, requestCode);
                        needRefreshComments = true;
                    }
                }
            }
            // Comment adapters are reloaded from the service data even on failure, so the list
            // reflects whatever the service currently holds.
            if (!result.getSucceed()) {
                toast(result.getMessage());
            }
            vm.getCommentAdapter().setData(detailService.getCurrentDetailData().getCommentInfo().commments);
            if (detailService.getCurrentDetailData().getCommentEssence() != null) {
                vm.getCommentEssenceAdapter().setData(detailService.getCurrentDetailData().getCommentEssence().commments);
            }
            // Tips widget is told whether the comment list is null, not whether it is empty.
            vm.getDetailCommentTipsWidgetAdapter().setWidgetData(detailService.getCurrentDetailData().getCommentInfo().commments == null);
            notifyAdapter(vm.getMergeListAdapter());
            try {
                // Selects the last row, counting header views; Math.max keeps the position at 0 or
                // above when the list is empty. Exceptions here are only printed.
                mMainContentListView.getRefreshableView().setSelection(Math.max(0, mMainContentListView.getRefreshableView().getHeaderViewsCount() + vm.getMergeListAdapter().getCount() - 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateCommentTips();
        }
            break;
        case 999906:
            if (result.getSucceed()) {
                vm.getDetailExtraAdapter().setData(detailService.getCurrentDetailData());
                notifyAdapter(vm.getDetailExtraAdapter());
            } else {
                if (result.getMessage() != null && result.getMessage().length() > 0) {
                    toast(result.getMessage());
                }
            }
            break;
        case 999907:
            if (!result.getSucceed()) {
                toast(result.getMessage());
            }
            vm.getCommentAdapter().setData(detailService.getCurrentDetailData().getCommentInfo().commments);
            if (detailService.getCurrentDetailData().getCommentEssence() != null) {
                vm.getCommentEssenceAdapter().setData(detailService.getCurrentDetailData().getCommentEssence().commments);
            }
            vm.getDetailCommentTipsWidgetAdapter().setWidgetData(detailService.getCurrentDetailData().getCommentInfo().commments == null);
            notifyAdapter(vm.getMergeListAdapter());
            break;
        case 1000018:
            if (result.getSucceed()) {
                mNeedBannerReport = false;

            } else {
                mNeedBannerReport = true;

            }
            break;
        case 999927: {
            BusinessFeedData feedData = null;
            if (result != null && result.getSucceed()) {
                stopRefresh(true, "");
                Bundle bundle = (Bundle) result.getData();
                if (bundle != null) {
                    feedData = (BusinessFeedData) ParcelableWrapper.b(bundle, BusinessFeedData.STORE_KEY);
                    updateCommentTips();
                    if (feedData != null) {
                        vm.getCommentAdapter().setData(feedData.getCommentInfo().commments);
                        // Tips widget reads the service's current data rather than the feedData
                        // just parsed.
                        vm.getDetailCommentTipsWidgetAdapter().setWidgetData(detailService.getCurrentDetailData().getCommentInfo().commments == null);
                    }

                    vm.getDetailExtraAdapter().setData(feedData);
                    notifyAdapter(vm.getMergeListAdapter());
                }

                // Runs even when the bundle is null, so the adapter still refreshes after a
                // successful load.
                vm.getCommentAdapter().notifyDataSetChanged();
            } else {
                stopRefresh(false, "");
                // Footer state 5 is set on any failure of this load.
                setFooterState(5);
            }

        }
            break;
        case 1000144: {
            BusinessFeedData feedData = null;
            if (result != null && result.getSucceed()) {
                stopRefresh(true, "");
                Bundle bundle = (Bundle) result.getData();
                if (bundle != null) {
                    feedData = (BusinessFeedData) ParcelableWrapper.b(bundle, BusinessFeedData.STORE_KEY);
                    updateCommentTips();
                    // Essence comments are applied only when the parsed feed carries them; the
                    // tips check reads the service data's essence list.
                    if (feedData != null && feedData.getCommentEssence() != null) {
                        vm.getCommentEssenceAdapter().setData(feedData.getCommentEssence().commments);
                        vm.getDetailCommentTipsWidgetAdapter().setWidgetData(detailService.getCurrentDetailData().getCommentEssence().commments == null);
                    }

                    vm.getDetailExtraAdapter().setData(feedData);
                    notifyAdapter(vm.getMergeListAdapter());
                }

                vm.getCommentEssenceAdapter().notifyDataSetChanged();
            } else {
                stopRefresh(false, "");
                setFooterState(5);
            }
        }
            break;

        case 1000001:
            if (result.getSucceed()) {
                ToastUtil.showToast(2131632934, 3);
                // Unfollow succeeded: the cached user info is marked not followed, a Permission
                // event with the author uin is posted and the page closes.
                long uinNum = getAuthorUin(detailService);
                BusinessUserInfoData userData = QzoneFriendService.getInstance().getUserInfo(uinNum);
                if (userData != null) {
                    userData.isFollowed = false;
                    saveUserInfo(userData);
                }
                needNotifyFeed = true;

                EventCenter.getInstance().post("Permission", 3, new Object[]{uinNum});
                finish();
            } else {
                if (result.getMessage() != null && result.getMessage().length() > 0) {
                    ToastUtil.showToast(result.getMessage(), 2);
                } else {
                    ToastUtil.showToast(2131633751, 2);
                }
            }
            break;
        case 999984:
            BusinessUserInfoData userData = null;
            QzoneFriendService friendService = QzoneFriendService.getInstance();
            if (friendService != null) {
                // The friend service may be null, in which case userData stays null and no cached
                // info is updated.
                userData = friendService.getUserInfo(uin);
            }
            boolean flag = result.getSucceed();
            if (flag) {
                if (userData != null) {
                    userData.isExcluded = true;
                    toast(getString(2131632685));
                    friendService.saveUserInfo(userData);
                }
                needNotifyFeed = true;
                finish();
            } else {
                if (result.getMessage() != null && result.getMessage().length() > 0) {
                    toast(result.getMessage());
                } else {
                    // Without a message, the fallback toast appears only when user info was found.
                    if (userData != null) {
                        toast(2131633751);
                    }
                }
            }
            break;
        case 999909:
            if (!result.getSucceed()) {
                if (!TextUtils.isEmpty(result.getMessage())) {
                    toast(result.getMessage());
                } else {
                    toast(2131632370);
                }
            } else {
                finish();
            }
            break;
        case 1000185:
            if (!result.getSucceed()) {
                toast(result.getMessage());
            }
            break;
        case 999978:
            if (result != null) {
                if (!result.getSucceed()) {
                    toast(TextUtils.isEmpty(result.getMessage()) ? "删除失败" : result.getMessage());
                }
            }
            break;
        case 999908:
            if (result.getSucceed()) {
                // Unboxing assumes the data is a non-null Integer; ids other than 1, 2 and 7 leave
                // msg null and still reach toast.
                int id = (Integer) result.getData();
                String msg = null;
                switch (id) {
                case 1:
                    msg = getResources().getString(2131626085);
                    break;
                case 2:
                    msg = getResources().getString(2131626090);
                    break;
                case 7:
                    msg = getResources().getString(2131626089);
                    break;
                default:
                    break;
                }
                toast(msg, 3);
            } else {
                toast(result.getMessage());
            }
            break;
        case 1000083:
            if (mShareOpPanel != null) {
                mShareOpPanel.handleGetShareUrl(result);
            }
            break;
        case 1000028://赞
            // 3585 and 3586 distinguish like from unlike for the shared response handler.
            this.onFavorRespone(result.getSucceed(), result.getMessage(), 3585);
            break;
        case 1000029://取消赞
            this.onFavorRespone(result.getSucceed(), result.getMessage(), 3586);
            break;
        case 1000087:
            closeWaittingDialog();
            if (!result.getSucceed()) {
                if (!TextUtils.isEmpty(result.getMessage())) {
                    toast(result.getMessage());
                } else {
                    toast(2131632370);
                }
            } else {
                Intent intent = new Intent();
                // Result intent carries uin as a string with cellid so the caller can identify the
                // affected feed.
                intent.putExtra("uin", String.valueOf(uin));
                intent.putExtra("cellid", cellid);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        case 1000104: {
            handleShowQQBossDialog(result);
            break;
        }
        case 1000106:
        case 1000107:
            handleSetFeedTop(result);
            break;
        case 1000108: {
            if (result.getSucceed()) {
                finish();
            } else {
                toast(2131632432);
            }
        }
        break;
        default:
            break;
        }

    }

    private void showDialog(final DialogModel dialogModel, Drawable bitmap) {
        final Dialog dialog = new Dialog(this, 2131690651);
        dialog.setContentView(2131429172);
        ImageView imageView = (ImageView) dialog.findViewById(2131235767);
        // The dialog is only shown for a BitmapDrawable with a non-null bitmap; otherwise it
        // returns without showing or clearing the pull flag.
        if (bitmap != null && bitmap instanceof BitmapDrawable) {
            Bitmap iconBitmap = ((BitmapDrawable) bitmap).getBitmap();
            if (iconBitmap != null) {
                // Density is forced to XHIGH so the image is scaled as an xhdpi asset.
                iconBitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
                imageView.setImageBitmap(iconBitmap);
            } else {
                return;
            }
        } else {
            return;
        }

        TextView confirmBtn = (TextView) dialog.findViewById(2131232700);
        confirmBtn.setText(dialogModel.confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QZoneSchemeManager.handleScheme(dialogModel.url, QzoneDetailActivity.this, null);
                QBossReportManager.getInstance().reportClick(dialogModel.qbossTrace, null);
                try {
                    // Dismiss is guarded and wrapped because the window may already be gone when
                    // the button is tapped.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    QZLog.w(e);
                }
            }
        });
        View closeButton = dialog.findViewById(2131232409);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QBossReportManager.getInstance().reportClose(dialogModel.qbossTrace, null);
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    QZLog.w(e);
                }
            }
        });
        // Show can throw when the activity is finishing; exposure is reported only if show
        // returns.
        try {
            dialog.show();
            QBossReportManager.getInstance().reportExpose(dialogModel.qbossTrace, null);
        } catch (Throwable t) {
            QZLog.w(t);
        }
        // Cleared even if show threw, so the dialog is not pulled again for this QUA.
        LocalConfig.putBool("needPullQBossDialog_" + QUA.getQUA3(), false);
    }
}
