/*
 * Callback for a VIP picture loaded later: the drawable on success, or a failure.
 */
package com.syteria.proxy.vipcomponent.adapter;

import android.graphics.drawable.Drawable;

/** Hears a VIP picture that was loaded later. */
public interface VipResourcesListener {
    void onLoaded(Drawable drawable);

    void onFailed();
}
