/*
 * Creates its value lazily, at most once per object, using double-checked locking on a volatile
 * field; only the first call's parameter reaches create.
 */
package com.syteria.proxy.feedcomponent.widget;

public abstract class Singleton<T, P> {
    volatile T mInstance;

    protected abstract T create(P p);

    public final T get(P param) {
        if (this.mInstance == null) {
            synchronized (this) {
                if (this.mInstance == null) {
                    this.mInstance = create(param);
                }
            }
        }
        return this.mInstance;
    }
}
