/*
 * Drives the mail screens end to end under Robolectric against the in-process MailServer and
 * MailSdkService singletons. setUp resets both singletons before each test, logs in account 10001
 * and fakes a connected Wi-Fi network. Each test builds an activity, clicks or edits its views,
 * and runs queued main-looper work with idle() or idleFor. It then checks the intent that was
 * started, whether the screen is finishing, and the state kept by MailManager and MailSdkService.
 * Mailboxes are bound through the screens, through MailSdkService.bind plus updateEntityStatus, or
 * through updateEntityStatus alone, and later assertions count on exactly those bindings existing.
 */
package com.tencent.biz.bindqqemail.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.biz.bindqqemail.BindQQEmailData;
import com.tencent.biz.bindqqemail.MailHandler;
import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mailsdk.MailSdkService;
import com.tencent.mailsdk.MailServer;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.widget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MailScreensTest {
    /**
     * Peer uin under which the notices built by notice() are stored, and which the message-facade
     * checks read back with type 1008.
     */
    private static final String MAIL_UIN = "2010741172";
    private QQAppInterface app;
    private MailManager manager;

    @Before
    public void setUp() {
        // Both singletons keep bindings across tests, so without the reset an assertion such as
        // "exactly one bound mailbox" could see leftovers from another test.
        MailServer.getInstance().reset();
        MailSdkService.getInstance().reset();
        app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
        // Account 10001 is what later expectations derive from, such as the address shown on the
        // guide and settings pages and the list(10001L) lookups.
        app.login("10001", null, null, null);
        manager = (MailManager) app.getManager(180);
        // The shadowed ConnectivityManager reports an active, connected Wi-Fi network, so any
        // connectivity query made while a test runs sees a connection.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity");
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Runs every task already due on the paused main looper without advancing the clock. Work that
     * the screens post after a click only runs here, and tasks delayed into the future need
     * idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the oldest started-activity intent still recorded, or null when none is left. Each call
     * consumes one, so a test reads them in the order they were started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void entryOpensTheListOrTheSettingsWhenReceivingIsOff() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With no mailbox bound yet, the entry resolves after idle to the list screen for the
        // combined mailbox, whose data carries the account name mail_all.
        manager.openMailEntrance(from, 1);
        idle();
        Intent list = shadowOf(from).getNextStartedActivity();
        assertEquals(MailListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("mail_all", ((BindQQEmailData) list.getSerializableExtra("_bind_mail_data")).emailAccountName);
        // Opening the entry also makes the mail conversation appear in the recent list under
        // MAIL_UIN with type 1008.
        assertTrue(app.getMessageFacade().isRecentUserShown(MAIL_UIN, 1008));

        // Once the manager knows a third-party mailbox, the same jump goes to the bind list
        // instead. No idle is needed, because this activity is started synchronously.
        manager.updateEntityStatus(new BindQQEmailData(3, "x@163.com"));
        manager.jumpToMailPage(from, 1);
        assertEquals(MailBindListActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        ((MailHandler) app.getBusinessHandler(98)).setRoamSwitch(40344, false);
        // After switch 40344 is turned off through handler 98, the jump ignores the bound mailbox
        // and opens the settings page, with entrance extra 117.
        manager.jumpToMailPage(from, 1);
        Intent settings = shadowOf(from).getNextStartedActivity();
        assertEquals(MailSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(117, settings.getIntExtra("entrance", 0));
    }

    @Test
    public void activatingMarksTheMailboxActiveAndOpensTheEntrance() {
        // A fresh login starts at active state 997. The bind button moves it to 995 only after the
        // posted work runs, and then the screen closes and opens the list.
        assertEquals(997, manager.getActiveState());
        MailActiveActivity active = Robolectric.buildActivity(MailActiveActivity.class).setup().get();
        active.findViewById(R.id.btn_bind_mail).performClick();
        idle();
        assertEquals(995, manager.getActiveState());
        assertTrue(active.isFinishing());
        assertEquals(MailListActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void guideLeadsToTheBindingPageWhenNothingIsBound() {
        MailGuideActivityNew guide = Robolectric.buildActivity(MailGuideActivityNew.class).setup().get();
        // The guide shows the logged-in account's own address, built from uin 10001, and its
        // button leads to the second guide screen.
        assertEquals("10001@qq.com", ((TextView) guide.findViewById(R.bool.mail_7f0903e3)).getText().toString());
        guide.findViewById(R.bool.mail_7f0903e4).performClick();
        Intent second = next();
        assertEquals(MailGuideActivity.class.getName(), second.getComponent().getClassName());

        // The second screen is built from the intent the first one started, so it receives the
        // same extras. With nothing bound, its button reaches the binding screen once idle runs.
        MailGuideActivity query = Robolectric.buildActivity(MailGuideActivity.class, second).setup().get();
        query.findViewById(R.bool.mail_7f0903a4).performClick();
        idle();
        assertEquals(MailBindingActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Builds a fresh binding form on each call and fills in the account, password pw and server
     * pop.163.com without submitting. Callers click rightViewText themselves, and a form from an
     * earlier call never carries state into the next.
     */
    private MailBindingPopAcitivty fillForm(String account) {
        MailBindingPopAcitivty form = Robolectric.buildActivity(MailBindingPopAcitivty.class).setup().get();
        ((EditText) form.findViewById(R.bool.mail_7f09025e)).setText(account);
        ((EditText) form.findViewById(R.bool.mail_7f0902cd)).setText("pw");
        ((EditText) form.findViewById(R.bool.mail_7f0903bd)).setText("pop.163.com");
        return form;
    }

    @Test
    public void bindingWaitsForTheSecondPasswordAndKeepsTheMailbox() {
        // An empty account is rejected at once with a toast, before any idle, so nothing is bound.
        MailBindingPopAcitivty form = fillForm("");
        form.rightViewText.performClick();
        assertEquals(form.getString(R.raw.mail_7f0a1f3d), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((MailHandler) app.getBusinessHandler(98)).requestEncryptPsw("second".getBytes());
        form = fillForm("me@163.com");
        form.rightViewText.performClick();
        idle();
        assertTrue(form.isFinishing());
        assertTrue(manager.isSucAddThirdMail());
        List<BindQQEmailData> bound = manager.loadBindEmails();
        assertEquals(1, bound.size());
        assertEquals("me@163.com", bound.get(0).emailAccountName);

        // Submitting the same address again on a new form fails: the form stays open and shows the
        // bind-failed text in its status view.
        MailBindingPopAcitivty again = fillForm("me@163.com");
        again.rightViewText.performClick();
        idle();
        assertTrue(!again.isFinishing());
        assertEquals(form.getString(R.string.mail_bind_failed), ((TextView) again.findViewById(R.bool.mail_7f09039e)).getText().toString());
    }

    @Test
    public void popServerFormWaitsForTheDecryptedSecondPasswordAndBinds() {
        // The account arrives as an intent extra while the password extra is absent, so the first
        // submit only raises the input-password toast.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ThirdPartEmailPopSetting.class)
                .putExtra(ThirdPartEmailPopSetting.accountExtraKey, "pop@163.com");
        ThirdPartEmailPopSetting form = Robolectric.buildActivity(ThirdPartEmailPopSetting.class, start).setup().get();
        form.rightViewText.performClick();
        assertEquals(form.getString(R.string.input_password), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((MailHandler) app.getBusinessHandler(98)).requestEncryptPsw("second".getBytes());
        idle();
        // The same Intent is reused with the password extra added, so the rebuilt form receives
        // both account and password. The twice code set through the handler is already stored,
        // because idle ran just above.
        start.putExtra(ThirdPartEmailPopSetting.passwordExtraKey, "pw");
        org.robolectric.android.controller.ActivityController<ThirdPartEmailPopSetting> controller =
                Robolectric.buildActivity(ThirdPartEmailPopSetting.class, start).setup();
        form = controller.get();
        ((EditText) form.findViewById(R.id.third_part_email_service)).setText("pop.163.com");
        form.rightViewText.performClick();
        idle();
        assertTrue(form.isFinishing());
        // Success ends with result code 1, the manager holding the second password as its twice
        // code, and one binding for the address taken from the extra.
        assertEquals(1, shadowOf(form).getResultCode());
        assertEquals("second", manager.getTwiceCode());
        List<BindQQEmailData> bound = manager.loadBindEmails();
        assertEquals(1, bound.size());
        assertEquals("pop@163.com", bound.get(0).emailAccountName);
    }

    @Test
    public void popServerFormAsksAgainForAnOverlongPortAndBindsWithSslOnByDefault() throws Exception {
        ((MailHandler) app.getBusinessHandler(98)).requestEncryptPsw("second".getBytes());
        // This time the second password is supplied before the form exists, so a single valid
        // submit is enough to bind.
        idle();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ThirdPartEmailPopSetting.class)
                .putExtra(ThirdPartEmailPopSetting.accountExtraKey, "pop@163.com")
                .putExtra(ThirdPartEmailPopSetting.passwordExtraKey, "pw");
        ThirdPartEmailPopSetting form = Robolectric.buildActivity(ThirdPartEmailPopSetting.class, start).setup().get();
        ((EditText) form.findViewById(R.id.third_part_email_service)).setText("pop.163.com");
        EditText port = (EditText) form.findViewById(R.id.third_part_email_port);
        // Eleven digits exceed the int maximum of 2147483647. The form answers with the input-port
        // toast and stays open, and the same form is then retried with 995.
        port.setText("99999999999");
        form.rightViewText.performClick();
        assertEquals(form.getString(R.string.input_port), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());

        port.setText("995");
        form.rightViewText.performClick();
        idle();
        assertTrue(form.isFinishing());
        // No SSL control is touched, yet the stored binding has ssl true, which shows the form's
        // default.
        assertTrue(MailSdkService.getInstance().list(10001L).getJSONObject(0).getBoolean("ssl"));
    }

    @Test
    public void bindScreenSuggestsAddressesBindsAndSendsARefusedMailboxToThePopForm() {
        BindQQWithThirdpartEmailActivity bind = Robolectric.buildActivity(BindQQWithThirdpartEmailActivity.class).setup().get();
        EditText account = (EditText) bind.findViewById(R.bool.mail_7f09033a);
        account.setText("me@16");
        android.widget.ListView suggestions = (android.widget.ListView) bind.findViewById(R.bool.mail_7f09033d);
        assertEquals(android.view.View.VISIBLE, suggestions.getVisibility());
        assertEquals(1, suggestions.getAdapter().getCount());
        suggestions.performItemClick(null, 0, 0);
        assertEquals("me@163.com", account.getText().toString());

        // This address is refused before any password is entered, and the refusal text is placed
        // in the screen's error view.
        account.setText("x@qq.com");
        bind.rightViewText.performClick();
        assertEquals(bind.getString(R.raw.mail_7f0a1ebf), ((TextView) bind.findViewById(R.bool.mail_7f09033e)).getText().toString());

        account.setText("me@163.com");
        ((EditText) bind.findViewById(R.bool.mail_7f09033c)).setText("pw");
        bind.rightViewText.performClick();
        // idleFor advances the clock by 100 ms, so tasks posted with a delay of up to that long
        // also run, which plain idle would skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(bind.isFinishing());
        assertEquals(1, shadowOf(bind).getResultCode());
        assertEquals("me@163.com", ((BindQQEmailData) manager.loadBindEmails().get(0)).emailAccountName);

        // A second screen submits the address that is still bound from above. The bind is refused,
        // the screen stays open, and it starts the POP settings form with the address as its
        // account extra.
        BindQQWithThirdpartEmailActivity again = Robolectric.buildActivity(BindQQWithThirdpartEmailActivity.class).setup().get();
        ((EditText) again.findViewById(R.bool.mail_7f09033a)).setText("me@163.com");
        ((EditText) again.findViewById(R.bool.mail_7f09033c)).setText("pw");
        again.rightViewText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(!again.isFinishing());
        Intent pop = shadowOf(again).getNextStartedActivity();
        assertEquals(ThirdPartEmailPopSetting.class.getName(), pop.getComponent().getClassName());
        assertEquals("me@163.com", pop.getStringExtra(ThirdPartEmailPopSetting.accountExtraKey));
    }

    @Test
    public void aMailboxBoundAfterTheEntryWasOpenedListsItsNotices() {
        manager.markActive();
        manager.increaseShowCount();
        manager.updateEntityStatus(new BindQQEmailData(3, "x@163.com"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        manager.openMailEntrance(from, 1);
        idle();
        org.robolectric.android.controller.ActivityController<MailBindListActivity> entry =
                Robolectric.buildActivity(MailBindListActivity.class, shadowOf(from).getNextStartedActivity()).setup();

        ((MailHandler) app.getBusinessHandler(98)).requestEncryptPsw("second".getBytes());
        fillForm("me@163.com").rightViewText.performClick();
        idle();
        List<ChatMessage> notices = new ArrayList<>();
        notices.add(notice("me@163.com", "t1", 1000));
        notices.add(notice("x@163.com", "t2", 1001));
        app.getMessageFacade().addMessages(notices, "10001", false);

        // The bind list is paused and resumed before counting, and it then shows 4 adapter rows.
        // Position 3 opens a list screen that holds exactly one notice.
        android.widget.ListView rows = (android.widget.ListView) entry.pause().resume().get().findViewById(R.id.mail_bind_list);
        assertEquals(4, rows.getAdapter().getCount());
        rows.performItemClick(null, 3, 3);
        MailListActivity list = Robolectric.buildActivity(MailListActivity.class, next()).setup().get();
        idle();
        assertTrue(!list.isFinishing());
        assertEquals(1, rows((XListView) list.findViewById(R.bool.mail_7f090948)));
    }

    @Test
    public void settingsPageListsTheOtherMailboxesAndSwitchesNotices() throws Exception {
        // The mailbox is bound only in MailSdkService, with port 110, SSL off and an empty
        // JSONObject that receives the result; it is never registered through updateEntityStatus.
        // The page still lists it, as a plain string item holding the address.
        MailSdkService.getInstance().bind(10001L, "me@126.com", "pw", "pop.126.com", 110, false, new org.json.JSONObject());
        BindQQEmailSettingActivity page = Robolectric.buildActivity(BindQQEmailSettingActivity.class).setup().get();
        idle();
        // The first item shows the logged-in account's own address.
        assertEquals("10001@qq.com", ((com.tencent.mobileqq.widget.FormSimpleItem) page.findViewById(R.bool.mail_7f090370))
                .getLeftTextView().getText().toString());
        android.widget.ListView list = (android.widget.ListView) page.findViewById(R.bool.mail_7f090372);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("me@126.com", list.getAdapter().getItem(0));

        com.tencent.mobileqq.widget.FormSwitchItem notify = (com.tencent.mobileqq.widget.FormSwitchItem) page.findViewById(R.bool.mail_7f090376);
        assertTrue(notify.isChecked());
        // Unchecking the notice switch stores receive state 1 once the posted work runs.
        notify.setChecked(false);
        idle();
        assertEquals(1, manager.getMsgReceiveState());

        ((MailHandler) app.getBusinessHandler(98)).setRoamSwitch(40344, false);
        // Turning switch 40344 off shows view 379. Its button at 37f then hides the view again,
        // leaving receive state 1 and the notice switch unchecked.
        idle();
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.bool.mail_7f090379).getVisibility());
        page.findViewById(R.bool.mail_7f09037f).performClick();
        idle();
        assertEquals(1, manager.getMsgReceiveState());
        assertEquals(android.view.View.GONE, page.findViewById(R.bool.mail_7f090379).getVisibility());
        assertTrue(!notify.isChecked());
    }

    /**
     * Builds a stored mail notice from 10001 to MAIL_UIN, using the time for both time arguments.
     * The body holds one item whose emailAccount decides which mailbox's list shows it. Title and
     * account are concatenated into the JSON unescaped, so they must not contain quotes or
     * backslashes.
     */
    private static ChatMessage notice(String account, String title, long time) {
        ChatMessage m = new ChatMessage();
        m.init("10001", MAIL_UIN, MAIL_UIN, "{\"items\":[{\"title\":\"" + title + "\",\"digest\":[\"d\"],\"emailAccount\":\""
                + account + "\"}]}", time, -3006, 1008, time);
        return m;
    }

    /**
     * Counts only the data rows. The adapter also counts header and footer views such as the
     * pull-refresh header, so an adapter count of 12 with one header and one footer gives 10.
     */
    private static int rows(XListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void listShowsTheStoredNoticesOfAMailboxAndRefreshesAtMostEveryMinute() throws Exception {
        manager.markActive();
        manager.increaseShowCount();
        manager.updateEntityStatus(new BindQQEmailData(3, "x@163.com"));
        List<ChatMessage> notices = new ArrayList<>();
        for (int i = 0; i < 30; i++) notices.add(notice(i % 3 == 0 ? "x@163.com" : "y@126.com", "t" + i, 1000 + i));
        app.getMessageFacade().addMessages(notices, "10001", false);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailListActivity.class);
        intent.putExtra("_bind_mail_data", new BindQQEmailData(3, "x@163.com"));
        intent.putExtra("from_bind_list", true);
        MailListActivity list = Robolectric.buildActivity(MailListActivity.class, intent).setup().get();
        idle();
        XListView view = (XListView) list.findViewById(R.bool.mail_7f090948);
        assertEquals(10, rows(view));
        assertEquals(0, app.getMessageFacade().getUnreadCount(MAIL_UIN, 1008));

        // The reused intent now carries the combined mailbox, with folder 0 and mail_all, while
        // keeping from_bind_list, and that list shows all 30 notices.
        intent.putExtra("_bind_mail_data", new BindQQEmailData(0, "mail_all"));
        MailListActivity all = Robolectric.buildActivity(MailListActivity.class, intent).setup().get();
        idle();
        assertEquals(30, rows((XListView) all.findViewById(R.bool.mail_7f090948)));

        // The refresh header is read through reflection from the pullRefreshHeader field so that
        // its text can be checked.
        java.lang.reflect.Field field = MailListActivity.class.getDeclaredField("pullRefreshHeader");
        field.setAccessible(true);
        PullRefreshHeader header = (PullRefreshHeader) field.get(all);
        String refreshing = "\u6b63\u5728\u5237\u65b0...";
        // The first pull starts a real refresh. Its header still shows the refreshing text 3
        // virtual seconds later and has changed by 11 seconds, all through idleFor without waiting
        // in real time.
        all.onViewCompleteVisableAndReleased(0, header, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(refreshing, header.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNotEquals(refreshing, header.getText().toString());
        // a second pull within the minute fetches nothing and ends after 2 s
        all.onViewCompleteVisableAndReleased(0, header, null);
        // The refreshing text appears at once on the second pull.
        assertEquals(refreshing, header.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(refreshing, header.getText().toString());
    }

    @Test
    public void mailboxPageShowsItsServerSwitchesSyncAndUnbinds() throws Exception {
        org.json.JSONObject box = new org.json.JSONObject();
        MailSdkService.getInstance().bind(10001L, "me@163.com", "pw", "pop.163.com", 995, true, box);
        // bind fills box with the new folderId, which both the manager entry and the detail intent
        // reuse, so the manager knows exactly one mailbox.
        BindQQEmailData data = new BindQQEmailData(box.getInt("folderId"), "me@163.com");
        manager.updateEntityStatus(data);
        assertEquals(1, manager.loadBindEmails().size());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailDetailActivity.class);
        intent.putExtra("_bind_mail_data", new BindQQEmailData(box.getInt("folderId"), "me@163.com"));
        MailDetailActivity detail = Robolectric.buildActivity(MailDetailActivity.class, intent).setup().get();
        idle();
        // The server line reads host:port and appends (SSL) because this binding has SSL on. The
        // SSL-off binding in the last test shows no suffix.
        assertEquals("pop.163.com:995 (SSL)", ((TextView) detail.findViewById(R.bool.mail_7f090252)).getText().toString());

        com.tencent.mobileqq.widget.FormSwitchItem sync = (com.tencent.mobileqq.widget.FormSwitchItem) detail.findViewById(R.bool.mail_7f0903a7);
        assertTrue(sync.isChecked());
        // After idle, unchecking sync sets block status 1 for this address, and the switch stays
        // off.
        sync.setChecked(false);
        idle();
        assertEquals(1, manager.getBlockStatus("me@163.com"));
        assertTrue(!sync.isChecked());

        // Deleting closes the page and removes the binding from both MailSdkService and the
        // manager.
        MailDetailActivity.invokeDeleteAccount(detail);
        idle();
        assertTrue(detail.isFinishing());
        assertEquals(0, MailSdkService.getInstance().list(10001L).length());
        assertEquals(0, manager.loadBindEmails().size());
    }

    @Test
    public void bindScreensActivateAndSwitchNoticesThroughTheMailManager() {
        BindQQActiveEmailActivity active = Robolectric.buildActivity(BindQQActiveEmailActivity.class).setup().get();
        // The status text embeds the logged-in account's address. The button at 345 then moves the
        // active state to 995 and opens the list.
        assertEquals("\u4f60\u7684QQ\u90ae\u7bb110001@qq.com \u5c1a\u672a\u5f00\u901a",
                ((TextView) active.findViewById(R.bool.mail_7f090342)).getText().toString());
        active.findViewById(R.bool.mail_7f090345).performClick();
        idle();
        assertEquals(995, manager.getActiveState());
        assertEquals(MailListActivity.class.getName(), next().getComponent().getClassName());

        ((MailHandler) app.getBusinessHandler(98)).setRoamSwitch(40344, false);
        // With switch 40344 off, the notify screen shows view 379, and its button at 37f sets
        // receive state 0 and hides that view.
        BindQQEmailNotifyActivity notify = Robolectric.buildActivity(BindQQEmailNotifyActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, notify.findViewById(R.bool.mail_7f090379).getVisibility());
        notify.findViewById(R.bool.mail_7f09037f).performClick();
        idle();
        assertEquals(0, manager.getMsgReceiveState());
        assertEquals(android.view.View.GONE, notify.findViewById(R.bool.mail_7f090379).getVisibility());

        com.tencent.mobileqq.widget.FormSwitchItem notifySwitch = (com.tencent.mobileqq.widget.FormSwitchItem) notify.findViewById(R.bool.mail_7f090376);
        assertTrue(notifySwitch.isChecked());
        // Unchecking the notice switch then moves the receive state to 1.
        notifySwitch.setChecked(false);
        idle();
        assertEquals(1, manager.getMsgReceiveState());
        assertTrue(!notifySwitch.isChecked());
    }

    @Test
    public void bindSetMailboxPageShowsItsServerAndUnbinds() throws Exception {
        org.json.JSONObject box = new org.json.JSONObject();
        MailSdkService.getInstance().bind(10001L, "me@126.com", "pw", "pop.126.com", 110, false, box);
        manager.updateEntityStatus(new BindQQEmailData(box.getInt("folderId"), "me@126.com"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindQQMailDetailActivity.class);
        intent.putExtra("_mail_account_name", "me@126.com");
        intent.putExtra("_mail_file_id", box.getInt("folderId"));
        // This page takes the account and the folder as separate extras rather than as a
        // BindQQEmailData.
        BindQQMailDetailActivity detail = Robolectric.buildActivity(BindQQMailDetailActivity.class, intent).setup().get();
        idle();
        // With SSL off, the server line is just host:port.
        assertEquals("pop.126.com:110", ((TextView) detail.findViewById(R.bool.mail_7f09034c)).getText().toString());

        // deleteAccount is called twice before any idle, and the page still ends up finishing,
        // with no binding left in either store.
        BindQQMailDetailActivity.deleteAccount(detail);
        BindQQMailDetailActivity.deleteAccount(detail);
        idle();
        assertTrue(detail.isFinishing());
        assertEquals(0, MailSdkService.getInstance().list(10001L).length());
        assertEquals(0, manager.loadBindEmails().size());
    }
}
