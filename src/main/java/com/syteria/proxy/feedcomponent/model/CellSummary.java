/*
 * Summary cell of a feed: display text, a key, the summary text, its pictures, an action kind,
 * extra text and a string map, all public, tagged @NeedParcel and null or 0 until filled.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;
import java.util.Map;

public class CellSummary implements SmartParcelable {
    @NeedParcel
    public String displayStr;

    @NeedParcel
    public String uniKey;

    @NeedParcel
    public String summary;

    @NeedParcel
    public ArrayList<PictureItem> summarypic;

    @NeedParcel
    public int actionType;

    @NeedParcel
    public String more_info;

    /**
     * Extra string pairs; on a fresh instance this is null, not an empty map.
     */
    @NeedParcel
    public Map<String, String> mapExt;
}
