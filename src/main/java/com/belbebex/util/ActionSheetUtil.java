/*
 * Builds forwarding intents for files, text, composite sections, locations and structured
 * messages, and also saves images to the media store. Every forward starts an activity with
 * request code 103, which onForwardResult later checks. A null intent argument is replaced by one
 * aimed at ForwardRecentActivity. forwardFileWithThumb first makes sure a thumbnail file exists,
 * and silently does nothing otherwise. forwardText cuts long text with splitText into pieces of at
 * most 3478 characters before handing them to forwardComposite.
 */
package com.belbebex.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dataline.util.file.MediaStoreUtil;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.activity.aio.ForwardUtils;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.pic.compress.Utils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.ShareMsgHelper;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActionSheetUtil
{
  private static final String TAG = "belbebex|ActionSheetUtil";
  
  public static void forwardFile(Activity activity, String filePath, String thumbPath, Intent intent)
  {
    // The null-intent default is applied here because forwardFileWithThumb uses its intent
    // argument without a null check.
    forwardFileWithThumb(activity, filePath, thumbPath, intent == null ? new Intent(activity, ForwardRecentActivity.class) : intent);
  }
  
  public static void forwardFileWithThumb(Activity activity, String filePath, String thumbPath, Intent intent)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("forward_type", 1);
    // When filePath is null or names no existing file, no extras are set and no activity is
    // started.
    if ((filePath != null) && (new File(filePath).exists()))
    {
      // Create a thumbnail when none is given or the given one is missing
      if (TextUtils.isEmpty(thumbPath) || !new File(thumbPath).exists())
      {
        // The thumbnail path is always recomputed from the source file. A JPEG goes to the Pg
        // encoder first when that encoder is available. A RuntimeException there is logged and
        // retried with the plain thumbnail maker, and any other failure is swallowed.
        thumbPath = ImageUtil.getThumbPath(activity, filePath);
        if (Utils.isPgJpegAvailable() && ImageUtil.isJpegFile(filePath))
        {
          try
          {
            Utils.createPgJpegThumbnail(filePath, thumbPath, true, "", 0);
          }
          catch (RuntimeException e)
          {
            if (QLog.isColorLevel()) {
              QLog.i("peak_pgjpeg", 2, "PicType.startThumbnail() error", e);
            }
            try
            {
              Utils.createThumbnail(filePath, thumbPath, true, "", 0);
            }
            catch (Exception ignored) {}
          }
          catch (Exception ignored) {}
        }
        else
        {
          try
          {
            Utils.createThumbnail(filePath, thumbPath, true, "", 0);
          }
          catch (Exception ignored) {}
        }
      }
      // Every thumbnail failure above is swallowed, so this existence check is the only guard. The
      // forward is silently dropped when no thumbnail was produced.
      if (!new File(thumbPath).exists()) {
        return;
      }
      bundle.putBoolean("isFromShare", true);
      bundle.putString("forward_thumb", thumbPath);
      bundle.putString("forward_filepath", filePath);
      bundle.putString("forward_extra", filePath);
      bundle.putBoolean("k_favorites", false);
      bundle.putBoolean("isFromFavorites", true);
      intent.putExtras(bundle);
      // Request code 103 is shared with every other forward here so onForwardResult can recognise
      // it.
      activity.startActivityForResult(intent, 103);
    }
  }
  
  /**
   * A caller-supplied intent is modified in place. sections must really be an ArrayList, or the
   * cast below throws ClassCastException. texts must not be null.
   */
  public static void forwardComposite(Activity activity, List<String> texts, List<ForwardUtils.SectionBase> sections, Intent intent)
  {
    if (intent == null) {
      intent = new Intent(activity, ForwardRecentActivity.class);
    }
    intent.putExtra("forward_type", 10);
    if (texts.size() > 0) {
      // Only the first text is sent as the forward text. An empty list adds no text extra.
      intent.putExtra("forward_text", texts.get(0));
    } else if (texts.size() > 1) {
      intent.putExtra("forward_thumb", texts.get(1));
    }
    intent.putExtra("isFromFavorites", true);
    intent.putParcelableArrayListExtra("forward_composite", (ArrayList)sections);
    activity.startActivityForResult(intent, 103);
  }
  
  public static void forwardCompositeStruct(Activity activity, List<String> texts, String url, String brief)
  {
    String thumb = "";
    // The first text is the title and the second is the thumbnail. Shorter lists leave these
    // empty, and shareStructMsg then fills in the default thumbnail.
    String title = texts.size() > 0 ? texts.get(0) : "";
    if (texts.size() > 1)
    {
      thumb = texts.get(1);
      if (QLog.isColorLevel()) {
        QLog.i("belbebex", 2, "forwardComposite_StructMsg thumb = " + thumb);
      }
    }
    // The intent is null, so the plugin flag is not set and ShareMsgHelper receives no caller
    // intent.
    shareStructMsg(activity, "", title, thumb, url, brief, null);
  }
  
  public static void shareStructMsg(Activity activity, String summary, String title, String thumbUrl, String url, String brief, Intent intent)
  {
    // The plugin flag can only be attached when the caller supplied an intent.
    if (intent != null) {
      intent.putExtra("key_flag_from_plugin", true);
    }
    // An empty thumbUrl is replaced by a string resource, and a null or empty title becomes "".
    // The result is routed back under request code 103.
    ShareMsgHelper.forwardStructMsg(activity, 1001, 1, "struct_favorite", brief, TextUtils.isEmpty(thumbUrl) ? activity.getString(2131626710) : thumbUrl, summary, TextUtils.isEmpty(title) ? "" : title, activity.getString(2131633940, activity.getString(2131626709)), url, "web", null, null, null, "plugin", "belbebex://operation/2", null, null, activity.getString(2131626711), activity.getString(2131626709), intent, 103);
  }
  
  public static void forwardText(Activity activity, String text, Intent intent)
  {
    ArrayList<ForwardUtils.SectionBase> sections = new ArrayList<>();
    List<String> texts = new ArrayList<>();
    // The full text goes into texts and becomes the forward text, while the sections carry the
    // pieces. A 7000-character text gives three sections of 3478, 3478 and 44 characters.
    List<String> segments = splitText(text);
    texts.add(text);
    for (String segment : segments) {
      sections.add(new ForwardUtils.Section_Text(segment));
    }
    forwardComposite(activity, texts, sections, intent);
  }
  
  public static void forwardTextSimple(Activity activity, String text)
  {
    forwardText(activity, text, null);
  }
  
  public static void forwardLocation(Activity activity, String latitude, String longitude, String title, String location, Intent intent)
  {
    if (intent == null) {
      intent = new Intent(activity, ForwardRecentActivity.class);
    }
    // The thumbnail path is built from the raw coordinate strings. For latitude "22.5" and
    // longitude "113.9" it is LOCATION_THUMB_PATH + "22.5_113.9.png". The location string fills
    // three extras.
    intent.putExtra("forward_type", -2).putExtra("forward_latitude", latitude).putExtra("forward_longitude", longitude).putExtra("forward_location", location).putExtra("forward_location_string", location).putExtra("forward_thumb", AppConstants.LOCATION_THUMB_PATH + latitude + "_" + longitude + ".png").putExtra("isFromFavorites", true).putExtra("title", title).putExtra("summary", location);
    activity.startActivityForResult(intent, 103);
  }
  
  /**
   * A null path throws NullPointerException from new File before any toast is shown.
   */
  public static void saveToAlbum(Activity activity, String path)
  {
    QLog.i("belbebex|ActionSheetUtil", 1, "saveToAlbum|" + path);
    File file = new File(path);
    if (file.exists())
    {
      try
      {
        String fileName = FileManagerUtil.getFileName(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the MIME type without allocating pixels. outMimeType stays
        // null when the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mimeType = options.outMimeType;
        int degree = MediaStoreUtil.getImageDegree(path);
        ContentValues values = new ContentValues(7);
        values.put("title", fileName);
        values.put("_display_name", file.getName());
        // The media store expects seconds, so milliseconds are divided by 1000.
        values.put("date_modified", Long.valueOf(file.lastModified() / 1000L));
        values.put("mime_type", mimeType);
        values.put("orientation", Integer.valueOf(degree));
        values.put("_data", path);
        values.put("_size", Long.valueOf(file.length()));
        // When the direct row insert returns null, insertImage is tried with the same file path as
        // a fallback.
        if (activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) == null) {
          MediaStore.Images.Media.insertImage(activity.getContentResolver(), path, fileName, null);
        }
        // Reaching this line means neither insert threw, so the success toast is shown.
        QfavUtil.showToast(activity, 2131627183, 3);
      }
      catch (Exception e)
      {
        QfavUtil.showToast(activity, 2131627180, 2);
      }
      catch (OutOfMemoryError e)
      {
        QfavUtil.showToast(activity, 2131627180, 2);
      }
    }
    else
    {
      QfavUtil.showToast(activity, 2131627180, 2);
    }
  }
  
  // Splits the text into segments of at most 3478 characters
  public static List<String> splitText(String text)
  {
    // A null text throws NullPointerException. An empty text yields one empty segment, because
    // remaining is 0 on the first pass.
    List<String> segments = new ArrayList<>();
    int index = 0;
    for (;;)
    {
      int remaining = text.length() - 3478 * index;
      int count = Math.min(remaining, 3478);
      segments.add(text.substring(3478 * index, 3478 * index + count));
      // Using <= avoids a trailing empty segment. A 6956-character text stops at index 1 with
      // remaining 3478, giving exactly two segments.
      if (remaining <= 3478) {
        return segments;
      }
      index += 1;
    }
  }
  
  public static void onForwardResult(Activity activity, int requestCode, int resultCode, Intent intent)
  {
    // This acts only on request code 103 with RESULT_OK and a non-null intent. It reads
    // forward_type with Integer.MAX_VALUE as the default when the extra is absent.
    if ((requestCode == 103) && (resultCode == Activity.RESULT_OK) && (intent != null)) {
      intent.getIntExtra("forward_type", Integer.MAX_VALUE);
    }
  }
}
