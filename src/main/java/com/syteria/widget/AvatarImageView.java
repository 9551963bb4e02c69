/*
 * An async image view for avatars: a URL load goes straight to setAsyncImage, and the default
 * avatar clears the URL before applying the default image.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
public class AvatarImageView extends AsyncImageView {
    public AvatarImageView(Context context) {
        super(context);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAvatar(long uin) {
    }

    /** Loads the avatar from its picture url (a user whose avatar is a logo). */
    public void loadAvatar(String url) {
        setAsyncImage(url);
    }

    /** Shows the default avatar (no user to load). */
    public void loadDefaultAvatar() {
        setAsyncImage(null);
        applyDefaultImage();
    }
}
