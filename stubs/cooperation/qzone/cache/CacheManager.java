// Stand-in for the host's CacheManager (cooperation.qzone.cache.CacheManager).
package cooperation.qzone.cache;

public class CacheManager {
}
