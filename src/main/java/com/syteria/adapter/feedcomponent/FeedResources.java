/*
 * Gives feed code static access to its resources, such as drawables, colors, dimensions, strings,
 * layouts, view ids, styleables and animations, through one pluggable IFeedResources
 * implementation kept in a static field. The host either registers an implementation with init()
 * or lets g() create one by reflection on first use. Each wrapper that reads from IFeedResources
 * goes through g(), except getDrawable and getDrawableId, which read the field directly and so
 * need it set beforehand. The nested ID classes hold the int keys that callers pass unchanged to
 * those wrappers, grouped by resource kind. Night mode is answered by FeedEnv rather than by the
 * resource implementation, and image pre-download is handed to ZipResDownloadManager.
 */
package com.syteria.adapter.feedcomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.syteria.proxy.vipcomponent.adapter.ZipResDownloadManager;

public class FeedResources {
    /**
     * Holds the one implementation shared by every static wrapper. It is package-private, so
     * classes in this package can also read or replace it directly. It stays null until init()
     * runs or until g() manages to create the reflective fallback.
     */
    static IFeedResources sFeedResources;

    /**
     * Overwrites any earlier value, including an instance g() already created. All later lookups
     * see the new implementation at once. Passing null clears the field, so the next g() call
     * tries the reflective fallback again.
     */
    public static void init(IFeedResources iFeedResources) {
        sFeedResources = iFeedResources;
    }

    /**
     * Only the string is forwarded, to the shared ZipResDownloadManager instance. Nothing here
     * checks or changes it, and no IFeedResources is needed, so this works before init().
     */
    public static void preDownloadFeedsPernalizeDiamondImage(Context context, String str) {
        ZipResDownloadManager.getmInstance().preDownloadZipImage(str);
    }

    /**
     * Returns the registered implementation, creating one lazily if none is set. While the field
     * is null, each call repeats the reflection attempt. So a class that fails to load costs a
     * lookup on every call until init() supplies an instance.
     */
    public static IFeedResources g() {
        if (sFeedResources == null) {
            // Fall back to the default implementation when nothing was registered through init()
            try {
                // Takes the first public constructor and calls it with no arguments. It fails if
                // the class is missing, has no public constructor (index 0 is then out of bounds),
                // or that constructor needs parameters. It also fails if the result is not an
                // IFeedResources. Every such failure is caught as a Throwable and leaves the field
                // null, so it surfaces below as the RuntimeException, not as the original cause.
                sFeedResources = (IFeedResources) Class.forName("com.syteria.proxy.feedcomponent.FeedResourcesImpl").getConstructors()[0].newInstance(new Object[0]);
            } catch (Throwable unused) {
            }
        }
        // Re-checks the field rather than trusting the try block, because a swallowed failure
        // leaves it null.
        if (sFeedResources != null) {
            return sFeedResources;
        }
        // Callers of g() get this unchecked exception when no implementation exists. Most wrappers
        // below let it propagate; getColor catches it.
        throw new RuntimeException("IFeedResources does not init");
    }

    /**
     * Reads the field without g(), so no reflective fallback happens. If neither init() nor an
     * earlier g() call has set the field, this call fails on the null reference. Keys come from
     * DrawableID, whose values run 547 to 806.
     */
    public static Drawable getDrawable(int i) {
        return sFeedResources.getDrawable(i);
    }

    /**
     * Uses the field directly, like getDrawable, so it has the same precondition that the field is
     * already set. The int is handed over unchanged, so the mapping from a DrawableID key to the
     * returned int lives entirely in the implementation.
     */
    public static int getDrawableId(int i) {
        return sFeedResources.getDrawableId(i);
    }

