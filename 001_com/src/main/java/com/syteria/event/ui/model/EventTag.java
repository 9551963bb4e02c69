package com.syteria.event.ui.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/**
 * A recommended event tag: its text, the join line under it and what the tag's post carries.
 */
public class EventTag implements SmartParcelable {

    @NeedParcel public String id;
    @NeedParcel public String title;
    @NeedParcel public String showTxt;
    @NeedParcel public String joinDesc;
    @NeedParcel public int joinTruncateNum;
    @NeedParcel public String picUrl;
    @NeedParcel public long uin;
    @NeedParcel public long time;

    public EventTag() {
    }
}
