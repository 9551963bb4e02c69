/*
 * Shows an ActionSheet on an Activity offering sources for a custom video cover, then routes the
 * tapped button index to the cover store, the user's album video picker or video recording. Both
 * open methods store the sheet they build in one field, and their click listeners read that field
 * to dismiss it, so the most recently opened sheet is the one dismissed. Errors while building or
 * showing a sheet are printed and swallowed.
 */
package com.syteria.proxy.covercomponent.adapter;

import android.app.Activity;
import android.view.View;

import com.syteria.common.account.LoginData;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.covercomponent.env.CoverEnv;
import com.syteria.util.QZLog;
import com.tencent.widget.ActionSheet;

import cooperation.qzone.QZoneHelper;
import cooperation.qzone.QZoneVideoCommonUtils;
import cooperation.qzone.model.BaseBusinessAlbumInfo;

public class OpenVideoCoverActionSheet
  implements IOpenVideoCoverActionSheet
{
  /**
   * Holds the last sheet shown by either open method and stays null until the first show.
   */
  private ActionSheet mActionSheet;

  @Override
  public void openActionSheet(final Activity activity)
  {
    if (activity == null)
      return;
    try
    {
      ActionSheet actionSheet = ActionSheet.create(activity);
      actionSheet.setMainTitle("添加自定义视频背景");
      actionSheet.addButton("空间相册");
      actionSheet.addButton("短视频");
      actionSheet.addCancelButton("取消");
      // button 0: album video, button 1: record video
      actionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener()
      {
        public void OnClick(View view, int which)
        {
          // Reads the field rather than the local sheet, so if another sheet was opened since,
          // that newer sheet is the one dismissed.
          if (OpenVideoCoverActionSheet.this.mActionSheet != null)
            OpenVideoCoverActionSheet.this.mActionSheet.dismiss();
          if (which == 0)
            OpenVideoCoverActionSheet.this.forwardToPersonalAlbumVideo(activity);
          else if (which == 1)
            OpenVideoCoverActionSheet.this.forwardInstallAndStartUpVideoActivity(activity);
        }
      });
      // Assigned before show so the listener finds a non-null field when a button is tapped.
      this.mActionSheet = actionSheet;
      this.mActionSheet.show();
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void openActionSheetForOfficialVideoCover(final Activity activity, final long uin)
  {
    if (activity == null)
      return;
    try
    {
      ActionSheet actionSheet = ActionSheet.create(activity);
      actionSheet.setMainTitle("添加自定义视频背景");
      actionSheet.addButton("更多视频背景");
      // The album and record buttons appear only for the logged-in user's own uin; for any other
      // uin, only index 0 maps to a button this method added.
      if (uin == LoginData.getInstance().getUin())
      {
        actionSheet.addButton("空间相册");
        actionSheet.addButton("短视频");
      }
      actionSheet.addCancelButton("取消");
      // button 0: cover store, button 1: album video, button 2: record video
      actionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener()
      {
        public void OnClick(View view, int which)
        {
          if (OpenVideoCoverActionSheet.this.mActionSheet != null)
            OpenVideoCoverActionSheet.this.mActionSheet.dismiss();
          if (which == 0)
            OpenVideoCoverActionSheet.this.forwardCoverStoreIntent(activity, uin);
          else if (which == 1)
            OpenVideoCoverActionSheet.this.forwardToPersonalAlbumVideo(activity);
          else if (which == 2)
            OpenVideoCoverActionSheet.this.forwardInstallAndStartUpVideoActivity(activity);
        }
      });
      this.mActionSheet = actionSheet;
      this.mActionSheet.show();
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  private void forwardCoverStoreIntent(Activity activity, long uin)
  {
    // Friend-feed activities open the store with 1 and "qzone", other activities with 2 and
    // "userhome"; the click report below is sent in both cases.
    if (CoverEnv.isFriendFeedActivity(activity))
      activity.startActivity(CoverJumpAction.getCoverStoreIntent(1, "qzone", uin));
    else
      activity.startActivity(CoverJumpAction.getCoverStoreIntent(2, "userhome", uin));
    ClickReport.report("426", "12", "1");
  }

  private void forwardInstallAndStartUpVideoActivity(Activity activity)
  {
    QZLog.i("VideoCover", 1, "VIDEO_COVER click select record video.");
    // A failure to start recording comes back through this listener and is shown as an error toast
    // with the given message.
    QZoneVideoCommonUtils.forwardToRecordVideo(CoverEnv.getLoginUin(), activity, "cover_mall_record_video", new QZoneVideoCommonUtils.onForwardVideoActivityFailedListener()
    {
      public void onFail(Activity failedActivity, String message)
      {
        CoverEnv.showToastWithErrorIcon(message);
      }
    });
  }

  private void forwardToPersonalAlbumVideo(Activity activity)
  {
    QZLog.i("VideoCover", 1, "VIDEO_COVER click select qzone video.");
    QZoneHelper.UserInfo userInfo = QZoneHelper.UserInfo.hCh();
    userInfo.QPL = LoginData.getInstance().getUinString();
    BaseBusinessAlbumInfo albumInfo = new BaseBusinessAlbumInfo();
    // The album id is the logged-in uin as a string, taken from the user info just filled in.
    albumInfo.mAlbumId = userInfo.QPL;
    albumInfo.mUin = CoverEnv.getLoginUin();
    albumInfo.mAlbumType = 10;
    albumInfo.mAnonymity = 10;
    albumInfo.mTitle = "我的视频";
    QZoneHelper.b(activity, userInfo, albumInfo, -1, "cover_mall_record_video");
  }
}
