// Stand-in for the host's MqqHandler (mqq.os.MqqHandler).
package mqq.os;

public class MqqHandler {
}
