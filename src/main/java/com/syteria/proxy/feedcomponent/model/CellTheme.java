/*
 * Theme cell pictures and colors: photo urls keyed by an integer size key, two foreground colors
 * held as ints, and flags for palette use and a deep color, all tagged @NeedParcel.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.Map;

public class CellTheme implements SmartParcelable {
    @NeedParcel
    public boolean isOptPalette;

    @NeedParcel
    public Map<Integer,PictureUrl> mapPhotoUrl;

    @NeedParcel
    public int minorForeColor;

    @NeedParcel
    public boolean isDeepColor;

    @NeedParcel
    public int majorForeColor;
}
