/*
 * Lists the plain files of one folder as padded TextViews, with a check mark before the file whose
 * path equals the activity's selectedFont. setDir replaces the whole list and notifies observers,
 * which is why FontTabChangeListener calls it on each tab change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.debug.FontTestActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The files of one FontTest folder (a font set, or the test texts), by name; the selected font is
 * marked.
 */
public class FontListAdapter extends BaseAdapter
{
  private final FontTestActivity activity;
  private final List<File> files = new ArrayList<>();

  public FontListAdapter(FontTestActivity activity, QQAppInterface app)
  {
    this.activity = activity;
  }

  /** Shows the files of dir, sorted by name; none when the folder is missing. */
  public void setDir(String dir)
  {
    this.files.clear();
    File[] list = new File(dir).listFiles();
    if (list != null)
    {
      // File sorts by abstract path name, so within one folder the order follows the file names;
      // subfolders are skipped below.
      Arrays.sort(list);
      for (File file : list) {
        if (file.isFile()) {
          this.files.add(file);
        }
      }
    }
    notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    return this.files.size();
  }

  @Override
  public File getItem(int position)
  {
    return this.files.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled row is reused only when it is a TextView. Its padding and text are always reset
    // because rows move between positions.
    TextView view = convertView instanceof TextView ? (TextView)convertView : new TextView(this.activity);
    File file = getItem(position);
    view.setPadding(24, 24, 24, 24);
    view.setText(file.getPath().equals(this.activity.selectedFont) ? "✓ " + file.getName() : file.getName());
    return view;
  }
}
