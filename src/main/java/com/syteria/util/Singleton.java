/*
 * Lazily creates one instance per Singleton object with double-checked locking on a volatile
 * field.
 */
package com.syteria.util;

public abstract class Singleton<T, P> {

    private volatile T mInstance;

    public final T get(P param) {
        if (mInstance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    // Only this first call's param reaches create; later params are ignored.
                    mInstance = create(param);
                }
            }
        }

        return mInstance;
    }

    protected abstract T create(P param);
}
