/*
 * Address and size of one picture, with a type, a scale rate and pivot rates, all public and
 * tagged @NeedParcel.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class PictureUrl implements SmartParcelable {
    @NeedParcel
    public float enlargeRate;

    @NeedParcel
    public int height;

    @NeedParcel
    public int pictureType;

    @NeedParcel
    public float pivotXRate;

    @NeedParcel
    public float pivotYRate;

    @NeedParcel
    public String url;

    @NeedParcel
    public int width;

    /**
     * Leaves url null and every number 0. The three-argument form sets url, width and height but
     * leaves pictureType, enlargeRate and both pivot rates at 0.
     */
    public PictureUrl() {
    }

    public PictureUrl(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
