// Stand-in for the host's QUA (cooperation.qzone.QUA).
package cooperation.qzone;

public class QUA {
}