    /**
     * Catches any Exception, either the "does not init" RuntimeException from g() or a failure
     * inside the implementation. In that case it logs the stack trace and returns 0. A caller
     * therefore cannot tell a real color value of 0 from a failed lookup. For example,
     * getColor(ColorID.LINK), which is 3, with no implementation registered and the fallback class
     * absent, returns 0 instead of throwing.
     */
    public static int getColor(int i) {
        try {
            return g().getColor(i);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same ColorID keys as getColor but without the catch, so a missing implementation throws here
     * rather than yielding 0.
     */
    public static int getColorId(int i) {
        return g().getColorId(i);
    }

    /**
     * The only lookup keyed by a String rather than an int from the ID classes. None of the nested
     * classes supplies values for it.
     */
    public static float getTextSize(String str) {
        return g().getTextSize(str);
    }

    /**
     * Answered by FeedEnv.g(), not by IFeedResources. It works without init() as long as FeedEnv
     * is set up, and it is unaffected by which resource implementation is registered.
     */
    public static boolean isNightModeTheme() {
        return FeedEnv.g().isNightMode();
    }

    /**
     * Takes a DimensionID key (274 to 288) and returns the implementation's int result.
     * getDimension below takes the same keys but returns a float.
     */
    public static int getDimensionPixelSize(int i) {
        return g().getDimensionPixelSize(i);
    }

    /**
     * Same DimensionID keys as getDimensionPixelSize. The float result is whatever the
     * implementation returns for the key, with no rounding applied here.
     */
    public static float getDimension(int i) {
        return g().getDimension(i);
    }

    /**
     * Keys come from IntegerID, whose only named entry is 820.
     */
    public static int getInteger(int i) {
        return g().getInteger(i);
    }

    /**
     * Takes StringID keys (1093 to 1108). For the TextID keys, use getText, which returns a
     * CharSequence.
     */
    public static String getString(int i) {
        return g().getString(i);
    }

    /**
     * Takes TextID keys (1366 and 1367). The CharSequence result is passed through as returned, so
     * any styling the implementation attaches survives.
     */
    public static CharSequence getText(int i) {
        return g().getText(i);
    }

    /**
     * Takes AnimationID keys (4098 to 4101), the highest-numbered group in this class.
     */
    public static int getAnimationId(int i) {
        return g().getAnimationId(i);
    }

    /**
     * Takes LayoutID keys. Those ints overlap StyleID values, so passing a StyleID constant here
     * is not rejected. The int is simply looked up as a layout key.
     */
    public static int getLayoutId(int i) {
        return g().getLayoutId(i);
    }

    /**
     * Takes ViewID keys, including the few ViewID entries numbered 410 to 430, well below
     * ViewID.BASE.
     */
    public static int getViewId(int i) {
        return g().getViewId(i);
    }

    /**
     * Returns Object, so the caller must cast to whatever the implementation supplies for a
     * StyleID key.
     */
    public static Object getStyleable(int i) {
        return g().getStyleable(i);
    }

    /**
     * A pure range test that touches no implementation, so it works before init().
     */
    public static boolean isNetDrawable(int i) {
        // Both bounds are inclusive: the lower bound is NetDrawableID.BASE and the upper literal
        // equals NetDrawableID.MAX. So 1911 and 2183 return true, while 2184 (ViewID.BASE and
        // ViewID.FEED_VIEW) returns false. Changing MAX without changing this literal would make
        // the two disagree.
        return i >= NetDrawableID.BASE && i <= 2183;
    }

    public static Drawable getNetDrawable(int i) {
        return null;
    }

    /**
     * Defines the int range that isNetDrawable accepts. The named entries 1912 to 1922 lie inside
     * it. Like every nested ID class here, it only carries constants; its public no-argument
     * constructor has no body.
     */
    public static class NetDrawableID {
        /**
         * Lower bound of the range tested by isNetDrawable; no named entry uses this exact value.
         */
        public static final int BASE = 1911;
        /**
         * Upper bound of the range. It sits exactly one below ViewID.BASE, so the two ranges touch
         * but do not overlap.
         */
        public static final int MAX = 2183;
        public static final int QZONE_DETAIL_PANEL_COPY = 1918;
        public static final int QZONE_DETAIL_PANEL_FORWORD = 1919;
        public static final int QZONE_DETAIL_PANEL_FORWORD_BROWSER = 1920;
        public static final int QZONE_DETAIL_PANEL_NONE = 1921;
        public static final int QZONE_DETAIL_PANEL_VIEW = 1922;
        public static final int QZONE_FEED_VIDEO_MORE = 1916;
        public static final int QZONE_FEED_VIDEO_REPLAY = 1915;
        public static final int QZONE_ICON_ACTION_SHEET_WEIBO = 1917;
        public static final int QZONE_VIDEO2_BG_COMMENTS = 1912;
        public static final int QZONE_VIDEO2_BG_COMMENTS_MUTANT = 1913;
        public static final int QZONE_VIDEO_ROUNDED_COVER = 1914;

        public NetDrawableID() {
        }
    }

    /**
     * Keys for getDimensionPixelSize and getDimension. Entries run from 274 to 288 above the base
     * of 273.
     */
    public static class DimensionID {
        /**
         * Named BASE_ID, unlike the BASE used in the other groups; code that reads a group's base
         * by name must allow for this.
         */
        public static final int BASE_ID = 273;
        public static final int DP_10 = 277;
        public static final int DP_5 = 278;
        public static final int DP_7 = 279;
        public static final int FEED_ITEM_MARGIN_LEFT = 274;
        public static final int FEED_ITEM_MARGIN_RIGHT = 275;
        public static final int FEED_ITEM_USERNAME_TEXT_SIZE = 276;
        public static final int FEED_LBS_EVENT_AVATAR_SIZE = 285;
        public static final int FEED_LBS_EVENT_AVATAR_SIZE_BIG = 286;
        public static final int FEED_LBS_EVENT_AVATAR_SIZE_SMALL = 287;
        public static final int FEED_SPECIAL_CARE_IN_CONTAINER_HEIGHT = 281;
        public static final int FEED_SPECIAL_CARE_IN_CONTAINER_ICON_SIZE = 284;
        public static final int FEED_SPECIAL_CARE_IN_CONTAINER_VIEWPAGER_BETWEEN_MARGIN = 283;
        public static final int FEED_SPECIAL_CARE_IN_CONTAINER_VIEWPAGER_PADDING = 282;
        public static final int FEED_SPECIAL_CARE_IN_CONTAINER_WIDTH = 280;
        public static final int FEED_TITLE_BAR_HEIGHT_FOR_TRANSPARENT = 288;

        public DimensionID() {
        }
    }

    /**
     * Keys for getColor and getColorId. Unlike the other groups, this class has no BASE. Its
     * values are small ints from 1 to 32 with gaps at 15, 16, 17 and 19, so a new color must not
     * reuse a taken number.
     */
    public static class ColorID {
        public static final int COLOR_B1 = 22;
        public static final int COLOR_FEED_BG1 = 26;
        public static final int COLOR_FEED_BG2 = 27;
        public static final int COLOR_FEED_GAP = 13;
        public static final int COLOR_FEED_THEME_ALBUM_MORE = 18;
        public static final int COLOR_GRAY = 11;
        public static final int COLOR_L1 = 14;
        public static final int COLOR_L3 = 8;
        public static final int COLOR_OUTLINE = 10;
        public static final int COLOR_T1 = 23;
        public static final int COLOR_T2 = 9;
        public static final int COLOR_T3 = 21;
        public static final int COLOR_T5 = 24;
        public static final int COLOR_T9 = 29;
        public static final int CONTENT = 1;
        public static final int CONTENT_SECOND = 2;
        public static final int DEFAULT_BACKGROUND = 7;
        public static final int FEED_BACKGROUND = 20;
        public static final int FEED_CANVAS_RECOMM_ACTION_TEXT_COLOR = 30;
        public static final int FEED_COMMENT_CONTENT_2 = 32;
        public static final int FEED_COMMENT_NICKNAME_COLOR_1 = 31;
        public static final int FEED_RECOMM_ACTION_DEFAULT_COLOR = 25;
        public static final int HIGHLIGHT = 6;
        public static final int HINT = 4;
        public static final int LIGHTGREY = 28;
        public static final int LINK = 3;
        public static final int NICKNAME_VIP = 5;
        public static final int VIDEO_REMARK_BG = 12;

        public ColorID() {
        }
    }

    /**
     * Keys for getAnimationId. The base of 4097 stands apart from every other group's numbering.
     */
    public static class AnimationID {
        public static final int BASE = 4097;
        public static final int FEED_AUTO_VIDEO_SOUND_TIP_ZOOM_IN = 4100;
        public static final int FEED_AUTO_VIDEO_SOUND_TIP_ZOOM_OUT = 4101;
        public static final int OPERATION_PRAISE_ZOOM_IN = 4099;
        public static final int OPERATION_PRAISE_ZOOM_OUT = 4098;

        public AnimationID() {
        }
    }

    /**
     * Keys for getInteger: one named entry just above the base of 819.
     */
    public static class IntegerID {
        public static final int BASE = 819;
        public static final int FEED_LEFT_THUMB_SUMMARY_MAX_LINES = 820;

        public IntegerID() {
        }
    }

    /**
     * Keys for getString. The entries fill 1093 to 1108 without gaps, so the next free value is
     * 1109.
     */
    public static class StringID {
        public static final int BASE = 1092;
        public static final int FEED_ADV_VIDEO_ACTION_GET_MORE = 1098;
        public static final int FEED_ADV_VIDEO_ACTION_REPLAY = 1099;
        public static final int FEED_CANVAS_RECOMM_ACTION_OPEN = 1106;
        public static final int FEED_COMMENT_MORE = 1094;
        public static final int FEED_COMMENT_UNFOLD = 1095;
        public static final int FEED_ENTER_LIVE_ROOM_HINT = 1108;
        public static final int FEED_LIVE_OWNER_LEAVE_ERROR_HINT = 1107;
        public static final int FEED_REPLY_COUNT_TEMPLATE = 1093;
        public static final int FEED_SPECIAL_CARE_OVER = 1096;
        public static final int FEED_SPECIAL_CARE_PERCENT_FRIENDS = 1097;
        public static final int FEED_VIDEO_FLOAT_CONTINUE_PLAY = 1103;
        public static final int FEED_VIDEO_FLOAT_CONTINUE_PLAY_WARN = 1104;
        public static final int FEED_VIDEO_FLOAT_MORE = 1100;
        public static final int FEED_VIDEO_FLOAT_NETWORK_DISCONNECT_WARN = 1105;
        public static final int FEED_VIDEO_FLOAT_REDPACKET = 1101;
        public static final int FEED_VIDEO_FLOAT_REPLAY = 1102;

        public StringID() {
        }
    }

    /**
     * Keys for getText. Its base of 1365 is five times 273. DimensionID.BASE_ID is 273, and the
     * DrawableID, IntegerID and StringID bases are its second, third and fourth multiples.
     */
    public static class TextID {
        public static final int BASE = 1365;
        public static final int FEED_OPERATION_PRIASE = 1367;
        public static final int FEED_OPERATION_PRIASED = 1366;

        public TextID() {
        }
    }

    /**
     * Keys for getStyleable. The base of 1638 is the same value as LayoutID.BASE, and the entries
     * (1639 to 1670, skipping 1655 to 1657) overlap layout keys. For example, 1654 is both
     * MMARKABLE_MARKVISIBLE here and LayoutID.DETAIL_FEED_COMMENT, so the wrapper called decides
     * how the int is read.
     */
    public static class StyleID {
        public static final int BASE = 1638;
        public static final int CELLTEXTVIEW = 1658;
        public static final int CELLTEXTVIEW_MAX_LINES = 1662;
        public static final int CELLTEXTVIEW_MAX_WIDTH = 1661;
        public static final int CELLTEXTVIEW_PADDINGBOTTOM = 1667;
        public static final int CELLTEXTVIEW_PADDING_LEFT = 1664;
        public static final int CELLTEXTVIEW_PADDING_RIGHT = 1665;
        public static final int CELLTEXTVIEW_PADDING_TOP = 1666;
        public static final int CELLTEXTVIEW_SINGLELINE = 1660;
        public static final int CELLTEXTVIEW_TEXT = 1663;
        public static final int CELLTEXTVIEW_TEXT_COLOR = 1668;
        public static final int CELLTEXTVIEW_TEXT_SIZE = 1659;
        public static final int CUSTOM_GRIDLAYOUT_COLUMN_WIDTH = 1643;
        public static final int CUSTOM_GRIDLAYOUT_HORIZONTAL_SPACING = 1640;
        public static final int CUSTOM_GRIDLAYOUT_NUM_COLUMNS = 1644;
        public static final int CUSTOM_GRID_LAYOUT = 1639;
        public static final int CUSTOM_GRID_LAYOUT_STRETCH_MODE = 1642;
        public static final int CUSTOM_GRID_LAYOUT_VERTICALSPACING = 1641;
        public static final int MARKABLE = 1645;
        public static final int MARKABLE_MARK = 1646;
        public static final int MARKABLE_MARKHEIGHT = 1649;
        public static final int MARKABLE_MARKOFFSETX = 1650;
        public static final int MARKABLE_MARKOFFSETY = 1651;
        public static final int MARKABLE_MARKPOSITION = 1652;
        public static final int MARKABLE_MARKSCALETYPE = 1653;
        public static final int MARKABLE_MARKVISIBLEWHENSELECTED = 1647;
        public static final int MARKABLE_MARKWIDTH = 1648;
        /**
         * Spelled with a doubled leading M, unlike the other MARKABLE entries. The name is
         * referenced as written, so any rename has to change every use.
         */
        public static final int MMARKABLE_MARKVISIBLE = 1654;
        public static final int RECOMMEND_ACTION_BUTTON_STYLE = 1669;
        public static final int RECOMMEND_ACTION_PROGRESS_COLOR = 1670;

        public StyleID() {
        }
    }

    /**
     * Keys for getViewId, mostly from 2185 up to 2644. Several names also appear in DrawableID
     * with different values, such as VIDEO_PLAY_FLOAT_MORE (2509 here, 771 there). The group a
     * constant comes from therefore matters, not just its name.
     */
    public static class ViewID {
        public static final int AUDIO_FEED_BUBBLE = 2196;
        public static final int AUDIO_FEED_BUBBLE_FORWARD = 2203;
        /**
         * Starts right after NetDrawableID.MAX. It is the only base in this file that a named
         * entry reuses: FEED_VIEW has the same value.
         */
        public static final int BASE = 2184;
        public static final int COMMENT_LOADING_PROGRESS = 2240;
        public static final int COMMENT_LOADING_TIPS = 2241;
        public static final int FEED_ATTACH_VIEW = 2191;
        public static final int FEED_AUTO_VIDEO = 2204;
        public static final int FEED_CANVAS_RECOMM_ACTION_AREA_STUB = 2598;
        public static final int FEED_COMMENT_AREA = 2205;
        public static final int FEED_COMMENT_AREA_STUB = 2207;
        public static final int FEED_COMMENT_LIKE_BUTTON = 2625;
        public static final int FEED_COMMENT_LIKE_TEXT = 2626;
        public static final int FEED_COMMENT_MORE_TOP_AREA = 2197;
        public static final int FEED_COMMENT_MORE_TOP_STUB = 2212;
        public static final int FEED_CONTAINER_AREA_STUB = 2303;
        public static final int FEED_CONTAINER_VIEW_PAGER = 2304;
        public static final int FEED_CONTAINER_VIEW_PAGER_INDICATOR = 2305;
        public static final int FEED_CONTENT_CONTAINER = 2603;
        public static final int FEED_CONTENT_LEFT_THUMB_VIEW = 2193;
        public static final int FEED_CONTENT_LEFT_THUMB_VIEW_FORWARD = 2201;
        public static final int FEED_CONTENT_QBOSS_PSV_ADV_VIEW = 2624;
        public static final int FEED_CONTENT_VIDEO_STUB_FORWARD = 2200;
        public static final int FEED_CONTENT_VIEW = 2195;
        public static final int FEED_CONTENT_VIEW_FORWARD = 2202;
        public static final int FEED_CONTENT_VIEW_FORWARD_CONTAINER = 2604;
        public static final int FEED_CONTENT_VIEW_FORWARD_VIDEO = 2605;
        public static final int FEED_CONTENT_VIEW_VIDEO = 2602;
        public static final int FEED_DATE = 2185;
        public static final int FEED_DATE_HEADER_AREA_STUB = 2577;
        public static final int FEED_DATE_HEADER_DATEICON = 2576;
        public static final int FEED_DATE_HEADER_DATETEXT = 2575;
        public static final int FEED_DETAIL_CONTENT_STUB = 2310;
        public static final int FEED_DETAIL_FORWARD_CONTENT = 2455;
        public static final int FEED_DETAIL_FORWARD_CONTENT_STUB = 2311;
        public static final int FEED_FAKE_GAP = 2469;
        public static final int FEED_FAKE_GAP_LINE = 2570;
        public static final int FEED_FAMOUS_RECOMM_AREA_STUB = 2386;
        public static final int FEED_FOLLOWGUIDE_AVATARS = 2638;
        public static final int FEED_FOLLOWGUIDE_ICON = 2635;
        public static final int FEED_FOLLOWGUIDE_ROOT = 2634;
        public static final int FEED_FOLLOWGUIDE_SUMMARY = 2637;
        public static final int FEED_FOLLOWGUIDE_TITLE = 2636;
        public static final int FEED_FORWARD_TITLE_VIEW = 2412;
        public static final int FEED_FRIENDS_BIRTHDAY_GIFT_IMAGE = 2399;
        public static final int FEED_FRIENDS_BIRTHDAY_GIFT_JUMP_BTN = 2397;
        public static final int FEED_FRIENDS_BIRTHDAY_GIFT_LAYOUT = 2391;
        public static final int FEED_FRIENDS_BIRTHDAY_GIFT_NAME = 2398;
        public static final int FEED_FRIENDS_BIRTHDAY_GIFT_VIEW_STUB = 2392;
        public static final int FEED_FRIENDS_BIRTHDAY_SEND_GIFT_IMAGE = 2401;
        public static final int FEED_FRIENDS_BIRTHDAY_SEND_GIFT_NAME = 2400;
        public static final int FEED_FRIENDS_BITTHDAY_GIFT_0 = 2393;
        public static final int FEED_FRIENDS_BITTHDAY_GIFT_1 = 2394;
        public static final int FEED_FRIENDS_BITTHDAY_GIFT_2 = 2395;
        public static final int FEED_FRIENDS_BITTHDAY_GIFT_MORE = 2396;
        public static final int FEED_FRIENDS_BITTHDAY_GIFT_PLACEHOLDER_0 = 2402;
        public static final int FEED_FRIENDS_BITTHDAY_GIFT_PLACEHOLDER_1 = 2403;
        public static final int FEED_FRIENDS_BITTHDAY_GIFT_PLACEHOLDER_2 = 2404;
        public static final int FEED_FRIEND_ANNIVERSARY_BACKGROUND_PIC = 2489;
        public static final int FEED_FRIEND_ANNIVERSARY_CONTENT_AREA = 2499;
        public static final int FEED_FRIEND_ANNIVERSARY_DESC_2 = 2493;
        public static final int FEED_FRIEND_ANNIVERSARY_DROPDOWN_BUTTON = 2487;
        public static final int FEED_FRIEND_ANNIVERSARY_KNOW_DAY_DESC = 2498;
        public static final int FEED_FRIEND_ANNIVERSARY_LEFT_AVATAR = 2490;
        public static final int FEED_FRIEND_ANNIVERSARY_LEFT_OPERATION_AREA = 2485;
        public static final int FEED_FRIEND_ANNIVERSARY_LEFT_OPERATION_LAYOUT = 2506;
        public static final int FEED_FRIEND_ANNIVERSARY_OPERATION1_ICON = 2494;
        public static final int FEED_FRIEND_ANNIVERSARY_OPERATION1_TEXT = 2496;
        public static final int FEED_FRIEND_ANNIVERSARY_OPERATION2_ICON = 2495;
        public static final int FEED_FRIEND_ANNIVERSARY_OPERATION2_TEXT = 2497;
        public static final int FEED_FRIEND_ANNIVERSARY_PIC_AREA = 2484;
        public static final int FEED_FRIEND_ANNIVERSARY_RIGHT_AVATAR = 2491;
        public static final int FEED_FRIEND_ANNIVERSARY_RIGHT_AVATAR2 = 2500;
        public static final int FEED_FRIEND_ANNIVERSARY_RIGHT_AVATAR3 = 2501;
        public static final int FEED_FRIEND_ANNIVERSARY_RIGHT_COLORCOVER = 2502;
        public static final int FEED_FRIEND_ANNIVERSARY_RIGHT_FRAME1 = 2504;
        public static final int FEED_FRIEND_ANNIVERSARY_RIGHT_FRAME2 = 2505;
        public static final int FEED_FRIEND_ANNIVERSARY_RIGHT_OPERATION_AREA = 2486;
        public static final int FEED_FRIEND_ANNIVERSARY_RIGHT_OPERATION_LAYOUT = 2507;
        public static final int FEED_FRIEND_ANNIVERSARY_RIGHT_TEXTCOVER = 2503;
        public static final int FEED_FRIEND_ANNIVERSARY_TITLE = 2488;
        public static final int FEED_FRIEND_ANNIVERSARY_TITLE_1 = 2599;
        public static final int FEED_FRIEND_ANNIVERSARY_TITLE_2 = 2600;
        public static final int FEED_FRIEND_ANNIVERSARY_TITLE_3 = 2601;
        public static final int FEED_FUNCTION_GUIDE_BANNER = 2416;
        public static final int FEED_FUNCTION_GUIDE_BUTTON = 2419;
        public static final int FEED_FUNCTION_GUIDE_RIGHT_CORNER_ICON = 2415;
        public static final int FEED_FUNCTION_GUIDE_SUMMARY = 2418;
        public static final int FEED_FUNCTION_GUIDE_TITLE = 2417;
        public static final int FEED_GOODS_AREA_STUB = 2213;
        public static final int FEED_HORIZONTAL_GALLERY = 2639;
        public static final int FEED_HORIZONTAL_GALLERY_EVENT_TAG_ITEM_SINGLE = 2643;
        public static final int FEED_HORIZONTAL_SELECT_EVENT_TAG_JOIN_LIST = 2641;
        public static final int FEED_HORIZONTAL_SELECT_EVENT_TAG_PIC = 2640;
        public static final int FEED_HORIZONTAL_SELECT_EVENT_TAG_PIC_MASK = 2644;
        public static final int FEED_HORIZONTAL_SELECT_EVENT_TAG_TITLE = 2642;
        public static final int FEED_LBS_BUBBLE_LAYOUT = 2516;
        public static final int FEED_LBS_EVENT_AVATAR_GAP = 2521;
        public static final int FEED_LBS_EVENT_AVATAR_LEFT = 2517;
        public static final int FEED_LBS_EVENT_AVATAR_RIGHT = 2518;
        public static final int FEED_LBS_EVENT_DESCRIPTION = 2520;
        public static final int FEED_LBS_EVENT_JUMPING_ICON = 2519;
        public static final int FEED_LBS_EVENT_STUB = 2515;
        public static final int FEED_OPERATION_COMMENT = 2189;
        public static final int FEED_OPERATION_FORWARD = 2190;
        public static final int FEED_OPERATION_LINE = 2332;
        public static final int FEED_OPERATION_MOREBUTTON = 2245;
        public static final int FEED_OPERATION_MOREBUTTON_VIEW = 2246;
        public static final int FEED_OPERATION_PLACEHOLDER = 2333;
        public static final int FEED_OPERATION_PRAISE = 2188;
        public static final int FEED_OPERATION_ROOT = 2187;
        public static final int FEED_PICUP_OPERATION_MOREBUTTON_VIEW = 2306;
        public static final int FEED_PIC_TEXT_CARD_VIEW = 2606;
        public static final int FEED_PLAY_BAR_AREA_STUB = 2206;
        public static final int FEED_PRAISE_AVATARS_VIEW = 2192;
        public static final int FEED_PRAISE_AVATAR_LIST = 2198;
        public static final int FEED_RECOMMEND_FRIENDS_HORIZONTAL_CARD_VIEW_STUB = 2389;
        public static final int FEED_RECOMMEND_FRIENDS_IN_CONTAINER_JUMPING_TEXT = 2414;
        public static final int FEED_RECOMMEND_FRIEND_CARD_IN_CONTAINER_JUMPING_TAB_JUMP_BUTTON = 2390;
        public static final int FEED_RECOMM_ACTION_AREA_STUB = 2210;
        public static final int FEED_RECOMM_ACTION_AREA_STUB_B = 2299;
        /**
         * This entry and the next few (410 to 430) lie far below BASE. A range check from BASE
         * upward would not treat them as view keys, unlike the isNetDrawable test used for the net
         * drawable range.
         */
        public static final int FEED_RECOMM_ACTION_BOTTOM_BAR = 411;
        public static final int FEED_RECOMM_ACTION_BOTTOM_BAR_DESC = 412;
        public static final int FEED_RECOMM_ACTION_BUTTON_CNT = 2301;
        public static final int FEED_RECOMM_ACTION_CARD_UP_ARROW = 430;
        public static final int FEED_RECOMM_ACTION_DO = 410;
        public static final int FEED_RECOMM_ACTION_UP_ARROW = 413;
        public static final int FEED_RECOMM_BOTTOM_VIEW_MORE_TEXT = 2607;
        public static final int FEED_RECOMM_HEADER_STUB = 2208;
        public static final int FEED_RECOMM_PRAISE_CNT = 2300;
        public static final int FEED_SEPARATOR = 2186;
        public static final int FEED_SPECIAL_CARE_ADD_BUTTON = 2317;
        public static final int FEED_SPECIAL_CARE_ADD_BUTTON_DESCRIPTION = 2318;
        public static final int FEED_SPECIAL_CARE_AREA_STUB = 2319;
        public static final int FEED_SPECIAL_CARE_DESCRIPTION = 2316;
        public static final int FEED_SPECIAL_CARE_ICON = 2314;
        public static final int FEED_SPECIAL_CARE_IN_CONTAINER_ICON_OUT_LAYOUT = 2324;
        public static final int FEED_SPECIAL_CARE_IN_CONTAINER_JUMPING_ICON = 2320;
        public static final int FEED_SPECIAL_CARE_IN_CONTAINER_JUMPING_TEXT = 2321;
        public static final int FEED_SPECIAL_CARE_IN_CONTAINER_OUT_LAYOUT = 2325;
        public static final int FEED_SPECIAL_CARE_NICKNAME = 2315;
        public static final int FEED_SUGGEST_MORE = 2407;
        public static final int FEED_SUGGEST_MORE_B_STUB = 2411;
        public static final int FEED_SUGGEST_MORE_IMAGE = 2409;
        public static final int FEED_SUGGEST_MORE_STUB = 2406;
        public static final int FEED_SUGGEST_MORE_TEXT = 2408;
        public static final int FEED_TITLE_VIEW = 2199;
        public static final int FEED_TOP_HEADER_STUB = 2209;
        public static final int FEED_TOUCHFLIP_IMAGE = 2615;
        public static final int FEED_VIDEO_ROUNDED_COVER_UP = 2513;
        /**
         * Equals BASE, so 2184 is both the group's base and a usable view key.
         */
        public static final int FEED_VIEW = 2184;
        public static final int FEED_VISIT_VIEW = 2331;
        public static final int ID_ACTION_STAR1 = 2217;
        public static final int ID_ACTION_STAR2 = 2218;
        public static final int ID_ACTION_STAR3 = 2219;
        public static final int ID_ACTION_STAR4 = 2220;
        public static final int ID_ACTION_STAR5 = 2221;
        public static final int ID_AUDIO_PLAY_BUTTON = 2584;
        public static final int ID_AUDIO_PLAY_BUTTON_PROGRESS = 2586;
        public static final int ID_AUDIO_PLAY_BUTTON_TEXT = 2585;
        public static final int ID_AUTHOR_INFO_USER_INFO = 2257;
        public static final int ID_BUTTON_BUY = 2238;
        public static final int ID_CCOMMENT_CONTENT = 2253;
        public static final int ID_COMMENT_AUTHOR = 2251;
        public static final int ID_COMMENT_CONTENTT_TEXT_VIEW = 2258;
        public static final int ID_COMMENT_IMG_USER_ICON = 2250;
        public static final int ID_COMMENT_PICTURE_GRID = 2256;
        public static final int ID_COMMENT_PUBLISH_DESCIPTION = 2252;
        public static final int ID_COMMENT_REPLY_BUTTON = 2255;
        public static final int ID_COMMENT_REPLY_CONTAINER = 2254;
        public static final int ID_CONTAINER_FEED_GOODS = 2232;
        public static final int ID_FAMOUS_RECOMM_FOLLOW_AVATARS_VIEW = 2387;
        public static final int ID_FAMOUS_RECOMM_FOLLOW_BTN = 2388;
        public static final int ID_FEEDS_AUTO_VIDEO__SOUND_TIPS_VIEW = 2289;
        public static final int ID_FEED_ADV_DRESS = 2470;
        public static final int ID_FEED_ADV_DRESS_BG = 2471;
        public static final int ID_FEED_CONTENT_TEXT_VIEW = 2259;
        public static final int ID_FEED_DATE_HEADER = 2578;
        public static final int ID_FEED_DETAIL_COMMENT = 2608;
        public static final int ID_FEED_DETAIL_COMMENT_CONTAINER = 2273;
        public static final int ID_FEED_DETAIL_FORWARD_CONTAINER = 2274;
        public static final int ID_FEED_DETAIL_PRAISE = 2272;
        public static final int ID_FEED_DETAIL_PRAISE_CONTAINER = 2271;
        public static final int ID_FEED_DETAIL_RICH_CONTAINER = 2260;
        public static final int ID_FEED_DETAIL_TITLE_BIG = 2290;
        public static final int ID_FEED_IMG_INFO = 2265;
        public static final int ID_FEED_IMG_INFO_CONTAINER = 2264;
        public static final int ID_FEED_INFO_FEED_COUNT = 2268;
        public static final int ID_FEED_INFO_FEED_REFER = 2262;
        public static final int ID_FEED_INFO_FEED_REMARK = 2263;
        public static final int ID_FEED_INFO_FEED_SOURCE = 2261;
        public static final int ID_FEED_LBS_CONTAINER = 2313;
        public static final int ID_FEED_LBS_INFO = 2312;
        public static final int ID_FEED_OPERATE_CONTAINER = 2270;
        public static final int ID_FEED_PHOTO_DESCRPTION = 2275;
        public static final int ID_FEED_PHOTO_DESCRPTION_CONTAINER = 2276;
        public static final int ID_FEED_RECOMM_HEADER_BARAREA = 2472;
        public static final int ID_FEED_SEARCH_NO_RESULT_TIP = 2579;
        public static final int ID_FEED_SEARCH_NO_RESULT_TIP_CONTENT_AREA = 2582;
        public static final int ID_FEED_SEARCH_NO_RESULT_TIP_DESC = 2581;
        public static final int ID_FEED_SEARCH_NO_RESULT_TIP_MONTH = 2580;
        public static final int ID_FEED_SEARCH_SEPARATOR = 2242;
        public static final int ID_FEED_SEPARATOR = 2230;
        public static final int ID_FEED_VIDEO_RECOMM_GRID_IMAGE = 2450;
        public static final int ID_FEED_VIDEO_RECOMM_GRID_MORE_VIDEO = 2452;
        public static final int ID_FEED_VIDEO_RECOMM_GRID_TEXT = 2451;
        public static final int ID_GOODS_IMAGE = 2231;
        public static final int ID_GUIDE_COMMENT_BAR = 2413;
        public static final int ID_HEAD_MINUS_REPORT = 2228;
        public static final int ID_LIKE_CONTAINER = 2277;
        public static final int ID_MESSAGE_ITEM_BACKPLANE = 2247;
        public static final int ID_MESSAGE_ITEM_BACKPLANE_WRAP = 2248;
        public static final int ID_MESSAGE_ITEM_INTERESTING_PIC = 2308;
        public static final int ID_MESSAGE_ITEM_LINE = 2309;
        public static final int ID_PERMISSION_ICON = 2269;
        public static final int ID_PERMISSION_INFO = 2266;
        public static final int ID_PRAISE_VIEW = 2229;
        public static final int ID_READ_CENTER_AUTHOR_ICON = 2281;
        public static final int ID_READ_CENTER_AUTHOR_NICKNAME = 2282;
        public static final int ID_READ_CENTER_FEED_LINK = 2283;
        public static final int ID_RECOMM_ACTION_ACTION_AREA = 2424;
        public static final int ID_RECOMM_ACTION_AREA = 2334;
        public static final int ID_RECOMM_ACTION_BOTTOM_DESC = 2426;
        public static final int ID_RECOMM_ACTION_BUTTON = 2216;
        public static final int ID_RECOMM_ACTION_CARD_UP_ARROW = 2428;
        public static final int ID_RECOMM_ACTION_DESC_AREA = 2425;
        public static final int ID_RECOMM_ACTION_REMAR = 2215;
        public static final int ID_RECOMM_ACTION_UP_ARROW = 2427;
        public static final int ID_RECOMM_ACTION_USER_LIST = 2214;
        public static final int ID_RECOMM_ACTION_USER_LIST_TEMP = 2530;
        public static final int ID_RECOMM_BTN_ARRAW = 2225;
        public static final int ID_RECOMM_BTN_SHIELD = 2226;
        public static final int ID_RECOMM_HEADER_LEFT = 2223;
        public static final int ID_RECOMM_HEADER_LEFT_DESCRIPTION = 2326;
        public static final int ID_RECOMM_HEADER_RIGHT = 2224;
        public static final int ID_RECOMM_HEADER_ROOT = 2222;
        public static final int ID_RECOMM_HOT_STAR = 2227;
        public static final int ID_RECOMM_VIDEO_REPLAY = 2447;
        public static final int ID_RECOMM_VIDEO_REPLAY_ICON = 2449;
        public static final int ID_RECOMM_VIDEO_REPLAY_TEXT = 2448;
        public static final int ID_RECOMM_VIEWPAGER = 2444;
        public static final int ID_RECOMM_VIEWPAGER_INDICATOR = 2445;
        public static final int ID_RECOMM_VIEWPAGER_TITLE_TEXT = 2446;
        public static final int ID_TEXT_DISCOUNT_PRICE = 2236;
        public static final int ID_TEXT_DISCOUNT_PRICE_SUPERSCRIPT = 2235;
        public static final int ID_TEXT_GOODS_DESC = 2234;
        public static final int ID_TEXT_GOODS_NAME = 2233;
        public static final int ID_TEXT_RIGHT_PRICE = 2237;
        public static final int ID_VERIFY_TEXTVIEW = 2267;
        public static final int ID_VERTICAL_RECOMMEND_FRIENDS_LIST = 2329;
        public static final int ID_VERTICAL_RECOMMEND_FRIENDS_TITLE_VIEW = 2328;
        public static final int LIVE_VIDEO_END_ANIM_PIC = 2512;
        public static final int MORE_COMMENT_VIEW = 2239;
        public static final int MORE_RECOMMEND_FRIEND_CARD_IN_CONTAINER_OPERATING_LAYOUT = 2454;
        public static final int RECOMMEND_FRIENDS_CARD_CLOSE_ICON = 2514;
        public static final int RECOMMEND_FRIEND_CARD_IN_CONTAINER_OPERATING_LAYOUT = 2327;
        public static final int RECOMM_ACTION_B_ACTION_IMAGE = 2297;
        public static final int RECOMM_ACTION_B_ACTION_TEXT = 2298;
        public static final int RECOMM_ACTION_B_PRAISE = 2294;
        public static final int RECOMM_ACTION_B_USER_LIST = 2295;
        public static final int RECOMM_ACTION_B_USER_LIST_REMARK = 2296;
        public static final int RECOM_HEADER_CLOSE_ICON = 2323;
        public static final int RECOM_HEADER_DOWN_BOARDER_LINE = 2322;
        public static final int REC_FEED_INDEX_KEY = 2302;
        public static final int VIDEO_PLAY_FLOAT_MORE = 2509;
        public static final int VIDEO_PLAY_FLOAT_REDPACKET = 2510;
        public static final int VIDEO_PLAY_FLOAT_REPLAY = 2511;
        public static final int WIDGET_FEED_ACTIVE_ADV_STUB = 2243;
        public static final int WIDGET_FEED_INTEREST = 2244;
        public static final int WIDGET_FEED_RECOMM_ACTION = 2405;

        public ViewID() {
        }
    }

    /**
     * Keys for getDrawable and getDrawableId. Entries run 547 to 806 with gaps, above a base of
     * 546. None of them falls in the NetDrawableID range, so isNetDrawable returns false for all
     * of them.
     */
    public static class DrawableID {
        public static final int ADD_PHOTO_RC_ICON = 718;
        public static final int ADV_RECOM_HEADER_CLOSE_ICON = 731;
        public static final int ADV_ROUND_SHAP_BACKGROUND = 727;
        public static final int ADV_SINGLE_PIC_BACKGROUND_DOWN = 729;
        public static final int ADV_SINGLE_PIC_BACKGROUND_UP = 730;
        public static final int BACKGROUND_FEED_RECOMM_ACTION_BUTTON_FRAME = 725;
        public static final int BACKGROUND_FEED_RECOMM_ACTION_BUTTON_SOLID = 724;
        public static final int BACKGROUND_RECOMMEND_FRIEND_CARD_IN_CONTAINER = 648;
        public static final int BACKGROUND_RECOMMEND_FRIEND_CARD_IN_CONTAINER_OPERATING_LAYOUT = 646;
        public static final int BACKGROUND_RECOM_HEADER_CLOSE_RECOM_FRIENDS_IN_CONTAINER = 647;
        /**
         * Twice DimensionID.BASE_ID. No named drawable takes this exact value; the lowest entry is
         * PHOTO_ICON at 547.
         */
        public static final int BASE = 546;
        public static final int BORDER_CONTAINER_ADV = 766;
        public static final int BULLET_DEFAULT_BG = 642;
        public static final int COLOR_LINK_BG_SELECTOR = 704;
        public static final int COMMENT_LINE = 553;
        public static final int DELETE = 550;
        public static final int DETAIL_SELECTOR_FEED_ITEM = 716;
        public static final int DRAWBLE_FEED_RECOMMEND_FRIENDS_CARD_MORE_FRIEND = 670;
        public static final int DRAWBLE_FEED_RECOMMEND_FRIENDS_LIST_MORE_FRIEND = 669;
        public static final int FEEDS_VIDEO_SOUND_OFF_ICON = 708;
        public static final int FEEDS_VIDEO_SOUND_ON_ICON = 709;
        public static final int FEEDS_VIDEO_TIMER_BG = 598;
        public static final int FEED_ADVERTISE_VIDEO_MORE_BUTTON = 599;
        public static final int FEED_ADVERTISE_VIDEO_REPLAY_BUTTON = 600;
        public static final int FEED_ANNIVERSARY_COLOR_COVER = 806;
        public static final int FEED_ATTENTION_FOLLOW_ICON = 707;
        public static final int FEED_ATTENTION_NORMAL_ICON = 706;
        public static final int FEED_AUDIO_BUBBLE_LOADING = 778;
        public static final int FEED_AUDIO_BUBBLE_PLAY = 776;
        public static final int FEED_AUDIO_BUBBLE_STOP = 777;
        public static final int FEED_BUTTON_PLAY = 565;
        public static final int FEED_BUTTON_PLAY_VIDEO = 566;
        public static final int FEED_BUTTON_PLAY_VIDEO_OLD = 643;
        public static final int FEED_BUTTON_QQ_MUSIC_PLAY = 567;
        public static final int FEED_BUTTON_QQ_MUSIC_STOP = 568;
        public static final int FEED_CANVAS_RECOMM_ACTION_ANIM_1 = 781;
        public static final int FEED_CANVAS_RECOMM_ACTION_ANIM_10 = 793;
        public static final int FEED_CANVAS_RECOMM_ACTION_ANIM_2 = 782;
        public static final int FEED_CANVAS_RECOMM_ACTION_ANIM_3 = 783;
        public static final int FEED_CANVAS_RECOMM_ACTION_ANIM_4 = 784;
        public static final int FEED_CANVAS_RECOMM_ACTION_ANIM_5 = 785;
        public static final int FEED_CANVAS_RECOMM_ACTION_ANIM_6 = 789;
        public static final int FEED_CANVAS_RECOMM_ACTION_ANIM_7 = 790;
        public static final int FEED_CANVAS_RECOMM_ACTION_ANIM_8 = 791;
        public static final int FEED_CANVAS_RECOMM_ACTION_ANIM_9 = 792;
        public static final int FEED_DPA_BTN_PLAY = 597;
        public static final int FEED_DPA_IC_PLAY = 596;
        public static final int FEED_ENTER_LIVE_ROOM_HINT_BG = 786;
        public static final int FEED_ENTER_LIVE_ROOM_HINT_SMALL_BG = 787;
        public static final int FEED_FORWARD_DRAWABLE = 801;
        public static final int FEED_GALLERY_DEFAULT_BG = 803;
        public static final int FEED_GALLERY_EVENT_TAG_DEFAULT_ROUND_RECTANGLE = 804;
        public static final int FEED_GALLERY_EVENT_TAG_PICTURE_ROUND_RECTANGLE = 805;
        public static final int FEED_ICON_COMMENT = 663;
        public static final int FEED_ICON_DROP_DOWN = 719;
        public static final int FEED_ICON_PRAISE_CLICKED = 705;
        public static final int FEED_LIVE_LIKE_ICON = 744;
        public static final int FEED_LIVE_PEOPLE_BG = 740;
        public static final int FEED_LIVE_PEOPLE_ICON = 739;
        public static final int FEED_LIVE_STATUS_END = 742;
        public static final int FEED_LIVE_STATUS_LIVE = 741;
        public static final int FEED_LIVE_STATUS_REPLAY = 743;
        public static final int FEED_LIVE_STREAM_BG = 747;
        public static final int FEED_LIVE_STREAM_BG2 = 748;
        public static final int FEED_LIVE_TAG_BG = 738;
        public static final int FEED_LIVE_TIME_ICON = 745;
        public static final int FEED_QBOSS_PSV_ADV_MARK_ACTIVITY_ICON = 800;
        public static final int FEED_QBOSS_PSV_ADV_MARK_AD_ICON = 799;
        public static final int FEED_QBOSS_PSV_ADV_TYPE_HOT = 796;
        public static final int FEED_QBOSS_PSV_ADV_TYPE_LIVE = 798;
        public static final int FEED_QBOSS_PSV_ADV_TYPE_NEW = 797;
        public static final int FEED_RED_POCKET_DEFAULT_BG = 788;
        public static final int FEED_SPECIAL_CARE_ADD = 644;
        public static final int FEED_SPECIAL_CARE_ALREADY = 645;
        public static final int FEED_SUGGEST_MORE_BACKGROUND = 746;
        public static final int FEED_THEME_ALBUM_BABY_AGE_0 = 610;
        public static final int FEED_THEME_ALBUM_BABY_AGE_1 = 611;
        public static final int FEED_THEME_ALBUM_BABY_AGE_2 = 612;
        public static final int FEED_THEME_ALBUM_BABY_AGE_3 = 613;
        public static final int FEED_THEME_ALBUM_BABY_AGE_4 = 614;
        public static final int FEED_THEME_ALBUM_BABY_AGE_5 = 615;
        public static final int FEED_THEME_ALBUM_BABY_AGE_6 = 616;
        public static final int FEED_THEME_ALBUM_BABY_AGE_7 = 617;
        public static final int FEED_THEME_ALBUM_BABY_AGE_8 = 618;
        public static final int FEED_THEME_ALBUM_BABY_AGE_9 = 619;
        public static final int FEED_THEME_ALBUM_BABY_AGE_CH = 620;
        public static final int FEED_THEME_ALBUM_BABY_DAY_CH = 609;
        public static final int FEED_THEME_ALBUM_BABY_MONTH_0 = 621;
        public static final int FEED_THEME_ALBUM_BABY_MONTH_1 = 622;
        public static final int FEED_THEME_ALBUM_BABY_MONTH_2 = 623;
        public static final int FEED_THEME_ALBUM_BABY_MONTH_3 = 624;
        public static final int FEED_THEME_ALBUM_BABY_MONTH_4 = 625;
        public static final int FEED_THEME_ALBUM_BABY_MONTH_5 = 626;
        public static final int FEED_THEME_ALBUM_BABY_MONTH_6 = 627;
        public static final int FEED_THEME_ALBUM_BABY_MONTH_7 = 628;
        public static final int FEED_THEME_ALBUM_BABY_MONTH_8 = 629;
        public static final int FEED_THEME_ALBUM_BABY_MONTH_9 = 630;
        public static final int FEED_THEME_ALBUM_BABY_MONTH_CH = 631;
        public static final int FEED_THEME_ALBUM_BABY_TIME1 = 607;
        public static final int FEED_THEME_ALBUM_BABY_TIME2 = 608;
        public static final int FEED_THEME_ALBUM_HAZYLAYER = 605;
        public static final int FEED_THEME_ALBUM_LINE = 603;
        public static final int FEED_THEME_ALBUM_POINT = 604;
        public static final int FEED_THEME_ALBUM_TRAVEL_DAY_0 = 632;
        public static final int FEED_THEME_ALBUM_TRAVEL_DAY_1 = 633;
        public static final int FEED_THEME_ALBUM_TRAVEL_DAY_2 = 634;
        public static final int FEED_THEME_ALBUM_TRAVEL_DAY_3 = 635;
        public static final int FEED_THEME_ALBUM_TRAVEL_DAY_4 = 636;
        public static final int FEED_THEME_ALBUM_TRAVEL_DAY_5 = 637;
        public static final int FEED_THEME_ALBUM_TRAVEL_DAY_6 = 638;
        public static final int FEED_THEME_ALBUM_TRAVEL_DAY_7 = 639;
        public static final int FEED_THEME_ALBUM_TRAVEL_DAY_8 = 640;
        public static final int FEED_THEME_ALBUM_TRAVEL_DAY_9 = 641;
        public static final int FEED_THEME_ALBUM_TRAVEL_TIME = 606;
        public static final int FEED_TOP_COMMENT_ICON = 802;
        public static final int FEED_VIDEO_ILLEGAL_BG = 717;
        public static final int FEED_VIDEO_ROUNDED_COVER = 752;
        public static final int FEED_VIDEO_ROUNDED_COVER_UP = 775;
        public static final int HAS_PRAISED = 548;
        public static final int HAS_REDPOCKET = 749;
        public static final int HAS_SPACE_REDPOCKET = 753;
        public static final int ICON_BG_AVATAR_MASK = 703;
        public static final int ICON_BLOG_HAS_VIDEO = 562;
        public static final int ICON_COMMENT_DARK = 591;
        public static final int ICON_COMMENT_LIGHT = 590;
        public static final int ICON_DEFAULT_AVATAR = 558;
        public static final int ICON_FAMOUS_SPACE_ICON = 711;
        public static final int ICON_FEED_GIF = 555;
        public static final int ICON_FEED_TODAY_IN_HISTORY = 559;
        public static final int ICON_HAS_PHOTO = 560;
        public static final int ICON_HAS_VIDEO = 561;
        public static final int ICON_LIVE_ACTION = 737;
        public static final int ICON_LOCATION_MARK = 661;
        public static final int ICON_LONG_PIC = 556;
        public static final int ICON_LOVER_ZONE_VIP_ICON = 710;
        public static final int ICON_PERMISSION_PRIVATE_DARK = 593;
        public static final int ICON_PERMISSION_PRIVATE_LIGHT = 594;
        public static final int ICON_RIGHT_ARROW = 754;
        public static final int ICON_STANDALONE_LIGHT = 586;
        public static final int ICON_STAR_EXTINGUISH = 575;
        public static final int ICON_STAR_LIGHTEN = 573;
        public static final int ICON_STAR_LIGHTENING = 574;
        public static final int ICON_SUPER_LIKE = 595;
        public static final int IMAGE_BACKGROUND = 552;
        public static final int INPUT_BOX = 551;
        public static final int INTERESTING_MESSAGE_ITEM_BACKGROUND = 723;
        public static final int LABEL_FEED_ANNUALVIP_ICON = 587;
        public static final int LABEL_FEED_GENERALIZE1 = 563;
        public static final int LABEL_FEED_GENERALIZE2 = 564;
        public static final int LIVE_VIDEO_END_ANIM_PIC = 774;
        public static final int MESSAGE_BACKPLANE_DEFAULT_BG = 592;
        public static final int MESSAGE_LIST_BACKPLANE_BACKGROUND = 722;
        public static final int NICKNAME_FLASH = 589;
        public static final int NOT_PRAISED = 549;
        public static final int PHOTO_ICON = 547;
        public static final int PURCHASE_BUTTON_BLUE = 583;
        public static final int PURCHASE_BUTTON_GREEN = 584;
        public static final int PURCHASE_BUTTON_YELLOW = 585;
        public static final int QZONE_DOWNLOAD_ICON = 656;
        public static final int QZONE_FEED_VIDEO_PAGE_INDICATOR_FOCUSED = 756;
        public static final int QZONE_FEED_VIDEO_PAGE_INDICATOR_UNFOCUSED = 757;
        public static final int QZONE_FOLLOW_ICON = 657;
        public static final int QZONE_LOOK_ICON = 659;
        public static final int QZONE_UNFOLLOW_ICON = 658;
        public static final int QZ_SINGLE_PIC_ADS = 728;
        public static final int RAPID_COMMENT_IMMEDIATELY_ICON = 588;
        public static final int RECOM_HEADER_CLOSE_ICON = 726;
        public static final int REDPOCKET_DISABLE_IMMEDIATELY_ICON = 751;
        public static final int REDPOCKET_ENABLE_IMMEDIATELY_ICON = 750;
        public static final int RIGHT_ARROW = 660;
        public static final int SELECTOR_COLOR_LEFT_BG = 557;
        public static final int SELECTOR_FEED_ITEM_BG = 569;
        public static final int SKIN_COLOR_ITEM_BG = 701;
        public static final int SKIN_COLOR_ITEM_BG_HIGH = 702;
        public static final int SKIN_FEED_BG_PART1 = 720;
        public static final int SKIN_FEED_BG_PART2 = 721;
        public static final int SKIN_FEED_BTN_LEFT = 571;
        public static final int SKIN_FEED_BTN_MID = 570;
        public static final int SKIN_FEED_BTN_RIGHT = 572;
        public static final int SKIN_FEED_RECOMMEND_FRIENDS_CARD_ADD_COMPLETE = 671;
        public static final int SKIN_FEED_RECOMMEND_FRIENDS_CARD_ADD_FRIEND = 672;
        public static final int SKIN_FEED_RECOMMEND_FRIENDS_LIST_ADD_COMPLETE = 666;
        public static final int SKIN_FEED_RECOMMEND_FRIENDS_LIST_ADD_FRIEND = 667;
        public static final int SKIN_FEED_RECOMMEND_FRIENDS_LIST_BTN_MORE_NORMAL = 668;
        public static final int SKIN_ICON_COMMENT = 576;
        public static final int SKIN_ICON_GIFT = 577;
        public static final int SPRING_FESTIVAL_SEPARATOR = 582;
        public static final int SUPER_PRAISE_ICON = 662;
        public static final int VIDEO_LOADED_BG = 579;
        public static final int VIDEO_LOADING_BG = 578;
        public static final int VIDEO_PLAY_BG = 580;
        public static final int VIDEO_PLAY_FLOAT_MORE = 771;
        public static final int VIDEO_PLAY_FLOAT_REDPACKET = 772;
        public static final int VIDEO_PLAY_FLOAT_REPLAY = 773;
        public static final int VIDEO_PLAY_READY = 581;
        public static final int VIDEO_PLAY_TOAST_WARN = 779;
        public static final int VIDEO_PLAY_WARN_ACTION = 780;
        public static final int VISIT = 554;

        public DrawableID() {
        }
    }

    /**
     * Keys for getLayoutId, from 1640 to 1702, above the base of 1638 shared with StyleID. Any
     * number added here may already mean a StyleID key, which is harmless only because the two are
     * looked up through different wrappers.
     */
    public static class LayoutID {
        /**
         * Same value as StyleID.BASE. Code must not tell layouts from styles by comparing against
         * a base.
         */
        public static final int BASE = 1638;
        /**
         * Also the value of StyleID.MMARKABLE_MARKVISIBLE. Passed to getLayoutId it is read as
         * this layout, and passed to getStyleable as that style.
         */
        public static final int DETAIL_FEED_COMMENT = 1654;
        public static final int DETAIL_FEED_COMMENT_FOR_PICTURE_VIEWER = 1700;
        public static final int FEEDS_AUTO_VIDEO_SOUND_TIP = 1653;
        public static final int FEED_DETAIL_ENTER_HOST_SPACE_WIDGET = 1674;
        public static final int FEED_DETAIL_FEEDINFO = 1655;
        public static final int FEED_DETAIL_LINKINFO = 1657;
        public static final int FEED_DETAIL_NO_COMMENT_TIPS_WIDGET = 1677;
        public static final int FEED_DETAIL_OPERATION_VIEW = 1669;
        public static final int FEED_DETAIL_TITLE_BIG = 1660;
        public static final int FEED_FAMOUS_RECOMM_CONTENT = 1650;
        public static final int FEED_PRAISE_AVATARS_VIEW = 1668;
        public static final int FEED_RECOMM_BOTTOM = 1699;
        public static final int FEED_RECOMM_HEADER = 1642;
        public static final int FEED_VERTICAL_RECOMMEND_FRIENDS_ITEM = 1666;
        public static final int LAYOUT_FEED_AUDIO_BUBBLE = 1698;
        public static final int LAYOUT_FEED_CONTAINER_AREA = 1652;
        public static final int LAYOUT_FEED_DATE_HEADER = 1693;
        public static final int LAYOUT_FEED_FRIEND_ANNIVERSARY = 1682;
        public static final int LAYOUT_FEED_FRIEND_BIRTHDAY_GIFT = 1670;
        public static final int LAYOUT_FEED_FRIEND_BIRTHDAY_GIFT_JUMPING_TAB = 1672;
        public static final int LAYOUT_FEED_FRIEND_BIRTHDAY_GIFT_PANEL = 1671;
        public static final int LAYOUT_FEED_GALLERY_CONTAINER_HORIZONTAL_LISTVIEW = 1701;
        public static final int LAYOUT_FEED_GALLERY_HORIZONTAL_SELECT_EVENT_TAG_ITEM = 1702;
        public static final int LAYOUT_FEED_GOOD = 1645;
        public static final int LAYOUT_FEED_GOOD_2 = 1646;
        public static final int LAYOUT_FEED_RECOMMEND_FRIENDS_HORIZONTAL_CARD_JUMPING_TAB = 1667;
        public static final int LAYOUT_FEED_RECOMMEND_FRIENDS_IN_CONTAINER = 1683;
        public static final int LAYOUT_FEED_RECOMM_ACTION = 1641;
        public static final int LAYOUT_FEED_SEARCH_NO_RESULT_TIP = 1696;
        public static final int LAYOUT_FEED_SEARCH_SEPARATOR = 1644;
        public static final int LAYOUT_FEED_SPECIAL_CARE_IN_CONTAINER = 1661;
        public static final int LAYOUT_FEED_SPECIAL_CARE_IN_CONTAINER_JUMPING_TAB = 1662;
        public static final int LAYOUT_FEED_SUGGEST_MORE = 1673;
        public static final int LAYOUT_FEED_VIDEO_RECOMMEND = 1679;
        public static final int LAYOUT_FEED_VIDEO_RECOMMEND_GRIDVIEW_ITEM = 1680;
        public static final int LAYOUT_FEED_VIDEO_RECOMMEND_GRIDVIEW_ITEM2 = 1681;
        public static final int LAYOUT_FEED_WIDGET_LBS_EVENT = 1685;
        public static final int LAYOUT_FUNCTION_GUIDE_FEED_VIEW = 1676;
        public static final int LAYOUT_QZONE_WIDGET_FEED_TOP_HEADER = 1647;
        public static final int LAYOUT_RECOMM_ACTION_B = 1658;
        public static final int LAYOUT_VIEWSTUB_FEED_DATE_HEADER = 1694;
        public static final int LAYOUT_VIEWSTUB_FEED_SEARCH_NO_RESULT_TIP = 1695;
        public static final int MESSAGE_LIST_ITEM = 1651;
        public static final int VIEW_STUB_FEED_DATE = 1648;
        public static final int VIEW_STUB_FEED_SEPARATOR = 1649;
        public static final int WIDGET_FEED_ITEM = 1640;

        public LayoutID() {
        }
    }
}
