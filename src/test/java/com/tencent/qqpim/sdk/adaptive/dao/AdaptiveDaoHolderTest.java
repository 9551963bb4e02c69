package com.tencent.qqpim.sdk.adaptive.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.belnonor.FakeContactsProvider;
import com.tencent.qqpim.sdk.adaptive.dao.contact.LG_C550_ContactDaoV2;
import com.tencent.qqpim.sdk.adaptive.dao.group.HTC_G6_GroupDaoV2;
import com.tencent.qqpim.sdk.interfaces.IGroupDao;
import com.tencent.qqpim.sdk.object.GroupRequest;
import com.tencent.qqpim.sdk.object.ContactEntity;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDao;
import com.tencent.qqpim.sdk.sync.contact.GroupDaoFactory;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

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
}
