/*
 * Translates the feed component's own resource numbers into this app's R identifiers and resolved
 * values, reading through the Context stored in FeedGlobalEnv. Each value getter first looks the
 * number up in a matching id table, and a result of 0 means "not mapped". In that case the getter
 * skips Resources entirely and returns 0, an empty string, null or a transparent ColorDrawable
 * instead of throwing. The id tables need no setup, but every getter that resolves a value needs
 * FeedGlobalEnv.init to have run first, because res() dereferences the stored context. Supporting
 * a new resource means adding a case to the right table; the value getters pick it up with no
 * other change.
 */
package com.syteria.proxy.feedcomponent;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.syteria.R;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.adapter.feedcomponent.IFeedResources;

/**
 * Maps the feed component's resource numbers (FeedResources.*ID) to the app's resources; a number
 * not in the table answers 0.
 */
public class FeedResourcesImpl implements IFeedResources {
    /**
     * Holds no fields. Every lookup goes through the static res(), so all instances behave the
     * same and any of them can be used.
     */
    public FeedResourcesImpl() {
    }

    /**
     * Fetched again on every call rather than cached, so it always reflects the context currently
     * held by FeedGlobalEnv. If init has not run, getContext() is null and this throws
     * NullPointerException.
     */
    private static Resources res() {
        return FeedGlobalEnv.getContext().getResources();
    }

    /**
     * Always 0. No animation numbers are mapped, so callers get the same "not mapped" signal as
     * from the other tables.
     */
    @Override
    public int getAnimationId(int id) {
        return 0;
    }

    /**
     * Goes through getColorId so the id table and the value lookup cannot drift apart. For
     * example, FeedResources.ColorID.LINK becomes R.color.link, which is then resolved to an ARGB
     * int. An unmapped number returns 0 without calling Resources. Because 0 is also fully
     * transparent black, a caller cannot tell "unmapped" from a mapped color that is transparent.
     */
    @Override
    public int getColor(int id) {
        int colorId = getColorId(id);
        return colorId == 0 ? 0 : res().getColor(colorId);
    }

    /**
     * Every case label must be a compile-time constant, and no two labels may share a value, or
     * the switch will not compile. That keeps the FeedResources.ColorID numbers distinct from each
     * other.
     */
    @Override
    public int getColorId(int id) {
        switch (id) {
            case FeedResources.ColorID.CONTENT:
                return R.color.content;
            case FeedResources.ColorID.CONTENT_SECOND:
                return R.color.content_second;
            case FeedResources.ColorID.LINK:
                return R.color.link;
            case FeedResources.ColorID.HINT:
                return R.color.hint;
            case FeedResources.ColorID.NICKNAME_VIP:
                return R.color.nickname_vip;
            case FeedResources.ColorID.HIGHLIGHT:
                return R.color.highlight;
            case FeedResources.ColorID.DEFAULT_BACKGROUND:
                return R.color.default_background;
            case FeedResources.ColorID.COLOR_L3:
                return R.color.color_l3;
            case FeedResources.ColorID.COLOR_T2:
                return R.color.color_t2;
            case FeedResources.ColorID.COLOR_OUTLINE:
                return R.color.color_outline;
            case FeedResources.ColorID.COLOR_GRAY:
                return R.color.color_gray;
            case FeedResources.ColorID.VIDEO_REMARK_BG:
                return R.color.video_remark_bg;
            case FeedResources.ColorID.COLOR_FEED_GAP:
                return R.color.color_feed_gap;
            case FeedResources.ColorID.COLOR_L1:
                return R.color.color_l1;
            case FeedResources.ColorID.COLOR_FEED_THEME_ALBUM_MORE:
                return R.color.color_feed_theme_album_more;
            case FeedResources.ColorID.FEED_BACKGROUND:
                return R.color.feed_background;
            case FeedResources.ColorID.COLOR_T3:
                return R.color.color_t3;
            case FeedResources.ColorID.COLOR_B1:
                return R.color.color_b1;
            case FeedResources.ColorID.COLOR_T1:
                return R.color.color_t1;
            case FeedResources.ColorID.COLOR_T5:
                return R.color.color_t5;
            case FeedResources.ColorID.FEED_RECOMM_ACTION_DEFAULT_COLOR:
                return R.color.feed_recomm_action_default_color;
            case FeedResources.ColorID.COLOR_FEED_BG1:
                return R.color.color_feed_bg1;
            case FeedResources.ColorID.COLOR_FEED_BG2:
                return R.color.color_feed_bg2;
            case FeedResources.ColorID.LIGHTGREY:
                return R.color.lightgrey;
            case FeedResources.ColorID.COLOR_T9:
                return R.color.color_t9;
            case FeedResources.ColorID.FEED_CANVAS_RECOMM_ACTION_TEXT_COLOR:
                return R.color.feed_canvas_recomm_action_text_color;
            case FeedResources.ColorID.FEED_COMMENT_NICKNAME_COLOR_1:
                return R.color.feed_comment_nickname_color_1;
            case FeedResources.ColorID.FEED_COMMENT_CONTENT_2:
                return R.color.feed_comment_content_2;
            // Android never assigns 0 to a real resource, so 0 can safely stand for "no mapping"
            // here and in every other table.
            default:
                return 0;
        }
    }

