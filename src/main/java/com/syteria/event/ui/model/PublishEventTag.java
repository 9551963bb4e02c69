/*
 * Plain holder of an event tag's protocol, id, title, description, picture URL and truncation
 * count, with every field marked for parceling.
 */
package com.syteria.event.ui.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class PublishEventTag implements SmartParcelable {

    @NeedParcel public String protocol;
    @NeedParcel public String id;
    @NeedParcel public String title;
    @NeedParcel public String desc;
    @NeedParcel public String picUrl;
    @NeedParcel public int descTruncateNum;
    
    public PublishEventTag(){
    }
}
