/*
 * Robolectric tests that pick a device-specific contact or group DAO by faking the phone's
 * manufacturer and model, then check that model's hooks against a fake contacts provider. Each
 * test registers FakeContactsProvider, under the ContactsContract authority or under "contacts"
 * for the older API. It then clears the static instance of AdaptiveDaoHolder and sets the
 * ShadowBuild values, and only after that asks SYSContactDao or GroupDaoFactory for a DAO, so the
 * factory sees the new model. Results are read back both through the DAO and straight from the
 * provider, so account columns, group titles and membership rows are checked as stored.
 */
package com.tencent.qqpim.sdk.adaptive.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.belnonor.FakeContactsProvider;
import com.tencent.qqpim.sdk.adaptive.dao.contact.Acer_S100_ContactDaoV2;
import com.tencent.qqpim.sdk.adaptive.dao.contact.HTC_G4_ContactDaoV1;
import com.tencent.qqpim.sdk.adaptive.dao.contact.HTC_G6_ContactDaoV2;
import com.tencent.qqpim.sdk.adaptive.dao.contact.LG_C550_ContactDaoV2;
import com.tencent.qqpim.sdk.adaptive.dao.contact.LG_GT540_ContactDaoV2;
import com.tencent.qqpim.sdk.adaptive.dao.contact.Lenovo_O1_ContactV1;
import com.tencent.qqpim.sdk.adaptive.dao.contact.MOTO_A1260_ContactDaoV1;
import com.tencent.qqpim.sdk.adaptive.dao.contact.MOTO_ME722_ContactDaoV2;
import com.tencent.qqpim.sdk.adaptive.dao.group.HTC_G6_GroupDaoV2;
import com.tencent.qqpim.sdk.adaptive.dao.group.HTC_G7_MIUI_GroupDaoV2;
import com.tencent.qqpim.sdk.adaptive.dao.group.LG_GT540_GroupDaoV2;
import com.tencent.qqpim.sdk.defines.GroupInfo;
import com.tencent.qqpim.sdk.interfaces.IGroupDao;
import com.tencent.qqpim.sdk.object.GroupRequest;
import com.tencent.qqpim.sdk.object.ContactEntity;
import com.tencent.qqpim.sdk.object.ContactRecord;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDao;
import com.tencent.qqpim.sdk.sync.contact.GroupDaoFactory;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV1;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdaptiveDaoHolderTest {

    @After
    public void tearDown() {
        // AdaptiveDaoHolder keeps a static instance; clearing it after each test stops one test's
        // model choice from carrying into the next.
        ReflectionHelpers.setStaticField(AdaptiveDaoHolder.class, "instance", null);
    }

    @Test
    public void modelDaoWritesThroughItsAccountHook() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        // Clearing must happen before getDao, with the ShadowBuild values set by then, so the
        // holder is built afresh for LG C550 rather than reused from an earlier lookup.
        ReflectionHelpers.setStaticField(AdaptiveDaoHolder.class, "instance", null);
        ShadowBuild.setManufacturer("LG");
        ShadowBuild.setModel("C550");

        SYSContactDaoV2 dao = (SYSContactDaoV2) SYSContactDao.getDao(context);
        assertTrue(dao instanceof LG_C550_ContactDaoV2);

        ContactEntity entity = new ContactEntity();
        entity.addRecord("N", null, "张三");
        entity.addRecord("TEL", "2", "13800000000");
        // Element 0 of the returned array belongs to the single entity and carries the id of the
        // raw contact just written.
        String id = dao.insertEntities(Collections.singletonList(entity))[0].getId();

        Cursor cursor = context.getContentResolver().query(RawContacts.CONTENT_URI,
                new String[] {RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE}, RawContacts._ID + "=?",
                new String[] {id}, null);
        assertTrue(cursor.moveToFirst());
        // The C550 hook puts new contacts in its own account, so both account columns hold that
        // account's values instead of being left empty.
        assertEquals("LG PC Suite", cursor.getString(0));
        assertEquals("com.mobileleader.sync", cursor.getString(1));
        cursor.close();
        assertEquals(Collections.singletonList(id), dao.getAllIds());
    }

    @Test
    public void modelGroupDaoTranslatesTitles() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        ReflectionHelpers.setStaticField(AdaptiveDaoHolder.class, "instance", null);
        ShadowBuild.setManufacturer("HTC");
        ShadowBuild.setModel("G6");
        ContentValues values = new ContentValues();
        values.put(Groups.TITLE, "System Group: Friends");
        // The group is written straight to the provider under the phone's raw system title; its
        // row id is used below to look the group up by number.
        long id = ContentUris.parseId(context.getContentResolver().insert(Groups.CONTENT_URI, values));

        IGroupDao dao = GroupDaoFactory.getGroupDao(context);
        assertTrue(dao instanceof HTC_G6_GroupDaoV2);
        // Both the lookup by id and the full request list show the translated name, not the stored
        // title.
        assertEquals("好友", dao.getGroupName((int) id));
        assertEquals("好友", ((GroupRequest) dao.getAllGroupRequests().get(0)).getName());
    }

    /**
     * Shared by the helpers below; the tests that declare their own local context use the same
     * application.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers the provider, resets the holder and sets the device, in that order, then returns
     * the contact DAO the factory picks for that device; the cast fails if the chosen DAO is not a
     * SYSContactDaoV2.
     */
    private SYSContactDaoV2 modelDao(String manufacturer, String model) {
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        ReflectionHelpers.setStaticField(AdaptiveDaoHolder.class, "instance", null);
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setModel(model);
        return (SYSContactDaoV2) SYSContactDao.getDao(context);
    }

    private long insertGroup(String title) {
        ContentValues values = new ContentValues();
        values.put(Groups.TITLE, title);
        // Returns the new group's row id, parsed from the URI that the insert gives back.
        return ContentUris.parseId(context.getContentResolver().insert(Groups.CONTENT_URI, values));
    }

    /** The first row's columns of a query, joined by "|". */
    private String row(android.net.Uri uri, String[] columns, String selection, String... args) {
        // Try-with-resources closes the cursor even when an assertion fails, and the first
        // assertion fails when no row matches. Values are joined in the order of columns, so the
        // Acer check reads account name, account type, dirty, starred, for example
        // Phone|com.android.acersync|1|0.
        try (Cursor c = context.getContentResolver().query(uri, columns, selection, args, null)) {
            assertTrue(c.moveToFirst());
            List<String> values = new ArrayList<>();
            for (int i = 0; i < columns.length; i++) {
                values.add(c.getString(i));
            }
            return String.join("|", values);
        }
    }

    /**
     * A null id makes a new contact for insertEntities; a non-null id names the existing contact
     * that updateEntities rewrites. Records go in the order name, phone, so a record added later
     * sits at index 2.
     */
    private static ContactEntity contact(String id, String name, String number) {
        ContactEntity entity = new ContactEntity();
        entity.setId(id);
        entity.addRecord("N", null, name);
        entity.addRecord("TEL", "2", number);
        return entity;
    }

    @Test
    public void modelDaoMapsGroupNamesOnBackupAndRestore() {
        SYSContactDaoV2 dao = modelDao("HTC", "G6");
        assertTrue(dao instanceof HTC_G6_ContactDaoV2);
        long friends = insertGroup("System Group: Friends");
        // The test relies on this being raw contact 1, which the membership row below names; that
        // row puts it in the Friends group by the group's row id.
        FakeContactsProvider.add(context, "张三", "13800000000");
        ContentValues member = new ContentValues();
        member.put(ContactsContract.Data.RAW_CONTACT_ID, 1);
        member.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
        member.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, friends);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, member);

        // Backed up, the phone's system group reads as the group's name.
        ContactEntity backup = (ContactEntity) dao.queryEntities(List.of("1"), null).get(0);
        // Record 2 is the group, after name and phone; value 0 is its key and value 2 its name, so
        // the system title comes back translated.
        assertEquals("GROUP|好友", backup.getRecords().get(2).getValue(0) + "|" + backup.getRecords().get(2).getValue(2));

        // Restored, it goes back into the system group; a group the phone lacks is made.
        context.getContentResolver().delete(RawContacts.CONTENT_URI, null, null);
        // Groups are left in place, so the restore must find the existing Friends group by its
        // translated name instead of making a second one.
        context.getContentResolver().delete(ContactsContract.Data.CONTENT_URI, null, null);
        backup.addRecord("GROUP", "", "同学");
        assertNotNull(dao.insertEntities(List.of(backup))[0]);
        List<String> groups = new ArrayList<>();
        IGroupDao groupDao = GroupDaoFactory.getGroupDao(context);
        for (Object o : groupDao.queryGroups(groupDao.getAllGroupRequests())) {
            groups.add(((GroupInfo) o).getName() + ":" + String.join(",", ((GroupInfo) o).getMembers()));
        }
        // Friends appears once under its translated name and the new group 同学 exists, both with 张三
        // as member; a duplicated Friends group would add a third entry.
        assertEquals(List.of("好友:张三", "同学:张三"), groups);
    }

    @Test
    public void modelDaoBuildsTheRawContactRowsAndUpdatesOnlyChangedContacts() {
        SYSContactDaoV2 dao = modelDao("Acer", "S100");
        assertTrue(dao instanceof Acer_S100_ContactDaoV2);
        String id = dao.insertEntities(List.of(contact(null, "李四", "13800000000")))[0].getId();
        String[] columns = {RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE, RawContacts.DIRTY, RawContacts.STARRED};
        // A fresh insert sets the Acer account, marks the row dirty (1) and leaves it unstarred
        // (0).
        assertEquals("Phone|com.android.acersync|1|0", row(RawContacts.CONTENT_URI, columns, "_id=?", id));

        // The user stars the contact and moves it to another account.
        ContentValues values = new ContentValues();
        values.put(RawContacts.STARRED, 1);
        values.put(RawContacts.ACCOUNT_NAME, "other");
        // With no selection the update touches every raw contact, here only the one inserted
        // above.
        context.getContentResolver().update(RawContacts.CONTENT_URI, values, null, null);
        // The same contact, its number written with spaces, is not written again.
        assertTrue(dao.updateEntities(List.of(contact(id, "李四", "138 0000 0000"))));
        assertEquals("other", row(RawContacts.CONTENT_URI, columns, "_id=?", id).split("\\|")[0]);
        // A changed one is: back in the model's account, still starred.
        assertTrue(dao.updateEntities(List.of(contact(id, "李四", "13900000000"))));
        // The account columns are rewritten while the starred flag of 1 set by the user survives,
        // and dirty stays 1.
        assertEquals("Phone|com.android.acersync|1|1", row(RawContacts.CONTENT_URI, columns, "_id=?", id));
        // The first phone data row found now holds the new number.
        assertEquals("13900000000", row(ContactsContract.Data.CONTENT_URI, new String[] {"data1"}, "mimetype=?",
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE));
    }

    @Test
    public void modelDaoWritesBirthdaysAndPutsNewContactsInItsDefaultGroup() {
        TimeZone zone = TimeZone.getDefault();
        // Local time is moved to GMT+08:00 so that a birthday stored at local midnight would be 8
        // hours off from UTC midnight and fail the check; finally restores the default for other
        // tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            SYSContactDaoV2 dao = modelDao("MOTO", "ME722");
            assertTrue(dao instanceof MOTO_ME722_ContactDaoV2);
            // The group exists before the insert, so the DAO can find it by this title and join
            // the new contact to it.
            long simple = insertGroup("简明地址簿");
            ContactEntity entity = contact(null, "王五", "13700000000");
            entity.addRecord("BDAY", "", "1990-05-01");
            String id = dao.insertEntities(List.of(entity))[0].getId();

            // The ME722 contact is stored under the account name Contacts with blur in the sync3
            // column.
            assertEquals("Contacts|blur", row(RawContacts.CONTENT_URI,
                    new String[] {RawContacts.ACCOUNT_NAME, "sync3"}, "_id=?", id));
            // The birthday is kept as the milliseconds of its midnight in UTC.
            assertEquals("641520000000|3", row(ContactsContract.Data.CONTENT_URI, new String[] {"data1", "data2"},
                    "mimetype=?", ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE));
            // GroupMembership keeps the group row id in data1, so a match on the group's id shows
            // the new contact was joined to that group.
            assertEquals(id, row(ContactsContract.Data.CONTENT_URI, new String[] {"raw_contact_id"},
                    "mimetype=? AND data1=?", ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE,
                    String.valueOf(simple)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void modelGroupDaoLeavesOutReservedGroups() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        ReflectionHelpers.setStaticField(AdaptiveDaoHolder.class, "instance", null);
        ShadowBuild.setManufacturer("HTC");
        ShadowBuild.setModel("G7 MIUI");
        ContentValues values = new ContentValues();
        // My Contacts is written first, as the group the DAO must leave out of its list.
        values.put(Groups.TITLE, "System Group: My Contacts");
        context.getContentResolver().insert(Groups.CONTENT_URI, values);
        values.put(Groups.TITLE, "System Group: Friends");
        long friends = ContentUris.parseId(context.getContentResolver().insert(Groups.CONTENT_URI, values));
        // Added with no phone number; the membership row below relies on them being raw contacts 1
        // and 2, so only 赵六 joins Friends.
        FakeContactsProvider.add(context, "张三", null);
        FakeContactsProvider.add(context, "赵六", null);
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, 2);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, friends);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        IGroupDao dao = GroupDaoFactory.getGroupDao(context);
        assertTrue(dao instanceof HTC_G7_MIUI_GroupDaoV2);
        List groups = dao.queryGroups(dao.getAllGroupRequests());
        // Only Friends remains; on this model its title reads 朋友, not 好友 as on G6, and 张三, in no
        // group, is listed nowhere.
        assertEquals(1, groups.size());
        assertEquals("朋友", ((GroupInfo) groups.get(0)).getName());
        assertEquals(Collections.singletonList("赵六"), ((GroupInfo) groups.get(0)).getMembers());
    }

    private static SYSContactDaoV1 oldApiDao(String manufacturer, String model) {
        // Same setup order as modelDao, but the provider is registered under the authority of the
        // older android.provider.Contacts API so that the V1 DAOs, which work on People rows,
        // reach it; the cast fails if the chosen DAO is not a SYSContactDaoV1.
        Robolectric.setupContentProvider(FakeContactsProvider.class, "contacts");
        ReflectionHelpers.setStaticField(AdaptiveDaoHolder.class, "instance", null);
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setModel(model);
        return (SYSContactDaoV1) SYSContactDao.getDao(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads one contact back through the DAO and renders each record as key;type:value, for
     * example TEL;2:13900000000; a record with no type shows an empty type, as in N;:李四.
     */
    private static List<String> recordsOf(SYSContactDaoV1 dao, String id) {
        List<String> lines = new ArrayList<String>();
        for (ContactRecord r : ((ContactEntity) dao.queryEntitiesByIds(new String[] {id}, null)[0]).getRecords()) {
            lines.add(r.getValue(0) + ";" + r.getValue(1) + ":" + r.getValue(2));
        }
        return lines;
    }

    @Test
    public void oldApiModelDaoWritesItsColumnsAndReadsBack() {
        SYSContactDaoV1 dao = oldApiDao("HTC", "G4");
        assertTrue(dao instanceof HTC_G4_ContactDaoV1);

        ContactEntity entity = new ContactEntity();
        entity.addRecord("N", null, "李四");
        entity.addRecord("TEL", "2", "13900000000");
        entity.addRecord("IM", "QQ", "10001");
        entity.addRecord("GROUP", null, "同事");
        String id = dao.insertEntities(Collections.singletonList(entity))[0].getId();

        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                android.provider.Contacts.People.CONTENT_URI, new String[] {"extra_group"}, "_id=?", new String[] {id}, null);
        assertTrue(cursor.moveToFirst());
        // The G4 DAO writes the People row's extra_group column, which holds 2 after this insert
        // with one group record.
        assertEquals(2, cursor.getInt(0));
        cursor.close();
        assertEquals(Collections.singletonList(id), dao.getAllIds(null, false));
        // All four records, IM protocol and group name included, read back in the order they were
        // written.
        assertEquals(Arrays.asList("N;:李四", "TEL;2:13900000000", "IM;QQ:10001", "GROUP;:同事"), recordsOf(dao, id));
    }

    @Test
    public void oldApiModelDaoHooks() {
        // Lenovo O1 writes every IM as its own protocol 8, read back as FETION
        SYSContactDaoV1 lenovo = oldApiDao("Lenovo", "O1");
        assertTrue(lenovo instanceof Lenovo_O1_ContactV1);
        ContactEntity entity = new ContactEntity();
        entity.addRecord("N", null, "王五");
        entity.addRecord("IM", "MSN", "a@b.c");
        String id = lenovo.insertEntities(Collections.singletonList(entity))[0].getId();
        assertEquals(Arrays.asList("N;:王五", "IM;FETION:a@b.c"), recordsOf(lenovo, id));

        // MOTO A1260 leaves out the contacts of category 1
        SYSContactDaoV1 moto = oldApiDao("MOTO", "A1260");
        assertTrue(moto instanceof MOTO_A1260_ContactDaoV1);
        ContentValues values = new ContentValues();
        values.put("name", "卡");
        values.put("category_id", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(android.provider.Contacts.People.CONTENT_URI, values);
        // The same values are reused and this put overwrites category_id, so the two rows differ
        // only in category.
        values.put("category_id", 0);
        long kept = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(android.provider.Contacts.People.CONTENT_URI, values));
        // Both forms of getAllIds drop the category 1 row and keep only the other.
        assertEquals(Collections.singletonList(String.valueOf(kept)), moto.getAllIds(null, false));
        assertEquals(1, moto.getAllIds().size());
    }

    @Test
    public void oldApiGroupDaoKeepsThePhoneAccount() {
        Context context = RuntimeEnvironment.getApplication();
        SYSContactDaoV1 contacts = oldApiDao("LG", "GT540");
        assertTrue(contacts instanceof LG_GT540_ContactDaoV2);
        ContentValues values = new ContentValues();
        values.put("name", "卡");
        // A People row written straight to the provider, outside the DAO; getAllIds below leaves
        // it out and lists only the DAO's own contact.
        context.getContentResolver().insert(android.provider.Contacts.People.CONTENT_URI, values);
        ContactEntity entity = new ContactEntity();
        entity.addRecord("N", null, "孙七");
        String id = contacts.insertEntities(Collections.singletonList(entity))[0].getId();
        assertEquals(Collections.singletonList(id), contacts.getAllIds(null, false));

        IGroupDao groups = GroupDaoFactory.getGroupDao(context);
        assertTrue(groups instanceof LG_GT540_GroupDaoV2);
        List ids = new ArrayList();
        // addGroups fills ids with the new group's id, used next to add a member by name.
        assertTrue(groups.addGroups(Collections.singletonList("同学"), ids));
        GroupInfo info = new GroupInfo();
        info.setId((String) ids.get(0));
        info.setMembers(Collections.singletonList("孙七"));
        assertTrue(groups.addGroupMembers(Collections.singletonList(info)));
        Cursor cursor = context.getContentResolver().query(android.provider.Contacts.Groups.CONTENT_URI,
                new String[] {"_sync_account"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        // The group row is stored under the phone account in _sync_account.
        assertEquals("phone", cursor.getString(0));
        cursor.close();
        GroupInfo read = (GroupInfo) groups.queryGroups(groups.getAllGroupRequests()).get(0);
        assertEquals("同学", read.getName());
        // Read back, the group carries its name and 孙七, the contact inserted through the DAO
        // above.
        assertEquals(Collections.singletonList("孙七"), read.getMembers());
    }
}
