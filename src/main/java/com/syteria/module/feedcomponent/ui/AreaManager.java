/*
 * Turns feed data into the areas that draw each part of a feed card, and holds the pixel sizes,
 * colors and drawables those areas share. The static block runs on the class's first use and reads
 * the density, screen width, theme colors and drawables through FeedGlobalEnv and FeedResources,
 * fixing them for the life of the class. Most text getters go through textArea, which returns the
 * area kept in mAreaCache under the caller's key when its type matches, and otherwise builds,
 * configures and stores a new one. The other getters build an area directly; some check the cache
 * by class and some always build fresh. Worker threads post messages to mainHanlder, and
 * handleAreaMessage applies them to areas on the main looper.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellActiveAdv;
import com.syteria.proxy.feedcomponent.model.CellLeftThumb;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.CellSummary;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.Reply;
import com.syteria.proxy.feedcomponent.util.NickUtil;
import com.syteria.proxy.feedcomponent.model.CellTheme;
import com.syteria.proxy.feedcomponent.model.CellTitleInfo;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.text.EmoCell;
import com.syteria.proxy.feedcomponent.text.TextCell;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the drawn areas of the feed cards and keeps them by the key of what they show (a text
 * area keeps its laid-out lines while its feed stays the same); holds the sizes, colors and
 * drawables the areas share, and the main-thread handler that loader threads post finished
 * pictures to.
 */
public class AreaManager {
    /**
     * The one object getInstance hands out; it owns the area cache and the paint map, while every
     * size, color and drawable is static and shared by all callers.
     */
    private static AreaManager instance;

    /**
     * Pixel sizes, all set once by the static block from the density and screen width it reads
     * then.
     */
    public static int SCREEN_WIDTH;
    public static int MARGIN_LEFT;
    public static int MARGIN_RIGHT;
    public static int FEED_INTERVAL;
    public static int DEFAULT_WIDTH;
    public static int DEFAULT_PRAISE_WIDTH;
    public static int NICKNAME_MAX_WIDTH;
    public static int TIME_LBS_WIDTH;
    public static int TIME_LBS_WIDTH_REC;
    public static int CONTAINER_LINE_WIDTH;
    public static int SQUARE_CARD_CONTAINER_WIDTH_IN_PX;
    public static int ATTACH_PIC_WIDTH_IN_PX;
    public static int ATTACH_TEXT_MARGIN_TOP_IN_PX;
    public static int ATTACH_TEXT_SIZIE_IN_PX;
    public static int COMMENT_LINE_HEIGHT;
    public static int FORWARD_TEXT_WIDTH;
    public static float FEED_BACKGROUND_PART1_HEIGHT;
    public static boolean IS_NIGHT_MODE;

    /**
     * Widths in pixels. The _Rec ones start from 10 dp insets on each side rather than the 12 dp
     * margins behind DEFAULT_WIDTH.
     */
    public static int feedWidth;
    public static int feedWidth_Rec;
    public static int fbg_feedWidth_Rec;
    public static int commentWidth;
    public static int commentWidth_Rec;
    public static int cardContainerWidth;

    /**
     * Text sizes in pixels: 15, 13 and 12 times the display's scaledDensity, so they follow the
     * system font scale as it stood when the class loaded.
     */
    public static float commentTextSize;
    public static float secondTextSize;
    public static float thirdTextSize;
    /**
     * Built-in colors; the static block replaces each with the theme color of the same role unless
     * FeedResources gives 0 for it.
     */
    public static int contentColor = 0xFF222222;
    public static int linkColor = 0xFF4D6F9C;
    public static int secondTextColor = 0xFF777777;
    public static int grayColor = 0xFF999999;

    /**
     * Pixel values of the dp sizes their names spell out, each rounded by dp().
     */
    public static int dp0_5, dp1, dp1_5, dp2, dp2_5, dp3, dp3_5, dp4, dp5, dp6, dp6_5, dp7, dp8, dp9, dp10, dp11, dp12,
            dp13_5, dp14, dp15, dp16, dp18, dp20, dp23_5, dp25, dp28, dp30, dp40, dp50, dp53, dp60, dp80;

