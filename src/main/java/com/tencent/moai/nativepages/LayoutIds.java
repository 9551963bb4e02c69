/*
 * Layout resource ids as compile-time int constants, which Java inlines into each class that reads
 * them, so a changed value needs those readers rebuilt as well. Names are listed in ASCII order,
 * and the values rise in that same order without repeating.
 */
package com.tencent.moai.nativepages;

public final class LayoutIds {
    public static final int ad_landing_pages_item = 2130968636;
    public static final int page_control_image = 2130968802;
    public static final int sns_ad_native_landing_pages_item_btn = 2130968853;
    public static final int sns_ad_native_landing_pages_item_group = 2130968855;
    public static final int sns_ad_native_landing_pages_item_group_list = 2130968856;
    public static final int sns_ad_native_landing_pages_item_linear_layout = 2130968859;
    public static final int sns_ad_native_landing_pages_item_panorama_image = 2130968860;
    public static final int sns_ad_native_landing_pages_item_pure_image = 2130968862;
    public static final int sns_ad_native_landing_pages_item_text = 2130968863;
    public static final int sns_ad_native_landing_pages_item_video = 2130968864;
    public static final int sns_ad_native_landing_pages_ui = 2130968865;
    public static final int view_video = 2130968872;
    public LayoutIds() {}
}
