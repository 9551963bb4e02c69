package com.syteria.detail.ui.activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.activities.base.QZoneSharePanel;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.event.Event;
import com.syteria.common.event.Observer;
import com.syteria.config.LocalConfig;
import com.syteria.detail.business.service.QZoneDetailService;
import com.syteria.detail.ui.component.FeedDetailGuideComment;
import com.syteria.favorite.service.QzoneFavoriteService;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.lbsv2.business.QZoneJustLocation;
import com.syteria.module.feedcomponent.ui.common.SuperLikeView;
import com.syteria.plusunion.business.QzonePlusUnionService;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CustomPraiseData;
import com.syteria.proxy.feedcomponent.service.QzoneCustomPraiseService;
import com.syteria.setting.ArchiveMemorySettingGuide;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.scheme.QZoneSchemeCommUtil;
import com.syteria.widget.EditPositionBag;
import com.syteria.widget.RedDotImageView;
import com.tencent.component.app.common.ParcelableWrapper;

import cooperation.qqfav.QfavHelper;
import cooperation.qzone.LbsDataV2;
import cooperation.qzone.QUA;
import cooperation.qzone.QzoneJumpQBrowserInterface;
import cooperation.qzone.report.lp.LpReportInfo_DC01691;
import cooperation.qzone.report.lp.LpReportManager;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

public class QzoneDetailActivity extends CustomListViewActivity implements Observer, QZoneFeedUtilInterface, ArchiveMemorySettingGuide.ArchiveMemorySettingGuideView, QzoneJumpQBrowserInterface
{
  public int appid;
  private boolean canFavorite = true;
  private int comboCount = 0;
  private FeedDetailGuideComment detailGuideComment;
  private QZoneDetailService detailService;
  private EditPositionBag epBag;
  private Runnable feedDeleteRunnable;
  private boolean isFavorDetail = false;
  private boolean isFavorite = false;
  private boolean isFromLocalCity = false;
  private boolean isQunDetail = false;
  private Boolean needPullQBossDialog = null;
  private String qunId;
  private String relationCommentIndex = "";
  public String subid;
  public long uin;
  LinearLayout feedBottomAction;
  int fromEntry = -1;
  private boolean mIsFeedTop = false;
  private boolean mIsRealFeed = false;
  public QZoneSharePanel mShareOpPanel;

  public void showFeedActionPanel(String prefill, String hint, String title, String summary, int feedtype, int maxCount, Serializable info, Parcelable parcel, int feedActionId, String hostUin, boolean hasTotalTextCount)
  {
    String ugckey = this.detailService.getCurrentDetailData().getFeedCommInfo().ugckey;
    EditPositionBag pos = null;
    // Only these two action ids carry the saved edit position into the panel. Every other action
    // opens with a null position.
    if (feedActionId == 20121208 || feedActionId == 20121207) {
      pos = this.epBag;
    }
    // The mini-sized data may be null. In that case picture comments stay disabled.
    BusinessFeedData data = this.detailService.getCurrentMiniSizedDetailData();
    boolean allowPicComment = false;
    if (data != null) {
      allowPicComment = data.isFeedCommentInsertImage();
    }
    Intent intent = QZoneFeedUtil.getFeedActionPanel(this, prefill, hint, title, summary, feedtype, maxCount, info, parcel, feedActionId, ugckey, pos, hasTotalTextCount, true, 3);

    if (this.isQunDetail) {
      intent.putExtra("extraIsQun", true);
    }
    if (this.qunId != null) {
      intent.putExtra("extraIsQunID", this.qunId);
    }
    intent.putExtra("showPicComment", allowPicComment ? FeedActionPanelActivity.ENABLE_PICCOMMENT : FeedActionPanelActivity.DISABLE_PICCOMMENT);
    // The action id is also the request code, so onActivityResult can tell the actions apart.
    startActivityForResult(intent, feedActionId);
  }

  /**
   * The change is ignored unless action 17 is enabled for the current feed, so isFavorite can stay
   * out of step with the value passed in.
   */
  public void setFavorites(boolean isfavorite)
  {
    if (QZoneFeedUtil.checkActionEnabled(this.detailService.getCurrentDetailData(), 17))
    {
      this.isFavorite = isfavorite;
      if (this.mShareOpPanel != null) {
        this.mShareOpPanel.updateFavoratiteButton();
      }
    }
  }

