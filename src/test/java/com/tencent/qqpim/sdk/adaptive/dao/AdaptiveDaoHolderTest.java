package com.tencent.qqpim.sdk.adaptive.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.belnonor.FakeContactsProvider;
import com.tencent.qqpim.sdk.adaptive.dao.contact.HTC_G4_ContactDaoV1;
import com.tencent.qqpim.sdk.adaptive.dao.contact.LG_C550_ContactDaoV2;
import com.tencent.qqpim.sdk.adaptive.dao.contact.LG_GT540_ContactDaoV2;
import com.tencent.qqpim.sdk.adaptive.dao.contact.Lenovo_O1_ContactV1;
import com.tencent.qqpim.sdk.adaptive.dao.contact.MOTO_A1260_ContactDaoV1;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdaptiveDaoHolderTest {

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(AdaptiveDaoHolder.class, "instance", null);
    }

    @Test
    public void modelDaoWritesThroughItsAccountHook() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        ReflectionHelpers.setStaticField(AdaptiveDaoHolder.class, "instance", null);
        ShadowBuild.setManufacturer("LG");
        ShadowBuild.setModel("C550");

        SYSContactDaoV2 dao = (SYSContactDaoV2) SYSContactDao.getDao(context);
        assertTrue(dao instanceof LG_C550_ContactDaoV2);

        ContactEntity entity = new ContactEntity();
        entity.addRecord("N", null, "张三");
        entity.addRecord("TEL", "2", "13800000000");
        String id = dao.insertEntities(Collections.singletonList(entity))[0].getId();

        Cursor cursor = context.getContentResolver().query(RawContacts.CONTENT_URI,
                new String[] {RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE}, RawContacts._ID + "=?",
                new String[] {id}, null);
        assertTrue(cursor.moveToFirst());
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
        long id = ContentUris.parseId(context.getContentResolver().insert(Groups.CONTENT_URI, values));

        IGroupDao dao = GroupDaoFactory.getGroupDao(context);
        assertTrue(dao instanceof HTC_G6_GroupDaoV2);
        assertEquals("好友", dao.getGroupName((int) id));
        assertEquals("好友", ((GroupRequest) dao.getAllGroupRequests().get(0)).getName());
    }

    @Test
    public void modelGroupDaoLeavesOutReservedGroups() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        ReflectionHelpers.setStaticField(AdaptiveDaoHolder.class, "instance", null);
        ShadowBuild.setManufacturer("HTC");
        ShadowBuild.setModel("G7 MIUI");
        ContentValues values = new ContentValues();
        values.put(Groups.TITLE, "System Group: My Contacts");
        context.getContentResolver().insert(Groups.CONTENT_URI, values);
        values.put(Groups.TITLE, "System Group: Friends");
        long friends = ContentUris.parseId(context.getContentResolver().insert(Groups.CONTENT_URI, values));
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
        assertEquals(1, groups.size());
        assertEquals("朋友", ((GroupInfo) groups.get(0)).getName());
        assertEquals(Collections.singletonList("赵六"), ((GroupInfo) groups.get(0)).getMembers());
    }

    private static SYSContactDaoV1 oldApiDao(String manufacturer, String model) {
        Robolectric.setupContentProvider(FakeContactsProvider.class, "contacts");
        ReflectionHelpers.setStaticField(AdaptiveDaoHolder.class, "instance", null);
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setModel(model);
        return (SYSContactDaoV1) SYSContactDao.getDao(RuntimeEnvironment.getApplication());
    }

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
        entity.addRecord("GROUP", null, "7");
        String id = dao.insertEntities(Collections.singletonList(entity))[0].getId();

        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                android.provider.Contacts.People.CONTENT_URI, new String[] {"extra_group"}, "_id=?", new String[] {id}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(2, cursor.getInt(0));
        cursor.close();
        assertEquals(Collections.singletonList(id), dao.getAllIds(null, false));
        assertEquals(Arrays.asList("N;:李四", "TEL;2:13900000000", "IM;QQ:10001", "GROUP;:7"), recordsOf(dao, id));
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
        values.put("category_id", 0);
        long kept = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(android.provider.Contacts.People.CONTENT_URI, values));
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
        context.getContentResolver().insert(android.provider.Contacts.People.CONTENT_URI, values);
        ContactEntity entity = new ContactEntity();
        entity.addRecord("N", null, "孙七");
        String id = contacts.insertEntities(Collections.singletonList(entity))[0].getId();
        assertEquals(Collections.singletonList(id), contacts.getAllIds(null, false));

        IGroupDao groups = GroupDaoFactory.getGroupDao(context);
        assertTrue(groups instanceof LG_GT540_GroupDaoV2);
        List ids = new ArrayList();
        assertTrue(groups.addGroups(Collections.singletonList("同学"), ids));
        GroupInfo info = new GroupInfo();
        info.setId((String) ids.get(0));
        info.setMembers(Collections.singletonList("孙七"));
        assertTrue(groups.addGroupMembers(Collections.singletonList(info)));
        Cursor cursor = context.getContentResolver().query(android.provider.Contacts.Groups.CONTENT_URI,
                new String[] {"_sync_account"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("phone", cursor.getString(0));
        cursor.close();
        GroupInfo read = (GroupInfo) groups.queryGroups(groups.getAllGroupRequests()).get(0);
        assertEquals("同学", read.getName());
        assertEquals(Collections.singletonList("孙七"), read.getMembers());
    }
}
