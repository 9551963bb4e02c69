/*
 * Maps the selected tab index to one of the activity's three folder constants and shows that
 * folder's files in the font list adapter.
 */
package unnamed;

import com.tencent.mobileqq.debug.FontTestActivity;
import com.tencent.mobileqq.widget.TabBarView;

/**
 * Tab 0 lists the Hanyi fonts, tab 1 the Fangzheng fonts, tab 2 the test texts.
 */
public class FontTabChangeListener implements TabBarView.OnTabChangeListener
{
  private final FontTestActivity activity;

  public FontTabChangeListener(FontTestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onTabSelected(int oldIndex, int newIndex)
  {
    String[] dirs = { FontTestActivity.HANYI_FONT_DIR, FontTestActivity.FANGZHENG_FONT_DIR, FontTestActivity.TEST_TEXT_DIR };
    // An index outside 0 to 2, or an adapter not yet created, leaves the list as it is.
    if ((newIndex >= 0) && (newIndex < dirs.length) && (this.activity.adapter != null)) {
      this.activity.adapter.setDir(dirs[newIndex]);
    }
  }
}
