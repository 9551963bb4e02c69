/*
 * Converts the server's photo tags into parcelable objects, one per non-null tag, copying content,
 * position and direction. type, tagId and poiTagStreet stay at their defaults.
 */
package com.syteria.album.business.model;

import NS_MOBILE_FEEDS.stPhotoTag;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

/** A text tag on an album photo, at a point given as a share of the photo's width and height. */
public class AlbumImageTagInfo implements SmartParcelable {
    @NeedParcel
    public int type;
    @NeedParcel
    public String content;
    @NeedParcel
    public String tagId;
    @NeedParcel
    public float xScale;
    @NeedParcel
    public float yScale;
    @NeedParcel
    public int direction;
    @NeedParcel
    public String poiTagStreet;

    /** The server's tags of a photo; null when it has none. */
    public static ArrayList<AlbumImageTagInfo> createListFrom(ArrayList<stPhotoTag> tags) {
        // Null and empty input both give null, so callers must check for null rather than for an
        // empty list.
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        ArrayList<AlbumImageTagInfo> list = new ArrayList<>();
        for (stPhotoTag tag : tags) {
            // Null entries are dropped, so the result can be shorter than the input. A list
            // holding only nulls returns an empty list, not null.
            if (tag == null) {
                continue;
            }
            AlbumImageTagInfo info = new AlbumImageTagInfo();
            info.content = tag.content;
            info.xScale = tag.x_scale;
            info.yScale = tag.y_scale;
            info.direction = tag.direction;
            list.add(info);
        }
        return list;
    }
}
