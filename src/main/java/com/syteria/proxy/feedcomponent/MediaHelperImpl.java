/*
 * Answers the feed component's media questions for this plug-in. An object counts as an image only
 * when it is a PictureItem and as a video only when it is a VideoInfo, and after that check the
 * info getters return the object itself. Album and description questions get fixed answers (null,
 * 0, false, or the remark unchanged), and only getImageSizeOpt reads a file.
 */
package com.syteria.proxy.feedcomponent;

import android.graphics.BitmapFactory;

import com.syteria.adapter.feedcomponent.LocalImageHelper;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.VideoInfo;

import java.util.HashMap;

/**
 * The feed component's media helper: a media item is the feed's own PictureItem or VideoInfo;
 * the host's local-photo and album records are not part of this plug-in, so their questions answer
 * empty.
 */
public class MediaHelperImpl extends LocalImageHelper {
    public MediaHelperImpl() {
    }

    @Override
    public VideoInfo convertMediaWrapperVideoInfo(Object mediaWrapper) {
        // Returns the same object cast, or null for anything that is not a VideoInfo, null
        // included.
        return mediaWrapper instanceof VideoInfo ? (VideoInfo) mediaWrapper : null;
    }

    @Override
    public int getAlbumInfoPrivacy(Object albumInfo) {
        return 0;
    }

    @Override
    public String getAlbumInfoTitle(Object albumInfo) {
        return null;
    }

    @Override
    public String getDescription(Object data) {
        return null;
    }

    @Override
    public String getDynamicPhotoDataTitle(Object dynamicPhotoData) {
        return null;
    }

    @Override
    public HashMap<String, Object> getExtraData(Object data) {
        return null;
    }

    @Override
    public BitmapFactory.Options getImageSizeOpt(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the header, allocates no pixels and
        // returns null; the options come back holding the width, height and mime type it found.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    @Override
    public Object getMediaWrapperImageInfo(Object mediaWrapper) {
        // Returns the item itself, so the image info of a PictureItem is that PictureItem; any
        // other object gives null.
        return isMediaWrapperImage(mediaWrapper) ? mediaWrapper : null;
    }

    @Override
    public Object getMediaWrapperVideoInfo(Object mediaWrapper) {
        return isMediaWrapperVideo(mediaWrapper) ? mediaWrapper : null;
    }

    @Override
    public String getPath(Object data) {
        return null;
    }

    @Override
    public String getPrivacyDescription(Object data) {
        return null;
    }

    @Override
    public boolean isIndividualityAlbum(Object albumInfo) {
        return false;
    }

    @Override
    public boolean isMediaWrapperImage(Object mediaWrapper) {
        return mediaWrapper instanceof PictureItem;
    }

    @Override
    public boolean isMediaWrapperVideo(Object mediaWrapper) {
        return mediaWrapper instanceof VideoInfo;
    }

    @Override
    public String makeupRecommBottomLeftPicBasedOnAlbumType(Object albumInfo) {
        return null;
    }

    @Override
    public String makeupRecommBottomTitleBasedOnAlbumType(Object albumInfo) {
        return null;
    }

    @Override
    public String makeupRemarkBasedOnAlbumType(Object albumInfo, String remark) {
        return remark;
    }
}
