/*
 * Three public parcel-tagged fields for outside sharing; mapPhotoUrl is keyed by an integer size
 * key, the same shape as CellTheme's map, and is null until filled.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.Map;

/** What a feed shows when shared outside the space: title, summary and its pictures by size key. */
public class DetailDataOutShare implements SmartParcelable {
    @NeedParcel
    public String sTitle;

    @NeedParcel
    public String sSummary;

    @NeedParcel
    public Map<Integer, PictureUrl> mapPhotoUrl;
}
