package com.syteria.proxy.feedcomponent;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.syteria.R;
import com.syteria.adapter.feedcomponent.IFeedResources;

/**
 * Maps the feed component's resource numbers (FeedResources.*ID) to the app's resources; a number
 * not in the table answers 0.
 */
public class FeedResourcesImpl implements IFeedResources {
    public FeedResourcesImpl() {
    }

    private static Resources res() {
        return FeedGlobalEnv.getContext().getResources();
    }

    @Override
    public int getAnimationId(int id) {
        return 0;
    }

    @Override
    public int getColor(int id) {
        int colorId = getColorId(id);
        return colorId == 0 ? 0 : res().getColor(colorId);
    }

    @Override
    public int getColorId(int id) {
        switch (id) {
            case 1:
                return R.color.content;
            case 2:
                return R.color.content_second;
            case 3:
                return R.color.link;
            case 4:
                return R.color.hint;
            case 5:
                return R.color.nickname_vip;
            case 6:
                return R.color.highlight;
            case 7:
                return R.color.default_background;
            case 8:
                return R.color.color_l3;
            case 9:
                return R.color.color_t2;
            case 10:
                return R.color.color_outline;
            case 11:
                return R.color.color_gray;
            case 12:
                return R.color.video_remark_bg;
            case 13:
                return R.color.color_feed_gap;
            case 14:
                return R.color.color_l1;
            case 18:
                return R.color.color_feed_theme_album_more;
            case 20:
                return R.color.feed_background;
            case 21:
                return R.color.color_t3;
            case 22:
                return R.color.color_b1;
            case 23:
                return R.color.color_t1;
            case 24:
                return R.color.color_t5;
            case 25:
                return R.color.feed_recomm_action_default_color;
            case 26:
                return R.color.color_feed_bg1;
            case 27:
                return R.color.color_feed_bg2;
            case 28:
                return R.color.lightgrey;
            case 29:
                return R.color.color_t9;
            case 30:
                return R.color.feed_canvas_recomm_action_text_color;
            case 31:
                return R.color.feed_comment_nickname_color_1;
            case 32:
                return R.color.feed_comment_content_2;
            default:
                return 0;
        }
    }

    @Override
    public float getDimension(int id) {
        int dimenId = getDimenId(id);
        return dimenId == 0 ? 0 : res().getDimension(dimenId);
    }

    @Override
    public int getDimensionPixelSize(int id) {
        int dimenId = getDimenId(id);
        return dimenId == 0 ? 0 : res().getDimensionPixelSize(dimenId);
    }

    private static int getDimenId(int id) {
        switch (id) {
            case 274:
                return R.dimen.feed_item_margin_left;
            case 275:
                return R.dimen.feed_item_margin_right;
            case 276:
                return R.dimen.feed_item_username_text_size;
            case 277:
                return R.dimen.dp_10;
            case 278:
                return R.dimen.dp_5;
            case 279:
                return R.dimen.dp_7;
            case 280:
                return R.dimen.feed_special_care_in_container_width;
            case 281:
                return R.dimen.feed_special_care_in_container_height;
            case 282:
                return R.dimen.feed_special_care_in_container_viewpager_padding;
            case 283:
                return R.dimen.feed_special_care_in_container_viewpager_between_margin;
            case 284:
                return R.dimen.feed_special_care_in_container_icon_size;
            case 285:
                return R.dimen.feed_lbs_event_avatar_size;
            case 286:
                return R.dimen.feed_lbs_event_avatar_size_big;
            case 287:
                return R.dimen.feed_lbs_event_avatar_size_small;
            case 288:
                return R.dimen.feed_title_bar_height_for_transparent;
            default:
                return 0;
        }
    }

    @Override
    public Drawable getDrawable(int id) {
        int drawableId = getDrawableId(id);
        return drawableId == 0 ? new ColorDrawable(0) : res().getDrawable(drawableId);
    }

