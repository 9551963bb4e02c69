/*
 * Holds the image URLs for the pop-up ad's star rating and close button, each built by appending a
 * file name to one shared BASE_URL, so moving the images needs only that prefix changed.
 */
package com.syteria.commoncode.module.gdt;

public class GdtResourcesForQZone
{
    private static final String BASE_URL = "http://res.cdn.example/gdt/display/res/qzone/";

    //弹窗资源图片地址
    public static final String IMAGE_URL_POP_STAR_LIGHT = BASE_URL + "qzone_video_recommend_pop_adv_star.png";
    public static final String IMAGE_URL_POP_STAR_DARK = BASE_URL + "qzone_video_recommend_pop_adv_dark_star.png";
    public static final String IMAGE_URL_POP_STAR_HALF = BASE_URL + "qzone_video_recommend_pop_adv_halfstar.png";
    public static final String IMAGE_URL_POP_CLOSE = BASE_URL + "qzone_video_recommend_pop_adv_close_button.png";


}
