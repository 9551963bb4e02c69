/*
 * A generic callback; T is whatever result type the service delivers.
 */
package com.syteria.adapter.feedcomponent;

/**
 * Receives the result of a service call.
 */
public interface IServiceCallback<T> {
    void onResult(T result);
}