    @Override
    public int getDrawableId(int id) {
        switch (id) {
            case 559:
                return R.drawable.icon_feed_today_in_history;
            case 560:
                return R.drawable.icon_has_photo;
            case 562:
                return R.drawable.icon_blog_has_video;
            case 564:
                return R.drawable.label_feed_generalize2;
            case 565:
                return R.drawable.feed_button_play;
            case 566:
                return R.drawable.feed_button_play_video;
            case 567:
                return R.drawable.feed_button_qq_music_play;
            case 568:
                return R.drawable.feed_button_qq_music_stop;
            case 573:
                return R.drawable.icon_star_lighten;
            case 574:
                return R.drawable.icon_star_lightening;
            case 575:
                return R.drawable.icon_star_extinguish;
            case 576:
                return R.drawable.skin_icon_comment;
            case 577:
                return R.drawable.skin_icon_gift;
            case 642:
                return R.drawable.bullet_default_bg;
            case 643:
                return R.drawable.feed_button_play_video_old;
            case 706:
                return R.drawable.feed_attention_normal_icon;
            case 707:
                return R.drawable.feed_attention_follow_icon;
            case 710:
                return R.drawable.icon_lover_zone_vip_icon;
            case 724:
                return R.drawable.background_feed_recomm_action_button_solid;
            case 725:
                return R.drawable.background_feed_recomm_action_button_frame;
            case 729:
                return R.drawable.adv_single_pic_background_down;
            case 730:
                return R.drawable.adv_single_pic_background_up;
            case 739:
                return R.drawable.feed_live_people_icon;
            case 740:
                return R.drawable.feed_live_people_bg;
            case 741:
                return R.drawable.feed_live_status_live;
            case 742:
                return R.drawable.feed_live_status_end;
            case 743:
                return R.drawable.feed_live_status_replay;
            case 744:
                return R.drawable.feed_live_like_icon;
            case 745:
                return R.drawable.feed_live_time_icon;
            case 747:
                return R.drawable.feed_live_stream_bg;
            case 748:
                return R.drawable.feed_live_stream_bg2;
            case 788:
                return R.drawable.feed_red_pocket_default_bg;
            default:
                return 0;
        }
    }

    @Override
    public int getInteger(int id) {
        switch (id) {
            case 820:
                return res().getInteger(R.integer.feed_left_thumb_summary_max_lines);
            default:
                return 0;
        }
    }

    @Override
    public int getLayoutId(int id) {
        switch (id) {
            case 1641:
                return R.layout.layout_feed_recomm_action;
            case 1657:
                return R.layout.feed_detail_linkinfo;
            case 1660:
                return R.layout.feed_detail_title_big;
            case 1668:
                return R.layout.feed_praise_avatars_view;
            case 1669:
                return R.layout.feed_detail_operation_view;
            case 1674:
                return R.layout.feed_detail_enter_host_space_widget;
            default:
                return 0;
        }
    }

    @Override
    public String getString(int id) {
        switch (id) {
            case 1106:
                return res().getString(R.string.feed_canvas_recomm_action_open);
            default:
                return "";
        }
    }

    @Override
    public Object getStyleable(int id) {
        switch (id) {
            case 1669:
                return R.styleable.RecommActionButton;
            case 1670:
                return R.styleable.RecommActionButton_progressColor;
            default:
                return null;
        }
    }

    @Override
    public CharSequence getText(int id) {
        return getString(id);
    }

    @Override
    public float getTextSize(String name) {
        return "feed_left_thumb".equals(name) ? res().getDimension(R.dimen.feed_left_thumb_text_size) : 0;
    }

    @Override
    public int getViewId(int id) {
        switch (id) {
            case 410:
                return R.id.feed_recomm_action_do;
            case 2200:
                return R.id.feed_content_video_stub_forward;
            case 2201:
                return R.id.feed_content_left_thumb_view_forward;
            case 2202:
                return R.id.feed_content_view_forward;
            case 2203:
                return R.id.audio_feed_bubble_forward;
            case 2214:
                return R.id.id_recomm_action_user_list;
            case 2215:
                return R.id.id_recomm_action_remar;
            case 2216:
                return R.id.id_recomm_action_button;
            case 2217:
                return R.id.id_action_star1;
            case 2218:
                return R.id.id_action_star2;
            case 2219:
                return R.id.id_action_star3;
            case 2220:
                return R.id.id_action_star4;
            case 2221:
                return R.id.id_action_star5;
            case 2260:
                return R.id.id_feed_detail_rich_container;
            case 2281:
                return R.id.id_read_center_author_icon;
            case 2282:
                return R.id.id_read_center_author_nickname;
            case 2283:
                return R.id.id_read_center_feed_link;
            case 2290:
                return R.id.id_feed_detail_title_big;
            case 2302:
                return R.id.rec_feed_index_key;
            case 2311:
                return R.id.feed_detail_forward_content_stub;
            case 2334:
                return R.id.id_recomm_action_area;
            case 2405:
                return R.id.widget_feed_recomm_action;
            case 2530:
                return R.id.id_recomm_action_user_list_temp;
            case 2604:
                return R.id.feed_content_view_forward_container;
            case 2605:
                return R.id.feed_content_view_forward_video;
            case 2634:
                return R.id.feed_followguide_root;
            case 2635:
                return R.id.feed_followguide_icon;
            case 2636:
                return R.id.feed_followguide_title;
            case 2637:
                return R.id.feed_followguide_summary;
            case 2638:
                return R.id.feed_followguide_avatars;
            default:
                return 0;
        }
    }
}
