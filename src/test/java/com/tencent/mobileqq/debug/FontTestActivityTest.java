/*
 * Checks the font test screen. A tab lists the font files of its folder sorted by name, and
 * tapping a row stores that file's path as the selected font and shows its name. The enable switch
 * turns on the font manager's flag. The files are created before the activity is built so that its
 * listing can see them.
 */
package com.tencent.mobileqq.debug;

import android.widget.ListView;
import android.widget.TextView;

import com.etrump.mixlayout.FontManager;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.mobileqq.widget.TabBarView;
import com.tencent.tim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FontTestActivityTest {
    @Test
    public void tabsListTheirFoldersAndPickingAFontSelectsIt() throws Exception {
        new File(FontTestActivity.FANGZHENG_FONT_DIR).mkdirs();
        // The files are created as b, then a, so the name check proves that the list is sorted and
        // does not follow creation order.
        new File(FontTestActivity.FANGZHENG_FONT_DIR, "b.ttf").createNewFile();
        new File(FontTestActivity.FANGZHENG_FONT_DIR, "a.ttf").createNewFile();
        FontTestActivity activity = Robolectric.buildActivity(FontTestActivity.class).setup().get();
        ListView list = activity.findViewById(R.bool.app_7f09062f);

        ((TabBarView) activity.findViewById(R.bool.app_7f09043c)).setSelectedTab(1, false);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("a.ttf", ((File) list.getAdapter().getItem(0)).getName());

        // Position 1 picks the second sorted entry, b.ttf. selectedFont holds its full path, while
        // the label shows only the file name.
        list.performItemClick(null, 1, 1);
        assertEquals(new File(FontTestActivity.FANGZHENG_FONT_DIR, "b.ttf").getPath(), activity.selectedFont);
        assertEquals("b.ttf", ((TextView) activity.findViewById(R.bool.app_7f09074c)).getText().toString());

        ((FormSwitchItem) activity.findViewById(R.bool.app_7f09074b)).setChecked(true);
        // Manager 41 is cast to FontManager; checking the switch sets its fontEnabled flag.
        assertTrue(((FontManager) activity.app.getManager(41)).fontEnabled.get());
    }
}
