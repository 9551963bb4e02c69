package com.syteria.common.logic.clickprocessor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.business.service.DownloadImmediatelyService;
import com.syteria.common.logic.presenter.BaseFeedPresenter;
import com.syteria.commoncode.module.gdt.GdtFeedUtilForQZone;
import com.syteria.commoncode.module.gdt.GdtReporterForQzoneFeed;
import com.syteria.feed.ui.activity.QZoneMyFeedActivity;
import com.syteria.module.feedcomponent.ui.FeedRecommAction;
import com.syteria.module.feedcomponent.ui.common.SuperLikeView;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CustomPraiseData;
import com.syteria.proxy.feedcomponent.service.QzoneCustomPraiseService;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.widget.util.DialogUtils;
import com.tencent.gdt.tangram.statistics.api.AdClickEvent;
import cooperation.qzone.RDMEtraMsgCollector;
import java.lang.ref.WeakReference;

/**
 * 列表点击事件的处理器类。
 * 该类主要对FeedData数据和事件协议定义类的数据进行衔接+分发，GDT点击上报也在这里处理。
 */
public class BaseFeedClickProcessor implements OnFeedElementClickListener {

  @Deprecated
  QZoneBaseFeedActivity baseFeedActivity;
  BaseFeedPresenter baseFeedPresenter;

  String simpleClassname = "";
  private int comboCount = 0;
  private BusinessFeedData currentLikeFeedData = null;

  @Override
  public boolean onLongClick(FeedElement elementType, Object param, View view, CellTextView.OnTextOperater textOperater) {

    StringBuilder logBuffer = new StringBuilder();
    logBuffer.append("[Actvity] ");
    logBuffer.append(simpleClassname);

    logBuffer.append("  OnFeedElementClick long click ");
    if (view != null) {
      logBuffer.append(" view  id:");
      logBuffer.append(Integer.toHexString(view.getId()));
    }
    logBuffer.append(" element:").append(elementType);
    RDMEtraMsgCollector.getInstance().addMessage(logBuffer.toString());
    switch (elementType) {
      case PHOTO:
      case SUMMARY:
      case Debug:
        break;
      case COMMENT_LONG_CLICK:
      case REPLY_LONG_CLICK:
        if (textOperater != null) {
          // The param is cast to Integer, so these two elements must always pass an Integer;
          // anything else throws ClassCastException.
          onCommentDelete((Integer) param, textOperater, textOperater);
          return true;
        }
        break;
      default:
        return false;
    }
    // Photo, summary and debug long clicks, and comment clicks with no text operator, are logged
    // but not consumed.
    return false;
  }

  class CustomPraiseHandler extends Handler {

    private BusinessFeedData data;
    private WeakReference<View> hostView;
    private WeakReference<SuperLikeView> likeView;
    private RedPocketHideLoadingRunnable mRedPocketHideRunable = new RedPocketHideLoadingRunnable();
    private DialogUtils.LoadingDialog mRedPocketLoadingDlg;

    public CustomPraiseHandler(Looper looper) {
      super(looper);
    }

    public void setData(View superLikeView, BusinessFeedData businessFeedData, SuperLikeView superLikeView2) {
      this.hostView = new WeakReference<>(superLikeView);
      this.data = businessFeedData;
      this.likeView = new WeakReference<>(superLikeView2);
    }

    @Override
    public void handleMessage(Message msg) {
      // Only message code 100 starts the like request; any other message is ignored.
      if (msg.what == 100) {
        sendLikeReq();
      }
    }

