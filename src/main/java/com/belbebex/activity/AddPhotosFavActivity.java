/*
 * Turns one or more picked or captured image files into saved favorites without showing a screen
 * of its own. Static helpers start the camera, the single-photo preview or the multi-select
 * picker. The preview and picker name this activity as their destination and pass the chosen paths
 * in the "PhotoConst.PHOTO_PATHS" extra. On creation or on a new intent, a background task writes
 * an upright copy of each photo whose EXIF rotation is a nonzero multiple of 90 degrees. The
 * resulting paths are then handed, on the main thread, to the single-photo or multi-photo saver.
 * Once that step runs, the activity reports RESULT_OK with its own intent and finishes, whether or
 * not anything was saved.
 */
package com.belbebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belbebex.data.FavoriteData;
import com.belbebex.group.activity.QfavGroupActivity;
import com.belbebex.util.FavoriteFactory;
import com.tencent.av.camera.QavCameraUsage;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.photo.CameraPreviewActivity;
import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.pic.CompressInfo;
import com.tencent.mobileqq.pic.compress.Utils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.kapalaiadapter.FileProvider7Helper;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavHelper;
import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.SyncFailedException;
import java.util.ArrayList;
import java.util.Iterator;

import mqq.app.BaseActivity;

public class AddPhotosFavActivity extends AbsFavoriteActivity
{
  private static final String TAG = "belbebex.AddPhotosFavActivity";
  
  /**
   * Returns the file path the camera app is asked to write to. It returns null when QavCameraUsage
   * reports the camera as in use, or when the capture activity cannot be started. paramInt is the
   * request code the caller's onActivityResult will receive.
   */
  public static String startCameraCapture(Activity paramActivity, int paramInt)
  {
    if (QavCameraUsage.checkAVCameraUsed(BaseApplicationImpl.getContext())) {
      return null;
    }
    // The millisecond timestamp gives each capture a distinct name of the form
    // "photo/<millis>.jpg" under the SD card root.
    String localString = AppConstants.SDCARD_ROOT + "photo/" + System.currentTimeMillis() + ".jpg";
    File localFile = new File(localString);
    // The camera app writes into this directory, so the directory must exist before the intent is
    // sent.
    localFile.getParentFile().mkdirs();
    // commit() writes synchronously, so the path is stored under "camera_photo_path" before the
    // camera app takes over. A caller that is recreated in the meantime can read it back from
    // there.
    PreferenceManager.getDefaultSharedPreferences(paramActivity).edit().putString("camera_photo_path", localString).commit();
    Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
    FileProvider7Helper.setCaptureOutput(paramActivity, localFile, localIntent);
    // Only the favorites list copies its group extras onto the intent; other callers send the bare
    // capture intent.
    if ((paramActivity instanceof FavoritesListActivity)) {
      ((FavoritesListActivity)paramActivity).displayController.putGroupExtras(localIntent);
    }
    try
    {
      // The path is returned only after the launch succeeds; on failure a toast is shown and null
      // is returned instead.
      paramActivity.startActivityForResult(localIntent, paramInt);
      return localString;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      QfavUtil.showToast(paramActivity, 2131625141, 2);
    }
    return null;
  }
  
