/*
 * Tests the group app screen under Robolectric. Each test logs 10001 into the host runtime, clears
 * the server's saved app orders, and opens TroopAppActivity the way the host does, through
 * TroopProxyActivity. One test long-presses to enter edit mode, moves the first app one slot on
 * and saves. It then checks that TroopAppMgr's id list, the order the server keeps for 10001 and
 * the adapter's edit flag agree. The other test checks that back only leaves edit mode.
 */
package com.ralrevel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.server.TroopServer;
import com.tencent.mobileqq.troop.utils.TroopAppMgr;
import com.ralrevel.core.activity.TroopAppActivity;
import com.ralrevel.core.data.DragGridViewAdapter;
import com.ralrevel.core.widget.DraggableGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cooperation.troop.TroopProxyActivity;

@RunWith(RobolectricTestRunner.class)
public class TroopAppActivityTest {
    QQAppInterface host;

    @Before
    public void setUp() {
        host = (QQAppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        host.login("10001", null, null, null);
        // APP_ORDERS is static and keyed by account, so without this a saved order would carry
        // from one test into the next.
        TroopServer.Group.APP_ORDERS.clear();
    }

    private TroopAppActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopProxyActivity.class);
        intent.putExtra(TroopProxyActivity.KEY_ACTIVITY_CLASS_NAME, TroopAppActivity.class.getName());
        // The proxy only starts TroopAppActivity. That activity's intent is taken from the shadow
        // application and built on its own.
        Robolectric.buildActivity(TroopProxyActivity.class, intent).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TroopAppActivity screen = Robolectric.buildActivity(TroopAppActivity.class, next).setup().get();
        // Drains work the screen posted while starting, so the grid is filled before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Reordering: a moved app is saved through the server and the new order is the manager's. */
    @Test
    public void reorderAndSave() {
        TroopAppActivity screen = open();
        DraggableGridView grid = screen.findViewById(R.id.gridview_dragable);
        DragGridViewAdapter adapter = (DragGridViewAdapter) grid.getAdapter();
        TroopAppMgr mgr = (TroopAppMgr) host.getManager(109);
        List<Integer> before = mgr.getAppIdList();
        assertEquals(before.get(0).intValue(), adapter.getAppInfo(0, 0).appid);

        screen.onGridItemLongClick(0, 0);
        assertTrue(adapter.mEditMode);
        // Moves the first app one slot on. With before = [a, b, ...], the order expected after
        // saving is [b, a, ...].
        adapter.moveItem(0, 0, 0, 1);
        // The right title button saves. The idle that follows lets the save reach the manager and
        // the server and end edit mode.
        screen.findViewById(R.id.ivTitleBtnRightText).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> after = mgr.getAppIdList();
        assertEquals(before.get(1), after.get(0));
        assertEquals(before.get(0), after.get(1));
        // The server stores the order under the account as a long key, here 10001L.
        assertEquals(after, TroopServer.Group.APP_ORDERS.get(10001L));
        assertFalse(adapter.mEditMode);
    }

    /** Back in edit mode with nothing moved leaves edit mode and keeps the screen. */
    @Test
    public void backLeavesEditMode() {
        TroopAppActivity screen = open();
        // Edit mode is switched on directly, so back finds it on with nothing moved.
        screen.setEditMode(true);
        screen.onBackPressed();
        DraggableGridView grid = screen.findViewById(R.id.gridview_dragable);
        assertFalse(((DragGridViewAdapter) grid.getAdapter()).mEditMode);
        assertFalse(screen.isFinishing());
    }
}
