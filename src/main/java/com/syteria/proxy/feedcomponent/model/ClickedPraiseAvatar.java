/*
 * Thin wrapper carrying one like info from a tap; the field is public, and it holds null if the
 * caller passes null.
 */
package com.syteria.proxy.feedcomponent.model;

/** A tap on the praise line's avatars: the like info it belongs to. */
public class ClickedPraiseAvatar {
    public CellLikeInfo likeInfo;

    public ClickedPraiseAvatar(CellLikeInfo likeInfo) {
        this.likeInfo = likeInfo;
    }
}
