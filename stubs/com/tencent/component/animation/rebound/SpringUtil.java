// Stand-in for the host's spring math (com.tencent.component.animation.rebound.SpringUtil).
package com.tencent.component.animation.rebound;

public class SpringUtil {
    // The value's place in [fromLow, fromHigh] carried over to [toLow, toHigh].
    public static double mapValueFromRangeToRange(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        double fromRange = fromHigh - fromLow;
        double ratio = fromRange == 0 ? 0 : (value - fromLow) / fromRange;
        return toLow + ratio * (toHigh - toLow);
    }
}