    /**
     * Returns the dimension in pixels as an unrounded float, already scaled for the display.
     * Unmapped numbers give 0f without a Resources call.
     */
    @Override
    public float getDimension(int id) {
        int dimenId = getDimenId(id);
        return dimenId == 0 ? 0 : res().getDimension(dimenId);
    }

    /**
     * Uses the same table as getDimension but returns a whole pixel count, rounded by Resources.
     * Pick this one for layout sizes and getDimension for drawing maths.
     */
    @Override
    public int getDimensionPixelSize(int id) {
        int dimenId = getDimenId(id);
        return dimenId == 0 ? 0 : res().getDimensionPixelSize(dimenId);
    }

    /**
     * Private, unlike the color and drawable tables, so callers can only get resolved dimension
     * values and never the raw R.dimen id. Both dimension getters depend on it.
     */
    private static int getDimenId(int id) {
        switch (id) {
            case FeedResources.DimensionID.FEED_ITEM_MARGIN_LEFT:
                return R.dimen.feed_item_margin_left;
            case FeedResources.DimensionID.FEED_ITEM_MARGIN_RIGHT:
                return R.dimen.feed_item_margin_right;
            case FeedResources.DimensionID.FEED_ITEM_USERNAME_TEXT_SIZE:
                return R.dimen.feed_item_username_text_size;
            case FeedResources.DimensionID.DP_10:
                return R.dimen.dp_10;
            case FeedResources.DimensionID.DP_5:
                return R.dimen.dp_5;
            case FeedResources.DimensionID.DP_7:
                return R.dimen.dp_7;
            case FeedResources.DimensionID.FEED_SPECIAL_CARE_IN_CONTAINER_WIDTH:
                return R.dimen.feed_special_care_in_container_width;
            case FeedResources.DimensionID.FEED_SPECIAL_CARE_IN_CONTAINER_HEIGHT:
                return R.dimen.feed_special_care_in_container_height;
            case FeedResources.DimensionID.FEED_SPECIAL_CARE_IN_CONTAINER_VIEWPAGER_PADDING:
                return R.dimen.feed_special_care_in_container_viewpager_padding;
            case FeedResources.DimensionID.FEED_SPECIAL_CARE_IN_CONTAINER_VIEWPAGER_BETWEEN_MARGIN:
                return R.dimen.feed_special_care_in_container_viewpager_between_margin;
            case FeedResources.DimensionID.FEED_SPECIAL_CARE_IN_CONTAINER_ICON_SIZE:
                return R.dimen.feed_special_care_in_container_icon_size;
            case FeedResources.DimensionID.FEED_LBS_EVENT_AVATAR_SIZE:
                return R.dimen.feed_lbs_event_avatar_size;
            case FeedResources.DimensionID.FEED_LBS_EVENT_AVATAR_SIZE_BIG:
                return R.dimen.feed_lbs_event_avatar_size_big;
            case FeedResources.DimensionID.FEED_LBS_EVENT_AVATAR_SIZE_SMALL:
                return R.dimen.feed_lbs_event_avatar_size_small;
            case FeedResources.DimensionID.FEED_TITLE_BAR_HEIGHT_FOR_TRANSPARENT:
                return R.dimen.feed_title_bar_height_for_transparent;
            // Falls through to 0, which both dimension getters turn into a zero size.
            default:
                return 0;
        }
    }