  /**
   * Opens the preview screen for the single photo at paramString. paramBoolean becomes the
   * "fromCamera" extra, which later picks the source label and report code used when this activity
   * saves the photo.
   */
  public static void launchCameraPreview(BaseActivity paramBaseActivity, String paramString, boolean paramBoolean)
  {
    Intent localIntent = new Intent(paramBaseActivity, CameraPreviewActivity.class);
    ArrayList<String> localArrayList = new ArrayList<String>();
    localArrayList.add(paramString);
    localIntent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", localArrayList);
    localIntent.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", paramBaseActivity.getClass().getName());
    localIntent.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", "com.tencent.tim");
    localIntent.putExtra("PhotoConst.DEST_ACTIVITY_CLASS_NAME", AddPhotosFavActivity.class.getName());
    localIntent.putExtra("PhotoConst.DEST_ACTIVITY_PACKAGE_NAME", "com.belbebex");
    localIntent.putExtra("PhotoConst.CUSTOM_SENDBTN_TEXT", paramBaseActivity.getString(2131626693));
    localIntent.putExtra("PhotoConst.IS_CALL_IN_PLUGIN", true);
    localIntent.putExtra("PhotoConst.PLUGIN_APK", "belbebex.apk");
    localIntent.putExtra("PhotoConst.PLUGIN_NAME", "belbebex.apk");
    localIntent.putExtra("PhotoConst.UIN", paramBaseActivity.getAppRuntime().getAccount());
    localIntent.putExtra("uintype", 8000);
    localIntent.putExtra("fromCamera", paramBoolean);
    if ((paramBaseActivity instanceof FavoritesListActivity)) {
      ((FavoritesListActivity)paramBaseActivity).displayController.putGroupExtras(localIntent);
    }
    // Group screens launch the preview for a result, using NewFavoriteLogic.REQUEST_AUDIO as the
    // request code. Any other caller starts it without expecting a result.
    if ((paramBaseActivity instanceof QfavGroupActivity)) {
      paramBaseActivity.startActivityForResult(localIntent, NewFavoriteLogic.REQUEST_AUDIO);
    } else {
      paramBaseActivity.startActivity(localIntent);
    }
  }
  
  /**
   * Opens the multi-select album picker, capped at five photos with raw sending turned off. Its
   * confirm button sends the selection to this activity.
   */
  public static void launchPhotoPicker(BaseActivity paramBaseActivity)
  {
    Intent localIntent = new Intent(paramBaseActivity, PhotoListActivity.class);
    localIntent.putExtra("PhotoConst.MAXUM_SELECTED_NUM", 5);
    localIntent.putExtra("PhotoConst.IS_SINGLE_MODE", false);
    localIntent.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", paramBaseActivity.getClass().getName());
    localIntent.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", "com.tencent.tim");
    localIntent.putExtra("PhotoConst.DEST_ACTIVITY_CLASS_NAME", AddPhotosFavActivity.class.getName());
    localIntent.putExtra("PhotoConst.DEST_ACTIVITY_PACKAGE_NAME", "com.tencent.tim");
    localIntent.putExtra("PhotoConst.CUSTOM_SENDBTN_TEXT", paramBaseActivity.getString(2131626693));
    localIntent.putExtra("PhotoConst.IS_CALL_IN_PLUGIN", true);
    localIntent.putExtra("PhotoConst.SHOULD_SEND_RAW_PHOTO", false);
    localIntent.putExtra("PhotoConst.PLUGIN_APK", "belbebex.apk");
    localIntent.putExtra("PhotoConst.PLUGIN_NAME", "belbebex.apk");
    localIntent.putExtra("PhotoConst.UIN", paramBaseActivity.getAppRuntime().getAccount());
    localIntent.putExtra("PhotoConst.PHOTO_LIST_SHOW_PREVIEW", true);
    // Only the favorites list and group screens launch the picker; for any other caller the intent
    // is built and then dropped.
    if ((paramBaseActivity instanceof FavoritesListActivity))
    {
      ((FavoritesListActivity)paramBaseActivity).displayController.putGroupExtras(localIntent);
      paramBaseActivity.startActivity(localIntent);
      return;
    }
    if ((paramBaseActivity instanceof QfavGroupActivity)) {
      paramBaseActivity.startActivityForResult(localIntent, NewFavoriteLogic.REQUEST_AUDIO);
    }
  }
  
