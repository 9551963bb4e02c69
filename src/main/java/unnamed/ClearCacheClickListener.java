/*
 * Empties the activity's cache directory on a tap, then shows a short toast with the number of
 * top-level entries that were removed.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

import java.io.File;

/**
 * Empties the app's cache folder.
 */
public class ClearCacheClickListener implements View.OnClickListener
{
  private final EnvSwitchActivity activity;

  public ClearCacheClickListener(EnvSwitchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    File[] files = this.activity.getCacheDir().listFiles();
    int count = 0;
    if (files != null) {
      for (File file : files) {
        // Nested files removed by the recursion are not counted, so a folder holding 10 files adds
        // 1.
        if (delete(file)) {
          count++;
        }
      }
    }
    Toast.makeText(this.activity, "已清除缓存 " + count + " 项", Toast.LENGTH_SHORT).show();
  }

  private static boolean delete(File file)
  {
    // Children go first because File.delete fails on a non-empty directory; one child that cannot
    // be removed makes the folder's delete return false.
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        delete(child);
      }
    }
    return file.delete();
  }
}
