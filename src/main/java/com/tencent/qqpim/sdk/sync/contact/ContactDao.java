/*
 * Reads and writes contact groups through the older Contacts provider tables. getAllGroupRequests
 * lists groups, queryGroups turns them into GroupInfo objects with member names, and the add,
 * rename, member and delete methods change them. Members cross this interface as contact names,
 * which findPeople turns back into person ids. getOpFlag and clearGroupFlags use the dirty column
 * to tell whether groups changed since the flags were last cleared. Each public method catches its
 * own failures, logs them and returns an empty, zero, null or false result.
 */
package com.tencent.qqpim.sdk.sync.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts.GroupMembership;
import android.provider.Contacts.Groups;
import android.provider.Contacts.People;

import com.tencent.qqpim.sdk.defines.GroupInfo;
import com.tencent.qqpim.sdk.interfaces.IGroupDao;
import com.tencent.qqpim.sdk.object.GroupRequest;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版通讯录接口（Contacts.Groups）的联系人分组：成员在 groupmembership，以联系人（people）的姓名表示；
 * 改动标记为 _sync_dirty。机型适配类以 fillValues 给新组附加列（如账户）。
 */
public class ContactDao implements IGroupDao {
    private static final String TAG = "ContactDao";
    private static final String DIRTY = "_sync_dirty";

    protected final ContentResolver contentResolver;

    public ContactDao(Context context) {
        contentResolver = context.getContentResolver();
    }

    /**
     * 机型适配类的钩子：新组除组名外的列，默认无
     */
    public void fillValues(ContentValues values) {
    }

