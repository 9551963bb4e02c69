/*
 * Shows a decoration before a space's home page. decorate puts a one-area decoration for an
 * account on FacadeServer and waits until QzoneFacadeService has cached it. Each test then signs
 * in through QZoneUserHomeActivityTest, opens that account's home, and inspects the latest dialog.
 * The decoration is cached before the home page opens in both tests.
 */
package com.syteria.Facade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import NS_MOBILE_MAIN_PAGE.s_facade;
import NS_MOBILE_MAIN_PAGE.s_facade_area;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syteria.Facade.QzoneFacadeService;
import com.syteria.R;
import com.syteria.homepage.ui.activity.QZoneUserHomeActivityTest;

import cooperation.qzone.server.FacadeServer;
import cooperation.qzone.server.UserInfoServer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A space's decoration shows before its home page; a tap on an area without a link enters the space. */
@RunWith(RobolectricTestRunner.class)
public class FacadeViewDialogTest {

    static void decorate(long uin) throws InterruptedException {
        // Clearing first leaves this account's decoration as the only one served.
        FacadeServer.clear();
        s_facade facade = new s_facade();
        facade.uin = uin;
        facade.style = 1;
        // The same single area as in QzoneFacadeServiceTest, with an empty schema so a tap takes
        // the fixed jump.
        s_facade_area area = new s_facade_area();
        area.type = 1;
        area.xp = 100;
        area.yp = 800;
        area.wp = 300;
        area.hp = 100;
        area.schema = "";
        area.default_text = "进入空间";
        facade.areas = new ArrayList<s_facade_area>();
        facade.areas.add(area);
        FacadeServer.putOn(facade);
        QzoneFacadeService.getInstance().getSingleFacadebyUin(new Handler(Looper.getMainLooper()), uin);
        // Waits in up to 100 steps and stops as soon as cache data for the uin appears.
        for (int i = 0; i < 100 && QzoneFacadeService.getInstance().getFacadeCacheData(uin) == null; i++) {
            QZoneUserHomeActivityTest.idle(1);
        }
    }

    @Test
    public void decorationShowsThenEntersTheSpace() throws Exception {
        QZoneUserHomeActivityTest.signIn();
        UserInfoServer.setProfile(20002L, "小明", 1);
        decorate(20002L);
        QZoneUserHomeActivityTest.open(20002L);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FacadeViewDialog);
        assertTrue(dialog.isShowing());
        FacadeView view = dialog.findViewById(R.id.id_7f080b2b);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Child 1 of the view is the area's text, as in FacadeView's own test.
        TextView text = (TextView) view.getChildAt(1);
        assertEquals("进入空间", text.getText().toString());
        text.performClick();
        // The area has no link, so the tap closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** A guest who must answer the owner's question stays on the decoration: its privacy panel asks the question and the enter button goes. */
    @Test
    public void guestWhoMustAnswerSeesTheQuestionOnTheDecoration() throws Exception {
        QZoneUserHomeActivityTest.signIn();
        UserInfoServer.setProfile(50005L, "小红", 2);
        UserInfoServer.setAccess(50005L, UserInfoServer.ACCESS_QUESTION, "我的生日？", "0101");
        decorate(50005L);
        QZoneUserHomeActivityTest.open(50005L);
        // The extra wait gives the page time to settle before the dialog is read.
        QZoneUserHomeActivityTest.idle(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.id_7f081237).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.id_7f080b1e).getVisibility());
        // The question set with setAccess shows as this view's text.
        assertEquals("我的生日？", ((TextView) dialog.findViewById(R.id.id_7f080b0e)).getText().toString());
        // The last view checked must be GONE while the other two stay visible.
        assertEquals(View.GONE, dialog.findViewById(R.id.id_7f080aad).getVisibility());
    }
}
