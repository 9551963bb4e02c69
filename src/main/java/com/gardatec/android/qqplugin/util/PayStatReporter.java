/*
 * Writes one debug log line per call: report("pay", 2, "click", 5, "x") logs "stat pay 2 click [5,
 * x]".
 */
package com.gardatec.android.qqplugin.util;

import com.gardatec.log.Logger;

import java.util.Arrays;

/**
 * The pay screens' statistics: who, which page, what happened and its values go to the log;
 * nothing is uploaded.
 */
public class PayStatReporter {
    public static void report(Object who, int page, String action, Object... values) {
        Logger.debug("stat " + who + " " + page + " " + action + " " + Arrays.toString(values));
    }
}
