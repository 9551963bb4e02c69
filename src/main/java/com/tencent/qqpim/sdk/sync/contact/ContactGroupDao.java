/*
 * Lists, reads and edits address-book groups through ContactsContract. getAllGroupRequests gives
 * id and name pairs. queryGroups(List) turns chosen ids into GroupInfo objects and fills their
 * member names in one scan of the group membership data rows. The write methods add, rename and
 * delete groups and add or remove members, mapping member names back to raw contact ids by display
 * name. Subclasses change behavior only through the public hooks, which the other methods call at
 * fixed points. Each public method catches its own failures and returns an empty, zero, null or
 * false result.
 */
package com.tencent.qqpim.sdk.sync.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.defines.GroupInfo;
import com.tencent.qqpim.sdk.interfaces.IGroupDao;
import com.tencent.qqpim.sdk.object.GroupRequest;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The contact groups of the phone's address book, read and written
 * (ContactsContract.Groups, members as GroupMembership rows named by the contact's display name).
 * The per-model group DAOs (adaptive.dao.group) change how groups are listed (queryGroups), which
 * account a new group gets (fillValues), how a phone's group title reads (translateTitle) and which
 * groups a query gives (addGroup).
 */
public class ContactGroupDao implements IGroupDao {
    protected final Context context;
    /**
     * Taken once in the constructor, and null for a null context. Only the queryGroups() hook uses
     * it; the other methods fetch the resolver anew through resolver(), which needs a non-null
     * context.
     */
    protected ContentResolver contentResolver;

    public ContactGroupDao(Context context) {
        this.context = context;
        this.contentResolver = context == null ? null : context.getContentResolver();
    }

    /**
     * Hook: the groups not marked deleted, columns _ID and TITLE.
     */
    public Cursor queryGroups() {
        // The selection argument "0" keeps only rows whose deleted column is 0.
        // getAllGroupRequests reads column 0 as the id and column 1 as the title, so an override
        // must keep that column order.
        return contentResolver.query(Groups.CONTENT_URI, new String[]{Groups._ID, Groups.TITLE},
                Groups.DELETED + "=?", new String[]{"0"}, null);
    }

    /**
     * Hook: the values a new group is inserted with besides its title (its account); none here.
     */
    public void fillValues(ContentValues values) {
    }

    /**
     * Hook: the group name a phone's group title stands for; the title itself here.
     */
    public String translateTitle(String title) {
        return title;
    }

    private ContentResolver resolver() {
        return context.getContentResolver();
    }

    @Override
    public int getOpFlag() {
        // Counts groups that are dirty and not deleted, so deleted groups never raise the flag.
        return count(Groups.CONTENT_URI, Groups.DIRTY + "=1 AND " + Groups.DELETED + "=0", null);
    }

    @Override
    public void clearGroupFlags() {
        ContentValues values = new ContentValues();
        values.put(Groups.DIRTY, 0);
        try {
            // No selection, so every group row is reset, deleted ones included.
            resolver().update(Groups.CONTENT_URI, values, null, null);
        } catch (Throwable t) {
            Plog.e("ContactGroupDao", "clearGroupFlags t:" + t);
        }
    }

    @Override
    public List getAllGroupRequests() {
        List requests = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = queryGroups();
            while (cursor != null && cursor.moveToNext()) {
                GroupRequest request = new GroupRequest();
                request.setId(cursor.getInt(0));
                // The stored name is the translated title, so it can differ from the title kept in
                // the provider.
                request.setName(translateTitle(cursor.getString(1)));
                requests.add(request);
            }
        } catch (Throwable t) {
            Plog.e("ContactGroupDao", "getAllGroupRequests t:" + t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return requests;
    }

    /**
     * Hook: puts a group found for groupRequest, named gName, into the result list and into map
     * under groupRequest.getKey() (the map gives the groups their members).
     */
    public void addGroup(List list, Map map, GroupInfo group, GroupRequest groupRequest, String gName) {
        group.setName(gName);
        list.add(group);
        // The map key is the id as a decimal string, the form in which queryGroups reads the group
        // row id from the membership cursor. A group left out of the map gets no members. A second
        // request with the same id replaces the first in the map, so only the later group object
        // receives members.
        map.put(groupRequest.getKey(), group);
    }

    @Override
    public List queryGroups(List requests) {
        List groups = new ArrayList();
        if (requests == null) {
            return groups;
        }
        Map map = new HashMap();
        for (Object o : requests) {
            GroupRequest request = (GroupRequest) o;
            // Requests whose group is missing or deleted are dropped before any membership lookup.
            String name = getGroupName(request.getId());
            if (name == null) {
                continue;
            }
            GroupInfo info = new GroupInfo();
            info.setId(String.valueOf(request.getId()));
            info.setMembers(new ArrayList());
            addGroup(groups, map, info, request, name);
        }
        // With nothing to fill, the scan of all membership rows is skipped.
        if (map.isEmpty()) {
            return groups;
        }
        Cursor cursor = null;
        try {
            // Makes one scan of every group membership row instead of one query per group. E.g.
            // for requests 3 and 8 with group 8 deleted, only "3" is in the map, and a row with
            // raw contact 42 and group 3 adds the display name of contact 42 to group 3.
            cursor = resolver().query(Data.CONTENT_URI, new String[]{Data.RAW_CONTACT_ID, GroupMembership.GROUP_ROW_ID},
                    Data.MIMETYPE + "=?", new String[]{GroupMembership.CONTENT_ITEM_TYPE}, null);
            while (cursor != null && cursor.moveToNext()) {
                GroupInfo info = (GroupInfo) map.get(cursor.getString(1));
                // Rows for groups outside the map are passed over before any name lookup, so they
                // cost no query; raw contacts without a display name add nothing.
                String member = info == null ? null : getContactName(cursor.getString(0));
                if (member != null) {
                    info.getMembers().add(member);
                }
            }
        } catch (Throwable t) {
            // A failure mid-scan still returns every group, each with the members found so far.
            Plog.e("ContactGroupDao", "queryGroups t:" + t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return groups;
    }

    @Override
    public boolean addGroups(List names, List ids) {
        try {
            for (Object name : names) {
                ContentValues values = new ContentValues();
                values.put(Groups.TITLE, (String) name);
                // Called after the title is set, so an override can add account columns or change
                // the title.
                fillValues(values);
                Uri uri = resolver().insert(Groups.CONTENT_URI, values);
                // One entry per name, in name order, and null when the insert gives no Uri. On an
                // exception the loop stops with the entries made so far and false is returned.
                ids.add(uri == null ? null : String.valueOf(ContentUris.parseId(uri)));
            }
            return true;
        } catch (Throwable t) {
            Plog.e("ContactGroupDao", "addGroups t:" + t);
            return false;
        }
    }

    @Override
    public String getGroupName(int id) {
        Cursor cursor = null;
        try {
            // Only groups not marked deleted have a name, translated as in getAllGroupRequests;
            // null also covers a failed query.
            cursor = resolver().query(Groups.CONTENT_URI, new String[]{Groups.TITLE},
                    Groups._ID + "=? AND " + Groups.DELETED + "=0", new String[]{String.valueOf(id)}, null);
            return cursor != null && cursor.moveToFirst() ? translateTitle(cursor.getString(0)) : null;
        } catch (Throwable t) {
            Plog.e("ContactGroupDao", "getGroupName t:" + t);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean renameGroups(List ids, List names) {
        try {
            for (int i = 0; i < ids.size(); i++) {
                ContentValues values = new ContentValues();
                // names.get(i) is written to ids.get(i) as given, without translation. A shorter
                // names list throws and returns false after the earlier renames are written.
                values.put(Groups.TITLE, (String) names.get(i));
                resolver().update(Groups.CONTENT_URI, values, Groups._ID + "=?", new String[]{(String) ids.get(i)});
            }
            return true;
        } catch (Throwable t) {
            Plog.e("ContactGroupDao", "renameGroups t:" + t);
            return false;
        }
    }

    @Override
    public boolean addGroupMembers(List groupInfos) {
        try {
            for (Object o : groupInfos) {
                GroupInfo info = (GroupInfo) o;
                // A member name can match several raw contacts, and each one gets its own
                // membership row.
                for (String rawContactId : findContacts(info.getMembers())) {
                    ContentValues values = new ContentValues();
                    values.put(Data.RAW_CONTACT_ID, rawContactId);
                    values.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
                    values.put(GroupMembership.GROUP_ROW_ID, info.getId());
                    resolver().insert(Data.CONTENT_URI, values);
                }
            }
            return true;
        } catch (Throwable t) {
            Plog.e("ContactGroupDao", "addGroupMembers t:" + t);
            return false;
        }
    }

    @Override
    public boolean removeGroupMembers(List groupInfos) {
        try {
            for (Object o : groupInfos) {
                GroupInfo info = (GroupInfo) o;
                for (String rawContactId : findContacts(info.getMembers())) {
                    // All three conditions must match, so only this contact's membership in this
                    // group is removed.
                    resolver().delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=? AND "
                            + GroupMembership.GROUP_ROW_ID + "=?",
                            new String[]{rawContactId, GroupMembership.CONTENT_ITEM_TYPE, info.getId()});
                }
            }
            return true;
        } catch (Throwable t) {
            Plog.e("ContactGroupDao", "removeGroupMembers t:" + t);
            return false;
        }
    }

    @Override
    public boolean deleteGroups(List ids) {
        try {
            for (Object id : ids) {
                resolver().delete(Groups.CONTENT_URI, Groups._ID + "=?", new String[]{(String) id});
            }
            return true;
        } catch (Throwable t) {
            Plog.e("ContactGroupDao", "deleteGroups t:" + t);
            return false;
        }
    }

    /**
     * Returns null when the raw contact has no row; a failed query throws to the caller, whose
     * catch handles it.
     */
    private String getContactName(String rawContactId) {
        Cursor cursor = null;
        try {
            cursor = resolver().query(RawContacts.CONTENT_URI, new String[]{RawContacts.DISPLAY_NAME_PRIMARY},
                    RawContacts._ID + "=?", new String[]{rawContactId}, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The raw contact ids whose display name is one of names.
     */
    private List<String> findContacts(List names) {
        List<String> ids = new ArrayList<String>();
        if (names == null) {
            return ids;
        }
        for (Object name : names) {
            Cursor cursor = null;
            try {
                // Matches the display name exactly. Two raw contacts sharing a name are both
                // returned, and a name listed twice adds its ids twice.
                cursor = resolver().query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
                        RawContacts.DISPLAY_NAME_PRIMARY + "=?", new String[]{(String) name}, null);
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

    /**
     * Gives the query's row count, or 0 on failure or a null cursor; only the id column is fetched
     * because just the count is used.
     */
    private int count(Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = resolver().query(uri, new String[]{Groups._ID}, selection, args, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (Throwable t) {
            Plog.e("ContactGroupDao", "count t:" + t);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
