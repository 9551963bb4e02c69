/*
 * Adds an album-right converter to the plug-in's privacy types.
 */
package com.syteria.proxy.feedcomponent.util;

/**
 * The feed component's privacy types: the plug-in's, plus the visit flag of an album right type.
 */
public class UGCPrivType extends com.syteria.feed.utils.UGCPrivType {
    /** The visit flag of an album right type: the right type's privacy flag, as a visit flag. */
    public static byte convertVisitFlagFromAlbum(int rightType) {
        // Maps the right type with the base's fromAlbumRightType, then turns that result into a
        // visit flag with convertVisitFlagFromShuoshuo.
        return convertVisitFlagFromShuoshuo(fromAlbumRightType(rightType));
    }
}
