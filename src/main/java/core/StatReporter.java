/*
 * A single shared reporter whose report method writes the event name and its values to the debug
 * log, formatted with Arrays.toString.
 */
package core;

import java.util.Arrays;

/**
 * The pay SDK's statistics: each event with its values goes to the log; nothing is uploaded.
 */
public class StatReporter {
    private static final StatReporter INSTANCE = new StatReporter();

    public static StatReporter getInstance() {
        return INSTANCE;
    }

    public void report(String name, Object... values) {
        // report("x", 1, "a") logs "x [1, a]".
        AppLogger.debug("StatReporter", name + " " + Arrays.toString(values));
    }
}
