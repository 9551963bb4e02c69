/*
 * A TextureView whose detach and hardware-resource teardown log failures instead of throwing.
 * Detach wraps the superclass call, while resource teardown reaches non-public TextureView and
 * View methods by reflection in two separately guarded steps.
 */
package com.syteria.proxy.feedcomponent.widget;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import com.syteria.proxy.feedcomponent.FLog;

import java.lang.reflect.Method;

public class SafeTextureView extends TextureView {
    public SafeTextureView(Context context) {
        super(context);
    }

    /**
     * Exceptions thrown while the superclass tears down its layer are logged and swallowed instead
     * of crashing detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            FLog.e("SafeTextureView", "onDetachedFromWindow:" + e.toString(), e);
        }
    }

    /**
     * Does not call the superclass; the same cleanup is run reflectively, so a lookup or invoke
     * failure is only logged.
     */
    @Override
    protected void destroyHardwareResources() {
        try {
            // destroyLayer(true) runs before destroySurface; if it fails, destroySurface is
            // skipped too, since both share one catch.
            Method method = TextureView.class.getDeclaredMethod("destroyLayer", new Class<?>[]{Boolean.TYPE});
            method.setAccessible(true);
            method.invoke(this, new Object[]{Boolean.valueOf(true)});
            method = TextureView.class.getDeclaredMethod("destroySurface", new Class<?>[0]);
            method.setAccessible(true);
            method.invoke(this, new Object[0]);
        } catch (Throwable e) {
            FLog.e("SafeTextureView", "destroyHardwareResources:" + e.toString(), e);
        }
        // Kept in its own try so a missing destroy method does not skip the parent-cache
        // invalidation and redraw.
        try {
            Method method = View.class.getDeclaredMethod("invalidateParentCaches", new Class<?>[0]);
            method.setAccessible(true);
            method.invoke(this, new Object[0]);
            // invalidate(true) after clearing the parent caches asks for a redraw, so the
            // torn-down content is not shown from a stale cache.
            method = View.class.getDeclaredMethod("invalidate", new Class<?>[]{Boolean.TYPE});
            method.setAccessible(true);
            method.invoke(this, new Object[]{Boolean.valueOf(true)});
        } catch (Throwable e) {
            FLog.e("SafeTextureView", "destroyHardwareResources2:" + e.toString(), e);
        }
    }
}
