/*
 * Opens the room through GroupVideoRoomTest's helpers with gifts already on the room server, then
 * checks the member sheet that the rank view opens. The sheet is found by its tag inside the
 * control panel, and its lists are read by reflection. The test therefore depends on that tag and
 * on the field names onlineList and rankList.
 */
package com.dorvito.com.tencent.av.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvito.R;
import com.dorvito.com.tencent.av.ui.GroupVideoActivity;
import com.dorvito.com.tencent.av.ui.GroupVideoRoomTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import gvideoserver.GroupVideoRoomServer;

@RunWith(RobolectricTestRunner.class)
public class TabDialogTest {
    /**
     * The sheet opens on the online members; once the room's rank arrived (the account
     * gave too), the sheet lists the givers, most generous first, padded to three seats.
     */
    @Test
    public void rankSheetListsGiversByGenerosity() {
        // signIn must run first, since open relies on the group and account it sets up.
        GroupVideoRoomTest.signIn();
        // Gifts are recorded before the room opens, so the room can fetch the rank while opening.
        GroupVideoRoomServer.addGift(300L, 10001L, 10);
        GroupVideoRoomServer.addGift(300L, 20002L, 66);
        GroupVideoActivity room = GroupVideoRoomTest.open();
        ViewGroup panel = (ViewGroup) room.findViewById(R.id.qav_control_panel);

        room.findViewById(R.id.dorvito_rank_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabDialog sheet = (TabDialog) panel.findViewWithTag("troopVideoTabDilaog");
        ListView online = ReflectionHelpers.getField(sheet, "onlineList");
        // Only the account is in the room, so the online list has one row.
        assertEquals(1, online.getAdapter().getCount());
        assertEquals(10001L, ((TabDialog.MemberInfo) online.getAdapter().getItem(0)).uin);
        // Hiding the sheet lets the next click open it again.
        sheet.hide();

        room.findViewById(R.id.dorvito_rank_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet = (TabDialog) panel.findViewWithTag("troopVideoTabDilaog");
        ListView ranks = ReflectionHelpers.getField(sheet, "rankList");
        // Two givers and one empty seat: 20002 with 66 before 10001 with 10, then a placeholder
        // row known by its nick text.
        assertEquals(3, ranks.getAdapter().getCount());
        TabDialog.MemberInfo first = (TabDialog.MemberInfo) ranks.getAdapter().getItem(0);
        assertEquals(20002L, first.uin);
        assertEquals(66L, first.haoqiValue);
        assertEquals(10001L, ((TabDialog.MemberInfo) ranks.getAdapter().getItem(1)).uin);
        assertEquals("虚位以待", ((TabDialog.MemberInfo) ranks.getAdapter().getItem(2)).nick);
    }
}
