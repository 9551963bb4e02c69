package com.tencent.qqpim.sdk.sync.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the contact groups of the phone's address book.
 */
public class GroupDaoFactory {
    private static GroupDaoFactory instance = null;

    private final Context context;

    private GroupDaoFactory(Context context) {
        this.context = context;
    }

    public static synchronized GroupDaoFactory getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new GroupDaoFactory(context);
        }
        return instance;
    }

    /**
     * The titles of the groups not marked deleted; empty when the address book can't be read.
     */
    public List getAllGroups() {
        List groups = new ArrayList();
        if (context == null) {
            return groups;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
                    new String[]{ContactsContract.Groups.TITLE},
                    ContactsContract.Groups.DELETED + "=?", new String[]{"0"}, null);
            while (cursor != null && cursor.moveToNext()) {
                groups.add(cursor.getString(0));
            }
        } catch (Throwable t) {
            Plog.e("GroupDaoFactory", "getAllGroups t:" + t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return groups;
    }
}
