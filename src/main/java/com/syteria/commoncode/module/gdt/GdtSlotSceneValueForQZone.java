/*
 * Five distinct integer scene codes, 0 to 4, of the kind the GDT reporters take as their scene
 * argument.
 */
package com.syteria.commoncode.module.gdt;

public class GdtSlotSceneValueForQZone
{
    public static final int FEEDS = 0;
    public static final int VIDEO_FEEDS = 1;
    public static final int DETAIL = 2;
    public static final int MESSAGES = 3;
    public static final int VIDEO_FEED = 4;
}
