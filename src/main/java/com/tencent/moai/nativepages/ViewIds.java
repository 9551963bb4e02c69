/*
 * View ids as public static final int constants, one per named view. Being compile-time constants,
 * they are inlined into every class that reads them, so changing a value here means rebuilding
 * those classes too. No two constants share a value, so a lookup by one id cannot land on another
 * named entry.
 */
package com.tencent.moai.nativepages;

public final class ViewIds {
    /**
     * Constants are listed in ASCII order of their names, not by value.
     */
    public static final int activity_gyroscope_horizontalscrollview = 2131690711;
    public static final int activity_gyroscope_img = 2131690712;
    public static final int controlArea = 2131690730;
    public static final int errorTv = 2131690720;
    public static final int gallery_bg = 2131690722;
    public static final int page_control_img = 2131690650;
    public static final int page_scroll_view = 2131690723;
    public static final int pages_linear_layout = 2131690724;
    public static final int playState = 2131690731;
    public static final int playedTv = 2131690732;
    public static final int progressbar = 2131690171;
    public static final int remainTv = 2131690734;
    public static final int seekbar = 2131690733;
    public static final int sns_ad_landingpage_text_layout = 2131690716;
    public static final int sns_ad_landingpage_text_wordTitle = 2131690717;
    public static final int sns_ad_native_lading_pages_control_indicator = 2131690708;
    public static final int sns_ad_native_landing_pages_background_img = 2131690622;
    public static final int sns_ad_native_landing_pages_close_img = 2131690726;
    public static final int sns_ad_native_landing_pages_close_mask_img = 2131690725;
    public static final int sns_ad_native_landing_pages_item_btn_btn = 2131690702;
    public static final int sns_ad_native_landing_pages_item_btn_relative = 2131690701;
    public static final int sns_ad_native_landing_pages_item_group_linearlayout = 2131690704;
    public static final int sns_ad_native_landing_pages_item_group_page_tv = 2131690706;
    public static final int sns_ad_native_landing_pages_item_group_right_icon = 2131690705;
    public static final int sns_ad_native_landing_pages_item_page_linear_layout = 2131690710;
    public static final int sns_ad_native_landing_pages_item_sight_container = 2131690719;
    public static final int sns_ad_native_landing_pages_items_group_list_viewpager = 2131690707;
    public static final int sns_ad_native_landing_pages_items_pure_image_img = 2131690709;
    public static final int sns_ad_native_landing_pages_more_img = 2131690727;
    public static final int sns_ad_native_landing_pages_sub_linear_layout = 2131690623;
    public static final int sns_native_landing_first_screen_next_img = 2131690728;
    public static final int sns_native_landing_pages_next_img = 2131690624;
    public static final int soundBtn = 2131690735;
    public static final int surface = 2131690729;

    /**
     * Public no-argument constructor; instances carry no state, since every member is static.
     */
    public ViewIds() {
    }

}
