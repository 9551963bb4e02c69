package com.tencent.qqpim.sdk.sync.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Base64;

import com.tencent.qqpim.sdk.defines.PhotoIdItem;
import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.object.ContactEntity;
import com.tencent.qqpim.sdk.object.ContactRecord;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通讯录的DAO（ContactsContract）：联系人是一条原始联系人及其数据行，记录标签为
 * N（姓名）、TEL（电话，类型为号码类型）、EMAIL（邮箱）、GROUP（分组id）
 */
public class SYSContactDaoV2 extends SYSContactDao {
    private static final String TAG = "SYSContactDaoV2";
    private static volatile SYSContactDaoV2 instance;

    public SYSContactDaoV2(Context context) {
        super(context);
    }

    public static SYSContactDaoV2 getInstance(Context context) {
        if (instance == null) {
            synchronized (SYSContactDaoV2.class) {
                if (instance == null) {
                    instance = new SYSContactDaoV2(context);
                }
            }
        }
        return instance;
    }

    @Override
    public List<String> getAllIds(String selection, boolean includeDeleted) {
        List<String> ids = new ArrayList<String>();
        String where = includeDeleted ? null : RawContacts.DELETED + "=0";
        if (selection != null) {
            where = where == null ? selection : where + " AND (" + selection + ")";
        }
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID}, where, null,
                    RawContacts._ID);
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (Throwable t) {
            Plog.e(TAG, "getAllIds() " + t.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    @Override
    public List getAllIds() {
        ArrayList ids = new ArrayList();
        getAllEntityIds(ids);
        return ids;
    }

    /**
     * 机型适配类的钩子：附加在查询条件后的过滤条件（非空时以 AND/OR 开头），默认无
     */
    protected String getExcludeSqlString() {
        return "";
    }

    /**
     * 机型适配类的钩子：未删除的原始联系人id的游标，已在第一行；为空时返回null，由调用方关闭
     */
    public Cursor queryNumber() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID},
                    "(" + RawContacts.DELETED + "=0)" + getExcludeSqlString(), null, RawContacts._ID);
        } catch (Throwable t) {
            Plog.e(TAG, "queryNumber() " + t.toString());
        }
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * 机型适配类的钩子：取全部联系人id放入 entityIds
     */
    public void getAllEntityIds(ArrayList entityIds) {
        Cursor cursor = queryNumber();
        if (cursor == null) {
            return;
        }
        try {
            for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                entityIds.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        onLoadFinished();
    }

    /**
     * 机型适配类的钩子：取完联系人id之后的一步；通用DAO无事可做
     */
    public void onLoadFinished() {
    }

    /**
     * 机型适配类的钩子：新建原始联系人时的账户，默认为本机（无账户）
     */
    public ContentProviderOperation.Builder applyAccountValues(ContentProviderOperation.Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, null).withValue(RawContacts.ACCOUNT_TYPE, null);
    }

    @Override
    public List getAllEntities() {
        List ids = getAllIds();
        return queryEntities(ids, IEntity.ENUM_FILTER.FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP);
    }

    @Override
    public List queryEntities(List ids, IEntity.ENUM_FILTER filter) {
        List list = new ArrayList();
        if (ids == null) {
            return list;
        }
        for (Object id : ids) {
            ContactEntity entity = readEntity(String.valueOf(id));
            if (entity != null) {
                list.add(entity);
            }
        }
        return filterEntities(list, filter);
    }

    @Override
    public IEntity[] queryEntitiesByIds(String[] ids, IEntity.ENUM_FILTER filter) {
        List list = queryEntities(Arrays.asList(ids), filter);
        return (IEntity[]) list.toArray(new IEntity[list.size()]);
    }

    @Override
    public LinkedList queryEntitiesWithCount(List ids, IEntity.ENUM_FILTER filter, AtomicInteger count) {
        LinkedList list = new LinkedList(queryEntities(ids, filter));
        if (count != null) {
            count.set(list.size());
        }
        return list;
    }

    /**
     * 不含分组的过滤条件下去掉 GROUP 记录
     */
    @Override
    protected List filterEntities(List entities, IEntity.ENUM_FILTER filter) {
        if (filter == IEntity.ENUM_FILTER.FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP
                || filter == IEntity.ENUM_FILTER.FILTER_CONTACT_NO_GROUP
                || filter == IEntity.ENUM_FILTER.FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP) {
            for (Object o : entities) {
                ContactEntity entity = (ContactEntity) o;
                List<ContactRecord> kept = new ArrayList<ContactRecord>();
                for (ContactRecord record : entity.getRecords()) {
                    if (!"GROUP".equals(record.getValue(0))) {
                        kept.add(record);
                    }
                }
                entity.getRecords().retainAll(kept);
                if (filter == IEntity.ENUM_FILTER.FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP) {
                    entity.setPhoto(null);
                }
            }
        }
        return entities;
    }

    protected ContactEntity readEntity(String rawContactId) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Data.CONTENT_URI,
                    new String[] {Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA15},
                    Data.RAW_CONTACT_ID + "=?", new String[] {rawContactId}, null);
            ContactEntity entity = new ContactEntity();
            entity.setId(rawContactId);
            while (cursor != null && cursor.moveToNext()) {
                String mime = cursor.getString(0);
                if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                    entity.addRecord("N", "", cursor.getString(1));
                } else if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                    entity.addRecord("TEL", cursor.getString(2), cursor.getString(1));
                } else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
                    entity.addRecord("EMAIL", cursor.getString(2), cursor.getString(1));
                } else if (GroupMembership.CONTENT_ITEM_TYPE.equals(mime)) {
                    entity.addRecord("GROUP", "", cursor.getString(1));
                } else if (ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(mime)) {
                    entity.setPhoto(cursor.getBlob(3));
                }
            }
            return entity;
        } catch (Throwable t) {
            Plog.e(TAG, "readEntity() " + t.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void addDataRows(ArrayList<ContentProviderOperation> ops, IEntity entity, int backReference,
            String rawContactId) {
        if (!entity.moveToFirst()) {
            return;
        }
        for (; !entity.isAfterLast(); entity.moveToNext()) {
            ContactRecord record = entity.getCurrentRecord();
            String tag = record.getValue(0);
            ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(Data.CONTENT_URI);
            if (rawContactId == null) {
                b.withValueBackReference(Data.RAW_CONTACT_ID, backReference);
            } else {
                b.withValue(Data.RAW_CONTACT_ID, rawContactId);
            }
            if ("N".equals(tag)) {
                b.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(StructuredName.DISPLAY_NAME, record.getValue(2));
            } else if ("TEL".equals(tag)) {
                b.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, record.getValue(2))
                        .withValue(Phone.TYPE, record.getValue(1));
            } else if ("EMAIL".equals(tag)) {
                b.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, record.getValue(2))
                        .withValue(Email.TYPE, record.getValue(1));
            } else if ("GROUP".equals(tag)) {
                b.withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
                        .withValue(GroupMembership.GROUP_ROW_ID, record.getValue(2));
            } else {
                continue;
            }
            ops.add(b.build());
        }
    }

    /**
     * 逐个插入，返回插入后带新id的联系人，失败的为null
     */
    @Override
    public IEntity[] insertEntities(List entities) {
        IEntity[] result = new IEntity[entities.size()];
        for (int i = 0; i < entities.size(); i++) {
            IEntity entity = (IEntity) entities.get(i);
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            ops.add(applyAccountValues(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)).build());
            addDataRows(ops, entity, 0, null);
            try {
                ContentProviderResult[] r = contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
                Uri uri = r.length > 0 ? r[0].uri : null;
                if (uri != null) {
                    entity.setId(String.valueOf(ContentUris.parseId(uri)));
                    result[i] = entity;
                }
            } catch (Exception e) {
                Plog.e(TAG, "insertEntities() " + e.toString());
            }
        }
        return result;
    }

    /**
     * 用联系人的记录替换其全部数据行
     */
    @Override
    public boolean updateEntities(List entities) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (Object o : entities) {
            IEntity entity = (IEntity) o;
            ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
                    .withSelection(Data.RAW_CONTACT_ID + "=?", new String[] {entity.getId()}).build());
            addDataRows(ops, entity, 0, entity.getId());
        }
        return applyBatch(ops);
    }

    @Override
    public boolean deleteEntities(List ids) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (Object id : ids) {
            ops.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI)
                    .withSelection(RawContacts._ID + "=?", new String[] {String.valueOf(id)}).build());
        }
        return applyBatch(ops);
    }

    @Override
    public byte[] readPhoto(String id) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Data.CONTENT_URI, new String[] {Data.DATA15},
                    Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                    new String[] {id, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } catch (Throwable t) {
            Plog.e(TAG, "readPhoto() " + t.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean deletePhotos(List ids) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (Object id : ids) {
            ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
                    .withSelection(Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?", new String[] {
                            String.valueOf(id), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}).build());
        }
        return applyBatch(ops);
    }

    @Override
    public boolean addPhotos(List photoIdItems) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (Object o : photoIdItems) {
            PhotoIdItem item = (PhotoIdItem) o;
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValue(Data.RAW_CONTACT_ID, item.getContactId())
                    .withValue(Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, item.getPhoto()).build());
        }
        return applyBatch(ops);
    }

    private boolean applyBatch(ArrayList<ContentProviderOperation> ops) {
        try {
            contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            Plog.e(TAG, "applyBatch() " + e.toString());
            return false;
        }
    }

    @Override
    public boolean checkData(String encoded, byte[] data) {
        return Arrays.equals(decodeData(encoded), data);
    }

    @Override
    public byte[] decodeData(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return Base64.decode(encoded, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String encodeData(String name, byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    @Override
    public void fillPeopleNames(String[] phoneNumbers, HashMap result) {
        for (String number : phoneNumbers) {
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(
                        Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                        new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    result.put(number, cursor.getString(0));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
