/*
 * Checks how EventTagHelper builds an event tag's "who joined" line, and that cover data can be
 * written to a cache row and read back.
 */
package com.syteria.event.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.MatrixCursor;

import com.syteria.event.ui.model.EventTagFeedCoverData;
import com.syteria.event.ui.model.JoinList;
import com.syteria.proxy.feedcomponent.model.User;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTagHelperTest {

    /**
     * Builds a join list with a total count, a joined flag of 1 or 0, the desc "参与", and one User
     * per name.
     */
    private static JoinList joinList(int num, int joined, String... names) {
        JoinList list = new JoinList();
        list.num = num;
        list.isjoined = joined;
        list.desc = "参与";
        list.users = new ArrayList<User>();
        for (String name : names) {
            User user = new User();
            user.nickName = name;
            list.users.add(user);
        }
        return list;
    }

    @Test
    public void joinLineNamesMeFirstThenFriendsAndCountsTheRest() {
        // With joined set to 1, "我" comes before the friends' names, followed by the total 5. Each
        // line's second value is the helper's second result, checked as given.
        assertArrayEquals(new Object[] { "我、甲等5人参与", 5 }, EventTagHelper.getJoinListString(joinList(5, 1, "甲")));
        assertArrayEquals(new Object[] { "甲、乙等3人参与", 5 }, EventTagHelper.getJoinListString(joinList(3, 0, "甲", "乙")));
        // With no names, the line is just the count and the desc.
        assertArrayEquals(new Object[] { "2人参与", 4 }, EventTagHelper.getJoinListString(joinList(2, 0)));
        JoinList noDesc = joinList(1, 1);
        noDesc.desc = null;
        // A null desc makes the whole result null.
        assertNull(EventTagHelper.getJoinListString(noDesc));
    }

    @Test
    public void coverDataSurvivesItsCacheRow() {
        EventTagFeedCoverData cover = new EventTagFeedCoverData();
        cover.eventTagTitle = "#春游#";
        cover.eventTagDescTruncateNum = 3;
        cover.eventTagJoinList = joinList(2, 0);
        ContentValues values = new ContentValues();
        cover.writeTo(values);

        MatrixCursor cursor = new MatrixCursor(new String[] { EventTagFeedCoverData.EVENT_TAG_FEED_COVER_DATA });
        cursor.addRow(new Object[] { values.getAsByteArray(EventTagFeedCoverData.EVENT_TAG_FEED_COVER_DATA) });
        cursor.moveToFirst();
        EventTagFeedCoverData read = EventTagFeedCoverData.DB_CREATOR.createFromCursor(cursor);

        assertEquals("#春游#", read.eventTagTitle);
        assertEquals(3, read.eventTagDescTruncateNum);
        assertEquals(2, read.eventTagJoinList.num);
        assertEquals("参与", read.eventTagJoinList.desc);
    }
}
