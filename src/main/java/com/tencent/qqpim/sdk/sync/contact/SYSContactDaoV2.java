/*
 * Maps contacts onto ContactsContract: one raw contact and its data rows become a ContactEntity of
 * tagged records, with field 0 the tag, field 1 the type and field 2 the value, and records go
 * back as ContentProviderOperation batches. Insert and update call handleGroups first, build one
 * batch, and only after it succeeds note GROUP names in ContactGroupHelper's static members map.
 * addGroupMembership then turns that map into groups and membership rows, and the map is cleared
 * after every insert or update. Protected hooks with default behaviour let device-specific
 * subclasses change accounts, names, groups, matching and id filling.
 */
package com.tencent.qqpim.sdk.sync.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.util.Base64;

import com.tencent.qqpim.sdk.defines.PhotoIdItem;
import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.object.ContactEntity;
import com.tencent.qqpim.sdk.object.ContactRecord;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通讯录的DAO（ContactsContract）：联系人是一条原始联系人及其数据行，记录标签为
 * N（姓名）、TEL（电话，类型为号码类型）、EMAIL（邮箱）、BDAY（生日）、GROUP（分组名）。
 * 机型适配类（adaptive.dao.contact）改写下面标为钩子的方法。
 */
public class SYSContactDaoV2 extends SYSContactDao {
    private static final String TAG = "SYSContactDaoV2";
    /**
     * Double-checked, volatile singleton; the first context passed to getInstance is the one kept.
     */
    private static volatile SYSContactDaoV2 instance;

    /**
     * Kept for the GroupDaoFactory lookup that turns group ids into names in readEntity.
     */
    private final Context context;

    /**
     * 手机有本机型的系统分组（handleGroups 时由 checkSystemGroup 标记）：新建的联系人同时放入默认分组
     */
    protected boolean hasSystemGroup;

    /**
     * One helper per DAO, but the membership map it fills is static, so every DAO object shares
     * it.
     */
    protected final ContactGroupHelper contactGroupHelper = new ContactGroupHelper(this);

    public SYSContactDaoV2(Context context) {
        super(context);
        this.context = context;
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
        // With includeDeleted false and selection "x=1", the filter becomes "deleted=0 AND (x=1)";
        // with includeDeleted true, the selection alone is used, and with neither, every row is
        // returned.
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
        // The text is appended straight after "(deleted=0)" with no space or operator added, so a
        // non-empty value must carry its own leading " AND " or " OR ".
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
        // queryNumber has already moved to the first row, so the loop reads that row before moving
        // on. When there are no ids, onLoadFinished is never reached.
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
        // A null account name and type make the raw contact a local one on the phone.
        return builder.withValue(RawContacts.ACCOUNT_NAME, null).withValue(RawContacts.ACCOUNT_TYPE, null);
    }

