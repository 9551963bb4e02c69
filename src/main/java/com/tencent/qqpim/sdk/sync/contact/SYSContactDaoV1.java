/*
 * Reads and writes contacts through the legacy Contacts.People provider: the people row holds only
 * the name, phones live in the phones table, e-mail and IM rows in contact_methods, and groups in
 * group membership rows. Reading builds a ContactEntity by querying these tables for one person id
 * in turn. Inserting adds the people row and then one child row per TEL, EMAIL, IM or GROUP
 * record. Updating rewrites the name, deletes every child row and writes them again, so the
 * records passed in replace what was stored. Insert and update share the values field with the
 * column hooks that subclasses override.
 */
package com.tencent.qqpim.sdk.sync.contact;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.Contacts.ContactMethods;
import android.provider.Contacts.GroupMembership;
import android.provider.Contacts.Groups;
import android.provider.Contacts.People;
import android.provider.Contacts.Phones;

import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.object.ContactEntity;
import com.tencent.qqpim.sdk.object.ContactRecord;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 旧版通讯录接口（Contacts.People）的DAO：联系人是 people 的一行（姓名），电话在 phones，邮箱和IM在
 * contact_methods，分组在 groupmembership；记录标签同 SYSContactDaoV2，IM 为 IM（类型为协议名），
 * GROUP 的值为组名（Contacts.Groups）。
 * 机型适配类的钩子：queryNumber、queryAllEntityIds、collectIds（取id）、fillInsertValues、
 * fillUpdateValues（写入 values 的附加列）、putAuxData、setImProtocol（IM协议）、handleEntityList、
 * handleEntityUri（分组的读和写）。头像由 SYSContactDaoV2 读写（旧接口的 people id 即原始联系人id）。
 */
public class SYSContactDaoV1 extends SYSContactDaoV2 {
    private static final String TAG = "SYSContactDaoV1";
    /**
     * Created lazily by getInstance under a class lock and volatile, so a thread that sees it
     * non-null also sees a fully built object; it is separate from SYSContactDaoV2's own instance,
     * so the two getInstance methods hand out different objects.
     */
    private static volatile SYSContactDaoV1 instance;

    /**
     * Ascending id order keeps the id lists from queryNumber and getAllIds in the same stable
     * order on every call.
     */
    protected static final String SORT_ORDER = People._ID + " ASC";

    /**
     * 预定义IM协议（Contacts.ContactMethods.PROTOCOL_*）的名字，按协议号
     */
    protected static final String[] imProtocolNames = {"AIM", "MSN", "YAHOO", "SKYPE", "QQ", "GTALK", "ICQ", "JABBER"};

    /**
     * Scratch column set shared by every insert and update on this object: it is cleared, filled
     * by fillInsertValues or fillUpdateValues, then copied before NAME is added, so the name of
     * one contact never stays in it for the next.
     */
    protected ContentValues values = new ContentValues();

    public SYSContactDaoV1(Context context) {
        super(context);
    }

    /**
     * Only the first caller's context is used; later calls return the existing object whatever
     * context they pass.
     */
    public static SYSContactDaoV1 getInstance(Context context) {
        if (instance == null) {
            synchronized (SYSContactDaoV1.class) {
                if (instance == null) {
                    instance = new SYSContactDaoV1(context);
                }
            }
        }
        return instance;
    }

    /**
     * 机型适配类的钩子：全部联系人id的游标（列 _id），已在第一行；为空时返回null，由调用方关闭
     */
    @Override
    public Cursor queryNumber() {
        // Unlike the parent, this lists people rows rather than raw contacts, and it has no
        // deleted filter because the legacy table has no such column.
        return firstRowOrNull(new String[] {People._ID});
    }

    /**
     * 机型适配类的钩子：全部联系人的游标，列 _id 和账户，已在第一行；为空时返回null，由调用方关闭
     */
    public Cursor queryAllEntityIds() {
        return firstRowOrNull(new String[] {People._ID, "_sync_account"});
    }

