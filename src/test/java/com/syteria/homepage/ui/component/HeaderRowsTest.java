/*
 * Builds the home page's header panels by hand on a bare Activity and feeds them one
 * BusinessUserInfoData that the test changes step by step. Every panel is given the same inflated
 * header view in init, and each update shows or hides its own rows in that view. The test checks
 * visibility and text after each change to the data, for the summary, music, lover, campus and
 * friendship rows.
 */
package com.syteria.homepage.ui.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syteria.homepage.business.model.BusinessUserInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A home page's header: its rows show what the owner's user info holds (counts by relation, music, lovers' and campus spaces, the guest's tie). */
@RunWith(RobolectricTestRunner.class)
public class HeaderRowsTest {
    @Test
    public void rowsFollowTheOwnersUserInfo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // All panels look up their rows in this one inflated header, so init must run on each
        // before update.
        View header = activity.getLayoutInflater().inflate(R.layout.layout_7f0b06e6, null);
        long owner = 20002L;
        SummaryInfoPanel summary = new SummaryInfoPanel(activity, owner);
        summary.init(header, activity);
        MusicPlayerPanel music = new MusicPlayerPanel(activity, owner);
        music.init(header, activity);
        LoverZonePanel lover = new LoverZonePanel(activity, owner);
        lover.init(header, activity);
        CampusZonePanel campus = new CampusZonePanel(activity, owner);
        campus.init(header, activity);
        FriendshipWidget friendship = new FriendshipWidget(activity);

        BusinessUserInfoData data = new BusinessUserInfoData();
        data.uin = owner;
        // With relationShip 5 the summary panel is gone, whatever the counts.
        data.relationShip = 5;
        summary.update(data);
        assertEquals(View.GONE, header.findViewById(R.id.summary_info_panel).getVisibility());

        // relationShip 1 plus both friend flags brings the summary back, and the mood count shows
        // shuoshuoCount as text.
        data.relationShip = 1;
        data.isFriend = true;
        data.isBothFriend = true;
        data.shuoshuoCount = 12;
        data.loverZoneUrl = "mqzone://arouse/lover?uin=20002";
        summary.update(data);
        assertEquals(View.VISIBLE, header.findViewById(R.id.summary_info_panel).getVisibility());
        assertEquals("12", ((TextView) header.findViewById(R.id.summaryinfo_mood_nives_id_count)).getText().toString());

        // User info alone does not show the music panel.
        music.update(data, MusicPlayerPanel.FROM_USER_INFO);
        assertEquals(View.GONE, header.findViewById(R.id.homepage_music_panel).getVisibility());
        // Decoding the two bytes {1, 2} into the background-voice data returns true. After that,
        // an update from the background-music source shows the panel, and the song title set next
        // is what its title row reads.
        assertEquals(true, BusinessUserInfoData.decodeBGVoiceData(data, new byte[] {1, 2}));
        music.update(data, MusicPlayerPanel.FROM_BG_MUSIC);
        music.updateSongTitle("晴天");
        assertEquals(View.VISIBLE, header.findViewById(R.id.homepage_music_panel).getVisibility());
        assertEquals("晴天", ((TextView) header.findViewById(R.id.homepage_music_title)).getText().toString());

        // The same data has a loverZoneUrl but no campus data, so the lover panel shows and the
        // campus panel stays gone.
        lover.update(data);
        campus.update(data);
        assertEquals(View.VISIBLE, header.findViewById(R.id.homepage_lover_zone_panel).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.homepage_campus_zone_panel).getVisibility());

        friendship.update(data, owner);
        // The friendship label reads "好友" for a friend, and "特别关心" once isSpecialCare is set.
        assertEquals("好友", ((TextView) friendship.getView().findViewById(R.id.homepage_friendship_text)).getText().toString());
        data.isSpecialCare = true;
        friendship.update(data, owner);
        assertEquals("特别关心", ((TextView) friendship.getView().findViewById(R.id.homepage_friendship_text)).getText().toString());
        // When the uin passed in is 30003 and not data.uin 20002, the friendship view is hidden.
        friendship.update(data, 30003L);
        assertEquals(View.GONE, friendship.getView().getVisibility());
    }
}