  /**
   * The data parameter is not used. The favorite that gets removed is always the current detail
   * feed, looked up by its ugckey.
   */
  public void delFavorite(final BusinessFeedData data)
  {
    final BusinessFeedData feedData = this.detailService.getCurrentDetailData();
    QzoneFavoriteService.getInstance().isFavorite(new QzoneFavoriteService.IsFavoriteListener()
    {
      // The listener may be called off the UI thread, so the state change is posted to the
      // activity handler.
      public void isFavorite(final String favId, final boolean isFavorite)
      {
        QzoneDetailActivity.this.getHandler().post(new Runnable()
        {
          public void run()
          {
            if (isFavorite)
            {
              QzoneDetailActivity.this.setFavorites(false);
              // Favoriting stays locked until onFavorRespone sets canFavorite back to true.
              QzoneDetailActivity.this.canFavorite = false;
              QzoneFavoriteService.getInstance().delFavor(feedData.getUser().uin, favId, feedData.getFeedCommInfo().ugckey, feedData.getFeedCommInfo().appid, feedData.getFeedCommInfo().subid, QzoneDetailActivity.this.getHandler());
            }
          }
        });
      }
    }
    , feedData.getFeedCommInfo().ugckey);
  }

  /**
   * Returns false, and shows a toast, while a favor request is still waiting for its response.
   */
  public boolean IsCanDoFavor()
  {
    if (!this.canFavorite) {
      ToastUtil.showToast(2131632429);
    }
    return this.canFavorite;
  }

  /**
   * Marks the feed as favorited and blocks another favor action until the response arrives.
   */
  public void UpdateFavState()
  {
    setFavorites(true);
    this.canFavorite = false;
  }

  private void checkFavorState()
  {
    BusinessFeedData feedData = this.detailService.getCurrentDetailData();
    QzoneFavoriteService.getInstance().isFavorite(new QzoneFavoriteService.IsFavoriteListener()
    {
      public void isFavorite(String favId, final boolean isFavorite)
      {
        QzoneDetailActivity.this.getHandler().post(new Runnable()
        {
          public void run()
          {
            QzoneDetailActivity.this.setFavorites(isFavorite);
          }
        });
      }
    }
    , feedData.getFeedCommInfo().ugckey);
  }

  public void sendFavorUgcAction(int actiontype)
  {
    QZoneFeedUtil.sendFavorUgcAction(actiontype, this.detailService.getCurrentDetailData(), getHandler(), this);
  }

  /**
   * canFavorite is turned back on before the top-activity check, so a response that arrives while
   * another screen is on top still unlocks favoriting, even though no toast or state change is
   * shown.
   */
  private void onFavorRespone(boolean isCanceled, String cutomMsg, int cmd)
  {
    this.canFavorite = true;
    if (getTopActivity() != this) {
      return;
    }
    // 3585 and 3586 are the two response commands this method handles. Any other cmd only resets
    // canFavorite.
    if (3585 == cmd)
    {
      QfavHelper.a(this, getAppRuntime().getAccount(), isCanceled, cutomMsg, false);
    }
    else if (3586 == cmd) {
      if (isCanceled)
      {
        setFavorites(false);
        ToastUtil.showToast(2131632430, 3);
      }
      else
      {
        setFavorites(true);
        if (TextUtils.isEmpty(cutomMsg))
          ToastUtil.showToast(2131626703, 2);
        else
          ToastUtil.showToast(cutomMsg, 2);
      }
    }
  }

  void initBottomOperationBar()
  {
    this.feedBottomAction = (LinearLayout)findViewById(2131238233);
    if (this.feedBottomAction != null)
    {
      this.detailGuideComment = new FeedDetailGuideComment(this, this.handler, this.feedBottomAction);

      this.feedBottomAction.setVisibility(View.GONE);
    }
  }

