// Stand-in for the host's CoverCacheData (cooperation.qzone.model.CoverCacheData).
package cooperation.qzone.model;

public class CoverCacheData {
}
