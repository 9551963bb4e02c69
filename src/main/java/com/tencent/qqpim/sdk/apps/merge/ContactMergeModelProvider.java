/*
 * Reads all non-deleted raw contacts in id order, groups their ids by trimmed display name, and
 * reports each name shared by two or more contacts as one duplicate group. The LinkedHashMap keeps
 * the groups in the order their first member appeared. A null cursor, or any error while reading,
 * gives null rather than an empty result.
 */
package com.tencent.qqpim.sdk.apps.merge;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.accesslayer.def.MergeDetectResult;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IContactMergeModel;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 重复联系人检测：显示名相同的联系人算作一组可合并的重复联系人。
 * 结果中 contactCount 为可合并的联系人个数，duplicateCount 为组数，duplicateGroups 每组一项，
 * 为组内联系人id以逗号相连。
 */
public class ContactMergeModelProvider implements IContactMergeModel {
    private static final String TAG = "ContactMergeModel";
    private static volatile ContactMergeModelProvider instance;

    public static ContactMergeModelProvider getInstance() {
        if (instance == null) {
            synchronized (ContactMergeModelProvider.class) {
                if (instance == null) {
                    instance = new ContactMergeModelProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public MergeDetectResult detectDuplicates(Context context) {
        Map<String, List<String>> byName = new LinkedHashMap<String, List<String>>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[] {ContactsContract.RawContacts._ID,
                            ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY},
                    ContactsContract.RawContacts.DELETED + "=0", null, ContactsContract.RawContacts._ID);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                // Blank and whitespace-only names are skipped, so contacts without a name are
                // never grouped together as duplicates.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                    continue;
                }
                // Trimming makes " Ann" and "Ann " the same key, but letter case still separates
                // names.
                String key = name.trim();
                List<String> ids = byName.get(key);
                if (ids == null) {
                    ids = new ArrayList<String>();
                    byName.put(key, ids);
                }
                ids.add(cursor.getString(0));
            }
        } catch (Throwable t) {
            Plog.e(TAG, "detectDuplicates() " + t.toString());
            return null;
        } finally {
            // Closing in finally covers the normal path as well as the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
        MergeDetectResult result = new MergeDetectResult();
        List<String> groups = new ArrayList<String>();
        for (List<String> ids : byName.values()) {
            // Worked numbers: ids 1, 4 and 7 named A, id 2 named B, and ids 3 and 5 named C give
            // the groups "1,4,7" and "3,5", contactCount 5 and duplicateCount 2.
            if (ids.size() > 1) {
                result.contactCount += ids.size();
                groups.add(TextUtils.join(",", ids));
            }
        }
        result.duplicateCount = groups.size();
        result.duplicateGroups = groups;
        return result;
    }

    @Override
    public void release() {
    }
}
