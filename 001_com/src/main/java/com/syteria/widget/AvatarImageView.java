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

    public void loadAvatar(long arg0) {
    }
}
