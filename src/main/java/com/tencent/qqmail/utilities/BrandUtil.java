/*
 * Always reports the default brand, so callers take their non-custom paths.
 */
package com.tencent.qqmail.utilities;

/**
 * The build's brand: this program ships the mail pieces under its own brand, not a custom one.
 */
public final class BrandUtil {
    private BrandUtil() {
    }

    public static boolean isCustomBrand() {
        return false;
    }
}
