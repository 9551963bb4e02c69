/*
 * Checks two menu views. First, EightGridView: items are added under view ids, a tap reports the
 * item's action through the click listener, and later changes to an item's title, action and
 * enabled state show on its view. Second, HorizontalScrollMenuView scrolls by exactly how far a
 * finger is dragged once the drag is under way.
 */
package com.syteria.detail.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.detail.ui.menu.DetailMenuItem;
import com.tencent.mobileqq.utils.ShareActionSheetBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The feed's menu sheet hands a tapped item's action to the screen and shows item changes. */
@RunWith(RobolectricTestRunner.class)
public class EightGridViewTest {

    @Test
    public void aTapGivesTheItemsActionAndChangesShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EightGridView menu = new EightGridView(activity);
        List<Integer> actions = new ArrayList<Integer>();
        // The listener reads the item back from the view's tag, so actions records each tapped
        // item's current action in tap order.
        menu.setOnMenuClickListener(view -> actions.add(((ShareActionSheetBuilder.ActionSheetItemViewHolder) view.getTag()).sheetItem.action));
        DetailMenuItem favorite = new DetailMenuItem(0, "收藏", 17, null, View.VISIBLE);
        DetailMenuItem share = new DetailMenuItem(0, "分享", 5, null, View.VISIBLE);
        // The second argument is the view id that findViewById uses below.
        menu.addItem(favorite, 101, 1);
        menu.addItem(share, 102, 0);
        menu.show();

        menu.findViewById(101).performClick();
        menu.findViewById(102).performClick();
        // Taps on 101 and then 102 give 17 and then 5.
        assertEquals("[17, 5]", actions.toString());

        menu.updateMenusItem(101, new SpannableString("取消收藏"), 0);
        // Passing the menu lets the item push its new action and enabled state to its view.
        favorite.setAction(34, menu);
        favorite.setEnable(false, menu);
        View view = menu.findViewById(101);
        assertEquals("取消收藏", ((TextView) view.findViewById(R.id.id_7f082372)).getText().toString());
        assertFalse(view.isEnabled());
        view.setEnabled(true);
        view.performClick();
        // The third recorded action is the 34 set above, not the original 17.
        assertEquals(Integer.valueOf(34), actions.get(2));
    }

    @Test
    public void aMenuRowDraggedBetweenItsEndsFollowsTheFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalScrollMenuView scroller = new HorizontalScrollMenuView(activity);
        LinearLayout row = new LinearLayout(activity);
        // A 1000 px row inside a 300 px scroller can scroll from 0 to 700.
        row.addView(new View(activity), new LinearLayout.LayoutParams(1000, 100));
        scroller.addView(row);
        // Called by hand because the view is built in code rather than inflated.
        scroller.onFinishInflate();
        scroller.setMove(true);
        activity.setContentView(scroller, new ViewGroup.LayoutParams(300, 100));
        shadowOf(Looper.getMainLooper()).idle();
        // Starting at 200 leaves room to scroll both ways.
        scroller.scrollTo(200, 0);

        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 50, 0));
        int before = scroller.getScrollX();
        // The finger moves from 150 to 100, 50 px to the left, so the scroll must grow by 50. The
        // change is measured only from the second move, so however the first move is treated does
        // not count.
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 50, 0));
        assertEquals(50, scroller.getScrollX() - before);
    }
}
