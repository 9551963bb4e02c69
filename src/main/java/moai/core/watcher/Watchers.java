/*
 * Keeps one process-wide list of bound watchers. of(type) builds a proxy, and each call on it is
 * replayed on every bound watcher that is an instance of type at the time of the call.
 */
package moai.core.watcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mail app's event fan-out: watchers are bound (and unbound), and of(type) gives an object of
 * the watcher type whose every call reaches each bound watcher of that type, in binding order.
 * Watcher types extend Watcher.
 */
public final class Watchers {
    public interface Watcher {
    }

    /**
     * The list is copy-on-write: a dispatch walks a snapshot, so binding or unbinding during a
     * call changes only later dispatches.
     */
    private static final CopyOnWriteArrayList<Object> watchers = new CopyOnWriteArrayList<>();

    private Watchers() {
    }

    public static void bind(Object watcher, boolean bind) {
        if (bind) {
            // addIfAbsent ignores a second bind of the same object, so one unbind always removes
            // it.
            watchers.addIfAbsent(watcher);
        } else {
            watchers.remove(watcher);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T of(final Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    // equals, hashCode and toString run on the handler itself, not on any watcher.
                    return method.invoke(this, args);
                }
                for (Object watcher : watchers) {
                    if (type.isInstance(watcher)) {
                        // An exception from a watcher leaves this loop, so watchers bound after it
                        // miss that call.
                        method.invoke(watcher, args);
                    }
                }
                Class<?> result = method.getReturnType();
                return result == boolean.class ? Boolean.FALSE : result.isPrimitive() && result != void.class ? 0 : null;
            }
        });
    }
}
