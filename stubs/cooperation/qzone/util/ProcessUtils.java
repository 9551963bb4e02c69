// Stand-in for the host's ProcessUtils (cooperation.qzone.util.ProcessUtils).
package cooperation.qzone.util;

public class ProcessUtils {
}
