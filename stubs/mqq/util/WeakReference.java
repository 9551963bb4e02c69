// Stand-in for the host's weak reference (mqq.util.WeakReference): a java.lang.ref.WeakReference.
package mqq.util;

public class WeakReference<T> extends java.lang.ref.WeakReference<T> {
    public WeakReference(T referent) {
        super(referent);
    }
}