  /**
   * Saves a batch as one favorite of type 8 that holds every path. The size check runs over the
   * whole list first, so a single oversized file rejects the batch: a failure is reported, a toast
   * is shown and nothing is created.
   */
  protected void addMultiplePhotos(ArrayList<String> paramArrayList, boolean fromCamera)
  {
    Iterator<String> localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      String localString = localIterator.next();
      if (QfavUtil.isFileTooLarge(localString, -1L))
      {
        if (QLog.isColorLevel()) {
          QLog.i("belbebex", 2, "belbebex.AddPhotosFavActivity: picture too big [" + localString + "]");
        }
        QfavReport.report(null, "Net_AddFav", 8, 3, -3);
        QfavUtil.showToast(this, 2131628651, 2);
        return;
      }
    }
    String sourceLabel;
    if (fromCamera) {
      sourceLabel = ": camera [";
    } else {
      sourceLabel = ": album [";
    }
    // custom_group_id defaults to 0 when the launching intent carries none.
    FavoriteData localFavoriteData = FavoriteFactory.createFavoriteWithTimes(this.qfavAppInterface, 8, -1L, 2L, getIntent().getLongExtra("custom_group_id", 0L));
    // The favorite is added only if setPicList accepts the paths; otherwise the method returns
    // without any message.
    if (FavoriteFactory.setPicList(this.qfavAppInterface, localFavoriteData, paramArrayList, ""))
    {
      int sourceCode;
      // Source code 11 marks a camera photo and 3 an album photo; addSinglePhoto uses the same
      // mapping.
      if (fromCamera) {
        sourceCode = 11;
      } else {
        sourceCode = 3;
      }
      QfavReport.reportFavSource(this.qfavAppInterface, sourceCode);
      if (QLog.isColorLevel())
      {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("belbebex.AddPhotosFavActivity");
        localStringBuilder.append(sourceLabel);
        localStringBuilder.append(paramArrayList);
        localStringBuilder.append("]");
        QLog.i("belbebex", 2, localStringBuilder.toString());
      }
      this.qfavAppInterface.getFavoriteService().addFavorite(localFavoriteData, false, true, true);
    }
  }
  
  /**
   * Saves one photo as a favorite of type 2 and passes the same path as both file arguments of
   * setPicFile. After a successful add it also triggers a favorites sync.
   */
  protected void addSinglePhoto(String paramString, boolean fromCamera)
  {
    // An oversized file is rejected before any favorite is built. The failure report here uses 3,
    // where the batch path uses 8.
    if (QfavUtil.isFileTooLarge(paramString, -1L))
    {
      if (QLog.isColorLevel()) {
        QLog.i("belbebex", 2, "belbebex.AddPhotosFavActivity: picture too big [" + paramString + "]");
      }
      QfavReport.report(null, "Net_AddFav", 3, 3, -3);
      QfavUtil.showToast(this, 2131628651, 2);
      return;
    }
    String sourceLabel;
    if (fromCamera) {
      sourceLabel = ": camera [";
    } else {
      sourceLabel = ": album [";
    }
    long customGroupId = getIntent().getLongExtra("custom_group_id", 0L);
    FavoriteData localFavoriteData = FavoriteFactory.createFavoriteWithTimes(this.qfavAppInterface, 2, -1L, 2L, customGroupId);
    if (FavoriteFactory.setPicFile(this.qfavAppInterface, localFavoriteData, null, paramString, paramString, true, 0L, 1))
    {
      int sourceCode;
      if (fromCamera) {
        sourceCode = 11;
      } else {
        sourceCode = 3;
      }
      QfavReport.reportFavSource(this.qfavAppInterface, sourceCode);
      if (QLog.isColorLevel())
      {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("belbebex.AddPhotosFavActivity");
        localStringBuilder.append(sourceLabel);
        localStringBuilder.append(paramString);
        localStringBuilder.append("]");
        QLog.i("belbebex", 2, localStringBuilder.toString());
      }
      this.qfavAppInterface.getFavoriteService().addFavorite(localFavoriteData, false, true, true);
      QfavHelper.syncFavorites(QfavBaseActivity.currentActivity, null, true, null, true);
    }
  }
  
  @Override
  public Resources getResources()
  {
    // Adds the split-install resources to the base resources on every call, so strings and layouts
    // packaged in the split resolve for this activity.
    SplitInstallHelper.loadResources(this, super.getResources());
    return super.getResources();
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Feature 1 is the platform's no-title window feature, and it must be requested before any
    // content is set. With a transparent background and no layout, the user sees nothing while the
    // photos are processed.
    requestWindowFeature(1);
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    startPhotoProcessing();
    if (QLog.isDevelopLevel()) {
      QLog.d("belbebex.AddPhotosFavActivity", 4, "onCreate");
    }
  }
  
  @Override
  public void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    // A reused instance processes again for each new intent; the task reads getIntent() when it
    // runs.
    startPhotoProcessing();
    if (QLog.isDevelopLevel()) {
      QLog.d("belbebex.AddPhotosFavActivity", 4, "IOnNewIntent");
    }
  }
  
  /**
   * Runs the rotation step on a background thread and the saving step on the main thread. Each
   * call starts a separate task.
   */
  void startPhotoProcessing()
  {
    new AsyncTask<Void, Void, ArrayList<String>>()
    {
      @Override
      protected ArrayList<String> doInBackground(Void... paramAnonymousVarArgs)
      {
        // A missing extra yields null, which skips saving but still finishes with RESULT_OK.
        ArrayList<String> localArrayList1 = AddPhotosFavActivity.this.getIntent().getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
        if (localArrayList1 == null) {
          return null;
        }
        ArrayList<String> localArrayList2 = new ArrayList<String>();
        Iterator<String> localIterator = localArrayList1.iterator();
        while (localIterator.hasNext())
        {
          String srcPath = localIterator.next();
          int rotation = ImageUtil.getExifRotation(srcPath);
          String dstPath = srcPath;
          // Only right-angle rotations are corrected; a zero or any other EXIF value keeps the
          // source path unchanged.
          if ((rotation != 0) && (rotation % 90 == 0))
          {
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            // k becomes the second argument of Utils.buildOutputPath: 2 when the bitmap was
            // decoded at full size, and 1 when it was downsampled.
            int k = 1;
            localOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, localOptions);
            int rotated = 0;
            localOptions.inJustDecodeBounds = false;
            localOptions.inSampleSize = 1;
            Matrix localMatrix = new Matrix();
            localMatrix.postRotate(rotation);
            Bitmap localBitmap = null;
            // decode and rotate; on out-of-memory retry with a doubled sample size
            while (localOptions.inSampleSize <= 4)
            {
              try
              {
                localBitmap = BitmapFactory.decodeFile(srcPath, localOptions);
                if (localBitmap == null)
                {
                  QLog.e("belbebex.AddPhotosFavActivity", 1, "decodeFile fail, srcPath=" + srcPath + ", inSampleSize=" + localOptions.inSampleSize);
                }
                else
                {
                  // The matrix rotates the bitmap by the EXIF angle, and the filter flag smooths
                  // the resampled pixels.
                  localBitmap = Bitmap.createBitmap(localBitmap, 0, 0, localBitmap.getWidth(), localBitmap.getHeight(), localMatrix, true);
                  if (localBitmap != null) {
                    rotated = 1;
                  }
                }
              }
              catch (OutOfMemoryError localOutOfMemoryError)
              {
                QLog.e("belbebex.AddPhotosFavActivity", 1, "handlePhoto| decodeFile or createBitmap OutOfMemoryError, srcPath=" + srcPath + ", inSampleSize=" + localOptions.inSampleSize);
                // Each OutOfMemoryError doubles the sample size and retries, so attempts run at
                // sizes 1, 2 and 4. After a failure at 4 the size becomes 8, the loop ends and the
                // photo keeps its source path. A null decode or any other exception ends the loop
                // at once.
                localOptions.inSampleSize *= 2;
                continue;
              }
              catch (Exception localException)
              {
                QLog.e("belbebex.AddPhotosFavActivity", 1, "handlePhoto|decodeFile or createBitmap exep: " + localException.getMessage() + ", srcPath=" + srcPath + ", inSampleSize=" + localOptions.inSampleSize);
              }
              break;
            }
            if (rotated != 0)
            {
              // For example, a photo rotated 90 degrees that runs out of memory at size 1 but
              // decodes at size 2 ends with rotated set and k still at 1.
              if (localOptions.inSampleSize == 1) {
                k = 2;
              }
              dstPath = Utils.buildOutputPath(srcPath, k);
              // If writing the upright copy fails, the source path is kept, so every input still
              // yields one entry.
              if (!saveBitmapToFile(dstPath, localBitmap, 100, "belbebex|AddPhotosFavActivity", null)) {
                dstPath = srcPath;
              }
            }
            if (localBitmap != null) {
              localBitmap.recycle();
            }
          }
          // The output keeps the input order, with one entry per source path.
          localArrayList2.add(dstPath);
          if (QLog.isDevelopLevel()) {
            QLog.i("belbebex.AddPhotosFavActivity", 4, "handlePhoto src=" + srcPath + ",dst=" + dstPath);
          }
        }
        return localArrayList2;
      }
      
      @Override
      protected void onPostExecute(ArrayList<String> paramAnonymousArrayList)
      {
        // onPostExecute runs on the main thread, so the favorite service calls and finish() run
        // there too.
        onPhotosProcessed(paramAnonymousArrayList);
      }
      
      protected void onPhotosProcessed(ArrayList<String> paramAnonymousArrayList)
      {
        super.onPostExecute(paramAnonymousArrayList);
        if (paramAnonymousArrayList != null)
        {
          boolean fromCamera = AddPhotosFavActivity.this.getIntent().getBooleanExtra("fromCamera", false);
          // Exactly one path goes to addSinglePhoto, more than one goes to addMultiplePhotos, and
          // an empty list only logs a warning.
          if (paramAnonymousArrayList.size() == 1) {
            AddPhotosFavActivity.this.addSinglePhoto(paramAnonymousArrayList.get(0), fromCamera);
          } else if (paramAnonymousArrayList.size() > 1) {
            AddPhotosFavActivity.this.addMultiplePhotos(paramAnonymousArrayList, fromCamera);
          } else if (QLog.isColorLevel()) {
            QLog.w("belbebex.AddPhotosFavActivity", 2, "addPhotos|path list empty");
          }
        }
        AddPhotosFavActivity.this.setResult(Activity.RESULT_OK, AddPhotosFavActivity.this.getIntent());
        AddPhotosFavActivity.this.finish();
      }
      
      // Writes the bitmap as a JPEG at the given quality. It returns false for an empty path, a
      // null bitmap, a quality outside 1 to 100, or a failure to create or open the file.
      private boolean saveBitmapToFile(String paramAnonymousString, Bitmap paramAnonymousBitmap, int paramAnonymousInt, String paramAnonymousString1, CompressInfo paramAnonymousCompressInfo)
      {
        if ((TextUtils.isEmpty(paramAnonymousString)) || (paramAnonymousBitmap == null) || (paramAnonymousInt > 100) || (paramAnonymousInt <= 0)) {
          return false;
        }
        File localFile = new File(paramAnonymousString);
        // Any existing file at the path is deleted and then recreated before writing.
        if (localFile.exists()) {
          localFile.delete();
        }
        FileOutputStream localFileOutputStream = null;
        try
        {
          localFile.createNewFile();
          localFileOutputStream = new FileOutputStream(localFile);
          paramAnonymousBitmap.compress(Bitmap.CompressFormat.JPEG, paramAnonymousInt, localFileOutputStream);
          try
          {
            // Flushing and then syncing the descriptor pushes the JPEG to storage before its path
            // is handed on. A sync failure only sets the flag on the CompressInfo, which is null
            // here, and still counts as success.
            localFileOutputStream.flush();
            FileDescriptor localFileDescriptor = localFileOutputStream.getFD();
            if ((localFileDescriptor != null) && (localFileDescriptor.valid())) {
              localFileDescriptor.sync();
            }
          }
          catch (SyncFailedException localSyncFailedException)
          {
            if (paramAnonymousCompressInfo != null) {
              paramAnonymousCompressInfo.setSyncFailed(true);
            }
          }
          catch (IOException localIOException)
          {
            if (paramAnonymousCompressInfo != null) {
              paramAnonymousCompressInfo.setSyncFailed(true);
            }
          }
          return true;
        }
        catch (FileNotFoundException localFileNotFoundException)
        {
          localFileNotFoundException.printStackTrace();
          return false;
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
          return false;
        }
        finally
        {
          // The stream is closed on every exit from the method, and a failure to close is only
          // printed.
          if (localFileOutputStream != null) {
            try
            {
              localFileOutputStream.close();
            }
            catch (IOException localIOException)
            {
              localIOException.printStackTrace();
            }
          }
        }
      }
    }.execute(new Void[0]);
  }
}
