/*
 * Holds one ad banner as a SmartParcelable, and the fields marked @NeedParcel are the ones carried
 * in a parcel. The constructor from a QueryADBannerUnit copies only the ad type, the description
 * and the two banner lists, leaving every other field at its default. The lists are the unit's own
 * objects, assigned by reference, so changes to them show on both sides.
 */
package com.syteria.adbanner.business;

import NS_MOBILE_AD_BANNER.MultiBanner;
import NS_MOBILE_AD_BANNER.QueryADBannerUnit;
import NS_MOBILE_AD_BANNER.VideoBanner;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;
import java.util.ArrayList;
import java.util.HashMap;

public class BusinessADBannerData implements SmartParcelable {
    @NeedParcel
    public String btText;

    @NeedParcel
    public String description;

    @NeedParcel
    public String dynBannerJsonData;

    @NeedParcel
    public int eAdType;

    @NeedParcel
    public boolean hasCloseButton;

    @NeedParcel
    public long iAdID;

    @NeedParcel
    public ArrayList<MultiBanner> multibanner;

    @NeedParcel
    public int priority;

    @NeedParcel
    public String schemeUrl;

    @NeedParcel
    public String strJmpUrl;

    @NeedParcel
    public String strPicUrl;

    @NeedParcel
    public String strTraceInfo;

    @NeedParcel
    public int type;

    @NeedParcel
    public ArrayList<VideoBanner> videobanners;

    @NeedParcel
    public HashMap<Long, Long> videobannersHasClick;

    public BusinessADBannerData() {
    }

    /** A banner the server listed. */
    public BusinessADBannerData(QueryADBannerUnit unit) {
        // unit must be non-null; a null one throws NullPointerException here.
        this.eAdType = unit.eAdType;
        this.description = unit.description;
        this.multibanner = unit.multibanner;
        this.videobanners = unit.videobanners;
    }
}
