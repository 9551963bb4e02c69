/*
 * Tests the group management screens against TroopServer. setUp logs 10001 in, clears and installs
 * the server, stores a TroopInfo row for group 200300 with 10001 as owner, and fetches the
 * plugin's TroopAppInterface through the host. Each screen is opened with troop_uin and uin
 * extras, and its rows and switches are found by integer tag. A change is checked both in the
 * server's group and in the stored TroopInfo row, which stored() rereads. Only the hub test goes
 * through TroopManageProxyActivity.
 */
package com.ralrevel.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.troop.server.TroopServer;
import com.ralrevel.TroopAppInterface;
import com.ralrevel.manager.activity.TroopManageActivity;
import com.ralrevel.manager.activity.TroopMemAuthoritySettingActivity;
import com.ralrevel.manager.activity.TroopSearchWayActivity;
import com.ralrevel.manager.activity.TroopSetJoinTypeActivity;
import com.ralrevel.manager.activity.TroopUpgradeActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.ralrevel.manager.base.TroopManagerObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cooperation.troop.TroopManageProxyActivity;

@RunWith(RobolectricTestRunner.class)
public class TroopManageTest {
    static final String SELF = "10001";
    static final String TROOP = "200300";

    TroopAppInterface app;

    @Before
    public void setUp() {
        AppInterface host = (AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        host.login(SELF, null, null, null);
        // Drops groups left by earlier tests, then installs the server, before anything below
        // reads it.
        TroopServer.clear();
        TroopServer.install();
        TroopInfo info = new TroopInfo();
        info.troopuin = TROOP;
        info.troopcode = TROOP;
        info.troopname = "测试群";
        info.troopowneruin = SELF;
        // This starting option lets the join-type test see a change to OPTION_NO_ONE and the
        // invite test switch to 1.
        info.cGroupOption = 2;
        EntityManager em = host.getEntityManagerFactory().createEntityManager();
        em.persistOrReplace(info);
        em.close();
        // Rows written through host in setUp are read back through app's EntityManager in the
        // tests below.
        app = (TroopAppInterface) host.getAppRuntime(TroopManageProxyActivity.PLUGIN_ID);
        TroopServer.group(Long.parseLong(TROOP)).owner = Long.parseLong(SELF);
    }

    /** The hub opens through the host's entry and lists the group's settings, each opening its screen. */
    @Test
    public void hubOpensFromHostEntry() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), TroopManageProxyActivity.class.getName());
        intent.putExtra(TroopManageProxyActivity.KEY_ACTIVITY_CLASS_NAME, TroopManageActivity.class.getName());
        intent.putExtra("troop_uin", TROOP);
        intent.putExtra("uin", SELF);
        Robolectric.buildActivity(TroopManageProxyActivity.class, intent).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TroopManageActivity.class.getName(), next.getComponent().getClassName());
        Activity hub = Robolectric.buildActivity(TroopManageActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hub.isFinishing());
        // the member-permissions row opens its screen for the group
        find(hub.getWindow().getDecorView(), 4, View.class).performClick();
        // The row starts its screen through the application, so the shadow application sees the
        // intent.
        Intent sub = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TroopMemAuthoritySettingActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(TROOP, sub.getStringExtra("troop_uin"));
    }

    /** The owner's hub shows the admins the host answers with, and its upgrade row is named for what it opens. */
    @Test
    public void hubShowsTheHostsAdmins() throws Exception {
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        TroopInfo info = (TroopInfo) em.find(TroopInfo.class, TROOP);
        // Two admin uins joined by "|". The hub is expected to show a count of 2 once its list is
        // loaded.
        info.Administrator = "20001|20002";
        info.maxAdminNum = 10;
        em.update(info);
        em.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopManageActivity.class);
        intent.putExtra("troop_uin", TROOP);
        intent.putExtra("uin", SELF);
        Activity hub = Robolectric.buildActivity(TroopManageActivity.class, intent).setup().get();
        // Tag 8 is the admin row; its count text is looked up by a raw resource id.
        TextView admins = (TextView) find(hub.getWindow().getDecorView(), 8, View.class).findViewById(2131235849);
        // Polls up to 20 times, idling and then sleeping 20 ms, until the count text arrives.
        for (int i = 0; i < 20 && !"共2人".contentEquals(admins.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("共2人", admins.getText().toString());

        // Tag 15 is the upgrade row. Its texts are collected to check that it carries
        // info_title_txt.
        View upgrade = find(hub.getWindow().getDecorView(), 15, View.class);
        assertTrue(texts(upgrade).contains(hub.getString(com.tencent.mobileqq.R.string.info_title_txt)));
        upgrade.performClick();
        Intent sub = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TroopUpgradeActivity.class.getName(), sub.getComponent().getClassName());
    }

    /**
     * Collects the text of every TextView under view, view itself included, depth-first.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Admin rights go through 0x904 to the server, which keeps them up to its limit. */
    @Test
    public void setAdminAuthorityThroughServer() {
        // One array per answer, in arrival order: success, the uins the server accepted, and
        // whether rights were set.
        final List<Object[]> answers = new ArrayList<>();
        app.addObserver(new TroopManagerObserver() {
            @Override
            public void onSetAdminAuthority(boolean success, List<Long> okUins, boolean isSet) {
                answers.add(new Object[]{success, okUins, isSet});
            }
        });
        app.getManagerHandler().sendSetAdminAuthority(Long.parseLong(TROOP), Arrays.asList(20001L, 20002L), true);
        // Idles so the answer can reach the observer before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertTrue((Boolean) answers.get(0)[0]);
        assertEquals(Arrays.asList(20001L, 20002L), answers.get(0)[1]);
        assertTrue(TroopServer.group(Long.parseLong(TROOP)).admins.contains(20002L));

        List<Long> many = new ArrayList<>();
        // Twenty more uins, 30000 to 30019.
        for (long uin = 30000; uin < 30020; uin++) many.add(uin);
        app.getManagerHandler().sendSetAdminAuthority(Long.parseLong(TROOP), many, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Two admins are already held, so the server accepts only MAX_ADMINS minus 2 of the
        // twenty; with a limit of 10, for example, that is 8.
        assertEquals(TroopServer.MAX_ADMINS - 2, ((List<?>) answers.get(1)[1]).size());
    }

    /**
     * Opens a management screen directly, without the proxy, with the extras these screens read,
     * then drains the looper so its startup requests are answered.
     */
    private Activity open(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("troop_uin", TROOP);
        intent.putExtra("uin", SELF);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search for the first view of the given type whose tag equals tag; Integer tags
     * compare by value. It returns null when none matches, which is why callers assertNotNull
     * where a row must exist.
     */
    private static View find(View view, Object tag, Class<?> type) {
        if (type.isInstance(view) && tag.equals(view.getTag())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tag, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Rereads the group's row through a new EntityManager on every call, so asserts see what the
     * screen saved.
     */
    private TroopInfo stored() {
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        TroopInfo info = (TroopInfo) em.find(TroopInfo.class, TROOP);
        em.close();
        return info;
    }

    /** Member permissions: forbidding temporary chats sets the privilege bit on the server and in the group's row. */
    @Test
    public void memberPermissionSwitchSetsPrivilege() {
        Activity screen = open(TroopMemAuthoritySettingActivity.class);
        // Tag 2 on the permissions screen is the temporary-chat switch.
        CompoundButton tempConv = (CompoundButton) find(screen.getWindow().getDecorView(), 2, CompoundButton.class);
        assertNotNull(tempConv);
        // Toggles whatever state the switch opened in. Afterwards bit 0x10000 must be set both on
        // the server and in the stored row.
        tempConv.setChecked(!tempConv.isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((TroopServer.group(Long.parseLong(TROOP)).appPrivilegeFlag & 0x10000) != 0);
        assertTrue((stored().dwAppPrivilegeFlag & 0x10000) != 0);
    }

    @Test
    public void openingPermissionsOfAGroupWithLockedInvitesChangesNothing() {
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        TroopInfo info = (TroopInfo) em.find(TroopInfo.class, TROOP);
        info.cGroupOption = 1;
        // With option 1 and bit 0x80 set in dwGroupFlagExt, merely opening the screen must leave
        // the server's allowMemberInvite at 0.
        info.dwGroupFlagExt |= 0x80;
        em.update(info);
        em.close();
        open(TroopMemAuthoritySettingActivity.class);
        assertEquals(0, TroopServer.group(Long.parseLong(TROOP)).allowMemberInvite);
    }

    /** Search way: switching search off sends both no-search flags and the group's row keeps it. */
    @Test
    public void searchWaySwitchOff() {
        Activity screen = open(TroopSearchWayActivity.class);
        // Tag 0 is the search switch, which must start on.
        CompoundButton search = (CompoundButton) find(screen.getWindow().getDecorView(), 0, CompoundButton.class);
        assertTrue(search.isChecked());
        search.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        TroopServer.Group group = TroopServer.group(Long.parseLong(TROOP));
        // Turning search off sets both no-search flags to 1 on the server and clears both search
        // flags in the stored row.
        assertEquals(1, group.noFingerOpen);
        assertEquals(1, group.noCodeFingerOpen);
        assertFalse(stored().mCanSearchByTroopUin);
        assertFalse(stored().mCanSearchByKeywords);
    }

    /** Upgrade: the group-grade row opens the group's upgrade page. */
    @Test
    public void upgradeOpensGroupPage() {
        Activity screen = open(TroopUpgradeActivity.class);
        // Tag 2 here is the group-grade row. The url of the page it opens must contain the group
        // number.
        View row = find(screen.getWindow().getDecorView(), 2, View.class);
        assertNotNull(row);
        row.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QQBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").contains(TROOP));
    }

    /** Join type: picking "verify" goes to the server and the group's row keeps the option. */
    @Test
    public void joinTypeChange() {
        Activity screen = open(TroopSetJoinTypeActivity.class);
        // The option constant is also the button's tag, so one value finds the view and is checked
        // on the server and in the row.
        View verify = find(screen.getWindow().getDecorView(), TroopSetJoinTypeActivity.OPTION_NO_ONE, CompoundButton.class);
        verify.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TroopSetJoinTypeActivity.OPTION_NO_ONE, TroopServer.group(Long.parseLong(TROOP)).addOption);
        assertEquals(TroopSetJoinTypeActivity.OPTION_NO_ONE, stored().cGroupOption);
    }
}
