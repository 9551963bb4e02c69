/*
 * Pairs a feed's pictures with the index of the tapped one; both fields are public and set
 * directly.
 */
package com.syteria.feed.business.model;

import com.syteria.proxy.feedcomponent.model.CellPictureInfo;

/** A tapped picture of a feed (or of a comment): the pictures it belongs to and which one was tapped. */
public class ViewFeedPhotoData {
    public CellPictureInfo pictureInfo;
    public int curIndex;
}
