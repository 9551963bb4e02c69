/*
 * Callback for a VIP icon loaded late: onLoaded hands over the drawable and onFailed carries
 * nothing.
 */
package com.syteria.proxy.feedcomponent.adapter;

import android.graphics.drawable.Drawable;

/**
 * Hears when a VIP icon that was not ready has been loaded, or could not be.
 */
public interface FeedVipResourceListener {
    void onLoaded(Drawable drawable);

    void onFailed();
}
