// Stand-in for the host's WeakReference (mqq.util.WeakReference).
package mqq.util;

public class WeakReference {
}
