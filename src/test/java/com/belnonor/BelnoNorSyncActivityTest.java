/*
 * Exercises BelnoNorSyncActivity under Robolectric with a local sync server and a fake contacts
 * provider registered for the contacts authority, where account 10001 holds ticket-1. The activity
 * takes the account and the ticket from its intent. The tests read its last-backup line and follow
 * the restore button to the download page. They also press backup, which either uploads the
 * contacts and opens the result page or ends in an error toast. Waits sleep in 50 ms steps and
 * drain the main looper, because the backup completes asynchronously.
 */
package com.belnonor;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belnonor.activity.BelnoNorDownloadActivity;
import com.belnonor.activity.BelnoNorSyncActivity;
import com.belnonor.activity.BelnoNorSyncResultActivity;
import com.belnonor.logic.LoginLogic;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qqpim.server.QQPimSyncServer;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimSharedPrefrenceUtil;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BelnoNorSyncActivityTest {
    private final QQPimSyncServer server = new QQPimSyncServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The host loads the plug-in (creates its runtime) before any of its entries runs.
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("belnonor_plugin.apk");
        server.start();
        context.getSharedPreferences("qqpim_sdk_config", Context.MODE_PRIVATE).edit()
                .putString("SERVER_HOST", server.hostPort()).commit();
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        server.addAccount("10001", "ticket-1", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The ticket travels in the KEY_ACCOUNT_KIND extra, so passing "wrong" here is what produces
     * the sign-in failure.
     */
    private BelnoNorSyncActivity open(String ticket) {
        Intent intent = new Intent(context, BelnoNorSyncActivity.class);
        intent.putExtra(QQPimDefineList.KEY_ACCOUNT, "10001");
        intent.putExtra(QQPimDefineList.KEY_ACCOUNT_KIND, ticket);
        return Robolectric.buildActivity(BelnoNorSyncActivity.class, intent).setup().get();
    }

    /**
     * Clicks backup, then waits up to 200 steps of 50 ms, about 10 seconds, for any toast. Returns
     * that toast's text, or null when none appeared.
     */
    private String backupAndWaitForToast(BelnoNorSyncActivity a) throws InterruptedException {
        a.findViewById(R.id.belnonor_button_backup).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void lastBackupLineAndRestoreButton() {
        // The time is stored under KEY_BACKUP_TIME followed by the account, so the activity finds
        // it only for account 10001.
        QQPimSharedPrefrenceUtil.putLong(context, BelnoNorSyncActivity.KEY_BACKUP_TIME + "10001", 1700000000L);
        BelnoNorSyncActivity a = open("ticket-1");
        String line = ((TextView) a.findViewById(R.id.belnonor_textview_syncnormal)).getText().toString();
        // Only the prefix and the suffix are compared, which leaves the rest of the formatted time
        // unchecked.
        assertEquals(true, line.startsWith("近期操作：2023-11-1") && line.endsWith("备份通讯录"));

        a.findViewById(R.id.belnonor_button_restore).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BelnoNorDownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(QQPimDefineList.TYPE_RESTORE_CONTACTS, next.getIntExtra(QQPimDefineList.EXTRA_ACTIVITY_TYPE, 0));
    }

    @Test
    public void backupSendsTheContactsToTheServerAndOpensTheResultPage() throws Exception {
        // An installed phone has a device id and the app a version; the sync sends both.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "3.4.1";
        FakeContactsProvider.add(context, "张三", "13800000001");
        FakeContactsProvider.add(context, "李四", "13800000002");
        BelnoNorSyncActivity a = open("ticket-1");
        a.findViewById(R.id.belnonor_button_backup).performClick();
        Intent next = null;
        // The loop stops at whichever comes first: a started activity, a toast, or 400 steps of 50
        // ms, about 20 seconds.
        for (int i = 0; i < 400 && next == null && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        // The absence of a toast means no error was reported. The records reach the server in the
        // order the contacts were added.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(BelnoNorSyncResultActivity.class.getName(), next.getComponent().getClassName());
        List<String> records = server.getRecords("10001");
        assertEquals(2, records.size());
        assertEquals(true, records.get(0).contains("张三") && records.get(0).contains("13800000001"));
        assertEquals(true, records.get(1).contains("李四"));
    }

    @Test
    public void backupOfAnEmptyAddressBookStopsBeforeSigningIn() throws Exception {
        BelnoNorSyncActivity a = open("ticket-1");
        // With no contacts, the backup stops before signing in, shows the empty-address-book toast
        // and leaves the backup button visible.
        assertEquals("通讯录为空，无需备份", backupAndWaitForToast(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.belnonor_button_backup).getVisibility());
    }

    @Test
    public void backupWithAWrongTicketReportsTheSignInError() throws Exception {
        // A contact without a phone number is enough to pass the empty check, so the failure can
        // only come from the bad ticket. The progress bar must be hidden again afterwards.
        FakeContactsProvider.add(context, "张三", null);
        BelnoNorSyncActivity a = open("wrong");
        assertEquals("登录失败，请稍后再试", backupAndWaitForToast(a));
        assertEquals(View.GONE, a.findViewById(R.id.belnonor_progressbar_backup).getVisibility());
    }

    @Test
    public void backupWhileSignedInToTheSyncAsAnotherAccountIsRefused() throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        server.addAccount("20002", "ticket-2", null);
        // The SDK is signed in as 20002 beforehand, so the activity opened for 10001 refuses the
        // backup with an account-mismatch toast. Nothing is written to 20002's records.
        assertEquals(0, new LoginLogic().loginForSync(context, "20002", "ticket-2"));
        FakeContactsProvider.add(context, "张三", "13800000001");
        BelnoNorSyncActivity a = open("ticket-1");
        assertEquals("帐号不一致，请重新登录", backupAndWaitForToast(a));
        assertEquals(0, server.getRecords("20002").size());
    }
}