    public void sendLikeReq() {
      this.data.getLikeInfo().stateChanged = true;
      // The views are held weakly so a queued message does not keep a closed page alive; either
      // one may be null here and is checked before use.
      View hostView = this.hostView.get();
      SuperLikeView superLikeView = this.likeView.get();
      CustomPraiseData customPraiseData = QzoneCustomPraiseService.getInstance().getCustomPraiseData();
      // The custom praise icon is applied only when the like view still exists and a non-empty
      // icon URL is configured; otherwise the view keeps its current look.
      if (!(superLikeView == null || customPraiseData == null || TextUtils.isEmpty(customPraiseData.praiseIconUrl))) {
        superLikeView.setAsyncImage(customPraiseData.praiseIconUrl);
        superLikeView.setSelected(true);
      }
      if (hostView != null) {
        BaseFeedClickProcessor.this.onLike(hostView, this.data, BaseFeedClickProcessor.this.comboCount);
      }
      // The combo count and the pending feed are cleared after every send, even when the host view
      // is gone and no like was sent, so the next burst of taps starts counting from zero.
      BaseFeedClickProcessor.this.comboCount = 0;
      BaseFeedClickProcessor.this.currentLikeFeedData = null;
    }

    /**
     * 关闭红包闪领Loading框
     */
    private void hideRedPocketLoadingDialog() {
      try {
        // The pending hide runnable is removed first, so it cannot run again after the dialog has
        // been closed by hand.
        BaseFeedClickProcessor.this.baseFeedPresenter.getHandler().removeCallbacks(mRedPocketHideRunable);
        if (mRedPocketLoadingDlg != null && mRedPocketLoadingDlg.isShowing()) {
          mRedPocketLoadingDlg.dismiss();
        }
      } catch (Exception e) {
      }
    }

    /**
     * 关闭Loading框Runnable
     */
    class RedPocketHideLoadingRunnable implements Runnable {

      @Override
      public void run() {
        hideRedPocketLoadingDialog();
      }
    }
  }

  /**
   * 检测广点通广告上报 点击和cgi跳转
   */
  private void reportClickAndCgiJumpInAd(BusinessFeedData data, View view, FeedElement type, int actionType, Object extra) {
    if (data == null) {
      return;
    }
    if (data.isAdFeeds() || data.isBrandUgcAdvFeeds()) {

      int positionInAd;
      // On the personal feed page the slot id is computed with mode 2, and mode 0 is used
      // everywhere else.
      if (baseFeedActivity instanceof QZoneMyFeedActivity) {
        // Brand UGC ad feeds return here on the personal feed page, so they get neither a click
        // report nor a jump.
        if (data.isBrandUgcAdvFeeds()) {//这种二次创作广告在我的动态是不接受跳转的
          return;
        }
        // 个人主页FeedId转为广点通定义的position
        positionInAd = GdtFeedUtilForQZone.getAdSlotId(type, data, 2);
      } else {
        // 好友动态转为广点通定义的position
        positionInAd = GdtFeedUtilForQZone.getAdSlotId(type, data, 0);
      }

      AdClickEvent adClickEvent = null;
      // A direct-download button on an app that is not installed only reports the click and never
      // makes the cgi jump.
      if (type == FeedElement.ACTION_BUTTON //广告跳转下载事件（广告下载直达功能）
          && DownloadImmediatelyService.isDownloadImmediately(data.getFeedCommInfo())
          && view instanceof FeedRecommAction && !data.getOperationInfoV2().appInstalled) {
        // 下载直达只上报点击，不做cgi跳转
        if (DownloadImmediatelyService.shouldReportDownloadImmediatelyClick(((FeedRecommAction) view).getActionButton())) {
          GdtReporterForQzoneFeed
              .reportClickEvent(data, actionType, positionInAd, view, extra);
        }
      } else {
        // When the element is not reportable, the event stays null, but the cgi jump below still
        // runs.
        if (GdtFeedUtilForQZone.isShouldReportInElement(data, type, extra)) { //这里自己还得看是不是可以上报
          adClickEvent = GdtReporterForQzoneFeed
              .reportClickEvent(data, actionType, positionInAd, view, extra);
        }
        GdtReporterForQzoneFeed.reportCgiAndJump(baseFeedActivity, data, adClickEvent, extra);
      }
    }
  }
}
