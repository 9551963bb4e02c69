/*
 * Declares a task that takes service callbacks, exposes parameters by key and sends a wrapped
 * result.
 */
package com.syteria.adapter.feedcomponent;

public abstract interface TaskWrapper
{
  public abstract void addServiceCallback(ServiceCallbackWrapper callback);

  public abstract Object getParameter(String key);

  public abstract void sendResult(ResultWrapper result);
}
