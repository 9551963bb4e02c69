/*
 * Starts three QZone plugin screens (the photo/video picker, the mood publisher and the photo
 * uploader) by packing options into an Intent and calling startActivity on the given Activity.
 * Each method is independent and shares no state; the logged-in uin comes from LoginData in every
 * one. The picker reads its video size limit from QzoneConfig and its duration limits from
 * QZoneHelper. The two publish methods fill the same extras and use the same action, differing
 * only in the target activity name and one flag.
 */
package com.syteria.video.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.common.account.LoginData;

import common.config.service.QzoneConfig;

import cooperation.qzone.QZoneHelper;

public class QZonePluginUtil
{
  /**
   * Collects options in a Bundle first and merges them into the Intent only at the end, after any
   * extra put directly on the Intent.
   */
  public static void launchPickVideoActivity(Activity activity, String initActivityClassName, String initActivityPackageName, int showMedia, String videoRefer)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("PhotoConst.MAXUM_SELECTED_NUM", 1);
    bundle.putBoolean("PhotoConst.IS_SINGLE_MODE", false);
    bundle.putBoolean("PhotoConst.IS_FINISH_RESTART_INIT_ACTIVITY", true);
    bundle.putBoolean("PhotoConst.PHOTO_LIST_SHOW_PREVIEW", true);
    bundle.putInt("PhotoConst.PHOTOLIST_KEY_SHOW_MEDIA", showMedia);
    // The same key was set to 1 above; Bundle keeps the last put, so the picker receives 50.
    bundle.putInt("PhotoConst.MAXUM_SELECTED_NUM", 50);
    bundle.putString("PhotoConst.UIN", LoginData.getInstance().getUinString());
    bundle.putString("uin", LoginData.getInstance().getUinString());
    bundle.putInt("uintype", 0);
    String config = QzoneConfig.getInstance().getConfig("MiniVideo", "FileSizeLimit");
    long sizeLimit;
    // An empty or missing config falls back to the built-in default; a non-numeric config makes
    // Long.valueOf throw NumberFormatException, which is not caught here.
    if (TextUtils.isEmpty(config))
      sizeLimit = 1048576000L;
    else
      sizeLimit = Long.valueOf(config).longValue();
    bundle.putLong("PhotoConst.PHOTOLIST_KEY_VIDEO_SIZE", sizeLimit);
    // The can-upload duration is only sent when the refer names the mood publish tab; otherwise
    // that key is absent.
    if ((!TextUtils.isEmpty(videoRefer)) && (videoRefer.contains("QZonePublishMoodTabActivity")))
      bundle.putLong("PhotoConst.PHOTOLIST_KEY_VIDEO_CAN_UPLOAD_DURATION", QZoneHelper.hBV());
    bundle.putLong("PhotoConst.PHOTOLIST_KEY_VIDEO_DURATION", QZoneHelper.hBX());
    bundle.putBoolean("PhotoConst.IS_PREVIEW_VIDEO", false);
    bundle.putBoolean("cleartop", true);
    bundle.putBoolean("PhotoConst.IS_CALL_IN_PLUGIN", true);
    bundle.putString("PhotoConst.INIT_ACTIVITY_CLASS_NAME", initActivityClassName);
    bundle.putString("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", initActivityPackageName);
    bundle.putString("PhotoConst.PLUGIN_NAME", "QZone");
    bundle.putString("PhotoConst.PLUGIN_APK", "qzone_plugin.apk");
    bundle.putString("video_refer", videoRefer);
    // Copies the paster flag from the launching activity's own intent, defaulting to false, so it
    // passes through to the picker.
    if (activity.getIntent() != null)
      bundle.putBoolean("PhotoConst.SHOW_MAGIC_USE_PASTER", activity.getIntent().getBooleanExtra("PhotoConst.SHOW_MAGIC_USE_PASTER", false));
    Intent intent = new Intent("com.tencent.tim.action.takephoto");
    // Calling equals on the literal keeps a null videoRefer from throwing; this extra is put
    // straight on the Intent and survives the later putExtras because the keys differ.
    if ("cover_mall_record_video".equals(videoRefer))
      intent.putExtra("PhotoConst.QZONE_COVER_PHOTOLIST_KEY_VIDEO_DURATION", (long) QZoneHelper.hBY());
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  public static void launchPublishMoodActivity(Activity activity, int videoType, boolean needProcess, String filePath, String thumbnailPath, int thumbnailWidth, int thumbnailHeight, long totalDuration, long startTime, long endTime, long videoSize, String defaultText, String refer, String videoRefer)
  {
    // The action is the same one used by launchUploadPhotoActivity; qzone_plugin_activity_name
    // picks which screen opens.
    Intent intent = new Intent("com.tencent.tim.action.publishmood");
    intent.putExtra("qzone_plugin_activity_name", "com.syteria.publish.ui.activity.QZonePublishMoodActivity");
    intent.putExtra("PhotoConst.IS_VIDEO_SELECTED", true);
    intent.putExtra("PhotoConst.VIDEO_TYPE", videoType);
    intent.putExtra("file_send_path", filePath);
    intent.putExtra("thumbnail_path", thumbnailPath);
    intent.putExtra("thumbnail_height", thumbnailHeight);
    intent.putExtra("thumbnail_width", thumbnailWidth);
    intent.putExtra("need_process", needProcess);
    intent.putExtra("start_time", startTime);
    intent.putExtra("total_duration", totalDuration);
    // The sent duration is the trimmed span, e.g. start 2000 and end 12000 give 10000, in the same
    // unit as the arguments.
    intent.putExtra("file_send_duration", endTime - startTime);
    intent.putExtra("PhotoConst.VIDEO_SIZE", videoSize);
    intent.putExtra("from_plugin", "QZoneVideoPlugin");
    intent.putExtra("uin", LoginData.getInstance().getUinString());
    intent.putExtra("defaultText", defaultText);
    // refer and video_refer are left out entirely when null or empty rather than sent as empty
    // strings.
    if (!TextUtils.isEmpty(refer))
      intent.putExtra("refer", refer);
    if (!TextUtils.isEmpty(videoRefer))
      intent.putExtra("video_refer", videoRefer);
    // With CLEAR_TOP and SINGLE_TOP together, an existing instance of the target is brought
    // forward and gets this intent through onNewIntent instead of a new instance being stacked.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivity(intent);
  }

