/*
 * Renders the feed owner's nickname on a card's title line as a single bold line, coloured for a
 * VIP on the card's own feed. setData takes the user and text from the feed, and the user is what
 * getData reports. Two flags, the nickname flash and the avatar red-packet animation, decide
 * whether onStateIdle redraws, and reset clears both.
 */
package com.syteria.module.feedcomponent.ui;

import android.text.TextUtils;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.User;

/**
 * The feed owner's nickname on the card's title line (area 16), in the VIP color for a VIP; a tap
 * on it is a click on the owner. A flashing nickname (the VIP effect) runs only while the list
 * rests and no red-packet pulse runs on the avatar.
 */
public class NickNameArea extends FeedTextArea {
    User mUser;
    boolean mNickNameFlash;
    boolean mAvatarRedPocketAnim;

    public NickNameArea() {
        super(16);
        setTextBold(true);
        setMaxLine(1);
    }

    public void setData(BusinessFeedData feedData, boolean isForward) {
        mUser = feedData.getUser();
        setTextSize(isForward ? AreaManager.secondTextSize : AreaManager.commentTextSize);
        // A missing user or an empty nickname shows as an empty string.
        String nick = mUser == null || TextUtils.isEmpty(mUser.nickName) ? "" : mUser.nickName;
        // The link colour is used only for a VIP on a non-forwarded feed: a user with vip 1 on the
        // forwarded part gets the content colour.
        setTextColor(mUser != null && mUser.vip > 0 && !isForward ? AreaManager.linkColor : AreaManager.contentColor);
        setText(nick);
    }

    public User getUser() {
        return mUser;
    }

    @Override
    public Object getData() {
        return mUser;
    }

    public void setNickNameFlash(boolean flash) {
        mNickNameFlash = flash;
    }

    public void setAvatarRedPocketAnimState(boolean running) {
        mAvatarRedPocketAnim = running;
    }

    /** The list rests: the flash (if any) may run again. */
    public void onStateIdle() {
        // Redraws only when the flash is on and the red-packet animation is off; otherwise idle
        // does nothing.
        if (mNickNameFlash && !mAvatarRedPocketAnim) {
            invalidate();
        }
    }

    public void reset() {
        // Only the flags are cleared; the user and text stay until the next setData.
        mNickNameFlash = false;
        mAvatarRedPocketAnim = false;
    }
}
