/*
 * A parcelable remark attached to a video: an icon with its description, remark text, an action
 * type with its url and a site. Every field is marked for parcelling, including the two private
 * ones.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class VideoRemark implements SmartParcelable {
    @NeedParcel
    public String iconurl;
    @NeedParcel
    public String icondesc;
    @NeedParcel
    public String remark;
    @NeedParcel
    public int actiontype;
    @NeedParcel
    public String actionurl;
    @NeedParcel
    public String orgwebsite;
    /**
     * No setter exists in this class; only getDisplayRemark reads this field.
     */
    @NeedParcel
    private String displayRemark;
    @NeedParcel
    private boolean isTencentVideo;

    public String getDisplayRemark() {
        return displayRemark;
    }

    public boolean isTencentVideo() {
        return isTencentVideo;
    }
}
