package com.syteria.commoncode.module.videorecommend.ui;

import NS_MOBILE_FEEDS.s_droplist_option;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.activities.base.QZoneFeedOperateLogic;
import com.syteria.common.business.service.DownloadImmediatelyService;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListAdapter;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendTransformController;
import com.syteria.component.QZoneDialogUtil;
import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.favorite.service.QzoneFavoriteService;
import com.syteria.feed.utils.AdsFeedbackReporter;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.module.feedcomponent.ui.button.RecommActionButton;
import com.syteria.network.downloader.VideoDownloaderManager;
import com.syteria.network.report.ClickReport;
import com.syteria.network.report.VideoTopicReport;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.ClickedPoint;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.util.ToastUtil;
import com.syteria.util.jump.QZoneJumpExternalManager;
import com.syteria.util.jump.QzoneJumpSpecialFamousSpaceHelper;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.QZonePopupWindow;
import com.syteria.widget.QZonePopupWndHelper;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.animation.rebound.SimpleSpringListener;
import com.tencent.component.animation.rebound.Spring;
import com.tencent.component.animation.rebound.SpringConfig;
import com.tencent.component.animation.rebound.SpringSystem;
import com.tencent.mobileqq.utils.ViewUtils;

import common.config.service.QzoneConfig;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import java.util.Map;

