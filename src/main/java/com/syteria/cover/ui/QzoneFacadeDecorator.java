/*
 * A view that keeps state for the avatar decoration: a public AvatarData, a flag saying whether
 * decorations are wanted, and an animating flag. The start and stop calls only flip that flag, and
 * restarting sets it only when init allowed decorations. The view draws nothing of its own.
 */
package com.syteria.cover.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

/**
 * The decoration (facade) around the home page's avatar. The decorations' pictures come with the
 * facade service's downloads, which are not here: the view shows none, and its animation only
 * keeps its running state for the page.
 */
public class QzoneFacadeDecorator extends QzoneComponentDecorator {
    /** An avatar decoration: its id ("-1": none chosen) and extra settings ("isNameplate": "1" for a nameplate). */
    public static class AvatarData {
        public String strId;
        /**
         * Created empty with every instance, so callers can put entries without a null check.
         */
        public Map<String, String> mapExtInfo = new HashMap<String, String>();
    }

    /** The owner's avatar decoration, or null while none is known. */
    public AvatarData mAvatar;
    private boolean mLoadDressUp;
    private boolean mAnimating;

    public QzoneFacadeDecorator(Context context) {
        super(context);
    }

    public QzoneFacadeDecorator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** {@code loadDressUp}: the owner's decoration is to be shown. */
    public void init(Activity activity, String uin, boolean loadDressUp) {
        // The base init runs first, then the decoration flag is stored. A second init call
        // replaces both.
        init(activity, uin);
        mLoadDressUp = loadDressUp;
    }

    public void restartAnimationAvatar() {
        // Running follows the init flag: a view set up with loadDressUp false stays stopped after
        // a restart.
        mAnimating = mLoadDressUp;
        postInvalidate();
    }

    public void stopAnimationAvatar() {
        mAnimating = false;
    }

    public void stopAndRecyleAnimationAvatar() {
        // Has the same effect as stopAnimationAvatar here.
        mAnimating = false;
    }

    public void cancelDownloadAvatarFile() {
    }
}
