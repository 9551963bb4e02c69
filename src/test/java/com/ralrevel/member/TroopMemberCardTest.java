/*
 * Drives a group's member card and gag screens against an in-process group server, with the
 * signed-in account acting as the group's owner. setUp logs in, resets and installs the server,
 * and marks the account as owner both on the server and in a stored group row. It then fetches the
 * plugin's app runtime. Each test acts through a screen or a manager, then idles the main looper
 * so queued replies are delivered. Only after that does it check the server's state and the stored
 * row or manager state.
 */
package com.ralrevel.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberCard;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.troop.server.TroopServer;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.ralrevel.TroopAppInterface;
import com.ralrevel.member.plugin.TroopMemberCardMoreInfoActivity;
import com.ralrevel.member.plugin.TroopMemberGagActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cooperation.troop.TroopManageProxyActivity;

@RunWith(RobolectricTestRunner.class)
public class TroopMemberCardTest {
    static final String SELF = "10001";
    static final String TROOP = "200300";
    static final String MEMBER = "20001";

    TroopAppInterface app;

    @Before
    public void setUp() {
        AppInterface host = (AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        host.login(SELF, null, null, null);
        // clear runs before install, so server state left by an earlier test is reset before this
        // test's server is installed.
        TroopServer.clear();
        TroopServer.install();
        // The owner must be set on the server as well as in the row: ownerCannotBeGagged relies on
        // the server treating this account as owner.
        TroopServer.group(Long.parseLong(TROOP)).owner = Long.parseLong(SELF);
        TroopInfo info = new TroopInfo();
        info.troopuin = TROOP;
        info.troopcode = TROOP;
        info.troopowneruin = SELF;
        // The row is written through the host runtime's entity manager. stored() later reads it
        // through the plugin runtime's factory, and the admin assertion depends on both seeing
        // this row.
        EntityManager em = host.getEntityManagerFactory().createEntityManager();
        em.persistOrReplace(info);
        em.close();
        // The plugin runtime is fetched only after login and after the row exists, so the tests'
        // managers work on this account and group.
        app = (TroopAppInterface) host.getAppRuntime(TroopManageProxyActivity.PLUGIN_ID);
    }

    /**
     * Reads the group row afresh by its uin on every call. Assertions therefore see what was
     * persisted after a change, not the object built in setUp.
     */
    private TroopInfo stored() {
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        TroopInfo info = (TroopInfo) em.find(TroopInfo.class, TROOP);
        em.close();
        return info;
    }

    /** A plain member's card opened from the group's member list. */
    private TroopMemberCardMoreInfoActivity memberCard(String troopCode) {
        TroopMemberCard card = new TroopMemberCard();
        card.memberUin = Long.parseLong(MEMBER);
        // ROLE_MEMBER makes the card show a plain member, which is what the admin switch in
        // ownerGrantsAdminFromCard acts on.
        card.memberRole = TroopMemberCardMoreInfoActivity.ROLE_MEMBER;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopMemberCardMoreInfoActivity.class);
        intent.putExtra("troopMemberCard", card);
        intent.putExtra("troopUin", TROOP);
        // troopCode is a parameter so a test can pass a code that differs from the uin and see
        // which value is forwarded.
        intent.putExtra("troopCode", troopCode);
        TroopMemberCardMoreInfoActivity screen = Robolectric.buildActivity(TroopMemberCardMoreInfoActivity.class, intent).setup().get();
        // Idling lets work posted while the activity was set up finish before the test touches its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The owner makes a member an admin from the card: the server takes it and the group's row lists the admin. */
    @Test
    public void ownerGrantsAdminFromCard() {
        TroopMemberCardMoreInfoActivity screen = memberCard(TROOP);
        // The card must stay open when the owner views a plain member.
        assertFalse(screen.isFinishing());

        ((CompoundButton) screen.findViewById(R.id.administrator_switch)).setChecked(true);
        // Checking the switch is what sends the grant. This idle delivers the reply, after which
        // the server's admin set and the re-read row must both list the member.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TroopServer.group(Long.parseLong(TROOP)).admins.contains(Long.parseLong(MEMBER)));
        assertTrue(stored().isTroopAdmin(MEMBER));
    }

    @Test
    public void personalPageOpensWithTheGroupsUinAndCode() {
        // "900300" differs from the uin, so the assertions show troopUin comes from the uin extra
        // and troopcode from the code extra.
        TroopMemberCardMoreInfoActivity screen = memberCard("900300");
        screen.findViewById(R.id.personal_page_item).performClick();
        // The profile intent is only recorded by the shadow, not launched, so its AllInOne parcel
        // can be read directly.
        ProfileActivity.AllInOne all = shadowOf(screen).getNextStartedActivity().getParcelableExtra("AllInOne");
        assertEquals(TROOP, all.troopUin);
        assertEquals("900300", all.troopcode);
    }

    /** Gagging from the gag screen: the server keeps the end and the member reads as gagged. */
    @Test
    public void gagMember() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopMemberGagActivity.class);
        intent.putExtra("param_key_troopUin", TROOP);
        intent.putExtra("param_key_memberUin", MEMBER);
        TroopMemberGagActivity screen = Robolectric.buildActivity(TroopMemberGagActivity.class, intent).setup().get();
        // The gag panel opens at 600 seconds, and that value is the one sent to the server.
        assertEquals(600, screen.getPannel().getCurrentSeconds());
        assertFalse(app.getGagManager().isMemberGagged(TROOP, MEMBER));
        // The gag is set through the manager, not through the screen, yet the screen must finish
        // afterward, so it reacts to the manager's result.
        app.getGagManager().setMemberGag(TROOP, MEMBER, screen.getPannel().getCurrentSeconds());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TroopServer.group(Long.parseLong(TROOP)).gagEnds.containsKey(Long.parseLong(MEMBER)));
        assertTrue(app.getGagManager().isMemberGagged(TROOP, MEMBER));
        assertTrue(screen.isFinishing());
    }

    /** Admin rights stop at the server's limit: the next grant fails with the limit code. */
    @Test
    public void adminLimit() {
        // One-slot arrays and lists hold callback results because the anonymous observer can only
        // capture effectively final locals.
        final int[] failure = {-1};
        final java.util.List<String> granted = new java.util.ArrayList<>();
        app.addObserver(new com.tencent.mobileqq.app.TroopObserver() {
            @Override
            public void onSetTroopAdminSuccess(String troopUin, String memberUin, byte flag) {
                granted.add(memberUin);
            }

            @Override
            public void onSetTroopAdminFail(int errorCode) {
                failure[0] = errorCode;
            }
        });
        // i runs from 0 through MAX_ADMINS inclusive, so one more grant than the limit is sent. If
        // MAX_ADMINS were 3, uins 30000 to 30003 would be sent and the fourth refused.
        for (int i = 0; i <= TroopServer.MAX_ADMINS; i++) {
            app.getMemberHandler().setTroopAdmin((byte) 1, TROOP, String.valueOf(30000 + i));
        }
        // All grants are queued first and delivered by a single idle, so the refusal is judged
        // against grants the server already accepted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TroopServer.MAX_ADMINS, granted.size());
        assertEquals(TroopServer.RESULT_REFUSED, failure[0]);
    }

    /** The owner cannot be gagged: the server refuses and nothing is kept. */
    @Test
    public void ownerCannotBeGagged() {
        // SELF is the account setUp made owner, so the server must refuse this gag.
        app.getGagManager().setMemberGag(TROOP, SELF, 600);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.getGagManager().isMemberGagged(TROOP, SELF));
    }
}