    @Override
    public int getOpFlag() {
        Cursor cursor = null;
        try {
            // Gives the number of groups whose dirty column is 1, or 0 when the query fails or
            // gives no cursor. A nonzero value means groups changed since the last clear.
            cursor = contentResolver.query(Groups.CONTENT_URI, new String[] {Groups._ID}, DIRTY + "=1", null, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (Throwable t) {
            Plog.e(TAG, "getOpFlag t:" + t);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void clearGroupFlags() {
        ContentValues values = new ContentValues();
        values.put(DIRTY, 0);
        try {
            // A null selection updates every group row, so all flags are cleared at once.
            contentResolver.update(Groups.CONTENT_URI, values, null, null);
        } catch (Throwable t) {
            Plog.e(TAG, "clearGroupFlags t:" + t);
        }
    }

    @Override
    public List getAllGroupRequests() {
        List requests = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Groups.CONTENT_URI, new String[] {Groups._ID, Groups.NAME}, null, null, null);
            // A failure partway through keeps the groups already read, and the list is still
            // returned.
            while (cursor != null && cursor.moveToNext()) {
                GroupRequest request = new GroupRequest();
                request.setId(cursor.getInt(0));
                request.setName(cursor.getString(1));
                requests.add(request);
            }
        } catch (Throwable t) {
            Plog.e(TAG, "getAllGroupRequests t:" + t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return requests;
    }

    @Override
    public List queryGroups(List requests) {
        List groups = new ArrayList();
        if (requests == null) {
            return groups;
        }
        for (Object o : requests) {
            GroupRequest request = (GroupRequest) o;
            // Requests whose group id has no name are dropped, so the result can be shorter than
            // requests.
            String name = getGroupName(request.getId());
            if (name == null) {
                continue;
            }
            GroupInfo info = new GroupInfo();
            info.setId(String.valueOf(request.getId()));
            info.setName(name);
            List members = new ArrayList();
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(GroupMembership.CONTENT_URI, new String[] {GroupMembership.PERSON_ID},
                        GroupMembership.GROUP_ID + "=?", new String[] {info.getId()}, null);
                while (cursor != null && cursor.moveToNext()) {
                    // Each membership row costs one more query to turn the person id into a name;
                    // people without a name row are left out.
                    String member = queryString(People.CONTENT_URI, People.NAME, People._ID, cursor.getString(0));
                    if (member != null) {
                        members.add(member);
                    }
                }
            } catch (Throwable t) {
                Plog.e(TAG, "queryGroups t:" + t);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The group is added even when reading its members failed, with whatever members were
            // found before the failure.
            info.setMembers(members);
            groups.add(info);
        }
        return groups;
    }

    @Override
    public boolean addGroups(List names, List ids) {
        try {
            for (Object name : names) {
                ContentValues values = new ContentValues();
                values.put(Groups.NAME, (String) name);
                // Runs after the name is set, so an overriding fillValues can add columns or
                // replace the name.
                fillValues(values);
                Uri uri = contentResolver.insert(Groups.CONTENT_URI, values);
                // ids receives one entry per name, in the same order, and null when the insert
                // gave no Uri. E.g. if A's insert returns a Uri ending in 17 and B's returns null,
                // ids gets "17" then null. If an exception stops the loop, ids keeps the entries
                // made so far and false is returned.
                ids.add(uri == null ? null : String.valueOf(ContentUris.parseId(uri)));
            }
            return true;
        } catch (Throwable t) {
            Plog.e(TAG, "addGroups t:" + t);
            return false;
        }
    }

    @Override
    public String getGroupName(int id) {
        try {
            // Null both when no group has this id and when the query fails.
            return queryString(Groups.CONTENT_URI, Groups.NAME, Groups._ID, String.valueOf(id));
        } catch (Throwable t) {
            Plog.e(TAG, "getGroupName t:" + t);
            return null;
        }
    }

    @Override
    public boolean renameGroups(List ids, List names) {
        try {
            for (int i = 0; i < ids.size(); i++) {
                ContentValues values = new ContentValues();
                // names.get(i) goes to ids.get(i). A names list shorter than ids throws, which
                // returns false after the earlier renames are already written.
                values.put(Groups.NAME, (String) names.get(i));
                contentResolver.update(Groups.CONTENT_URI, values, Groups._ID + "=?", new String[] {(String) ids.get(i)});
            }
            return true;
        } catch (Throwable t) {
            Plog.e(TAG, "renameGroups t:" + t);
            return false;
        }
    }

    @Override
    public boolean addGroupMembers(List groupInfos) {
        try {
            for (Object o : groupInfos) {
                GroupInfo info = (GroupInfo) o;
                // Every person whose name equals a member name is added, so two people with the
                // same name both join. Ids must be numeric, or parseLong throws and the method
                // returns false with earlier additions kept.
                for (String personId : findPeople(info.getMembers())) {
                    People.addToGroup(contentResolver, Long.parseLong(personId), Long.parseLong(info.getId()));
                }
            }
            return true;
        } catch (Throwable t) {
            Plog.e(TAG, "addGroupMembers t:" + t);
            return false;
        }
    }

    @Override
    public boolean removeGroupMembers(List groupInfos) {
        try {
            for (Object o : groupInfos) {
                GroupInfo info = (GroupInfo) o;
                for (String personId : findPeople(info.getMembers())) {
                    // Removes only this person's membership in this group, leaving other groups
                    // untouched.
                    contentResolver.delete(GroupMembership.CONTENT_URI, GroupMembership.PERSON_ID + "=? AND "
                            + GroupMembership.GROUP_ID + "=?", new String[] {personId, info.getId()});
                }
            }
            return true;
        } catch (Throwable t) {
            Plog.e(TAG, "removeGroupMembers t:" + t);
            return false;
        }
    }

    @Override
    public boolean deleteGroups(List ids) {
        try {
            for (Object id : ids) {
                // Membership rows go first, so none is left pointing at the group id once its row
                // is deleted.
                contentResolver.delete(GroupMembership.CONTENT_URI, GroupMembership.GROUP_ID + "=?", new String[] {(String) id});
                contentResolver.delete(Groups.CONTENT_URI, Groups._ID + "=?", new String[] {(String) id});
            }
            return true;
        } catch (Throwable t) {
            Plog.e(TAG, "deleteGroups t:" + t);
            return false;
        }
    }

    /**
     * 表 uri 中 key 列为 value 的第一行的 column 列，没有为null
     */
    private String queryString(Uri uri, String column, String key, String value) {
        // Exceptions are not caught here; a failed query throws to the calling method, whose own
        // catch handles it.
        Cursor cursor = contentResolver.query(uri, new String[] {column}, key + "=?", new String[] {value}, null);
        try {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 姓名为 names 之一的联系人id
     */
    private List<String> findPeople(List names) {
        List<String> ids = new ArrayList<String>();
        if (names == null) {
            return ids;
        }
        for (Object name : names) {
            // Matches the name exactly; a name listed twice yields its ids twice.
            Cursor cursor = contentResolver.query(People.CONTENT_URI, new String[] {People._ID}, People.NAME + "=?",
                    new String[] {(String) name}, null);
            try {
                while (cursor != null && cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return ids;
    }
}
