/*
 * Holds one voice clip of a feed, its URL and its length, both marked for parceling with the feed.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/** A voice of a feed: its URL and length in seconds. */
public class AudioInfo implements SmartParcelable {
    @NeedParcel
    public String audioUrl;

    @NeedParcel
    public int audioTime;
}
