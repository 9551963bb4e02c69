/*
 * Value holder for an account's VIP state: the dress picture and its URL are fixed at construction
 * and read through getters, while the yellow VIP type, level, annual flag, star info and
 * combined-diamond info are public fields set afterwards.
 */
package com.syteria.proxy.vipcomponent.model;

import android.graphics.Bitmap;

import NS_MOBILE_COMM.combine_diamond_info;
import NS_MOBILE_COMM.star_info;

/** An account's VIP state: its avatar's VIP dress (picture and URL), yellow, star and combined VIP. */
public class QzoneVipInfo {
    private final Bitmap bitmap;
    private final String vipDressUrl;

    public int yellowVipType;
    public int vipLevel;
    public boolean isAnnualVip;
    public star_info starInfo;
    public combine_diamond_info diamondInfo;

    public QzoneVipInfo(Bitmap bitmap, String vipDressUrl) {
        this.bitmap = bitmap;
        this.vipDressUrl = vipDressUrl;
    }

    public Bitmap getBitMap() {
        return bitmap;
    }

    public String getVipDressUrl() {
        return vipDressUrl;
    }
}
