/*
 * Checks two feed widgets: the text menus from DialogUtils and the empty-view switch of
 * QZonePullToRefreshListView. Operater records which OnTextOperater callbacks fire, in order. The
 * delete menu has two rows and the copy menu one. Picking delete calls only the delete callback,
 * while closing a menu without a choice reports a cancel. The list test shows that setEmptyEnabled
 * decides whether the empty view is returned at all and that turning it off hides the view.
 */
package com.syteria.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.widget.util.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedWidgetsTest {

    /**
     * Callbacks are appended in order so the test can check which one fired first.
     */
    static class Operater implements CellTextView.OnTextOperater {
        final List<String> heard = new ArrayList<String>();

        public void onCancle() {
            heard.add("cancel");
        }

        public void onCopy() {
            heard.add("copy");
        }
    }

    @Test
    public void ownTextMenuDeletesAndClosingAnyOtherWayIsACancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Operater operater = new Operater();
        final List<String> deleted = new ArrayList<String>();
        AlertDialog menu = (AlertDialog) DialogUtils.showDeleteAlert(activity, operater, new DialogUtils.OnDelComfirm() {
            public void onDel() {
                deleted.add("del");
            }
        });
        assertEquals(2, menu.getListView().getAdapter().getCount());
        // Position 1 is the second row, the delete action of the two-row menu; a null view is
        // enough for the click to be delivered.
        menu.getListView().performItemClick(null, 1, 1);
        // The dialog's callbacks run on the main looper, so it is idled before counting.
        ShadowLooper.idleMainLooper();
        assertEquals(1, deleted.size());
        // Choosing an item is not reported as a cancel, so the operater heard nothing.
        assertTrue(operater.heard.isEmpty());

        AlertDialog copyOnly = (AlertDialog) DialogUtils.showCopyAlert(activity, operater);
        assertEquals(1, copyOnly.getListView().getAdapter().getCount());
        copyOnly.dismiss();
        ShadowLooper.idleMainLooper();
        // Dismissing without a choice goes through the cancel path, so its first recorded callback
        // is "cancel".
        assertEquals("cancel", operater.heard.get(0));
    }

    @Test
    public void emptyViewShowsOnlyWhileEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QZonePullToRefreshListView list = new QZonePullToRefreshListView(activity);
        TextView empty = new TextView(activity);
        // Disabled before the view is set, so even with an empty adapter the list reports no empty
        // view.
        list.setEmptyEnabled(false);
        list.setEmptyView(empty);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        assertEquals(null, list.getEmptyView());

        list.setEmptyEnabled(true);
        assertEquals(empty, list.getEmptyView());
        // Turning it off again also hides the view that was shown a moment ago.
        list.setEmptyEnabled(false);
        assertEquals(View.GONE, empty.getVisibility());
    }
}
