// Stand-in for the host's QzoneVideoBeaconReport (cooperation.qzone.video.QzoneVideoBeaconReport).
package cooperation.qzone.video;

public class QzoneVideoBeaconReport {
}
