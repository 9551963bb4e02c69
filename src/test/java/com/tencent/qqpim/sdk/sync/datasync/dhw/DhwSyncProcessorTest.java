/*
 * End-to-end contact sync tests that run the SDK's sync processor against QQPimSyncServer, a local
 * server started for each test. setUp points the SDK config at the server's host and port, fills
 * in the device id and app version, then registers and logs in an account and requests the user
 * identity, in that order, so each sync starts signed in. The sync helper drives one task and
 * queues any result list the processor reports. The names and groups helpers read the fake
 * provider back, while the server's records and photos and the account's MapDataCtrl map show what
 * was uploaded.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.belnonor.FakeContactsProvider;
import com.belnonor.logic.LoginLogic;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.SyncProcessorFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.defines.GroupInfo;
import com.tencent.qqpim.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.defines.TaskFilterContact;
import com.tencent.qqpim.sdk.sync.contact.GroupDaoFactory;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.MapDataCtrl;
import com.tencent.qqpim.server.QQPimSyncServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DhwSyncProcessorTest {
    /**
     * A new server per test instance; tearDown stops it.
     */
    private final QQPimSyncServer server = new QQPimSyncServer();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the observer during a sync; a test polls it with a timeout to read a failed sync's
     * result.
     */
    private final LinkedBlockingQueue<List<DataSyncResult>> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("belnonor_plugin.apk");
        server.start();
        // commit writes synchronously, so the host is stored before any SDK code reads the config.
        context.getSharedPreferences("qqpim_sdk_config", Context.MODE_PRIVATE).edit()
                .putString("SERVER_HOST", server.hostPort()).commit();
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "3.4.1";
        // The account and ticket must exist on the server before loginForSync presents them.
        server.addAccount("10001", "ticket-1", null);
        new LoginLogic().loginForSync(context, "10001", "ticket-1");
        GetUserIdentityProcessor.getInstance().requestUserIdentity();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs one contact sync of the given type; the engine works on this thread. */
    private void sync(int syncType) {
        ISyncProcessor processor = SyncProcessorFactory.createSyncProcessor(context, new ISyncProcessorObsv() {
            @Override
            public byte[] processData(String category, byte[] data, AtomicInteger retryTimes) {
                return null;
            }

            @Override
            public void onMessage(PMessage msg) {
                // Only messages of kind 8216 are kept; their obj is taken as the task's list of
                // results.
                if (msg.what == 8216) {
                    results.add((List<DataSyncResult>) msg.obj);
                }
            }
        }, 2);
        IAccountInfo account = AccountInfoFactory.getAccountInfo();
        // The logged-in account's type, name and login key go out with the encrypted dynamic key
        // before the task starts.
        processor.sendRequest(account.getAccountType(), account.getAccount(), account.getLoginKey(),
                DynamicKey.getEncryptedData(), 6);
        SyncTask task = new SyncTask();
        task.setTaskType(syncType);
        task.setSyncMode(1);
        task.setTaskFilter(new TaskFilterContact());
        processor.startTask(task);
        // Each call builds a new processor, so the state reset here does not carry into the next
        // sync.
        processor.resetState();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[] {ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY}, null, null, ContactsContract.RawContacts._ID)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    /** The titles of the groups with the names of their members, as "title:member,member". */
    private List<String> groups() {
        List<String> groups = new ArrayList<>();
        // Each member is shown by name, so groups compare as plain strings.
        for (Object o : GroupDaoFactory.getGroupDao(context).queryGroups(GroupDaoFactory.getGroupDao(context).getAllGroupRequests())) {
            GroupInfo g = (GroupInfo) o;
            groups.add(g.getName() + ":" + String.join(",", g.getMembers()));
        }
        return groups;
    }

    @Test
    public void restoreIntoAnEmptyAddressBookBringsBackTheBackedUpContactsGroupsAndPhotos() {
        // The photo row below relies on 张三 being raw contact 1.
        FakeContactsProvider.add(context, "张三", "13800000001");
        FakeContactsProvider.add(context, "李四", "13800000002");
        List<Object> ids = new ArrayList<>();
        GroupDaoFactory.getGroupDao(context).addGroups(List.of("同事"), ids);
        GroupInfo colleagues = new GroupInfo();
        colleagues.setId((String) ids.get(0));
        colleagues.setMembers(List.of("张三"));
        GroupDaoFactory.getGroupDao(context).addGroupMembers(List.of(colleagues));
        // A 10000-byte photo of one repeated value; the whole-array match below shows every piece
        // arrived and was joined in order.
        byte[] photo = new byte[10000];
        Arrays.fill(photo, (byte) 7);
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, 1);
        v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        v.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
        // The 203 task uploads both contacts, the group and the photo.
        sync(203);
        assertEquals(2, server.getRecords("10001").size());
        // The photo goes up in pieces and is kept whole.
        assertArrayEquals(photo, server.getPhotos("10001").get(0));
        // The server's ids for the uploaded contacts are kept in the account's map.
        assertEquals(2, new MapDataCtrl("10001").getContactMap().size());

        // Contacts, data rows and groups are all wiped so the next sync restores into an empty
        // address book.
        for (android.net.Uri uri : List.of(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.Data.CONTENT_URI,
                ContactsContract.Groups.CONTENT_URI)) {
            context.getContentResolver().delete(uri, null, null);
        }
        // The 201 task writes the server's contacts back; names are sorted so the check does not
        // depend on the order of restore.
        sync(201);
        List<String> names = names();
        names.sort(null);
        assertEquals(List.of("张三", "李四"), names);
        assertEquals(List.of("同事:张三"), groups());
        try (Cursor c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.Photo.PHOTO}, ContactsContract.Data.MIMETYPE + "=?",
                new String[] {ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null)) {
            assertEquals(true, c.moveToFirst());
            assertArrayEquals(photo, c.getBlob(0));
        }
        // The server still holds two records, so restoring added no copies.
        assertEquals(2, server.getRecords("10001").size());
    }

    @Test
    public void aFastSyncAfterABackupSendsOnlyTheDeletedContact() {
        FakeContactsProvider.add(context, "张三", "13800000001");
        FakeContactsProvider.add(context, "李四", "13800000002");
        // The backup first maps both contacts to server ids.
        sync(203);
        context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + "=?", new String[] {"李四"});

        // The 200 task sends only the change since the backup: the server drops 李四's record and
        // the map loses its entry.
        sync(200);
        List<String> records = server.getRecords("10001");
        assertEquals(1, records.size());
        assertEquals(true, records.get(0).contains("张三"));
        assertEquals(List.of("张三"), names());
        assertEquals(1, new MapDataCtrl("10001").getContactMap().size());
    }

    @Test
    public void aFastSyncAfterABackupKeepsEachGroupOnce() {
        // Another account, so the maps this sync leaves behind reach no other test.
        server.addAccount("10003", "ticket-3", null);
        new LoginLogic().loginForSync(context, "10003", "ticket-3");
        GetUserIdentityProcessor.getInstance().requestUserIdentity();
        FakeContactsProvider.add(context, "张三", "13800000001");
        List<Object> ids = new ArrayList<>();
        GroupDaoFactory.getGroupDao(context).addGroups(List.of("同事"), ids);
        GroupInfo colleagues = new GroupInfo();
        colleagues.setId((String) ids.get(0));
        colleagues.setMembers(List.of("张三"));
        GroupDaoFactory.getGroupDao(context).addGroupMembers(List.of(colleagues));
        sync(203);

        // A second sync right after the backup, with no local change; the group must still appear
        // once, with its one member.
        sync(200);
        assertEquals(List.of("同事:张三"), groups());
    }

    @Test
    public void aSyncTheServerRefusesEndsWithANetworkError() throws Exception {
        FakeContactsProvider.add(context, "张三", "13800000001");
        // The server forgets the sign-in, so it answers none of the sync's packages.
        server.addAccount("10001", "ticket-1", null);
        sync(203);
        // poll waits at most 10 seconds for the observer to queue the result list.
        DataSyncResult result = results.poll(10, TimeUnit.SECONDS).get(0);
        // A network error (14000) carries the lower layer's code, here the HTTP status.
        assertEquals(14000 + 404, result.getErrCode());
        assertEquals(true, result.getResult() != 0);
        // Nothing reached the server.
        assertEquals(0, server.getRecords("10001").size());
    }
}