    /**
     * Drawables shared by every area that draws them. The three plain fills are ColorDrawables
     * made here; the rest come from FeedResources.
     */
    public static Drawable DEFAULT_BACKGROUND;
    public static Drawable IMAGE_BACKGROUND;
    public static Drawable GIF_DRAWABLE;
    public static Drawable GOLDEN_CUDGEL_DRAWABLE;
    public static Drawable ICON_FEED_HAS_PHOTO;
    public static Drawable ICON_VIDEO_PLAY;
    public static Drawable LEFT_BG_DRAWABLE;
    public static Drawable MULTIPICTURE_ARROW;
    public static Drawable THEME_ALBUM_BABY_TIME1;
    public static Drawable THEME_ALBUM_BABY_TIME2;
    public static Drawable THEME_ALBUM_HAZYLAYER1;
    public static Drawable THEME_ALBUM_HAZYLAYER2;
    public static Drawable THEME_ALBUM_LINE;
    public static Drawable THEME_ALBUM_MORE_HAZYLAYER1;
    public static Drawable THEME_ALBUM_MORE_HAZYLAYER2;
    public static Drawable THEME_ALBUM_POINT;
    public static Drawable THEME_ALBUM_TRAVEL_TIME;

    /**
     * Loader threads post here: 1 redraws the area in obj, 2 lays it out again, 4 and 16 hand a
     * picture or a GIF to a picture grid, 8 hands loaded data to the area of its holder.
     */
    public static Handler mainHanlder;

