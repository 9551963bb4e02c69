/*
 * Maps each listed color name to a distinct int identifier through 403 public static final fields,
 * with no methods and no state besides these constants. The values cover every integer from
 * 2131558400 to 2131558802 with no gaps and no repeats, so each number in that range belongs to
 * exactly one name. The names sit in two alphabetical runs, the first from
 * abc_input_method_navigation_guard to windowBackgroundWhite and the second from
 * abc_background_cache_hint_selector_material_dark to text_color_readmail_translate_tips. Callers
 * read the fields directly, and nothing here needs an instance or any call order.
 */
package com.tencent.androidqqmail;

/**
 * Holds only constants, so the class is never subclassed and has no behavior to call. It declares
 * no constructor, so Java supplies a public no-argument one, but an instance adds nothing because
 * every field is static. Each field is a static final int set from a literal, which makes it a
 * compile-time constant. Java copies such a number into each class that uses it when that class is
 * compiled, so changing a value here does not reach callers until they are compiled again. Such
 * constants can also serve as switch case labels, which compile only because no two values here
 * are equal.
 */
public final class R$color {
    /**
     * Begins the first alphabetical run at 2131558401 rather than at the lowest value, because
     * 2131558400 belongs to notification_action_color_filter further down. From here each line is
     * one above the line before it, so abc_search_url_text_normal on the next line is 2131558402.
     */
    public static final int abc_input_method_navigation_guard = 2131558401;
    /**
     * This name and the two after it share the stem abc_search_url_text with a separate field in
     * the second run. That field, abc_search_url_text, is 2131558765, more than 360 above these
     * three, so no suffixed variant can be reached from it by adding a fixed offset.
     */
    public static final int abc_search_url_text_normal = 2131558402;
    public static final int abc_search_url_text_pressed = 2131558403;
    public static final int abc_search_url_text_selected = 2131558404;
    public static final int accent_material_dark = 2131558405;
    public static final int accent_material_light = 2131558406;
    public static final int ad_landing_pages_player_controller = 2131558407;
    public static final int add_account_tap = 2131558408;
    public static final int add_account_tap_disable = 2131558409;
    public static final int avatar_stroke_color = 2131558410;
    public static final int background_floating_material_dark = 2131558411;
    public static final int background_floating_material_light = 2131558412;
    public static final int background_material_dark = 2131558413;
    public static final int background_material_light = 2131558414;
    public static final int bg_dark = 2131558415;
    /**
     * Plain names such as black, gray, red and white are separate identifiers from similarly named
     * groups such as text_black, card_color_black and sdk_paintpad_black. Each has its own number,
     * and none is an alias of another.
     */
    public static final int black = 2131558416;
    public static final int black_text_color = 2131558417;
    public static final int black_text_color_disabled = 2131558418;
    public static final int black_text_color_pressed = 2131558419;
    public static final int blue_dark = 2131558420;
    public static final int blue_disable = 2131558421;
    public static final int blue_enable = 2131558422;
    public static final int blue_pressed = 2131558423;
    public static final int blue_text_color = 2131558424;
    public static final int bottle_beach_item_border = 2131558425;
    public static final int bottle_beach_item_topcolor_blue = 2131558426;
    public static final int bottle_beach_item_topcolor_green = 2131558427;
    public static final int bottle_beach_item_topcolor_purple = 2131558428;
    public static final int bottle_conversation_name_green = 2131558429;
    public static final int bottle_conversation_send_error = 2131558430;
    public static final int bottle_detail_avatar_border = 2131558431;
    public static final int bottle_list_item_text_gray = 2131558432;
    public static final int bottle_pull_to_reply_border = 2131558433;
    public static final int bottle_pull_to_reply_edittext_border = 2131558434;
    public static final int bottle_topbar_unread_count_bg = 2131558435;
    public static final int bottom_sheet_bg = 2131558436;
    public static final int bottom_sheet_divider = 2131558437;
    public static final int bright_foreground_disabled_material_dark = 2131558438;
    public static final int bright_foreground_disabled_material_light = 2131558439;
    public static final int bright_foreground_inverse_material_dark = 2131558440;
    public static final int bright_foreground_inverse_material_light = 2131558441;
    public static final int bright_foreground_material_dark = 2131558442;
    public static final int bright_foreground_material_light = 2131558443;
    /**
     * The btn_ groups list their states in the order disable, normal, pressed because the names
     * are sorted as strings. For example btn_gold_red_color_disable is 2131558445, normal is
     * 2131558446 and pressed is 2131558447. Code that assumes normal comes first would be off by
     * one.
     */
    public static final int btn_color_pressed = 2131558444;
    public static final int btn_gold_red_color_disable = 2131558445;
    public static final int btn_gold_red_color_normal = 2131558446;
    public static final int btn_gold_red_color_pressed = 2131558447;
    public static final int btn_green_color_disable = 2131558448;
    public static final int btn_green_color_normal = 2131558449;
    public static final int btn_green_color_pressed = 2131558450;
    public static final int btn_green_outline_color_disable = 2131558451;
    public static final int btn_green_outline_color_normal = 2131558452;
    public static final int btn_green_outline_color_pressed = 2131558453;
    public static final int btn_grey_outline_color_disable = 2131558454;
    public static final int btn_grey_outline_color_normal = 2131558455;
    public static final int btn_grey_outline_color_pressed = 2131558456;
    public static final int btn_red_color_disable = 2131558457;
    public static final int btn_red_color_normal = 2131558458;
    public static final int btn_red_color_pressed = 2131558459;
    public static final int btn_white_color_disable = 2131558460;
    public static final int btn_white_color_normal = 2131558461;
    public static final int btn_white_color_pressed = 2131558462;
    public static final int bubble_attach_text_color = 2131558463;
    public static final int button_material_dark = 2131558464;
    public static final int button_material_light = 2131558465;
    public static final int calendar_blue = 2131558466;
    public static final int calendar_brown = 2131558467;
    public static final int calendar_green = 2131558468;
    public static final int calendar_gridview_day_bg = 2131558469;
    public static final int calendar_gridview_day_mark_blue = 2131558470;
    public static final int calendar_gridview_day_mark_gary = 2131558471;
    public static final int calendar_gridview_day_mark_white = 2131558472;
    public static final int calendar_gridview_divider = 2131558473;
    public static final int calendar_gridview_header_bg = 2131558474;
    public static final int calendar_gridview_item_focus = 2131558475;
    public static final int calendar_gridview_item_pressed = 2131558476;
    public static final int calendar_gridview_item_today_focus = 2131558477;
    public static final int calendar_gridview_today_focus = 2131558478;
    public static final int calendar_gridview_today_unfocus = 2131558479;
    public static final int calendar_gridview_weekday_color = 2131558480;
    public static final int calendar_gridview_weekend_color = 2131558481;
    public static final int calendar_orange = 2131558482;
    public static final int calendar_purple = 2131558483;
    public static final int calendar_red = 2131558484;
    public static final int calendar_yellow = 2131558485;
    public static final int cancel_btn_color = 2131558486;
    public static final int card_birthday_preview_img_border_color = 2131558487;
    public static final int card_birthday_preview_img_border_color_selected = 2131558488;
    public static final int card_color_black = 2131558489;
    public static final int card_color_gray = 2131558490;
    public static final int card_color_gray_lighten = 2131558491;
    public static final int card_color_link = 2131558492;
    public static final int card_color_separator = 2131558493;
    public static final int card_color_white = 2131558494;
    public static final int card_gallery_bg = 2131558495;
    public static final int card_load_more_arrow_color = 2131558496;
    public static final int card_thanks_info_text_color = 2131558497;
    /**
     * Names with capital letters are sorted by character code with the rest, so colorAccent
     * (2131558498) falls after card_thanks_info_text_color and before
     * compose_dropdown_fadingedgecolor. It does not form a group of its own.
     */
    public static final int colorAccent = 2131558498;
    public static final int colorPrimary = 2131558499;
    public static final int colorPrimaryDark = 2131558500;
    public static final int compose_dropdown_fadingedgecolor = 2131558501;
    /**
     * The name is spelled conifg and must be referenced exactly as written. A reference spelled
     * config matches no field here and will not compile.
     */
    public static final int conifg_color_red_point = 2131558502;
    public static final int dialog_btn_text_blue = 2131558503;
    public static final int dialog_btn_text_normal = 2131558504;
    public static final int dialog_btn_text_red = 2131558505;
    public static final int dialog_title_custom_border_color = 2131558506;
    public static final int dim_foreground_disabled_material_dark = 2131558507;
    public static final int dim_foreground_disabled_material_light = 2131558508;
    public static final int dim_foreground_material_dark = 2131558509;
    public static final int dim_foreground_material_light = 2131558510;
    public static final int divider = 2131558511;
    public static final int divider_dotted = 2131558512;
    public static final int edit_dialog_item_label_color = 2131558513;
    public static final int editor_text_color_black = 2131558514;
    public static final int editor_text_color_blue = 2131558515;
    public static final int editor_text_color_gray = 2131558516;
    public static final int editor_text_color_red = 2131558517;
    public static final int foreground_material_dark = 2131558518;
    public static final int foreground_material_light = 2131558519;
    public static final int gray = 2131558520;
    public static final int gray_status_bar_color = 2131558521;
    public static final int gray_tip = 2131558522;
    public static final int green_text_color = 2131558523;
    public static final int highlighted_text_material_dark = 2131558524;
    public static final int highlighted_text_material_light = 2131558525;
    public static final int item_convnum_shadowColor = 2131558526;
    public static final int item_convnum_textColor_pressed = 2131558527;
    public static final int light_grey_text_color = 2131558528;
    public static final int list_bg = 2131558529;
    public static final int list_bg_checked = 2131558530;
    public static final int list_bg_popup_border_pressed = 2131558531;
    public static final int list_bg_popup_item = 2131558532;
    public static final int list_bg_popup_item_border = 2131558533;
    public static final int list_bg_popup_item_pressed = 2131558534;
    public static final int list_bg_pressed = 2131558535;
    public static final int list_divider = 2131558536;
    public static final int list_divider_pressed = 2131558537;
    public static final int list_group_bg = 2131558538;
    public static final int list_group_bg_pressed = 2131558539;
    public static final int list_group_bg_red_pressed = 2131558540;
    public static final int list_group_border = 2131558541;
    public static final int list_group_darkbg_bg = 2131558542;
    public static final int list_group_darkbg_bg_pressed = 2131558543;
    public static final int list_group_darkbg_border = 2131558544;
    public static final int list_group_darkbg_divider = 2131558545;
    public static final int list_group_divider = 2131558546;
    public static final int list_group_footer_textColor = 2131558547;
    public static final int list_item_mask_background = 2131558548;
    public static final int list_section_background = 2131558549;
    public static final int mail_item_progress = 2131558550;
    public static final int mail_item_progress_bg = 2131558551;
    public static final int mail_item_send_error = 2131558552;
    /**
     * The numbered mail_tag_ names are sorted as strings, not as numbers, so mail_tag_0
     * (2131558553) is followed by mail_tag_1 and then by mail_tag_10 through mail_tag_19. Adding
     * an index to mail_tag_0 therefore gives the wrong tag. For example 2131558553 + 2 =
     * 2131558555, which is mail_tag_10 and not mail_tag_2.
     */
    public static final int mail_tag_0 = 2131558553;
    public static final int mail_tag_1 = 2131558554;
    public static final int mail_tag_10 = 2131558555;
    public static final int mail_tag_11 = 2131558556;
    public static final int mail_tag_12 = 2131558557;
    public static final int mail_tag_13 = 2131558558;
    public static final int mail_tag_14 = 2131558559;
    public static final int mail_tag_15 = 2131558560;
    public static final int mail_tag_16 = 2131558561;
    public static final int mail_tag_17 = 2131558562;
    public static final int mail_tag_18 = 2131558563;
    public static final int mail_tag_19 = 2131558564;
    /**
     * mail_tag_2 is 2131558565, twelve above mail_tag_0, because the ten entries mail_tag_10 to
     * mail_tag_19 sort before it. A lookup that maps a tag number to a color has to name each
     * field or index a table built from the fields, not count from mail_tag_0.
     */
    public static final int mail_tag_2 = 2131558565;
    public static final int mail_tag_20 = 2131558566;
    public static final int mail_tag_21 = 2131558567;
    public static final int mail_tag_22 = 2131558568;
    public static final int mail_tag_23 = 2131558569;
    public static final int mail_tag_24 = 2131558570;
    public static final int mail_tag_25 = 2131558571;
    public static final int mail_tag_26 = 2131558572;
    public static final int mail_tag_27 = 2131558573;
    public static final int mail_tag_28 = 2131558574;
    public static final int mail_tag_29 = 2131558575;
    public static final int mail_tag_3 = 2131558576;
    public static final int mail_tag_30 = 2131558577;
    public static final int mail_tag_31 = 2131558578;
    public static final int mail_tag_32 = 2131558579;
    public static final int mail_tag_33 = 2131558580;
    public static final int mail_tag_34 = 2131558581;
    public static final int mail_tag_35 = 2131558582;
    /**
     * mail_tag_4 through mail_tag_9 come last because every two-digit tag beginning with 3 sorts
     * before the single digit 4. mail_tag_9 is 2131558588, the highest of the 36 numbered tags 0
     * to 35.
     */
    public static final int mail_tag_4 = 2131558583;
    public static final int mail_tag_5 = 2131558584;
    public static final int mail_tag_6 = 2131558585;
    public static final int mail_tag_7 = 2131558586;
    public static final int mail_tag_8 = 2131558587;
    public static final int mail_tag_9 = 2131558588;
    /**
     * mail_tag_bg follows mail_tag_9 only because letters sort after digits. It is not part of the
     * numbered series, and a loop that walks values upward from mail_tag_0 would reach it after 36
     * steps.
     */
    public static final int mail_tag_bg = 2131558589;
    public static final int mask_popup_view_bg = 2131558590;
    public static final int maskview_bg = 2131558591;
    public static final int material_blue_grey_800 = 2131558592;
    public static final int material_blue_grey_900 = 2131558593;
    public static final int material_blue_grey_950 = 2131558594;
    public static final int material_deep_teal_200 = 2131558595;
    public static final int material_deep_teal_500 = 2131558596;
    /**
     * The material_grey_ names also sort as strings, so material_grey_50 (2131558599) comes after
     * material_grey_300 and before material_grey_600. The value order does not follow the numeric
     * suffix.
     */
    public static final int material_grey_100 = 2131558597;
    public static final int material_grey_300 = 2131558598;
    public static final int material_grey_50 = 2131558599;
    public static final int material_grey_600 = 2131558600;
    public static final int material_grey_800 = 2131558601;
    public static final int material_grey_850 = 2131558602;
    public static final int material_grey_900 = 2131558603;
    public static final int night_mode_seekbar_progress_color = 2131558604;
    public static final int normal_text_color = 2131558605;
    public static final int note_record_btn_cancel_bg = 2131558606;
    public static final int note_record_btn_cancel_bg_pressed = 2131558607;
    public static final int note_record_btn_cancel_border = 2131558608;
    public static final int note_record_btn_cancel_border_pressed = 2131558609;
    public static final int note_record_btn_finish_bg = 2131558610;
    public static final int note_record_btn_finish_bg_pressed = 2131558611;
    public static final int note_record_btn_finish_border = 2131558612;
    public static final int note_record_btn_finish_border_pressed = 2131558613;
    /**
     * This is the lowest value in the class, one below abc_input_method_navigation_guard, yet it
     * sits inside the first run between the note_record_ and notification_icon_ names. Code that
     * finds the smallest identifier by taking the first field in the list would miss it.
     */
    public static final int notification_action_color_filter = 2131558400;
    /**
     * The first run picks up again at 2131558614, one above note_record_btn_finish_border_pressed
     * (2131558613), so the out-of-order field above leaves no gap in the sequence.
     */
    public static final int notification_icon_bg_color = 2131558614;
    public static final int notification_material_background_media_default_color = 2131558615;
    public static final int popup_attach_bg = 2131558616;
    public static final int popup_attach_bg_light = 2131558617;
    public static final int popup_attach_border = 2131558618;
    public static final int primary_dark_material_dark = 2131558619;
    public static final int primary_dark_material_light = 2131558620;
    public static final int primary_material_dark = 2131558621;
    public static final int primary_material_light = 2131558622;
    public static final int primary_text_default_material_dark = 2131558623;
    public static final int primary_text_default_material_light = 2131558624;
    public static final int primary_text_disabled_material_dark = 2131558625;
    public static final int primary_text_disabled_material_light = 2131558626;
    /**
     * The qmui_config_color_ group is a block of 24 consecutive values from 2131558627 to
     * 2131558650, ordered by name: 20_black, 50_black, 50_link and so on. Its position says
     * nothing about shade or brightness.
     */
    public static final int qmui_config_color_20_black = 2131558627;
    public static final int qmui_config_color_50_black = 2131558628;
    public static final int qmui_config_color_50_link = 2131558629;
    public static final int qmui_config_color_50_white = 2131558630;
    public static final int qmui_config_color_75_black = 2131558631;
    public static final int qmui_config_color_75_white = 2131558632;
    public static final int qmui_config_color_background = 2131558633;
    public static final int qmui_config_color_background_pressed = 2131558634;
    public static final int qmui_config_color_black = 2131558635;
    public static final int qmui_config_color_blue = 2131558636;
    public static final int qmui_config_color_gray1 = 2131558637;
    public static final int qmui_config_color_gray2 = 2131558638;
    public static final int qmui_config_color_gray3 = 2131558639;
    public static final int qmui_config_color_gray4 = 2131558640;
    public static final int qmui_config_color_gray5 = 2131558641;
    public static final int qmui_config_color_green = 2131558642;
    public static final int qmui_config_color_link = 2131558643;
    public static final int qmui_config_color_pressed = 2131558644;
    public static final int qmui_config_color_red = 2131558645;
    public static final int qmui_config_color_separator = 2131558646;
    public static final int qmui_config_color_topbar = 2131558647;
    public static final int qmui_config_color_transparent = 2131558648;
    public static final int qmui_config_color_white = 2131558649;
    public static final int qmui_config_color_yellow_lighten = 2131558650;
    /**
     * qmui_dialog_action_bg_pressed belongs to the first run, while qmui_dialog_action_text_color
     * and qmui_dialog_action_text_negative_color appear in the second run at 2131558791 and
     * 2131558792. Names that share a prefix can be far apart in value.
     */
    public static final int qmui_dialog_action_bg_pressed = 2131558651;
    public static final int qmui_dialog_menu_item_text_color = 2131558652;
    public static final int qmui_tips_point = 2131558653;
    public static final int read_mail_tips_gray_color = 2131558654;
    public static final int read_mail_tips_red_color = 2131558655;
    public static final int readmail_bubble_border = 2131558656;
    public static final int readmail_ics_bottom_bar_bg = 2131558657;
    public static final int readmail_ics_bottom_bar_border_top = 2131558658;
    public static final int readmail_ics_btn_blue = 2131558659;
    public static final int readmail_ics_btn_green = 2131558660;
    public static final int readmail_ics_btn_normal_stroke = 2131558661;
    public static final int readmail_ics_btn_red = 2131558662;
    public static final int readmail_replay_border = 2131558663;
    public static final int red = 2131558664;
    public static final int red_text_color = 2131558665;
    public static final int refresh_arrow_gray = 2131558666;
    public static final int ripple_material_dark = 2131558667;
    public static final int ripple_material_light = 2131558668;
    public static final int schedule_list_divider = 2131558669;
    public static final int schedule_list_text_gray = 2131558670;
    /**
     * The scrollListItem_ names keep their mixed case and sort after schedule_list_text_gray
     * because 'r' comes after 'h'. Their four values from 2131558671 to 2131558674 are
     * consecutive.
     */
    public static final int scrollListItem_right_view_bg_gray = 2131558671;
    public static final int scrollListItem_right_view_bg_red = 2131558672;
    public static final int scrollListItem_right_view_bg_yellow = 2131558673;
    public static final int scrollListItem_right_view_text_color = 2131558674;
    public static final int sdk_paintpad_black = 2131558675;
    public static final int sdk_paintpad_color_default_bg = 2131558676;
    public static final int sdk_paintpad_green = 2131558677;
    public static final int sdk_paintpad_home_icon_black = 2131558678;
    public static final int sdk_paintpad_tool_black = 2131558679;
    public static final int sdk_paintpad_tool_blue = 2131558680;
    public static final int sdk_paintpad_tool_color_black_border = 2131558681;
    public static final int sdk_paintpad_tool_color_white_border = 2131558682;
    public static final int sdk_paintpad_tool_green = 2131558683;
    public static final int sdk_paintpad_tool_orange = 2131558684;
    public static final int sdk_paintpad_tool_red = 2131558685;
    public static final int sdk_paintpad_tool_white = 2131558686;
    public static final int sdk_paintpad_tool_yellow = 2131558687;
    public static final int sdk_paintpad_transparent = 2131558688;
    public static final int secondary_text_default_material_dark = 2131558689;
    public static final int secondary_text_default_material_light = 2131558690;
    public static final int secondary_text_disabled_material_dark = 2131558691;
    public static final int secondary_text_disabled_material_light = 2131558692;
    public static final int setting_btn_item_disabled_color = 2131558693;
    public static final int setting_feedback_hint_color = 2131558694;
    public static final int setting_gesture_line = 2131558695;
    public static final int setting_gesture_line_error = 2131558696;
    public static final int setting_gesture_tips = 2131558697;
    public static final int setting_gesture_tips_error = 2131558698;
    public static final int status_bar = 2131558699;
    public static final int subscriptionBackground = 2131558700;
    /**
     * switch_thumb_disabled_ and switch_thumb_normal_ are here in the first run, but
     * switch_thumb_material_dark and switch_thumb_material_light are near the end of the second
     * run at 2131558800 and 2131558801.
     */
    public static final int switch_thumb_disabled_material_dark = 2131558701;
    public static final int switch_thumb_disabled_material_light = 2131558702;
    public static final int switch_thumb_normal_material_dark = 2131558703;
    public static final int switch_thumb_normal_material_light = 2131558704;
    public static final int sync_err_red_bg_color = 2131558705;
    public static final int sync_err_red_bg_color_pressed = 2131558706;
    public static final int sync_err_red_separator_color = 2131558707;
    public static final int sync_err_red_separator_color_pressed = 2131558708;
    public static final int sync_err_red_text_color = 2131558709;
    public static final int sync_err_yellow_bg_color = 2131558710;
    public static final int sync_err_yellow_bg_color_pressed = 2131558711;
    public static final int sync_err_yellow_separator_color = 2131558712;
    public static final int sync_err_yellow_separator_color_pressed = 2131558713;
    public static final int sync_err_yellow_text_color = 2131558714;
    public static final int tel_record_redpoint = 2131558715;
    public static final int text_black = 2131558716;
    public static final int text_blue = 2131558717;
    public static final int text_color_default = 2131558718;
    public static final int text_color_disabled = 2131558719;
    public static final int text_gray = 2131558720;
    public static final int text_green = 2131558721;
    public static final int text_hint = 2131558722;
    public static final int text_link = 2131558723;
    public static final int text_link_disabled = 2131558724;
    public static final int text_link_pressed = 2131558725;
    public static final int text_red = 2131558726;
    public static final int text_red_pressed = 2131558727;
    public static final int text_white = 2131558728;
    public static final int timepicker_panel_bar_bg = 2131558729;
    public static final int timepicker_panel_bar_text_active = 2131558730;
    public static final int timepicker_panel_bar_text_normal = 2131558731;
    public static final int title_bar = 2131558732;
    public static final int topbar_bg_color = 2131558733;
    public static final int topbar_sub_title_color = 2131558734;
    public static final int topbar_title_color = 2131558735;
    public static final int topbar_title_color_pressed = 2131558736;
    public static final int transparent = 2131558737;
    public static final int unread_text_normal = 2131558738;
    public static final int unread_text_unread = 2131558739;
    public static final int white = 2131558740;
    public static final int white_text_color = 2131558741;
    public static final int white_text_color_disabled = 2131558742;
    public static final int white_text_color_pressed = 2131558743;
    public static final int widget_bg_with_alpha = 2131558744;
    public static final int widget_month_cal_blue_text_color = 2131558745;
    public static final int widget_month_cal_link_color = 2131558746;
    public static final int widget_month_cal_main_text_color = 2131558747;
    public static final int widget_month_cal_side_text_color = 2131558748;
    public static final int widget_month_cal_stroke_text_color = 2131558749;
    /**
     * The windowBackground names sort case-sensitively among themselves, so the bare name
     * (2131558750) comes first, followed by Download, Welcome and White, the last of which at
     * 2131558753 closes the first run.
     */
    public static final int windowBackground = 2131558750;
    public static final int windowBackgroundDownload = 2131558751;
    public static final int windowBackgroundWelcome = 2131558752;
    public static final int windowBackgroundWhite = 2131558753;
    /**
     * Starts the second alphabetical run at 2131558754, one above windowBackgroundWhite. Names
     * restart from abc_ here, so a name search that stops at the end of the first run will miss
     * every field from this point on.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131558754;
    public static final int abc_background_cache_hint_selector_material_light = 2131558755;
    public static final int abc_btn_colored_borderless_text_material = 2131558756;
    public static final int abc_btn_colored_text_material = 2131558757;
    public static final int abc_color_highlight_material = 2131558758;
    public static final int abc_hint_foreground_material_dark = 2131558759;
    public static final int abc_hint_foreground_material_light = 2131558760;
    public static final int abc_primary_text_disable_only_material_dark = 2131558761;
    public static final int abc_primary_text_disable_only_material_light = 2131558762;
    public static final int abc_primary_text_material_dark = 2131558763;
    public static final int abc_primary_text_material_light = 2131558764;
    /**
     * abc_search_url_text is the bare stem of the three suffixed names at the top of the class. It
     * has its own value, and no arithmetic relation to them holds.
     */
    public static final int abc_search_url_text = 2131558765;
    public static final int abc_secondary_text_material_dark = 2131558766;
    public static final int abc_secondary_text_material_light = 2131558767;
    public static final int abc_tint_btn_checkable = 2131558768;
    public static final int abc_tint_default = 2131558769;
    public static final int abc_tint_edittext = 2131558770;
    public static final int abc_tint_seek_thumb = 2131558771;
    public static final int abc_tint_spinner = 2131558772;
    public static final int abc_tint_switch_thumb = 2131558773;
    public static final int abc_tint_switch_track = 2131558774;
    /**
     * btn_text_big_blue, btn_text_blue and btn_text_normal are separate from the btn_*_color_*
     * state groups in the first run. Their values, 2131558775 to 2131558777, sit between
     * abc_tint_switch_track and the c_ names.
     */
    public static final int btn_text_big_blue = 2131558775;
    public static final int btn_text_blue = 2131558776;
    public static final int btn_text_normal = 2131558777;
    /**
     * The c_ names form a block of 13 consecutive values from 2131558778 to 2131558790, ordered by
     * name alone.
     */
    public static final int c_black_to_white = 2131558778;
    public static final int c_blue_disabled = 2131558779;
    public static final int c_compose_note_attach_black_to_blue = 2131558780;
    public static final int c_editor_font_text_color = 2131558781;
    public static final int c_file_explorer_tab_text = 2131558782;
    public static final int c_preview_add = 2131558783;
    public static final int c_preview_to_column = 2131558784;
    public static final int c_text_account_login_entrance = 2131558785;
    public static final int c_text_link = 2131558786;
    public static final int c_text_red = 2131558787;
    public static final int c_timepicker_bar_text = 2131558788;
    public static final int c_topbar_title = 2131558789;
    public static final int c_white_to_blue = 2131558790;
    public static final int qmui_dialog_action_text_color = 2131558791;
    public static final int qmui_dialog_action_text_negative_color = 2131558792;
    /**
     * The s_ names run from 2131558793 to 2131558797, followed by sdk_paintpad_s_color_white,
     * which is separate from the sdk_paintpad_ group in the first run.
     */
    public static final int s_btn_big_bluetext = 2131558793;
    public static final int s_btn_big_redtext = 2131558794;
    public static final int s_btn_color = 2131558795;
    public static final int s_select_text_color = 2131558796;
    public static final int s_topbar_button_blue_color = 2131558797;
    public static final int sdk_paintpad_s_color_white = 2131558798;
    public static final int search_bar_tab_item_text_color = 2131558799;
    public static final int switch_thumb_material_dark = 2131558800;
    public static final int switch_thumb_material_light = 2131558801;
    /**
     * Ends the table at 2131558802, the highest value. Together with 2131558400 this gives 403
     * consecutive numbers for 403 fields, so a reverse map from number to name built over all
     * fields has exactly one name per key.
     */
    public static final int text_color_readmail_translate_tips = 2131558802;
}