public class QzoneVideoRecommendActivity extends CustomListViewActivity implements View.OnClickListener,
      Observer, QzoneVideoRecommendTransformController, QZoneFeedUtilInterface, QZoneServiceCallback
{
  /**
   * This is static, so the config value is shared by all instances. -1 means it has not been read
   * yet, so initTitleBar reads it only once per process.
   */
  private static int supportWindowPlay = -1;

  private RelativeLayout mTopLayout;
  private RelativeLayout mTopLeftLayout;
  private RelativeLayout mTopRightLayout;
  private TextView mTopTitle;

  private String ugcKey;
  public QzoneVideoRecommendListAdapter mVideoListAdapter;
  private boolean misFromTranslucentAcivity;
  private int gdtPopVideoPlayLongerThan;
  private int gdtPopFirstVideoPlayLongerThan;
  private QZonePopupWindow mQZonePopupWindow;
  private QZoneFeedOperateLogic mFeedOperateLogic;
  private RecommActionButton mBigPicturePopAdvertiseOperationButton;
  private int mMode;
  private boolean mConcernState;
  public Spring mTopLayoutSpring;

  /**
   * Index 1 uses the first-video threshold and any higher index uses the general one. Zero or a
   * negative index gives 0.
   */
  private int getLongerThan(int index)
  {
    if (index == 1)
    {
      return gdtPopFirstVideoPlayLongerThan;
    }
    else if (index > 1)
    {
      return gdtPopVideoPlayLongerThan;
    }
    return 0;
  }

  /**
   * The copy happens only when the whole chain on the current holder is non-null, its entry 132 is
   * non-empty, and info has a busiParam map. Otherwise info is left untouched and "" is returned.
   */
  private String addCurrentVideoWeMediaInfo(VideoRecommendInfo info)
  {
    String weMedia = "";
    if (mVideoListAdapter !=null && mVideoListAdapter.mCurrentHolder != null && mVideoListAdapter.mCurrentHolder.videoItemData != null
            && mVideoListAdapter.mCurrentHolder.videoItemData.videoRecommendInfo != null
            && mVideoListAdapter.mCurrentHolder.videoItemData.videoRecommendInfo.mCellOperationInfo != null
            && mVideoListAdapter.mCurrentHolder.videoItemData.videoRecommendInfo.mCellOperationInfo.busiParam != null
            && !TextUtils.isEmpty(mVideoListAdapter.mCurrentHolder.videoItemData.videoRecommendInfo.mCellOperationInfo.busiParam.get(new Integer(132)))
            && info.mCellOperationInfo != null
            && info.mCellOperationInfo.busiParam != null)
    {
      // copy the current video's entry 132 into the given info
      weMedia = mVideoListAdapter.mCurrentHolder.videoItemData.videoRecommendInfo.mCellOperationInfo.busiParam.get(new Integer(132));
      info.mCellOperationInfo.busiParam.put(new Integer(132), weMedia);
    }
    return weMedia;
  }

  /**
   * The popup window and the operate logic are created once and reused, but every listener is
   * assigned again on each call. This keeps the actions tied to the feed and position of the
   * latest click, and setFeedData runs first so the share, inform and hide actions work on this
   * feed.
   */
  private void onDropDownButtonClick(View view, final BusinessFeedData feed, final int position)
  {
    if (getActivity() == null)
    {
      return;
    }
    if (mQZonePopupWindow == null)
    {
      mQZonePopupWindow = new QZonePopupWindow(getActivity());
    }
    if (mFeedOperateLogic == null)
    {
      mFeedOperateLogic = new QZoneFeedOperateLogic(handler, this, "feed");
    }
    mFeedOperateLogic.setFeedData(feed);
    mQZonePopupWindow.mCollectClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        //收藏/取消收藏
        if (!QzoneFavoriteService.getInstance().isFavorite(feed.getFeedCommInfo().ugckey))
        {
          ClickReport.report("584", "19", "6", true);
          // Whether the favorite is added or removed depends on the current state, so each branch
          // sends its own action code and report values.
          QZoneFeedUtil.sendFavorUgcAction(3585, feed, handler, QzoneVideoRecommendActivity.this);
          ClickReport.report(feed.getUser().uin, Integer.toString(feed.getFeedCommInfo().appid), "", "", false, new int[]{302, 22, 4});
        }
        else
        {
          ClickReport.report("584", "19", "7", true);
          QZoneFeedUtil.sendFavorUgcAction(3586, feed, handler, QzoneVideoRecommendActivity.this);
          ClickReport.report(feed.getUser().uin, Integer.toString(feed.getFeedCommInfo().appid), "", "", false, new int[]{302, 22, 5});
        }


      }
    };
    mQZonePopupWindow.mShare2QQClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        //分享给QQ好友
        ClickReport.report("584", "19", "8", true);
        mFeedOperateLogic.onShareToQQ();
      }
    };
    mQZonePopupWindow.mShare2WechatClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        //分享给微信好友
        ClickReport.report("584", "19", "9", true);
        mFeedOperateLogic.onShareToWeixin();


      }
    };
    mQZonePopupWindow.mShare2FriendsClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        //分享到微信朋友圈
        ClickReport.report("584", "19", "10", true);
        mFeedOperateLogic.onShareToWxMoments();

      }
    };
    mQZonePopupWindow.mReportClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        ClickReport.report("584", "19", "11", true);
        mFeedOperateLogic.onInform();
      }
    };
    mQZonePopupWindow.mHideClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        ClickReport.report("584", "19", "4", true);
        mFeedOperateLogic.onHideFeeds(false, viewPos);
      }
    };
    mQZonePopupWindow.mNoClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(final int pos, final BusinessFeedData feedData)
      {
        ClickReport.report("584", "19", "5", true);
        (new QZoneDialogUtil()).showCustomAlertDialog(QzoneVideoRecommendActivity.this,
                230, getApplicationContext().getString(2131632341), "", getApplicationContext()
                .getString(2131624945), getApplicationContext().getString(2131624944),
                new DialogInterface.OnClickListener()
                {
                  public void onClick(DialogInterface dialog, int which)
                  {
                    // The dialog can be confirmed long after it opens, so both fields are checked
                    // again here. Hiding the feed comes before removing that user's other videos
                    // from the adapter.
                    if ((mFeedOperateLogic != null) && (mVideoListAdapter != null))
                    {
                      mFeedOperateLogic.onHideFeeds(true, pos);

                      long uin = feedData.getUser().uin;
                      mVideoListAdapter.delUserAllVideo(pos, uin);
                    }
                  }
                }, null);
      }
    };
    mQZonePopupWindow.mSubscribeClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        ClickReport.report("584", "19", "2", true);
        doFollowFamous(feed, viewPos);
      }
    };
    mQZonePopupWindow.mUnsubscribeClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        ClickReport.report("584", "19", "3", true);
        doFollowFamous(feed, viewPos);
      }
    };
    mQZonePopupWindow.mSaveVideoClickListener = new QZonePopupWindow.OnClickListener()
    {
      @Override
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        // The original video url is preferred over videoUrl. Nothing is reported or downloaded
        // when neither is present or the chosen url is empty.
        if (feed != null && feed.getVideoInfo() != null)
        {
          VideoInfo videoInfo = feed.getVideoInfo();
          String url = null;
          if (videoInfo.originVideoUrl != null)
          {
            url = videoInfo.originVideoUrl.url;
          }
          else if (videoInfo.videoUrl != null)
          {
            url = videoInfo.videoUrl.url;
          }
          if (url != null && !url.isEmpty())
          {
            ClickReport.report("584", "19", "15", true);
            VideoDownloaderManager.g().download(url);
          }
        }
      }
    };

    mQZonePopupWindow.mCustomEventListener = new QZonePopupWindow.OnCustomClickListener()
    {
      public void onClick(final int pos, final BusinessFeedData feedData, s_droplist_option dropoption, int adverType, final boolean isChecked)
      {
        if (dropoption == null)
        {
          return;
        }

        // A nonzero reporttype only sends feedback, by appending the type to the feed's reportUrl
        // (a url ending "t=" with type 3 becomes "t=3"). Only a zero type goes through advReport.
        if (dropoption.reporttype != 0)
        {
          if (feedData.getRecommAction() != null && feedData.getRecommAction().reportUrl != null)
          {
            AdsFeedbackReporter.report(feedData.getRecommAction().reportUrl + dropoption.reporttype);
          }
        }
        else
        {
          if (adverType < 0)
          {
            // A negative adverType is replaced by 32 before the report.
            adverType = 32;
          }
          Map cookie = feedData.getOperationInfo().cookie;
          // This writes straight into the feed's own cookie map, so entry 11 stays overwritten for
          // later reports on the same feed.
          cookie.put(Integer.valueOf(11), dropoption.reportattach);
          int isNotifyOn = 0;
          // isChecked is only reported for action 39; every other action sends 0.
          if (dropoption.actiontype == 39)
          {
            isNotifyOn = isChecked ? 1 : 0;
          }
          int i = dropoption.actiontype;
          QZoneWriteOperationService.getInstance().advReport(cookie, adverType, 0, pos, i, isNotifyOn, true, false, null,null, 0L, false, false, null, false);
        }

        if (dropoption.actiontype == 2 && !TextUtils.isEmpty(dropoption.jumpurl))
        {
          QZoneSchemeManager.handleScheme(dropoption.jumpurl, QzoneVideoRecommendActivity.this, null, getExtargs(feedData));
        }

        // Action 40 shows a toast and posts the write-operation event at once.
        if (dropoption.actiontype == 40)
        {
          ToastUtil.showToast(getResources().getString(2131626734));
          EventCenter.getInstance().post("WriteOperation", 38, new Object[] {feedData.getFeedCommInfo().feedskey, pos});
        }
        if (dropoption.actiontype == 41)
        {
          // Action 41 posts the same event, but on the background handler thread and 2000 ms
          // later, with no toast.
          QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").postDelayedTask(new Runnable()
          {
            @Override
            public void run()
            {
              EventCenter.getInstance().post("WriteOperation", 38, new Object[] {feedData.getFeedCommInfo().feedskey, pos});
            }
          }, 2000);
        }
      }
    };

    // The listeners are refreshed above, but a window that is already showing is not reopened or
    // repositioned. The click area is the clicked view's bounds with 10 dp taken off its height.
    if (!mQZonePopupWindow.isShowing())
    {

      ClickedPoint clickedPoint = new ClickedPoint(view.getLeft(), view.getTop(), 0, 0, view.getWidth(), view.getHeight() - ViewUtils.dpToPx(10));

      mQZonePopupWindow.setVideoFloatData(position, feed);

      mQZonePopupWindow.setClickAreaWidth(clickedPoint.getWidth());
      mQZonePopupWindow.setClickAreaHeight(clickedPoint.getHeight());
      QZonePopupWndHelper.popupDropDownWindow(getActivity(), viewList.getRefreshableView(), view, position, feed, clickedPoint, mQZonePopupWindow);

    }
  }

  /**
   * The immediate-download path is taken only when the app is not installed and the click came
   * from a RecommActionButton. It rewrites downloadUrl stored on the feed itself, not a local
   * copy.
   */
  private void doOpenWebPage(View view, VideoRecommendInfo videoRecommInfo, BusinessFeedData feed, String reportJsonStr, String reportJo)
  {
    if (DownloadImmediatelyService.isDownloadImmediately(videoRecommInfo.mFeedCommInfo))
    {
      if (!FeedGlobalEnv.g().checkHasInstallPackage(QzoneVideoRecommendActivity.this, videoRecommInfo.mCellOperationInfo.appid))
      {
        if (view instanceof RecommActionButton)
        {
          String url = feed.getOperationInfoV2().downloadUrl;
          feed.getOperationInfoV2().downloadUrl = !TextUtils.isEmpty(reportJsonStr) ? url + "&" + reportJsonStr : url;
          DownloadImmediatelyService.onDownloadActionClick((RecommActionButton)view, feed, QzoneVideoRecommendActivity.this, 1);
          return;
        }
      }
    }

    // When downloadUrl is null, no parameters are added and null is passed to the browser.
    // Otherwise "u" becomes "u&acttype=55&feeds_attachment=<reportJo>", followed by
    // "&<reportJsonStr>" when that is non-empty.
    String str = feed.getOperationInfoV2().downloadUrl;
    if (str != null)
    {
      if (!TextUtils.isEmpty(reportJsonStr))
      {
        str = str + "&" + "acttype=55&feeds_attachment=" + reportJo + "&" + reportJsonStr;
      }
      else
      {
        str = str + "&" + "acttype=55&feeds_attachment=" + reportJo;
      }
      // "_autodownload=1" is appended only for the big-picture pop button, and always last.
      if (view == mBigPicturePopAdvertiseOperationButton)
      {
        str = str + "&" + "_autodownload=1";
      }
    }

    BusinessRequestController.getInstance().toBrowser(BaseApplicationImpl.getContext(), videoRecommInfo, str, null);
  }

  private void doOpenScheme(View view, VideoRecommendInfo videoRecommInfo, int clickType)
  {
    // An actionUrl of "x?a=1" becomes "x?a=1&auto_download=1". The parameter is always joined with
    // "&", even when actionUrl has no query.
    String str = videoRecommInfo.mCellOperationInfo.actionUrl + "&auto_download=1";

    goToOpApp(videoRecommInfo, str, 0, 0, view, clickType);
  }

  protected void doFollowFamous(BusinessFeedData feed, int pos)
  {
    if (feed == null)
    {
      return;
    }

    // The adapter is updated to the flipped state before the follow request is sent. The request
    // is then built from isFollowed as it stands, before any change.
    if (feed.getFeedCommInfo().isFollowed)
    {
      mConcernState = false;
      updateConcernState(feed.getCellUserInfo().getUser().uin, mConcernState);
    }
    else
    {
      mConcernState = true;
      updateConcernState(feed.getCellUserInfo().getUser().uin, mConcernState);
    }

    QZoneWriteOperationService.getInstance().followFamous(feed.getUser().uin, !feed.getFeedCommInfo().isFollowed,
            2, getHandler(), feed.getFeedCommInfo().feedskey, pos, feed.getFeedCommInfo().needAdvReport(),
            feed.getOperationInfo().cookie, feed.getFeedCommInfo().isInstalled, feed, false);
  }

  private void updateConcernState(long uin, boolean concern)
  {
    if (mVideoListAdapter != null)
    {
      mVideoListAdapter.updateConcernState(uin, concern);
    }
  }

  public void goToMainPage(long uin, String key, int type, String extra, VideoRecommendInfo info, int position)
  {
    // Brand UGC ads are reported before the jump. A click on this page's own ugcKey counts as a
    // conversion, and any other key counts as a click at the given position.
    if (info != null && info.isBrandUgcAdvFeeds())
    {
      BusinessFeedData feed = BusinessFeedData.createBusinessFeedData(info);
      if (ugcKey != null && ugcKey.equals(key))
      {
        VideoTopicReport.videoLayerClickConversionReport(feed);
      }
      else
      {
        VideoTopicReport.clickReport(feed, 1, position);
      }
    }
    // When the special famous-space helper handles the jump, the ordinary main page is not opened.
    if (QzoneJumpSpecialFamousSpaceHelper.getInstance().jumpToSpecialFamousActivity(this, uin, type, extra))
    {
      return;
    }
    QZoneJumpExternalManager.JumpMainpage(this, uin, 0);
  }


  private void initTitleBar()
  {
    mTopLayout = (RelativeLayout) findViewById(R.id.widget_top);

    mTopLeftLayout = (RelativeLayout) findViewById(R.id.widget_top_left);
    mTopLeftLayout.setOnClickListener(this);

    mTopRightLayout = (RelativeLayout) findViewById(R.id.widget_top_right);
    mTopRightLayout.setOnClickListener(this);

    if (supportWindowPlay == -1)
    {
      supportWindowPlay = QzoneConfig.getInstance().getConfig("MiniVideo", "videoSupportWindowPlay", 1);
    }
    // The left button is hidden when window play is off in config, in modes 5 and 7, or when the
    // page came from the translucent activity.
    if (supportWindowPlay == 0 || mMode == 5
    || mMode == 7 || misFromTranslucentAcivity)
    {
      mTopLeftLayout.setVisibility(View.GONE);
    }
    if (LoginData.getInstance().getUin() == 2943341129L)
    {
      mTopLeftLayout.setVisibility(View.GONE);
    }
    mTopTitle = (TextView) findViewById(R.id.widget_top_title);
  }

  /**
   * The spring is built lazily on first use. Each update applies the spring's current value as
   * alpha to the left button, the title and the right button together.
   */
  protected Spring getTopLayoutSpring()
  {
    if (mTopLayoutSpring == null)
    {
      mTopLayoutSpring = SpringSystem.create().createSpring().setSpringConfig(
              SpringConfig.fromOrigamiTensionAndFriction(60, 15))
              .addListener(new SimpleSpringListener()
              {
                @Override
                public void onSpringUpdate(Spring spring)
                {
                  float mValue = (float) spring.getCurrentValue();
                  ViewUtils.setAlpha(mTopLeftLayout, mValue);
                  ViewUtils.setAlpha(mTopTitle, mValue);
                  ViewUtils.setAlpha(mTopRightLayout, mValue);
                }
              });
    }
    return mTopLayoutSpring;
  }

  /**
   * The spring is given its current value, then 0, so the fade-down starts from wherever the alpha
   * is now.
   */
  public void setTopLayoutAlphaDown()
  {
    if (getTopLayoutSpring() != null)
    {
      getTopLayoutSpring().S(getTopLayoutSpring().aSw());
      getTopLayoutSpring().T(0);
    }
  }

  public void setTopLayoutAlphaUp()
  {
    // The fade-up is skipped when the value is already exactly 1, so no spring update runs then.
    if (getTopLayoutSpring() != null && getTopLayoutSpring().aSw() != 1)
    {
      getTopLayoutSpring().S(getTopLayoutSpring().aSw());
      getTopLayoutSpring().T(1);
    }
  }
}
