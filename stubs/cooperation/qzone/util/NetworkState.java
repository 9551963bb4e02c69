// Stand-in for the host's NetworkState (cooperation.qzone.util.NetworkState).
package cooperation.qzone.util;

public class NetworkState {
}
