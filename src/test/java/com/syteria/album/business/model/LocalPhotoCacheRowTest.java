/*
 * Checks that two local photo cache rows survive a round trip: writeTo fills ContentValues, rowOf
 * turns those values into a one-row cursor as a database would hand it back, and
 * DB_CREATOR.createFromCursor rebuilds the object. The event group test covers a photo list, a
 * string map with non-ASCII text and per-day sub-group info. The extras test covers maps whose
 * values are Float, Long and Integer, and a map that was never set.
 */
package com.syteria.album.business.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.MatrixCursor;

import com.syteria.util.LocalPhotoRecommendUtil.LocalPhotoData;
import com.syteria.util.LocalPhotoTravelSubGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local photo tables keep their lists and maps as parcel bytes: a row read back is the row saved. */
@RunWith(RobolectricTestRunner.class)
public class LocalPhotoCacheRowTest {

    /**
     * Takes the columns in the values' own key order and fills each cell from the same key, so the
     * row and header always line up, whatever that order is.
     */
    private static MatrixCursor rowOf(ContentValues values) {
        String[] columns = values.keySet().toArray(new String[0]);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = values.get(columns[i]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(row);
        // A new cursor sits before its first row; createFromCursor is given a cursor already on
        // the row it must read.
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Only the path and the date are set; these are the fields the assertions read back.
     */
    private static LocalPhotoData photo(String path, long date) {
        LocalPhotoData photo = new LocalPhotoData();
        photo.mFilePath = path;
        photo.mDate = date;
        return photo;
    }

    @Test
    public void aPhotoGroupReadsBackWithItsPhotosExtrasAndDays() {
        LocalPhotoEventGroupCacheData group = new LocalPhotoEventGroupCacheData();
        group.mUniKey = "trip";
        group.mStartDate = 1700000000L;
        // Two photos, so the read-back check on index 1 also shows that list order is kept.
        group.mListLocalPhotoDatas = new ArrayList<>();
        group.mListLocalPhotoDatas.add(photo("/sdcard/DCIM/a.jpg", 1700000000L));
        group.mListLocalPhotoDatas.add(photo("/sdcard/DCIM/b.jpg", 1700090000L));
        group.mGroupExt = new HashMap<>();
        // A non-ASCII value checks that text survives the byte encoding unchanged.
        group.mGroupExt.put("city", "北京");
        group.mTravelGroupEachGroupInfo = new ArrayList<>();
        LocalPhotoTravelSubGroupInfo day = new LocalPhotoTravelSubGroupInfo();
        day.mDate = 1700000000L;
        day.mStartIndex = 0;
        day.mEndIndex = 1;
        day.mSubSummery = "第一天";
        group.mTravelGroupEachGroupInfo.add(day);
        ContentValues values = new ContentValues();
        // Per the class comment, lists and maps go into the values as parcel bytes.
        group.writeTo(values);

        MatrixCursor cursor = rowOf(values);
        LocalPhotoEventGroupCacheData read = LocalPhotoEventGroupCacheData.DB_CREATOR.createFromCursor(cursor);
        cursor.close();

        assertEquals("trip", read.mUniKey);
        assertEquals(2, read.mListLocalPhotoDatas.size());
        assertEquals("/sdcard/DCIM/b.jpg", read.mListLocalPhotoDatas.get(1).mFilePath);
        // 1700090000 is the second photo's own date, distinct from the group's start date, so a
        // mix-up between the two would show.
        assertEquals(1700090000L, read.mListLocalPhotoDatas.get(1).mDate);
        assertEquals("北京", read.mGroupExt.get("city"));
        LocalPhotoTravelSubGroupInfo readDay = read.mTravelGroupEachGroupInfo.get(0);
        // Index fields of the sub-group survive, not just its text.
        assertEquals(1, readDay.mEndIndex);
        assertEquals("第一天", readDay.mSubSummery);
    }

    @Test
    public void photoExtrasKeepTheirValueTypesAndAMissingMapStaysMissing() {
        LocalPhotoExifInfoCacheData extras = new LocalPhotoExifInfoCacheData();
        extras.mUniKey = "extras";
        extras.mPhotoQulatity = new HashMap<>();
        // The three maps hold three boxed types: Float 0.75, Long 0x0f0f and Integer -1.
        extras.mPhotoQulatity.put("/sdcard/DCIM/a.jpg", 0.75f);
        extras.mPhotoHasValue = new HashMap<>();
        extras.mPhotoHasValue.put("/sdcard/DCIM/a.jpg", 0x0f0fL);
        extras.mPicMarkerResult = new HashMap<>();
        extras.mPicMarkerResult.put("/sdcard/DCIM/a.jpg", -1);
        ContentValues values = new ContentValues();
        extras.writeTo(values);

        MatrixCursor cursor = rowOf(values);
        LocalPhotoExifInfoCacheData read = LocalPhotoExifInfoCacheData.DB_CREATOR.createFromCursor(cursor);
        cursor.close();

        // Unboxing into primitives forces a cast, so a map read back with the wrong value type
        // fails here with a ClassCastException.
        float quality = read.mPhotoQulatity.get("/sdcard/DCIM/a.jpg");
        long hash = read.mPhotoHasValue.get("/sdcard/DCIM/a.jpg");
        int marker = read.mPicMarkerResult.get("/sdcard/DCIM/a.jpg");
        // A delta of 0 demands the exact float 0.75.
        assertEquals(0.75f, quality, 0f);
        assertEquals(0x0f0fL, hash);
        assertEquals(-1, marker);
        // mPhotoTimeMap was never assigned, and it must read back as null rather than as an empty
        // map.
        assertNull(read.mPhotoTimeMap);
    }
}