    static {
        // Every dp field below is fixed to this density for as long as the class stays loaded.
        float density = FeedGlobalEnv.g().getDensity();
        // dp0_5 is forced to at least 1 so a half-dp line still shows on low-density screens; at
        // density 0.75, 0.375 + 0.5 = 0.875 truncates to 0, and max raises it to 1.
        dp0_5 = Math.max(1, dp(0.5f, density));
        dp1 = dp(1, density);
        dp1_5 = dp(1.5f, density);
        dp2 = dp(2, density);
        dp2_5 = dp(2.5f, density);
        dp3 = dp(3, density);
        dp3_5 = dp(3.5f, density);
        dp4 = dp(4, density);
        dp5 = dp(5, density);
        dp6 = dp(6, density);
        dp6_5 = dp(6.5f, density);
        dp7 = dp(7, density);
        dp8 = dp(8, density);
        dp9 = dp(9, density);
        dp10 = dp(10, density);
        dp11 = dp(11, density);
        dp12 = dp(12, density);
        dp13_5 = dp(13.5f, density);
        dp14 = dp(14, density);
        dp15 = dp(15, density);
        dp16 = dp(16, density);
        dp18 = dp(18, density);
        dp20 = dp(20, density);
        dp23_5 = dp(23.5f, density);
        dp25 = dp(25, density);
        dp28 = dp(28, density);
        dp30 = dp(30, density);
        dp40 = dp(40, density);
        dp50 = dp(50, density);
        dp53 = dp(53, density);
        dp60 = dp(60, density);
        dp80 = dp(80, density);

        SCREEN_WIDTH = FeedGlobalEnv.g().getScreenWidth();
        MARGIN_LEFT = dp12;
        MARGIN_RIGHT = dp12;
        FEED_INTERVAL = dp10;
        // For example, a 1080 px screen at density 3 gives 1080 - 36 - 36 = 1008.
        DEFAULT_WIDTH = SCREEN_WIDTH - MARGIN_LEFT - MARGIN_RIGHT;
        feedWidth = DEFAULT_WIDTH;
        // The same 1080 px screen gives 1080 - 60 = 1020 here.
        feedWidth_Rec = SCREEN_WIDTH - dp10 * 2;
        fbg_feedWidth_Rec = SCREEN_WIDTH;
        // The card width less 10 dp of padding on each side; that is 1008 - 60 = 948 in the
        // example above.
        commentWidth = DEFAULT_WIDTH - dp10 * 2;
        commentWidth_Rec = feedWidth_Rec - dp10 * 2;
        cardContainerWidth = SCREEN_WIDTH - dp10 * 2;
        DEFAULT_PRAISE_WIDTH = commentWidth;
        // A nickname may take at most half the screen, whatever the card width.
        NICKNAME_MAX_WIDTH = SCREEN_WIDTH / 2;
        // Leaves 60 dp of the row free beside the time and place text.
        TIME_LBS_WIDTH = DEFAULT_WIDTH - dp60;
        TIME_LBS_WIDTH_REC = commentWidth_Rec - dp60;
        CONTAINER_LINE_WIDTH = dp1;
        // Fits two square cards in a row with 10 dp gaps at both edges and between them; at 1080
        // px and density 3 that is (1080 - 90) / 2 = 495.
        SQUARE_CARD_CONTAINER_WIDTH_IN_PX = (SCREEN_WIDTH - dp10 * 3) / 2;
        ATTACH_PIC_WIDTH_IN_PX = dp40;
        ATTACH_TEXT_MARGIN_TOP_IN_PX = dp5;
        ATTACH_TEXT_SIZIE_IN_PX = dp12;
        COMMENT_LINE_HEIGHT = dp20;
        FORWARD_TEXT_WIDTH = commentWidth;
        // The int pixel value of 50 dp, stored as a float.
        FEED_BACKGROUND_PART1_HEIGHT = dp50;
        // Read once, so a theme switch after the class has loaded does not reach this flag.
        IS_NIGHT_MODE = FeedResources.isNightModeTheme();

        // scaledDensity includes the user's font scale, so text sizes use it instead of density.
        float scaled = FeedGlobalEnv.getContext().getResources().getDisplayMetrics().scaledDensity;
        commentTextSize = 15 * scaled;
        secondTextSize = 13 * scaled;
        thirdTextSize = 12 * scaled;
        // Each theme color falls back to the built-in value held in the field.
        contentColor = color(FeedResources.ColorID.CONTENT, contentColor);
        linkColor = color(FeedResources.ColorID.LINK, linkColor);
        secondTextColor = color(FeedResources.ColorID.CONTENT_SECOND, secondTextColor);
        grayColor = color(FeedResources.ColorID.COLOR_GRAY, grayColor);

        // A missing theme background falls back to 0xFFEEEEEE.
        DEFAULT_BACKGROUND = new ColorDrawable(color(FeedResources.ColorID.DEFAULT_BACKGROUND, 0xFFEEEEEE));
        IMAGE_BACKGROUND = new ColorDrawable(0xFFE0E0E0);
        GIF_DRAWABLE = drawable(FeedResources.DrawableID.ICON_FEED_GIF);
        GOLDEN_CUDGEL_DRAWABLE = drawable(FeedResources.DrawableID.ICON_LONG_PIC);
        ICON_FEED_HAS_PHOTO = FeedResources.getDrawable(FeedResources.DrawableID.ICON_HAS_PHOTO);
        ICON_VIDEO_PLAY = drawable(FeedResources.DrawableID.FEED_BUTTON_PLAY_VIDEO);
        LEFT_BG_DRAWABLE = new ColorDrawable(0xFFF5F5F5);
        MULTIPICTURE_ARROW = drawable(FeedResources.DrawableID.ICON_RIGHT_ARROW);
        THEME_ALBUM_BABY_TIME1 = drawable(FeedResources.DrawableID.FEED_THEME_ALBUM_BABY_TIME1);
        THEME_ALBUM_BABY_TIME2 = drawable(FeedResources.DrawableID.FEED_THEME_ALBUM_BABY_TIME2);
        THEME_ALBUM_HAZYLAYER1 = drawable(FeedResources.DrawableID.FEED_THEME_ALBUM_HAZYLAYER);
        THEME_ALBUM_HAZYLAYER2 = drawable(FeedResources.DrawableID.FEED_THEME_ALBUM_HAZYLAYER);
        THEME_ALBUM_LINE = drawable(FeedResources.DrawableID.FEED_THEME_ALBUM_LINE);
        THEME_ALBUM_MORE_HAZYLAYER1 = drawable(FeedResources.DrawableID.FEED_THEME_ALBUM_HAZYLAYER);
        THEME_ALBUM_MORE_HAZYLAYER2 = drawable(FeedResources.DrawableID.FEED_THEME_ALBUM_HAZYLAYER);
        THEME_ALBUM_POINT = drawable(FeedResources.DrawableID.FEED_THEME_ALBUM_POINT);
        THEME_ALBUM_TRAVEL_TIME = drawable(FeedResources.DrawableID.FEED_THEME_ALBUM_BABY_TIME1);

        // Bound to the main looper, so handleAreaMessage runs on the UI thread whatever thread
        // sends the message. It is created in the static block, so it exists before any area can
        // post to it.
        mainHanlder = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleAreaMessage(msg);
            }
        };
    }

    /**
     * Adding 0.5 before the cast rounds positive values to nearest; for 13.5 dp at density 2.625,
     * 35.4375 + 0.5 = 35.9375 truncates to 35.
     */
    private static int dp(float value, float density) {
        return (int) (value * density + 0.5f);
    }

    /**
     * A result of 0 is taken as "no color", so a theme color of fully transparent black can never
     * be used and the fallback wins.
     */
    private static int color(int id, int fallback) {
        int value = FeedResources.getColor(id);
        return value == 0 ? fallback : value;
    }

    private static Drawable drawable(int id) {
        return FeedResources.getDrawable(id);
    }

    /**
     * Dispatches on msg.what. Each case checks msg.obj with instanceof, so a null or wrongly typed
     * object is dropped silently, as are unknown codes.
     */
    static void handleAreaMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A plain redraw at the area's current size.
                if (msg.obj instanceof SubArea) {
                    ((SubArea) msg.obj).invalidate();
                }
                break;
            case 2:
                // The area is laid out again before the redraw, for content whose size changed.
                if (msg.obj instanceof SubArea) {
                    ((SubArea) msg.obj).requestLayout();
                    ((SubArea) msg.obj).invalidate();
                }
                break;
            case 4:
                // arg1 and arg2 are passed through unchanged. Once setPicArea returns, the holder
                // goes to recyle, so the sender should not touch it after posting.
                if (msg.obj instanceof CommentPicArea.DrawableHolder) {
                    CommentPicArea.DrawableHolder holder = (CommentPicArea.DrawableHolder) msg.obj;
                    CommentPicArea.setPicArea(holder.picArea, msg.arg1, msg.arg2, holder.drawable);
                    CommentPicArea.DrawableHolder.recyle(holder);
                }
                break;
            case 16:
                if (msg.obj instanceof CommentPicArea.DrawableHolder) {
                    CommentPicArea.DrawableHolder holder = (CommentPicArea.DrawableHolder) msg.obj;
                    // Same as code 4, but the holder's autoGifDrawable goes to setGifArea.
                    CommentPicArea.setGifArea(holder.picArea, msg.arg1, msg.arg2, holder.autoGifDrawable);
                    CommentPicArea.DrawableHolder.recyle(holder);
                }
                break;
            case 8:
                // The holder names its own area. When getSubArea gives null, the data is neither
                // applied nor passed to recyleAreaDataHolder.
                if (msg.obj instanceof AreaDataHolder) {
                    AreaDataHolder holder = (AreaDataHolder) msg.obj;
                    SubArea area = holder.getSubArea();
                    if (area != null) {
                        area.setAreaData(msg.arg1, msg.arg2, holder);
                        area.recyleAreaDataHolder(holder);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Synchronized so that threads calling for the first time at once still share one instance.
     */
    public static synchronized AreaManager getInstance() {
        if (instance == null) {
            instance = new AreaManager();
        }
        return instance;
    }

    /**
     * Areas kept under caller-made keys until removeAreaFromCache drops them or toCache overwrites
     * the key. A null or empty key is never stored or looked up, so such callers get a new area
     * each time.
     */
    private final HashMap<String, SubArea> mAreaCache = new HashMap<String, SubArea>();
    /**
     * One Paint per alpha value, made on first request.
     */
    private final HashMap<Integer, Paint> mPaints = new HashMap<Integer, Paint>();

    private SubArea fromCache(String key) {
        return TextUtils.isEmpty(key) ? null : mAreaCache.get(key);
    }

    private <T extends SubArea> T toCache(String key, T area) {
        // Returns the area it was given, so getters can store and return in one expression.
        if (!TextUtils.isEmpty(key)) {
            mAreaCache.put(key, area);
        }
        return area;
    }

    /** Drops the area kept for {@code key} (its content changed). */
    public void removeAreaFromCache(String key) {
        if (!TextUtils.isEmpty(key)) {
            mAreaCache.remove(key);
        }
    }

    /** A shared paint for the text drawn over pictures, {@code alpha} of 255 opaque black. */
    public Paint getPaintForTextArea(int alpha) {
        // Every caller asking for the same alpha gets the same Paint object, so a change made by
        // one caller shows for all the others.
        Paint paint = mPaints.get(alpha);
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFF000000);
            paint.setAlpha(alpha);
            mPaints.put(alpha, paint);
        }
        return paint;
    }

    /**
     * A hit needs a FeedTextArea of the same type under the key. A hit returns the kept area as it
     * stands: the text, size, color and line limit of this call are not applied. The key must
     * therefore change, or be removed, when the text changes. A maxLine of 0 or less leaves the
     * area's own line limit untouched.
     */
    private FeedTextArea textArea(int type, String key, String text, float textSize, int color, int maxLine) {
        SubArea cached = fromCache(key);
        if (cached instanceof FeedTextArea && cached.getType() == type) {
            return (FeedTextArea) cached;
        }
        FeedTextArea area = new FeedTextArea(type);
        area.setTextSize(textSize);
        area.setTextColor(color);
        if (maxLine > 0) {
            area.setMaxLine(maxLine);
        }
        area.setData(text, 0);
        return toCache(key, area);
    }

    /** The visitors line (area 30); a remark line instead when {@code remark}. */
    public SubArea getVisitListArea(String displayStr, String key) {
        return getVisitListArea(displayStr, key, false);
    }

    public SubArea getVisitListArea(String displayStr, String key, boolean remark) {
        // A remark gets the content color and no line limit from this call; a visitors line gets
        // the second color and one line.
        return textArea(30, key, displayStr, secondTextSize, remark ? contentColor : secondTextColor, remark ? 0 : 1);
    }

    private static String feedKey(BusinessFeedData feedData, String part) {
        // Gives null when the feed has no common info or no feedskey, which turns caching off for
        // that area. Otherwise the part is appended, so "k1" with "_activeAdv" gives
        // "k1_activeAdv".
        return feedData.getFeedCommInfo() == null || feedData.getFeedCommInfo().feedskey == null ? null
                : feedData.getFeedCommInfo().feedskey + part;
    }

    /** The title line of a feed (area 5). */
    public SubArea getNormalTitleArea(CellTitleInfo title, boolean isForward, String key, boolean isBizRecom) {
        if (title == null || TextUtils.isEmpty(title.title)) {
            return null;
        }
        // A forwarded title uses the smaller text size; every title is held to 2 lines.
        FeedTextArea area = textArea(5, key, title.title, isForward ? secondTextSize : commentTextSize, contentColor, 2);
        // Set after textArea, so bold is applied on cache hits as well. It is turned off only for
        // business recommendations.
        area.setTextBold(!isBizRecom);
        return area;
    }

    /** The owner's nickname (area 16). */
    public SubArea getNickNameArea(BusinessFeedData feedData, boolean isForward) {
        // Built fresh on every call and never cached.
        NickNameArea area = new NickNameArea();
        area.setData(feedData, isForward);
        return area;
    }

    /** The famous-space mark beside the nickname (area 47), for a user who may show it. */
    public SubArea getFamousIconArea(BusinessFeedData feedData) {
        User user = feedData.getUser();
        // No user, or a user who may not show the mark, gives no area.
        if (user == null || !user.isCanShowFamousIcon()) {
            return null;
        }
        FamousSpaceIconArea area = new FamousSpaceIconArea();
        area.setUser(user, feedData);
        return area;
    }

    /** The star VIP mark (area 44), for a star VIP. */
    public SubArea getStarVipArea(BusinessFeedData feedData) {
        User user = feedData.getUser();
        if (user == null || !user.isCanShowStarVip()) {
            return null;
        }
        StarVipIconArea area = new StarVipIconArea();
        area.setUser(user, feedData);
        return area;
    }

    /** The yellow VIP mark (area 43), for a VIP. */
    public SubArea getYellowVipArea(BusinessFeedData feedData) {
        User user = feedData.getUser();
        // Any positive vip level shows the mark.
        if (user == null || user.vip <= 0) {
            return null;
        }
        YellowVipIconArea area = new YellowVipIconArea();
        area.setUser(user, feedData);
        return area;
    }

    /** The live medal (area 77), for a user with a medal picture. */
    public SubArea getLiveMedalArea(BusinessFeedData feedData) {
        User user = feedData.getUser();
        // Needs a medal with a picture URL, unlike getStandAloneArea below, which needs only the
        // medal.
        if (user == null || user.medal == null || TextUtils.isEmpty(user.medal.picUrl)) {
            return null;
        }
        LiveMedalArea area = new LiveMedalArea();
        area.setData(user.medal, feedData);
        return area;
    }

    /** The stand-alone mark (area 39) of a medal. */
    public SubArea getStandAloneArea(BusinessFeedData feedData) {
        User user = feedData.getUser();
        if (user == null || user.medal == null) {
            return null;
        }
        StandaloneIconArea area = new StandaloneIconArea();
        area.setData(user.medal, feedData);
        return area;
    }

    /** The lovers' space mark (area 46), for a user with a lovers' space. */
    public SubArea getLoverZoneArea(BusinessFeedData feedData) {
        User user = feedData.getUser();
        // Any positive isSweetVip shows the mark.
        if (user == null || user.isSweetVip <= 0) {
            return null;
        }
        LoverZoneIconArea area = new LoverZoneIconArea();
        area.setData(feedData);
        return area;
    }

    /** The time line of a feed that deletes itself on time. */
    public TimeDelArea getTimeDelArea(BusinessFeedData feedData, String key, CellTheme theme) {
        // A hit is judged by class alone. The time text is fixed when the area is built, so a kept
        // area keeps showing the time from its first build.
        SubArea cached = fromCache(key);
        if (cached instanceof TimeDelArea) {
            return (TimeDelArea) cached;
        }
        TimeDelArea area = new TimeDelArea();
        area.setData(feedData.calculateTimeDescription() + " 到时删除", 0);
        return toCache(key, area);
    }

    /** The feed's time (and place) under the nickname (area 13). */
    public SubArea getTimeLbsArea(String text, String key, boolean isPassive, CellTheme theme) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SubArea cached = fromCache(key);
        // A hit is judged by class, not by area type, and the text passed in is not applied to a
        // kept area.
        if (cached instanceof TimeLbsArea) {
            return cached;
        }
        TimeLbsArea area = new TimeLbsArea();
        area.setTextSize(thirdTextSize);
        area.setTextColor(secondTextColor);
        area.setMaxLine(1);
        area.setData(text, 0);
        return toCache(key, area);
    }

    /** Where a forwarded or app feed comes from, on the title line (area 12). */
    public SubArea getTitleReferArea(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SubArea cached = fromCache(key);
        if (cached instanceof ReferTextArea) {
            return cached;
        }
        // The same class and type as getReferArea builds, so the two share an entry when they are
        // given the same key.
        ReferTextArea area = new ReferTextArea(12);
        area.setTextSize(thirdTextSize);
        area.setTextColor(secondTextColor);
        area.setMaxLine(1);
        area.setData(text, 0);
        return toCache(key, area);
    }

    /** A local ad's line under the nickname (area 50). */
    public SubArea getQzoneDesArea(BusinessFeedData feedData) {
        User user = feedData.getUser();
        if (user == null || TextUtils.isEmpty(user.qzoneDesc)) {
            return null;
        }
        // The key comes from the feed, so an ad with no feedskey builds a new area each time.
        return textArea(50, feedKey(feedData, "_localAdDesc"), user.qzoneDesc, thirdTextSize, secondTextColor, 1);
    }

    /** The owner's space description under the nickname (area 29). */
    public SubArea getQzoneDesArea(String desc, String key) {
        if (TextUtils.isEmpty(desc)) {
            return null;
        }
        // A single line in the small second color.
        return textArea(29, key, desc, thirdTextSize, secondTextColor, 1);
    }

    /** The line an activity ad shows under the nickname (area 24). */
    public SubArea getActiveAdvArea(BusinessFeedData feedData) {
        CellActiveAdv adv = feedData.getActiveAdv();
        if (adv == null || TextUtils.isEmpty(adv.upCopy)) {
            return null;
        }
        // The feed's active ad text, keyed by its feedskey with "_activeAdv", on one line.
        return textArea(24, feedKey(feedData, "_activeAdv"), adv.upCopy, thirdTextSize, secondTextColor, 1);
    }

    /** A comment line (area 1): "name: words". */
    public SubArea getCommentArea(Comment comment, int index, String key) {
        SubArea cached = fromCache(key);
        // On a hit only cmtIndex is updated, so a click reports the comment's current position
        // after earlier comments are added or removed; the text itself is not rebuilt.
        if (cached instanceof CommentArea && cached.getType() == 1) {
            ((CommentArea) cached).mClickedComment.cmtIndex = index;
            return cached;
        }
        CommentArea area = new CommentArea(1, index, -1);
        area.setTextSize(secondTextSize);
        area.setTextColor(contentColor);
        User user = comment.user;
        // With no user the name is empty and the line starts with ": ".
        String name = user == null ? "" : NickUtil.buildNicknameString(user.uin, user.nickName);
        area.setData(name + ": " + (comment.comment == null ? "" : comment.comment), 0);
        return toCache(key, area);
    }

    /** A reply line (area 2): "name 回复 name: words". */
    public SubArea getReplyArea(Comment comment, Reply reply, int commentIndex, int replyIndex, String key) {
        SubArea cached = fromCache(key);
        // Both indices are refreshed on a hit, for the same reason as in getCommentArea.
        if (cached instanceof CommentArea && cached.getType() == 2) {
            ((CommentArea) cached).mClickedComment.cmtIndex = commentIndex;
            ((CommentArea) cached).mClickedComment.replyIndex = replyIndex;
            return cached;
        }
        CommentArea area = new CommentArea(2, commentIndex, replyIndex);
        area.setTextSize(secondTextSize);
        area.setTextColor(contentColor);
        StringBuilder text = new StringBuilder();
        // The parts are joined as shown. Without a target user the line is just the replier's
        // name, ": " and the content; without either user it starts with ": ".
        if (reply.user != null) {
            text.append(NickUtil.buildNicknameString(reply.user.uin, reply.user.nickName));
        }
        if (reply.targetUser != null) {
            text.append(" 回复 ").append(NickUtil.buildNicknameString(reply.targetUser.uin, reply.targetUser.nickName));
        }
        text.append(": ").append(reply.content == null ? "" : reply.content);
        area.setData(text.toString(), 0);
        return toCache(key, area);
    }

    /** The feed's text (area 6). */
    public SubArea getNormalSummaryArea(CellSummary summary, boolean isForward, String key, boolean isBizRecom,
            boolean isShare, boolean isAdv) {
        if (summary == null || TextUtils.isEmpty(summary.displayStr)) {
            return null;
        }
        // Business recommendations and ads are held to 2 lines; other summaries get no line limit
        // from this call.
        return textArea(6, key, summary.displayStr, commentTextSize, contentColor, isBizRecom || isAdv ? 2 : 0);
    }

    /** The feed's full text on its detail page (area 6). */
    public SubArea getDetailNormalSummaryArea(CellSummary summary, boolean isForward, String key, boolean isDetail) {
        if (summary == null || TextUtils.isEmpty(summary.displayStr)) {
            return null;
        }
        // The "_detail" suffix keeps the detail page's area apart from the list's area under the
        // same key, which may carry a line limit. A null key stays null and is not cached.
        return textArea(6, key == null ? null : key + "_detail", summary.displayStr, commentTextSize, contentColor, 0);
    }

    /** A super-like's words on a comment feed (area 6). */
    public SubArea getSuperLikeArea(CellSummary summary, boolean isForward, String key) {
        if (summary == null || TextUtils.isEmpty(summary.displayStr)) {
            return null;
        }
        // A super-like is drawn in the link color, at the smaller size, on at most 2 lines.
        return textArea(6, key, summary.displayStr, secondTextSize, linkColor, 2);
    }

    /** The album line under the pictures (area 5): which album they went into. */
    public SubArea getNormalPictureInfoArea(CellPictureInfo info, boolean isForward, String key, boolean isBizRecom) {
        if (info == null || TextUtils.isEmpty(info.displayStr)) {
            return null;
        }
        // One small line in the second color.
        return textArea(5, key, info.displayStr, thirdTextSize, secondTextColor, 1);
    }

    /** Where pictures or a video are not shown (text-only mode): a line saying so. */
    public SubArea getNoPhotoArea(String key, boolean isVideo) {
        // Type 0, with isVideo choosing which of the two fixed strings is shown.
        return textArea(0, key, isVideo ? "[视频]" : "[图片]", secondTextSize, secondTextColor, 1);
    }

    /** The words under an ad container's attachment. */
    public SubArea getAttachTextArea(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // The size is already in pixels, so the int is widened to float unchanged.
        return textArea(0, key, text, ATTACH_TEXT_SIZIE_IN_PX, secondTextColor, 1);
    }

    /** A shared link's title beside its thumbnail (area 26). */
    public SubArea getLeftThumbTitleArea(CellLeftThumb thumb, boolean isPassive, String key, boolean hasPic,
            boolean isBizRecom) {
        if (thumb == null || TextUtils.isEmpty(thumb.getTitle())) {
            return null;
        }
        FeedTextArea area = textArea(26, key, thumb.getTitle(), secondTextSize, contentColor, 2);
        // Set after textArea, so a cached area also gets the width for the current hasPic. A
        // thumbnail takes 60 dp, so 948 - 180 = 768 at density 3.
        area.setMaxWidth(hasPic ? commentWidth - dp60 : commentWidth);
        return area;
    }

    /** A shared link's summary under its title (area 26). */
    public SubArea getLeftThumbSummaryArea(CellLeftThumb thumb, boolean isPassive, String key, boolean hasPic,
            boolean isBizRecom) {
        if (thumb == null || TextUtils.isEmpty(thumb.getSummary())) {
            return null;
        }
        // One line at the smallest size, with the same width rule as the title.
        FeedTextArea area = textArea(26, key, thumb.getSummary(), thirdTextSize, secondTextColor, 1);
        area.setMaxWidth(hasPic ? commentWidth - dp60 : commentWidth);
        return area;
    }

    /** Who liked the feed (area 25). */
    public SubArea getPraiseListArea(String displayStr, boolean isLiked, String key, boolean isPassive, boolean goods) {
        if (TextUtils.isEmpty(displayStr)) {
            return null;
        }
        // No line limit, so a long list of likers wraps onto as many lines as it needs.
        return textArea(25, key, displayStr, secondTextSize, contentColor, 0);
    }

    /** Who took the feed's red packet (area 65). */
    public SubArea getRedPocketListArea(String displayStr, boolean isPayed, String key, boolean isPassive) {
        if (TextUtils.isEmpty(displayStr)) {
            return null;
        }
        // The same style as the like list, under area type 65.
        return textArea(65, key, displayStr, secondTextSize, contentColor, 0);
    }

    /** Who took the space's lucky money (area 68). */
    public SubArea getLuckyMoneyListArea(String displayStr, boolean isGeted, String key, boolean isPassive) {
        if (TextUtils.isEmpty(displayStr)) {
            return null;
        }
        return textArea(68, key, displayStr, secondTextSize, contentColor, 0);
    }

    /** Who forwarded the feed (area 76). */
    public SubArea getForwardListArea(String displayStr, String key, boolean isPassive) {
        if (TextUtils.isEmpty(displayStr)) {
            return null;
        }
        return textArea(76, key, displayStr, secondTextSize, contentColor, 0);
    }

    /** The remark under a feed (area 10). */
    public SubArea getRemarkArea(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // At most 2 lines at the smallest size.
        return textArea(10, key, text, thirdTextSize, secondTextColor, 2);
    }

    /** Where a feed comes from, under it (area 12). */
    public SubArea getReferArea(String text, String key, boolean isPassive, CellTheme theme) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SubArea cached = fromCache(key);
        if (cached instanceof ReferTextArea) {
            return cached;
        }
        ReferTextArea area = new ReferTextArea(12);
        area.setTextSize(thirdTextSize);
        area.setTextColor(secondTextColor);
        area.setMaxLine(1);
        area.setData(text, 0);
        return toCache(key, area);
    }

    /** Where and with what the pictures were taken (area 14), with its place mark. */
    public SubArea getShootArea(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SubArea cached = fromCache(key);
        if (cached instanceof PhotoShootArea) {
            return cached;
        }
        PhotoShootArea area = new PhotoShootArea(14);
        area.setTextSize(thirdTextSize);
        area.setMaxLine(1);
        // The color goes in through setData here rather than through setTextColor.
        area.setData(text, secondTextColor, null);
        return toCache(key, area);
    }

    /** The feed's place (area 11). */
    public SubArea getLBSArea(String text, String key, boolean isPassive, CellTheme theme) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Built on every call with no cache lookup, then stored under the key, replacing any
        // earlier entry.
        FeedTextAreaEx area = new FeedTextAreaEx(11);
        area.setTextSize(thirdTextSize);
        area.setTextColor(linkColor);
        area.setMaxLine(1);
        area.setData(text, 0);
        return toCache(key, area);
    }

    /** The server gives the size of the pictures in rich text (net emoticons) in dp: they are turned into pixels. */
    public void netImageCellDp2Px(ArrayList<TextCell> cells) {
        // A null list does nothing.
        if (cells == null) {
            return;
        }
        // The density is read at call time, not taken from the static block.
        float density = FeedGlobalEnv.g().getDensity();
        for (TextCell cell : cells) {
            // Only emoticon cells with a drawable are resized; other cells are left as they are.
            if (cell instanceof EmoCell && ((EmoCell) cell).drawable != null) {
                Drawable drawable = ((EmoCell) cell).drawable;
                // The intrinsic size is taken as dp and truncated, so 21 at density 2.625 gives
                // 55. setBounds leaves the intrinsic size unchanged, so running this again on the
                // same cells gives the same bounds.
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * density),
                        (int) (drawable.getIntrinsicHeight() * density));
            }
        }
    }
}
