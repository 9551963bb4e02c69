/*
 * Handles a tap in the font file list. The file's path becomes the selected font, the title shows
 * the file's name, and the list redraws so the check mark moves.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.etrump.mixlayout.FontManager;
import com.tencent.mobileqq.debug.FontTestActivity;

import java.io.File;

/**
 * Picking a font file selects it and shows the title in that font; a file that holds no font
 * leaves the title's font as it was. Nothing is picked while font work is in progress.
 */
public class FontItemClickListener implements AdapterView.OnItemClickListener
{
  private final FontTestActivity activity;

  public FontItemClickListener(FontTestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // While the busy flag is set, the tap is ignored entirely, so no selection changes during font
    // work.
    if (this.activity.busy.get()) {
      return;
    }
    File file = this.activity.adapter.getItem(position);
    this.activity.selectedFont = file.getPath();
    this.activity.titleView.setText(file.getName());
    Typeface typeface = ((FontManager)this.activity.app.getManager(41)).loadFont(file.getPath());
    // A null Typeface from loadFont keeps the title's previous font, though the name and the
    // selection still change.
    if (typeface != null) {
      this.activity.titleView.setTypeface(typeface);
    }
    this.activity.adapter.notifyDataSetChanged();
  }
}
