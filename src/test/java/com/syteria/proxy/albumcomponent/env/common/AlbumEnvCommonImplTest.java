/*
 * Tests how the album environment uses the host's friend picker. gotoSelectFriendsPage must start
 * the picker for a result, with the request code and the limits it was given, and for friends
 * only. getFriendsInfoFromIntent turns the "result_set" records the picker returns into friend
 * entries. It keeps their order, drops records whose uin is not a number, and returns null when
 * the intent holds no result set.
 */
package com.syteria.proxy.albumcomponent.env.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syteria.proxy.albumcomponent.model.QQFriendBriefInfo;
import com.tencent.mobileqq.activity.selectmember.ResultRecord;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Choosing the friends who may see an album, through the host's friend picker. */
@RunWith(RobolectricTestRunner.class)
public class AlbumEnvCommonImplTest {

    /**
     * Only uin and name are filled, the two fields the conversion is checked on.
     */
    private static ResultRecord record(String uin, String name) {
        ResultRecord record = new ResultRecord();
        record.uin = uin;
        record.name = name;
        return record;
    }

    @Test
    public void thePickerOpensForFriendsAndThePickedFriendsComeBack() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumEnvCommonImpl env = new AlbumEnvCommonImpl();
        // The test checks 1 as param_min, 30 as param_max and 7 as the request code; 16 is not
        // checked.
        env.gotoSelectFriendsPage(page, 1, 30, 16, 7);

        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SelectMemberActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("param_only_friends", false));
        assertEquals(1, started.intent.getIntExtra("param_min", 0));
        assertEquals(30, started.intent.getIntExtra("param_max", 0));

        // Three records go in and two friends come out: the one whose uin is not a number is
        // dropped, and the other two keep their order.
        ArrayList<ResultRecord> picked = new ArrayList<ResultRecord>();
        picked.add(record("10002", "小明"));
        picked.add(record("not a number", "?"));
        picked.add(record("10003", "小红"));
        ArrayList<QQFriendBriefInfo> friends = env.getFriendsInfoFromIntent(new Intent().putParcelableArrayListExtra("result_set", picked));
        assertEquals(2, friends.size());
        // The uin comes back parsed from a string to a long.
        assertEquals(10002L, friends.get(0).uin);
        assertEquals("小红", friends.get(1).name);
        // Nothing picked (the picker was left): no list at all.
        assertNull(env.getFriendsInfoFromIntent(new Intent()));
    }
}
