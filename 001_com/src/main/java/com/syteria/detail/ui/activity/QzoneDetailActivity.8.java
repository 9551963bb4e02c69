package com.syteria.detail.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.syteria.adbanner.business.BusinessADBannerData;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.EventSource;
import com.syteria.common.event.Observer;
import com.syteria.component.banner.util.BannerReporter;
import com.syteria.config.BaseConfig;
import com.syteria.detail.business.service.QZoneDetailService;
import com.syteria.detail.ui.component.FeedDetailCommentTips;
import com.syteria.detail.ui.component.FeedDetailViewManager;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.network.qboss.QBossReportManager;
import com.syteria.network.report.QzoneFeedVistorReportService;
import com.syteria.network.ttt.TTTReportManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.ui.detail.AbsDetailExtraAdapter;
import com.syteria.proxy.feedcomponent.ui.detail.AbsFeedDetailCommentAdapter;
import com.syteria.redpocket.business.RedPocketUtils;
import com.syteria.setting.ArchiveMemorySettingGuide;
import com.syteria.util.QZLog;
import com.syteria.util.RedBonusUtil;
import com.syteria.util.ToastUtil;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.SchemeInfo;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.biz.ui.TouchWebView;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.webview.swift.WebViewPlugin;
import com.tencent.mobileqq.webview.swift.WebViewPluginEngine;
import cooperation.qzone.QzoneJumpQBrowserInterface;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.PerfTracer;
import java.util.ArrayList;
import java.util.List;

