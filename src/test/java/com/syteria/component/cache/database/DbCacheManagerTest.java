/*
 * Exercises DbCacheManager through a small Row type stored in the columns uin and vid. Managers
 * come from DbCacheService per class, uin and table name, and each test uses its own uin so their
 * tables hold no shared rows. The tests cover append saves and replace saves scoped by a filter,
 * the UNIQUE column resolving duplicate inserts, and trimming to a capacity. They also check that
 * a closed manager and a changed creator version lead to a new manager with an empty, rebuilt
 * table.
 */
package com.syteria.component.cache.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DbCacheManagerTest {

    public static class Row extends DbCacheData {
        /**
         * Mutable so the third test can raise the creator's version; it must go back to 1, or
         * other tests would get a rebuilt table.
         */
        static int version = 1;

        public static final IDBCacheDataWrapper.DbCreator<Row> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<Row>() {
            public Row createFromCursor(Cursor cursor) {
                // Rows are read back by column name, so the column order in structure() does not
                // matter here.
                return new Row(cursor.getLong(cursor.getColumnIndex("uin")), cursor.getString(cursor.getColumnIndex("vid")));
            }

            public IDBCacheDataWrapper.Structure[] structure() {
                // vid is UNIQUE: the second test shows that appending an existing vid replaces the
                // old row, so the count stays at 3 and the row for "a" now has uin 2.
                return new IDBCacheDataWrapper.Structure[]{new IDBCacheDataWrapper.Structure("uin", "INTEGER"),
                        new IDBCacheDataWrapper.Structure("vid", "TEXT UNIQUE")};
            }

            public String sortOrder() {
                return "vid";
            }

            public int version() {
                return version;
            }
        };

        final long uin;
        final String vid;

        Row(long uin, String vid) {
            this.uin = uin;
            this.vid = vid;
        }

        public void writeTo(ContentValues values) {
            values.put("uin", uin);
            values.put("vid", vid);
        }
    }

    private static List<String> vids(List<?> rows) {
        List<String> vids = new ArrayList<String>();
        for (Object row : rows) {
            vids.add(((Row) row).vid);
        }
        return vids;
    }

    @Test
    public void replaceModeReplacesOnlyTheRowsUnderTheFilter() {
        DbCacheManager cache = DbCacheService.getInstance().getCacheManager(Row.class, 10001L, "videos");
        cache.saveData(Arrays.asList(new Row(1, "a"), new Row(1, "b"), new Row(2, "c")), DbCacheManager.MODE_APPEND);
        // The filter and its arguments scope the later MODE_REPLACE save and queryData(). The
        // replace deletes only uin=1 rows (a, b) and inserts d, which leaves c untouched.
        cache.setFilter("uin=?");
        cache.setwhereArgs(new String[]{"1"});
        cache.saveData(Arrays.asList(new Row(1, "d")), DbCacheManager.MODE_REPLACE);

        // queryData() applies the filter and returns only d. queryData with a null selection
        // returns every row, c and d, ordered by vid.
        assertEquals(Arrays.asList("d"), vids(cache.queryData()));
        assertEquals(Arrays.asList("c", "d"), vids(cache.queryData(null, null, "vid", 0, 0)));
        assertEquals("c", ((Row) cache.queryFirstData("vid=?", new String[]{"c"})).vid);
        // deleteData takes vid values and returns how many rows it removed; after c goes, only d
        // remains.
        assertEquals(1, cache.deleteData(Arrays.asList("c")));
        assertEquals(1, cache.getCount());
    }

    @Test
    public void uniqueColumnKeepsOneRowAndCapacityKeepsTheNewest() {
        DbCacheManager cache = DbCacheService.getInstance().getCacheManager(Row.class, 10002L, "videos");
        cache.appendData(Arrays.asList(new Row(1, "a"), new Row(1, "b"), new Row(1, "c")));
        cache.appendData(new Row(2, "a"));
        assertEquals(3, cache.getCount());
        assertEquals(2L, ((Row) cache.queryFirstData("vid='a'")).uin);

        // Keeps 2 rows ranked by "vid DESC", so c and b stay and a is dropped; the query ordered
        // by vid then lists b, c.
        cache.clear2MaxCapacity(2, "vid DESC");
        assertEquals(Arrays.asList("b", "c"), vids(cache.query(null, "vid")));
    }

    @Test
    public void changedVersionRebuildsTheTableAndClosedManagerIsReplaced() {
        DbCacheManager cache = DbCacheService.getInstance().getCacheManager(Row.class, 10003L, "videos");
        cache.appendData(new Row(1, "a"));
        cache.close();
        assertTrue(cache.isClosed());
        // A closed manager returns an empty list from queryData rather than throwing.
        assertEquals(0, cache.queryData().size());

        // With a raised version, getCacheManager hands back a different manager over an emptied
        // table; finally restores version 1 even if an assertion fails.
        Row.version = 2;
        try {
            DbCacheManager reopened = DbCacheService.getInstance().getCacheManager(Row.class, 10003L, "videos");
            assertNotSame(cache, reopened);
            assertEquals(0, reopened.getCount());
        } finally {
            Row.version = 1;
        }
    }
}