    /**
     * Never returns null. An unmapped number yields a new ColorDrawable(0), a transparent drawable
     * created fresh on each call, so callers can set it without a null check but also without
     * sharing state between calls.
     */
    @Override
    public Drawable getDrawable(int id) {
        int drawableId = getDrawableId(id);
        return drawableId == 0 ? new ColorDrawable(0) : res().getDrawable(drawableId);
    }

    /**
     * Drawable table that feeds getDrawable. Like getColorId, it is also public, so callers can
     * get the raw R.drawable id for APIs that take an id.
     */
    @Override
    public int getDrawableId(int id) {
        switch (id) {
            case FeedResources.DrawableID.ICON_FEED_TODAY_IN_HISTORY:
                return R.drawable.icon_feed_today_in_history;
            case FeedResources.DrawableID.ICON_HAS_PHOTO:
                return R.drawable.icon_has_photo;
            case FeedResources.DrawableID.ICON_BLOG_HAS_VIDEO:
                return R.drawable.icon_blog_has_video;
            case FeedResources.DrawableID.LABEL_FEED_GENERALIZE2:
                return R.drawable.label_feed_generalize2;
            case FeedResources.DrawableID.FEED_BUTTON_PLAY:
                return R.drawable.feed_button_play;
            case FeedResources.DrawableID.FEED_BUTTON_PLAY_VIDEO:
                return R.drawable.feed_button_play_video;
            case FeedResources.DrawableID.FEED_BUTTON_QQ_MUSIC_PLAY:
                return R.drawable.feed_button_qq_music_play;
            case FeedResources.DrawableID.FEED_BUTTON_QQ_MUSIC_STOP:
                return R.drawable.feed_button_qq_music_stop;
            case FeedResources.DrawableID.ICON_STAR_LIGHTEN:
                return R.drawable.icon_star_lighten;
            case FeedResources.DrawableID.ICON_STAR_LIGHTENING:
                return R.drawable.icon_star_lightening;
            case FeedResources.DrawableID.ICON_STAR_EXTINGUISH:
                return R.drawable.icon_star_extinguish;
            case FeedResources.DrawableID.SKIN_ICON_COMMENT:
                return R.drawable.skin_icon_comment;
            case FeedResources.DrawableID.SKIN_ICON_GIFT:
                return R.drawable.skin_icon_gift;
            case FeedResources.DrawableID.BULLET_DEFAULT_BG:
                return R.drawable.bullet_default_bg;
            case FeedResources.DrawableID.FEED_BUTTON_PLAY_VIDEO_OLD:
                return R.drawable.feed_button_play_video_old;
            case FeedResources.DrawableID.FEED_ATTENTION_NORMAL_ICON:
                return R.drawable.feed_attention_normal_icon;
            case FeedResources.DrawableID.FEED_ATTENTION_FOLLOW_ICON:
                return R.drawable.feed_attention_follow_icon;
            case FeedResources.DrawableID.ICON_LOVER_ZONE_VIP_ICON:
                return R.drawable.icon_lover_zone_vip_icon;
            case FeedResources.DrawableID.BACKGROUND_FEED_RECOMM_ACTION_BUTTON_SOLID:
                return R.drawable.background_feed_recomm_action_button_solid;
            case FeedResources.DrawableID.BACKGROUND_FEED_RECOMM_ACTION_BUTTON_FRAME:
                return R.drawable.background_feed_recomm_action_button_frame;
            case FeedResources.DrawableID.ADV_SINGLE_PIC_BACKGROUND_DOWN:
                return R.drawable.adv_single_pic_background_down;
            case FeedResources.DrawableID.ADV_SINGLE_PIC_BACKGROUND_UP:
                return R.drawable.adv_single_pic_background_up;
            case FeedResources.DrawableID.FEED_LIVE_PEOPLE_ICON:
                return R.drawable.feed_live_people_icon;
            case FeedResources.DrawableID.FEED_LIVE_PEOPLE_BG:
                return R.drawable.feed_live_people_bg;
            case FeedResources.DrawableID.FEED_LIVE_STATUS_LIVE:
                return R.drawable.feed_live_status_live;
            case FeedResources.DrawableID.FEED_LIVE_STATUS_END:
                return R.drawable.feed_live_status_end;
            case FeedResources.DrawableID.FEED_LIVE_STATUS_REPLAY:
                return R.drawable.feed_live_status_replay;
            case FeedResources.DrawableID.FEED_LIVE_LIKE_ICON:
                return R.drawable.feed_live_like_icon;
            case FeedResources.DrawableID.FEED_LIVE_TIME_ICON:
                return R.drawable.feed_live_time_icon;
            case FeedResources.DrawableID.FEED_LIVE_STREAM_BG:
                return R.drawable.feed_live_stream_bg;
            case FeedResources.DrawableID.FEED_LIVE_STREAM_BG2:
                return R.drawable.feed_live_stream_bg2;
            case FeedResources.DrawableID.FEED_RED_POCKET_DEFAULT_BG:
                return R.drawable.feed_red_pocket_default_bg;
            // 0 here makes getDrawable fall back to the transparent ColorDrawable.
            default:
                return 0;
        }
    }

