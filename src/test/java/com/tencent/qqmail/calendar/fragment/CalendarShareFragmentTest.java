/*
 * Exercises the calendar sharing screen end to end against a local CGI server for contacts and
 * sharing and a local CalDAV server. setUp stores an account, its CalDAV config and one calendar
 * folder, then hosts the share fragment in a CalendarFragmentActivity. Tests type into the address
 * input, press the top bar's right button, and use runUntil to let background requests and main
 * looper work take turns. One test answers a verification dialog with the code the server issued;
 * the other checks that a malformed address brings up a dialog and shares nothing.
 */
package com.tencent.qqmail.calendar.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.activity.compose.ComposeAddrView;
import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import com.tencent.qqmail.calendar.model.CalendarAccountConfig;
import com.tencent.qqmail.calendar.model.QMCalendarManager;
import com.tencent.qqmail.utilities.qmnetwork.QMHttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import mailserver.CalDavServer;
import mailserver.MailCgiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarShareFragmentTest {
    private MailCgiServer cgi;
    private CalDavServer dav;
    private ActivityController<CalendarFragmentActivity> controller;
    private CalendarFragmentActivity activity;
    private CalendarShareFragment fragment;

    @Before
    public void setUp() throws Exception {
        cgi = new MailCgiServer();
        cgi.addContact("王芳", "wangfang@example.com");
        QMHttpUtil.setServer(cgi.getUrl());
        dav = new CalDavServer("me@example.com", "secret");
        // The account is registered under the shared preference keys the app reads: id 7 in "ids"
        // with a per-id email and password; commit writes synchronously, so the values exist
        // before the activity starts.
        QMApplicationContext.sharedInstance().getSharedPreferences("qm_accounts", Context.MODE_PRIVATE).edit()
                .putString("ids", "7").putString("email_7", "me@example.com").putString("password_7", "secret").commit();
        QMCalendarManager manager = QMCalendarManager.getInstance();
        CalendarAccountConfig config = new CalendarAccountConfig();
        config.setAccountId(7);
        config.setProtocol(2);
        // The host points at the local CalDAV server so calendar requests for account 7 reach it.
        config.setHost(dav.getHost());
        manager.getProtocolManager().putAccountConfig(config);
        QMCalendarFolder folder = new QMCalendarFolder();
        folder.setId(501);
        folder.setAccountId(7);
        folder.setName("工作");
        // The identifier is the key the server files shares under, read back with
        // getCalendarShares.
        folder.setIdentifier("cal-work");
        manager.saveFolder(folder);

        controller = Robolectric.buildActivity(CalendarFragmentActivity.class).setup();
        activity = controller.get();
        fragment = new CalendarShareFragment(folder);
        // commitNow attaches the fragment synchronously, so its views exist when a test begins.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        cgi.stop();
        dav.stop();
    }

    private interface Condition {
        boolean holds();
    }

    /** Lets the background work and the main thread run until the condition holds. */
    private void runUntil(Condition condition) throws InterruptedException {
        // Up to 200 rounds of a 50 ms real sleep plus 100 ms of looper time, so main-thread tasks
        // posted with a delay also become due.
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.holds());
    }

    private AutoCompleteTextView input() {
        return ((ComposeAddrView) fragment.getView().findViewById(R.id.compose_addr_view)).getAddrsViewControl().getInputATV();
    }

    @Test
    public void sharesTheCalendarWithTheAddressTypedOnceTheVerifyIsGiven() throws Exception {
        cgi.setShareVerifyRequired(true);
        // With no address the send button is disabled; the trailing comma completes the typed
        // address and enables it.
        assertTrue(!fragment.getTopBar().getButtonRight().isEnabled());
        input().setText("wangfang@example.com,");
        assertTrue(fragment.getTopBar().getButtonRight().isEnabled());
        fragment.getTopBar().getButtonRight().performClick();

        runUntil(new Condition() {
            @Override
            public boolean holds() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        AlertDialog verify = ShadowAlertDialog.getLatestAlertDialog();
        // The code field is found by position, as the third child of the dialog's view.
        EditText code = (EditText) ((android.view.ViewGroup) shadowOf(verify).getView()).getChildAt(2);
        // The code comes from the server itself, asked for under the key "v2".
        code.setText(cgi.getVerifyCode("v2"));
        verify.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        runUntil(new Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // Once the code is accepted the activity finishes and the server lists exactly the one
        // address for the calendar.
        assertEquals(Collections.singletonList("wangfang@example.com"), cgi.getCalendarShares("cal-work"));
    }

    @Test
    public void aMalformedAddressIsShownAndNothingIsSent() throws Exception {
        input().setText("wangfang#example.com,");
        fragment.getTopBar().getButtonRight().performClick();
        // Only the main looper is drained before the dialog is checked, and the server has no
        // share for the calendar.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(cgi.getCalendarShares("cal-work").isEmpty());
    }
}
