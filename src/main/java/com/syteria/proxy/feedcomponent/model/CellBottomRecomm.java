/*
 * Public data fields with no methods: a title, a summary with its colour string, button text and
 * icon URLs, an ad icon URL, a PictureItem, an action URL and two ints. Every instance field
 * carries @NeedParcel.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellBottomRecomm implements SmartParcelable {
    @NeedParcel
    public String AdvIconUrl;

    public static int TYPE_ADV;

    public static int TYPE_EVENT_TAG;

    public static int TYPE_PHOTO;

    @NeedParcel
    public int anonymity;

    @NeedParcel
    public String buttonIconUrl;

    @NeedParcel
    public String buttontext;

    @NeedParcel
    public int joinListTruncateNum;

    @NeedParcel
    public PictureItem picinfo;

    @NeedParcel
    public String summary;

    @NeedParcel
    public String summaryColor;

    @NeedParcel
    public String title;

    @NeedParcel
    public String actionurl;
}
