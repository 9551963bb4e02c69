// Stand-in for the host's QZoneTopGestureLayout (cooperation.qzone.QZoneTopGestureLayout).
package cooperation.qzone;

public class QZoneTopGestureLayout {
}
