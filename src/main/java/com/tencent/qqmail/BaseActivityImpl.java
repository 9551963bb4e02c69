/*
 * Non-instantiable holder of PageProvider, through which a page hands its QMTips to reporting
 * managers.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.utilities.ui.QMTips;

/**
 * What a mail page offers to the managers that report to it.
 */
public final class BaseActivityImpl {
    private BaseActivityImpl() {
    }

    public interface PageProvider {
        QMTips getTips();
    }
}
