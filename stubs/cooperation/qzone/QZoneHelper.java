// Stand-in for the host's QZoneHelper (cooperation.qzone.QZoneHelper).
package cooperation.qzone;

public class QZoneHelper {
}
