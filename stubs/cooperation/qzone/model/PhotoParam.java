// Stand-in for the host's PhotoParam (cooperation.qzone.model.PhotoParam).
package cooperation.qzone.model;

public class PhotoParam {
}
