/*
 * Tests the tips and startup work of BelnoNorSyncServer through the QIPC client helper. setUp
 * starts the local sync server, registers the fake contacts provider, logs the host runtime in as
 * 10001 and starts the service once. tips() sends ACTION_GET_TIPS_INFO and blocks until the reply
 * bundle arrives. click() sends ACTION_CLICK_TIPS with no callback and then pauses, so the next
 * query sees the state the service saved. Tip types 1, 3 and 4 follow in turn from the backup
 * flag, duplicate names and contacts added later.
 */
package com.belnonor;

import android.content.Context;
import android.os.Bundle;
import android.provider.ContactsContract;

import org.robolectric.RuntimeEnvironment;

import com.belnonor.service.BelnoNorSyncServer;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.qipc.QIPCClientHelper;
import com.tencent.qqpim.sdk.accesslayer.StatisticsFactory;
import com.tencent.qqpim.sdk.apps.contactaccountfilter.ContactAccountFilterAndGetTimeReminder;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.server.QQPimSyncServer;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimSharedPrefrenceUtil;
import cooperation.qqpim.QQPimTipsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BelnoNorSyncServerTest {
    private final QQPimSyncServer server = new QQPimSyncServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start();
        context.getSharedPreferences("qqpim_sdk_config", Context.MODE_PRIVATE).edit()
                .putString("SERVER_HOST", server.hostPort()).commit();
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        // The runtime is logged in as 10001 before the service starts, the same account the tips
        // are later asked for.
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], null, null);
        Robolectric.buildService(BelnoNorSyncServer.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private QQPimTipsInfo tips(String account) throws InterruptedException {
        LinkedBlockingQueue<Bundle> answers = new LinkedBlockingQueue<>();
        Bundle params = new Bundle();
        params.putString(QQPimDefineList.KEY_ACCOUNT, account);
        QIPCClientHelper.getInstance().callServer(QQPimDefineList.MODULE_NAME, QQPimDefineList.ACTION_GET_TIPS_INFO,
                params, result -> answers.add(result.data));
        // Waits up to 10 seconds for the callback. The class loader is set so the tips info
        // parcelable can be read back from the bundle.
        Bundle data = answers.poll(10, TimeUnit.SECONDS);
        data.setClassLoader(QQPimTipsInfo.class.getClassLoader());
        return data.getParcelable(QQPimDefineList.KEY_TIPS_INFO);
    }

    private void click(int tipsType) throws InterruptedException {
        Bundle click = new Bundle();
        click.putInt(QQPimDefineList.KEY_TIPS_TYPE, tipsType);
        QIPCClientHelper.getInstance().callServer(QQPimDefineList.MODULE_NAME, QQPimDefineList.ACTION_CLICK_TIPS, click, null);
        // The click carries no callback, so a fixed 1.5 second pause gives the service time to
        // store the handled state before the next query.
        Thread.sleep(1500);
    }

    @Test
    public void tipsFollowBackupStateContactsAndDuplicates() throws Exception {
        QQPimTipsInfo notBackedUp = tips("10001");
        assertEquals(1, notBackedUp.tipsType);
        assertEquals("尚未备份", notBackedUp.tipsText);

        // A backup time stored under BELNONOR_IS_BACKUP plus the account turns the not-backed-up
        // tip into the restore tip.
        QQPimSharedPrefrenceUtil.putLong(context, "BELNONOR_IS_BACKUP10001", 1700000000L);
        assertEquals("联系人待恢复", tips("10001").tipsText);

        // Three contacts, two of which share a name. The expected repeat count is 2, so both
        // entries of the shared name are counted.
        for (String name : Arrays.asList("张三", "李四", "张三")) {
            FakeContactsProvider.add(context, name, null);
        }
        QQPimTipsInfo duplicates = tips("10001");
        assertEquals(3, duplicates.tipsType);
        assertEquals(2, duplicates.repeatContactNum);
        assertEquals("合并2个联系人", duplicates.tipsText);

        // Tapping the merge tip keeps these duplicates as handled: the same pair gives no tip again.
        click(3);
        assertEquals(0, tips("10001").tipsType);

        // Tapping the change tip keeps the present contacts; one added afterwards is a change.
        click(4);
        FakeContactsProvider.add(context, "王五", null);
        QQPimTipsInfo changed = tips("10001");
        assertEquals(4, changed.tipsType);
        assertEquals("1个联系人有变更", changed.tipsText);
    }

    @Test
    public void startupCountsTheStartAndKeepsTheServersAccountFilter() throws Exception {
        // The server offers one account filter with an interval of 7. It is expected back as
        // "type;name", and the interval as 7 days in seconds: 7 * 24 * 3600 = 604800.
        server.addAccountFilter("com.google", "me@example.com", 7);
        // The return value is unused. The assertion that follows reads the filter list the service
        // saved from the server.
        ContactAccountFilterAndGetTimeReminder.isContactAccountFilterEnabled();
        assertEquals(Arrays.asList("com.google;me@example.com"),
                ContactAccountFilterAndGetTimeReminder.loadAccountFilterList());
        assertEquals(7 * 24 * 3600, ConfigDao.getInstance().getLongValue("DATA_CHANGE_CHECK_INTERVAL", 0));
        // The start statistic is recorded asynchronously. The loop waits up to 200 steps of 50 ms
        // for a non-zero success count, and the assertion then expects exactly one.
        for (int i = 0; i < 200 && StatisticsFactory.createStatisticsUtil().getSuccessCount(context) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, StatisticsFactory.createStatisticsUtil().getSuccessCount(context));
    }
}
