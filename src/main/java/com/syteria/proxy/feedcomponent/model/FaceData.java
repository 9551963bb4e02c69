/*
 * Plain mutable record of a face tag on a photo: album and photo ids, the face box as x, y, w and
 * h, the tagged and tagging users by number and nick, times and state, and an optional Bitmap. It
 * is not a SmartParcelable.
 */
package com.syteria.proxy.feedcomponent.model;

import android.graphics.Bitmap;

public class FaceData {
    public String album_id;

    public Bitmap bitmap;

    public String faceUrl;

    public String faceid;

    public int h;

    public long opertime;

    public long owner_uin;

    public String photo_id;

    public String quanid;

    public int quanstate;

    public String targetnick;

    public long targetuin;

    public int w;

    public String writernick;

    public long writeruin;

    public int x;

    public int y;
}