    /**
     * 机型适配类的钩子：新建原始联系人一行的操作（账户、星标、铃声）
     */
    public ContentProviderOperation buildInsertOperation(IEntity entity, ContactSyncParams params) {
        // Only a starred value of exactly 1 stores "1"; insertEntities passes a new
        // ContactSyncParams, so new contacts get its default ringtone and star values.
        return applyAccountValues(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI))
                .withValue(RawContacts.CUSTOM_RINGTONE, params.customRingtone)
                .withValue(RawContacts.STARRED, params.starred == 1 ? "1" : "0").build();
    }

    /**
     * 机型适配类的钩子：更新原始联系人一行的操作（星标、铃声）；records 为要写入的记录
     */
    public ContentProviderOperation buildUpdateOperation(IEntity entity, ArrayList records, ContactSyncParams params) {
        // The default ignores records; it only rewrites star and ringtone on the row whose id is
        // the entity's id.
        return ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI)
                .withSelection(RawContacts._ID + "=?", new String[] {entity.getId()})
                .withValue(RawContacts.STARRED, params.starred == 1 ? "1" : "0")
                .withValue(RawContacts.CUSTOM_RINGTONE, params.customRingtone).build();
    }

    /**
     * 机型适配类的钩子：生日记录（BDAY，值为 yyyy-MM-dd）写成的数据行
     */
    public ContentProviderOperation.Builder applyEventValues(ContactRecord record,
            ContentProviderOperation.Builder builder) {
        // The date text goes into START_DATE unchanged, with no parsing or reformatting.
        return builder.withValue(Data.MIMETYPE, Event.CONTENT_ITEM_TYPE).withValue(Event.TYPE, Event.TYPE_BIRTHDAY)
                .withValue(Event.START_DATE, record.getValue(2));
    }

    /**
     * 机型适配类的钩子：写入前整理一条记录；通用DAO原样写入
     */
    public void prepareRecord(ContactRecord record) {
    }

    /**
     * 机型适配类的钩子：联系人没有姓名时补写的姓名记录（first、second 为它的前两条记录），null 为不补
     */
    public ContactRecord findOrCreateName(IEntity entity, ContactRecord first, ContactRecord second) {
        return null;
    }

    /**
     * 机型适配类的钩子：备份的分组名在本机的分组标题；通用DAO不变
     */
    public String mapGroupName(String groupName) {
        return groupName;
    }

    /**
     * 机型适配类的钩子：手机的分组标题是本机型的系统分组时置 hasSystemGroup；通用DAO没有系统分组
     */
    public void checkSystemGroup(String groupName) {
    }

    /**
     * 机型适配类的钩子：写联系人之前的分组检查，读手机的分组交给 checkSystemGroup
     */
    public void handleGroups() {
        // checkGroups clears hasSystemGroup before it re-reads the titles, so the flag always
        // reflects the current groups and not an earlier call.
        contactGroupHelper.checkGroups();
    }

    /**
     * 机型适配类的钩子：有系统分组时新建联系人放入的默认分组id，-1 为没有
     */
    public int getDefaultGroupId() {
        return -1;
    }

    /**
     * 机型适配类的钩子：手机上人人都在其中的“全部联系人”分组id，-1 为没有；这个分组不算联系人的分组
     */
    public int getAllContactsGroupId() {
        return -1;
    }

    /**
     * 机型适配类的钩子：联系人的分组id列表里把分组 srcGroupId 换成 dstGroupid（-1 为不属于任何分组）
     */
    public void remapGroupId(ArrayList groupIds, int srcGroupId, int dstGroupid) {
        // Replaces entries in place, so the list keeps its length; for example, [3,5,3] with src 3
        // and dst -1 becomes [-1,5,-1], and readEntity then skips the negative ids. A negative src
        // does nothing, which is the case when there is no all-contacts group.
        if (srcGroupId < 0) {
            return;
        }
        for (int i = 0; i < groupIds.size(); i++) {
            if (((Integer) groupIds.get(i)).intValue() == srcGroupId) {
                groupIds.set(i, Integer.valueOf(dstGroupid));
            }
        }
    }

    /**
     * remapGroupId 的兼容做法：去掉分组 srcGroupId，dstGroupid 不在列表中时（且不为-1）加入一次，不留重复
     */
    protected void remapGroupIdCompat(ArrayList groupIds, int srcGroupId, int dstGroupid) {
        if (srcGroupId < 0) {
            return;
        }
        // For example, [3,5,3] with src 3 and dst 7 becomes [5,7]; with dst 5 it becomes [5],
        // because 5 is already present.
        groupIds.removeAll(Collections.singleton(Integer.valueOf(srcGroupId)));
        if (dstGroupid >= 0 && !groupIds.contains(Integer.valueOf(dstGroupid))) {
            groupIds.add(Integer.valueOf(dstGroupid));
        }
    }

    /**
     * 机型适配类的钩子：一批写入之后把联系人放进记下的分组：先建手机缺的分组，再写成员行
     */
    public void addGroupMembership() {
        // Groups are created before any lookup, so titles that did not exist until now resolve to
        // ids. A title that still cannot be found, for instance because creation failed, is
        // skipped, and a failed batch is only logged. The map is cleared by the caller, not here.
        ContactGroupHelper.createGroup();
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (Map.Entry<String, List<String>> entry : ContactGroupHelper.getMembers().entrySet()) {
            int groupId = ContactGroupHelper.findGroupId(entry.getKey());
            if (groupId < 0) {
                continue;
            }
            for (String rawContactId : entry.getValue()) {
                ops.add(membershipOperation(groupId).withValue(Data.RAW_CONTACT_ID, rawContactId).build());
            }
        }
        if (!ops.isEmpty()) {
            applyBatch(ops);
        }
    }

    /**
     * Returns the builder rather than a built operation, so the caller can supply the raw contact
     * id either as a value or as a back reference.
     */
    private static ContentProviderOperation.Builder membershipOperation(int groupId) {
        return ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
                .withValue(GroupMembership.GROUP_ROW_ID, Integer.valueOf(groupId));
    }

    /**
     * 机型适配类的钩子：手机上的记录 readTrueEx 与要写入的记录 writeTrueEx 比较，res[0] 为要写入而手机没有的条数，
     * res[1] 为手机有而不再写入的条数；有不同时为 true
     */
    public boolean mergeEntries(List readTrueEx, List writeTrueEx, int[] res) {
        // updateEntities skips a contact when this returns false, so an override that always
        // returns true forces every contact to be rewritten.
        return countDifferences(readTrueEx, writeTrueEx, res);
    }

    /**
     * mergeEntries 的兼容做法：不比较分组记录（分组由分组同步写入）
     */
    protected boolean mergeEntriesCompat(List readTrueEx, List writeTrueEx, int[] res) {
        return countDifferences(withoutGroups(readTrueEx), withoutGroups(writeTrueEx), res);
    }

    private static List withoutGroups(List records) {
        List kept = new ArrayList();
        for (Object o : records) {
            if (!"GROUP".equals(((ContactRecord) o).getValue(0))) {
                kept.add(o);
            }
        }
        return kept;
    }

    /**
     * Example: phone [N a, TEL 1] against write [N a, TEL 2, EMAIL x] gives one match, so res[0] =
     * 3 - 1 = 2 and res[1] = 2 - 1 = 1, and the result is true.
     */
    private boolean countDifferences(List readTrueEx, List writeTrueEx, int[] res) {
        int[] match = new int[writeTrueEx.size()];
        matchEntities(readTrueEx, writeTrueEx, match);
        int matched = 0;
        for (int m : match) {
            if (m >= 0) {
                matched++;
            }
        }
        res[0] = writeTrueEx.size() - matched;
        res[1] = readTrueEx.size() - matched;
        return res[0] > 0 || res[1] > 0;
    }

    /**
     * 机型适配类的钩子：match[i] 为与 remoteEntities 第 i 条相同的 localEntities 记录的序号（每条只配一次），
     * 没有为 -1；两边一一对上时为 true
     */
    public boolean matchEntities(List localEntities, List remoteEntities, int[] match) {
        // Matching is greedy: each remote record takes the first unused local record that compares
        // equal. The result is true only when both lists are the same size and every remote record
        // found a partner.
        boolean[] used = new boolean[localEntities.size()];
        boolean all = localEntities.size() == remoteEntities.size();
        int[] flag = new int[1];
        for (int i = 0; i < remoteEntities.size(); i++) {
            match[i] = -1;
            for (int j = 0; j < localEntities.size() && match[i] < 0; j++) {
                if (!used[j] && compareLists(fields(localEntities.get(j)), fields(remoteEntities.get(i)), flag)) {
                    used[j] = true;
                    match[i] = j;
                }
            }
            all &= match[i] >= 0;
        }
        return all;
    }

    /**
     * matchEntities 按位置比较的做法：第 i 条只与第 i 条比
     */
    protected boolean compareEntities(List localEntities, List remoteEntities, int[] match) {
        // Record i is compared only with local record i; a remote list longer than the local one
        // leaves -1 for the extra positions.
        boolean all = localEntities.size() == remoteEntities.size();
        int[] flag = new int[1];
        for (int i = 0; i < remoteEntities.size(); i++) {
            match[i] = i < localEntities.size()
                    && compareLists(fields(localEntities.get(i)), fields(remoteEntities.get(i)), flag) ? i : -1;
            all &= match[i] >= 0;
        }
        return all;
    }

    /**
     * Turns a record's fields into a list of strings so the records can be compared with
     * compareLists.
     */
    private static List<String> fields(Object record) {
        ContactRecord r = (ContactRecord) record;
        List<String> fields = new ArrayList<String>();
        for (int i = 0; i < r.size(); i++) {
            fields.add(r.getValue(i));
        }
        return fields;
    }

    /**
     * 机型适配类的钩子：两条记录的各字段是否相同，resultFlag[0] 为第一个不同字段的序号，相同为 -1；
     * 字段去掉首尾空白后比较，电话号码（TEL）不计空格和“-”
     */
    public boolean compareLists(List sameList, List updatedList, int[] resultFlag) {
        // Only the first list's tag decides whether phone-number rules apply.
        boolean number = "TEL".equals(sameList.isEmpty() ? null : sameList.get(0));
        return compareFields(sameList, updatedList, resultFlag, number, true);
    }

    /**
     * compareLists 的直接做法：各字段原样比较
     */
    protected boolean compareListsDirectly(List sameList, List updatedList, int[] resultFlag) {
        return compareFields(sameList, updatedList, resultFlag, false, false);
    }

    /**
     * Missing and null fields both count as "", so a list with an extra empty trailing field still
     * compares equal. With number set, field 2 "12 34-56" equals "123456". resultFlag[0] holds the
     * index of the first field that differs.
     */
    private static boolean compareFields(List a, List b, int[] resultFlag, boolean number, boolean trim) {
        int size = Math.max(a.size(), b.size());
        for (int i = 0; i < size; i++) {
            String x = i < a.size() && a.get(i) != null ? (String) a.get(i) : "";
            String y = i < b.size() && b.get(i) != null ? (String) b.get(i) : "";
            if (trim) {
                x = x.trim();
                y = y.trim();
            }
            if (number && i == 2) {
                x = x.replace(" ", "").replace("-", "");
                y = y.replace(" ", "").replace("-", "");
            }
            if (!x.equals(y)) {
                resultFlag[0] = i;
                return false;
            }
        }
        resultFlag[0] = -1;
        return true;
    }

    /**
     * 机型适配类的钩子：一批插入之后给联系人填上新id，operations 为批操作的结果，result[i] 为 inserts 第 i 个
     * 联系人原始联系人一行在批中的序号；都填上时为 true
     */
    public boolean fillIds(List operations, List inserts, int[] result) {
        // result[i] is the batch position of contact i's raw contact insert, and its URI carries
        // the new id. A contact whose result has no URI keeps its old id, which insertEntities has
        // set to null, and the method returns false.
        boolean all = true;
        for (int i = 0; i < inserts.size(); i++) {
            Uri uri = ((ContentProviderResult) operations.get(result[i])).uri;
            if (uri != null) {
                ((IEntity) inserts.get(i)).setId(String.valueOf(ContentUris.parseId(uri)));
            } else {
                all = false;
            }
        }
        return all;
    }

    /**
     * fillIds 按号段的做法：第一个原始联系人的id起，一批的原始联系人依次编号（由 fillIdList 列出）
     */
    protected boolean fillIdRange(List operations, List inserts, int[] result) {
        // Only the first contact's id comes from the batch; the rest are read back in order. With
        // first id 100 and three inserts, ids 100 to 102 are requested, and the result is true
        // only if all three are returned.
        if (inserts.isEmpty()) {
            return true;
        }
        Uri uri = ((ContentProviderResult) operations.get(result[0])).uri;
        if (uri == null) {
            return false;
        }
        int first = (int) ContentUris.parseId(uri);
        ArrayList ids = new ArrayList();
        fillIdList(ids, first, first + inserts.size() - 1);
        for (int i = 0; i < inserts.size() && i < ids.size(); i++) {
            ((IEntity) inserts.get(i)).setId(String.valueOf(ids.get(i)));
        }
        return ids.size() == inserts.size();
    }

    /**
     * 机型适配类的钩子：id 在 start 到 end 之间（含两端）、手机上有的原始联系人id
     */
    public void fillIdList(ArrayList ids, int start, int end) {
        // A failed query is logged and leaves ids with only the ids read so far, so callers
        // compare the count with what they expected.
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID},
                    RawContacts._ID + ">=? AND " + RawContacts._ID + "<=?",
                    new String[] {String.valueOf(start), String.valueOf(end)}, RawContacts._ID);
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (Throwable t) {
            Plog.e(TAG, "fillIdList() " + t.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * fillIdList 按号段的做法：start 到 end 的每个数，不查手机
     */
    protected void fillIdListRange(ArrayList ids, int start, int end) {
        // Produces every number from start to end without checking that those raw contacts exist.
        for (int id = start; id <= end; id++) {
            ids.add(String.valueOf(id));
        }
    }

    @Override
    public List getAllEntities() {
        // Reads every contact without photos or group records.
        List ids = getAllIds();
        return queryEntities(ids, IEntity.ENUM_FILTER.FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP);
    }

    @Override
    public List queryEntities(List ids, IEntity.ENUM_FILTER filter) {
        // Ids that cannot be read are dropped, so the result can be shorter than ids and positions
        // need not line up with them.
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
        // count, when given, is set to the number of contacts actually read, not the number of ids
        // asked for.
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
        // All three filters drop GROUP records, and only the no-photo filter also clears the
        // photo; any other filter returns the contacts unchanged.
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
                // retainAll keeps only the records collected in kept, which removes GROUP records
                // from the entity's own list in place.
                entity.getRecords().retainAll(kept);
                if (filter == IEntity.ENUM_FILTER.FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP) {
                    entity.setPhoto(null);
                }
            }
        }
        return entities;
    }

    /**
     * One query reads every data row of the raw contact; DATA2 carries the phone or e-mail type
     * and DATA15 the photo. A missing raw contact gives an entity with no records, not null; null
     * comes back only when something throws.
     */
    protected ContactEntity readEntity(String rawContactId) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Data.CONTENT_URI,
                    new String[] {Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA15},
                    Data.RAW_CONTACT_ID + "=?", new String[] {rawContactId}, null);
            ContactEntity entity = new ContactEntity();
            entity.setId(rawContactId);
            ArrayList groupIds = new ArrayList();
            while (cursor != null && cursor.moveToNext()) {
                String mime = cursor.getString(0);
                if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                    entity.addRecord("N", "", cursor.getString(1));
                } else if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                    entity.addRecord("TEL", cursor.getString(2), cursor.getString(1));
                } else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
                    entity.addRecord("EMAIL", cursor.getString(2), cursor.getString(1));
                } else if (Event.CONTENT_ITEM_TYPE.equals(mime)
                        && String.valueOf(Event.TYPE_BIRTHDAY).equals(cursor.getString(2))) {
                    entity.addRecord("BDAY", "", cursor.getString(1));
                } else if (GroupMembership.CONTENT_ITEM_TYPE.equals(mime)) {
                    groupIds.add(Integer.valueOf(cursor.getInt(1)));
                } else if (ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(mime)) {
                    entity.setPhoto(cursor.getBlob(3));
                }
            }
            // Membership in the all-contacts group is turned into -1 so that it is not reported as
            // a GROUP record.
            remapGroupId(groupIds, getAllContactsGroupId(), -1);
            for (Object groupId : groupIds) {
                String name = ((Integer) groupId).intValue() < 0 ? null
                        : GroupDaoFactory.getGroupDao(context).getGroupName(((Integer) groupId).intValue());
                if (name != null) {
                    entity.addRecord("GROUP", "", name);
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

    /**
     * prepareRecord may change each record in place before its row is built.
     */
    private void addDataRows(ArrayList<ContentProviderOperation> ops, IEntity entity, int backReference,
            String rawContactId) {
        if (!entity.moveToFirst()) {
            return;
        }
        for (; !entity.isAfterLast(); entity.moveToNext()) {
            ContactRecord record = entity.getCurrentRecord();
            prepareRecord(record);
            addDataRow(ops, record, backReference, rawContactId);
        }
    }

    private void addDataRow(ArrayList<ContentProviderOperation> ops, ContactRecord record, int backReference,
            String rawContactId) {
        String tag = record.getValue(0);
        ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(Data.CONTENT_URI);
        // With no id yet, which happens while inserting, the row points back to the raw contact
        // insert at batch position backReference.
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
        } else if ("BDAY".equals(tag)) {
            b = applyEventValues(record, b);
        } else {
            return;
        }
        ops.add(b.build());
    }

    /**
     * 联系人的 GROUP 记录：记下它在本机的分组（mapGroupName），写入之后由 addGroupMembership 放进去
     */
    private void rememberGroups(IEntity entity) {
        // Must run after the contact has its id, since the raw contact id is what is stored; GROUP
        // records with an empty name are ignored.
        if (!entity.moveToFirst()) {
            return;
        }
        for (; !entity.isAfterLast(); entity.moveToNext()) {
            ContactRecord record = entity.getCurrentRecord();
            if ("GROUP".equals(record.getValue(0)) && record.getValue(2).length() > 0) {
                ContactGroupHelper.addMember(mapGroupName(record.getValue(2)), entity.getId());
            }
        }
    }

    /**
     * Collecting the records moves the entity's record position to the end.
     */
    private static ArrayList<ContactRecord> records(IEntity entity) {
        ArrayList<ContactRecord> records = new ArrayList<ContactRecord>();
        if (entity.moveToFirst()) {
            for (; !entity.isAfterLast(); entity.moveToNext()) {
                records.add(entity.getCurrentRecord());
            }
        }
        return records;
    }

    /**
     * 手机上原始联系人的星标和铃声；读不到时为默认值
     */
    private ContactSyncParams readSyncParams(String rawContactId) {
        // If the row is missing or the query fails, the defaults of ContactSyncParams are kept.
        ContactSyncParams params = new ContactSyncParams();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] {RawContacts.STARRED, RawContacts.CUSTOM_RINGTONE}, RawContacts._ID + "=?",
                    new String[] {rawContactId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                params.starred = cursor.getInt(0);
                params.customRingtone = cursor.getString(1);
            }
        } catch (Throwable t) {
            Plog.e(TAG, "readSyncParams() " + t.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return params;
    }

    /**
     * 一批插入，返回插入后带新id的联系人，批失败时为null。每个联系人是 buildInsertOperation 的一行、
     * 数据行（没有姓名时补 findOrCreateName 的姓名），手机有系统分组时再加默认分组（getDefaultGroupId）；
     * 新id由 fillIds 填上，GROUP 记录之后由 addGroupMembership 写入
     */
    @Override
    public IEntity[] insertEntities(List entities) {
        // All contacts go into one batch. For example, contact 0 with two written records takes
        // positions 0 (raw contact), 1 and 2, and contact 1's raw contact is at 3, which is what
        // rawIndex records. If the batch throws, every slot stays null.
        IEntity[] result = new IEntity[entities.size()];
        handleGroups();
        int defaultGroupId = hasSystemGroup ? getDefaultGroupId() : -1;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        int[] rawIndex = new int[entities.size()];
        for (int i = 0; i < entities.size(); i++) {
            IEntity entity = (IEntity) entities.get(i);
            // Clearing the id first means a contact whose insert got no URI from fillIds ends with
            // a null id, and so gets a null slot in the result.
            entity.setId(null);
            rawIndex[i] = ops.size();
            ops.add(buildInsertOperation(entity, new ContactSyncParams()));
            addDataRows(ops, entity, rawIndex[i], null);
            ArrayList<ContactRecord> records = records(entity);
            ContactRecord name = findOrCreateName(entity, records.size() > 0 ? records.get(0) : null,
                    records.size() > 1 ? records.get(1) : null);
            if (name != null) {
                addDataRow(ops, name, rawIndex[i], null);
            }
            if (defaultGroupId >= 0) {
                ops.add(membershipOperation(defaultGroupId).withValueBackReference(Data.RAW_CONTACT_ID, rawIndex[i])
                        .build());
            }
        }
        try {
            ContentProviderResult[] r = contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
            // The return value is not used; each contact's id is checked one by one below.
            fillIds(Arrays.asList(r), entities, rawIndex);
            for (int i = 0; i < entities.size(); i++) {
                IEntity entity = (IEntity) entities.get(i);
                if (entity.getId() != null) {
                    rememberGroups(entity);
                    result[i] = entity;
                }
            }
            addGroupMembership();
        } catch (Exception e) {
            Plog.e(TAG, "insertEntities() " + e.toString());
        } finally {
            // Cleared whether the batch worked or not, so group names from this call never reach
            // the next one.
            ContactGroupHelper.getMembers().clear();
        }
        return result;
    }

    /**
     * 有变化的联系人（mergeEntries 比较手机上的记录）更新原始联系人一行（buildUpdateOperation，星标和铃声不变），
     * 并用联系人的记录替换其全部数据行
     */
    @Override
    public boolean updateEntities(List entities) {
        // Unchanged contacts are skipped. For a changed one, the raw contact row is rewritten with
        // the star and ringtone read from the phone, every data row of every MIME type is deleted,
        // and the records are inserted again under the known id, so backReference 0 is not used.
        handleGroups();
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        List<IEntity> written = new ArrayList<IEntity>();
        for (Object o : entities) {
            IEntity entity = (IEntity) o;
            ArrayList<ContactRecord> records = records(entity);
            ContactEntity current = readEntity(entity.getId());
            // current is null only when reading failed; the contact is then rewritten without
            // comparison.
            if (current != null && !mergeEntries(current.getRecords(), records, new int[2])) {
                continue;
            }
            ops.add(buildUpdateOperation(entity, records, readSyncParams(entity.getId())));
            ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
                    .withSelection(Data.RAW_CONTACT_ID + "=?", new String[] {entity.getId()}).build());
            addDataRows(ops, entity, 0, entity.getId());
            written.add(entity);
        }
        // All changed contacts go in one batch; group membership is added only if that batch
        // succeeded.
        boolean ok = applyBatch(ops);
        if (ok) {
            for (IEntity entity : written) {
                rememberGroups(entity);
            }
            addGroupMembership();
        }
        ContactGroupHelper.getMembers().clear();
        return ok;
    }

    @Override
    public boolean deleteEntities(List ids) {
        // One delete per raw contact id, all in one batch; any failure makes the whole result
        // false.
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
            // Returns the first photo row's bytes, or null when there is no photo or the query
            // fails.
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

    /**
     * Any exception from the provider is logged and turned into false.
     */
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
        // Invalid Base64 decodes to null, and Arrays.equals treats two nulls as equal, so a null
        // or bad string matches null data.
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
        // name is not used; only the bytes are encoded.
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

    /**
     * 手机的联系人分组（ContactsContract.Groups，按标题找）和一批写入中记下的分组成员
     */
    public static class ContactGroupHelper {
        /** 分组标题 -> 要放进去的原始联系人id */
        private static final Map<String, List<String>> members = new LinkedHashMap<String, List<String>>();
        /**
         * The DAO whose flag checkGroups resets and whose checkSystemGroup hook it calls.
         */
        private final SYSContactDaoV2 dao;

        ContactGroupHelper(SYSContactDaoV2 dao) {
            this.dao = dao;
        }

        /**
         * 标题为 title、未删除的分组id，没有为 -1
         */
        public static int findGroupId(String title) {
            // When several live groups share a title, the one with the lowest id wins; a failed
            // query gives -1, the same as not found.
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(Groups.CONTENT_URI, new String[] {Groups._ID},
                        Groups.TITLE + "=? AND " + Groups.DELETED + "=0", new String[] {title}, Groups._ID);
                return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -1;
            } catch (Throwable t) {
                Plog.e(TAG, "findGroupId() " + t.toString());
                return -1;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * 记下原始联系人要放进的分组
         */
        public static synchronized void addMember(String title, String rawContactId) {
            // The same id can be added twice under one title, and it then gets two membership
            // rows.
            List<String> ids = members.get(title);
            if (ids == null) {
                ids = new ArrayList<String>();
                members.put(title, ids);
            }
            ids.add(rawContactId);
        }

        static Map<String, List<String>> getMembers() {
            return members;
        }

        /**
         * 建出记下的分组中手机还没有的
         */
        public static synchronized void createGroup() {
            // A failed insert is logged and skipped, and addGroupMembership later passes over that
            // title because findGroupId still returns -1.
            for (String title : members.keySet()) {
                if (findGroupId(title) < 0) {
                    ContentValues values = new ContentValues();
                    values.put(Groups.TITLE, title);
                    try {
                        contentResolver.insert(Groups.CONTENT_URI, values);
                    } catch (Throwable t) {
                        Plog.e(TAG, "createGroup() " + t.toString());
                    }
                }
            }
        }

        /**
         * 重新看手机的分组：清掉系统分组标记，每个分组标题交给 checkSystemGroup
         */
        public void checkGroups() {
            // The flag is cleared before the scan, so it ends true only if checkSystemGroup sets
            // it for a title found this time.
            dao.hasSystemGroup = false;
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(Groups.CONTENT_URI, new String[] {Groups.TITLE},
                        Groups.DELETED + "=0", null, null);
                while (cursor != null && cursor.moveToNext()) {
                    dao.checkSystemGroup(cursor.getString(0));
                }
            } catch (Throwable t) {
                Plog.e(TAG, "checkGroups() " + t.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
