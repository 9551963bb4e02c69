/*
 * Checks the personalization services of an account against their local stores. It covers
 * navigation decoration written to a per-account database table and read back, and card lists
 * saved and then loaded into the cache. It also covers custom praise settings read from
 * per-account config and handed out through the feed environment, and feed skins kept by account.
 * Robolectric supplies the Android runtime that the caches and config need.
 */
package com.syteria.personalize.business;

import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.config.LocalConfig;
import com.syteria.personalize.model.CardCacheData;
import com.syteria.personalize.model.CustomNaviCacheData;
import com.syteria.proxy.feedcomponent.FeedEnvImpl;
import com.syteria.proxy.feedcomponent.model.CustomPraiseData;
import com.syteria.proxy.feedcomponent.service.QzoneCustomPraiseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalizeServicesTest {

    /**
     * Builds a navigation record with only the three fields the tests compare; every other field
     * keeps its default.
     */
    private static CustomNaviCacheData navi(long uin, String url, long textColor) {
        CustomNaviCacheData data = new CustomNaviCacheData();
        data.uin = uin;
        data.profileNaviUrl = url;
        data.btnTextColor = textColor;
        return data;
    }

    @Test
    public void naviDecorationIsReadFromTheAccountsTable() {
        // The cache manager is looked up by record class, account 1001 and the navigation table
        // name, so the row lands where getNaviDeco for 1001 reads it; MODE_APPEND adds it to that
        // table.
        DbCacheManager table = DbCacheService.getInstance().getCacheManager(CustomNaviCacheData.class, 1001L,
                QzoneCustomService.TABLE_CUSTOM_NAVI);
        table.saveData(navi(1001L, "http://pic/navi.png", 0xFF112233L), DbCacheManager.MODE_APPEND);

        CustomNaviCacheData kept = QzoneCustomService.getInstance().getNaviDeco(1001L);
        assertEquals("http://pic/navi.png", kept.profileNaviUrl);
        assertEquals(0xFF112233L, kept.btnTextColor);
        assertTrue(QzoneCustomService.hasCustomNavi(kept));
        // Account 1002 has no row of its own, so the lookup yields null rather than another
        // account's record.
        assertNull(QzoneCustomService.getInstance().getNaviDeco(1002L));
    }

    @Test
    public void cardsSavedForAnAccountAreListedOnceTheCacheIsSetUp() {
        QZoneCardService service = QZoneCardService.getInstance();
        service.saveCardCache(4001L, CardCacheData.createFromResponse(4001L, 100L, 7, 1, "http://music/card"));
        // The list is read only after initCardCache; the card id 7 comes from the third argument
        // of createFromResponse.
        service.initCardCache(4001L);

        assertEquals(7, service.getCardList(4001L).get(0).iCardId);
    }

    @Test
    public void naviWithoutBackgroundIsNoCustomNaviAndEqualityComparesTheLook() {
        // An empty background url counts as no custom navigation, even with a colour set.
        assertFalse(QzoneCustomService.hasCustomNavi(navi(1L, "", 1L)));
        assertFalse(QzoneCustomService.hasCustomNavi(null));
        assertTrue(QzoneCustomService.naviEqual(null, null));
        assertFalse(QzoneCustomService.naviEqual(navi(1L, "a", 1L), null));
        assertTrue(QzoneCustomService.naviEqual(navi(1L, "a", 1L), navi(1L, "a", 1L)));
        // Same account and url but colour 1 against 2 makes the records unequal, so the colour is
        // part of the comparison.
        assertFalse(QzoneCustomService.naviEqual(navi(1L, "a", 1L), navi(1L, "a", 2L)));
        // Two requests for one colour return the same bitmap object, so bitmaps are cached by
        // colour.
        assertSame(QzoneCustomService.getInstance().getForwardBitMap(0xFF0000FF),
                QzoneCustomService.getInstance().getForwardBitMap(0xFF0000FF));
    }

    @Test
    public void customPraiseComesFromTheAccountsSettingsAndReachesTheFeedEnvironment() {
        // Item id and icon url are stored for account 2001 only; refreshLocalCache for that
        // account then loads them.
        LocalConfig.putLong4Uin(QzoneCustomPraiseServiceKeys.ITEM_ID, 77L, 2001L);
        LocalConfig.putString4Uin(QzoneCustomPraiseServiceKeys.ICON_URL, "http://pic/praise.png", 2001L);
        QzoneCustomPraiseService.getInstance().refreshLocalCache(2001L);

        CustomPraiseData data = new FeedEnvImpl().getCustomPraiseData();
        assertEquals(77L, data.itemId);
        assertEquals("http://pic/praise.png", data.praiseIconUrl);
        assertEquals(77L, data.toCellCustomPraise().iItemId);

        // Refreshing for 2002, which has no stored values, replaces the cached praise, so the
        // environment then returns null.
        QzoneCustomPraiseService.getInstance().refreshLocalCache(2002L);
        assertNull(new FeedEnvImpl().getCustomPraiseData());
    }

    @Test
    public void feedSkinsPutByTheEnvironmentAreKeptByAccount() {
        FeedEnvImpl env = new FeedEnvImpl();
        env.putFeedSkinData(3001L, "skin9", 100L, 2, "http://pic/skin.png");

        assertEquals("skin9", env.getSkinIdByUin(3001L));
        assertEquals(2, env.getSkinTypeByUin(3001L));
        assertEquals("http://pic/skin.png", env.getSkinUrlByUin(3001L));
        // The environment's write is visible through FeedSkinDataManager, so both read one
        // per-account store.
        assertEquals("skin9", FeedSkinDataManager.getInstance().getFeddSkinDataByUin(3001L).sSkinId);
        assertNull(env.getSkinIdByUin(3002L));
    }

    /** The settings keys of the custom praise (package-private in the service). */
    static class QzoneCustomPraiseServiceKeys {
        /**
         * The test relies on these strings equalling the keys the praise service reads.
         */
        static final String ITEM_ID = "custom_praise_item_id";
        static final String ICON_URL = "custom_praise_icon_url";
    }
}
