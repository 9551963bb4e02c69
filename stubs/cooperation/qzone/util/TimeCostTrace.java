// Stand-in for the host's step timer (cooperation.qzone.util.TimeCostTrace): a named trace adds
// up the time from each step's start to its end.
package cooperation.qzone.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class TimeCostTrace {
    private static final Map<String, TimeCostTrace> TRACES = new HashMap<>();
    private final Map<String, Long> starts = new HashMap<>();
    private long totalCost;

    public static synchronized TimeCostTrace getTrace(String name) {
        TimeCostTrace trace = TRACES.get(name);
        if (trace == null) {
            trace = new TimeCostTrace();
            TRACES.put(name, trace);
        }
        return trace;
    }

    public synchronized void clear() {
        starts.clear();
        totalCost = 0;
    }

    public synchronized void startStep(String step) {
        starts.put(step, SystemClock.uptimeMillis());
    }

    public synchronized void endStep(String step) {
        Long start = starts.remove(step);
        if (start != null) totalCost += SystemClock.uptimeMillis() - start;
    }

    public synchronized long getTotalCost() {
        return totalCost;
    }
}
