package com.syteria.proxy.vipcomponent;

import android.graphics.drawable.Drawable;

import com.syteria.proxy.vipcomponent.adapter.VipResourcesListener;

/** The VIP component's views. */
public interface IVipComponentUI {
    /**
     * The icon of a combined VIP (its type and level, annual now or once); a personalized icon at
     * {@code personalizedUrl} replaces it when loaded, told to {@code listener}.
     */
    Drawable getComVipIcon(int level, int type, boolean isAnnual, boolean isAnnualEver, int scene,
            String personalizedUrl, VipResourcesListener listener);
}
