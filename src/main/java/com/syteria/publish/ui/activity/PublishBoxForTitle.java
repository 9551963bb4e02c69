/*
 * Swaps an activity's title while publishing: start saves the current title and shows the given
 * text, stop puts the saved title back, and the animating flag turns a repeated call of either
 * into a no-op.
 */
package com.syteria.publish.ui.activity;

import android.app.Activity;

/**
 * The friends' feed's title while the publish queue sends: the screen's title says so (its text
 * given) and goes back when the queue is done.
 */
public class PublishBoxForTitle {
    private final Activity activity;
    private final String publishingTitle;
    private CharSequence normalTitle;
    private boolean animating;

    public PublishBoxForTitle(Activity activity, String publishingTitle) {
        this.activity = activity;
        this.publishingTitle = publishingTitle;
    }

    public void startPublishAnimation() {
        // Without this guard a second start would save the publishing text as the normal title,
        // and stop could never restore the real one.
        if (animating) {
            return;
        }
        animating = true;
        normalTitle = activity.getTitle();
        activity.setTitle(publishingTitle);
    }

    public void stopPublishAnimation() {
        if (!animating) {
            return;
        }
        animating = false;
        activity.setTitle(normalTitle);
    }

    public boolean isPublishing() {
        return animating;
    }
}