    /**
     * Unlike the other getters, this resolves the value directly instead of going through a
     * separate id table. Only one number is mapped. Every other number returns 0, which cannot be
     * told apart from a mapped integer resource that holds 0.
     */
    @Override
    public int getInteger(int id) {
        switch (id) {
            case FeedResources.IntegerID.FEED_LEFT_THUMB_SUMMARY_MAX_LINES:
                return res().getInteger(R.integer.feed_left_thumb_summary_max_lines);
            // Returns 0 without touching Resources, so unmapped numbers work even before init.
            default:
                return 0;
        }
    }

    /**
     * Returns layout ids for the caller to inflate. Zero is not a real layout, so a caller must
     * check for it before inflating.
     */
    @Override
    public int getLayoutId(int id) {
        switch (id) {
            case FeedResources.LayoutID.LAYOUT_FEED_RECOMM_ACTION:
                return R.layout.layout_feed_recomm_action;
            case FeedResources.LayoutID.FEED_DETAIL_LINKINFO:
                return R.layout.feed_detail_linkinfo;
            case FeedResources.LayoutID.FEED_DETAIL_TITLE_BIG:
                return R.layout.feed_detail_title_big;
            case FeedResources.LayoutID.FEED_PRAISE_AVATARS_VIEW:
                return R.layout.feed_praise_avatars_view;
            case FeedResources.LayoutID.FEED_DETAIL_OPERATION_VIEW:
                return R.layout.feed_detail_operation_view;
            case FeedResources.LayoutID.FEED_DETAIL_ENTER_HOST_SPACE_WIDGET:
                return R.layout.feed_detail_enter_host_space_widget;
            default:
                return 0;
        }
    }

    /**
     * An unmapped number gives an empty string rather than null. Callers can then concatenate or
     * measure the result without a null check, but "" cannot be told apart from a mapped empty
     * string.
     */
    @Override
    public String getString(int id) {
        switch (id) {
            case FeedResources.StringID.FEED_CANVAS_RECOMM_ACTION_OPEN:
                return res().getString(R.string.feed_canvas_recomm_action_open);
            default:
                return "";
        }
    }

    /**
     * Returns Object because the two entries differ in type. R.styleable.RecommActionButton is the
     * int array of attributes used to get the styled attributes. RecommActionButton_progressColor
     * is an int index into that array, returned boxed as Integer. Callers must cast to match, and
     * an unmapped number gives null.
     */
    @Override
    public Object getStyleable(int id) {
        switch (id) {
            case FeedResources.StyleID.RECOMMEND_ACTION_BUTTON_STYLE:
                return R.styleable.RecommActionButton;
            case FeedResources.StyleID.RECOMMEND_ACTION_PROGRESS_COLOR:
                return R.styleable.RecommActionButton_progressColor;
            default:
                return null;
        }
    }

    /**
     * Delegates to getString, so the result is always a plain String: never null, "" when
     * unmapped, and never styled text from a resource.
     */
    @Override
    public CharSequence getText(int id) {
        return getString(id);
    }

    /**
     * Looked up by name rather than by number. The match is exact and case-sensitive:
     * "feed_left_thumb" resolves R.dimen.feed_left_thumb_text_size to a pixel float, while
     * "Feed_left_thumb" or any other name gives 0. Calling equals on the literal means a null name
     * returns 0 rather than throwing.
     */
    @Override
    public float getTextSize(String name) {
        return "feed_left_thumb".equals(name) ? res().getDimension(R.dimen.feed_left_thumb_text_size) : 0;
    }

