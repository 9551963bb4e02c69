/*
 * A parcelable video address with a decoder type. Both fields are marked for parcelling.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class VideoUrl implements SmartParcelable {
    @NeedParcel
    public int decorderType;

    @NeedParcel
    public String url;

    /**
     * Leaves url null and decorderType 0.
     */
    public VideoUrl() {
    }

    public VideoUrl(String url) {
        this.url = url;
    }
}
