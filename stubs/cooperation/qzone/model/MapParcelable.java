// Stand-in for the host's MapParcelable (cooperation.qzone.model.MapParcelable).
package cooperation.qzone.model;

public class MapParcelable {
}