    /**
     * Maps the feed component's view numbers to R.id values for finding views in the layouts
     * above. The case labels must stay distinct, as in the color table.
     */
    @Override
    public int getViewId(int id) {
        switch (id) {
            case FeedResources.ViewID.FEED_RECOMM_ACTION_DO:
                return R.id.feed_recomm_action_do;
            case FeedResources.ViewID.FEED_CONTENT_VIDEO_STUB_FORWARD:
                return R.id.feed_content_video_stub_forward;
            case FeedResources.ViewID.FEED_CONTENT_LEFT_THUMB_VIEW_FORWARD:
                return R.id.feed_content_left_thumb_view_forward;
            case FeedResources.ViewID.FEED_CONTENT_VIEW_FORWARD:
                return R.id.feed_content_view_forward;
            case FeedResources.ViewID.AUDIO_FEED_BUBBLE_FORWARD:
                return R.id.audio_feed_bubble_forward;
            case FeedResources.ViewID.ID_RECOMM_ACTION_USER_LIST:
                return R.id.id_recomm_action_user_list;
            case FeedResources.ViewID.ID_RECOMM_ACTION_REMAR:
                return R.id.id_recomm_action_remar;
            case FeedResources.ViewID.ID_RECOMM_ACTION_BUTTON:
                return R.id.id_recomm_action_button;
            case FeedResources.ViewID.ID_ACTION_STAR1:
                return R.id.id_action_star1;
            case FeedResources.ViewID.ID_ACTION_STAR2:
                return R.id.id_action_star2;
            case FeedResources.ViewID.ID_ACTION_STAR3:
                return R.id.id_action_star3;
            case FeedResources.ViewID.ID_ACTION_STAR4:
                return R.id.id_action_star4;
            case FeedResources.ViewID.ID_ACTION_STAR5:
                return R.id.id_action_star5;
            case FeedResources.ViewID.ID_FEED_DETAIL_RICH_CONTAINER:
                return R.id.id_feed_detail_rich_container;
            case FeedResources.ViewID.ID_READ_CENTER_AUTHOR_ICON:
                return R.id.id_read_center_author_icon;
            case FeedResources.ViewID.ID_READ_CENTER_AUTHOR_NICKNAME:
                return R.id.id_read_center_author_nickname;
            case FeedResources.ViewID.ID_READ_CENTER_FEED_LINK:
                return R.id.id_read_center_feed_link;
            case FeedResources.ViewID.ID_FEED_DETAIL_TITLE_BIG:
                return R.id.id_feed_detail_title_big;
            case FeedResources.ViewID.REC_FEED_INDEX_KEY:
                return R.id.rec_feed_index_key;
            case FeedResources.ViewID.FEED_DETAIL_FORWARD_CONTENT_STUB:
                return R.id.feed_detail_forward_content_stub;
            case FeedResources.ViewID.ID_RECOMM_ACTION_AREA:
                return R.id.id_recomm_action_area;
            case FeedResources.ViewID.WIDGET_FEED_RECOMM_ACTION:
                return R.id.widget_feed_recomm_action;
            case FeedResources.ViewID.ID_RECOMM_ACTION_USER_LIST_TEMP:
                return R.id.id_recomm_action_user_list_temp;
            case FeedResources.ViewID.FEED_CONTENT_VIEW_FORWARD_CONTAINER:
                return R.id.feed_content_view_forward_container;
            case FeedResources.ViewID.FEED_CONTENT_VIEW_FORWARD_VIDEO:
                return R.id.feed_content_view_forward_video;
            case FeedResources.ViewID.FEED_FOLLOWGUIDE_ROOT:
                return R.id.feed_followguide_root;
            case FeedResources.ViewID.FEED_FOLLOWGUIDE_ICON:
                return R.id.feed_followguide_icon;
            case FeedResources.ViewID.FEED_FOLLOWGUIDE_TITLE:
                return R.id.feed_followguide_title;
            case FeedResources.ViewID.FEED_FOLLOWGUIDE_SUMMARY:
                return R.id.feed_followguide_summary;
            case FeedResources.ViewID.FEED_FOLLOWGUIDE_AVATARS:
                return R.id.feed_followguide_avatars;
            // 0 marks an unmapped view number. Callers must check for it before using the result
            // as a view id.
            default:
                return 0;
        }
    }
}
