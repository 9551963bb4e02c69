/*
 * Supplies the group DAO for this phone: the adapted one from AdaptiveDaoHolder when there is one,
 * otherwise a cached instance of this class. This class is the common ContactGroupDao with no
 * hooks overridden, plus getAllGroups for group titles.
 */
package com.tencent.qqpim.sdk.sync.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.adaptive.dao.AdaptiveDaoHolder;
import com.tencent.qqpim.sdk.interfaces.IGroupDao;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the contact groups of the phone's address book: the group DAO of the phone's model, or the
 * common one (ContactGroupDao).
 */
public class GroupDaoFactory extends ContactGroupDao {
    private static GroupDaoFactory instance = null;

    private GroupDaoFactory(Context context) {
        super(context);
    }

    public static synchronized GroupDaoFactory getInstance(Context context) {
        // The cached instance is replaced whenever a different Context object is passed, compared
        // by reference, so it always serves the last context given.
        if (instance == null || instance.context != context) {
            instance = new GroupDaoFactory(context);
        }
        return instance;
    }

    /**
     * The group DAO of this phone's model when one is adapted (AdaptiveDaoHolder), else the common one.
     */
    public static IGroupDao getGroupDao(Context context) {
        IGroupDao dao = AdaptiveDaoHolder.getInstance(context).getGroupDao();
        return dao != null ? dao : getInstance(context);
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
            // Titles are returned as stored, without translateTitle; a failed query gives an empty
            // or partly filled list.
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
