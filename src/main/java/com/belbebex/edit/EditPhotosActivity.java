/*
 * Lets the favorites editor take photos from the host's picker or from a single path, and hands
 * the chosen paths back to that editor. startEditWithPhoto and startPhotoPicker record the calling
 * editor in the static weak reference mActivity and then start an activity. When results come back
 * to this activity, addMultiplePhotos and addSinglePhoto pass the paths to that editor's
 * addPictures. Only the editor from the most recent start call receives photos.
 */
package com.belbebex.edit;

import android.content.Intent;
import android.content.res.Resources;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belbebex.activity.AddPhotosFavActivity;
import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EditPhotosActivity
  extends AddPhotosFavActivity
{
  public static final String TAG = "belbebex.EditPhotosActivity";
  /**
   * Weak, so a waiting picker does not keep the editor alive; if the editor is collected first,
   * delivered photos are dropped and the loss is only logged.
   */
  static WeakReference<QfavEditActivity> mActivity;
  
  public static void startEditWithPhoto(QfavEditActivity activity, String path)
  {
    mActivity = new WeakReference<QfavEditActivity>(activity);
    Intent intent = new Intent(activity, EditPhotosActivity.class);
    ArrayList<String> paths = new ArrayList<String>();
    paths.add(path);
    // Opens this class directly with a one-item path list, without going through the picker.
    intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", paths);
    activity.startActivity(intent);
  }
  
  public static void startPhotoPicker(QfavEditActivity activity)
  {
    mActivity = new WeakReference<QfavEditActivity>(activity);
    Intent intent = new Intent(activity, PhotoListActivity.class);
    // Allows up to five photos in multi-select mode; the init and dest extras name the calling
    // editor and the receiving class, this one in com.belbebex.
    intent.putExtra("PhotoConst.MAXUM_SELECTED_NUM", 5);
    intent.putExtra("PhotoConst.IS_SINGLE_MODE", false);
    intent.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", activity.getClass().getName());
    intent.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", "com.tencent.tim");
    intent.putExtra("PhotoConst.DEST_ACTIVITY_CLASS_NAME", EditPhotosActivity.class.getName());
    intent.putExtra("PhotoConst.DEST_ACTIVITY_PACKAGE_NAME", "com.belbebex");
    intent.putExtra("PhotoConst.CUSTOM_SENDBTN_TEXT", activity.getString(2131631244));
    intent.putExtra("PhotoConst.IS_CALL_IN_PLUGIN", true);
    intent.putExtra("PhotoConst.SHOULD_SEND_RAW_PHOTO", false);
    intent.putExtra("PhotoConst.PLUGIN_APK", "belbebex.apk");
    intent.putExtra("PhotoConst.PLUGIN_NAME", "belbebex.apk");
    // The picker runs under the caller's current account.
    intent.putExtra("PhotoConst.UIN", activity.getAppRuntime().getAccount());
    activity.startActivity(intent);
  }
  
  @Override
  public void addMultiplePhotos(ArrayList<String> paths, boolean flag)
  {
    // Local copy, so the static field is read only once; the boolean flag is not used.
    WeakReference<QfavEditActivity> activityRef = mActivity;
    if (activityRef != null)
    {
      QfavEditActivity activity = activityRef.get();
      if (activity != null) {
        activity.addPictures(paths);
      } else if (QLog.isColorLevel()) {
        QLog.w("belbebex.EditPhotosActivity", 2, "addPhotos|weak reference cleared");
      }
    }
    else if (QLog.isColorLevel())
    {
      QLog.w("belbebex.EditPhotosActivity", 2, "addPhotos|weak reference null");
    }
  }
  
  @Override
  public void addSinglePhoto(String path, boolean flag)
  {
    WeakReference<QfavEditActivity> activityRef = mActivity;
    if (activityRef != null)
    {
      QfavEditActivity activity = activityRef.get();
      if (activity != null)
      {
        // Wrapped in a one-element list because the editor only takes lists.
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(path);
        activity.addPictures(paths);
      }
      else if (QLog.isColorLevel())
      {
        QLog.w("belbebex.EditPhotosActivity", 2, "addPhoto|weak reference cleared");
      }
    }
    else if (QLog.isColorLevel())
    {
      QLog.w("belbebex.EditPhotosActivity", 2, "addPhoto|weak reference null");
    }
  }
  
  @Override
  public Resources getResources()
  {
    // Loads split resources into this activity on every call, before returning the base Resources.
    SplitInstallHelper.loadResources(this, super.getResources());
    return super.getResources();
  }
}
