/*
 * Music attached to a picture: a cover PictureUrl and three strings naming and locating the track,
 * all tagged @NeedParcel.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class MusicInfo implements SmartParcelable {
    @NeedParcel
    public PictureUrl coverUrl;

    @NeedParcel
    public String musicUrl;

    @NeedParcel
    public String musicMid;

    @NeedParcel
    public String musicNUrl;
}
