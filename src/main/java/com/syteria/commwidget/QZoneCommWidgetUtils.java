/*
 * Compares the layout fields of mall protocol widget parts field by field and reports true only
 * when every compared field matches. The arrow, description and number checks first compare their
 * LocationInfo with isEqualLocationInfo and then their own fields. A null argument on either side
 * gives false, even when both are null. A null string in the first argument also gives false, so
 * two parts that both lack a URL or text count as different.
 */
package com.syteria.commwidget;

import MOBILE_QZMALL_PROTOCOL.ArrowInfo;
import MOBILE_QZMALL_PROTOCOL.DescInfo;
import MOBILE_QZMALL_PROTOCOL.LocationInfo;
import MOBILE_QZMALL_PROTOCOL.NumberInfo;
import MOBILE_QZMALL_PROTOCOL.WidgetMargin;

public class QZoneCommWidgetUtils {
    public static boolean isEqualLocationInfo(LocationInfo info1, LocationInfo info2) {
        if (info1 == null || info2 == null) {
            return false;
        }
        // All four edges must match; for example, left 0, right 10, top 0, bottom 20 against the
        // same values gives true, while bottom 21 gives false.
        if (info1.iLeft == info2.iLeft && info1.iRight == info2.iRight && info1.iTop == info2.iTop && info1.iBottom == info2.iBottom) {
            return true;
        }
        return false;
    }

    public static boolean isEqualArrowInfo(ArrowInfo info1, ArrowInfo info2) {
        if (info1 == null || info2 == null || !isEqualLocationInfo(info1.stLocationInfo, info2.stLocationInfo)) {
            return false;
        }
        if (info1.strUrl == null || !info1.strUrl.equals(info2.strUrl)) {
            return false;
        }
        return true;
    }

    public static boolean isEqualWidgetMargin(WidgetMargin margin1, WidgetMargin margin2) {
        if (margin1 == null || margin2 == null) {
            return false;
        }
        // Only the right and top border margins take part in the comparison.
        if (margin1.iToRightBorderMargin == margin2.iToRightBorderMargin && margin1.iToTopBorderMargin == margin2.iToTopBorderMargin) {
            return true;
        }
        return false;
    }

    public static boolean isEqualDescInfo(DescInfo info1, DescInfo info2) {
        if (info1 == null || info2 == null || !isEqualLocationInfo(info1.stLocationInfo, info2.stLocationInfo)) {
            return false;
        }
        // Color is compared as text, so "#FFFFFF" and "#ffffff" differ, and the font size must
        // match exactly.
        if ((info1.strFontColor == null || !info1.strFontColor.equals(info2.strFontColor)) || info1.uiFontSize != info2.uiFontSize) {
            return false;
        }
        if (info1.strDesc == null || !info1.strDesc.equals(info2.strDesc)) {
            return false;
        }
        return true;
    }

    public static boolean isEqualNumberInfo(NumberInfo info1, NumberInfo info2) {
        if (info1 == null || info2 == null || !isEqualLocationInfo(info1.stLocationInfo, info2.stLocationInfo)) {
            return false;
        }
        if ((info1.strFontColor == null || !info1.strFontColor.equals(info2.strFontColor)) || info1.uiFontSize != info2.uiFontSize) {
            return false;
        }
        if (info1.strNumber == null || !info1.strNumber.equals(info2.strNumber)) {
            return false;
        }
        return true;
    }
}
