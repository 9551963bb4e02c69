/*
 * A plain holder with public fields and no behaviour: code that builds one sets the fields
 * directly, and any field left unset keeps Java's default of 0, false or null.
 */
package com.syteria.cover.business.model;

/**
 * A space's VIP widget on its cover: the owner and the viewer, yellow VIP state (level, annual,
 * days left, growth speed and score, progress to the next level in percent), star and combined
 * VIP, the nameplate kind and the VIP page.
 */
public class WidgetQzoneVipData {
    public long uin;
    public long loginUin;
    public boolean isVip;
    public boolean isSuperVip;
    public int vipLevel;
    /**
     * An int, unlike the boolean annual flags below; the shown code gives its values no meaning.
     */
    public int isAnnualVip;
    public String vipLeftDays;
    public int vipSpeed;
    public int vipScore;
    public int vipRatio;
    public String vipurl;
    public String personalizedYellowVipUrl;
    public int nameplateFlag;
    public int starVipStatus;
    public int starVipLevel;
    public boolean isStarAnnualVip;
    public boolean isHighStarVip;
    public int comVipType;
    public int comViplevel;
    public boolean isComAnnualVip;
    public boolean isComAnnualVipEver;
}
