// Stand-in for the host's GpsInfo4LocalImage (cooperation.qzone.model.GpsInfo4LocalImage).
package cooperation.qzone.model;

public class GpsInfo4LocalImage {
}
