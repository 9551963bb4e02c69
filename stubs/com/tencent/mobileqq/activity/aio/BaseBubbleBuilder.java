// Stand-in for the host's chat bubble builder (com.tencent.mobileqq.activity.aio.BaseBubbleBuilder):
// its switch that skips adjusting an image view's bounds (off: bounds are adjusted).
package com.tencent.mobileqq.activity.aio;

public class BaseBubbleBuilder {
    public static boolean skipAdjustViewBounds = false;
}
