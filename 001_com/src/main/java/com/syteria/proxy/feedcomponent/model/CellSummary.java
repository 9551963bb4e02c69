package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class CellSummary implements SmartParcelable {
    @NeedParcel
    public String displayStr;

    @NeedParcel
    public String uniKey;

    @NeedParcel
    public String summary;

    @NeedParcel
    public ArrayList<PictureItem> summarypic;
}