  /**
   * Favorite-detail and group detail screens get no top-right action.
   */
  void initTopRightMoreActionV2()
  {
    if (this.isFavorDetail) {
      return;
    }
    if (this.isQunDetail) {
      return;
    }

    // For appid 334 the only action is delete, and it is shown only when the viewer is the feed
    // owner. The share panel is skipped.
    if (this.appid == 334) {
      if (this.uin == LoginData.getInstance().getUin())
      {
        setRightText(2131626082, new View.OnClickListener()
        {
          public void onClick(View view)
          {
            if (QzoneDetailActivity.this.appid == 334)
              QzoneDetailActivity.this.showDeleteDialog();
          }
        }
        , true);
      }
      return;
    }
    // The panel must be built by initMoreActionV2 first, or no more button is set up.
    if (this.mShareOpPanel != null)
    {
      this.mShareOpPanel.initMoreAction();
      this.mShareOpPanel.setFeedData(this.detailService.getCurrentDetailData());
      this.mShareOpPanel.buildOperationDialog();
      onCreateRightContainer();
      this.rightContainer.setFocusable(true);
      this.rightContainer.setContentDescription(getResources().getString(2131626084));

      this.moreButton.setMaxHeight((int)getResources().getDimension(2131100276));
      ((RedDotImageView)this.moreButton).updateRedDotDisplay("rd_detail_more_operation_button");
      ((RedDotImageView)this.moreButton).setOffSet(5, 0);
      this.moreButton.setVisibility(View.VISIBLE);
      setLayerType(this.rightContainer);
      this.rightContainer.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          if (QzoneDetailActivity.this.mShareOpPanel == null) {
            return;
          }
          if (QzoneDetailActivity.this.mShareOpPanel.isShowing())
            QzoneDetailActivity.this.mShareOpPanel.dismissMorActionDialog();
          else {
            QzoneDetailActivity.this.mShareOpPanel.show(QzoneDetailActivity.this.detailService.getCurrentDetailData());
          }
          ((RedDotImageView)QzoneDetailActivity.this.moreButton).onClick("rd_detail_more_operation_button");
        }
      });
    }
  }

  void showBottomOperationBarV2()
  {
    try {
      // Runs only while the bar is not yet visible, so repeated calls don't restart the animation.
      if ((canShowMainAction()) && (this.feedBottomAction != null) && (this.feedBottomAction.getVisibility() != View.VISIBLE))
      {
        // INVISIBLE keeps the bar in layout, so getHeight() is already measured when the slide-in
        // runs on the next pass.
        this.feedBottomAction.setVisibility(View.INVISIBLE);

        this.handler.postDelayed(new Runnable()
        {
          public void run()
          {
            try
            {
              QzoneDetailActivity.this.feedBottomAction.setVisibility(View.VISIBLE);
              QzoneDetailActivity.this.detailGuideComment.setBusinessFeedData(QzoneDetailActivity.this.detailService.getCurrentDetailData());
              QzoneDetailActivity.this.detailGuideComment.update();
              // Slides the bar up from one bar height below its final position to zero.
              TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F, QzoneDetailActivity.this.feedBottomAction.getHeight(), 0.0F);

              translate.setFillEnabled(true);
              translate.setInterpolator(AnimationUtils.loadInterpolator(QzoneDetailActivity.this, android.R.anim.decelerate_interpolator));

              translate.setDuration(400L);
              QzoneDetailActivity.this.feedBottomAction.startAnimation(translate);
            } catch (Exception e) {
              QZLog.w("QZoneDetailActivity", e.toString());
            }
          }
        }
        , 0L);
        // Posted at 450 ms, after the 400 ms slide-in, so scrolling to the linked comment happens
        // once the bar has settled.
        this.handler.postDelayed(new Runnable()
        {
          public void run()
          {
            if (!TextUtils.isEmpty(QzoneDetailActivity.this.relationCommentIndex))
              QzoneDetailActivity.this.scrollToCommentPosition(QzoneDetailActivity.this.relationCommentIndex);
          }
        }
        , 450L);
      }
    } catch (Exception e) {
      QZLog.w("QZoneDetailActivity", e.toString());
    }
  }

  private void initMoreActionV2() {
    this.mShareOpPanel = new QZoneSharePanel(this, getHandler(), this, "detail");
  }

  private void hideBottomOpBar()
  {
    if (this.feedBottomAction != null)
      this.feedBottomAction.setVisibility(View.GONE);
  }

  protected void handleFootBannerV2(QZoneResult newResult)
  {
    if (newResult.getSucceed()) {
      // The banner is shown only if canShowFootBanner allows it. In this class that always returns
      // false, so only the data is stored.
      setBannerDatas(ParcelableWrapper.c(newResult.getBundle(), "ADBannerData"));
      if ((getCurrentBannerData() != null) && (canShowFootBanner(getCurrentBannerData().eAdType)))
        getHandler().postDelayed(new Runnable()
        {
          public void run()
          {
            QzoneDetailActivity.this.setBannerImg(QzoneDetailActivity.this.getCurrentBannerData());
          }
        }
        , 500L);
    }
    else {
      removeBanner();
    }
  }

  private void getQBossDialog()
  {
    // Runs only when supportJumpToQzone is false for this context.
    if (!QZoneSchemeCommUtil.supportJumpToQzone(this, 0)) {
      // The config flag is read once per activity, and the key includes the QUA3 string.
      if (this.needPullQBossDialog == null) {
        this.needPullQBossDialog = LocalConfig.getBool("needPullQBossDialog_" + QUA.getQUA3(), true);
      }
      if (this.needPullQBossDialog.booleanValue()) {
        QzonePlusUnionService.getInstance().getQBossDialog(getHandler());
        // The flag is cleared after one request, so the dialog is pulled at most once per activity
        // instance.
        this.needPullQBossDialog = false;
      }
    }
  }

  public int getAppid()
  {
    return this.appid;
  }

  public long getUin()
  {
    return this.uin;
  }

  public QZoneDetailService getDetailAcitivyService()
  {
    return this.detailService;
  }

  public int getRefer()
  {
    return this.fromEntry;
  }

  class CustomPraiseHandler extends Handler
  {
    private BusinessFeedData data;
    private WeakReference<SuperLikeView> likeView;

    public CustomPraiseHandler(Looper looper)
    {
      super(looper);
    }

    public void setData(BusinessFeedData feedData, SuperLikeView like) {
      this.data = feedData;
      this.likeView = new WeakReference<>(like);
    }

    /**
     * setData must be called before any message arrives, because data and likeView are used
     * without null checks.
     */
    public void handleMessage(Message msg)
    {
      // stateChanged is set for every message, but the like is sent only for what == 100.
      this.data.getLikeInfo().stateChanged = true;
      if (msg.what == 100) {
        // likeView is a WeakReference, so the view may already be gone. The icon update is then
        // skipped, but innerLikeClick still runs.
        SuperLikeView like = this.likeView.get();
        CustomPraiseData customPraiseData = QzoneCustomPraiseService.getInstance().getCustomPraiseData();
        if ((like != null) && (customPraiseData != null) && (!TextUtils.isEmpty(customPraiseData.praiseIconUrl))) {
          like.setAsyncImage(customPraiseData.praiseIconUrl);
          like.setSelected(true);
        }
        // comboCount is sent with the click and then reset, so taps in the next round count from
        // zero.
        QzoneDetailActivity.this.innerLikeClick(this.data, QzoneDetailActivity.this.comboCount);
        QzoneDetailActivity.this.comboCount = 0;
      }
    }
  }

  public boolean isFeedTop()
  {
    return this.mIsFeedTop;
  }

  public boolean isRealFeed() {
    return this.mIsRealFeed;
  }

  public void setFeedTop(boolean isTop) {
    this.mIsFeedTop = isTop;
  }

  public boolean isFavorite()
  {
    return this.isFavorite;
  }

  private void mergeFeedCookie(BusinessFeedData data, Map<Integer, String> cookie)
  {
    // Keys in cookie replace matching keys already in feedReportCookie. Nothing changes if any
    // part is null.
    if ((data != null) && (data.getOperationInfoV2() != null) && (data.getOperationInfoV2().feedReportCookie != null) && (cookie != null))
      data.getOperationInfoV2().feedReportCookie.putAll(cookie);
  }

  private Map<Integer, String> getFeedCookie()
  {
    BusinessFeedData data = this.detailService.getCurrentDetailData();
    if ((data != null) && (data.getOperationInfoV2() != null)) {
      return data.getOperationInfoV2().cookie;
    }
    return null;
  }

  class RedPocketHideLoadingRunnable
    implements Runnable
  {
    RedPocketHideLoadingRunnable()
    {
    }

    public void run()
    {
      QzoneDetailActivity.this.hideRedPocketLoadingDialog();
    }
  }

  protected void setFeedDeleteCountDown()
  {
    // Removes the pending runnable before a possible re-post so at most one deletion timer is
    // queued.
    if (this.feedDeleteRunnable != null) {
      QzoneHandlerThreadFactory.getHandlerThread("FeedDeleteOnTime_HandlerThread").removeTask(this.feedDeleteRunnable);
    }

    // Only feeds marked delete-on-time arm a timer. Any earlier runnable was already removed
    // above, so calling this again moves the deadline instead of stacking a second timer.
    if ((this.detailService != null) && (this.detailService.getCurrentDetailData() != null) && (this.detailService.getCurrentDetailData().isDeleteOnTimeFeed()))
    {
      long diffTime = 0L;
      long currentTime = System.currentTimeMillis() / 1000L;
      // feedsDelTime is read in seconds, like currentTime. A deadline already past leaves diffTime
      // at 0, so the close runs right away. Example: feedsDelTime 1000 and now 940 gives a 60 s
      // wait, posted as 60000 ms.
      long checkLong = this.detailService.getCurrentDetailData().getFeedCommInfo().feedsDelTime - currentTime;
      if (checkLong > 0L) {
        diffTime = checkLong;
      }
      if (this.feedDeleteRunnable == null) {
        this.feedDeleteRunnable = new Runnable()
        {
          // Runs on the "FeedDeleteOnTime_HandlerThread" thread, so the UI work below is handed to
          // runOnUiThread, and the feed state is checked again because the detail data may have
          // changed since the timer was armed.
          public void run() {
            if ((QzoneDetailActivity.this.detailService != null) && (QzoneDetailActivity.this.detailService.getCurrentDetailData() != null) && (QzoneDetailActivity.this.detailService.getCurrentDetailData().isDeleteOnTimeFeed()))
            {
              // The broadcast and toast only happen while this screen is on top apart from an
              // input panel. The cache delete and finish() happen either way.
              if (QzoneDetailActivity.this.isTopExceptInputPanel)
              {
                Intent hideFeedIntent = new Intent();
                hideFeedIntent.setAction("com.syteria.hide_feed_actionpanel");
                hideFeedIntent.putExtra("extraCacheKey", QzoneDetailActivity.this.detailService.getCurrentDetailData().getFeedCommInfo().ugckey);
                hideFeedIntent.putExtra("extra_key_need_showtoast", false);
                QzoneDetailActivity.this.sendBroadcast(hideFeedIntent);
                ToastUtil.showToast("该内容已被删除", 2);
              }

              QzoneDetailActivity.this.runOnUiThread(new Runnable()
              {
                public void run() {
                  if (QzoneDetailActivity.this.detailService != null)
                    QzoneDetailActivity.this.detailService.deleteDetailCache();
                }
              }
              , 0L);
              QzoneDetailActivity.this.finish();
            }
          }
        };
      }
      if (this.feedDeleteRunnable != null)
        QzoneHandlerThreadFactory.getHandlerThread("FeedDeleteOnTime_HandlerThread").postDelayedTask(this.feedDeleteRunnable, diffTime * 1000L);
    }
  }

  public void onEventAsyncThread(Event event)
  {
  }

  public void doDetailReport(int oprtType)
  {
    BusinessFeedData data = this.detailService.getCurrentDetailData();
    // Reports are sent only for feeds opened from the local-city entry.
    if ((!this.isFromLocalCity) || (data == null)) {
      return;
    }

    // Operation types that are not mapped leave the category at 0, and nothing is reported.
    int contentCategory = 0;
    switch (oprtType) {
    case 10:
      contentCategory = 2;
      break;
    case 11:
      contentCategory = 1;
      break;
    case 12:
      contentCategory = 3;
      break;
    case 13:
      contentCategory = 4;
      break;
    case 18:
      contentCategory = 8;
      break;
    case 19:
      contentCategory = 9;
      break;
    case 22:
      contentCategory = 7;
      break;
    case 26:
      contentCategory = 5;
      break;
    case 27:
      contentCategory = 6;
    }

    if (contentCategory <= 0) {
      return;
    }
    LbsDataV2.GpsInfo gpsInfo = QZoneJustLocation.getInstance().getCurrGps();
    String latitude = "";
    String longitude = "";

    long ownerUin = 0;
    if (data.getUser() != null)
      ownerUin = data.getUser().uin;
    int contentType = 0;
    // A live cell takes priority over video. Any other feed reports content type 0.
    if (data.getCellLive() != null) {
      contentType = 5;
    }
    else if (data.getVideoInfo() != null)
    {
      contentType = 4;
    }

    // With no cached GPS, the report still goes out with empty coordinates, and a locate request
    // is started in the background for later reports.
    if (gpsInfo == null) {
      QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable()
      {
        public void run()
        {
          QZoneJustLocation.getInstance().locate();
        }
      });
    }
    else {
      // lat and lon are stored as millionths of a degree. For example, 39904200 becomes "39.9042".
      latitude = String.valueOf(gpsInfo.lat * 1.0D / 1000000.0D);
      longitude = String.valueOf(gpsInfo.lon * 1.0D / 1000000.0D);
    }

    // The first argument is 2 for detail operations. doWriteOperateReport uses 3.
    LpReportInfo_DC01691 reportInfo = new LpReportInfo_DC01691(2, contentCategory, 0, ownerUin, data.getFeedCommInfo().ugckey, contentType, latitude, longitude);

    LpReportManager.getInstance().reportToDC01691(reportInfo, false, true);
  }

  public void doWriteOperateReport(int action)
  {
    BusinessFeedData data = this.detailService.getCurrentDetailData();
    if ((!this.isFromLocalCity) || (data == null)) {
      return;
    }

    int contentCategory = 0;
    switch (action) {
    case 999906:
      contentCategory = 1;
      break;
    case 999908:
      contentCategory = 2;
      break;
    case 999907:
      contentCategory = 3;
      break;
    case 999905:
      contentCategory = 4;
      break;
    // 999904 is listed on purpose, but it maps to category 0 like default, so it is never
    // reported.
    case 999904:
    default:
      break;
    case 1000001:
    // Both actions report 5 when the user already follows the feed owner, otherwise 6.
    case 1000112:
      if (data.getFeedCommInfo().isFollowed) {
        contentCategory = 5;
      }
      else {
        contentCategory = 6;
      }
    }
    if (contentCategory <= 0) {
      return;
    }
    LbsDataV2.GpsInfo gpsInfo = QZoneJustLocation.getInstance().getCurrGps();
    String latitude = "";
    String longitude = "";
    long ownerUin = 0;
    if (data.getUser() != null)
      ownerUin = data.getUser().uin;
    int contentType = 0;
    if (data.getCellLive() != null) {
      contentType = 5;
    }
    else if (data.getVideoInfo() != null)
    {
      contentType = 4;
    }

    if (gpsInfo == null) {
      QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable()
      {
        public void run()
        {
          QZoneJustLocation.getInstance().locate();
        }
      });
    }
    else {
      latitude = String.valueOf(gpsInfo.lat * 1.0D / 1000000.0D);
      longitude = String.valueOf(gpsInfo.lon * 1.0D / 1000000.0D);
    }

    LpReportInfo_DC01691 reportInfo = new LpReportInfo_DC01691(3, contentCategory, 0, ownerUin, data.getFeedCommInfo().ugckey, contentType, latitude, longitude);

    LpReportManager.getInstance().reportToDC01691(reportInfo, false, true);
  }

  public boolean needShowNoNetworkTips()
  {
    return true;
  }

  public boolean canShowFootBanner(int eAdType)
  {
    return false;
  }

  public void handleFootBanner(QZoneResult newResult)
  {
  }

  public void showFeedForwardActivity(Parcelable feedEntry, int type)
  {
  }

  /**
   * Split-install resources are loaded on every call, so resources from installed splits can be
   * resolved here.
   */
  public Resources getResources()
  {
    SplitInstallHelper.loadResources(this, super.getResources());
    return super.getResources();
  }
}
