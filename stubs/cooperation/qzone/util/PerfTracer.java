// Stand-in for the host's PerfTracer (cooperation.qzone.util.PerfTracer).
package cooperation.qzone.util;

public class PerfTracer {
}