  public static void launchUploadPhotoActivity(Activity activity, int videoType, boolean needProcess, String filePath, String thumbnailPath, int thumbnailWidth, int thumbnailHeight, long totalDuration, long startTime, long endTime, long videoSize, String defaultText, String refer, String videoRefer)
  {
    Intent intent = new Intent("com.tencent.tim.action.publishmood");
    intent.putExtra("qzone_plugin_activity_name", "com.syteria.publish.ui.activity.QZoneUploadPhotoActivity");
    // Replaces the IS_VIDEO_SELECTED flag set by launchPublishMoodActivity; the other extras match
    // that method.
    intent.putExtra("editVideoForQzoneUploadPhotoActivity", true);
    intent.putExtra("PhotoConst.VIDEO_TYPE", videoType);
    intent.putExtra("file_send_path", filePath);
    intent.putExtra("thumbnail_path", thumbnailPath);
    intent.putExtra("thumbnail_height", thumbnailHeight);
    intent.putExtra("thumbnail_width", thumbnailWidth);
    intent.putExtra("need_process", needProcess);
    intent.putExtra("start_time", startTime);
    intent.putExtra("total_duration", totalDuration);
    intent.putExtra("file_send_duration", endTime - startTime);
    intent.putExtra("PhotoConst.VIDEO_SIZE", videoSize);
    intent.putExtra("from_plugin", "QZoneVideoPlugin");
    intent.putExtra("uin", LoginData.getInstance().getUinString());
    intent.putExtra("defaultText", defaultText);
    if (!TextUtils.isEmpty(refer))
      intent.putExtra("refer", refer);
    if (!TextUtils.isEmpty(videoRefer))
      intent.putExtra("video_refer", videoRefer);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivity(intent);
  }
}