public class QzoneDetailActivity extends CustomListViewActivity implements Observer, QZoneFeedUtilInterface,
        ArchiveMemorySettingGuide.ArchiveMemorySettingGuideView, QzoneJumpQBrowserInterface {
    private BusinessFeedData businessFeedDataRedPocket;
    private BusinessFeedData redPocketFeedData;
    private boolean needRefreshComments = false;
    private View mBannerView;
    private ArrayList<BusinessADBannerData> mBannerInfos;
    private int mBannerCurImgIndex;
    private AsyncImageView mBannerImg;
    public int appid;
    private QZoneDetailService detailService;
    private boolean needDrawback = false;
    private int drawbackposition;
    private FeedDetailViewManager vm;
    LinearLayout mFooterViewLayout;
    private QZonePullToRefreshListView mMainContentListView;
    private String lloc;
    private TouchWebView mWebView;
    private int mBannerHeight;
    private boolean isQunDetail = false;
    private String relationReplyIndex = "";
    public int source = 0;
    private boolean mNeedBannerReport = false;

    private boolean mCanOpenVip = true;
    private boolean isFromLocalCity = false;
    private int localCityFeedIndex = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request code 2 goes to the web view's "Qzone" plugin when a plugin and content are
        // present. If the content is empty, tracing ends, VIP opening is enabled again and the
        // result is used up. If no plugin is found, the result falls through to the normal
        // handling below.
        if (requestCode == 2) {
            // data is dereferenced here with no null check, so request code 2 expects a non-null
            // result intent.
            String stringExtra = data.getStringExtra("contentIntentKey");
            if (TextUtils.isEmpty(stringExtra)) {
                PerfTracer.traceEnd("Detail_render");
                this.mCanOpenVip = true;
                return;
            }
            // Only the low byte of the request code is handed on, since the plugin takes it as a
            // byte. Here requestCode is always 2, so the byte is 2.
            byte requestByte = (byte) (requestCode & 255);
            TouchWebView touchWebView = this.mWebView;
            if (touchWebView != null) {
                WebViewPluginEngine pluginEngine = touchWebView.getPluginEngine();
                if (pluginEngine != null) {
                    WebViewPlugin plugin = pluginEngine.aCh("Qzone");
                    if (plugin != null) {
                        plugin.onActivityResult(data, requestByte, resultCode);
                        return;
                    }
                }
            }
        }
        // Reporting runs before the cancel check, so cancelled results are still reported.
        doReport(resultCode, requestCode);
        // A resultCode of 0 is a cancel. It skips both the superclass and the background handling.
        if (resultCode == 0) {
            return;
        }
        if (resultCode == -1 && requestCode == 1000000) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == -1 && requestCode == 21) {
            // The refresh runs one second later on the UI handler, not at once.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    QzoneDetailActivity.this.onRefresh();
                }
            }, 1000);
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // The results for sharing, forwarding, commenting, replying, tipping and red pockets
            // are handled on the shared "Normal_HandlerThread", away from the UI thread. The
            // superclass is still called at once, without waiting for this work.
            QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
                @Override
                public void run() {
                    String cacheKey;
                    // Only successful results that carry an intent are handled. For any other
                    // request code, cacheKey stays null and nothing happens.
                    if (resultCode == -1 && data != null) {
                        Intent intent = data;
                        int code = requestCode;
                        if (code != 20121205) {
                            if (code != 20121206) {
                                if (code != 20121207) {
                                    if (code != 20121208) {
                                        if (code != 20121210) {
                                            if (code != 20121211) {
                                                cacheKey = null;
                                            } else if (resultCode == -1) {
                                                QZLog.w("QZoneDetailActivity", "grap succeed: " + resultCode);
                                                boolean isGetRedPocket = RedPocketUtils.isGetRedPocket(data);
                                                if (QzoneDetailActivity.this.redPocketFeedData != null) {
                                                    QzoneFeedVistorReportService.getInstance()
                                                            .reportHBClick(QzoneDetailActivity.this.redPocketFeedData, isGetRedPocket);
                                                }
                                                if (isGetRedPocket) {
                                                    RedPocketUtils.onRedPocketResult(data, QzoneDetailActivity.this.businessFeedDataRedPocket, QzoneDetailActivity.this.getHandler(), QZoneWriteOperationService.getInstance());
                                                }
                                                // The refresh flag is cleared before the push event
                                                // is posted, so a refresh is requested at most once
                                                // for each red pocket result.
                                                if (QzoneDetailActivity.this.needRefreshComments) {
                                                    QzoneDetailActivity.this.needRefreshComments = false;
                                                    BusinessFeedData businessFeedData = QzoneDetailActivity.this.businessFeedDataRedPocket;
                                                    if (!(businessFeedData == null || businessFeedData.getFeedCommInfo() == null || TextUtils.isEmpty(businessFeedData.getFeedCommInfo().ugckey))) {
                                                        String ugckey = businessFeedData.getFeedCommInfo().ugckey;
                                                        if (!TextUtils.isEmpty(ugckey)) {
                                                            EventCenter.getInstance().post(new EventSource("PushDataUpdate"), 5, new Object[]{ugckey});
                                                        }
                                                    }
                                                    // The list is reloaded after 500 ms.
                                                    QzoneDetailActivity.this.reRefreshingListAfterDelay(500);
                                                }
                                                // The red pocket feed is cleared whether or not a
                                                // pocket was grabbed. Any later grab result will
                                                // then skip the click report.
                                                QzoneDetailActivity.this.redPocketFeedData = null;
                                            } else {
                                                ToastUtil.showToast("抢红包失败", 2);
                                                QZLog.w("QZoneDetailActivity", "grap hb fail: " + resultCode);
                                            }
                                        } else if (resultCode == -1) {
                                            RedBonusUtil.RedBonusRetValue payRetValue = RedBonusUtil.getPayRetValue(data);
                                            if (payRetValue != null) {
                                                // Success needs both retCode 0 and a positive
                                                // amount. Any other value shows the server's message
                                                // in a dialog.
                                                if (payRetValue.retCode == 0 && payRetValue.amount > 0) {
                                                    RedBonusUtil.onRedPocketResult(data, QzoneDetailActivity.this.businessFeedDataRedPocket, payRetValue.amount, QzoneDetailActivity.this.getHandler(), QZoneWriteOperationService.getInstance(), 2);
                                                    ToastUtil.showToast("已打赏", 3);
                                                } else {
                                                    RedBonusUtil.showAlertDialog(QzoneDetailActivity.this, payRetValue.retMsg);
                                                }
                                            }
                                        } else {
                                            ToastUtil.showToast("打赏失败", 2);
                                            QZLog.w("QZoneDetailActivity", "pay fail: " + resultCode);
                                        }
                                        // Tipping (20121210) and the red pocket grab (20121211)
                                        // both reach this line, so the shared red pocket feed is
                                        // cleared after each of them.
                                        QzoneDetailActivity.this.businessFeedDataRedPocket = null;
                                    } else {
                                        QzoneDetailActivity.this.onFinishReply(intent);
                                    }
                                } else if (!QzoneDetailActivity.this.isQunDetail) {
                                    QzoneDetailActivity.this.onFinishComment(intent);
                                }
                                cacheKey = null;
                            } else {
                                // The forward action reads its feed from the static map under
                                // "current_forward_key". That entry must be stored before this
                                // screen is launched.
                                String stringExtra = intent.getStringExtra("contentIntentKey");
                                cacheKey = data.getStringExtra("extraCacheKey");
                                QZoneFeedUtil.doFeedAction(QZoneFeedUtil.sFeedDataMaps.get("current_forward_key"), stringExtra, 1, null, cacheKey, QzoneDetailActivity.this.handler, data.getBooleanExtra("extraForwardAndComment", false), 2);
                                // Forwards from the local city page also send a report with the
                                // feed's index there.
                                if (QzoneDetailActivity.this.isFromLocalCity) {
                                    TTTReportManager instance = TTTReportManager.getInstance();
                                    instance.doReport(QzoneDetailActivity.this.getPageType(), 35, 4, System.currentTimeMillis(), QzoneDetailActivity.this.detailService.getCurrentDetailData(), QzoneDetailActivity.this.localCityFeedIndex, true);
                                }
                            }
                        } else {
                            String shareContent = intent.getStringExtra("contentIntentKey");
                            cacheKey = data.getStringExtra("extraCacheKey");
                            // Sharing uses action type 2 and forwarding uses type 1, each with its
                            // own key in the static map.
                            QZoneFeedUtil.doFeedAction(QZoneFeedUtil.sFeedDataMaps.get("activity_result_ahare_to_qzone_key"), shareContent, 2, null, cacheKey, QzoneDetailActivity.this.handler, data.getBooleanExtra("extraForwardAndComment", false), 2);
                        }
                    }
                }
            });
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Synchronized together with setBannerDatas, so the list and the index are read as one pair.
     * An index past the end, or a null list, returns null.
     */
    private synchronized BusinessADBannerData getCurrentBannerData() {
        if (this.mBannerInfos != null && this.mBannerCurImgIndex < this.mBannerInfos.size()) {
            return this.mBannerInfos.get(this.mBannerCurImgIndex);
        }
        return null;
    }

    /**
     * Replacing the list always resets the index to 0, so an old index never points into the new
     * list.
     */
    private synchronized void setBannerDatas(ArrayList<BusinessADBannerData> arrayList) {
        this.mBannerInfos = arrayList;
        this.mBannerCurImgIndex = 0;
    }

    /**
     * A null banner, or an image with no drawable yet, hides the banner view. The layout is sized
     * only when the view is not already visible.
     */
    private void setBannerImg(BusinessADBannerData businessADBannerData) {
        if (businessADBannerData == null) {
            this.mBannerView.setVisibility(8);
            return;
        }
        // The old drawable is cleared first. Otherwise the drawable check below could see the
        // previous banner's image.
        this.mBannerImg.setImageDrawable(null);
        this.mBannerImg.setAsyncImage(businessADBannerData.strPicUrl);
        if (this.mBannerImg.getDrawable() == null) {
            this.mBannerView.setVisibility(8);
        } else if (this.mBannerView.getVisibility() != 0) {
            int dimensionPixelSize = getResources().getDimensionPixelSize(2131100367);
            int dimensionPixelSize2 = getResources().getDimensionPixelSize(2131100366);
            int dimensionPixelSize3 = getResources().getDimensionPixelSize(2131100256);
            Drawable drawable = this.mBannerImg.getDrawable();
            // The banner keeps its aspect ratio at full screen width. For example, a 100×400 image
            // on a 1080-pixel-wide screen gives a height of 270. A drawable with zero intrinsic
            // width would cause a divide by zero.
            this.mBannerHeight = (drawable.getIntrinsicHeight() * BaseConfig.screenWidth) / drawable.getIntrinsicWidth();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, this.mBannerHeight);
            layoutParams.bottomMargin = dimensionPixelSize2;
            layoutParams.topMargin = dimensionPixelSize;
            layoutParams.rightMargin = dimensionPixelSize3;
            layoutParams.leftMargin = dimensionPixelSize3;
            this.mBannerImg.setLayoutParams(layoutParams);
            this.mBannerImg.setVisibility(0);
            // From here on, mBannerHeight includes the top and bottom margins, which
            // adjustBannerViewPosition uses to place the banner.
            this.mBannerHeight += dimensionPixelSize + dimensionPixelSize2;
            adjustBannerViewPosition();
            this.mBannerView.setVisibility(0);
        }
    }

    private void jmpBannerUrl(BusinessADBannerData businessADBannerData) {
        if (businessADBannerData != null && !TextUtils.isEmpty(businessADBannerData.schemeUrl)) {
            SchemeInfo schemeInfo = new SchemeInfo(businessADBannerData.schemeUrl);
            if (!TextUtils.isEmpty(businessADBannerData.strJmpUrl)) {
                schemeInfo.backupUrl = businessADBannerData.strJmpUrl;
            }
            int handleScheme = QZoneSchemeManager.handleScheme(this, schemeInfo);
            // Result 1 is reported with action 2, and results 2 and 3 with action 3. Every other
            // result sends no report.
            if (handleScheme == 1) {
                BannerReporter.reportForFootBanner(this, 2, businessADBannerData, true);
                QBossReportManager.getInstance().reportClick(businessADBannerData.strTraceInfo, null);
            } else if (handleScheme == 2 || handleScheme == 3) {
                BannerReporter.reportForFootBanner(this, 3, businessADBannerData, true);
                QBossReportManager.getInstance().reportClick(businessADBannerData.strTraceInfo, null);
            }
        }
    }

    private void removeBanner() {
        View view = this.mBannerView;
        if (view != null && view.getVisibility() != 8) {
            this.mBannerView.setVisibility(8);
        }
    }

    @Override
    public boolean initUIFooter(boolean z) {
        // Builds the footer only once. It returns false if the footer already exists or the list
        // view is not ready yet.
        if (this.viewListFooter != null) {
            return false;
        }
        if (this.mMainContentListView.getRefreshableView() == null) {
            return false;
        }
        this.viewFooterContainer = new LinearLayout(this);
        LayoutInflater from = LayoutInflater.from(this);
        this.mFooterViewLayout = new LinearLayout(this);
        this.mFooterViewLayout.setOrientation(1);
        this.viewListFooter = new FeedDetailCommentTips(this, getHandler());
        this.viewListFooter.setLoadingDataText(getString(2131626735));
        this.viewListFooter.setLoadingMoreDataText(getString(2131626736));
        // When z is false the footer starts in state 5. When z is true it starts in state 3, which
        // is also stored as the previous state.
        if (!z) {
            setFooterState(5);
        } else {
            this.footerPreState = 3;
            setFooterState(3);
        }
        this.viewFooterContainer.addView(this.viewListFooter, new LinearLayout.LayoutParams(-1, -2));
        this.mBannerView = from.inflate(2131429085, null);
        this.mBannerImg = (AsyncImageView) this.mBannerView.findViewById(2131231427);
        this.mBannerImg.setAsyncImageListener(this.mBannerImageListener);
        this.mBannerImg.setOnClickListener(this.onBannerClick);
        // The banner stays hidden until setBannerImg has a drawable.
        this.mBannerView.setVisibility(8);
        View view = new View(this);
        view.setBackgroundColor(0);
        view.setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, getResources().getDimensionPixelSize(2131101382)));
        this.mFooterViewLayout.addView(this.viewFooterContainer, new LinearLayout.LayoutParams(-1, -2));
        this.mFooterViewLayout.addView(this.mBannerView);
        // The spacer's height must match the spacer height that adjustBannerViewPosition
        // subtracts. For appid 334 both the spacer and that height are left out.
        if (this.appid != 334) {
            this.mFooterViewLayout.addView(view);
        }
        this.mMainContentListView.getRefreshableView().addFooterView(this.mFooterViewLayout);
        return true;
    }

    private void removeBannerDelay() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                QzoneDetailActivity.this.removeBanner();
            }
        }, 1000);
    }

    private void adjustBannerViewPosition() {
        int firstVisiblePosition = this.mMainContentListView.getRefreshableView().getFirstVisiblePosition();
        int lastVisiblePosition = this.mMainContentListView.getRefreshableView().getLastVisiblePosition();
        int count = this.mMainContentListView.getRefreshableView().getCount();
        // When the whole list fits on screen, pad the footer so the banner sits at the bottom
        if (firstVisiblePosition == 0 && lastVisiblePosition == count - 1) {
            // The padding is reset before measuring, so the position is not thrown off by the
            // padding from an earlier call.
            this.mFooterViewLayout.setPadding(0, 0, 0, 0);
            int[] iArr = new int[2];
            this.mFooterViewLayout.measure(0, 0);
            this.mFooterViewLayout.getLocationOnScreen(iArr);
            this.viewListFooter.measure(0, 0);
            int i = iArr[1];
            int i2 = BaseConfig.screenHeight - i;
            int height = this.viewListFooter.getHeight();
            int dimensionPixelSize = this.appid != 334 ? getResources().getDimensionPixelSize(2131101382) : 0;
            // Free space is screen height minus the footer's top, the tips height and the banner
            // height. Padding is added only when this is bigger than the spacer, and the spacer
            // height is taken off. For example, 600 free pixels and a 40-pixel spacer give 560
            // pixels of top padding.
            int i3 = (i2 - height) - this.mBannerHeight;
            if (i3 > dimensionPixelSize) {
                this.mFooterViewLayout.setPadding(0, i3 - dimensionPixelSize, 0, 0);
            }
        }
    }

    private void reportBannerSeen() {
        // An exposure counts only when reporting is on and the banner's top lies strictly inside
        // the screen, leaving room for its full height.
        if (this.mNeedBannerReport && this.mBannerView.getVisibility() == 0) {
            int[] iArr = new int[2];
            this.mBannerView.getLocationOnScreen(iArr);
            int i = iArr[1];
            BusinessADBannerData currentBannerData = getCurrentBannerData();
            if (currentBannerData != null && i > 0 && i < BaseConfig.screenHeight - this.mBannerHeight) {
                QBossReportManager.getInstance().reportExpose(currentBannerData.strTraceInfo, null);
            }
        }
    }

    private void scrollToCommentPosition(final String str) {
        if (this.mMainContentListView != null && str != null && str.length() > 0) {
            try {
                ArrayList<Adapter> adapterList = this.vm.getMergeListAdapter().getAdapterList();
                int size = adapterList.size();
                int i2 = 0;
                // The merged list's position is found by adding up the rows of every adapter
                // before the match. Comment adapters count only the rows up to and including the
                // matched comment.
                for (int i3 = 0; i3 < size; i3++) {
                    Adapter adapter = adapterList.get(i3);
                    if (adapter instanceof AbsFeedDetailCommentAdapter) {
                        List<Comment> data = ((AbsFeedDetailCommentAdapter) adapter).getData();
                        int size2 = data.size();
                        int commentCount = 0;
                        for (int i = 0; i < size2; i++) {
                            commentCount++;
                            if (data.get(i).commentid.equals(str)) {
                                this.drawbackposition = commentCount - 1;
                                if (!TextUtils.isEmpty(this.relationReplyIndex)) {
                                    ((AbsFeedDetailCommentAdapter) adapter).setback(this.drawbackposition, true, this.relationReplyIndex, true);
                                } else {
                                    ((AbsFeedDetailCommentAdapter) adapter).setback(this.drawbackposition, true, "", false);
                                }
                                this.needDrawback = true;
                                notifyAdapter(this.vm.getMergeListAdapter());
                                break;
                            }
                        }
                        // If no comment matches, the whole comment list is counted and the scan
                        // goes on.
                        i2 += commentCount;
                    } else {
                        i2 += adapter.getCount();
                    }
                }
                // The result is clamped to 0 and moved back one row to reach the matched comment
                // itself. Header views count toward list positions.
                this.mMainContentListView.getRefreshableView().setSelection(Math.max(0, (i2 + this.mMainContentListView.getRefreshableView().getHeaderViewsCount()) - 1));
            } catch (Exception e) {
                QZLog.e("QZoneDetailActivity", "scrollToCommentPosition fail", e);
            }
        }
    }

    private void scrollToPraiseOrCommentPosition() {
        if (this.mMainContentListView != null) {
            try {
                ArrayList<Adapter> adapterList = this.vm.getMergeListAdapter().getAdapterList();
                int size = adapterList.size();
                int i = 0;
                for (int i2 = 0; i2 < size; i2++) {
                    Adapter adapter = adapterList.get(i2);
                    // Stops at the first comment or extra adapter, so the selection lands on its
                    // first row.
                    if ((adapter instanceof AbsFeedDetailCommentAdapter) || (adapter instanceof AbsDetailExtraAdapter)) {
                        break;
                    }
                    i += adapter.getCount();
                }
                this.mMainContentListView.getRefreshableView().setSelection(Math.max(0, i + this.mMainContentListView.getRefreshableView().getHeaderViewsCount()));
            } catch (Exception e) {
                QZLog.e("QZoneDetailActivity", "scrollToCommentPosition fail", e);
            }
        }
    }

    @Override
    public void onCreateRightContainer() {
        if (this.rightContainer == null) {
            this.rightContainer = ((ViewStub) findViewById(2131235154)).inflate();
            this.moreButton = (ImageView) this.rightContainer.findViewById(2131235173);
            this.rightContainer.setVisibility(0);
        }
    }

    @Override
    public void onEventUIThread(Event event) {
        Object[] objArr = (Object[]) event.params;
        if ("Detail".equals(event.source.getName())) {
            int i = event.what;
            if (i == 1) {
                render(detailService.getCurrentDetailData());
                vm.getMergeListAdapter().notifyDataSetChanged();
            } else if (i == 2) {
                // A delete on a source-2 page for appid 4, or on a group detail page, returns the
                // lloc so the caller can drop the item.
                if (source == 2 && (appid == 4 || isQunDetail)) {
                    Intent intent = new Intent();
                    intent.putExtra("lloc", lloc);
                    intent.putExtra("is_deleted", true);
                    setResult(-1, intent);
                }
                finish();
            } else if (i == 3) {
                reRefreshingListAfterDelay(500);
            }
        } else if ("WriteOperation".equals(event.source.getName())) {
            if (event.what != 8) {
                return;
            }
            // Closes only when the deleted ugckey matches the feed shown here. This also assumes
            // the current detail data and its comm info are non-null.
            if (objArr[0] == null || !((String) objArr[0]).equals(detailService.getCurrentDetailData().getFeedCommInfo().ugckey)) {
                return;
            }
            finish();
        } else if ("Favor".equals(event.source.getName())) {
            int i2 = event.what;
            if (i2 == 1) {
                // Favor events 1 and 2 map to codes 3585 and 3586. params[1] is the result and
                // params[2] the message.
                onFavorRespone((Boolean) objArr[1], (String) objArr[2], 3585);
            } else if (i2 == 2) {
                onFavorRespone((Boolean) objArr[1], (String) objArr[2], 3586);
            }
        } else if ("Vip".equals(event.source.getName())) {
            int i3 = event.what;
        }
    }

    @Override
    public void showArchieveMemoryGuide(CharSequence charSequence) {
        // The guide shows only when this screen is on top and not finishing or destroyed.
        // isDestroyed needs API 17, so on older devices that check is skipped.
        if (getTopActivity() == this && !isFinishing()) {
            boolean z = Build.VERSION.SDK_INT >= 17;
            if (!z || !isDestroyed()) {
                QQCustomDialog archiveMemoryTips = DialogUtil.an(this, 230).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ArchiveMemorySettingGuide.getInstance().onConfirm();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ArchiveMemorySettingGuide.getInstance().onCancel();
                    }
                }).setMessage(charSequence);
                archiveMemoryTips.setTitle(2131632666);
                archiveMemoryTips.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialogInterface) {
                        ArchiveMemorySettingGuide.getInstance().onCancel();
                    }
                });
                // The state is checked again right before showing, because the screen may have
                // finished while the dialog was built. Errors thrown by show are swallowed, and
                // onShow is then not called.
                if (!isFinishing()) {
                    if (!z || !isDestroyed()) {
                        try {
                            archiveMemoryTips.show();
                            ArchiveMemorySettingGuide.getInstance().onShow();
                        } catch (Exception unused) {
                        }
                    }
                }
            }
        }
    }
}