    /**
     * A query that throws is logged and treated like an empty result; an empty cursor is closed
     * here, so callers only have to test for null and must close what they get back.
     */
    private Cursor firstRowOrNull(String[] projection) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(People.CONTENT_URI, projection, null, null, SORT_ORDER);
        } catch (Throwable t) {
            Plog.e(TAG, "query people " + t.toString());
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
     * 机型适配类的钩子：游标（在第一行之前）各行的联系人id放入 ids
     */
    public void collectIds(ArrayList ids, Cursor cursor) {
        // Uses moveToNext, so the cursor must start before the first row; if it starts on row 0,
        // the first id is skipped.
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(cursor.getColumnIndex(People._ID)));
        }
    }

    /**
     * 旧接口没有删除标记，selection 不用
     */
    @Override
    public List<String> getAllIds(String selection, boolean includeDeleted) {
        // Returns an empty list when there are no contacts or the query fails; an error partway
        // through keeps the ids read so far.
        ArrayList ids = new ArrayList();
        Cursor cursor = queryAllEntityIds();
        if (cursor == null) {
            return ids;
        }
        try {
            // queryAllEntityIds leaves the cursor on the first row, so rewinding to -1 is what
            // lets collectIds include that first id.
            cursor.moveToPosition(-1);
            collectIds(ids, cursor);
        } catch (Throwable t) {
            Plog.e(TAG, "getAllIds() " + t.toString());
        } finally {
            cursor.close();
        }
        return ids;
    }

    /**
     * 机型适配类的钩子：新建联系人时 people 行的附加列，放入 values
     */
    public void fillInsertValues() {
    }

    /**
     * 机型适配类的钩子：更新联系人时 people 行的附加列，放入 values
     */
    public void fillUpdateValues() {
    }

    /**
     * 机型适配类的钩子：IM行 v 的协议（aux_data）之外的机型附加值；通用DAO无
     */
    public void putAuxData(final ContentValues v) {
    }

    /**
     * 机型适配类的钩子：预定义协议号 index 的IM记录的类型（协议名）
     */
    public void setImProtocol(final int index, final ContactRecord record) {
        // Index 1 gives "MSN"; an index outside the table, such as 9, is stored as the text "9" so
        // the protocol number is not lost.
        record.setValue(1, index >= 0 && index < imProtocolNames.length ? imProtocolNames[index] : String.valueOf(index));
    }

    /**
     * 机型适配类的钩子：联系人 personId 的分组记录（GROUP，值为组名）放入 list
     */
    public void handleEntityList(ArrayList list, String personId) {
        // Each membership row costs one more query to look up its group name; memberships whose
        // group row no longer exists produce no record.
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(GroupMembership.CONTENT_URI, new String[] {GroupMembership.GROUP_ID},
                    GroupMembership.PERSON_ID + "=?", new String[] {personId}, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = groupName(cursor.getString(0));
                if (name != null) {
                    ContactRecord record = new ContactRecord();
                    record.setValue(0, "GROUP");
                    record.setValue(2, name);
                    list.add(record);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null when no group has this id, which tells handleEntityList to skip the membership.
     */
    private String groupName(String groupId) {
        Cursor cursor = contentResolver.query(Groups.CONTENT_URI, new String[] {Groups.NAME}, Groups._ID + "=?",
                new String[] {groupId}, null);
        try {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 机型适配类的钩子：把 uri 的联系人加入分组记录 record 的组，本机没有这个组时先建
     */
    public void handleEntityUri(Uri uri, ContactRecord record) {
        // An empty group name adds no membership; otherwise the first group with exactly this name
        // is reused, and a new group is inserted only when none matches.
        String name = record.getValue(2);
        if (name.length() == 0) {
            return;
        }
        long groupId;
        Cursor cursor = contentResolver.query(Groups.CONTENT_URI, new String[] {Groups._ID}, Groups.NAME + "=?",
                new String[] {name}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                groupId = cursor.getLong(0);
            } else {
                ContentValues v = new ContentValues();
                v.put(Groups.NAME, name);
                // The id of the new group comes from the row URI that insert returns.
                groupId = ContentUris.parseId(contentResolver.insert(Groups.CONTENT_URI, v));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        People.addToGroup(contentResolver, ContentUris.parseId(uri), groupId);
    }

    @Override
    protected ContactEntity readEntity(String personId) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(People.CONTENT_URI, new String[] {People.NAME}, People._ID + "=?",
                    new String[] {personId}, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            ContactEntity entity = new ContactEntity();
            entity.setId(personId);
            entity.addRecord("N", "", cursor.getString(0));
            // The name cursor is closed before the variable is reused; the finally block only ever
            // sees the last cursor.
            cursor.close();
            cursor = contentResolver.query(Phones.CONTENT_URI, new String[] {Phones.NUMBER, Phones.TYPE},
                    Phones.PERSON_ID + "=?", new String[] {personId}, null);
            while (cursor != null && cursor.moveToNext()) {
                entity.addRecord("TEL", cursor.getString(1), cursor.getString(0));
            }
            cursor.close();
            cursor = contentResolver.query(ContactMethods.CONTENT_URI, new String[] {ContactMethods.KIND,
                    ContactMethods.DATA, ContactMethods.TYPE, ContactMethods.AUX_DATA}, ContactMethods.PERSON_ID + "=?",
                    new String[] {personId}, null);
            while (cursor != null && cursor.moveToNext()) {
                // Contact methods of other kinds, for example postal ones, produce no record.
                if (cursor.getInt(0) == Contacts.KIND_EMAIL) {
                    entity.addRecord("EMAIL", cursor.getString(2), cursor.getString(1));
                } else if (cursor.getInt(0) == Contacts.KIND_IM) {
                    // The IM type starts empty and is then set from aux_data: an Integer is a
                    // predefined protocol number and goes through setImProtocol, a String is a
                    // custom protocol name, and null leaves the type empty.
                    ContactRecord record = entity.addRecord("IM", "", cursor.getString(1));
                    Object protocol = ContactMethods.decodeImProtocol(cursor.getString(3));
                    if (protocol instanceof Integer) {
                        setImProtocol((Integer) protocol, record);
                    } else if (protocol != null) {
                        record.setValue(1, (String) protocol);
                    }
                }
            }
            ArrayList groups = new ArrayList();
            handleEntityList(groups, personId);
            entity.getRecords().addAll(groups);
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

    /**
     * 写入联系人的电话、邮箱、IM和分组
     */
    private void writeRecords(IEntity entity, Uri personUri) {
        // N records are skipped here because the name lives in the people row, and tags other than
        // TEL, EMAIL, IM and GROUP write nothing.
        if (!entity.moveToFirst()) {
            return;
        }
        String personId = String.valueOf(ContentUris.parseId(personUri));
        for (; !entity.isAfterLast(); entity.moveToNext()) {
            ContactRecord record = entity.getCurrentRecord();
            String tag = record.getValue(0);
            ContentValues v = new ContentValues();
            if ("TEL".equals(tag)) {
                v.put(Phones.PERSON_ID, personId);
                v.put(Phones.NUMBER, record.getValue(2));
                v.put(Phones.TYPE, record.getValue(1));
                contentResolver.insert(Phones.CONTENT_URI, v);
            } else if ("EMAIL".equals(tag) || "IM".equals(tag)) {
                v.put(ContactMethods.PERSON_ID, personId);
                v.put(ContactMethods.DATA, record.getValue(2));
                if ("EMAIL".equals(tag)) {
                    v.put(ContactMethods.KIND, Contacts.KIND_EMAIL);
                    v.put(ContactMethods.TYPE, record.getValue(1));
                } else {
                    v.put(ContactMethods.KIND, Contacts.KIND_IM);
                    // IM rows always get TYPE_OTHER; the protocol is kept in AUX_DATA instead, so
                    // the IM type text carries the protocol name.
                    v.put(ContactMethods.TYPE, ContactMethods.TYPE_OTHER);
                    // A name found in imProtocolNames is stored as that predefined protocol
                    // number, and any other name as a custom protocol. setImProtocol turns it back
                    // into the same text on read.
                    int index = Arrays.asList(imProtocolNames).indexOf(record.getValue(1));
                    v.put(ContactMethods.AUX_DATA, index >= 0 ? ContactMethods.encodePredefinedImProtocol(index)
                            : ContactMethods.encodeCustomImProtocol(record.getValue(1)));
                    putAuxData(v);
                }
                contentResolver.insert(ContactMethods.CONTENT_URI, v);
            } else if ("GROUP".equals(tag)) {
                handleEntityUri(personUri, record);
            }
        }
    }

    /**
     * Returns the value of the first N record, or "" when there is none; it moves the entity's
     * record position, so writeRecords starts again with moveToFirst.
     */
    private static String nameOf(IEntity entity) {
        if (entity.moveToFirst()) {
            for (; !entity.isAfterLast(); entity.moveToNext()) {
                if ("N".equals(entity.getCurrentRecord().getValue(0))) {
                    return entity.getCurrentRecord().getValue(2);
                }
            }
        }
        return "";
    }

    /**
     * 逐个插入，返回插入后带新id的联系人，失败的为null
     */
    @Override
    public IEntity[] insertEntities(List entities) {
        // Contacts are written one by one with no batch: a failure leaves null in that slot and
        // does not undo or stop the others.
        IEntity[] result = new IEntity[entities.size()];
        for (int i = 0; i < entities.size(); i++) {
            IEntity entity = (IEntity) entities.get(i);
            try {
                values.clear();
                fillInsertValues();
                ContentValues v = new ContentValues(values);
                v.put(People.NAME, nameOf(entity));
                Uri uri = contentResolver.insert(People.CONTENT_URI, v);
                if (uri != null) {
                    writeRecords(entity, uri);
                    // The new people id is set only after the child rows are written, so the slot
                    // is filled only when the whole contact went through.
                    entity.setId(String.valueOf(ContentUris.parseId(uri)));
                    result[i] = entity;
                }
            } catch (Throwable t) {
                Plog.e(TAG, "insertEntities() " + t.toString());
            }
        }
        return result;
    }

    /**
     * 用联系人的记录替换其姓名、电话、邮箱、IM和分组
     */
    @Override
    public boolean updateEntities(List entities) {
        // Stops at the first exception and returns false; contacts before it stay updated. An id
        // that is not a number fails when it is parsed after the first three steps have already
        // run.
        try {
            for (Object o : entities) {
                IEntity entity = (IEntity) o;
                String[] id = {entity.getId()};
                values.clear();
                fillUpdateValues();
                ContentValues v = new ContentValues(values);
                v.put(People.NAME, nameOf(entity));
                contentResolver.update(People.CONTENT_URI, v, People._ID + "=?", id);
                // The old child rows are deleted before the new ones are written, so nothing is
                // kept twice; records missing from the entity are removed from the phone.
                deleteRecords(id);
                writeRecords(entity, ContentUris.withAppendedId(People.CONTENT_URI, Long.parseLong(entity.getId())));
            }
            return true;
        } catch (Throwable t) {
            Plog.e(TAG, "updateEntities() " + t.toString());
            return false;
        }
    }

    /**
     * Removes a person's phones, contact methods and group memberships, which are the tables that
     * writeRecords fills.
     */
    private void deleteRecords(String[] personId) {
        contentResolver.delete(Phones.CONTENT_URI, Phones.PERSON_ID + "=?", personId);
        contentResolver.delete(ContactMethods.CONTENT_URI, ContactMethods.PERSON_ID + "=?", personId);
        contentResolver.delete(GroupMembership.CONTENT_URI, GroupMembership.PERSON_ID + "=?", personId);
    }

    @Override
    public boolean deleteEntities(List ids) {
        try {
            for (Object id : ids) {
                String[] personId = {String.valueOf(id)};
                contentResolver.delete(People.CONTENT_URI, People._ID + "=?", personId);
                deleteRecords(personId);
            }
            return true;
        } catch (Throwable t) {
            Plog.e(TAG, "deleteEntities() " + t.toString());
            return false;
        }
    }
}
